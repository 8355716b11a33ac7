package app.di;

/** The web view client of an ad web view. */
public interface AdWebViewClient {
}
