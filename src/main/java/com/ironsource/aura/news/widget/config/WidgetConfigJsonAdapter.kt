/*
 * Converts WidgetConfig to and from a JSON object with three keys, handing each value to a
 * nullable adapter taken from the given Moshi instance. Reading walks the object once and matches
 * each name against a fixed option list. It keeps the last value seen for each key, skips unknown
 * keys and leaves missing keys null. Writing emits the three names in a fixed order, each followed
 * by its value from the matching adapter.
 */
package com.ironsource.aura.news.widget.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WidgetConfigJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetConfig>() {
    /**
     * Option indices 0, 1 and 2 follow this order and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentProviderList",
        "updateIntervalMinutes", "articlesBucketSize")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "contentProviderList")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "updateIntervalMinutes")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "articlesBucketSize")

    override fun fromJson(reader: JsonReader): WidgetConfig {
        var contentProviderList: List<String>? = null
        var updateInterval: Long? = null
        var articlesBucketSize : Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched option's index, or -1 for any other name, so a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> contentProviderList = nullableListOfStringAdapter.fromJson(reader)
                1 -> updateInterval = nullableLongAdapter.fromJson(reader)
                2 -> articlesBucketSize = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} yields a WidgetConfig with all three values
        // null.
        return WidgetConfig(
            contentProviderList = contentProviderList,
            updateIntervalMinutes = updateInterval,
            articlesBucketSize = articlesBucketSize
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentProviderList")
        nullableListOfStringAdapter.toJson(writer, value.contentProviderList)
        writer.name("updateIntervalMinutes")
        nullableLongAdapter.toJson(writer, value.updateIntervalMinutes)
        writer.name("articlesBucketSize")
        nullableIntAdapter.toJson(writer, value.articlesBucketSize)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetConfig)"
}
