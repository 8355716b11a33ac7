/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

/** Three ad flags read back from a parcel. */
public class zzaau {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    public zzaau(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
