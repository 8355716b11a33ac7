/*
 * Converts NotificationData to and from JSON objects keyed by the four property names, handing
 * each value to a Moshi adapter fetched once at construction. fromJson accepts fields in any
 * order, skips unknown keys and rejects an explicit null start time or template. A missing
 * template falls back to the class default through a reflective constructor that is looked up once
 * and cached. toJson always writes all four keys, including null values.
 */
package com.ironsource.aura.news.data.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentProviderList",
        "startTime", "template", "notificationTimeout")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "contentProviderList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startTime")

    private val templateAdapter: JsonAdapter<NotificationData.Template> =
        moshi.adapter(NotificationData.Template::class.java, emptySet(), "template")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "notificationTimeout")

    @Volatile
    private var constructorRef: Constructor<NotificationData>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationData").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationData {
        var contentProviderList: List<String>? = null
        var startTime: String? = null
        var template: NotificationData.Template? = null
        var notificationTimeout: Long? = null
        reader.beginObject()
        // Bit mask of parameters left unset; it starts as all ones, and only bit 2 (template) is
        // ever cleared, so it ends as either -1 or -5.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contentProviderList = listOfStringAdapter.fromJson(reader)
                // An explicit JSON null throws here; an absent key is caught after the loop by
                // missingProperty.
                1 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startTime", "startTime", reader)
                2 -> {
                    template = templateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "template", "template", reader)
                    // Clearing bit 2 turns -1 into -5, marking template as supplied.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> notificationTimeout = longAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means template was read, so the primary constructor is enough; the cast holds because
        // bit 2 is cleared only after a non-null template was read.
        return if (mask0 == -5) {
            NotificationData(
                contentProviderList = contentProviderList,
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
                    reader),
                template = template as NotificationData.Template,
                notificationTimeout = notificationTimeout
            )
        } else {
            // Without a template, Kotlin's synthetic defaults constructor takes the mask as an
            // extra int, and bit 2 still set makes it apply HEADS_UP. The constructor is found by
            // reflection on first use and kept in the volatile field.
            @Suppress("UNCHECKED_CAST") val localConstructorRef = this.constructorRef ?:
            NotificationData::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                NotificationData.Template::class.java, Long::class.javaObjectType, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            localConstructorRef.newInstance(
                contentProviderList,
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                template,
                notificationTimeout,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NotificationData?) {
        // Null values are rejected rather than written as JSON null; callers who need that must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentProviderList")
        listOfStringAdapter.toJson(writer, value.contentProviderList)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("template")
        templateAdapter.toJson(writer, value.template)
        writer.name("notificationTimeout")
        longAdapter.toJson(writer, value.notificationTimeout)
        writer.endObject()
    }
}
