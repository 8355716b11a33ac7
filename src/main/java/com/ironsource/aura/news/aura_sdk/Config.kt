/*
 * Gathers the feature's remote settings into one Config object. Each public property is a
 * read-only value delegated to a typed helper from the kronos config library (int, long, string,
 * boolean, JSON or string-enum), and each helper gets its own closure object. Kotlin evaluates
 * these delegate expressions once, in declaration order, while Config is being constructed. After
 * that, every property read goes through its delegate's getValue. The class implements
 * FeatureRemoteConfig and names ConfigSource as its source type, and building it needs only an
 * Android Context.
 */
package com.ironsource.aura.news.aura_sdk

import android.content.Context

import com.ironsource.aura.kronos.config.FeatureRemoteConfig
import com.ironsource.aura.kronos.config.type.booleanConfig
import com.ironsource.aura.kronos.config.type.createJsonConfig
import com.ironsource.aura.kronos.config.type.intConfig
import com.ironsource.aura.kronos.config.type.longConfig
import com.ironsource.aura.kronos.config.type.stringConfig
import com.ironsource.aura.kronos.config.type.stringEnumConfig
import com.ironsource.aura.news.ads.AdsPolicyConfig
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.notifications.NotificationsConfig
import com.ironsource.aura.news.data.topics.TopicDetails
import com.ironsource.aura.news.fsd.FsdStatePreloadAdsTrigger
import com.ironsource.aura.news.widget.config.WidgetConfig

import kotlin.reflect.KClass

import com.ironsource.aura.kronos.source.ConfigSource

class Config(context: Context) : FeatureRemoteConfig {

    /**
     * Holds the application-wide context derived from whatever context was passed in, so this
     * object does not keep a reference to a shorter-lived context such as an Activity.
     */
    private val context: Context = context.applicationContext

    /**
     * Overrides the FeatureRemoteConfig member by giving the ConfigSource class itself, not an
     * instance of it.
     */
    override val source: KClass<ConfigSource> = ConfigSource::class

    /**
     * Some closures are passed through their instance member and others by bare name; a bare name
     * used as a value means that class is an object declaration or has a companion object.
     */
    val articlesPerPage by intConfig(ConfigArticlesPerPageClosure2.instance)
    val forYouArticlesPerPage by intConfig(ConfigForYouArticlesPerPageClosure2.instance)
    val articleTTLMin by longConfig(ConfigArticleTTLMinClosure2.instance)
    /**
     * Property initializers resolve the name context to the constructor parameter, not the private
     * field above. So this closure, the only one built with a context, receives the context
     * exactly as passed to Config. The generic argument is the type this JSON setting is declared
     * as.
     */
    val topics by createJsonConfig<Map<String, TopicDetails>>(ConfigTopicsClosure2(context))
    val exploreTopics by createJsonConfig<List<String>>(ConfigExploreTopicsClosure2.instance)
    val headlinesTopics by createJsonConfig<List<String>>(ConfigHeadlinesTopicsClosure2.instance)
    val interestsTopics by createJsonConfig<List<String>>(ConfigInterestsTopicsClosure2.instance)
    val welcomeCTAText by stringConfig(ConfigWelcomeCTATextClosure2)
    val forYouSubtitle by stringConfig(ConfigForYouSubtitleClosure2.instance)
    val exploreHighlightSize by intConfig(ConfigExploreHighlightSizeClosure2.instance)
    val privacyPolicyURL by stringConfig(ConfigPrivacyPolicyURLClosure2)
    val termsURL by stringConfig(ConfigTermsURLClosure2)
    val openSourceUrl by stringConfig(ConfigOpenSourceUrlClosure2)
    val aboutUsUrl by stringConfig(ConfigAboutUsUrlClosure2.instance)
    val abTestId by stringConfig(ConfigAbTestIdClosure2.instance)
    val abTestGroup by stringConfig(ConfigAbTestGroupClosure2.instance)
    val showBoardingLocationPermission by booleanConfig(ConfigShowBoardingLocationPermissionClosure2)
    val shouldSkipOnboarding by booleanConfig(ConfigShouldSkipOnboardingClosure2)
    val notifications by createJsonConfig<NotificationsConfig>(ConfigNotificationsClosure2)
    val adsEnabled by booleanConfig(ConfigAdsEnabledClosure2.instance)
    val enabledAdProviders by createJsonConfig<List<String>>(ConfigEnabledAdProvidersClosure2.instance)
    val entryPointsAdUnits by createJsonConfig<Map<String, String>>(ConfigEntryPointsAdUnitsClosure2.instance)
    val defaultAdUnit by stringConfig(ConfigDefaultAdUnitClosure2.instance)
    val contentProvidersAdsBlackList by createJsonConfig<List<String>>(ConfigContentProvidersAdsBlackListClosure2.instance)
    val adsTouchPointBlackList by createJsonConfig<List<TouchPoint>>(ConfigAdsTouchPointBlackListClosure2.instance)
    /**
     * These interstitial timing settings are read as Long values, while the page and session
     * settings above and below use Int.
     */
    val interstitialSplashMaxSec by longConfig(ConfigInterstitialSplashMaxSecClosure2)
    val interstitialSplashMinSec by longConfig(ConfigInterstitialSplashMinSecClosure2)
    val interstitialRestTimeSec by longConfig(ConfigInterstitialRestTimeSecClosure2)
    val widget by createJsonConfig<WidgetConfig>(ConfigWidgetClosure2)
    val articleWebViewDomainWhiteList by createJsonConfig<List<String>>(ConfigArticleWebViewDomainWhiteListClosure2.instance)
    val profilerWhiteListPackages by createJsonConfig<Map<String, String>>(ConfigProfilerWhiteListPackagesClosure2)
    val profilerEnrichmentEnabled by booleanConfig(ConfigProfilerEnrichmentEnabledClosure2)
    /**
     * This map is keyed by TouchPoint values rather than strings, so its declared type nests one
     * string map inside each TouchPoint entry.
     */
    val contentExtraParams by createJsonConfig<Map<TouchPoint, Map<String, String>>>(ConfigContentExtraParamsClosure2.instance)
    val feedProvidersWhiteList by createJsonConfig<List<String>>(ConfigFeedProvidersWhiteListClosure2.instance)
    val versionClicksToShowAuid by intConfig(ConfigVersionClicksToShowAuidClosure2)
    val maxSessionTimeMinutes by intConfig(ConfigMaxSessionTimeMinutesClosure2)
    val preloadAdsEnabled by booleanConfig(ConfigPreloadAdsEnabledClosure2)
    val adsPolicy by createJsonConfig<AdsPolicyConfig>(ConfigAdsPolicyClosure2.instance)
    val weatherWidgetEnabled by booleanConfig(ConfigWeatherWidgetEnabledClosure2)
    val externalQueryParamsBlackList by createJsonConfig<List<String>>(ConfigExternalQueryParamsBlackListClosure2.instance)
    val onboardingTutorialEnabled by booleanConfig(ConfigOnboardingTutorialEnabledClosure2)
    val onboardingUserInterestsEnabled by booleanConfig(ConfigOnboardingUserInterestsEnabledClosure2)
    val feedBrandingEnabled by booleanConfig(ConfigFeedBrandingEnabledClosure2.instance)
    val shouldMigrateFsdActivation by booleanConfig(ConfigShouldMigrateFsdActivationClosure2)
    val shouldMigrateFsdTimeSlots by booleanConfig(ConfigShouldMigrateFsdTimeSlotsClosure2)
    val shouldMigrateElraTix by booleanConfig(ConfigShouldMigrateElraTixClosure2)
    val shouldMigrateDns by booleanConfig(ConfigShouldMigrateDnsClosure2)
    val shouldMigrateTopics by booleanConfig(ConfigShouldMigrateTopicsClosure2)
    val shouldMigrateNotifications by booleanConfig(ConfigShouldMigrateNotificationsClosure2)
    val showWeatherInFsd by booleanConfig(ConfigShowWeatherInFsdClosure2)
    val defaultWeatherUrl by stringConfig(ConfigDefaultWeatherUrlClosure2.instance)
    /**
     * An Int holding milliseconds tops out at 2,147,483,647, which is about 24.8 days.
     */
    val maxTimeToStartDailyMillis by intConfig(ConfigMaxTimeToStartDailyMillisClosure2)
    val notificationDelayMillis by intConfig(ConfigNotificationDelayMillisClosure2)
    val dnsUrl by stringConfig(ConfigDnsUrlClosure2.instance)
    val gamAdsKeyValues by createJsonConfig<Map<String, String>>(ConfigGamAdsKeyValuesClosure2.instance)
    /**
     * This is the only setting declared through stringEnumConfig, and FsdStatePreloadAdsTrigger is
     * its type argument.
     */
    val fsdStateAdsPreloadTrigger by stringEnumConfig<FsdStatePreloadAdsTrigger>(ConfigFsdStateAdsPreloadTriggerClosure2.instance)
    /**
     * This is the last delegate, so its closure is the last one built during construction.
     */
    val shouldUnsubscribeFromUnknownTopic by booleanConfig(ConfigShouldUnsubscribeFromUnknownTopicClosure2)
}
