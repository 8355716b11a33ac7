/*
 * Contract for deciding which temperature unit weather data should use.
 */
package weather;

import com.ironsource.aura.news.data.weather.providers.WeatherUnit;

public interface WeatherUnitProvider {
    WeatherUnit getWeatherUnit();
}
