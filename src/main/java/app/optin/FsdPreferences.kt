package app.optin

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Stores and accesses FSD related data.
 */
interface FsdPreferences {

    fun setFsdOptInShownVariants(variants: List<String>)

    fun getFsdOptInShownVariants(): List<String>

    /**
     * Sets user denied the FSD opt-in.
     */
    fun setUserDeniedFsdOptIn(denied: Boolean)

    fun isUserDeniedFsdOptIn(): Boolean

    /**
     * Sets the last topic that was shown for the state where the user had to opt in for FSD.
     */
    fun setLastOptInTopic(topic: String)

    /**
     * Sets the last topic (prefix) that was shown for the state where the user had to opt in for FSD.
     */
    fun setLastOptInTopicPrefix(topicPrefix: String)

    /**
     * Sets the last topic (prefix) that was shown for the state where the user already opted in for FSD.
     */
    fun setLastExperienceTopicPrefix(topicPrefix: String)

    /**
     * Sets the last topic that was shown for the state where the user already opted in for FSD.
     */
    fun setLastExperienceTopic(topic: String)

    /**
     * Gets the last topic that was shown for the state where the user had to opt in for FSD.
     */
    fun getLastOptInTopic(): String

    /**
     * Gets the last topic (prefix) that was shown for the state where the user had to opt in for FSD.
     */
    fun getLastOptInTopicPrefix(): String

    /**
     * Gets the last topic (prefix) that was shown for the state where the user already opted in for FSD.
     */
    fun getLastExperienceTopicPrefix(): String

    /**
     * Gets the last topic that was shown for the state where the user already opted in for FSD.
     */
    fun getLastExperienceTopic(): String

    fun setLastNumberOfFsdTopics(number: Int)

    fun getLastNumberOfFsdTopics(): Int

    fun setLastNumberOfOptInTopics(number: Int)

    fun getLastNumberOfOptInTopics(): Int

    fun setLastState(value: String)

    fun getLastState(): String

    fun setDevReportId(id: Int)

    fun getRestartCount(): Int

    /**
     * Returns the device activation dates known to FSD, the first one first.
     */
    fun getActivationDates(): List<LocalDateTime>

    fun setRestartCount(count: Int)

    fun getDevReportId(): Int

    fun setFsdTimeSlotEnabled(id: String, enabled: Boolean)

    fun isFsdTimeSlotEnabled(id: String): Boolean

    /**
     * Sets the date for the FSD "shown count".
     */
    fun setFsdShownCountDate(date: LocalDate)

    /**
     * Returns the date for the FSD "shown count".
     */
    fun getFsdShownCountDate(): LocalDate

    /**
     * Sets the count of how many times FSD was shown.
     */
    fun setFsdShownCount(count: Int)

    /**
     * Returns the count of how many times FSD was shown.
     */
    fun getFsdShownCount(): Int

    /**
     * Sets the date and time when FSD was last shown to the user with opt-in.
     */
    fun setFsdLastShownOptInTime(currentDateTime: LocalDateTime)

    /**
     * Returns the date and time when FSD was last shown to the user with opt-in.
     */
    fun getFsdLastShownOptInTime(): LocalDateTime

    /**
     * Sets the date and time when FSD was last shown to the user with count.
     */
    fun setFsdLastShownCountTime(currentDateTime: LocalDateTime)

    /**
     * Returns the date and time when FSD was last shown to the user with count.
     */
    fun getFsdLastShownCountTime(): LocalDateTime

    /**
     * Sets "set of times" when opt-in card was shown.
     */
    fun setFsdOptInShownTimes(times: Set<LocalDateTime>)

    /**
     * Returns "set of times" when opt-in card was shown.
     */
    fun getFsdOptInShownTimes(): Set<LocalDateTime>

    /**
     * Sets FSD opt-in confirmed state.
     */
    fun setFsdOptInConfirmed(confirmed: Boolean)

    /**
     * Returns FSD opt-in confirmed state.
     */
    fun isFsdOptInConfirmed(): Boolean

}
