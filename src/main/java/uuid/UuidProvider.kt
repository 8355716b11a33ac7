package uuid

// The installation's id, sent to the content server and the analytics
fun interface UuidProvider {
    fun getUuid(): String
}
