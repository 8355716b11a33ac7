/*
 * Turns an AvailableUpdateDto into a ValidAvailableUpdate, or returns null when the update fails
 * validation. Three checks run in order: package name and version code, the delivery provider
 * against the allow list, and, for the aura provider only, delivery URL, size, primary signature
 * and md5. Each failing check logs its own exception through ALog. The results are ORed together,
 * so any single failure filters the update.
 */
package com.ironsource.aura.sdk.feature.updates

import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.extensions.isNullOrNotGreaterThanZero

class ValidAvailableUpdateMapper {

    fun map(availableUpdateDto: AvailableUpdateDto): ValidAvailableUpdate? {

        // validate required fields: packageName and versionCode
        val shouldFilterAppUpdate = (
            availableUpdateDto.packageName.isNullOrEmpty() ||
                availableUpdateDto.versionCode.isNullOrNotGreaterThanZero()
            ).let {
            if (it) {
                ALog.INSTANCE.logException(
                    Throwable(
                        "App update was filtered due to invalid package name: " +
                            "${availableUpdateDto.packageName} or version code: " +
                            availableUpdateDto.versionCode.toString()
                    )
                )
            }
            it
        }

        // validate allowed delivery providers
        return availableUpdateDto.deliveryProvider.let { deliveryProvider ->
            (deliveryProvider.isNullOrEmpty() || !allowedDeliveryProviders.contains(deliveryProvider)).let {
                if (it) {
                    ALog.INSTANCE.logException(
                        Throwable(
                            "App update was filtered due to invalid delivery provider: " +
                                deliveryProvider
                        )
                    )
                }
                it
            } || shouldFilterAppUpdate
        }.let { filteredSoFar ->
            when (availableUpdateDto.deliveryProvider.orEmpty()) {
                // aura delivery provider details validation
                "aura" -> {
                    // Only the aura provider gets this field check. With google_play, a null URL,
                    // size or md5 still yields an update, but an aura update with a null md5 is
                    // filtered.
                    with(availableUpdateDto) {
                        (deliveryUrl.isNullOrEmpty() ||
                            size.isNullOrNotGreaterThanZero() ||
                            primarySignature.isNullOrEmpty() ||
                            md5.isNullOrEmpty()).let {
                            if (it) {
                                ALog.INSTANCE.logException(
                                    Throwable(
                                        "Aura app update was filtered due to invalid " +
                                            "field {Delivery URL: $deliveryUrl, " +
                                            "Size: $size, Primary signature: $primarySignature, md5: $md5"
                                    )
                                )
                            }
                            it
                        }
                    } || filteredSoFar
                }
                else -> filteredSoFar
            }
        }.let { shouldFilterAppUpdate -> // if update was filtered
            if (shouldFilterAppUpdate) {
                null
            } else {
                // This is reached only when every check passed, so packageName and
                // deliveryProvider are non-null here. Optional fields such as secondarySignature
                // are copied as they are and may be null.
                ValidAvailableUpdate(
                    deliveryUrl = availableUpdateDto.deliveryUrl,
                    versionCode = availableUpdateDto.versionCode!!,
                    packageName = availableUpdateDto.packageName!!,
                    size = availableUpdateDto.size,
                    md5 = availableUpdateDto.md5,
                    deliveryProvider = availableUpdateDto.deliveryProvider!!,
                    primarySignature = availableUpdateDto.primarySignature,
                    secondarySignature = availableUpdateDto.secondarySignature
                )
            }
        }
    }

    companion object {
        /**
         * These are the exact, case-sensitive provider names. The when above matches "aura"
         * separately for its extra check.
         */
        private val allowedDeliveryProviders = listOf("aura", "google_play")
    }
}
