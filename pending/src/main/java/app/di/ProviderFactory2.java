package app.di;

public final class ProviderFactory2 implements Supplier {
    public final int kind;
    public final ValueProvider source;

    public ProviderFactory2(ValueProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new LabelHolder((String) this.source.get());
            case 1:
                return new ListenerBinding<>((PlacementListener) this.source.get(), com.google.android.gms.internal.ads.c_2.f);
            case 2:
                return new ConfigLoader((ConfigSource) this.source.get());
            default:
                return new TaskQueue((TaskRunner) this.source.get());
        }
    }

    public static ProviderFactory2 forConfigSource(ValueProvider valueProvider) {
        return new ProviderFactory2(valueProvider, 2);
    }

    public static ProviderFactory2 forTaskRunner(ValueProvider valueProvider) {
        return new ProviderFactory2(valueProvider, 3);
    }
}
