package app.di;

/** Renders an ad into a web view. */
public interface WebViewRenderer {
}
