/*
 * Supplies bundle signals asynchronously unless a flag turns them off.
 */
package app.di;

import android.os.Bundle;

import java.util.concurrent.Executor;

public final class SignalsSupplier implements SignalProvider<SignalValue<Bundle>> {
    public final Executor executor;
    public final SignalGenerator signalGenerator;

    public SignalsSupplier(Executor executor, SignalGenerator generator) {
        this.executor = executor;
        this.signalGenerator = generator;
    }

    @Override
    public final AsyncResult<SignalValue<Bundle>> get() {
        // When the disableBundleSignals flag is true the generator is never called and v2_2.r is
        // given null; otherwise the generator's result, BundleSignalMapper.INSTANCE and the
        // executor are passed to v2_2.s.
        if (FlagRegistry.instance.values.get(Flags.disableBundleSignals).booleanValue()) {
            return com.google.android.gms.internal.ads.v2_2.r(null);
        }
        return com.google.android.gms.internal.ads.v2_2.s(this.signalGenerator.generate(), BundleSignalMapper.INSTANCE, this.executor);
    }
}
