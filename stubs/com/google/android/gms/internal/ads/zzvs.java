/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

/** The parameters of an ad request. */
public class zzvs {
    /** The default size a request gets when none is set. */
    public static zzvs d() {
        return new zzvs();
    }
}
