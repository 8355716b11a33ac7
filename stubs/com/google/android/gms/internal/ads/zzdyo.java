/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

/** A future of the ad SDK. */
public class zzdyo {
    /** Hands the work to the future; here no ad future runs it. */
    public static void z(zzdyo future, zzdwy work) {
    }
}
