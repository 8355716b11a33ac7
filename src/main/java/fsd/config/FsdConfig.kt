package fsd.config

import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.fsd.data.config.OptInImplementation
import analytics2.TimeWindow
import java.time.LocalTime

interface FsdConfig {

    val fsdEnabled: Boolean

    val fsdEnabledDays: Set<Day>

    val fsdStartTime: LocalTime

    val fsdRestTimeMinutes: Long

    val fsdUserSettingTimeSlots: List<TimeWindow>

    val fsdDailyCap: Int

    val fsdUrl: String

    val fsdOptInTopicPrefix: String

    val numberOfFsdOptInChannels: Int

    val fsdOptInDailyCap: Int

    val fsdExperienceTopicPrefix: String

    val numberOfFsdExperienceChannels: Int

    val optInFsdVariants: Map<String, String>

    val fsdOptInRestTimeMinutes: Long

    val fsdOptInImplementation: OptInImplementation

    val fsdOptInEnabledDaysFromDeviceActivation: List<Int>

    val optInFsdVariantForDays: Map<String, List<String>>

    val fsdProvidersWhiteList: List<String>

}
