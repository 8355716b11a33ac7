/*
 * A user-setting time slot that Moshi can serialize and that exposes its fields through
 * TimeWindow.
 */
package com.ironsource.aura.news.fsd

import analytics2.TimeWindow
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
class FsdUserSettingTimeSlot(
    id: String,
    private val title: String,
    val startTime: LocalTime,
    val endTime: LocalTime,
) : TimeWindow {

    /**
     * The prefix is added on construction, so an id of "morning" is reported as
     * "content_screen_morning".
     */
    private val id: String = "content_screen_$id"

    override fun getId(): String = id

    override fun getTitle(): String = title

    override fun getStart(): LocalTime = startTime

    override fun getEnd(): LocalTime = endTime
}
