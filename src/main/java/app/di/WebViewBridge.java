/*
 * Operations a web-view host exposes for loading URLs, dispatching named events with string
 * parameters and flags, pausing, attaching a view and tearing down.
 */
package app.di;

import android.view.View;

import com.google.android.gms.internal.ads.zzawu;

import java.util.Map;

public interface WebViewBridge {
    void destroy();

    void loadUrl(String url);

    void onPause();

    void dispatchEvent(String event, Map<String, String> params, int flags);

    boolean isDestroyed();

    zzawu getAdInfo();

    void attachView(View view);
}
