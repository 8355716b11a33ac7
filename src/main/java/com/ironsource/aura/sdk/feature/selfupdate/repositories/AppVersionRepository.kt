/*
 * Storage contract for self-update version records, looked up by version code or chained back
 * through each record's previous version code.
 */
package com.ironsource.aura.sdk.feature.selfupdate.repositories

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

internal interface AppVersionRepository {

    fun getLatestAppVersionData() : AppVersionData?

    fun getPreviousAppVersionData(appVersionData : AppVersionData) : AppVersionData?

    fun getAppVersionDataByVersionCode(versionCode : Int) : AppVersionData?

    fun addAppVersionData(appVersionData: AppVersionData)

    fun updateAppVersionData(appVersionData: AppVersionData)
}
