/*
 * Builds the default list of six time slots. Each slot has an id, a localized label read through
 * the given Context, and a start and an end time. Together the slots run back to back from 06:00
 * through 22:00 and on to the next 06:00, covering the whole day.
 */
package com.ironsource.aura.news.fsd

import android.content.Context
import com.ironsource.aura.kronos.config.Config
import java.time.LocalTime

/**
 * Holds a Context because the slot labels are resolved from string resources each time invoke
 * runs.
 */
internal class KronosFSDConfigFsdUserSettingTimeSlotsClosure2(private val context: Context  ) :
  (Config) -> Unit {
override fun invoke(p1: Config){
// Each slot's end equals the next slot's start; for example, 10:00 closes morning and opens
// late-morning. Only nighttime has an end earlier than its start.
p1.setDefault(listOf(*arrayOf(FsdUserSettingTimeSlot("morning" , context.getString(
    com . friedpickle.newsroom.R.string.morning),LocalTime . of( 6, 0),LocalTime . of( 10, 0)),
FsdUserSettingTimeSlot("late-morning" , context.getString(
com . friedpickle.newsroom.R.string.late_morning),LocalTime . of( 10, 0),LocalTime . of( 12, 0)),
FsdUserSettingTimeSlot("afternoon" , context.getString(
com . friedpickle.newsroom.R.string.afternoon),LocalTime . of( 12, 0),LocalTime . of( 17, 0)),
FsdUserSettingTimeSlot("early-evening" , context.getString(
com . friedpickle.newsroom.R.string.early_evening),LocalTime . of( 17, 0),LocalTime . of( 19, 0)),
FsdUserSettingTimeSlot("late-evening" , context.getString(
com . friedpickle.newsroom.R.string.late_evening),LocalTime . of( 19, 0),LocalTime . of( 22, 0)),
    //Ends the next morning, past midnight
    FsdUserSettingTimeSlot("nighttime" , context.getString(
        com . friedpickle.newsroom.R.string.nighttime),LocalTime . of( 22, 0),LocalTime . of( 6, 0)),)))}


}
