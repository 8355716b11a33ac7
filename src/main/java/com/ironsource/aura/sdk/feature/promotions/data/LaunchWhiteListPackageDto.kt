/*
 * Gson-serializable record that copies a whitelisted package's name, dp, install time and campaign
 * id when it is built. It adds a fixed status string that sets it apart from the blacklist record.
 */
package com.ironsource.aura.sdk.feature.promotions.data

import com.ironsource.aura.sdk.feature.promotions.api.LaunchWhiteListedPackage
import com.google.gson.annotations.SerializedName

class LaunchWhiteListPackageDto(launchWhiteListedPackage: LaunchWhiteListedPackage) :
    PackageDto {

    @SerializedName("packageName")
    val packageName: String = launchWhiteListedPackage.packageName

    @SerializedName("status")
    val status: String = "efl"

    @SerializedName("dp")
    val dp: String = launchWhiteListedPackage.dp

    @SerializedName("installTime")
    val installTime: Long = launchWhiteListedPackage.installTime

    @SerializedName("campaignId")
    val campaignId: String = launchWhiteListedPackage.campaignId
}
