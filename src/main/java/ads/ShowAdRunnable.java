/*
 * Runnable that performs one retry of an interstitial load. When run, it records the attempt
 * number in the shared AdRetryState, then calls tryLoad with preload false. It passes an
 * InterstitialLoadCallback built from the same listener, state, attempt and ad. The fields are
 * fixed at construction, so each attempt needs its own instance.
 */
package ads;

import com.ironsource.aura.news.ads.InterstitialLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAdRunnable implements Runnable {
    public final InterstitialAdsListener adsListener;
    public final InterstitialAd interstitialAd;
    public final AdRetryState manager;
    public final int retryAttempt;

    public ShowAdRunnable(AdRetryState manager, InterstitialAd interstitialAd, int retryAttempt, InterstitialAdsListener adsListener) {
        this.manager = manager;
        this.interstitialAd = interstitialAd;
        this.retryAttempt = retryAttempt;
        this.adsListener = adsListener;
    }

    @Override
    public final void run() {
        AdRetryState manager = this.manager;
        final InterstitialAd interstitialAd = this.interstitialAd;
        final int retryAttempt = this.retryAttempt;
        final InterstitialAdsListener adsListener = this.adsListener;
        // The null checks happen in run rather than in the constructor, so a null argument fails
        // only when the runnable executes.
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(interstitialAd, "$interstitialAd");
        Intrinsics.checkNotNullParameter(adsListener, "$adsListener");
        // Written before tryLoad, so the shared state already holds this attempt number when the
        // load starts.
        manager.retryAttempt = retryAttempt;
        interstitialAd.tryLoad(false, new InterstitialLoadCallback(adsListener, manager, retryAttempt, interstitialAd));
    }
}
