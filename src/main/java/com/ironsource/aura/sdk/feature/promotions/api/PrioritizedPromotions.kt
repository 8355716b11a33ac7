package com.ironsource.aura.sdk.feature.promotions.api

import com.ironsource.aura.sdk.feature.offers.model.AppData

/**
 * Final chosen promotions
 * @param mInstallPromotionData chosen app install data
 * @param mLaunchPromotionData chosen app launch data
 * @param mPublisherPromotionData chosen publisher configuration data
 */
class PrioritizedPromotions(
    val mInstallPromotionData: List<PromotionData<AppData>>,
    val mLaunchPromotionData: List<PromotionData<AppLaunchData>>,
    val mPublisherPromotionData: List<PromotionData<PublisherPromotionData>>
) {

    val isEmpty: Boolean
        get() {
            return (
                mInstallPromotionData.isEmpty() &&
                    mLaunchPromotionData.isEmpty() &&
                    mPublisherPromotionData.isEmpty()
                )
        }

    fun size(): Int {
        return (
            mInstallPromotionData.size + mLaunchPromotionData.size + mPublisherPromotionData.size
            )
    }
}
