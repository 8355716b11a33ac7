/*
 * Converts AdsPolicyConfig to and from a JSON object with Moshi, matching the three keys by their
 * index in options. While reading, it tracks which keys appeared in a bit mask. When all three
 * keys appear, it calls the public constructor. Otherwise a reflected Kotlin default-arguments
 * constructor fills each missing field from the data class default. Writing always emits all three
 * keys, and one retry adapter serves both retry fields.
 */
package com.ironsource.aura.news.ads

import com.ironsource.aura.news.ads.preload.AdsRetryConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsPolicyConfigJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdsPolicyConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "adPreloadTTLMinutes",
            "realtime",
            "preload")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.java,
            emptySet(), "adPreloadTTLMinutes")


    private val retryConfigAdapter: JsonAdapter<AdsRetryConfig> = moshi.adapter(
            AdsRetryConfig::class.java,
            emptySet(),
            "realtime")

    /**
     * The reflected default-arguments constructor, looked up on the first partial object and
     * reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AdsPolicyConfig>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdsPolicyConfig)"
    }

    override fun fromJson(reader: JsonReader): AdsPolicyConfig {
        // These values are only placeholders: a key that never appears keeps its mask bit set, so
        // the constructor below swaps this 0 or null for the declared default.
        var adPreloadTTLMinutes: Long? = 0L
        var realtime: AdsRetryConfig? = null
        var preload: AdsRetryConfig? = null
        reader.beginObject()
        // Starts with all bits set, and bits 0, 1 and 2 are cleared as adPreloadTTLMinutes,
        // realtime and preload are read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    adPreloadTTLMinutes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "adPreloadTTLMinutes",
                            "adPreloadTTLMinutes",
                            reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    realtime = retryConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "realtime",
                            "realtime",
                            reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    preload = retryConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "preload",
                            "preload",
                            reader
                    )
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -8 means bits 0 to 2 are all cleared, so every key was present.
        return if (mask == -8) {
            AdsPolicyConfig(
                    adPreloadTTLMinutes!!,
                    realtime!!,
                    preload!!
            )
        } else {
            val localConstructor = constructorRef
                    ?: AdsPolicyConfig::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            AdsRetryConfig::class.java,
                            AdsRetryConfig::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // For example, if only realtime is present, the mask is -1 and not 2 = -3, so bits 0
            // and 2 stay set and the constructor uses 360 and AdsRetryConfig() for the other two
            // fields; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    adPreloadTTLMinutes,
                    realtime,
                    preload,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdsPolicyConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adPreloadTTLMinutes")
        longAdapter.toJson(writer, value_.adPreloadTTLMinutes)
        writer.name("realtime")
        retryConfigAdapter.toJson(writer, value_.realtime)
        writer.name("preload")
        retryConfigAdapter.toJson(writer, value_.preload)
        writer.endObject()
    }
}
