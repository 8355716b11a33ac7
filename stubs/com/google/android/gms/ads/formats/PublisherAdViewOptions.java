/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.ads.formats;

import android.os.IBinder;

/** Options of a publisher ad view: a manual-impressions flag and an app-event listener binder. */
public final class PublisherAdViewOptions {
    public final boolean a;
    public final IBinder b;

    public PublisherAdViewOptions(boolean manualImpressionsEnabled, IBinder appEventListener) {
        this.a = manualImpressionsEnabled;
        this.b = appEventListener;
    }
}
