/*
 * Replaces a failure with a fallback: whatever Throwable arrives, it answers through v2_2.r with a
 * FallbackSignal holding the owner's payload and the tag 1.
 */
package app.di;

public final class FallbackSignalHandler implements AsyncTransform {
    public final FallbackSignalProvider owner;

    public FallbackSignalHandler(FallbackSignalProvider provider) {
        this.owner = provider;
    }

    @Override
    public final AsyncResult apply(Object obj) {
        FallbackSignalProvider provider = this.owner;
        Throwable th = (Throwable) obj;
        return com.google.android.gms.internal.ads.v2_2.r(new FallbackSignal(provider.payload, 1));
    }
}
