package app.di2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;

public final class CoreModules {

    // Each module in its place; a module whose file does not compile yet stays commented until it does.
    public static final List<Module> modules = CollectionsKt.<Module>listOf(
            // pending: com.ironsource.aura.news.aura_sdk.di.FlavorAuraSdkModuleKt.getFlavorAuraSdkModule(),
            com.ironsource.aura.news.config.di.ConfigModuleKt.getConfigModule()
    );
}
