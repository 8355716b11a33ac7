package com.ironsource.aura.sdk.feature.selfupdate.apis

interface AppSelfUpdateApi {

    /**
     * Return the current status of self update
     */
    val status: SelfUpdateStatus

    /**
     * Subscribe to self update events
     *
     * @param subscriber listener will be called when an status change happened
     */
    fun subscribe(subscriber: SelfUpdateCallbacks)

    /**
     * Unsubscribe from self update events
     *
     * @param subscriber previously subscribed listener
     */
    fun unSubscribe(subscriber: SelfUpdateCallbacks)
}
