package com.ironsource.aura.news.presentation.webview

import android.content.Intent
import android.os.Looper
import app.image.ExceptionHandledContext
import app.startup.KoinModulesStartup
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.data.weather.WeatherWebViewActivity
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AppCompatActivity
import app.dns.bridge.DnsStateBridge
import app.settings.SettingNavigator
import com.ironsource.aura.news.aura_sdk.di.auraSdkModule
import com.ironsource.aura.news.dns.view.DNSWebViewFragment
import com.ironsource.aura.news.dns.view.DnsWebViewActivity
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.ironsource.aura.kronos.Kronos
import urls.UrlGenerator
import com.ironsource.aura.news.url.generator.DefaultUrlGenerator
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        // the article url generator's query parameters read the advertising id through the SDK, which refuses without its token
        loadKoinModules(module {
            factory<UrlGenerator>(named("ARTICLE_URL_GENERATOR")) { DefaultUrlGenerator(emptyList()) }
        })
        Kronos.init { context = app }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(data: WebViewActivity.Data): Pair<WebViewActivity, WebViewFragment> {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, data)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.contentView) as WebViewFragment
    }

    @Test
    fun settingsPageShowsItsUrlUnderItsTitle() {
        val (activity, fragment) = open(WebViewActivity.Data.SettingData("Privacy", "https://example.com/privacy", SourceExperience.APP))

        assertEquals("https://example.com/privacy", shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals("Privacy", activity.supportActionBar!!.title)
        assertEquals("settings - privacy", activity.getScreenName())
    }

    @Test
    fun deviceBackLeavesThePage() {
        val (activity, _) = open(WebViewActivity.Data.SettingData("Privacy", "https://example.com/privacy", SourceExperience.APP))

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun allowListKeepsListedHostsInTheViewAndSendsOthersToTheBrowser() {
        val (activity, fragment) = open(WebViewActivity.Data.WeatherData("Weather", "https://weather.example.com/", true, SourceExperience.APP))
        fragment.whiteListDomains = listOf("example.com")
        val client = shadowOf(fragment.webView).webViewClient

        client.shouldOverrideUrlLoading(fragment.webView, "https://news.example.com/a")
        assertEquals("https://news.example.com/a", shadowOf(fragment.webView).lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)

        client.shouldOverrideUrlLoading(fragment.webView, "https://other.org/b")
        val external = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("https://other.org/b", external.dataString)
        client.shouldOverrideUrlLoading(fragment.webView, "https://notexample.com/c")
        assertEquals("https://notexample.com/c", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("https://news.example.com/a", shadowOf(fragment.webView).lastLoadedUrl)
    }

    @Test
    fun weatherSubclassLoadsTheWeatherPageInItsOwnFragment() {
        val data = WebViewActivity.Data.WeatherData("Weather", "https://weather.example.com/", false, SourceExperience.APP)
        val intent = Intent(app, WeatherWebViewActivity::class.java).putExtra("EXTRA_DATA", data)
        val activity = Robolectric.buildActivity(WeatherWebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.contentView) as WebViewFragment
        assertEquals("https://weather.example.com/", shadowOf(fragment.webView).lastLoadedUrl)
    }

    @Test
    fun settingsDnsPageOpensTheDnsViewWhosePageKeepsTheDoNotSellChoice() {
        loadKoinModules(auraSdkModule)
        val settings = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        getKoin().get<SettingNavigator> { parametersOf("dns") }
                .openWebView(settings, WebViewActivity.Data.SettingData("Do not sell", "https://example.com/dns", SourceExperience.APP))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(DnsWebViewActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(DnsWebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.contentView) as DNSWebViewFragment
        assertEquals("https://example.com/dns", shadowOf(fragment.webView).lastLoadedUrl)

        (shadowOf(fragment.webView).getJavascriptInterface("androidCallback") as DnsStateBridge).onDnsStateChange(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getSharedPreferences("dns", 0).getBoolean("DNS_ACTIVATED", false))
        assertEquals(1, app.getSharedPreferences(app.packageName + "_preferences", 0).getInt("gad_rdp", 0))
    }
}
