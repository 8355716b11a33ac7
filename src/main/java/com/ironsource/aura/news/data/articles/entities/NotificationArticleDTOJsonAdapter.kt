/*
 * Reads and writes NotificationArticleDTO as a JSON object with the keys sources and article,
 * handing each value to a child adapter fetched from Moshi when this adapter is built. fromJson
 * accepts the keys in any order and skips unknown ones. It checks for missing keys only after the
 * closing brace. toJson writes sources and then article.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NotificationArticleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationArticleDTO>() {

    /**
     * The indexes map to the when branches in fromJson: 0 is sources and 1 is article.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sources", "article")
    private val sourcesAdapter: JsonAdapter<Map<String, Source>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java,
                    Source::class.java), emptySet(),
            "sources")
    /**
     * The JSON key is article, but error messages name the property articleServer.
     */
    private val articleAdapter: JsonAdapter<ArticleServer> = moshi
            .adapter(ArticleServer::class.java, emptySet(), "articleServer")

    override fun fromJson(reader: JsonReader): NotificationArticleDTO {
        var sources: Map<String, Source>? = null
        var article: ArticleServer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sources = sourcesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources", "sources", reader)
                // An explicit null for either key throws at once; a key that never appears is
                // caught later by missingProperty.
                1 -> article = articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleServer", "article", reader)
                -1 -> {
                    // Both skip calls are needed, because the unmatched name is still pending
                    // after selectName returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationArticleDTO(
                sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
                articleServer = article ?: throw Util.missingProperty("articleServer", "article", reader)
        )
    }

    /**
     * Null input throws; wrap this adapter with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationArticleDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sources")
        sourcesAdapter.toJson(writer, value_.sources)
        writer.name("article")
        articleAdapter.toJson(writer, value_.articleServer)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("NotificationArticleDTO").append(')')
        return sb.toString()
    }
}
