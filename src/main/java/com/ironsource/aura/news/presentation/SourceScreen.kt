/*
 * Screens an action can come from, each paired with a lowercase name in screenName.
 */
package com.ironsource.aura.news.presentation

enum class SourceScreen(val screenName: String) {
    ONBOARDING("onboarding"),
    SETTINGS("settings"),
    FOR_YOU("for you"),
    EXPLORE("explore"),
    HEADLINES("headlines"),
    YOUR_DAILY_READ("your daily read"),
    WIDGET("widget"),
    NOTIFICATION("notification");
}
