/*
 * Maps each self-update status to the number that is persisted for it.
 */
package com.ironsource.aura.sdk.feature.selfupdate.apis

enum class SelfUpdateStatus(val number: Int) {

    CHECKING_FOR_AVAILABLE_UPDATE(10),
    UPDATING(20),
    VERSION_UPDATE_FAILED(30),
    VERSION_UP_TO_DATE(40);

    companion object {
        fun fromStatusNumber(statusNumber: Int): SelfUpdateStatus =
                when (statusNumber) {
                    CHECKING_FOR_AVAILABLE_UPDATE.number -> CHECKING_FOR_AVAILABLE_UPDATE
                    UPDATING.number -> UPDATING
                    VERSION_UPDATE_FAILED.number -> VERSION_UPDATE_FAILED
                    else -> VERSION_UP_TO_DATE
                }
    }
}
