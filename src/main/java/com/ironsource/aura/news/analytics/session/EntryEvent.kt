package com.ironsource.aura.news.analytics.session

/**
 * Enum class representing the types of session entry events.
 *
 * @property value The string representation of the event type.
 */
public enum class EntryEvent(public val value: String) {
    /**
     * Indicates the start of a user session.
     */
    START("start"),

    /**
     * Indicates the end of a user session.
     */
    FINISH("finish")
}
