/*
 * Stores self-update version records through the DAO of AppVersionDatabase and converts between
 * the AppVersionData model and the AppVersionEntity row with two private mappers. Reads convert
 * the entity to the model and return null when no row comes back. Writes convert the model to an
 * entity and log the DAO result. The previous-version lookup follows the previousVersionCode link,
 * so records form a chain keyed by version code.
 */
package com.ironsource.aura.sdk.feature.selfupdate.repositories

import android.content.Context

import com.ironsource.aura.sdk.feature.selfupdate.db.AppVersionDatabase
import com.ironsource.aura.sdk.feature.selfupdate.db.AppVersionEntity
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.log.ALog

internal class AppVersionRepositoryImpl(context: Context) : AppVersionRepository {
    /**
     * Each repository instance creates its own database handle from the given Context.
     */
    private val database = AppVersionDatabase.create(context)

    override fun getLatestAppVersionData(): AppVersionData? =
        database.appVersionUpdateDao().getLastAppVersionEntity()?.toAppVersionData()

    /**
     * Returns null without querying when previousVersionCode is null. Otherwise it loads the row
     * whose versionCode equals that value, so a record for version 12 whose previous version is 11
     * loads row 11.
     */
    override fun getPreviousAppVersionData(appVersionData: AppVersionData): AppVersionData? =
        appVersionData.previousVersionCode?.let { database.appVersionUpdateDao().getAppVersion(it)?.toAppVersionData() }

    override fun getAppVersionDataByVersionCode(versionCode: Int): AppVersionData? =
        database.appVersionUpdateDao().getAppVersion(versionCode)?.toAppVersionData()

    override fun addAppVersionData(appVersionData: AppVersionData) {
        val result = database.appVersionUpdateDao()
            .insert(appVersionData.toAppVersionEntity())
        // The DAO result is only logged and is neither returned nor checked, so callers never see
        // it.
        ALog.INSTANCE.i("Self Update: insert AppVersionData result: $result")
    }

    override fun updateAppVersionData(appVersionData: AppVersionData) {
        val result = database.appVersionUpdateDao()
            .update(appVersionData.toAppVersionEntity())
        ALog.INSTANCE.i("Self Update: update AppVersionData result: $result")
    }

    private fun AppVersionData.toAppVersionEntity() = AppVersionEntity(
        versionCode = versionCode,
        previousVersionCode = previousVersionCode,
        versionName = versionName,
        versionSignature = versionSignature,
        versionUrl = versionUrl,
        installRetryAttempts = installRetryAttempts,
        maxInstallRetryAttempts = maxInstallRetryAttempts,
        versionCritical = versionCritical,
        versionInstallationInProgress = versionInstallationInProgress,
        versionFileCopyMaxDifferenceDeltaInBytes = versionFileCopyMaxDifferenceDeltaInBytes,
        versionFileCopySizeValidationEnabled = versionFileCopySizeValidationEnabled,
        versionSize = versionSize,
        allowedOverMobileData = allowedOverMobileData,
        extras = extras)

    /**
     * extras is copied into a new HashMap, so callers who edit the returned model do not change
     * the entity's map. toAppVersionEntity passes extras through without copying.
     */
    private fun AppVersionEntity.toAppVersionData() = AppVersionData(
        versionCode = versionCode,
        previousVersionCode = previousVersionCode,
        versionName = versionName,
        versionSignature = versionSignature,
        versionUrl = versionUrl,
        versionSize = versionSize,
        versionFileCopySizeValidationEnabled = versionFileCopySizeValidationEnabled,
        versionFileCopyMaxDifferenceDeltaInBytes = versionFileCopyMaxDifferenceDeltaInBytes,
        maxInstallRetryAttempts = maxInstallRetryAttempts,
        versionCritical = versionCritical,
        installRetryAttempts = installRetryAttempts,
        versionInstallationInProgress = versionInstallationInProgress,
        allowedOverMobileData = allowedOverMobileData,
        extras = HashMap(extras)
    )
}
