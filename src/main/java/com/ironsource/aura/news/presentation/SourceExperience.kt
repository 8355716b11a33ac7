/*
 * Maps between the entry-point strings used in analytics and SourceExperience values.
 * fromExperience matches the exact string, and toExperienceName returns the same string as each
 * constant's experience property.
 */
package com.ironsource.aura.news.presentation

import logging.Logger

enum class SourceExperience(val experience: String) {
    OPT_IN("opt in"),
    APP("app"),
    FSD("fsd"),
    WIDGET("widget"),
    NOTIFICATION("notification"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string logs an error and maps to
         * UNKNOWN, and "App" and even "unknown" itself both take this branch.
         */
        fun fromExperience(experience: String): SourceExperience {
            return when (experience) {
                OPT_IN.experience -> {
                    OPT_IN
                }
                APP.experience -> {
                    APP
                }
                FSD.experience -> {
                    FSD
                }
                WIDGET.experience -> {
                    WIDGET
                }
                NOTIFICATION.experience -> {
                    NOTIFICATION
                }
                else -> {
                    Logger.instance.error("Unknown entry point for $experience")
                    UNKNOWN
                }
            }
        }

        /**
         * The when covers every constant, so a new constant without a branch fails to compile.
         */
        fun toExperienceName(sourceExperience: SourceExperience): String = when (sourceExperience) {
            APP -> "app"
            FSD -> "fsd"
            WIDGET -> "widget"
            NOTIFICATION -> "notification"
            OPT_IN -> "opt in"
            UNKNOWN -> "unknown"
        }
    }
}
