/*
 * Declares the Koin bindings for analytics. Factory entries build a new object on every lookup,
 * while single entries build one shared instance on first lookup. Bindings of the same type are
 * told apart by string qualifiers, and each lookup must repeat the qualifier exactly, as with the
 * two DimensionsUpdater bindings. The session id manipulator is resolved in two steps: the
 * unqualified SessionIdManipulator binding wraps the qualified source in a chain.
 */
package com.ironsource.aura.news.analytics.di

import appcontext.AppContextHolder
import com.ironsource.aura.news.analytics.session.SessionManager
import dimensions.DimensionKeyProvider
import dimensions.EventTracker
import manipulation.SessionIdManipulator
import manipulation.SessionIdManipulatorChain
import manipulation.SessionIdManipulatorSource
import manipulation.UuidSessionIdManipulator
import metadata.EventMetadataProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module
import processors.ContextEventProcessor
import processors.DefaultEventProcessor
import processors.EventProcessor
import processors.FilterEventProcessor
import processors.ReportEventProcessor
import repository.EventRepository
import repository.EventRepositoryImpl
import session2.SessionIdProvider
import session2.SessionIdProviderImpl
import app.elratix.ElraTixProvider
import analytics4.DimensionsUpdater
import analytics4.AnalyticsReporter2 as DimensionsUpdaterImpl
import analytics4.DefaultAnalyticsInitializer as FirstRunDimensionsUpdater
import app.abtest.AbTestKey
import converters.ApiTokenProvider
import uuid.UuidProvider

val analyticsModule = module {
    factory { EventMetadataProvider() }
    factory { AppContextHolder(get()) }
    factory { ApiTokenProvider<AbTestKey>() }
    // Consumers must ask for this updater with this qualifier. Every argument comes from other
    // bindings, and the UUID provider and both ElraTixProvider arguments are picked by their own
    // qualifiers.
    factory<DimensionsUpdater>(named("app_dimensions_updater")) {
        DimensionsUpdaterImpl(
                analyticsPrefCache = get(),
                bucketProvider = get(),
                uuidProvider = get<UuidProvider>(named("UUID_PROVIDER")),
                context = get(),
                deviceActivationTimeProvider = get(),
                userTestHistoryStore = get(),
                collectionToStringConverter = get(),
                appElraTixProvider = get<ElraTixProvider>(named("APP_DISPLAY_THEME_PROVIDER")),
                systemElraTixProvider = get<ElraTixProvider>(named("SYSTEM_DISPLAY_THEME_PROVIDER")),
                appInfoProvider = get()
        )
    }
    factory<DimensionsUpdater>(named("first_run_dimensions_updater")) {
        FirstRunDimensionsUpdater()
    }
    // Each lookup builds a new key provider with new processor instances, passed in this listed
    // order. Its session id manipulator comes from the unqualified binding below.
    factory {
        DimensionKeyProvider(
                processors = listOf<EventProcessor>(
                        ContextEventProcessor(get()),
                        ReportEventProcessor(),
                        DefaultEventProcessor(),
                        FilterEventProcessor()
                ), sessionIdManipulator = get()
        )
    }
    single<EventRepository> {
        EventRepositoryImpl()
    }
    single {
        EventTracker()
    }
    // One shared SessionManager whose four constructor arguments are resolved by parameter type
    // from other bindings.
    single {
        SessionManager(get(), get(), get(), get())
    }

    factory<SessionIdProvider> { SessionIdProviderImpl(get()) }
    factory<SessionIdManipulator> {
        SessionIdManipulatorChain(listOf(get<SessionIdManipulatorSource>(named("session_id_manipulator"))))
    }
    factory<SessionIdManipulatorSource>(named("session_id_manipulator")) {
        UuidSessionIdManipulator(get<UuidProvider>(named("UUID_PROVIDER")))
    }
}
