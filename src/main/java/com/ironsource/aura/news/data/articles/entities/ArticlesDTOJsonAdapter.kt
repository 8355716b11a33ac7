/*
 * Converts between ArticlesDTO values and JSON objects with the keys paging, sources, articles and
 * timestamp, handing each field to a child adapter that is fetched once from Moshi when this
 * adapter is built. fromJson accepts the keys in any order, keeps the last value seen for a
 * repeated key and skips keys it does not know. It only checks that every field was present after
 * the closing brace, so one null or missing field fails the whole read. toJson writes the four
 * keys back in a fixed order through the same child adapters.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ArticlesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlesDTO>() {

    /**
     * selectName matches each incoming name against this list and returns its index, so this order
     * must match branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("paging", "sources", "articles", "timestamp")
    private val pagingAdapter: JsonAdapter<Paging> = moshi.adapter(Paging::class.java, emptySet(),
            "paging")
    private val sourcesAdapter: JsonAdapter<Map<String, Source>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java,
                    Source::class.java), emptySet(), "sources")
    /**
     * The last argument is the name Moshi puts in error messages: the property name
     * articlesServer, while the JSON key is articles.
     */
    private val articlesAdapter: JsonAdapter<List<ArticleServer>> = moshi
            .adapter(Types.newParameterizedType(List::class.java,
                    ArticleServer::class.java), emptySet(), "articlesServer")
    private val timeStampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timeStamp")

    override fun fromJson(reader: JsonReader): ArticlesDTO {
        var paging: Paging? = null
        var sources: Map<String, Source>? = null
        var articlesServer: List<ArticleServer>? = null
        var timeStamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws at once through unexpectedNull,
                // which names both the property and the JSON key.
                0 -> paging = pagingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paging", "paging", reader)
                1 -> sources = sourcesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources", "sources", reader)
                2 -> articlesServer = articlesAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("articlesServer", "articles", reader)
                3 -> timeStamp = timeStampAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeStamp", "timestamp", reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so skipName must
                    // run before skipValue discards its value, nested objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // Example: a body with paging, sources and articles but no timestamp parses the first
        // three and then throws from missingProperty for timeStamp here. The parsed article list
        // is copied into a new mutable list.
        return ArticlesDTO(
                paging ?: throw Util.missingProperty("paging", "paging", reader),
                sources ?: throw Util.missingProperty("sources", "sources", reader),
                articlesServer?.toMutableList() ?: throw Util.missingProperty("articlesServer", "articles", reader),
                timeStamp ?: throw Util.missingProperty("timeStamp", "timestamp", reader)
        )
    }

    /**
     * Null input is rejected; a caller that may pass null must use the nullSafe() wrapper, which
     * writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ArticlesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paging")
        pagingAdapter.toJson(writer, value_.paging)
        writer.name("sources")
        sourcesAdapter.toJson(writer, value_.sources)
        writer.name("articles")
        articlesAdapter.toJson(writer, value_.articlesServer)
        writer.name("timestamp")
        timeStampAdapter.toJson(writer, value_.timeStamp)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is only an initial size hint; the result is
        // GeneratedJsonAdapter(ArticlesDTO).
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("ArticlesDTO").append(')')
        return sb.toString()
    }
}
