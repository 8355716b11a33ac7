package com.ironsource.aura.news.ads.preload

/**
 * Enumerates five triggers, each paired with a fixed lowercase string.
 */
enum class PreloadTrigger(val value : String) {
    APP("app"),
    FSD("fsd"),
    NOTIFICATION("notification"),
    INTERSTITIAL("interstitial"),
    WIDGET("widget")
}
