package com.ironsource.aura.sdk.feature.incrementality.model

import com.ironsource.aura.sdk.feature.delivery.AbstractDelivery
import com.ironsource.aura.sdk.feature.offers.model.AppData

/**
 * This model class describes a model for an incrementality control application.
 * @property packageName package name of the incrementality control app
 * @property requiresImpression indication whether the control app requires impression or not
 * @property catalog catalog of the control app
 * @property campaignSegmentId campaign segment id associated with the app
 * @property externalCampaignId external campaign id associated with the app
 * @property dpId dynamic parameter id associated with the app
 * @property installType installation type of the app
 * @property apkSize size of the apk of the app
 * @property versionCode version code of the app
 * @property deliveryUrl url for triggering this app's delivery process
 * @property token token of the app (used later for impression reporting)
 * @property clickUrl click url used for triggering the click flow
 * @property impressionUrl impression url used for triggering the impression flow
 */
data class ControlAppData(
    val packageName: String,
    val requiresImpression: Boolean,
    val catalog: String,
    val campaignSegmentId: String?,
    val placementId: String?,
    val externalCampaignId: String?,
    val dpId: String?,
    val preselect: Boolean,
    val installType: String,
    val apkSize: Long,
    val versionCode: Long,
    val deliveryUrl: String,
    val trackingUrl: String?,
    var clickUrl: String?,
    val impressionUrl: String?,
    val token: String,
    private val reportProperties: Map<String, String>
) {
    /**
     * Returns the report properties of the control app.
     */
    fun reportProperties() = reportProperties

    companion object {
        /**
         * Create a ControlAppData object from AppData object.
         */
        @JvmStatic
        fun fromAppData(appData: AppData): ControlAppData =
                with(appData) {
                    val deliveryMethodProperties = AbstractDelivery.decodeToken(token).deliveryMethodDatas[0].properties
                    ControlAppData(
                            packageName = packageName,
                            requiresImpression = properties["requireControlImpression"]?.toBoolean() ?: false,
                            catalog = catalog,
                            campaignSegmentId = campaignSegmentId,
                            placementId = placementId,
                            externalCampaignId = externalCampaignId,
                            dpId = dynamicParameterId,
                            preselect = isPreselected,
                            installType = installType,
                            apkSize = size,
                            versionCode = versionCode,
                            deliveryUrl = deliveryUrl,
                            trackingUrl = null,
                            clickUrl = deliveryMethodProperties.clickURL,
                            impressionUrl = deliveryMethodProperties.impressionURL,
                            token = token,
                            reportProperties = reportProperties
                    )
                }
    }
}
