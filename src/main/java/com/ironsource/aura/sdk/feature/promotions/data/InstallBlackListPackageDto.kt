/*
 * Gson-serializable record holding a blacklisted package's name plus a fixed status string that
 * marks its kind when sent with other PackageDto records.
 */
package com.ironsource.aura.sdk.feature.promotions.data

import com.ironsource.aura.sdk.feature.promotions.api.InstallBlackListedPackage
import com.google.gson.annotations.SerializedName

class InstallBlackListPackageDto(installBlackListedPackage: InstallBlackListedPackage) :
    PackageDto {

    @SerializedName("packageName")
    val packageName: String = installBlackListedPackage.packageName

    @SerializedName("status")
    val status: String = "bfi"
}
