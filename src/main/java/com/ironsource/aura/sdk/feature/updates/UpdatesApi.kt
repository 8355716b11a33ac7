package com.ironsource.aura.sdk.feature.updates

/**
 * Defines the API for updates check.
 */
interface UpdatesApi {

    /**
     * This method will return updates available synchronously, please be aware not to perform this method on the main thread.
     * @param getUpdatesRequest [UpdatesRequest] the packages to check in the format [packageName to versionCode]
     * @return [UpdatesResponse] that contains different response statuses and relevant data
     */
    fun getAvailableUpdatesSync(getUpdatesRequest: UpdatesRequest): UpdatesResponse

    /**
     * Enables or disables the update checking feature.
     * @param enabled true to enable updates API calls, false to disable them.
     */
    fun setEnabled(enabled: Boolean)
}
