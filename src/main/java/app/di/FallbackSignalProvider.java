package app.di;

/** Holds the payload to report when its signal cannot be collected. */
public final class FallbackSignalProvider {
    public final Object payload;

    public FallbackSignalProvider(Object payload) {
        this.payload = payload;
    }
}
