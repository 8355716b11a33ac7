package converters

/** Writes a collection as the one string a user property holds. */
class ApiTokenProvider<T> {
    fun convert(items: Collection<T>): String = items.joinToString()
}
