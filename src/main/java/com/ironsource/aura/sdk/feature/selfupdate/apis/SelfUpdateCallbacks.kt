package com.ironsource.aura.sdk.feature.selfupdate.apis

interface SelfUpdateCallbacks {
    /**
     * state will change to:
     * [SelfUpdateStatus.CHECKING_FOR_AVAILABLE_UPDATE] when self update started
     * [SelfUpdateStatus.UPDATING] while updating
     * [SelfUpdateStatus.VERSION_UPDATE_FAILED] when an error occurred during self update
     * [SelfUpdateStatus.VERSION_UP_TO_DATE] when the version is up to date
     *
     * @param selfUpdateStatus state of this feature
     */
    fun onStatusChanged(selfUpdateStatus: SelfUpdateStatus)
}
