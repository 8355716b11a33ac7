package events

import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import dimensions.DimensionKeyProvider
import dimensions.DimensionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class DimensionSetTest {

    @Before
    fun setUp() {
        startKoin { modules(module { factory { DimensionKeyProvider() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mergingKeepsOneDimensionPerKindAndTheLaterValueWins() {
        val event = AnalyticsEvent2("settings click", true, true, null, dimensionSetOf(
                AnalyticsEvent.DimensionScreen("settings"),
                AnalyticsEvent.DimensionFunnel("onboarding"),
                AnalyticsEvent.DimensionFunnel("app product funnel")))
        val merged = DimensionSet().apply {
            addDimension(AnalyticsEvent.DimensionApp("news"))
            addDimension(AnalyticsEvent.DimensionScreen("feed"))
            addAllFrom(event.dimensions)
        }

        assertEquals(3, merged.size)
        assertTrue(AnalyticsEvent.DimensionScreen("settings") in merged)
        assertFalse(AnalyticsEvent.DimensionScreen("feed") in merged)
        assertTrue(merged.containsAll(listOf(AnalyticsEvent.DimensionApp("news"), AnalyticsEvent.DimensionFunnel("app product funnel"))))
    }

    @Test
    fun mapperReportsEachDimensionUnderItsKey() {
        val mapper = DimensionMapper(DimensionKeyProvider())
        val map = mapper.toMap(dimensionSetOf(AnalyticsEvent.DimensionArticleId("42"), AnalyticsEvent.SessionDuration(7L)))

        assertEquals(setOf("article_id", "session_duration"), map.keys)
        assertEquals("42", (map["article_id"] as Dimension.StringDimension).value)
        assertEquals(7L, map["session_duration"]!!.value)
        assertEquals("version_code", mapper.keyOf(UserProperty.VersionCode(10302000L)))
    }
}
