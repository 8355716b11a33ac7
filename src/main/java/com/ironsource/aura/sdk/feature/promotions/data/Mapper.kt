/*
 * Turns a blacklist and a whitelist of packages into a single list of serializable PackageDto
 * records.
 */
package com.ironsource.aura.sdk.feature.promotions.data

import com.ironsource.aura.sdk.feature.promotions.api.InstallBlackListedPackage
import com.ironsource.aura.sdk.feature.promotions.api.LaunchWhiteListedPackage

class Mapper(
    private val installBlackListedPackageList: List<InstallBlackListedPackage>,
    private val launchWhiteListedPackage: List<LaunchWhiteListedPackage>
) {

    /**
     * Builds a new list on each call, with all blacklist DTOs first in input order and then all
     * whitelist DTOs. For example, 2 blacklisted and 3 whitelisted packages give 5 items, with the
     * blacklist at indices 0 and 1.
     */
    fun map(): List<PackageDto> {
        val result: MutableList<PackageDto> = mutableListOf()
        val installBlackListedPackage = installBlackListedPackageList.map {
            InstallBlackListPackageDto(it)
        }
        val launchWhiteListedPackage = this.launchWhiteListedPackage.map {
            LaunchWhiteListPackageDto(it)
        }
        result.addAll(installBlackListedPackage)
        result.addAll(launchWhiteListedPackage)
        return result
    }
}
