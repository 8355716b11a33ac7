/*
 * Records an "article fake touch" analytics event through the fragment for every touch event the
 * attached view receives. A single gesture with down, move and up events can therefore report
 * several times.
 */
package app.webview;

import android.view.MotionEvent;
import android.view.View;

import events.AnalyticsEvent2;

import com.ironsource.aura.news.presentation.webview.WebViewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewTouchListener implements View.OnTouchListener {
    public final WebViewFragment fragment;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        WebViewFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.trackEvent(new AnalyticsEvent2("article fake touch", true, true, null));
        // Returning false leaves the touch unconsumed, so the view's own handling still runs as
        // usual.
        return false;
    }

    public WebViewTouchListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
