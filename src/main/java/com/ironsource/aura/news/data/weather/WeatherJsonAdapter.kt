/*
 * Reads and writes Weather objects as JSON for Moshi. fromJson walks the object once, matching
 * each name against a fixed options list and storing values in nullable locals, then builds a
 * Weather; toJson writes all eight fields in a fixed order. A bit mask records whether the only
 * defaulted parameter, image, was present, which decides between calling the constructor directly
 * and calling Kotlin's defaults constructor by reflection. That reflective constructor is looked
 * up once and kept in a field shared across calls.
 */
package com.ironsource.aura.news.data.weather

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class WeatherJsonAdapter(moshi: Moshi) : JsonAdapter<Weather>() {
    /**
     * Index order here matches the when branches in fromJson; selectName returns the position of a
     * matching name or -1.
     */
    private val options = JsonReader.Options.of("city", "description", "image",
        "temperature", "unit", "weatherIcon", "isDayTime", "url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "city")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "image")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "temperature")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "isDayTime")

    /**
     * Cached after the first reflective lookup; volatile so other threads see it, and a race at
     * worst repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Weather>? = null
    override fun fromJson(reader: JsonReader): Weather {
        var city: String? = null
        var description: String? = null
        var image: String? = null
        var temperature: Int? = null
        var unit: String? = null
        var weatherIcon: Int? = null
        var isDayTime: Boolean? = null
        var url: String? = null
        // Every bit starts set, meaning use the default; clearing bit 2 (value 4) marks image, the
        // third parameter, as supplied.
        var mask0 = -1
        reader.beginObject()
        // If a name repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field fails here with unexpectedNull; a
                // field that is absent fails later with missingProperty.
                0 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                    "city", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                2 -> {
                    // A null image is accepted and still counts as present, so the mask bit is
                    // cleared either way.
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> temperature = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("temperature", "temperature", reader)
                4 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                    "unit", reader)
                5 -> weatherIcon = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("weatherIcon", "weatherIcon", reader)
                6 -> isDayTime = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isDayTime", "isDayTime", reader)
                7 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)
            }
        }
        reader.endObject()
        // E.g. if image appeared, -1 and 0xfffffffb leaves 0xfffffffb and this branch runs; if it
        // never appeared mask0 stays -1 and the reflective path applies the default.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Weather(
                city = city ?: throw Util.missingProperty("city", "city", reader),
                description = description ?: throw Util.missingProperty("description",
                    "description", reader),
                image = image,
                temperature = temperature ?: throw Util.missingProperty("temperature",
                    "temperature", reader),
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
                weatherIcon = weatherIcon ?: throw Util.missingProperty("weatherIcon",
                    "weatherIcon", reader),
                isDayTime = isDayTime ?: throw Util.missingProperty("isDayTime", "isDayTime",
                    reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Weather>
            = this.constructorRef ?: Weather::class.java.getDeclaredConstructor(String::class.java
                    , String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameters, then the mask, whose set bit 2 tells the
            // constructor to use image's default, then a null marker slot.
            return localConstructor.newInstance(
                city ?: throw Util.missingProperty("city", "city", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                image,
                temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
                unit ?: throw Util.missingProperty("unit", "unit", reader),
                weatherIcon ?: throw Util.missingProperty("weatherIcon", "weatherIcon", reader),
                isDayTime ?: throw Util.missingProperty("isDayTime", "isDayTime", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Weather?) {
        // Only non-null values are written; nullable callers need nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("temperature")
        intAdapter.toJson(writer, value.temperature)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.name("weatherIcon")
        intAdapter.toJson(writer, value.weatherIcon)
        writer.name("isDayTime")
        booleanAdapter.toJson(writer, value.isDayTime)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Weather)"
}
