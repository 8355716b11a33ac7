package com.ironsource.aura.sdk.feature.promotions.api

enum class EligiblePromotions(val promotionTypeName: String) {
    /**
     * Apps eligible for install
     */
    INSTALL("install"),

    /**
     * Apps eligible for launch
     */
    LAUNCH("launch"),

    /**
     * Configuration data eligible for publisher promotion
     */
    PUBLISHER("publisher")
}
