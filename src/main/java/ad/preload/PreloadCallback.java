package ad.preload;

import ads.InterstitialAd;

import com.ironsource.aura.news.ads.preload.PreloadTrigger;

public interface PreloadCallback {
    /*
     * Preloads the given ad.
     * @param interstitialAd The ad to preload.
     * @param preloadTrigger What triggered the preload.
     * @param reason The reason for the preload.
     */
    void preloadAd(InterstitialAd interstitialAd, PreloadTrigger preloadTrigger, String reason);
}
