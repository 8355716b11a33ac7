package db

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ironsource.aura.fsd.ui.OptInActionsJavascriptInterface
import com.ironsource.aura.fsd.ui.OptInActionsJavascriptInterface.Action
import webview.OptInActionsCallback

/** Told when a preloaded page finished loading or failed. */
interface PreloadRunnable {
    fun onLoadFinished()
    fun onLoadError(description: String?, errorCode: Int?)
}

/** Where the screen hosting the page sends the links the user opens. */
interface OptInWebViewListener {
    fun openInApp(uri: Uri)
    fun openExternally(url: String)
}

/** Hands the WebView preloaded in the background to the screen that shows it. */
object OptInWebViewHolder {
    @JvmStatic
    var webView: OptInWebView? = null
}

/**
 * The WebView of the FSD and opt-in pages: reports the load to [callback] and hands links to its listener,
 * web links in the app and any other scheme outside.
 */
@SuppressLint("SetJavaScriptEnabled")
class OptInWebView(context: Context) : WebView(context) {

    var callback: PreloadRunnable? = null
    private var webListener: OptInWebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                callback?.onLoadFinished()
                callback = null
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) {
                    callback?.onLoadError(error?.description?.toString(), error?.errorCode)
                    callback = null
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val listener = webListener ?: return false
                val uri = request.url
                if (uri.scheme == "http" || uri.scheme == "https") listener.openInApp(uri) else listener.openExternally(uri.toString())
                return true
            }
        }
    }

    fun setWebListener(listener: OptInWebViewListener) {
        webListener = listener
    }

    /** Lets the page's script report the user's opt-in actions through `OptInActions.onAction(name)`. */
    @SuppressLint("JavascriptInterface")
    fun setOptInActionsCallback(callback: OptInActionsCallback) {
        addJavascriptInterface(OptInActionsJavascriptInterface { action ->
            when (action) {
                Action.ACCEPT_CLICKED -> callback.onOptIn()
                Action.TERMS_OF_USE_CLICKED -> callback.onTermsAndConditionsClicked()
                Action.PRIVACY_POLICY_CLICKED -> callback.onPrivacyPolicyClicked()
                Action.LATER_CLICKED -> callback.onOptInClosed()
                Action.DISMISS_CLICKED -> callback.onCloseClicked()
                Action.SKIP_CLICKED -> callback.onOptInShown()
            }
        }, "OptInActions")
    }
}
