/*
 * Reads and writes WidgetArticlesDTO as a JSON object with the keys sources and articles,
 * delegating the map and the list to child adapters fetched from Moshi at construction. fromJson
 * accepts the keys in any order, keeps the last value of a repeated key, skips unknown keys and
 * requires both keys to have non-null values. toJson writes sources and then articles.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WidgetArticlesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetArticlesDTO>() {

    /**
     * Index 0 is sources and index 1 is articles, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sources", "articles")
    private val sourcesAdapter: JsonAdapter<Map<String, Source>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java,
                    Source::class.java), emptySet(), "sources")
    /**
     * Errors name the property articlesServer, although the JSON key is articles.
     */
    private val articlesAdapter: JsonAdapter<List<ArticleServer>> = moshi
            .adapter(Types.newParameterizedType(List::class.java,
                    ArticleServer::class.java), emptySet(), "articlesServer")

    override fun fromJson(reader: JsonReader): WidgetArticlesDTO {
        var sources: Map<String, Source>? = null
        var articles: List<ArticleServer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sources = sourcesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources", "sources", reader)
                // Example: {"sources": {}, "articles": null} throws here, while {"sources": {},
                // "articles": []} gives an empty article list.
                1 -> articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articlesServer", "articles", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parsed article list is passed on as it is, without being copied.
        return WidgetArticlesDTO(
                sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
                articlesServer = articles ?: throw Util.missingProperty("articlesServer", "articles",
                        reader)
        )
    }

    /**
     * Null input throws; callers that may pass null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WidgetArticlesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sources")
        sourcesAdapter.toJson(writer, value_.sources)
        writer.name("articles")
        articlesAdapter.toJson(writer, value_.articlesServer)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("WidgetArticlesDTO").append(')')
        return sb.toString()
    }
}
