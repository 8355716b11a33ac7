/*
 * Keeps an overlay web view vertically aligned with an anchor view as the view tree scrolls. On
 * each scroll it takes the anchor's visible rectangle on screen and picks its bottom or top edge
 * by positionMode. It then subtracts offset and pushes the new y into the window manager layout.
 */
package app.di;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class OverlayPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View anchorView;
    public final AdWebView webView;
    public final String positionMode;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final WindowManager windowManager;

    public OverlayPositionListener(View anchorView, AdWebView webView, String positionMode,
            WindowManager.LayoutParams layoutParams, int offset, WindowManager windowManager) {
        this.anchorView = anchorView;
        this.webView = webView;
        this.positionMode = positionMode;
        this.layoutParams = layoutParams;
        this.offset = offset;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        View anchor = anchorView;
        AdWebView webViewLocal = webView;
        String modeLocal = positionMode;
        WindowManager.LayoutParams layoutParamsLocal = layoutParams;
        int offsetLocal = offset;
        WindowManager windowManagerLocal = windowManager;
        Rect rect = new Rect();
        // Skips the update when the anchor is not visible or the web view has no window token,
        // that is, when it is not attached to a window.
        if (!anchor.getGlobalVisibleRect(rect) || webViewLocal.getView().getWindowToken() == null) {
            return;
        }
        // Modes "1" and "2" align to the anchor's bottom edge and any other mode to its top; for
        // example, a bottom of 800 with an offset of 50 gives y = 750.
        if ("1".equals(modeLocal) || "2".equals(modeLocal)) {
            layoutParamsLocal.y = rect.bottom - offsetLocal;
        } else {
            layoutParamsLocal.y = rect.top - offsetLocal;
        }
        // layoutParams is one shared object mutated in place, so each scroll overwrites the
        // previous y.
        windowManagerLocal.updateViewLayout(webViewLocal.getView(), layoutParamsLocal);
    }
}
