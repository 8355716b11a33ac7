package app.di;

/** Holds the renderer of an ad web view. */
public interface RendererHost {
    WebViewRenderer getAdWebViewRenderer();
    void setAdWebViewRenderer(WebViewRenderer renderer);
}
