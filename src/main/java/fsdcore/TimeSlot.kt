package fsdcore

import java.time.LocalTime

/** A named daily time window in which FSD content may be shown; it may wrap past midnight. */
interface TimeSlot {
    val id: String
    val title: String
    fun start(): LocalTime
    fun end(): LocalTime
}
