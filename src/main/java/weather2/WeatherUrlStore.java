/*
 * Read and write contract for the most recently used weather URL.
 */
package weather2;

public interface WeatherUrlStore {

    String getLastWeatherUrl();
    void setLastWeatherUrl(String url);
}
