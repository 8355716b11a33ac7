package app.di;

/** The signal given when collecting one failed: a payload and its kind. */
public final class FallbackSignal {
    public final Object payload;
    public final int kind;

    public FallbackSignal(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }
}
