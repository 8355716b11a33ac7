package com.ironsource.aura.news.fsd.ui

import android.location.Location
import android.os.Looper
import app.fsd.ui.WeatherWebViewAction
import app.result.LocationProvider
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.kronos.source.ConfigSource
import com.ironsource.aura.news.data.weather.Weather
import ec.WeatherState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weather.WeatherFeedSource
import weather2.SharedPrefsWeatherUrlStore
import weatherstate.WeatherImageMapper

@RunWith(RobolectricTestRunner::class)
class FsdViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = SharedPrefsWeatherUrlStore(app.getSharedPreferences("weather_test", 0))
    private val weather = Weather("Paris", "sunny", null, 21, "c", 1, true, "http://127.0.0.1/weather/paris")
    private var answer: () -> Weather? = { weather }
    private val forced = mutableListOf<Boolean>()

    private fun model(vararg config: Pair<String, Any>): FsdViewModel {
        val values = mapOf(*config)
        Kronos.init {
            context = app
            configSource { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigSource::class.java)) { _, m, a -> if (m.name.startsWith("get")) values[a[0]] else null } as ConfigSource }
        }
        val repository = object : WeatherFeedSource {
            override fun clearCache() {}
            override suspend fun getWeather(location: Location?, forceRefresh: Boolean): Weather? { forced += forceRefresh; return answer() }
        }
        return FsdViewModel(repository, LocationProvider(app), ConfigProvider(app), WeatherImageMapper(), store).also { model -> await { model.weatherState.value != null } }
    }

    /** Runs the main looper until [done], as the location is read off the main thread. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun weatherIsFetchedAndItsPageOpensAfterThePermissionAnswer() {
        val model = model()
        assertTrue((model.weatherState.value as WeatherState.Available).weather === weather)
        assertEquals("http://127.0.0.1/weather/paris", store.lastWeatherUrl)

        model.onPermissionResult(true)
        await { model.webViewAction.value != null }
        assertEquals(WeatherWebViewAction.OpenWeatherWebView("http://127.0.0.1/weather/paris", true), model.webViewAction.value)
        model.refreshWeatherData()
        await { forced.size == 3 }
        assertEquals(listOf(false, false, true), forced)
    }

    @Test
    fun withoutWeatherThePageFallsBackToTheLastUrlThenTheConfiguredOne() {
        answer = { null }
        val model = model("defaultWeatherUrl" to "http://127.0.0.1/weather")
        assertEquals(WeatherState.Unavailable, model.weatherState.value)
        model.onPermissionResult(false)
        await { model.webViewAction.value != null }
        assertEquals(WeatherWebViewAction.OpenWeatherWebView("http://127.0.0.1/weather", false), model.webViewAction.value)

        store.lastWeatherUrl = "http://127.0.0.1/weather/last"
        model.onPermissionResult(true)
        await { (model.webViewAction.value as WeatherWebViewAction.OpenWeatherWebView).isLocationPermissionGranted }
        assertEquals(WeatherWebViewAction.OpenWeatherWebView("http://127.0.0.1/weather/last", true), model.webViewAction.value)
    }

    @Test
    fun weatherTurnedOffByConfigIsNeitherFetchedNorOpened() {
        val model = model("showWeatherInFsd" to false)
        assertEquals(WeatherState.Disabled, model.weatherState.value)
        model.onPermissionResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(forced.isEmpty())
        assertNull(model.webViewAction.value)
    }

    @Test
    fun aFailedFetchShowsTheWeatherAsUnavailable() {
        answer = { error("no network") }
        val model = model()
        assertEquals(WeatherState.Unavailable, model.weatherState.value)
    }
}
