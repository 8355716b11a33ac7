/*
 * Pushes the current session's details into the activity's web page. It builds a javascript: URL
 * that calls the page's updateRP function with a JSON object of the session fields. Loading that
 * URL runs the call inside the current page.
 */
package app.fsd.ui;

import android.webkit.WebView;

import com.ironsource.aura.analytics.Dimension;
import com.ironsource.aura.news.fsd.ui.FsdContentActivity;

import kotlin.Pair;

import manipulation.SessionIdManipulator;

import org.json.JSONObject;

import session.Session;

public final class RpUpdateRunnable implements Runnable {
    public final FsdContentActivity activity;
    public final Session sessionData;

    public RpUpdateRunnable(FsdContentActivity activity, Session sessionData) {
        this.activity = activity;
        this.sessionData = sessionData;
    }

    @Override
    public final void run() {
        FsdContentActivity activity = this.activity;
        Session session = sessionData;

        int defaultIndex = FsdContentActivity.defaultIndex;
        WebView webView = activity.getWebView();
        // The JSON is wrapped in single quotes, so updateRP receives it as a string argument, with
        // a leading space, rather than as an object literal.
        StringBuilder builder = new StringBuilder("javascript:updateRP(' ");
        // The session id is converted to a string and passed through the activity's session id
        // manipulator; only the manipulated value reaches the page, next to the raw entry point
        // and both start times.
        builder.append(new JSONObject(kotlin.collections.MapsKt.mapOf(new Pair[]{
                new Pair("session_id", ((SessionIdManipulator) activity.getSessionIdManipulator()).manipulate(new Dimension.StringDimension(String.valueOf(session.sessionId))).getValue()),
                new Pair("entry_point", session.entryPoint),
                new Pair("start_time", session.startTime),
                new Pair("start_in_app_time", session.startInAppTime)
        })));
        builder.append("')");
        // A javascript: URL runs the script in the page already loaded instead of navigating away.
        webView.loadUrl(builder.toString());
    }
}
