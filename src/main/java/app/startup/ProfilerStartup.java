/*
 * Startup task that initializes the profiler client with the application context and the UUID
 * stored in preferences.
 */
package app.startup;

import android.content.Context;

import com.ironsource.aura.profiler.client.AuraProfilerClient;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppState;

public final class ProfilerStartup implements StartupTask {
    public final AppState prefCache;
    public final Context context;

    public ProfilerStartup(Context context, AppState appState) {
        Intrinsics.checkNotNullParameter(appState, "prefCache");
        this.prefCache = appState;
        // Only the application context is kept, and a null context fails here at construction.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        AuraProfilerClient auraProfilerClient = AuraProfilerClient.INSTANCE;
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The UUID is read once at run time, with an empty-string default, so the client gets
        // whatever is stored at that moment.
        auraProfilerClient.init(context, false, this.prefCache.store.getString("uuid", ""));
    }
}
