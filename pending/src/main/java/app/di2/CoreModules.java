package app.di2;

import com.ironsource.aura.news.aura_sdk.di.FlavorAuraSdkModuleKt;
import com.ironsource.aura.news.config.di.ConfigModuleKt;

import java.util.List;

import koin.KoinModule;
import util.Strings;

public final class CoreModules {

    public static final List<KoinModule> modules = Strings.listOf(new KoinModule[]{FlavorAuraSdkModuleKt.flavorAuraSdkModule, ConfigModuleKt.configModule});
}
