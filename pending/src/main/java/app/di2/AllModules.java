package app.di2;

import com.ironsource.aura.fsd.data.config.di.ConfigModuleKt;
import com.ironsource.aura.fsd.register.di.FsdTopicRegistrationModuleKt;
import com.ironsource.aura.news.ads.di.AdsModuleKt;
import com.ironsource.aura.news.analytics.di.AnalyticsModuleKt;
import com.ironsource.aura.news.aura_sdk.di.AuraSdkModuleKt;
import com.ironsource.aura.news.data.articles.di.ArticlesModuleKt;
import com.ironsource.aura.news.data.db.di.DatabaseModuleKt;
import com.ironsource.aura.news.data.network.di.NetworkModuleKt;
import com.ironsource.aura.news.data.topics.di.TopicsDataModuleKt;
import com.ironsource.aura.news.data.weather.di.WeatherModuleKt;
import com.ironsource.aura.news.device_activation_time.di.DeviceActivationTimeModuleKt;
import com.ironsource.aura.news.di.AppModuleKt;
import com.ironsource.aura.news.display_theme.di.DisplayThemeModuleKt;
import com.ironsource.aura.news.dns.di.DnsModuleKt;
import com.ironsource.aura.news.fsd.FsdModuleKt;
import com.ironsource.aura.news.fsd.di.FsdViewModuleKt;
import com.ironsource.aura.news.installSource.di.InstallSourceModuleKt;
import com.ironsource.aura.news.notifications.di.NotificationsModuleKt;
import com.ironsource.aura.news.optin.di.OptinModuleKt;
import com.ironsource.aura.news.presentation.articles.di.ArticlesFragmentModuleKt;
import com.ironsource.aura.news.presentation.articles_tabs.di.TabsFragmentModuleKt;
import com.ironsource.aura.news.presentation.foryou.di.ForYouFragmentModuleKt;
import com.ironsource.aura.news.presentation.main.di.MainActivityModuleKt;
import com.ironsource.aura.news.presentation.menu.di.MenuViewModuleKt;
import com.ironsource.aura.news.presentation.onboarding.di.OnBoardingModuleKt;
import com.ironsource.aura.news.presentation.onboarding.interests.di.InterestsScreenModuleKt;
import com.ironsource.aura.news.presentation.onboarding.location.di.LocationPermissionScreenModuleKt;
import com.ironsource.aura.news.presentation.onboarding.tutorial.di.WelcomeScreenModuleKt;
import com.ironsource.aura.news.presentation.settings.di.SettingsFragmentModuleKt;
import com.ironsource.aura.news.presentation.splash_activity.di.SplashActivityModuleKt;
import com.ironsource.aura.news.presentation.webview.di.WebviewModuleKt;
import com.ironsource.aura.news.update.di.VersionUpdateModuleKt;
import com.ironsource.aura.news.url.di.UrlGeneratorsModuleKt;
import com.ironsource.aura.news.utils.di.UtilsModuleKt;
import com.ironsource.aura.news.utils.shared_preferences.di.SharedPreferencesModuleKt;
import com.ironsource.aura.news.widget.di.WidgetModuleKt;
import com.ironsource.aura.news.workers.di.WorkersModuleKt;

import java.util.List;

import koin.KoinModule;
import util.Strings;

public final class AllModules {

    public static final List<KoinModule> modules = Strings.listOf(new KoinModule[]{AppModuleKt.appModule, SharedPreferencesModuleKt.sharedPreferencesModule, UtilsModuleKt.utilsModule, AdsModuleKt.adsModule, WorkersModuleKt.workersModule, AuraSdkModuleKt.auraSdkModule, NotificationsModuleKt.notificationsModule, TopicsDataModuleKt.topicsModule, SplashActivityModuleKt.splashActivityModule, MainActivityModuleKt.mainActivityModule, ForYouFragmentModuleKt.forYouModule, TabsFragmentModuleKt.tabsFragmentModule, SettingsFragmentModuleKt.settingsModule, com.ironsource.aura.news.presentation.settings.news_personal_data.di.SettingsFragmentModuleKt.personalDataModule, ArticlesFragmentModuleKt.articlesFragmentModule, NetworkModuleKt.networkModule, ArticlesModuleKt.articlesDataModule, InterestsScreenModuleKt.interestsScreenModule, LocationPermissionScreenModuleKt.module, DatabaseModuleKt.databaseModule, WelcomeScreenModuleKt.tutorialModule, WidgetModuleKt.widgetModule, com.ironsource.aura.news.presentation.onboarding.welcome.di.WelcomeScreenModuleKt.welcomeModule, MenuViewModuleKt.menuViewModule, OnBoardingModuleKt.onBoardingModule, MainActivityModuleKt.mainActivityModule, WeatherModuleKt.weatherModule, WebviewModuleKt.webviewModule, VersionUpdateModuleKt.versionUpdateModule, FsdModuleKt.fsdModule, AnalyticsModuleKt.analyticsModule, UrlGeneratorsModuleKt.urlGeneratorsModule, OptinModuleKt.optInModule, FsdViewModuleKt.fsdViewModule, DisplayThemeModuleKt.elraTixModule, DeviceActivationTimeModuleKt.deviceActivationTimeModule, InstallSourceModuleKt.installSourceModule, DnsModuleKt.dnsModule, FsdTopicRegistrationModuleKt.fsdTopicRegistrationModule, ConfigModuleKt.configModule});
}
