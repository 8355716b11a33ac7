/*
 * Wraps an AdWebView so it can serve as both a JavaScript message sender and an event sink. The
 * constructor builds the view through a static factory call and marks it as non-drawing. Outgoing
 * messages and events are turned into JSON and passed to JsDispatch, and script evaluation is
 * routed onto the UI thread by runOnUiThread. Listener registration, destruction and the destroyed
 * check are forwarded to the wrapped view.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazn;
import com.google.android.gms.internal.ads.zzben;

import bridge.HandlerAdapter;
import logging.Strings;
import sdk.ProfileStorage;
import util.UiThread;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault

public final class AdWebView2 implements JsMessageSender, JsEventSink {

    public final AdWebView webView;

    public AdWebView2(Context context, zzazn versionInfo, SignalsClient signals) throws zzben {
        AdWebViewFactory factory = ProfileStorage.instance.webViewFactory;
        this.webView = AdWebViewFactory.create(context, WebViewSize.defaultSize(), "", false, false, signals, null, versionInfo, null, null,
                new com.google.android.gms.internal.ads.ba_2(), null, null);
        // setWillNotDraw(true) tells the Android view system that this view draws nothing itself,
        // so its onDraw pass is skipped.
        webView.getView().setWillNotDraw(true);
    }

    /**
     * When already on the main thread, the runnable runs at once, before this method returns.
     * Otherwise it is posted to the UI handler and this method returns before it has run.
     */
    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils threadUtils = ClientRegistry.instance.threadUtils;
        if (ThreadUtils.isMainThread()) {
            runnable.run();
        } else {
            UiThread.handler.post(runnable);
        }
    }

    @Override
    public final JsEngineClient getWebViewClient() {
        return new DefaultJsEngineClient(this);
    }

    @Override
    public final void dispatchMessage(String s, JSONObject jsonObject) {
        // Serializes the object to a string and sends it through sendMessage, whereas
        // emitJsonEvent passes the JSONObject itself to sendJson.
        JsDispatch.sendMessage(this, s, jsonObject.toString());
    }

    @Override
    public final void evaluateJs(String jsCode) {
        // Routing through runOnUiThread lets callers on any thread request evaluation.
        runOnUiThread(new JsTask(this, jsCode, 0));
    }

    @Override
    public final void destroy() {
        webView.destroy();
    }

    @Override
    public final void emitEvent(String s, Map map) {
        JSONObject jSONObject;
        try {
            jSONObject = ProfileStorage.instance.utilities.mapToJson(map);
        } catch (JSONException e) {
            Strings.logMessage("Could not convert parameters to JSON.");
            return;
        }

        JsDispatch.sendJson(this, s, jSONObject);
    }

    @Override
    public final void addJsListener(String s, MessageHandler<? super JsEngineHandle> listener) {
        webView.addJavascriptInterface(s, new HandlerAdapter(listener));
    }

    @Override
    public final void removeJsListener(String s, MessageHandler<? super JsEngineHandle> listener) {
        webView.removeJsListener(s, new ListenerWrapper(this, listener));
    }

    @Override
    public final boolean isDestroyed() {
        return webView.isDestroyed();
    }

    @Override
    public final void emitJsonEvent(String name, JSONObject payload) {
        JsDispatch.sendJson(this, name, payload);
    }
}
