/*
 * Room entity for one self-update version record, keyed by version code, so each version code maps
 * to at most one row. It stores download details (URL, signature, size, mobile-data permission),
 * install retry counts, critical and in-progress flags, file-copy size validation settings, and a
 * map of extras. Most fields are nullable. installRetryAttempts, versionCode and extras always
 * hold values.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AppVersionEntity.TABLE_NAME)
data class AppVersionEntity(
        @ColumnInfo(name = COLUMN_NAME_VERSION_CODE)
        @PrimaryKey
        val versionCode: Int,
        @ColumnInfo(name = COLUMN_NAME_PREV_VERSION_CODE)
        val previousVersionCode: Int?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_NAME)
        val versionName: String?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_SIGNATURE)
        val versionSignature: String?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_URL)
        val versionUrl: String?,
        @ColumnInfo(name = COLUMN_NAME_INSTALL_RETRY_ATTEMPTS)
        val installRetryAttempts: Int,
        @ColumnInfo(name = COLUMN_NAME_MAX_INSTALL_RETRY_ATTEMPTS)
        val maxInstallRetryAttempts: Int?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_CRITICAL)
        val versionCritical: Boolean?,
        @ColumnInfo(name = COLUMN_NAME_IN_PROGRESS)
        val versionInstallationInProgress: Boolean?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_FILE_COPY_MAX_DIFFERENCE_DELTA_IN_BYTES)
        val versionFileCopyMaxDifferenceDeltaInBytes: Long?,
        @ColumnInfo(name = VERSION_FILE_COPY_SIZE_VALIDATION_ENABLED)
        val versionFileCopySizeValidationEnabled: Boolean?,
        @ColumnInfo(name = COLUMN_NAME_VERSION_SIZE)
        val versionSize: Long?,
        @ColumnInfo(name = COLUMN_NAME_ALLOWED_OVER_MOBILE_DATA)
        val allowedOverMobileData: Boolean?,
        @ColumnInfo(name = COLUMN_NAME_EXTRAS)
        val extras: Map<String, String>
) {
    // These names are shared by the column annotations and the DAO's SQL strings, so renaming one
    // changes the schema and the queries together.
    companion object {
        const val TABLE_NAME = "self_update"
        /**
         * This is the primary-key column. The DAO sorts on it to find the latest version.
         */
        const val COLUMN_NAME_VERSION_CODE = "version_code"
        const val COLUMN_NAME_PREV_VERSION_CODE = "prev_version_code"
        const val COLUMN_NAME_VERSION_NAME = "version_name"
        const val COLUMN_NAME_VERSION_SIGNATURE = "version_signature"
        const val COLUMN_NAME_VERSION_URL = "version_url"
        const val COLUMN_NAME_INSTALL_RETRY_ATTEMPTS = "install_retry_attempts"
        const val COLUMN_NAME_MAX_INSTALL_RETRY_ATTEMPTS = "max_install_retry_attempts"
        const val COLUMN_NAME_VERSION_CRITICAL = "version_critical"
        /**
         * The field that uses this column is named versionInstallationInProgress.
         */
        const val COLUMN_NAME_IN_PROGRESS = "version_installation_in_progress"
        const val COLUMN_NAME_VERSION_FILE_COPY_MAX_DIFFERENCE_DELTA_IN_BYTES = "version_file_copy_max_difference_delta_in_bytes"
        /**
         * The column name is used as-is, even though this constant lacks the COLUMN_NAME_ prefix.
         */
        const val VERSION_FILE_COPY_SIZE_VALIDATION_ENABLED = "version_file_copy_size_validation_enabled"
        const val COLUMN_NAME_VERSION_SIZE = "version_size"
        const val COLUMN_NAME_ALLOWED_OVER_MOBILE_DATA = "allowed_over_mobile_data"
        /**
         * Holds the extras map, stored through the database's type converters.
         */
        const val COLUMN_NAME_EXTRAS = "extras"
    }
}
