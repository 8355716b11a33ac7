package com.ironsource.aura.sdk.feature.promotions.api

/**
 * An allowed app that can be promoted to launch
 * @param packageName - app's package name
 * @param dp - app's test Id used for promotion analysis
 * @param installTime - epoch time of aura install
 * @param campaignId - campaign id according to aura install
 */
data class LaunchWhiteListedPackage(
    val packageName: String,
    val dp: String,
    val installTime: Long,
    val campaignId: String
)
