package com.ironsource.aura.sdk.feature.promotions.api

/**
 * Interface which include all the promotions data needed
 */
interface AppsPromotionApi {

    /**
     * Used to get execute the logic of promotion.
     * Method will gather all data sync on the current thread.
     * @param appsPromotionRequest includes all needed data needed to fetch a promotion list
     * @return [AppsPromotionResult.Error] if there was an exception (and it will be wrapped around an exception)
     * or [AppsPromotionResult.Success] if the operation was completed
     */
    fun getAppPromotionListSync(appsPromotionRequest: AppsPromotionRequest): AppsPromotionResult

    /**
     * Used as an on/off switch for all promotion logic
     * @param enable - used as an on/off switch
     */
    fun setEnabled(enable: Boolean)
}
