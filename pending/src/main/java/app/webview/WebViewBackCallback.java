package app.webview;

import android.webkit.WebView;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.webview.WebViewFragment;

public final class WebViewBackCallback extends androidx.activity.d_2 {
    public final WebViewFragment fragment;

    public WebViewBackCallback(WebViewFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (((WebView) fragment.findCachedView(R.id.webview)).canGoBack()) {
            ((WebView) fragment.findCachedView(R.id.webview)).goBack();
            return;
        }

        // Disable this callback so the activity handles the back press itself
        a = false;
        fragment.viewCache().onBackPressed();
    }
}
