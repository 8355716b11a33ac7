/*
 * Reloads settings synchronously on the executor's thread. A settings-load failure is caught and
 * logged here, so the listener reports it as finished, not failed.
 */
package com.ironsource.aura.sdk.utils.daily_task

import com.ironsource.aura.sdk.feature.settings.LoadSettingsFailedException
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import com.ironsource.aura.sdk.log.ALog

class ConfigRefreshDailyTask(private val settingsApi: SettingsApi) : DailyTaskBackgroundExecutor.Task {
    override fun run() {
        try {
            settingsApi.loadSync()
        } catch (e: LoadSettingsFailedException) {
            ALog.INSTANCE.i("Couldn't get settings. Error: ${e.message}")
        }
    }

    override fun shouldRun() = true
    override val description = "Config refresh"
}
