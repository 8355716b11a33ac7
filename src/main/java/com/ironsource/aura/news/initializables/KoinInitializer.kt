/*
 * Starts the Koin dependency container at app startup with the application context, any
 * environment properties, and one module that exposes the given CoroutineScope.
 */
package com.ironsource.aura.news.initializables

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.environmentProperties
import org.koin.dsl.module
import app.startup.StartupTask

class KoinInitializer(
    private val context: Context,
    private val scope: CoroutineScope
) : StartupTask {

    /**
     * Call this once per process, because Koin rejects a second start.
     */
    override fun run() {
        startKoin {
            androidContext(context.applicationContext)
            // the servers' URLs (BASE_URL, WEATHER_BASE_URL, ANALYTICS_URL) may be set as the process's properties
            environmentProperties()
            modules(
                    module {
                        // Every injection of CoroutineScope gets this same instance.
                        single { scope }
                    }
            )
        }
    }
}
