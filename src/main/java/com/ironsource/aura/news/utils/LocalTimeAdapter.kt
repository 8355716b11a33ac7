/*
 * Moshi adapter turning ISO-8601 time strings into LocalTime; unparseable input is logged and
 * becomes null rather than failing the whole parse.
 */
package com.ironsource.aura.news.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalTime
import java.time.format.DateTimeParseException
import timber.log.Timber

class LocalTimeAdapter {
    @FromJson
    fun fromJson(value: String): LocalTime? {
        return try {
            LocalTime.parse(value)
        } catch (e: DateTimeParseException) {
            Timber.e(e)
            null
        }
    }

    @ToJson
    fun toJson(value: LocalTime?): String = value.toString()
}
