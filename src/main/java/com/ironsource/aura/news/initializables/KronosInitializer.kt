/*
 * Initializes the Kronos library at startup with the application context, an Android logger,
 * Moshi-based JSON conversion and a config source backed by SettingsApi.
 */
package com.ironsource.aura.news.initializables

import android.content.Context
import com.ironsource.aura.kronos.AndroidLogger
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import com.squareup.moshi.Moshi
import aura.config.SettingsConfigSource
import app.startup.MoshiJsonConverter
import app.startup.StartupTask

class KronosInitializer(
    private val context: Context,
    private val moshi: Moshi,
    private val settingsApi: SettingsApi
) : StartupTask {
    override fun run() {
        Kronos.init {
            // The qualified this is needed because inside the builder, plain context names the
            // builder's own property.
            context = this@KronosInitializer.context.applicationContext
            logging {
                logger = AndroidLogger()
                jsonConverter = MoshiJsonConverter(moshi)
            }
            configSource { SettingsConfigSource(settingsApi) }
        }
    }
}
