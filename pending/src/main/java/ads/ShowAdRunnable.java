package ads;

import hg.Intrinsics;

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
        Intrinsics.e(manager, "this$0");
        Intrinsics.e(interstitialAd, "$interstitialAd");
        Intrinsics.e(adsListener, "$adsListener");
        manager.retryAttempt = retryAttempt;
        interstitialAd.tryLoad(false, new RetryAdsListener(adsListener, manager, retryAttempt, interstitialAd));
    }
}
