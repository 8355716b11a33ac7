package com.ironsource.aura.news.data.weather

import android.content.Context
import android.location.Location
import android.telephony.TelephonyManager
import app.result.DefaultConfig
import com.ironsource.aura.news.data.network.di.networkModule
import com.ironsource.aura.news.data.weather.di.weatherModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import weather.WeatherFeedSource

@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    private val server = StubServer.startAll(0)

    private fun koin(simCountry: String): Koin {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso(simCountry)
        return startKoin {
            androidContext(app)
            properties(mapOf("BASE_URL" to server.baseUrl(), "WEATHER_BASE_URL" to server.baseUrl()))
            modules(networkModule, weatherModule, module { factory { DefaultConfig() } })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun weatherForALocationComesInTheSimCountrysUnitAndThenFromMemory() = runBlocking {
        val repository = koin("us").get<WeatherFeedSource>(named("fsd_weather_repository"))
        val london = Location("test").apply { latitude = 51.4; longitude = 0.1 }
        val weather = repository.getWeather(london, false)!!
        assertEquals("London" to "f", weather.city to weather.unit)
        assertEquals(52, weather.temperature)
        repository.getWeather(london, false)
        assertEquals(1, server.received().size)
        repository.getWeather(london, true)
        assertEquals(2, server.received().size)
    }

    @Test
    fun weatherByIpIsAskedWithoutCoordinatesInCelsiusElsewhere() = runBlocking {
        val weather = koin("il").get<WeatherFeedSource>(named("app_feed_weather_repository")).getWeather(null, false)!!
        assertEquals("Tel Aviv" to "c", weather.city to weather.unit)
        assertEquals(null, server.received().single().query["lat"])
        assertEquals("/api/currentConditions", server.received().single().path)
    }

    @Test
    fun aFailedCallGivesNoWeather() = runBlocking {
        server.stop()
        assertNull(koin("us").get<WeatherFeedSource>(named("fsd_weather_repository")).getWeather(null, false))
    }
}
