/*
 * Fetches current weather, choosing between two weather API calls depending on whether a location
 * is known. Language and unit are read from the injected providers on every call.
 */
package app.weather;

import android.location.Location;

import com.ironsource.aura.news.data.weather.Weather;

import news.api.WeatherApi;
import kotlin.coroutines.Continuation;
import app.result.DefaultConfig;
import weather.WeatherUnitProvider;

public final class LocationWeatherFetcher implements WeatherFetcher {

    public final WeatherApi weatherService;
    public final DefaultConfig languageProvider;
    public final WeatherUnitProvider weatherUnitProvider;


    public LocationWeatherFetcher(WeatherApi weatherService, DefaultConfig languageProvider, WeatherUnitProvider weatherUnitProvider) {
        this.weatherService = weatherService;
        this.languageProvider = languageProvider;
        this.weatherUnitProvider = weatherUnitProvider;
    }


    /**
     * A non-null location uses the latitude/longitude query, while null falls back to
     * getCurrentConditions without coordinates. The method returns whatever the API call returns
     * for the continuation, either the Weather or a suspension marker.
     */
    @Override
    public Object fetchWeather(Location location, Continuation<? super Weather> callback) {
        if (location != null) {
            return weatherService.getCurrentConditionsByLatLon(location.getLatitude(), location.getLongitude(), languageProvider.getLanguage(), "YOUR_API_KEY", weatherUnitProvider.getWeatherUnit().getUnit(), callback);
        }
        WeatherApi weatherApi = weatherService;
        String language = languageProvider.getLanguage();
        return weatherApi.getCurrentConditions(language, "YOUR_API_KEY", weatherUnitProvider.getWeatherUnit().getUnit(), callback);
    }
}
