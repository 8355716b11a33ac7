/*
 * Gathers the application's Koin dependency-injection modules into one static list so they can be
 * handed to Koin together. Each entry comes from a top-level Kotlin getter. The list is built
 * once, when the class is first initialized, so all of those getters run at that moment. An
 * exception in any of them surfaces as ExceptionInInitializerError on the first access to modules.
 * CoreModules builds its own separate list, which holds the config module this list does not
 * contain.
 */
package app.di2;

import com.ironsource.aura.news.data.db.di.DatabaseModuleKt;
import com.ironsource.aura.news.data.network.di.NetworkModuleKt;
import com.ironsource.aura.news.data.weather.di.WeatherModuleKt;
import com.ironsource.aura.news.di.AppModuleKt;
import com.ironsource.aura.news.installSource.di.InstallSourceModuleKt;
import com.ironsource.aura.news.update.di.VersionUpdateModuleKt;
import com.ironsource.aura.news.utils.shared_preferences.di.SharedPreferencesModuleKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;

/**
 * Only the static field matters, since the class has no instance members. The list keeps the order
 * of the listOf arguments, so a caller that loads it registers the modules in that sequence. To
 * add a module, place its getter in the argument list.
 */
public final class AllModules {

    // Each module in its place; a module whose file does not compile yet stays commented until it does.
    public static final List<Module> modules = CollectionsKt.listOf(
            AppModuleKt.getAppModule(),
            SharedPreferencesModuleKt.getSharedPreferencesModule(),
            com.ironsource.aura.news.utils.di.UtilsModuleKtKt.getUtilsModule(),
            com.ironsource.aura.news.ads.di.AdsModuleKtKt.getAdsModule(),
            // pending: com.ironsource.aura.news.workers.di.WorkersModuleKt.getWorkersModule(),
            com.ironsource.aura.news.aura_sdk.di.AuraSdkModuleKtKt.getAuraSdkModule(),
            com.ironsource.aura.news.notifications.di.NotificationsModuleKt.getNotificationsModule(),
            com.ironsource.aura.news.data.topics.di.TopicsDataModuleKt.getTopicsModule(),
            com.ironsource.aura.news.presentation.splash_activity.di.SplashActivityModuleKt.getSplashActivityModule(),
            com.ironsource.aura.news.presentation.main.di.MainActivityModuleKt.getMainActivityModule(),
            com.ironsource.aura.news.presentation.foryou.di.ForYouFragmentModuleKt.getForYouModule(),
            com.ironsource.aura.news.presentation.articles_tabs.di.TabsFragmentModuleKt.getTabsViewModule(),
            com.ironsource.aura.news.presentation.settings.di.SettingsFragmentModuleKt.getSettingsModule(),
            com.ironsource.aura.news.presentation.settings.news_personal_data.di.SettingsFragmentModuleKt.getPersonalDataModule(),
            com.ironsource.aura.news.presentation.articles.di.ArticlesFragmentModuleKt.getArticlesViewModule(),
            NetworkModuleKt.getNetworkModule(),
            com.ironsource.aura.news.data.articles.di.ArticlesModuleKtKt.getArticlesDataModule(),
            com.ironsource.aura.news.presentation.onboarding.interests.di.InterestsScreenModuleKt.getInterestsScreenModule(),
            com.ironsource.aura.news.presentation.onboarding.location.di.LocationPermissionScreenModuleKt.getLocationPermissionScreenModule(),
            DatabaseModuleKt.getDatabaseModule(),
            com.ironsource.aura.news.presentation.onboarding.tutorial.di.WelcomeScreenModuleKtKt.getTutorialModule(),
            com.ironsource.aura.news.widget.di.WidgetModuleKt.getWidgetModule(),
            com.ironsource.aura.news.presentation.onboarding.welcome.di.WelcomeScreenModuleKt.getWelcomeModule(),
            com.ironsource.aura.news.presentation.menu.di.MenuViewModuleKt.getMenuViewModule(),
            com.ironsource.aura.news.presentation.onboarding.di.OnBoardingModuleKt.getOnBoardingModule(),
            com.ironsource.aura.news.presentation.main.di.MainActivityModuleKt.getMainActivityModule(),
            WeatherModuleKt.getWeatherModule(),
            com.ironsource.aura.news.presentation.webview.di.WebviewModuleKt.getWebviewModule(),
            VersionUpdateModuleKt.getVersionUpdateModule(),
            com.ironsource.aura.news.fsd.FsdModuleKt.getFsdModule(),
            com.ironsource.aura.news.analytics.di.AnalyticsModuleKt.getAnalyticsModule(),
            com.ironsource.aura.news.url.di.UrlGeneratorsModuleKtKt.getUrlGeneratorsModule(),
            com.ironsource.aura.news.optin.di.OptinModuleKt.getOptInModule(),
            com.ironsource.aura.news.fsd.di.FsdViewModuleKt.getFsdViewModule(),
            com.ironsource.aura.news.display_theme.di.DisplayThemeModuleKt.getElraTixModule(),
            com.ironsource.aura.news.device_activation_time.di.DeviceActivationTimeModuleKt.getDeviceActivationTimeModule(),
            InstallSourceModuleKt.getInstallSourceModule(),
            com.ironsource.aura.news.dns.di.DnsModuleKt.getDnsModule(),
            com.ironsource.aura.fsd.register.di.FsdTopicRegistrationModuleKt.getFsdTopicRegistrationModule(),
            com.ironsource.aura.fsd.data.config.di.ConfigModuleKt.getFsdConfigModule()
    );
}
