package uuid

// The installation's id: the kept one, else a new one from the generator, kept from then on
class UuidManager(private val cache: UuidCacheStore, private val generator: UuidGenerator) : UuidProvider {
    override fun getUuid(): String = cache.get() ?: generator.generate().also(cache::save)
}
