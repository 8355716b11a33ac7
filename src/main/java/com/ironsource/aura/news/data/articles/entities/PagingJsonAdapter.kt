/*
 * Converts a JSON object with one topics key to and from Paging, delegating the map of topic keys
 * to PagingDetails to a map adapter built by Moshi. fromJson skips other keys and fails if topics
 * is absent or null. Each inner value is read by whichever PagingDetails adapter Moshi supplies
 * for that type.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PagingJsonAdapter(moshi: Moshi) : JsonAdapter<Paging>() {

    private val options: JsonReader.Options = JsonReader.Options.of("topics")
    /**
     * The parameterized type tells Moshi to read a JSON object whose values are each parsed as
     * PagingDetails.
     */
    private val topicsAdapter: JsonAdapter<Map<String, PagingDetails>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java,
                    PagingDetails::class.java), emptySet(), "topics")

    override fun fromJson(reader: JsonReader): Paging {
        var topics: Map<String, PagingDetails>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"topics": {"world": {"moreArticles": false}}} gives a map with one
                // entry; {"topics": null} throws here.
                0 -> topics = topicsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topics", "topics", reader)
                -1 -> {
                    // The name is skipped first because selectName did not consume it when it
                    // returned -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Paging(
                topics = topics ?: throw Util.missingProperty("topics", "topics", reader)
        )
    }

    /**
     * Null input throws; use nullSafe() to allow writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Paging?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        topicsAdapter.toJson(writer, value_.topics)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(28)
        sb.append("GeneratedJsonAdapter(").append("Paging").append(')')
        return sb.toString()
    }
}
