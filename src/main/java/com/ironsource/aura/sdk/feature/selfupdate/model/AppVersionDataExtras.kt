/*
 * Defines typed keys for AppVersionData extras: each object pairs a string key with a default
 * value of its type, and the private constructor keeps the set to the four objects below.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model

/**
 * This class represents the key names and their default values inside [AppVersionData] extras.
 */
internal sealed class AppVersionDataExtras<T : Any?> private constructor(
    val key: String,
    val defaultValue: T
) {
    companion object {
        /**
         * Sentinel default for EnqueueId.
         */
        const val VALUE_NO_ENQUEUE_ID = -1L
    }
    object EnqueueId : AppVersionDataExtras<Long>(
        "enqueueId",
        VALUE_NO_ENQUEUE_ID
    )
    object InternalStorageFilePath : AppVersionDataExtras<String?>(
        "internalStorageFilePath",
        null
    )
    object ExternalStorageFilePath : AppVersionDataExtras<String?>(
        "externalStorageFilePath",
        null
    )
    object VersionUpdateAlreadyReported : AppVersionDataExtras<Boolean>(
        "versionUpdateAlreadyReported",
        false
    )
}
