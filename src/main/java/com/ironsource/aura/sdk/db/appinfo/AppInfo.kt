package com.ironsource.aura.sdk.db.appinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AppInfo")
internal data class AppInfo(
    @PrimaryKey @ColumnInfo(name = "packageName") val packageName: String,
    @ColumnInfo(name = "icon") val iconUrl: String?,
    @ColumnInfo(name = "categoryName") val categoryName: String?,
    @ColumnInfo(name = "categoryId") val categoryId: Long?,
    @ColumnInfo(name = "publisher") val publisher: String?,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "rating") val rating: Float?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "gallery") val screenshots: List<String>?,
    @ColumnInfo(name = "permissions") val permissions: List<String>?,
    @ColumnInfo(name = "privacyPolicy") val privacyPolicy: String?,
    @ColumnInfo(name = "downloadSize") val downloadSize: Long?,
    @ColumnInfo(name = "installCount") val installCount: String?,
    @ColumnInfo(name = "installType") val installType: String?,
    @ColumnInfo(name = "installCountLowBound") val installCountLowBound: Int?,
    @ColumnInfo(name = "reportProperties") val reportProperties: Map<String, String>?,
    @ColumnInfo(name = "versionName") val versionName: String?,
    @ColumnInfo(name = "devWebsite") val devWebsite: String?,
    @ColumnInfo(name = "devEmail") val devEmail: String?,
    @ColumnInfo(name = "devAddress") val devAddress: String?
)
