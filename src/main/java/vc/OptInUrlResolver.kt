package vc

/** Picks the web opt-in page for the device's age and returns its URL. */
interface OptInUrlResolver {
    suspend fun resolve(): String
}
