/*
 * Builds one of four value objects on demand from two injected providers, with kind choosing
 * which. The static factories fix kind at 0, 1 or 2; any other kind, reachable only through the
 * constructor, selects the ContextSignal branch. Each get call asks both providers for fresh
 * values, first then second, and casts them to the types the chosen branch expects.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.concurrent.Executor;

public final class SwitchProvider2 implements Provider {
    /**
     * Branch selector read on every get call: 0 builds a QueryConfig, 1 a ListenerWithExecutor, 2
     * a PackageInfoSignal, and any other value a ContextSignal.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public SwitchProvider2(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static SwitchProvider2 ofExecutor(Provider firstProvider, Provider secondProvider) {
        return new SwitchProvider2(firstProvider, secondProvider, 1);
    }

    public static SwitchProvider2 ofPackageInfo(Provider firstProvider, Provider secondProvider) {
        return new SwitchProvider2(firstProvider, secondProvider, 2);
    }

    public static SwitchProvider2 ofQueryConfig(Provider firstProvider, Provider secondProvider) {
        return new SwitchProvider2(firstProvider, secondProvider, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        // The casts are unchecked, so a provider that yields a value of the wrong type makes get
        // fail with ClassCastException here rather than when the object is constructed.
        switch (kind) {
            case 0:
                QuerySettings settings = (QuerySettings) firstProvider.get();
                QueryHandler handler = (QueryHandler) secondProvider.get();
                return new QueryConfig(settings, handler);
            case 1:
                AdEventListener listener = (AdEventListener) firstProvider.get();
                Executor executor = (Executor) secondProvider.get();
                return new ListenerEntry<>(listener, executor);
            case 2:
                ApplicationInfo applicationInfo = (ApplicationInfo) firstProvider.get();
                PackageInfo packageInfo = (PackageInfo) secondProvider.get();
                return new PackageInfoSignal(applicationInfo, packageInfo);
            default:
                SignalConfig config = (SignalConfig) firstProvider.get();
                Context context = (Context) secondProvider.get();
                return new ContextSignal(config, context);
        }
    }
}
