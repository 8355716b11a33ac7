/*
 * Converts the one-key JSON object with moreArticles to and from PagingDetails through a Boolean
 * adapter taken from Moshi. Reading loops over every name in the object, skips unknown names, and
 * requires moreArticles to appear with a non-null value. Writing emits only that key.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PagingDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PagingDetails>() {

    private val options: JsonReader.Options = JsonReader.Options.of("moreArticles")
    private val moreArticlesAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "moreArticles")

    override fun fromJson(reader: JsonReader): PagingDetails {
        var moreArticles: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"moreArticles": true, "extra": 1} sets this to true and skips extra,
                // while {} ends the loop with nothing set and fails in missingProperty below.
                0 -> moreArticles = moreArticlesAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("moreArticles", "moreArticles", reader)
                -1 -> {
                    // selectName leaves the unknown name unread, so it is consumed before its
                    // value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PagingDetails(
                moreArticles = moreArticles ?: throw Util.missingProperty("moreArticles",
                        "moreArticles", reader)
        )
    }

    /**
     * Null input throws; callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PagingDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moreArticles")
        moreArticlesAdapter.toJson(writer, value_.moreArticles)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("PagingDetails").append(')')
        return sb.toString()
    }
}
