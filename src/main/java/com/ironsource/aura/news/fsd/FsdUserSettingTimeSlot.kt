package com.ironsource.aura.news.fsd

import com.squareup.moshi.JsonClass
import fsdcore.TimeSlot
import java.time.LocalTime

@JsonClass(generateAdapter = true)
class FsdUserSettingTimeSlot(
    id: String,
    override val title: String,
    val startTime: LocalTime,
    val endTime: LocalTime,
) : TimeSlot {

    override val id: String = "content_screen_$id"

    override fun start(): LocalTime = startTime

    override fun end(): LocalTime = endTime
}
