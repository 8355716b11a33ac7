/*
 * One Provider type whose get result is chosen by kind, which is fixed at construction. Each
 * branch reads the three source providers in order, casts their values to the types it needs and
 * builds one object from them. Kind 0 yields a listener set, kind 1 a SignalTask, kind 2 a
 * SignalComponent, and every other kind a timed task from a TaskRunner. Sources are read again on
 * every get, so this class caches nothing.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.internal.ads.zzdrk;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ProviderSwitch implements Provider {
    public final int kind;
    public final Provider firstSource;
    public final Provider secondSource;
    public final Provider thirdSource;

    /**
     * For kind 0, get reads the first source as an AdapterListener, the second as an Executor and
     * the third as a JSONObject, whatever the parameter names say.
     */
    public static ProviderSwitch createSingletonSet(Provider jsonProvider, Provider serviceProvider, Provider settingsProvider) {
        return new ProviderSwitch(jsonProvider, serviceProvider, settingsProvider, 0);
    }

    /**
     * Kind 2 reads ServiceSettings, a Context and a SignalComponentBuilder from the three sources,
     * in that order.
     */
    public static ProviderSwitch createSignalsLoader(Provider settingsProvider, Provider contextProvider, Provider loaderProvider) {
        return new ProviderSwitch(settingsProvider, contextProvider, loaderProvider, 2);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Set set;
                AdapterListener adapter = (AdapterListener) this.firstSource.get();
                Executor executor = (Executor) this.secondSource.get();
                JSONObject json = (JSONObject) this.thirdSource.get();
                // A null JSON value disables the listener: the set comes back empty instead of
                // holding an entry.
                if (json == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new ListenerEntry<>(adapter, executor));
                }
                return Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
            }
            case 1: {
                SignalClient client = (SignalClient) this.firstSource.get();
                Executor executor = (Executor) this.secondSource.get();
                SignalState state = (SignalState) this.thirdSource.get();
                return new SignalTask(client, executor, state);
            }
            case 2: {
                ServiceSettings settings = (ServiceSettings) this.firstSource.get();
                Context context = (Context) this.secondSource.get();
                SignalComponentBuilder componentBuilder = (SignalComponentBuilder) this.thirdSource.get();
                SignalComponent signals = componentBuilder.withSource(new SignalSource(settings, context));
                return Objects.requireNonNull(signals, "Cannot return null from a non-@Nullable @Provides method");
            }
            default: {
                TaskRunner loader = (TaskRunner) this.firstSource.get();
                SignalInput executor = (SignalInput) this.secondSource.get();
                RequestParams menu = (RequestParams) this.thirdSource.get();
                TaskBuilder configured = loader.newTask(zzdrk.GENERATE_SIGNALS, menu.getPayload()).withInput(executor);
                ConfigFlag<Integer> key = ConfigFlags.signalTimeoutSeconds;
                // The timeout is read from the flags on each get, so a changed flag value applies
                // to tasks built afterwards.
                int timeout = AdClient.instance.flags.read(key).intValue();
                return configured.withTimeout(timeout, TimeUnit.SECONDS).build();
            }
        }
    }

    public ProviderSwitch(Provider source0, Provider source1, Provider source2, int kind) {
        this.kind = kind;
        this.firstSource = source0;
        this.secondSource = source1;
        this.thirdSource = source2;
    }
}
