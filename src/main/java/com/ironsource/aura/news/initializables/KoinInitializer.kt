package com.ironsource.aura.news.initializables

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import app.startup.StartupTask

class KoinInitializer(
    private val context: Context,
    private val scope: CoroutineScope
) : StartupTask {

    override fun run() {
        startKoin {
            androidContext(context.applicationContext)
            modules(
                    module {
                        single { scope }
                    }
            )
        }
    }
}
