/*
 * Application entry point that runs startup tasks in two ordered batches during onCreate. The
 * first batch is built and run to completion before the second list is even constructed. The
 * second batch takes its dependencies from ComponentHolder. On each configuration change, a lazily
 * fetched ElraTixController is refreshed.
 */
package com.ironsource.aura.news

import android.app.Application
import android.content.res.Configuration
import android.webkit.WebView
import com.ironsource.aura.news.initializables.GaidInfoInitializer
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.initializables.KronosInitializer
import com.ironsource.aura.news.widget.WidgetInitializer
import aura.config.FeedWeatherSettings
import app.image.ExceptionHandledContext
import fsd.init.FsdInitializer
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.core.component.get
import org.koin.core.qualifier.named
import app.startup.AnalyticsStartup
import app.startup.ComponentHolder
import app.startup.DimensionsStartup
import app.startup.FirebaseStartup
import app.startup.FirstRunStartup
import app.startup.KoinModulesStartup
import app.startup.NoOpStartup
import app.startup.OptInMigrationStartup
import app.startup.ProfilerStartup
import app.startup.StartupTask
import app.startup.ThemeStartup
import app.startup.VersionUpdateStartup
import app.theme.ElraTixController

class App : Application() {
    /**
     * Context handed to KoinInitializer in the first batch of startup tasks.
     */
    private val appScope = ExceptionHandledContext()

    /**
     * The controller is looked up on first access, not at construction. The SYNCHRONIZED mode
     * ensures only one lookup happens even if several threads reach it at once.
     */
    private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ElraTixController>() }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        configLazy.value.refresh()
    }

    override fun onCreate() {
        super.onCreate()
        // Runs these four tasks in list order. They must finish before the second list is built,
        // because that list's get() calls run as soon as it is constructed.
        listOf(
            NoOpStartup(),
            KoinInitializer(this, appScope),
            FirebaseStartup(),
            KoinModulesStartup()
        ).forEach(StartupTask::run)
        // Dependencies of the remaining startup tasks are resolved through ComponentHolder
        with(ComponentHolder.INSTANCE) {
            // Every get() here is evaluated while the list is built, before any of these tasks
            // runs. A lookup that fails stops onCreate before the first task in this list starts.
            // The tasks then run in list order.
            listOf(
                ThemeStartup(get()),
                GaidInfoInitializer(get(), get()),
                AnalyticsStartup(this@App, get()),
                ProfilerStartup(this@App, get()),
                get<StartupTask>(named("AURA_SDK_INITIALIZER")),
                KronosInitializer(this@App, get(), get<FeedWeatherSettings>().settingsApi),
                get<FsdInitializer>(),
                get<FirstRunStartup>(),
                DimensionsStartup(get(named("app_dimensions_updater"))),
                VersionUpdateStartup(get(), get(named("MAIN_VERSION_UPDATED_HANDLER"))),
                get<WidgetInitializer>(),
                get<OptInMigrationStartup>()
            )
        }.forEach(StartupTask::run)

        // Turns off remote debugging of WebView contents for the whole process, and only after all
        // startup tasks have run.
        WebView.setWebContentsDebuggingEnabled(false)
    }
}
