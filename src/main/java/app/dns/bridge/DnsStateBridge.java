/*
 * Receives DNS preference changes from page JavaScript and forwards each one to a single listener
 * on the main thread through a DnsStateTask.
 */
package app.dns.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import logging.Logger2;

/**
 * Interface for js->app communication, to report DNS state updates
 */
public final class DnsStateBridge {

    public final DnsStateListener listener;
    public final Handler handler;

    public DnsStateBridge(DnsStateListener listener) {
        this.listener = listener;
        // Bound to the main looper because JavaScript interface calls arrive on a WebView
        // background thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called from the web view's JavaScript with the current DNS preference state
     *
     * Note - we don't do much here but pass this on to the listener on the main thread.
     */
    @JavascriptInterface
    public final void onDnsStateChange(boolean dnsEnabled) {
        Logger2.log("dnsEnabled=" + dnsEnabled);

        // Posts run in the order they were made, so the listener sees states in call order.
        handler.post(new DnsStateTask(dnsEnabled, this));
    }
}
