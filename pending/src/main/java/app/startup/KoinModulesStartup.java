package app.startup;

import kotlin.collections.CollectionsKt___CollectionsKt;

import app.di2.AllModules;
import app.di2.CoreModules;
import koinsupport.KoinHolder;
import org.koin.core.Koin;

public final class KoinModulesStartup implements StartupTask {
    @Override
    public void run() {
        Koin koin = KoinHolder.koin;
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        Koin.loadModules$default(koin, CollectionsKt___CollectionsKt.plus(AllModules.modules, CoreModules.modules), false, 2);
    }
}
