package com.ironsource.aura.sdk.feature.promotions.api

/**
 * Data class that includes all the data needed for the promotion
 * @param maxAppsAmount - maximum amount of app that we want to receive
 * @param eligiblePromotions - promotions types we want to fetch
 * @param launchWhiteListedPackage - launch packages that were gathered by publisher to be fetched
 * @param installBlackListedPackage - list of packages that are already installed
 */
data class AppsPromotionRequest(
    val maxAppsAmount: Int,
    val eligiblePromotions: List<EligiblePromotions>,
    val launchWhiteListedPackage: List<LaunchWhiteListedPackage>,
    val installBlackListedPackage: List<InstallBlackListedPackage>
)
