/*
 * Forwards pause, resume and destroy to an ad web view. The constructor decides once, from the
 * lifecycle flag, whether forwarding happens. When the flag is off the stored view is null and
 * every callback does nothing. The Context arguments are not used.
 */
package app.di;

import android.content.Context;

public final class WebViewLifecycleHandler implements LifecycleListener {
    public final AdWebView webView;

    public WebViewLifecycleHandler(AdWebView webView) {
        // The flag is read only here, so later changes to it do not affect this handler.
        AdWebView webView1 = ClientRegistry.instance.flagStore.get(Flags.WEBVIEW_LIFECYCLE_ENABLED) ? webView : null;
        this.webView = webView1;
    }

    @Override
    public final void onPause(Context context) {
        AdWebView adWebView2 = webView;
        if (adWebView2 != null) {
            adWebView2.onPause();
        }
    }

    @Override
    public final void onResume(Context context) {
        AdWebView adWebView2 = webView;
        if (adWebView2 != null) {
            adWebView2.onResume();
        }
    }

    @Override
    public final void onDestroy(Context context) {
        AdWebView adWebView2 = webView;
        if (adWebView2 != null) {
            adWebView2.destroy();
        }
    }
}
