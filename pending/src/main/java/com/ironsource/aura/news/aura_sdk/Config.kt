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

import remoteconfig.ConfigSource

class Config(context: Context) : FeatureRemoteConfig {

    private val context: Context = context.applicationContext

    override val source: KClass<ConfigSource> = ConfigSource::class

    val articlesPerPage by intConfig { ArticlesPerPage }
    val forYouArticlesPerPage by intConfig { ForYouArticlesPerPage }
    val articleTTLMin by longConfig { ArticleTTLMins }
    val topics by createJsonConfig<Map<String, TopicDetails>>(ConfigTopicsClosure2(context))
    val exploreTopics by createJsonConfig<List<String>> { ExploreTopics }
    val headlinesTopics by createJsonConfig<List<String>> { HeadlinesTopics }
    val interestsTopics by createJsonConfig<List<String>> { InterestTopics }
    val welcomeCTAText by stringConfig { WelcomeCtaText }
    val forYouSubtitle by stringConfig { ForYouSubtitle }
    val exploreHighlightSize by intConfig { ExploreHighlightSize }
    val privacyPolicyURL by stringConfig { PrivacyPolicyUrl }
    val termsURL by stringConfig { TermsUrl }
    val openSourceUrl by stringConfig { OpenSourceUrl }
    val aboutUsUrl by stringConfig { AboutUsUrl }
    val abTestId by stringConfig { AbTestId }
    val abTestGroup by stringConfig { AbTestGroup }
    val showBoardingLocationPermission by booleanConfig { ShowBoardingLocationPermission }
    val shouldSkipOnboarding by booleanConfig { ShouldSkipOnboarding }
    val notifications by createJsonConfig<NotificationsConfig> { Notification }
    val adsEnabled by booleanConfig { AdsEnabled }
    val enabledAdProviders by createJsonConfig<List<String>> { EnabledAdProviders }
    val entryPointsAdUnits by createJsonConfig<Map<String, String>> { EntryPointAdUnits }
    val defaultAdUnit by stringConfig { DefaultAdUnit }
    val contentProvidersAdsBlackList by createJsonConfig<List<String>> { ContentProviderAdsBlackList }
    val adsTouchPointBlackList by createJsonConfig<List<TouchPoint>> { AdsTouchPointBlackList }
    val interstitialSplashMaxSec by longConfig { InterstitialSplashMaxSec }
    val interstitialSplashMinSec by longConfig { InterstitialSplashMinSec }
    val interstitialRestTimeSec by longConfig { InterstitialRestTimeSec }
    val widget by createJsonConfig<WidgetConfig> { Widget }
    val articleWebViewDomainWhiteList by createJsonConfig<List<String>> { ArticleWebViewDomainWhiteList }
    val profilerWhiteListPackages by createJsonConfig<Map<String, String>> { ProfilerWhiteListPackages }
    val profilerEnrichmentEnabled by booleanConfig { ProfilerEnrichmentEnabled }
    val contentExtraParams by createJsonConfig<Map<TouchPoint, Map<String, String>>> { ContentFetchParamsByTouchPoint }
    val feedProvidersWhiteList by createJsonConfig<List<String>> { FeedProvidersWhiteList }
    val versionClicksToShowAuid by intConfig { VersionClicksToShowAuid }
    val maxSessionTimeMinutes by intConfig { MaxSessionTimeMinutes }
    val preloadAdsEnabled by booleanConfig { PreloadAdsEnabled }
    val adsPolicy by createJsonConfig<AdsPolicyConfig> { AdsPolicy }
    val weatherWidgetEnabled by booleanConfig { WeatherWidgetEnabled }
    val externalQueryParamsBlackList by createJsonConfig<List<String>> { ExternalQueryParamsBlackList }
    val onboardingTutorialEnabled by booleanConfig { OnboardingTutorialEnabled }
    val onboardingUserInterestsEnabled by booleanConfig { OnboardingUserInterestsEnabled }
    val feedBrandingEnabled by booleanConfig { FeedBrandingEnabled }
    val shouldMigrateFsdActivation by booleanConfig { ShouldMigrateFsdActivation }
    val shouldMigrateFsdTimeSlots by booleanConfig { ShouldMigrateFsdTimeSlots }
    val shouldMigrateElraTix by booleanConfig { ShouldMigrateElraTix }
    val shouldMigrateDns by booleanConfig { ShouldMigrateDns }
    val shouldMigrateTopics by booleanConfig { ShouldMigrateTopics }
    val shouldMigrateNotifications by booleanConfig { ShouldMigrateNotifications }
    val showWeatherInFsd by booleanConfig { ShowWeatherInFsd }
    val defaultWeatherUrl by stringConfig { DefaultWeatherUrl }
    val maxTimeToStartDailyMillis by intConfig { MaxTimeToStartDailyMillis }
    val notificationDelayMillis by intConfig { NotificationDelayMillis }
    val dnsUrl by stringConfig { DnsUrl }
    val gamAdsKeyValues by createJsonConfig<Map<String, String>> { GamAdsKeyValues }
    val fsdStateAdsPreloadTrigger by stringEnumConfig<FsdStatePreloadAdsTrigger> { FsdStateAdsPreloadTrigger }
    val shouldUnsubscribeFromUnknownTopic by booleanConfig { ShouldUnsubscribeFromUnknownTopic }
}
