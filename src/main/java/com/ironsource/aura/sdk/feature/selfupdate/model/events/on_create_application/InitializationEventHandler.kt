/*
 * Callback run when the application initializes.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.on_create_application

interface InitializationEventHandler {
    fun onInitialization()
}
