package com.ironsource.aura.sdk.feature.promotions.data

import com.ironsource.aura.sdk.feature.promotions.api.LaunchWhiteListedPackage
import u9.b_2

class LaunchWhiteListPackageDto(launchWhiteListedPackage: LaunchWhiteListedPackage) :
    PackageDto {

    @b_2("packageName")
    val packageName: String = launchWhiteListedPackage.packageName

    @b_2("status")
    val status: String = "efl"

    @b_2("dp")
    val dp: String = launchWhiteListedPackage.dp

    @b_2("installTime")
    val installTime: Long = launchWhiteListedPackage.installTime

    @b_2("campaignId")
    val campaignId: String = launchWhiteListedPackage.campaignId
}
