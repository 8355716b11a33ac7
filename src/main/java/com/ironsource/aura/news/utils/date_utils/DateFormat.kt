/*
 * Named date pattern strings, where MM is month, mm is minutes and SSS is milliseconds.
 */
package com.ironsource.aura.news.utils.date_utils

enum class DateFormat(val format: String) {
    FULL_MONTH_FORMAT("MMMM dd, yyyy"),
    YEAR_MONTH_DAY_FORMAT("yyyy-MM-dd"),
    DETAILED_HOUR_FORMAT("yyyy-MM-dd HH:mm:ss.SSS")
}
