/*
 * A daily task that always asks to run. It gives up when settings are not loaded. Otherwise it
 * marks the status as checking and fires the configuration trigger with its default argument.
 */
package com.ironsource.aura.sdk.feature.selfupdate.daily

import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApi
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModuleSupplier
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.daily_task.DailyTaskBackgroundExecutor

class SelfUpdateDailyTask(private val appSelfUpdateApi: AppSelfUpdateApi,
                          private val settingsApi: SettingsApi
) : DailyTaskBackgroundExecutor.Task {
    override val description: String = "Self Update"

    override fun shouldRun(): Boolean = true

    override fun run() {
        // Unlike the first-run job, this task does not load settings itself and does not set a
        // failure status when they are missing.
        if (!settingsApi.isLoaded) {
            ALog.INSTANCE.i("Self Update: Couldn't get settings. Aborting self update")
            return
        }

        // The status is only written and broadcast when the API is the concrete
        // AppSelfUpdateApiImpl.
        if (appSelfUpdateApi is AppSelfUpdateApiImpl) {
            appSelfUpdateApi.updateStatus(SelfUpdateStatus.CHECKING_FOR_AVAILABLE_UPDATE)
        }

        AppSelfUpdateModuleSupplier.appSelfUpdateModule?.
            appSelfUpdateConfigurationTrigger?.
            triggerUpdateWithConfigurationIfAvailable()
    }
}
