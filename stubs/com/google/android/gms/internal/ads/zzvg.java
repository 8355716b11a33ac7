/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

/** An ad error: its code and message. */
public class zzvg {
    public final int a;
    public final String b;

    public zzvg(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
