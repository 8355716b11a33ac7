/*
 * A Runnable that, when run, asks the preloader to load each ad of a list in list order, passing
 * position 0 for every ad and the same trigger and reason.
 */
package ad.preload;

import ads.InterstitialAd;

import com.ironsource.aura.news.ads.preload.PreloadTrigger;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreloadAllInterstitialsTask implements Runnable {

    public final List<InterstitialAd> interstitialAds;
    public final InterstitialPreloader preloadAdsManager;
    public final PreloadTrigger preloadTrigger;
    public final String reason;

    @Override
    public final void run() {
        // Nulls are rejected only when the task runs, not when it is built; reason is not checked
        // and may be null.
        Intrinsics.checkNotNullParameter(this.interstitialAds, "$interstitialAds");
        Intrinsics.checkNotNullParameter(this.preloadAdsManager, "this$0");
        Intrinsics.checkNotNullParameter(this.preloadTrigger, "$preloadTrigger");
        // An empty list loads nothing.
        for (InterstitialAd interstitialAd : this.interstitialAds) {
            this.preloadAdsManager.loadInterstitialAd(interstitialAd, 0, this.preloadTrigger, this.reason);
        }
    }

    public PreloadAllInterstitialsTask(List<InterstitialAd> list, InterstitialPreloader interstitialPreloader, PreloadTrigger preloadTrigger, String str) {
        this.interstitialAds = list;
        this.preloadAdsManager = interstitialPreloader;
        this.preloadTrigger = preloadTrigger;
        this.reason = str;
    }
}
