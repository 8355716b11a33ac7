/*
 * Runnable that holds two objects and an int kind, and at run time casts the objects according to
 * the kind to do one of four deferred jobs. Kind 0 launches an overlay, kind 1 emits a
 * "pubVideoCmd" event carrying a parameter map, and kind 2 refreshes a web view and applies
 * configured video options. Any other kind puts a request into a queue. Callers must pass objects
 * of the types the chosen kind casts to, or run throws ClassCastException.
 */
package app.di;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzaau;
import com.google.android.gms.internal.ads.zzaqa;

import overlay.OverlayLauncher;
import sdk.ProfileStorage;

import java.util.Map;
import java.util.Objects;

public final class DeferredTask2 implements Runnable {
    public final Object secondary;

    public final int kind;
    public final Object primary;

    /**
     * In this form the first argument becomes secondary and the second becomes primary, so kind 1
     * expects (params map, renderer).
     */
    public DeferredTask2(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    // Takes its two objects in the opposite order to the three-argument form.
    public DeferredTask2(Object primary, Object secondary, int kind, android.support.v4.media.a_2 unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final OverlayLauncher launcher = ProfileStorage.instance.overlayLauncher;
                OverlayLauncher.launch(((zzaqa) this.secondary).a, (AdOverlayInfoParcel) this.primary, true);
                return;
            }
            case 1: {
                final AdWebViewRenderer renderer = (AdWebViewRenderer) this.primary;
                final Map params = (Map) this.secondary;
                renderer.webView.emitEvent("pubVideoCmd", params);
                return;
            }
            case 2: {
                final RendererFactory factory = (RendererFactory) this.primary;
                final AdWebView adWebView = (AdWebView) this.secondary;
                Objects.requireNonNull(factory);
                // The renderer is read only after refresh returns, so the options go to whichever
                // renderer the view holds at that point.
                adWebView.refresh();
                final AdWebViewRenderer adWebViewRenderer = adWebView.getAdWebViewRenderer();
                final zzaau zzaau = factory.adConfig.videoOptions;
                // Options are applied only when the config supplies them and the view has a
                // renderer; if either is null, nothing happens.
                if (zzaau != null && adWebViewRenderer != null) {
                    adWebViewRenderer.setVideoOptions(zzaau);
                }
                return;
            }
            // Every kind other than 0, 1 or 2 lands here, so kind 3 and kind -1 both queue the
            // request.
            default:
                try {
                    ((RequestQueue) this.secondary).pending.put((QueuedRequest) this.primary);
                } catch (final InterruptedException ex) {
                    // put may block; if the thread is interrupted, the interrupt flag is restored
                    // so code further up the stack can still see it.
                    Thread.currentThread().interrupt();
                }
                return;
        }
    }
}
