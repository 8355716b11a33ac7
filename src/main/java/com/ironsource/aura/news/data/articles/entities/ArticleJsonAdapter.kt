/*
 * Converts Article to and from a JSON object with Moshi, delegating each field to a child adapter
 * taken once from the Moshi instance at construction. Reading walks the object's keys, matches
 * each one by index against a fixed name table and stores the decoded value in a nullable local.
 * After the object closes, it checks that all ten values were present before building the Article.
 * Writing emits all ten keys in a fixed order through the same child adapters, so a written
 * Article reads back with this class.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; reordering one without the other stores values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "source", "title", "description", "articleUrl", "date", "topics",
        "imageUrl", "provider", "viewMode"
    )

    /**
     * One String adapter is reused for all six string fields, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val sourceAdapter: JsonAdapter<Source> = moshi.adapter(Source::class.java, emptySet(), "source")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "date")

    /**
     * Topics are decoded from a JSON object whose keys are strings and whose values are boxed
     * floats.
     */
    private val topicsAdapter: JsonAdapter<Map<String, Float>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java, String::class.java,
            java.lang.Float::class.java
        ), emptySet(), "topics"
    )

    private val viewModeAdapter: JsonAdapter<ViewMode> = moshi.adapter(ViewMode::class.java, emptySet(), "viewMode")

    override fun fromJson(reader: JsonReader): Article {
        var id: String? = null
        var source: Source? = null
        var title: String? = null
        var description: String? = null
        var articleUrl: String? = null
        var date: Long? = null
        var topics: Map<String, Float>? = null
        var imageUrl: String? = null
        var provider: String? = null
        var viewMode: ViewMode? = null
        reader.beginObject()
        // Keys may arrive in any order, and a key seen twice overwrites the earlier value, since
        // each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a present key fails here at once; a key that is
                    // absent altogether is caught only after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    source = sourceAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                4 -> {
                    articleUrl = stringAdapter.fromJson(reader)
                    if (articleUrl == null) {
                        throw Util.unexpectedNull("articleUrl", "articleUrl", reader)
                    }
                }
                5 -> {
                    date = longAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                6 -> {
                    topics = topicsAdapter.fromJson(reader)
                    if (topics == null) {
                        throw Util.unexpectedNull("topics", "topics", reader)
                    }
                }
                7 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                }
                8 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                }
                9 -> {
                    viewMode = viewModeAdapter.fromJson(reader)
                    if (viewMode == null) {
                        throw Util.unexpectedNull("viewMode", "viewMode", reader)
                    }
                }
                -1 -> {
                    // Keys not in the table give -1; both the name and its value are consumed so
                    // the reader stays aligned on the next key and unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence checks run in declaration order, so only the first missing field is reported: an
        // object lacking both title and date fails on title.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        } else if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        } else if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        } else if (articleUrl == null) {
            throw Util.missingProperty("articleUrl", "articleUrl", reader)
        } else if (date == null) {
            throw Util.missingProperty("date", "date", reader)
        } else if (topics == null) {
            throw Util.missingProperty("topics", "topics", reader)
        } else if (imageUrl == null) {
            throw Util.missingProperty("imageUrl", "imageUrl", reader)
        } else if (provider == null) {
            throw Util.missingProperty("provider", "provider", reader)
        } else if (viewMode == null) {
            throw Util.missingProperty("viewMode", "viewMode", reader)
        } else {
            // Every local smart-casts to non-null here because each earlier check threw on null.
            return Article(
                id, source, title, description, articleUrl, date, topics, imageUrl,
                provider, viewMode
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Article?) {
        // Writing null is refused rather than emitting a JSON null; the nullSafe wrapper handles
        // that case instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and source goes through its own
        // adapter as a nested value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("articleUrl")
        stringAdapter.toJson(writer, value.articleUrl)
        writer.name("date")
        longAdapter.toJson(writer, value.date)
        writer.name("topics")
        topicsAdapter.toJson(writer, value.topics)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("viewMode")
        viewModeAdapter.toJson(writer, value.viewMode)
        writer.endObject()
    }

    /**
     * The returned text names only the adapted type, for error messages and debugging.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Article)"
    }
}
