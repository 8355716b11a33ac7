package com.ironsource.aura.sdk.feature.promotions.data

import com.ironsource.aura.sdk.feature.promotions.api.InstallBlackListedPackage
import u9.b_2

class InstallBlackListPackageDto(installBlackListedPackage: InstallBlackListedPackage) :
    PackageDto {

    @b_2("packageName")
    val packageName: String = installBlackListedPackage.packageName

    @b_2("status")
    val status: String = "bfi"
}
