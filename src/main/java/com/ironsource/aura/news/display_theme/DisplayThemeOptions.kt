package com.ironsource.aura.news.display_theme

/**
 * The display themes the user can choose; [theme] is the value kept under "app_display_theme".
 */
enum class DisplayThemeOptions(val theme: String) {
    SYSTEM_DEFAULT("system default"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        /** The option kept as [value]; the system default when none is kept. */
        @JvmStatic
        fun fromValue(value: String?): DisplayThemeOptions = values().firstOrNull { it.theme == value } ?: SYSTEM_DEFAULT
    }
}
