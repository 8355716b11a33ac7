/*
 * Holds notification settings, all optional: lists of NotificationData keyed by string, a rest
 * time and a maximum retry count.
 */
package com.ironsource.aura.news.data.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsConfig (
    @Json(name = "notificationsDays")
    val notificationsDays: Map<String, List<NotificationData>>?,
    @Json(name = "restTime")
    val restTime: Long?,
    @Json(name = "maxNotificationRetries")
    val maxNotificationRetries: Int?)
