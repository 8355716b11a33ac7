package app.optin

import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.time.LocalDate
import java.time.LocalDateTime

import com.squareup.moshi.Types

import logging.Logger2

class SharedPrefsFsdStore(
    @JvmField val prefs: SharedPreferences,
    moshi: Moshi
) : FsdPreferences {

    companion object {
        private const val FSD_OPT_IN_SHOWN_TIMES = "FSD_OPT_IN_SHOWN_TIMES"
        private const val FSD_OPT_IN_SHOWN_VARIANTS = "FSD_OPT_IN_SHOWN_VARIANTS"
        private const val FSD_LAST_SHOWN_OPT_IN_TIME = "FSD_LAST_SHOWN_OPT_IN_TIME"
        private const val FSD_LAST_SHOWN_COUNT_TIME = "FSD_LAST_SHOWN_COUNT_TIME"
        private const val FSD_SHOWN_COUNT_DATE = "FSD_SHOWN_COUNT_DATE"
        private const val FSD_SHOWN_COUNT_KEY = "FSD_SHOWN_COUNT_KEY"
        private const val FSD_OPT_IN_CONFIRMED_KEY = "FSD_OPT_IN_CONFIRMED_KEY"
        private const val LAST_OPT_IN_TOPIC = "LAST_OPT_IN_TOPIC"
        private const val LAST_OPT_IN_TOPIC_PREFIX = "LAST_OPT_IN_TOPIC_PREFIX"
        private const val LAST_EXPERIENCE_TOPIC = "LAST_EXPERIENCE_TOPIC"
        private const val LAST_EXPERIENCE_TOPIC_PREFIX = "LAST_EXPERIENCE_TOPIC_PREFIX"
        private const val LAST_STATE = "LAST_STATE"

        private const val DEV_REPORT_ID = "DEV_REPORT_ID"
        private const val RESTART_COUNT = "RESTART_COUNT"
        private const val ACTIVATION_DATES = "ACTIVATION_DATES"
        private const val FSD_TIME_SLOT_PREFIX = "FSD_TIME_SLOT_PREFIX_"

        private const val LAST_NUMBER_OF_FSD_TOPICS = "LAST_NUMBER_OF_FSD_TOPICS"
        private const val LAST_NUMBER_OF_OPT_IN_TOPICS = "LAST_NUMBER_OF_OPT_IN_TOPICS"

        private const val USER_DENIED_FSD_OPT_IN = "USER_DENIED_FSD_OPT_IN"
    }

    @JvmField
    val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    // write fsd state
    override fun setLastState(value: String) {
        prefs.edit().putString(LAST_STATE, value).apply()
    }

    override fun setLastExperienceTopic(topic: String) {
        prefs.edit().putString(LAST_EXPERIENCE_TOPIC, topic).apply()
    }

    override fun setLastExperienceTopicPrefix(topicPrefix: String) {
        prefs.edit().putString(LAST_EXPERIENCE_TOPIC_PREFIX, topicPrefix).apply()
    }

    override fun setLastOptInTopic(topic: String) {
        prefs.edit().putString(LAST_OPT_IN_TOPIC, topic).apply()
    }

    override fun setLastOptInTopicPrefix(topicPrefix: String) {
        prefs.edit().putString(LAST_OPT_IN_TOPIC_PREFIX, topicPrefix).apply()
    }

    override fun setLastNumberOfFsdTopics(number: Int) {
        prefs.edit().putInt(LAST_NUMBER_OF_FSD_TOPICS, number).apply()
    }

    override fun setLastNumberOfOptInTopics(number: Int) {
        prefs.edit().putInt(LAST_NUMBER_OF_OPT_IN_TOPICS, number).apply()
    }

    override fun setDevReportId(id: Int) {
        prefs.edit().putInt(DEV_REPORT_ID, id).apply()
    }

    override fun setFsdTimeSlotEnabled(id: String, enabled: Boolean) {
        prefs.edit().putBoolean(FSD_TIME_SLOT_PREFIX + id, enabled).apply()
    }

    override fun setUserDeniedFsdOptIn(denied: Boolean) {
        prefs.edit().putBoolean(USER_DENIED_FSD_OPT_IN, denied).apply()
    }

    override fun setFsdShownCount(count: Int) {
        Logger2.log("setting fsd shown count: $count")
        prefs.edit().putInt(FSD_SHOWN_COUNT_KEY, count).apply()
    }

    override fun setFsdOptInConfirmed(confirmed: Boolean) {
        prefs.edit().putBoolean(FSD_OPT_IN_CONFIRMED_KEY, confirmed).apply()
    }

    override fun setFsdOptInShownVariants(variants: List<String>) {
        prefs.edit()
            .putString(FSD_OPT_IN_SHOWN_VARIANTS, stringListAdapter.toJson(variants))
            .apply()
    }

    override fun setFsdShownCountDate(date: LocalDate) {
        prefs.edit().putString(FSD_SHOWN_COUNT_DATE, date.toString()).apply()
    }

    override fun setFsdLastShownCountTime(currentDateTime: LocalDateTime) {
        Logger2.log("setting fsd last shown time: $currentDateTime")
        prefs.edit().putString(FSD_LAST_SHOWN_COUNT_TIME, currentDateTime.toString()).apply()
    }

    override fun setFsdLastShownOptInTime(currentDateTime: LocalDateTime) {
        Logger2.log("setting fsd last shown time: $currentDateTime")
        prefs.edit().putString(FSD_LAST_SHOWN_OPT_IN_TIME, currentDateTime.toString()).apply()
    }

    // read fsd state
    override fun getLastState(): String = prefs.getString(LAST_STATE, "") ?: ""

    override fun getLastExperienceTopic(): String = prefs.getString(LAST_EXPERIENCE_TOPIC, "") ?: ""

    override fun getLastExperienceTopicPrefix(): String = prefs.getString(LAST_EXPERIENCE_TOPIC_PREFIX, "") ?: ""

    override fun getLastOptInTopic(): String = prefs.getString(LAST_OPT_IN_TOPIC, "") ?: ""

    override fun getLastOptInTopicPrefix(): String = prefs.getString(LAST_OPT_IN_TOPIC_PREFIX, "") ?: ""

    override fun getLastNumberOfFsdTopics(): Int = prefs.getInt(LAST_NUMBER_OF_FSD_TOPICS, 0)

    override fun getLastNumberOfOptInTopics(): Int = prefs.getInt(LAST_NUMBER_OF_OPT_IN_TOPICS, 0)

    override fun getFsdShownCount(): Int = prefs.getInt(FSD_SHOWN_COUNT_KEY, 0)

    override fun getDevReportId(): Int = prefs.getInt(DEV_REPORT_ID, 0)

    override fun getRestartCount(): Int = prefs.getInt(RESTART_COUNT, 0)

    override fun getActivationDates(): List<LocalDateTime> =
        prefs.getStringSet(ACTIVATION_DATES, emptySet())!!.map { LocalDateTime.parse(it) }.sorted()

    override fun setRestartCount(count: Int) {
        prefs.edit().putInt(RESTART_COUNT, count).apply()
    }

    override fun isFsdTimeSlotEnabled(id: String): Boolean {
        return prefs.getBoolean(FSD_TIME_SLOT_PREFIX + id, true)
    }

    override fun isUserDeniedFsdOptIn(): Boolean {
        return prefs.getBoolean(USER_DENIED_FSD_OPT_IN, false)
    }

    override fun isFsdOptInConfirmed(): Boolean = prefs.getBoolean(FSD_OPT_IN_CONFIRMED_KEY, false)

    override fun getFsdOptInShownVariants(): List<String> {
        val current = prefs.getString(FSD_OPT_IN_SHOWN_VARIANTS, "[]")!!
        val variantsList = stringListAdapter.fromJson(current)!!
        Logger2.log("returning variants: $variantsList")
        return variantsList
    }

    override fun getFsdShownCountDate(): LocalDate {
        val current = prefs.getString(FSD_SHOWN_COUNT_DATE, null)
        return current?.let { LocalDate.parse(current) } ?: LocalDate.now().also {
            setFsdShownCountDate(it)
        }
    }

    override fun getFsdLastShownCountTime(): LocalDateTime {
        val current = prefs.getString(FSD_LAST_SHOWN_COUNT_TIME, null)
        return current?.let { LocalDateTime.parse(current) } ?: LocalDateTime.MIN.also {
            setFsdLastShownCountTime(it)
        }
    }

    override fun getFsdLastShownOptInTime(): LocalDateTime {
        val current = prefs.getString(FSD_LAST_SHOWN_OPT_IN_TIME, null)
        return current?.let { LocalDateTime.parse(current) } ?: LocalDateTime.MIN.also {
            setFsdLastShownOptInTime(it)
        }
    }

    override fun getFsdOptInShownTimes(): Set<LocalDateTime> {
        val current =
            prefs.getStringSet(FSD_OPT_IN_SHOWN_TIMES, emptySet())
                ?: return emptySet()
        return current.map { dateTimeAsString ->
            LocalDateTime.parse(dateTimeAsString)
        }.toSet()
    }

    override fun setFsdOptInShownTimes(times: Set<LocalDateTime>) {
        prefs.edit().putStringSet(
            FSD_OPT_IN_SHOWN_TIMES, times.map { it.toString() }.toSet()
        ).apply()
    }
}
