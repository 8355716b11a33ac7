package com.ironsource.aura.news.widget.ui

/**
 * Reason a widget refresh was requested, with its text label in [value].
 */
enum class RefreshReason(val value: String) {
    UPDATE_INTERVAL("update interval"),
    USER_REFRESH_CLICKED("user refresh clicked"),
    WIDGET_ENABLED("first widget enabled"),
    SIZE_CHANGED("size changed")
}
