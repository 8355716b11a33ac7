package adsplash

import ads.InterstitialAdsListener
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.webview.activity.ActivityState
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity

/**
 * The article screen's interstitial listener: a ready ad is shown over the splash, and once the ad
 * is closed or cannot be loaded or shown the splash goes and the article counts as shown.
 */
class InterstitialAdsListenerImpl(
    private val activity: WebViewActivity,
    private val sourceExperience: SourceExperience,
) : InterstitialAdsListener {

    override fun onAdLoaded(adUnitId: String) {}

    override fun onAdReady(adUnitId: String, preloaded: Boolean) {
        activity.interstitialAd?.show(activity, preloaded, this)
    }

    override fun onAdShown(adUnitId: String, preloaded: Boolean) {
        activity.viewModel.setActivityState(ActivityState.SHOWING_INTERSTITIAL_AD)
    }

    override fun onAdClosed(adUnitId: String, preloaded: Boolean) = hideSplash()

    override fun onAdFailedToLoad(adUnitId: String) = hideSplash()

    override fun onAdLoadFailed(code: Int, message: String, adUnitId: String) = hideSplash()

    override fun onAdShowFailed(code: Int, message: String, adUnitId: String, preloaded: Boolean) {
        activity.viewModel.trackAdShowFailed(code, message, sourceExperience, adUnitId,
            SourceExperience.toExperienceName(sourceExperience), preloaded)
        hideSplash()
    }

    override fun onAdShowResult(code: Int, adUnitId: String, message: String, shown: Boolean) {}

    private fun hideSplash() {
        activity.viewModel.setActivityState(ActivityState.RUNNING)
        activity.minSplashHandler.removeCallbacks(activity.minSplashRunnable)
        activity.maxSplashHandler.removeCallbacks(activity.maxSplashRunnable)
        if (activity.splashView?.visibility == android.view.View.VISIBLE) {
            activity.setSplashVisible(false)
            activity.trackScreenShown()
        }
    }
}
