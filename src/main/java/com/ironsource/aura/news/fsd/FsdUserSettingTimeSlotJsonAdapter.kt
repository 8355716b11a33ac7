/*
 * Reads and writes FsdUserSettingTimeSlot as a JSON object with four keys. fromJson walks the
 * object once and matches each key against options by index. It builds the slot only after
 * endObject, so all four keys are required. toJson writes the same keys in the same order. Both
 * delegate adapters are obtained from the Moshi instance passed in.
 */
package com.ironsource.aura.news.fsd

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class FsdUserSettingTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<FsdUserSettingTimeSlot>() {

    /**
     * Indices 0 to 3 correspond to the when branches in fromJson, so reordering these names means
     * reordering those branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "title", "startTime", "endTime")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The given Moshi must supply a LocalTime adapter; this one adapter serves both startTime and
     * endTime.
     */
    val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, emptySet(), "startTime")

    override fun fromJson(reader: JsonReader): FsdUserSettingTimeSlot {
        var id: String? = null
        var title: String? = null
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    startTime = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }

                3 -> {
                    endTime = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                }

                -1 -> {
                    // selectName returns -1 for an unknown key, which is skipped along with its
                    // value, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null has already failed with unexpectedNull. A key that never appeared
        // fails here with missingProperty.
        return FsdUserSettingTimeSlot(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FsdUserSettingTimeSlot?) {
        // Null input is rejected here; wrapping this adapter with nullSafe() makes it write null
        // instead.
        val value_ = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // For example, a slot built from "morning" reports "content_screen_morning" and is written
        // back as "morning".
        writer.name("id")
        // written without the prefix, which the constructor adds again when it is read back
        stringAdapter.toJson(writer, value_.getId().removePrefix("content_screen_"))
        writer.name("title")
        stringAdapter.toJson(writer, value_.getTitle())
        writer.name("startTime")
        localTimeAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        localTimeAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FsdUserSettingTimeSlot)"
}
