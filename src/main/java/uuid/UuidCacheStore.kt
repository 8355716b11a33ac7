package uuid

// Where the installation's id is kept between runs
interface UuidCacheStore {
    fun get(): String?

    fun save(uuid: String)
}
