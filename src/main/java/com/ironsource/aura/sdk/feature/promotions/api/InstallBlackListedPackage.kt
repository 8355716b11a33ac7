package com.ironsource.aura.sdk.feature.promotions.api

/**
 * A black listed app that should not be fetched via promotion
 * @param packageName - app's package name
 */
data class InstallBlackListedPackage(
    val packageName: String
)
