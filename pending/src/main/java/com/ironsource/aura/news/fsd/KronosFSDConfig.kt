package com.ironsource.aura.news.fsd

import android.content.Context
import com.friedpickle.newsroom.R
import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.kronos.config.FeatureRemoteConfig
import com.ironsource.aura.kronos.config.type.adaptedStringConfig
import com.ironsource.aura.kronos.config.type.adaptedStringSetConfig
import com.ironsource.aura.kronos.config.type.booleanConfig
import com.ironsource.aura.kronos.config.type.createJsonConfig
import com.ironsource.aura.kronos.config.type.intConfig
import com.ironsource.aura.kronos.config.type.longConfig
import com.ironsource.aura.kronos.config.type.stringConfig
import com.ironsource.aura.kronos.config.type.stringEnumConfig
import com.ironsource.aura.kronos.config.type.util.getParameterizedType
import fsd.config.FsdConfig
import java.time.LocalTime
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.source.ConfigSource as RemoteConfigSource

class KronosFSDConfig(context: Context, private val configProvider: ConfigProvider) : FeatureRemoteConfig, FsdConfig {
    override val source = RemoteConfigSource::class

    override val fsdEnabled: Boolean by booleanConfig { setDefaultRes(R.bool.fsd_enabled) }
    override val fsdUrl: String by stringConfig(fsdUrlConfig)
    override val fsdEnabledDays: Set<Day> by adaptedStringSetConfig(fsdEnabledDaysConfig)
    override val fsdStartTime: LocalTime by adaptedStringConfig(fsdStartTimeConfig)
    override val fsdRestTimeMinutes: Long by longConfig(fsdRestTimeMinutesConfig)
    override val fsdDailyCap: Int by intConfig { default = Int.MAX_VALUE }

    override val fsdUserSettingTimeSlots: List<FsdUserSettingTimeSlot> by createJsonConfig(
        getParameterizedType(List::class.java, FsdUserSettingTimeSlot::class.java),
        KronosFSDConfigFsdUserSettingTimeSlotsClosure2(context)
    )

    override val numberOfFsdExperienceChannels: Int by intConfig(numberOfFsdExperienceChannelsConfig)
    override val numberOfFsdOptInChannels: Int by intConfig(numberOfFsdOptInChannelsConfig)

    // Topic prefix part for the build flavor
    private val flavor =
        when ("generic") {
            "generic" -> ""
            "orange" -> "orange_news_"
            "boost" -> "dish_news_"
            else -> "generic_"
        }

    override val fsdExperienceTopicPrefix: String by stringConfig { default = "fsd_${flavor}production" }
    override val fsdOptInTopicPrefix: String by stringConfig { default = "fsd_opt_in_${flavor}production" }

    override val fsdOptInImplementation: OptInImplementation by stringEnumConfig(fsdOptInImplementationConfig)

    override val optInFsdVariants: Map<String, String> by createJsonConfig(
        getParameterizedType(Map::class.java, String::class.java, String::class.java),
        optInFsdVariantsConfig
    )

    override val optInFsdVariantForDays: Map<String, List<String>> by createJsonConfig(
        getParameterizedType(Map::class.java, String::class.java, List::class.java),
        optInFsdVariantForDaysConfig
    )

    override val fsdProvidersWhiteList: List<String> by createJsonConfig(
        getParameterizedType(List::class.java, String::class.java),
        fsdProvidersWhiteListConfig
    )

    override val fsdOptInDailyCap: Int by intConfig(fsdOptInDailyCapConfig)
    override val fsdOptInRestTimeMinutes: Long by longConfig(fsdOptInRestTimeMinutesConfig)
    override val fsdOptInEnabledDaysFromDeviceActivation: List<Int> by adaptedStringSetConfig(fsdOptInEnabledDaysFromDeviceActivationConfig)
    override val showOptInToUnknownUserAge: Boolean by booleanConfig(showOptInToUnknownUserAgeConfig)
    override val enableOldUserEligibilityConstraint by booleanConfig { default = true }
    override val disableFsdOnMigrationWhenNotificationsDisabled by booleanConfig { default = false }
    override val enableFsdWhenNotificationsDisabledForBase by booleanConfig { default = false }
}
