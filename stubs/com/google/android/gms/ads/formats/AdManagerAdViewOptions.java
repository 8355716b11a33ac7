/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.ads.formats;

/** Options of an ad manager ad view: a manual-impressions flag. */
public final class AdManagerAdViewOptions {
    public final boolean a;

    public AdManagerAdViewOptions(boolean manualImpressionsEnabled) {
        this.a = manualImpressionsEnabled;
    }
}
