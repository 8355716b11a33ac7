package app.webview;

import app.session.Session;
import app.tracking.SessionIdManipulator;

import com.ironsource.aura.analytics.Dimension;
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
        int defaultIndex = WebViewFragment.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getWebView().loadUrl("javascript:updateRP(' " + new JSONObject(kotlin.collections.a_2.x(
                new Pair("session_id", ((SessionIdManipulator) fragment.sessionIdManipulator.getValue())
                        .manipulate(new Dimension.StringDimension(String.valueOf(session.id))).getValue()),
                new Pair("start_time", session.startTime),
                new Pair("start_in_app_time", session.startInAppTime),
                new Pair("entry_point", session.entryPoint))) + "')");
    }

    public UpdateRpRunnable(WebViewFragment fragment, Session sessionInfo) {
        this.fragment = fragment;
        this.sessionInfo = sessionInfo;
    }
}
