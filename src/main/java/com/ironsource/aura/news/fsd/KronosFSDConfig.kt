/*
 * Exposes the feature's scheduling, capping, topic and opt-in settings as FsdConfig properties,
 * each backed by a config delegate that reads from the source named below. Each delegate takes its
 * default either from an inline block or from a closure object. JSON-valued settings are parsed
 * into the generic type built by getParameterizedType. Day and start-time strings pass through
 * adapter closures before they are exposed.
 */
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

/**
 * The context is not stored; it is only passed to the closure that supplies the time-slot default.
 */
class KronosFSDConfig(context: Context, private val configProvider: ConfigProvider) : FeatureRemoteConfig, FsdConfig {
    /**
     * Tells the delegates which config source class to read these values from.
     */
    override val source = RemoteConfigSource::class

    /**
     * The default comes from a boolean resource, so it can differ by resource set.
     */
    override val fsdEnabled: Boolean by booleanConfig { setDefaultRes(R.bool.fsd_enabled) }
    override val fsdUrl: String by stringConfig(KronosFSDConfigFsdUrlClosure2)
    override val fsdEnabledDays: Set<Day> by adaptedStringSetConfig(KronosFSDConfigFsdEnabledDaysClosure2)
    override val fsdStartTime: LocalTime by adaptedStringConfig(KronosFSDConfigFsdStartTimeClosure2)
    override val fsdRestTimeMinutes: Long by longConfig(KronosFSDConfigFsdRestTimeMinutesClosure2)
    /**
     * With Int.MAX_VALUE as the default, there is in effect no daily cap until one is configured.
     */
    override val fsdDailyCap: Int by intConfig { default = Int.MAX_VALUE }

    /**
     * A plain class literal cannot carry List's element type, so the parameterized type tells the
     * JSON parser to build FsdUserSettingTimeSlot items.
     */
    override val fsdUserSettingTimeSlots: List<FsdUserSettingTimeSlot> by createJsonConfig(
        getParameterizedType(List::class.java, FsdUserSettingTimeSlot::class.java),
        KronosFSDConfigFsdUserSettingTimeSlotsClosure2(context)
    )

    override val numberOfFsdExperienceChannels: Int by intConfig(KronosFSDConfigNumberOfFsdExperienceChannelsClosure2)
    override val numberOfFsdOptInChannels: Int by intConfig(KronosFSDConfigNumberOfFsdOptInChannelsClosure2)

    // Topic prefix part for the build flavor
    private val flavor =
        when ("generic") {
            "generic" -> ""
            "orange" -> "orange_news_"
            "boost" -> "dish_news_"
            else -> "generic_"
        }

    /**
     * The when subject is the constant "generic", so flavor is "" and this default becomes
     * "fsd_production", while the opt-in one becomes "fsd_opt_in_production".
     */
    override val fsdExperienceTopicPrefix: String by stringConfig { default = "fsd_${flavor}production" }
    override val fsdOptInTopicPrefix: String by stringConfig { default = "fsd_opt_in_${flavor}production" }

    override val fsdOptInImplementation: OptInImplementation by stringEnumConfig(KronosFSDConfigFsdOptInImplementationClosure2)

    override val optInFsdVariants: Map<String, String> by createJsonConfig(
        getParameterizedType(Map::class.java, String::class.java, String::class.java),
        KronosFSDConfigOptInFsdVariantsClosure2
    )

    /**
     * Only List is given as the value type, so the element type of each inner list is not passed
     * to the parser.
     */
    override val optInFsdVariantForDays: Map<String, List<String>> by createJsonConfig(
        getParameterizedType(Map::class.java, String::class.java, List::class.java),
        KronosFSDConfigOptInFsdVariantForDaysClosure2
    )

    override val fsdProvidersWhiteList: List<String> by createJsonConfig(
        getParameterizedType(List::class.java, String::class.java),
        KronosFSDConfigFsdProvidersWhiteListClosure2
    )

    override val fsdOptInDailyCap: Int by intConfig(KronosFSDConfigFsdOptInDailyCapClosure2)
    override val fsdOptInRestTimeMinutes: Long by longConfig(KronosFSDConfigFsdOptInRestTimeMinutesClosure2)
    /**
     * The string-set value is converted to day counts by the adapter in its closure.
     */
    override val fsdOptInEnabledDaysFromDeviceActivation: List<Int> by adaptedStringSetConfig(KronosFSDConfigFsdOptInEnabledDaysFromDeviceActivationClosure2)
    val showOptInToUnknownUserAge: Boolean by booleanConfig(KronosFSDConfigShowOptInToUnknownUserAgeClosure2)
    /**
     * Unlike the two flags below, this one is on unless configured otherwise.
     */
    val enableOldUserEligibilityConstraint by booleanConfig { default = true }
    val disableFsdOnMigrationWhenNotificationsDisabled by booleanConfig { default = false }
    val enableFsdWhenNotificationsDisabledForBase by booleanConfig { default = false }
}
