package com.ironsource.aura.sdk.feature.promotions.api

sealed class AppsPromotionResult {
    /**
     * Operation failed
     * @param exception the cause of the failure
     */
    class Error(val exception: Exception) : AppsPromotionResult()

    /**
     * Operation was completed
     * @param prioritizedPromotions all the data that was requested from the setter
     */
    class Success(val prioritizedPromotions: PrioritizedPromotions) : AppsPromotionResult()
}
