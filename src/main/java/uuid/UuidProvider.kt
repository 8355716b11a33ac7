package uuid

// The installation's id, sent to the content server
fun interface UuidProvider {
    fun get(): String
}
