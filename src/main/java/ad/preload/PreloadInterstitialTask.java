/*
 * A Runnable that holds one ad with its list position, trigger and reason, and hands them to the
 * preloader's loadInterstitialAd when run.
 */
package ad.preload;

import ads.InterstitialAd;

import com.ironsource.aura.news.ads.preload.PreloadTrigger;

import kotlin.jvm.internal.Intrinsics;

public final class PreloadInterstitialTask implements Runnable {

    public final InterstitialAd interstitialAd;

    /**
     * Passed through unchanged as the position argument of the load.
     */
    public final int position;

    public final PreloadTrigger preloadTrigger;

    public final String reason;
    public final InterstitialPreloader preloadAdsManager;

    @Override
    public final void run() {
        // The preloader, ad and trigger are checked for null only here at run time, so a null
        // passed to the constructor fails only once the task executes.
        Intrinsics.checkNotNullParameter(this.preloadAdsManager, "this$0");
        Intrinsics.checkNotNullParameter(this.interstitialAd, "$interstitialAd");
        Intrinsics.checkNotNullParameter(this.preloadTrigger, "$preloadTrigger");
        this.preloadAdsManager.loadInterstitialAd(this.interstitialAd, this.position, this.preloadTrigger, this.reason);
    }

    public PreloadInterstitialTask(InterstitialPreloader newsPreloadAdsManager, InterstitialAd interstitialAd, int i, PreloadTrigger preloadTrigger, String str) {
        this.preloadAdsManager = newsPreloadAdsManager;
        this.interstitialAd = interstitialAd;
        this.position = i;
        this.preloadTrigger = preloadTrigger;
        this.reason = str;
    }
}
