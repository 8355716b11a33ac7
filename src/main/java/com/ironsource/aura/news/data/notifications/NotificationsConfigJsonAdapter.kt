/*
 * Converts NotificationsConfig to and from a JSON object with three optional keys. The nested map
 * goes to a Moshi map-of-lists adapter, which in turn resolves NotificationData through Moshi.
 * Every field is nullable and has no default, so parsing is a single pass followed by a direct
 * constructor call.
 */
package com.ironsource.aura.news.data.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationsConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationsConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationsDays", "restTime",
        "maxNotificationRetries")

    /**
     * Requested as a MutableMap from String to List of NotificationData; each nested entry is
     * parsed by whatever adapter Moshi supplies for NotificationData.
     */
    private val mutableMapOfStringListOfNotificationDataAdapter:
            JsonAdapter<Map<String, List<NotificationData>>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Types.newParameterizedType(List::class.java,
                NotificationData::class.java)), emptySet(), "notificationsDays")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "restTime")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "maxNotificationRetries")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationsConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationsConfig {
        var notificationsDays: Map<String, List<NotificationData>>? = null
        var restTime: Long? = null
        var maxNotificationRetries: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order; a repeated key overwrites the earlier value, and an
            // explicit JSON null leaves the field null.
            when (reader.selectName(options)) {
                0 -> notificationsDays = mutableMapOfStringListOfNotificationDataAdapter.fromJson(
                    reader)
                1 -> restTime = longAdapter.fromJson(reader)
                2 -> maxNotificationRetries = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationsConfig(
            notificationsDays = notificationsDays,
            restTime = restTime,
            maxNotificationRetries = maxNotificationRetries
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationsConfig?) {
        // Null values throw instead of being written as JSON null; otherwise every field is
        // written, including null ones.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notificationsDays")
        mutableMapOfStringListOfNotificationDataAdapter.toJson(writer, value.notificationsDays)
        writer.name("restTime")
        longAdapter.toJson(writer, value.restTime)
        writer.name("maxNotificationRetries")
        intAdapter.toJson(writer, value.maxNotificationRetries)
        writer.endObject()
    }
}
