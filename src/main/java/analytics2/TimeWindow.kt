package analytics2

import java.time.LocalTime

interface TimeWindow {
    val id: String
    val title: String
    fun getStart(): LocalTime
    fun getEnd(): LocalTime
}
