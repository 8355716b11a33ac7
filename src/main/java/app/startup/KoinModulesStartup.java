/*
 * Startup task that loads AllModules followed by CoreModules into the already-started global Koin
 * instance.
 */
package app.startup;

import kotlin.collections.CollectionsKt;

import app.di2.AllModules;
import app.di2.CoreModules;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class KoinModulesStartup implements StartupTask {
    @Override
    public void run() {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        // The true argument is Koin's allowOverride flag, so a duplicate definition replaces the
        // earlier one instead of failing.
        koin.loadModules(CollectionsKt.plus(AllModules.modules, CoreModules.modules), true);
    }
}
