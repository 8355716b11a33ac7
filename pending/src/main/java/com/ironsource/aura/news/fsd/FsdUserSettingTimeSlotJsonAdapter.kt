package com.ironsource.aura.news.fsd

import com.squareup.moshi.JsonReader
import com.squareup.moshi.k_2
import com.squareup.moshi.p_2
import java.time.LocalTime
import vf.b_2

class FsdUserSettingTimeSlotJsonAdapter(moshi: p_2) : k_2<FsdUserSettingTimeSlot>() {

    val options: JsonReader.a_2 = JsonReader.a_2.a("id", "title", "startTime", "endTime")
    val stringAdapter: k_2<String> = moshi.d(String::class.java, emptySet(), "id")
    val localTimeAdapter: k_2<LocalTime> = moshi.d(LocalTime::class.java, emptySet(), "startTime")

    override fun a(reader: JsonReader): FsdUserSettingTimeSlot {
        var id: String? = null
        var title: String? = null
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        reader.d()
        while (reader.y()) {
            when (reader.w0(options)) {
                0 -> {
                    id = stringAdapter.a(reader) ?: throw b_2.o("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.a(reader) ?: throw b_2.o("title", "title", reader)
                }

                2 -> {
                    startTime = localTimeAdapter.a(reader) ?: throw b_2.o("startTime", "startTime", reader)
                }

                3 -> {
                    endTime = localTimeAdapter.a(reader) ?: throw b_2.o("endTime", "endTime", reader)
                }

                -1 -> {
                    reader.y0()
                    reader.z0()
                }
            }
        }
        reader.s()
        return FsdUserSettingTimeSlot(
            id = id ?: throw b_2.h("id", "id", reader),
            title = title ?: throw b_2.h("title", "title", reader),
            startTime = startTime ?: throw b_2.h("startTime", "startTime", reader),
            endTime = endTime ?: throw b_2.h("endTime", "endTime", reader),
        )
    }

    override fun f(writer: tf.k_2, value: FsdUserSettingTimeSlot?) {
        val value_ = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.d()
        writer.B("id")
        stringAdapter.f(writer, value_.id)
        writer.B("title")
        stringAdapter.f(writer, value_.title)
        writer.B("startTime")
        localTimeAdapter.f(writer, value_.startTime)
        writer.B("endTime")
        localTimeAdapter.f(writer, value_.endTime)
        writer.x()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FsdUserSettingTimeSlot)"
}
