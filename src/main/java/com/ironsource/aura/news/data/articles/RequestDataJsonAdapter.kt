/*
 * Converts RequestData to and from a JSON object with Moshi, using one named field per property.
 * Each field is handled by a child adapter for its type, built once from the Moshi instance passed
 * in. fromJson gathers fields into local nullables and records in a bitmask which defaulted
 * properties were present. It then calls either the primary constructor or, by reflection, the
 * Kotlin default-arguments constructor, so that absent properties take their defaults. toJson
 * writes all eight names in a fixed order.
 */
package com.ironsource.aura.news.data.articles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestData>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articlesPerTopic",
        "topics",
        "offset",
        "msnTopArticles",
        "timeStamp",
        "market",
        "providers",
        "extraParams"
    )

    private val articlesPerTopicAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "articlesPerTopic")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "topics")

    /**
     * Uses the boxed Int type so that a JSON null can be read and written for offset and
     * msnTopArticles.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeStamp")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "providers")

    private val mapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                String::class.java
            ), emptySet(), "extraParams")

    /**
     * Reflective lookup is costly, so the constructor is found on first use and then reused;
     * volatile makes a stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RequestData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(RequestData)"
    }

    override fun fromJson(reader: JsonReader): RequestData {
        var articlesPerTopic: Int? = null
        var topics: String? = null
        var offset: Int? = null
        var msnTopArticles: Int? = null
        var timeStamp: Long? = null
        var market: String? = null
        var providers: String? = null
        var extraParams: Map<String, String>? = null
        // All bits start set. Reading a defaulted property clears its bit: msnTopArticles 8,
        // timeStamp 16, providers 64, extraParams 128. Any bit still set tells the defaults
        // constructor to use that property's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value for a non-null property fails at once, while a
                    // missing one fails only after the object has ended.
                    articlesPerTopic =
                        articlesPerTopicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articlesPerTopic",
                            "articlesPerTopic", reader)
                }
                1 -> {
                    topics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topics", "topics", reader)
                }
                2 -> {
                    // offset clears no bit, so whether it appears never affects which constructor
                    // path is taken.
                    offset = integerAdapter.fromJson(reader)
                }
                3 -> {
                    msnTopArticles = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    timeStamp = longAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market",
                        reader)
                }
                6 -> {
                    providers = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    extraParams =
                        mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraParams", "extraParams", reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was read, so the primary constructor can be used directly.
        if (mask0 == -217) {
            // -217 is -1 with 8+16+64+128 = 216 cleared, meaning all four defaulted properties
            // appeared; extraParams was read with a null check, so the cast holds on this path.
            return RequestData(
                articlesPerTopic = articlesPerTopic ?: throw Util.missingProperty("articlesPerTopic",
                    "articlesPerTopic", reader),
                topics = topics ?: throw Util.missingProperty("topics", "topics", reader),
                offset = offset,
                msnTopArticles = msnTopArticles,
                timeStamp = timeStamp,
                market = market ?: throw Util.missingProperty("market", "market", reader),
                providers = providers,
                extraParams = extraParams as Map<String, String>
            )
        } else {
            // For example, with timeStamp and providers absent, mask0 is -1 & ~8 & ~128 = -137.
            // Bits 16 and 64 stay set, so the constructor supplies defaults for those two. The
            // parameter list mirrors the property types, followed by the mask and a marker
            // argument.
            val localConstructor: Constructor<RequestData> =
                this.constructorRef ?: RequestData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Integer::class.java, Integer::class.java,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required properties are still checked here, and null is passed for the marker
            // parameter.
            return localConstructor.newInstance(
                articlesPerTopic ?: throw Util.missingProperty("articlesPerTopic", "articlesPerTopic", reader),
                topics ?: throw Util.missingProperty("topics", "topics", reader),
                offset,
                msnTopArticles,
                timeStamp,
                market ?: throw Util.missingProperty("market", "market", reader),
                providers,
                extraParams,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RequestData?) {
        // Only non-null values are written; a caller that needs to write null must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; the nullable child adapters hand that
        // null on to the writer.
        writer.beginObject()
        writer.name("articlesPerTopic")
        articlesPerTopicAdapter.toJson(writer, value.articlesPerTopic)
        writer.name("topics")
        stringAdapter.toJson(writer, value.topics)
        writer.name("offset")
        integerAdapter.toJson(writer, value.offset)
        writer.name("msnTopArticles")
        integerAdapter.toJson(writer, value.msnTopArticles)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value.timeStamp)
        writer.name("market")
        stringAdapter.toJson(writer, value.market)
        writer.name("providers")
        nullableStringAdapter.toJson(writer, value.providers)
        writer.name("extraParams")
        mapAdapter.toJson(writer, value.extraParams)
        writer.endObject()
    }
}
