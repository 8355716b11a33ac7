package web

import android.content.Context
import db.OptInWebView
import db.OptInWebViewHolder
import db.PreloadRunnable

/** Loads a page into a new WebView kept by the [holder] until a screen takes it. */
class WebLoader(private val holder: OptInWebViewHolder) {

    fun load(context: Context, url: String, runnable: PreloadRunnable) {
        val webView = OptInWebView(context)
        webView.callback = runnable
        holder.webView = webView
        webView.loadUrl(url)
    }
}
