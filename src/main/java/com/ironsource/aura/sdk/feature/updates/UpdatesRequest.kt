package com.ironsource.aura.sdk.feature.updates

/**
 * Class which defines the packages and their version codes to query for available updates from the server
 */
class UpdatesRequest private constructor(internal val queryApps: List<QueryApp>) {

    /**
     * A builder class for [UpdatesRequest] which is responsible for creating instances of UpdatesRequest.
     */
    class Builder {
        private val queryApps = ArrayList<QueryApp>()

        fun addPackage(packageName: String, versionCode: Int): Builder {
            queryApps.add(QueryApp(packageName, versionCode))
            return this
        }

        fun build(): UpdatesRequest {
            return UpdatesRequest(queryApps)
        }
    }

}
