package convert

import java.time.LocalDateTime

// Room column converters: a LocalDateTime is stored as its ISO-8601 text
class Converters {
    fun fromLocalDateTime(value: LocalDateTime?): String? = value?.toString()

    fun toLocalDateTime(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it) }
}
