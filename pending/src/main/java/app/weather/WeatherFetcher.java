package app.weather;

import android.location.Location;

import com.ironsource.aura.news.data.weather.Weather;

import coroutines.Continuation;

public interface WeatherFetcher {
    Object fetchWeather(Location location, Continuation<? super Weather> continuation);
}
