/*
 * Back-press handler for a WebView fragment. It steps back through the WebView's history while
 * there is any, and otherwise hands the press to the activity.
 */
package app.webview;

import android.webkit.WebView;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.webview.WebViewFragment;

public final class WebViewBackCallback extends androidx.activity.OnBackPressedCallback {
    public final WebViewFragment fragment;

    public WebViewBackCallback(WebViewFragment fragment) {
        // Created enabled, so it intercepts back presses as soon as it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (((WebView) fragment.findCachedView(R.id.webview)).canGoBack()) {
            ((WebView) fragment.findCachedView(R.id.webview)).goBack();
            return;
        }

        // Disable this callback so the activity handles the back press itself
        setEnabled(false);
        // Nothing in this class re-enables the callback. Later back presses therefore skip it,
        // even if the WebView gains history again.
        fragment.requireActivity().onBackPressed();
    }
}
