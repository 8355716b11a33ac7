package ads2;

import ads.InterstitialAdsListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.ironsource.aura.news.ads.preload.PreloadTrigger;

import logging.Logger;

/**
 * Reports the full-screen events of an interstitial ad and preloads the next one
 * when the ad is dismissed or fails to show.
 */
public final class InterstitialCallback extends FullScreenContentCallback {

    public final InterstitialAdsListener listener;
    public final InterstitialAdManager manager;
    public final AdManagerInterstitialAd ad;

    public InterstitialCallback(
            InterstitialAdsListener listener,
            InterstitialAdManager manager,
            AdManagerInterstitialAd ad) {
        this.listener = listener;
        this.manager = manager;
        this.ad = ad;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Logger.log("onAdDismissedFullScreenContent");
        if (listener != null) {
            listener.onAdClosed(manager.adId, manager.preload);
        }
        ad.setFullScreenContentCallback(null);
        manager.adsTracker.preloadAd(manager, PreloadTrigger.INTERSTITIAL, "interstitial ad dismissed");
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError addError) {
        Logger.tree.warn(addError.getMessage());
        if (listener != null) {
            listener.onAdShowFailed(
                    addError.getCode(),
                    addError.getMessage(),
                    manager.adId, manager.preload);
        }
        ad.setFullScreenContentCallback(null);
        manager.adsTracker.preloadAd(manager, PreloadTrigger.INTERSTITIAL, "failed to show interstitial");
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        Logger.log("onAdShowedFullScreenContent");
        if (listener != null) {
            listener.onAdShown(manager.adId, manager.preload);
        }
    }
}
