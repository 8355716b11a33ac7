/* Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run and reports each call to the log; no ads are served. Only the members called. */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An interstitial for one ad unit. Loading answers on the main thread through the callback: an empty
 * ad unit id is an invalid request (code 1); otherwise an empty interstitial that, when shown, reports
 * itself shown and, on the next main-loop turn, dismissed through its FullScreenContentCallback. No ad content is served.
 */
public final class AdManagerInterstitialAd {
    static final String TAG = "GoogleMobileAds";
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        Log.i(TAG, "AdManagerInterstitialAd.load: " + adUnitId + " " + request.getCustomTargeting());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: the ad unit id is empty"));
            } else {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Log.i(TAG, "AdManagerInterstitialAd.show: " + adUnitId + " on " + activity.getClass().getName());
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            // the user closes it later, as a full-screen ad is closed
            new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
        }
    }
}
