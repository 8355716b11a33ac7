/*
 * Keeps one AppSelfUpdateModule for the process in a Kotlin object; it stays null until
 * initSelfUpdateModule runs, and each later call replaces it with a newly built graph.
 */
package com.ironsource.aura.sdk.feature.selfupdate.di

import android.content.Context
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.api.sdk_token.SdkTokenData
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.settings.SettingsApi

internal object AppSelfUpdateModuleSupplier {
    /**
     * Public and nullable, so callers must handle null before initialization.
     */
    var appSelfUpdateModule: AppSelfUpdateModule? = null

    fun initSelfUpdateModule(
        context: Context,
        reportManager: AnalyticsReportManager,
        sdkTokenData: SdkTokenData,
        packageInstallerApi: PackageInstallerApi,
        settingsApi: SettingsApi,
        selfUpdateApi: AppSelfUpdateApiImpl
    ) {
        appSelfUpdateModule = AppSelfUpdateModule(
            context,
            reportManager,
            sdkTokenData,
            packageInstallerApi,
            settingsApi,
            selfUpdateApi
        )
    }
}
