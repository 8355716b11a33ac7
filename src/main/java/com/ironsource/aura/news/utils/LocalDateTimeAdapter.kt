/*
 * Moshi adapter turning ISO-8601 strings into LocalDateTime; unparseable input is logged and
 * becomes null rather than failing the whole parse.
 */
package com.ironsource.aura.news.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import timber.log.Timber

class LocalDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): LocalDateTime? {
        return try {
            LocalDateTime.parse(value)
        } catch (e: DateTimeParseException) {
            Timber.e(e)
            null
        }
    }

    @ToJson
    fun toJson(value: LocalDateTime?): String = value.toString()
}
