/*
 * Pushes the current session details into the page loaded in a fragment's WebView by running a
 * JavaScript call to updateRP with a JSON object. The session id passes through the fragment's
 * session id manipulator before it is sent. The start time, in-app start time and entry point go
 * in unchanged.
 */
package app.webview;

import session.Session;

import com.ironsource.aura.analytics.Dimension;
import kotlin.collections.MapsKt;
import com.ironsource.aura.news.presentation.webview.WebViewFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class UpdateRpRunnable implements Runnable {
    public final WebViewFragment fragment;
    public final Session sessionInfo;

    @Override
    public final void run() {
        WebViewFragment fragment = this.fragment;
        Session session = this.sessionInfo;

        // A null fragment throws here, before the WebView is touched.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The JSON text is wrapped in single quotes with a leading space, so the page receives a
        // string argument such as ' {"session_id":...}' rather than an object literal. The session
        // id is first turned into text and wrapped as a string dimension, so the manipulator can
        // transform it.
        fragment.getWebView().loadUrl("javascript:updateRP(' " + new JSONObject(MapsKt.mapOf(
                new Pair("session_id", fragment.getSessionIdManipulator()
                        .manipulate(new Dimension.StringDimension(String.valueOf(session.sessionId))).getValue()),
                new Pair("start_time", session.startTime),
                new Pair("start_in_app_time", session.startInAppTime),
                new Pair("entry_point", session.entryPoint))) + "')");
    }

    public UpdateRpRunnable(WebViewFragment fragment, Session sessionInfo) {
        this.fragment = fragment;
        this.sessionInfo = sessionInfo;
    }
}
