package adsplash

import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity

/** After the shortest splash time: shows the interstitial if it has loaded by now. */
class MinSplashRunnable(private val activity: WebViewActivity) : Runnable {
    override fun run() {
        activity.interstitialAd?.show(activity, false, activity.adsListener)
    }
}
