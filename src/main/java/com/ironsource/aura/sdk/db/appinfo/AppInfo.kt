/*
 * Defines the single Room table AppInfo, with one row per app keyed by package name, holding
 * listing details copied from offer data. Every column except the key is nullable.
 */
package com.ironsource.aura.sdk.db.appinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * packageName is the primary key and the DAO inserts with REPLACE, so saving an app that already
 * has a row overwrites that whole row. The screenshots, permissions and reportProperties columns
 * are lists and maps, which SQLite cannot store directly, so they depend on the database's
 * registered type converters.
 */
@Entity(tableName = "AppInfo")
internal data class AppInfo(
    @PrimaryKey @ColumnInfo(name = "packageName") val packageName: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String?,
    @ColumnInfo(name = "category_name") val categoryName: String?,
    @ColumnInfo(name = "category_id") val categoryId: Long?,
    @ColumnInfo(name = "publisher") val publisher: String?,
    @ColumnInfo(name = "app_name") val name: String?,
    @ColumnInfo(name = "rating") val rating: Float?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "screenshots") val screenshots: List<String>?,
    @ColumnInfo(name = "permissions") val permissions: List<String>?,
    @ColumnInfo(name = "privacy_policy") val privacyPolicy: String?,
    @ColumnInfo(name = "download_size") val downloadSize: Long?,
    @ColumnInfo(name = "install_count") val installCount: String?,
    @ColumnInfo(name = "install_type") val installType: String?,
    @ColumnInfo(name = "install_count_low_bound") val installCountLowBound: Int?,
    @ColumnInfo(name = "report_properties") val reportProperties: Map<String, String>?,
    @ColumnInfo(name = "version_name") val versionName: String?,
    @ColumnInfo(name = "dev_website") val devWebsite: String?,
    @ColumnInfo(name = "dev_email") val devEmail: String?,
    @ColumnInfo(name = "dev_address") val devAddress: String?
)
