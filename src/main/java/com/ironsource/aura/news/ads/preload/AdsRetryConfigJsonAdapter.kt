/*
 * Converts AdsRetryConfig to and from JSON with Moshi. While reading, a bit mask records which of
 * the four known keys appeared. When all four are present, the data class constructor is called
 * directly. Otherwise Kotlin's default-argument constructor is looked up by reflection, cached,
 * and given the mask so that absent fields take their declared defaults. Writing always emits all
 * four keys in a fixed order.
 */
package com.ironsource.aura.news.ads.preload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdsRetryConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdsRetryConfig>() {

  /**
   * The key order here fixes the indexes that selectName returns, and the when branches in
   * fromJson match them as 0 through 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "retryLoadingAdsEnabled", "adRetryPolicySecondDiff", "adRetryPolicyMultiplier",
      "adRetryPolicyMaxTimes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "retryLoadingAdsEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "adRetryPolicySecondDiff")

  /**
   * Cached after the first reflective lookup; if several calls arrive at the same time, each may
   * simply look it up again.
   */
  @Volatile
  private var constructorRef: Constructor<AdsRetryConfig>? = null

  override fun fromJson(reader: JsonReader): AdsRetryConfig {
    // These placeholders are used only for keys that were absent, and the default-argument
    // constructor replaces them with the defaults.
    var retryLoadingAdsEnabled: Boolean? = false
    var adRetryPolicySecondDiff: Int? = 0
    var adRetryPolicyMultiplier: Int? = 0
    var adRetryPolicyMaxTimes: Int? = 0
    // All bits start set; reading a key clears its bit, from 0x1 to 0x8 in options order.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a known key throws instead of falling back to the default; if a key
          // repeats, the later value overwrites the earlier one.
          retryLoadingAdsEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.missingProperty("retryLoadingAdsEnabled", "retryLoadingAdsEnabled", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          adRetryPolicySecondDiff = intAdapter.fromJson(reader) ?: throw
              Util.missingProperty("adRetryPolicySecondDiff", "adRetryPolicySecondDiff", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          adRetryPolicyMultiplier = intAdapter.fromJson(reader) ?: throw
              Util.missingProperty("adRetryPolicyMultiplier", "adRetryPolicyMultiplier", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          adRetryPolicyMaxTimes = intAdapter.fromJson(reader) ?: throw
              Util.missingProperty("adRetryPolicyMaxTimes", "adRetryPolicyMaxTimes", reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Only the low four bits can be cleared, so 0xfffffff0 means every key was read. For example,
    // if only adRetryPolicyMaxTimes is present the mask is 0xfffffff7, the else branch runs, and
    // the first three fields take their defaults.
    return if (mask == 0xfffffff0.toInt()) {
      AdsRetryConfig(
          retryLoadingAdsEnabled = retryLoadingAdsEnabled!!,
          adRetryPolicySecondDiff = adRetryPolicySecondDiff!!,
          adRetryPolicyMultiplier = adRetryPolicyMultiplier!!,
          adRetryPolicyMaxTimes = adRetryPolicyMaxTimes!!
      )
    } else {
      val localConstructor: Constructor<AdsRetryConfig> = constructorRef ?:
          AdsRetryConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // The trailing null fills the marker parameter that this constructor signature requires.
      localConstructor.newInstance(
          retryLoadingAdsEnabled,
          adRetryPolicySecondDiff,
          adRetryPolicyMultiplier,
          adRetryPolicyMaxTimes,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdsRetryConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retryLoadingAdsEnabled")
    booleanAdapter.toJson(writer, value.retryLoadingAdsEnabled)
    writer.name("adRetryPolicySecondDiff")
    intAdapter.toJson(writer, value.adRetryPolicySecondDiff)
    writer.name("adRetryPolicyMultiplier")
    intAdapter.toJson(writer, value.adRetryPolicyMultiplier)
    writer.name("adRetryPolicyMaxTimes")
    intAdapter.toJson(writer, value.adRetryPolicyMaxTimes)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AdsRetryConfig").append(')')
  }
}
