package com.ironsource.aura.sdk.feature.updates

sealed class UpdatesResponse {
    /**
     * Represents a successful response with available updates.
     * @param availableUpdates A list of [AvailableUpdate] objects.
     */
    class UpdatesAvailable(val availableUpdates: List<AvailableUpdate>) : UpdatesResponse()

    /**
     * Represents a response indicating that there are no updates available.
     */
    object NoUpdates : UpdatesResponse()

    /**
     * Represents a failed response with a throwable exception.
     * @param throwable The exception that caused the failure.
     */
    class Failed(val throwable: Throwable) : UpdatesResponse()
}
