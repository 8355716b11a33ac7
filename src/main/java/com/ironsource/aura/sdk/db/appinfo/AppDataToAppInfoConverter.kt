/*
 * Maps an offer's AppData onto the AppInfo row kept in the Room database. Nested category and
 * developer objects are flattened into separate columns, and graphic assets are reduced to URL
 * strings. Each conversion logs the package name at debug level.
 */
package com.ironsource.aura.sdk.db.appinfo

import com.ironsource.aura.sdk.feature.offers.model.AppData
import com.ironsource.aura.sdk.feature.offers.model.GraphicAsset
import com.ironsource.aura.sdk.log.ALog

internal class AppDataToAppInfoConverter {
    /**
     * Screenshots stay null when getAssetsByType returns null. Permissions are copied into a list,
     * or stay null. Every other field passes through unchanged.
     */
    fun fromAppData(appData: AppData): AppInfo {
        return AppInfo(
            packageName = appData.packageName,
            iconUrl = appData.getAssetUrlByType(GraphicAsset.Type.ICON),
            categoryId = appData.category.id,
            categoryName = appData.category.name,
            publisher = appData.publisher,
            name = appData.name,
            rating = appData.rating,
            description = appData.description,
            screenshots = appData.getAssetsByType(GraphicAsset.Type.SCREENSHOT)?.map { it.url },
            permissions = appData.permissions?.toList(),
            privacyPolicy = appData.privacyPolicy,
            downloadSize = appData.size,
            installCount = appData.installCount,
            installType = appData.installType,
            installCountLowBound = appData.installCountLowBound,
            reportProperties = appData.reportProperties,
            versionName = appData.versionName,
            devWebsite = appData.developer.url,
            devEmail = appData.developer.email,
            devAddress = appData.developer.address
        ).also {
            ALog.INSTANCE.d("converted ${appData.packageName} to AppInfo")
        }
    }
}
