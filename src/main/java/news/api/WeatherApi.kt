/*
 * Declares three Retrofit calls for current weather conditions, each taking a language, brand id
 * and unit and decoding into Weather.
 */
package news.api

import com.ironsource.aura.news.data.weather.Weather
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {
    @GET("api/v2/currentConditions")
    suspend fun getCurrentConditions(
        @Query("lang") lang: String,
        @Query("brid") brandId: String,
        @Query("unit") unit: String
    ): Weather

    /**
     * Coordinates are required here, while getCurrentConditionsByCoords on api/currentConditions
     * accepts null lat and lon and omits them from the query.
     */
    @GET("api/v2/currentConditionsByLatLon")
    suspend fun getCurrentConditionsByLatLon(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("lang") lang: String,
        @Query("brid") brandId: String,
        @Query("unit") unit: String
    ): Weather

    @GET("api/currentConditions")
    suspend fun getCurrentConditionsByCoords(
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("lang") lang: String,
        @Query("brid") brandId: String,
        @Query("unit") unit: String
    ): Weather
}
