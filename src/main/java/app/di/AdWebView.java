/*
 * A contract for an ad web view that joins thirteen host interfaces with web view operations, ad
 * state flags, and get/set pairs for the ad frame, overlay, metadata, context, click delegate and
 * lifecycle. Many methods copy the signatures of public android.view.View and
 * android.webkit.WebView methods, so a class that extends WebView and implements this interface
 * inherits those implementations. Under @ParametersAreNonnullByDefault every parameter is non-null
 * unless it is annotated otherwise.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.zzazn;

import javax.annotation.ParametersAreNonnullByDefault;

import app.client.ClientCallback;
import app.client.RequestInfo;
import app.frame.AdFrame;
import app.handler.MessageHandler;

@ParametersAreNonnullByDefault
public interface AdWebView extends ClientCallback, ScriptHost, MessageHost, VideoHost, ActivityHost, RendererHost,
        ConfigHost, ClickHost, SizeHost, ControllerHost, HasView, ImpressionHost, EventHost {

    void setClickDelegate(ClickDelegate delegate);

    AdFrame getAdFrame();

    void setState(boolean state);

    void prepareView();

    void setExpanded(boolean expanded);

    void refresh();

    AdWebViewClient getAdWebViewClient();

    void injectScript(String name, String script, String id);

    boolean isReady();

    void reset();

    /**
     * setOverlay/getOverlay and setOverlayInfo/getOverlayInfo are two separate pairs over the same
     * overlay type, and the interface does not tie them together.
     */
    void setOverlay(com.google.android.gms.ads.internal.overlay.a_2 overlay);

    void markReady();

    WebViewClient getCurrentWebViewClient();

    void setCallbacks(EventCallbacks callbacks);

    void setViewState(int state);

    void notifyAdShown();

    void setAdFrame(AdFrame frame);

    @Override
    Activity getActivity();

    void finishAd();

    @Override
    zzazn getAdSize();

    AdMetadata getAdMetadata();

    @Override
    AdController getAdController();

    boolean isMuted();

    void destroy();

    void registerHandler(String name, MessageHandler handler);

    @Override
    WebViewRenderer getAdWebViewRenderer();

    void setAdClosable(boolean closable);

    @Override
    AdConfig getAdConfig();

    /**
     * getAdContext pairs with setAdContext and is declared apart from getContext, so the two are
     * not required to return the same context.
     */
    Context getAdContext();

    @Override
    Context getContext();

    /**
     * getHeight, getWidth, getLayoutParams, getParent, measure and the listener setters match
     * public View signatures. The load, pause, resume, destroy and client setter methods match
     * WebView signatures.
     */
    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * As with View.getLocationOnScreen, the array must hold at least two elements and receives the
     * x and y coordinates.
     */
    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    @Override
    View getView();

    WebView getWebView();

    int getWidth();

    @Override
    void setAdWebViewRenderer(WebViewRenderer renderer);

    @Override
    void putEventHandler(String name, EventHandler handler);

    void loadAd(AdConfig config, AdUnit unit);

    /**
     * The wildcard accepts a listener typed for AdWebView or for any supertype of it. unsubscribe
     * takes the same form, so the same listener object can be removed again.
     */
    void subscribe(String event, MessageListener<? super AdWebView> listener);

    boolean isCollapsed();

    void setAdScrollable(boolean scrollable);

    @Override
    RequestInfo getAdRequest();

    boolean isDestroyed();

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history);

    void loadUrl(String url);

    @Override
    AdUnit getAdUnit();

    void setAdMetadata(AdMetadata metadata);

    void measure(int width, int height);

    void unsubscribe(String event, MessageListener<? super AdWebView> listener);

    void setAllowNavigation(boolean allow);

    boolean isClosed();

    void setOverlayInfo(com.google.android.gms.ads.internal.overlay.a_2 overlay);

    void onPause();

    void onResume();

    @Override
    AdTracker getAdTracker();

    boolean isAttached();

    com.google.android.gms.ads.internal.overlay.a_2 getOverlay();

    @Override
    AdLifecycle getAdLifecycle();

    void setAdContext(Context context);

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setRequestedOrientation(int orientation);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    ClickDelegate getClickDelegate();

    void dismiss();

    String getAdUrl();

    void onAdLoaded();

    com.google.android.gms.ads.internal.overlay.a_2 getOverlayInfo();

    boolean shouldOverrideBack(boolean back, int state);

    void setAdLifecycle(AdLifecycle lifecycle);
}
