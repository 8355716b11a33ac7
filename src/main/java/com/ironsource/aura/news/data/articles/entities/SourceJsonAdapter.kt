/*
 * Converts between Source and a JSON object with the keys title and icon, using one String adapter
 * from Moshi for each key. title must appear with a non-null value, while icon may be null or
 * absent. fromJson skips unknown keys and builds the Source only after the object closes. toJson
 * always writes both keys in the same order.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SourceJsonAdapter(moshi: Moshi) : JsonAdapter<Source>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")
    /**
     * icon is typed as a non-null String adapter, but fromJson still returns null for a JSON null
     * and the branch below keeps it.
     */
    private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "icon")

    override fun fromJson(reader: JsonReader): Source {
        var title: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // icon has no null check, so a JSON null and an absent icon key both leave icon
                // null.
                1 -> icon = iconAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown names stay unread after selectName returns -1, so the name is
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A"} gives Source("A", null), while {"icon":"x"} throws
        // missingProperty for title.
        return Source(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                icon = icon
        )
    }

    /**
     * Null input throws; wrap with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Source?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Source").append(')')
        return sb.toString()
    }
}
