package uuid

// Makes the installation's id when none is kept yet
fun interface UuidGenerator {
    fun generate(): String
}
