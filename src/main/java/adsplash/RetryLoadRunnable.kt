package adsplash

import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity

/** After the longest splash time: stops waiting for the interstitial and shows the article. */
class RetryLoadRunnable(private val activity: WebViewActivity) : Runnable {
    override fun run() {
        activity.adsListener?.onAdFailedToLoad(activity.interstitialAd?.adUnitId ?: "")
    }
}
