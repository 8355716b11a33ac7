/*
 * Creates and configures a fresh ad web view and wires its load callback to a pending result. It
 * then starts loading the engine URL from the flag store and returns the pending result at once.
 */
package app.di;

import com.google.android.gms.internal.ads.zzben;
import com.google.android.gms.internal.ads.zzvs;

public final class WebViewAdLoader implements AsyncTransform {
    public final AdLoaderBuilder builder;

    public WebViewAdLoader(AdLoaderBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final AsyncResult apply(Object input) throws zzben {
        AdLoaderBuilder local = builder;
        AdWebView adWebView = local.webViewFactory.create(zzvs.d(), null, null);
        PendingResult loadResult = new PendingResult<>(adWebView);
        local.configure(adWebView);
        AdPolicy adPolicy = adWebView.getAdPolicy();
        ((AdWebViewPolicy) adPolicy).loadCallback = new CallbackRouter(loadResult, 5);
        adWebView.loadUrl(ClientRegistry.instance.flagStore.get(Flags.WEBVIEW_ENGINE_URL));
        return loadResult;
    }
}
