/*
 * Storage-neutral contract for self-update version records.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db

internal interface AppVersionDao {

    fun insert(appVersionEntity: AppVersionEntity): Long
    fun update(appVersionEntity: AppVersionEntity): Int
    fun getLastAppVersionEntity(): AppVersionEntity?
    fun getAppVersion(versionCode: Int): AppVersionEntity?
}
