/* Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run and reports each call to the log; no ads are served. Only the members called. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
