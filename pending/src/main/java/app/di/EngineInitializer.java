/*
 * Callable that creates a NativeJavascriptExecutor from its collected dependencies and starts
 * engine setup asynchronously. Under the executor's monitor it builds a future chain that runs
 * JavascriptEngineFactory with the engine URL from the flag store, then EngineReadyFunction on the
 * executor's own executor. The chain is stored in engineFuture and handed to logFailures under a
 * fixed tag. The executor is returned without waiting for the engine.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.c_2;
import com.google.android.gms.internal.ads.v2_2;
import com.google.android.gms.internal.ads.zzazn;

import context.EmptyRequestListener;
import core.ClientInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class EngineInitializer implements Callable {
    public final Context context;
    public final Executor executor;
    public final EngineSettings engineSettings;
    public final zzazn config;
    public final ClientInfo clientInfo;
    public final AdMetadata adMetadata;
    public final AdScheduler scheduler;
    public final ServiceFactory serviceFactory;
    public final AdClock clock;
    public final SignalsProvider signalsProvider;

    public EngineInitializer(Context context, Executor executor, EngineSettings engineSettings,
            zzazn config, ClientInfo clientInfo, AdMetadata adMetadata, AdScheduler scheduler,
            ServiceFactory serviceFactory, AdClock clock, SignalsProvider signalsProvider) {
        this.context = context;
        this.executor = executor;
        this.engineSettings = engineSettings;
        this.config = config;
        this.clientInfo = clientInfo;
        this.adMetadata = adMetadata;
        this.scheduler = scheduler;
        this.serviceFactory = serviceFactory;
        this.clock = clock;
        this.signalsProvider = signalsProvider;
    }

    @Override
    public final Object call() {
        // The executor receives this initializer, and the fields read below come from the executor
        // rather than from this object.
        NativeJavascriptExecutor javascriptExecutor = new NativeJavascriptExecutor(this);
        // Holding the monitor means other code synchronized on the executor sees engineFuture
        // already set once it gets the lock.
        synchronized (javascriptExecutor) {
            Context engineContext = javascriptExecutor.context;
            zzazn engineConfig = javascriptExecutor.config;
            String engineUrl = ClientRegistry.instance.flagStore.get(Flags.JAVASCRIPT_ENGINE_URL);
            EngineSettings settings = javascriptExecutor.engineSettings;
            ClientInfo info = javascriptExecutor.clientInfo;
            EmptyRequestListener.logFailures(javascriptExecutor.engineFuture = v2_2.s(v2_2.t(v2_2.r(null),
                    new JavascriptEngineFactory(engineContext, settings, engineConfig, info, engineUrl), c_2.e),
                    new EngineReadyFunction(javascriptExecutor), javascriptExecutor.executor),
                    "NativeJavascriptExecutor.initializeEngine");
        }
        return javascriptExecutor;
    }
}
