/*
 * Declares the Koin module that wires the full-screen display feature, mapping each type to a
 * definition object or lambda that pulls its own dependencies from the resolving scope. Entries
 * registered with single are built once per container and reused. Factory entries build a new
 * instance on every lookup. The experience resolver, eligibility rules and constraint list
 * definitions read a FlowType from the lookup parameters, so callers must pass one.
 */
package com.ironsource.aura.news.fsd

import analytics2.Analytics2
import analytics2.FsdListener
import app.optin.FsdPreferences
import fsd.FsdCallbacks
import fsd.config.FsdConfig
import fsd.config.FsdConfigProvider
import fsd.init.FsdInitializer
import fsd.routing.FsdRouter
import fsd3.FsdAnalyticsReporter
import na.PushTracker
import fsd.topics.ExperienceTopicProvider
import fsd.topics.OptInTopicProvider
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import resolver.FSDExperienceResolver
import topics.TopicController
import vc.OptInUrlResolver

val fsdModule: Module = module {
    factory<FsdCallbacks>(definition = FsdModuleFsdModuleClosure1x1)
    // Single, so the holder built by FsdModuleFsdModuleClosure1x2 is shared by every consumer of
    // FsdConfigProvider.
    single<FsdConfigProvider>(definition = FsdModuleFsdModuleClosure1x2)
    factory<FsdConfig>(definition = FsdModuleFsdModuleClosure1x3)
    factory<FsdPreferences>(definition = FsdModuleFsdModuleClosure1x5)
    factory<TopicController>(definition = FsdModuleFsdModuleClosure1x6)
    // Both interfaces resolve through the same definition, but as factories each lookup gets its
    // own FcmTopicPreferences instance.
    factory<ExperienceTopicProvider>(definition = FsdModuleFsdModuleClosure1x7)
    factory<OptInTopicProvider>(definition = FsdModuleFsdModuleClosure1x7)
    single<OptInUrlResolver>(definition = FsdModuleFsdModuleClosure1x11)
    // No explicit type, so this is bound to OptInMigrationStartup, the definition's return type.
    single(definition = FsdModuleFsdModuleClosure1x12)
    single<FsdRouter>(definition = FsdModuleFsdModuleClosure1x13)
    factory<FSDExperienceResolver>(definition = FsdModuleFsdModuleClosure1x14)
    factory(definition = FsdModuleFsdModuleClosure1x15)
    factory(definition = FsdModuleFsdModuleClosure1x16)
    factory(definition = FsdModuleFsdModuleClosure1x17)
    // The qualifier must match the name FsdModuleFsdModuleClosure1x17 uses when it fetches the
    // constraint list.
    factory(named("eligibility_constraints"), definition = FsdModuleFsdModuleClosure1x18)
    factory(definition = FsdModuleFsdModuleClosure1x19)
    factory(definition = FsdModuleFsdModuleClosure1x20)
    factory { FsdInitializer() }
    factory { PushTracker(get()) }
    factory<FsdListener> { FsdListenerImpl(get(), get()) }
    factory<Analytics2> { FsdAnalyticsReporter(get()) }
}
