package com.ironsource.aura.news.aura_sdk

import app.startup.MoshiJsonConverter
import aura.config.ConfigProvider
import com.friedpickle.newsroom.R
import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.kronos.source.ConfigSource
import com.ironsource.aura.news.fsd.FsdUserSettingTimeSlot
import com.ironsource.aura.news.fsd.KronosFSDConfig
import com.ironsource.aura.news.utils.LocalTimeAdapter
import com.squareup.moshi.Moshi
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val context = RuntimeEnvironment.getApplication()

    private class MapSource(private val values: Map<String, Any>) : ConfigSource {
        override fun getAny(key: String) = values[key]
        override fun getBoolean(key: String) = values[key] as Boolean?
        override fun getFloat(key: String) = values[key] as Float?
        override fun getInteger(key: String) = values[key] as Int?
        override fun getLong(key: String) = values[key] as Long?
        override fun getString(key: String) = values[key] as String?
        @Suppress("UNCHECKED_CAST")
        override fun getStringSet(key: String) = values[key] as Set<String>?
        override fun putAny(key: String, value: Any?) = Unit
        override fun putBoolean(key: String, value: Boolean?) = Unit
        override fun putFloat(key: String, value: Float?) = Unit
        override fun putInteger(key: String, value: Int?) = Unit
        override fun putLong(key: String, value: Long?) = Unit
        override fun putString(key: String, value: String?) = Unit
        override fun putStringSet(key: String, set: Set<String>?) = Unit
    }

    private fun init(vararg values: Pair<String, Any>) = Kronos.init {
        context = this@ConfigTest.context
        logging { jsonConverter = MoshiJsonConverter(Moshi.Builder().add(LocalTimeAdapter()).build()) }
        configSource { MapSource(mapOf(*values)) }
    }

    @Test
    fun valuesFallBackToTheClosureDefaults() {
        init()
        val config = ConfigProvider(context).config
        assertEquals(10, config.articlesPerPage)
        assertEquals(15L, config.articleTTLMin)
        assertEquals(context.getString(R.string.welcome_cta_text), config.welcomeCTAText)
        assertEquals("Technology", config.topics["technology"]?.title)
        assertEquals(null, config.notifications)
    }

    @Test
    fun sourceValuesAreUsedWithinTheirConstraints() {
        init("articlesPerPage" to 20, "forYouArticlesPerPage" to 51, "articleTTL" to 0L, "maxSessionTimeMinutes" to 30,
            "exploreTopics" to "[\"world\"]", "headlinesTopics" to "not json", "exploreHighlightSize" to "five")
        val config = ConfigProvider(context).config
        assertEquals(20, config.articlesPerPage)
        assertEquals(10, config.forYouArticlesPerPage)
        assertEquals(15L, config.articleTTLMin)
        assertEquals(30, config.maxSessionTimeMinutes)
        assertEquals(5, config.exploreHighlightSize)
        assertEquals(listOf("world"), config.exploreTopics)
        assertEquals(listOf("trending", "latest", "local", "breaking"), config.headlinesTopics)
    }

    @Test
    fun fsdValuesAreAdaptedFromTheirRawForm() {
        init("fsdEnabledDays" to setOf("Mon", "someday"), "fsdStartTime" to "07:30", "fsdOptInImplementation" to "web",
            "fsdUserSettingTimeSlots" to """[{"id":"dawn","title":"Dawn","startTime":"05:00","endTime":"06:00"}]""")
        val fsd = KronosFSDConfig(context, ConfigProvider(context))
        assertEquals(setOf(Day.MON), fsd.fsdEnabledDays)
        assertEquals(LocalTime.of(7, 30), fsd.fsdStartTime)
        assertEquals(OptInImplementation.WEB, fsd.fsdOptInImplementation)
        assertEquals(listOf("content_screen_dawn"), fsd.fsdUserSettingTimeSlots.map { it.id })
        assertEquals(LocalTime.of(5, 0), fsd.fsdUserSettingTimeSlots[0].start)
        val slotAdapter = Moshi.Builder().add(LocalTimeAdapter()).build().adapter(FsdUserSettingTimeSlot::class.java)
        assertEquals("content_screen_dawn", slotAdapter.fromJson(slotAdapter.toJson(fsd.fsdUserSettingTimeSlots[0]))!!.id)
        assertEquals(true, fsd.fsdEnabled)
    }
}
