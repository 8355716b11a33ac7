@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package eligibility

import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.fsd.service.DailyCapConstraint as ContentDailyCapConstraint
import com.ironsource.aura.fsd.service.EnabledDaysConstraint
import com.ironsource.aura.fsd.service.FSDEligibilityCheckerCheckEligibilityClosure2
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.service.IntervalTimeConstraint
import com.ironsource.aura.fsd.service.StartTimeConstraint
import com.ironsource.aura.news.fsd.FsdUserSettingTimeSlot
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EligibilityRulesTest {

    private val prefs = FsdTestConfig.preferences()

    private fun eligible(constraint: EligibilityConstraint) = runBlocking { constraint.isValid() } is EligibilityResult.Eligible

    @Test
    fun startTimeAndWeekdays() {
        val config = FsdTestConfig("getFsdStartTime" to LocalTime.MIN)
        assertTrue(eligible(StartTimeConstraint(config)))
        config.values["getFsdStartTime"] = LocalTime.MAX
        assertTrue(!eligible(StartTimeConstraint(config)))

        val today = Day.values()[LocalDate.now().dayOfWeek.value % 7]
        config.values["getFsdEnabledDays"] = setOf(today)
        assertTrue(eligible(EnabledDaysConstraint(config)))
        config.values["getFsdEnabledDays"] = Day.values().toSet() - today
        assertTrue(!eligible(EnabledDaysConstraint(config)))
        config.values["getFsdEnabledDays"] = emptySet<Day>()
        assertTrue(!eligible(EnabledDaysConstraint(config)))
    }

    @Test
    fun dailyCapsCountTodayOnly() {
        val config = FsdTestConfig("getFsdDailyCap" to 2, "getFsdOptInDailyCap" to 1)
        prefs.setFsdShownCount(2)
        prefs.setFsdShownCountDate(LocalDate.now().minusDays(1))
        assertTrue(eligible(ContentDailyCapConstraint(config, prefs)))
        assertEquals(0, prefs.getFsdShownCount())
        prefs.setFsdShownCount(1)
        assertTrue(eligible(ContentDailyCapConstraint(config, prefs)))
        prefs.setFsdShownCount(2)
        assertTrue(!eligible(ContentDailyCapConstraint(config, prefs)))

        prefs.setFsdOptInShownTimes(setOf(LocalDateTime.now().minusDays(1)))
        assertTrue(eligible(DailyCapConstraint(prefs, config)))
        prefs.setFsdOptInShownTimes(setOf(LocalDateTime.now()))
        assertTrue(!eligible(DailyCapConstraint(prefs, config)))
    }

    @Test
    fun restIntervalPerFlow() {
        val config = FsdTestConfig("getFsdRestTimeMinutes" to 60L, "getFsdOptInRestTimeMinutes" to 600L)
        assertTrue(eligible(IntervalTimeConstraint(config, prefs, FlowType.Content)))
        prefs.setFsdLastShownCountTime(LocalDateTime.now().minusMinutes(59))
        assertTrue(!eligible(IntervalTimeConstraint(config, prefs, FlowType.Content)))
        prefs.setFsdLastShownCountTime(LocalDateTime.now().minusMinutes(61))
        assertTrue(eligible(IntervalTimeConstraint(config, prefs, FlowType.Content)))
        prefs.setFsdLastShownOptInTime(LocalDateTime.now().minusMinutes(61))
        assertTrue(!eligible(IntervalTimeConstraint(config, prefs, FlowType.OptIn)))
    }

    @Test
    fun deviceAgeDays() {
        val config = FsdTestConfig("getFsdOptInEnabledDaysFromDeviceActivation" to listOf(3))
        assertTrue(eligible(DeviceAgeConstraint(config) { LocalDateTime.now().minusDays(3).minusHours(1) }))
        assertTrue(!eligible(DeviceAgeConstraint(config) { LocalDateTime.now().minusDays(2) }))
        assertTrue(!eligible(DeviceAgeConstraint(config) { null }))
    }

    @Test
    fun timeSlotMustHoldNowAndBeEnabled() {
        val now = LocalTime.now()
        val slot = FsdUserSettingTimeSlot("now", "Now", now.minusHours(1), now.plusHours(1))
        val config = FsdTestConfig("getFsdUserSettingTimeSlots" to listOf(slot))
        prefs.setFsdTimeSlotEnabled(slot.id, true)
        assertTrue(eligible(TimeSlotConstraint(prefs, config)))
        prefs.setFsdTimeSlotEnabled(slot.id, false)
        assertTrue(!eligible(TimeSlotConstraint(prefs, config)))
        config.values["getFsdUserSettingTimeSlots"] = listOf(FsdUserSettingTimeSlot("later", "Later", now.plusHours(2), now.plusHours(3)))
        assertTrue(!eligible(TimeSlotConstraint(prefs, config)))
    }

    @Test
    fun allRulesMustHoldAndReasonsAreJoined() {
        val config = FsdTestConfig("getFsdStartTime" to LocalTime.MIN, "getFsdDailyCap" to 1)
        prefs.setFsdShownCount(1)
        val rules = EligibilityRules(listOf(StartTimeConstraint(config), ContentDailyCapConstraint(config, prefs)))
        val result = runBlocking { FSDEligibilityCheckerCheckEligibilityClosure2(rules).invoke(this) }
        assertTrue(result is EligibilityResult.NotEligible)
        assertTrue((result as EligibilityResult.NotEligible).reasons.single().startsWith("daily cap reached"))
    }
}
