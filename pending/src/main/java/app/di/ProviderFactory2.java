/*
 * Turns the value of a source Provider into one of four wrapper objects, chosen by an int kind.
 * Every get() calls source.get() and builds a new wrapper; the static methods fix kind to 2 or 3.
 */
package app.di;

import javax.inject.Provider;

public final class ProviderFactory2 implements Provider {
    public final int kind;
    public final Provider source;

    public ProviderFactory2(Provider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 2 match exactly, and any other value, such as forTaskRunner's 3, falls to
        // TaskQueue; a wrong source type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return new LabelHolder((String) this.source.get());
            case 1:
                return new ListenerEntry<>((PlacementListener) this.source.get(), com.google.android.gms.internal.ads.c_2.f);
            case 2:
                return new ConfigLoader((ConfigSource) this.source.get());
            default:
                return new TaskQueue((TaskRunner) this.source.get());
        }
    }

    public static ProviderFactory2 forConfigSource(Provider valueProvider) {
        return new ProviderFactory2(valueProvider, 2);
    }

    public static ProviderFactory2 forTaskRunner(Provider valueProvider) {
        return new ProviderFactory2(valueProvider, 3);
    }
}
