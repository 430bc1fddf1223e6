/*
 * Retrofit endpoints for weather data: icons by id, plus general, current, hourly, daily and
 * historical weather looked up by city and an optional location id. Every city parameter is marked
 * encoded, so Retrofit puts it into the URL exactly as passed and callers must encode it
 * themselves.
 */
package app.api

import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHistoricalModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.net.WeatherModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {

    @GET("/widget/weather/icons/")
    suspend fun fetchWeatherIcons(@Query("ids") ids: String): ResponseModel<List<WeatherIconsModel>>

    /**
     * Null arguments are left out of the query, so callers pass locationId or date as available.
     */
    @GET("/qw/weather/historical/")
    suspend fun fetchHistoricalWeather(
        @Query(value = "city", encoded = true) city: String,
        @Query("locationId") locationId: String? = null,
        @Query("date") date: String? = null,
    ): ResponseModel<WeatherHistoricalModel>

    /**
     * Unlike the other calls, both parameters here default to empty strings rather than null.
     * Retrofit therefore still sends city and locationId when the caller omits them.
     */
    @GET("/weather/")
    suspend fun fetchWeather(
        @Query(value = "city", encoded = true) city: String = "",
        @Query("locationId") locationId: String? = ""
    ): ResponseModel<WeatherModel>

    /**
     * A null locationId is dropped from the query, as in the hourly and daily calls. Because there
     * is no default, callers must still pass it explicitly.
     */
    @GET("/qw/weather/now/")
    suspend fun fetchNowWeather(
        @Query(value = "city", encoded = true) city: String,
        @Query("locationId") locationId: String?
    ): ResponseModel<WeatherNowModel>

    @GET("/qw/weather/hourly/")
    suspend fun fetchHourlyWeather(
        @Query(value = "city", encoded = true) city: String,
        @Query("locationId") locationId: String?
    ): ResponseModel<WeatherHourlyModel>

    @GET("/qw/weather/daily/")
    suspend fun fetchDailyWeather(
        @Query(value = "city", encoded = true) city: String,
        @Query("locationId") locationId: String?
    ): ResponseModel<WeatherDailyModel>
}
