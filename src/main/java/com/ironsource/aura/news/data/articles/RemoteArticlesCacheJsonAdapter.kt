/*
 * Converts RemoteArticlesCache to and from a JSON object with the keys articlesDTO and
 * timeReceived. Each value is handed to an adapter obtained from the supplied Moshi instance.
 * Reading matches key names against a prebuilt options table and skips unknown keys. It accepts a
 * null or absent articlesDTO but requires a non-null timeReceived.
 */
package com.ironsource.aura.news.data.articles

import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteArticlesCacheJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteArticlesCache>() {
    /**
     * The positions 0 and 1 in this table are the branches of the when in fromJson, so reordering
     * the names means reordering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articlesDTO", "timeReceived")
    private val nullableArticlesDTOAdapter: JsonAdapter<ArticlesDTO?> =
        moshi.adapter(ArticlesDTO::class.java, emptySet(), "articlesDTO")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.java, emptySet(), "timeReceived")
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemoteArticlesCache").append(')') }
    override fun fromJson(reader: JsonReader): RemoteArticlesCache {
        var articlesDTO: ArticlesDTO? = null
        // Kept nullable so that a missing key stays null and can be told apart from any real
        // value, including 0.
        var timeReceived: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articlesDTO = nullableArticlesDTOAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit JSON null for timeReceived fails here; a key that never appears
                    // fails after the loop instead.
                    timeReceived = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeReceived", "timeReceived", reader)
                }
            }
        }
        reader.endObject()
        return RemoteArticlesCache(articlesDTO,
                timeReceived ?: throw Util.missingProperty("timeReceived", "timeReceived", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteArticlesCache?) {
        // A null cache cannot be written directly; callers must wrap the adapter with nullSafe()
        // to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both keys are always written, and articlesDTO is written as null when absent.
        writer.name("articlesDTO")
        nullableArticlesDTOAdapter.toJson(writer, value.articlesDTO)
        writer.name("timeReceived")
        longAdapter.toJson(writer, value.timeReceived)
        writer.endObject()
    }
}
