package com.ironsource.aura.news.fsd

import analytics2.TimeWindow
import java.time.LocalTime
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FsdUserSettingTimeSlot(
    id: String,
    override val title: String,
    val startTime: LocalTime,
    val endTime: LocalTime,
) : TimeWindow {

    override val id: String = "content_screen_$id"

    override fun getStart(): LocalTime = startTime

    override fun getEnd(): LocalTime = endTime
}
