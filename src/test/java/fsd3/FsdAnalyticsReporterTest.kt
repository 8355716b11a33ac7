package fsd3

import app.image.ExceptionHandledContext
import com.ironsource.aura.analytics.Event
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.EventRecorder
import com.ironsource.aura.news.di.appModule
import eligibility.FsdTestConfig
import fsd.LeaveReason
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import uuid.UuidProvider
import org.koin.core.qualifier.named
import com.ironsource.aura.news.analytics.di.analyticsModule

@RunWith(RobolectricTestRunner::class)
class FsdAnalyticsReporterTest {

    private val reported = LinkedBlockingQueue<Event>()
    private val recorder = EventRecorder(reported)

    @After
    fun tearDown() {
        Analytics.analyticsManager.removeReporter(recorder)
        stopKoin()
    }

    private fun next() = reported.poll(10, TimeUnit.SECONDS)!!.let { event -> event.name to event.dimensions.mapValues { it.value.value } }

    @Test
    fun stateReportsAndScreenLeavesReachTheAnalyticsWithTheirFsdDimensions() {
        startKoin { modules(appModule, analyticsModule, module { single<CoroutineScope> { ExceptionHandledContext() }; single(named("UUID_PROVIDER")) { UuidProvider { "uuid" } } }) }
        Analytics.analyticsManager.addReporter(recorder)
        val reporter = FsdAnalyticsReporter(FsdTestConfig().config)

        reporter.sendEvent("fsd state changed", "Scheduling -> WaitingForScreenOff", null, null, 2)
        val (name, dimensions) = next()
        assertEquals("fsd state changed", name)
        assertEquals("dev reports", dimensions["funnel"])
        assertEquals("Scheduling -> WaitingForScreenOff", dimensions["toggle"])
        assertEquals("2", dimensions["rating"])
        assertEquals(null, dimensions["dismiss_reason"])

        reporter.onContentClosed(LeaveReason.BackPressReason)
        val (leave, leaveDimensions) = next()
        assertEquals("fsd screen leave", leave)
        assertEquals("device back", leaveDimensions["dismiss_reason"])
        assertEquals("your daily read", leaveDimensions["screen"])
    }
}
