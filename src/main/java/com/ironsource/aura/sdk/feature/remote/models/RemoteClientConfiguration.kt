/*
 * Client settings value with delivery over mobile data and roaming, a retry interval in
 * milliseconds and silent installation. Only appUUID and packageName may be null.
 */
package com.ironsource.aura.sdk.feature.remote.models

data class RemoteClientConfiguration(
    val appUUID: String?,
    val packageName: String?,
    val appPackageNamePrefixSet: Set<String>,
    val usePrimaryKey: Boolean,
    val deliverOverMobileData: Boolean,
    val deliverOverRoaming: Boolean,
    val retryIntervalMs: Long,
    val silentInstallationEnabled: Boolean
)
