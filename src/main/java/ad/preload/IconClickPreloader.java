package ad.preload;

import com.ironsource.aura.news.ads.preload.PreloadTrigger;

import kotlin.jvm.internal.Intrinsics;

public final class IconClickPreloader {

    public final InterstitialPreloader preloadAdsManager;

    public boolean adsReady;
    public boolean iconVisible;
    // one-shot guard so we don't call preload multiple times
    public boolean preloadTriggered;


    public IconClickPreloader(InterstitialPreloader preloadAdsManager) {
        Intrinsics.checkNotNullParameter(preloadAdsManager, "preloadAdsManager");
        this.preloadAdsManager = preloadAdsManager;
    }

    /*
     * Call this when user taps the icon. If both flags are set,
     * starts the preload once with the APP trigger.
     */
    public final void onIconClicked() {
        if (adsReady && iconVisible && !preloadTriggered) {
            preloadTriggered = true;
            preloadAdsManager.startPreloadInterstitialAds(
                PreloadTrigger.APP,
                "icon clicked"
            );
        }
    }
}
