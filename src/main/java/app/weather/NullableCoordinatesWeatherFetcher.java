/*
 * Fetches current weather through a single coordinate-based API call that also accepts missing
 * coordinates.
 */
package app.weather;

import android.location.Location;

import com.ironsource.aura.news.data.weather.Weather;

import news.api.WeatherApi;
import kotlin.coroutines.Continuation;
import app.result.DefaultConfig;
import weather.WeatherUnitProvider;

public final class NullableCoordinatesWeatherFetcher implements WeatherFetcher {

    public final WeatherApi weatherService;
    public final DefaultConfig languageProvider;
    public final WeatherUnitProvider weatherUnitProvider;


    public NullableCoordinatesWeatherFetcher(WeatherApi weatherService, DefaultConfig languageProvider, WeatherUnitProvider weatherUnitProvider) {
        this.weatherService = weatherService;
        this.languageProvider = languageProvider;
        this.weatherUnitProvider = weatherUnitProvider;
    }


    /**
     * A null location is not branched on here: latitude and longitude are both passed as null to
     * getCurrentConditionsByCoords, leaving that call to handle it. Otherwise both are boxed from
     * the location, for example 51.5 and -0.12. Language and unit are read from the providers on
     * each call.
     */
    @Override
    public Object fetchWeather(Location location, Continuation<? super Weather> callback) {
        WeatherApi weatherApi = this.weatherService;
        Double latitude = location == null ? null : new Double(location.getLatitude());
        Double longitude = location == null ? null : new Double(location.getLongitude());
        return weatherApi.getCurrentConditionsByCoords(latitude, longitude, this.languageProvider.getLanguage(), "YOUR_API_KEY", this.weatherUnitProvider.getWeatherUnit().getUnit(), callback);
    }
}
