package com.ironsource.aura.sdk.feature.selfupdate.model

import java.io.Serializable

/**
 * Class holding all the app version local persistence data.
 * @param versionCode Application version code.
 * @param previousVersionCode Application previous version code.
 * @param versionName Application version name, which can be different from [versionCode].
 * @param versionSignature Application signature.
 * @param versionUrl Application file download url.
 * @param versionSize Application file size in bytes.
 * @param versionFileCopySizeValidationEnabled If enabled, the application file copy is validated based on size.
 * @param versionFileCopyMaxDifferenceDeltaInBytes The maximum allowed difference in bytes between the copied file size and the original file's size.
 * @param maxInstallRetryAttempts Max installation retries.
 * @param versionCritical True if this version is critical.
 * @param installRetryAttempts Represents the install attempt count of this specific version.
 * @param versionInstallationInProgress Represents if this version install is currently in progress.
 * @param allowedOverMobileData True if version may be downloaded over mobile data.
 * @param extras Additional data.
 */
data class AppVersionData(
    val versionCode: Int,
    val previousVersionCode: Int? = null,
    var versionName: String? = null,
    val versionSignature: String? = null,
    val versionUrl: String? = null,
    val versionSize: Long? = null,
    val versionFileCopySizeValidationEnabled: Boolean? = null,
    val versionFileCopyMaxDifferenceDeltaInBytes: Long? = null,
    val maxInstallRetryAttempts: Int? = null,
    val versionCritical: Boolean? = null,
    var installRetryAttempts: Int = 0,
    var versionInstallationInProgress: Boolean? = null,
    val allowedOverMobileData: Boolean? = null,
    val extras: HashMap<String, String> = hashMapOf()
) : Serializable
