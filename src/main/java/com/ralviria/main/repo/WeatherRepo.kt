/*
 * Wraps a WeatherApi and forwards each endpoint call to it, adding coroutine Flow helpers that run
 * the fetches on Dispatchers.IO and unwrap each response's data. fetchWeatherData combines the
 * now, daily, historical and hourly flows into one Quadruple, and fetchWeatherDataAndPersistent
 * hands that result to Persister, which writes it to default storage under StaticWeatherInfo keys.
 * getWeather first resolves a locality through LocationCompat, then fetches the weather for it.
 * The companion holds one lazily built shared instance.
 */
package com.ralviria.main.repo

import android.content.Context
import app.api.WeatherApi
import app.storage.encodeAllToDefault
import com.ralviria.main.appwidget.service.LocationCompat
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHistoricalModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.net.WeatherModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.util.Quadruple
import com.ralviria.winston.Net
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import kotlin.LazyThreadSafetyMode
import com.ralviria.main.util.logError
import com.ralviria.main.util.logWarn

/**
 * Implements WeatherApi by delegating to api, so it can stand wherever a WeatherApi is expected
 * while also offering the helpers below.
 */
class WeatherRepo(private val api: WeatherApi) : WeatherApi {

  @GET("/widget/weather/icons/")
  override suspend fun fetchWeatherIcons(@Query("ids") ids: String): ResponseModel<List<WeatherIconsModel>> {
    return api.fetchWeatherIcons(ids)
  }
  @GET("/qw/weather/historical/")
  override suspend fun fetchHistoricalWeather(
    @Query("city", encoded = true) city: String,
    @Query("locationId") locationId: String?,
    @Query("date") date: String?
  ): ResponseModel<WeatherHistoricalModel> {
    return api.fetchHistoricalWeather(city, locationId, date)
  }
  @GET("/weather/")
  override suspend fun fetchWeather(
    @Query("city", encoded = true) city: String,
    @Query("locationId") locationId: String?
  ): ResponseModel<WeatherModel> {
    return api.fetchWeather(city, locationId)
  }
  @GET("/qw/weather/now/")
  override suspend fun fetchNowWeather(
    @Query("city", encoded = true) city: String,
    @Query("locationId") locationId: String?
  ): ResponseModel<WeatherNowModel> {
    return api.fetchNowWeather(city, locationId)
  }
  @GET("/qw/weather/hourly/")
  override suspend fun fetchHourlyWeather(
    @Query("city", encoded = true) city: String,
    @Query("locationId") locationId: String?
  ): ResponseModel<WeatherHourlyModel> {
    return api.fetchHourlyWeather(city, locationId)
  }
  @GET("/qw/weather/daily/")
  override suspend fun fetchDailyWeather(
    @Query("city", encoded = true) city: String,
    @Query("locationId") locationId: String?
  ): ResponseModel<WeatherDailyModel> {
    return api.fetchDailyWeather(city, locationId)
  }

  /**
   * fetch weather daily info.
   */
  fun fetchDaily(
      city: String,
      locationId: String?
  ): Flow<List<WeatherDailyModel.Daily>> {
    // If the response has no data or no daily list, the non-null assertion throws
    // NullPointerException inside the flow, and the collector receives it as the flow's error.
    return flow { emit(fetchDailyWeather(city, locationId).data?.daily!!) }.flowOn(Dispatchers.IO)
  }

  /**
   * fetch historical daily info.
   */
  fun fetchHistorical(
      city: String,
      locationId: String?,
      date: String?
  ): Flow<WeatherHistoricalModel> {
    // date is forwarded; when null the API's default date is used
    return flow { emit(fetchHistoricalWeather(city, locationId, date).data!!) }.flowOn(Dispatchers.IO)
  }

  /**
   * fetch weather hourly info.
   */
  fun fetchHourly(
      city: String,
      locationId: String?
  ): Flow<List<WeatherHourlyModel.Hourly>> {
    // Same null rule as fetchDaily: a missing data or hourly list fails the flow instead of
    // emitting.
    return flow { emit(fetchHourlyWeather(city, locationId).data?.hourly!!) }.flowOn(Dispatchers.IO)
  }

  /**
   * fetch weather icons info.
   */
  fun fetchIconsGroup(ids: List<Int>?): Flow<List<WeatherIconsModel>?> {
    return flow {
      // Null or empty ids emit null with no request; otherwise ids are joined with commas, so [1,
      // 2, 3] is sent as "1,2,3".
      if (ids.isNullOrEmpty()) emit(null)
      else emit(fetchWeatherIcons(ids.joinToString(",")).data)
    }.flowOn(Dispatchers.IO)
  }

  /**
   * fetch weather now info.
   */
  fun fetchNow(
      city: String,
      locationId: String? = null
  ): Flow<WeatherNowModel.Now> {
    // locationId defaults to null, so callers may query by city alone.
    return flow { emit(fetchNowWeather(city, locationId).data?.now!!) }.flowOn(Dispatchers.IO)
  }

  /**
   * fetch weather full info.
   */
  fun fetchWeatherData(
    city: String,
    locationId: String? = null,
    date: String? = null
  ) = combine(
    fetchNow(city, locationId), fetchDaily(city, locationId),
    fetchHistorical(city, locationId, date), fetchHourly(city, locationId)
  ) { now, daily, history, hourly ->
    Quadruple(now, daily, history, hourly)
  }

  /**
   * Only city is passed on, so locationId and date stay null. Each of the four source flows emits
   * at most once, so combine emits at most one Quadruple and Persister writes at most once per
   * call.
   */
  suspend fun fetchWeatherDataAndPersistent(
    city: String,
    onCatch: (Throwable) -> Unit
  ) = fetchWeatherData(city).catch {
    // catch sees only upstream failures, such as a null response part or a network error. onCatch
    // gets the throwable and nothing is persisted. An exception thrown by Persister itself is not
    // caught here and reaches the caller.
    onCatch.invoke(it)
  }.collect(Persister(city))

  /**
   * Elements may be null; joinToString writes them as text, so [1, null, 3] becomes "1,null,3".
   */
  suspend fun getIconsGroup(ids: List<Int?>?): List<WeatherIconsModel>? {
    if (ids.isNullOrEmpty()) {
      logWarn("WeatherRepo", force = true) { "ids is null or empty!" }
      return null
    }
    return fetchWeatherIcons(ids.joinToString(",")).data
  }

  /**
   * Every failure, including an empty locality or a response without data, is logged and turned
   * into a null return.
   */
  suspend fun getWeather(context: Context): WeatherModel? = try {
    val locality = LocationCompat.resolveLocality(context)
    if (locality.isEmpty()) throw IllegalStateException("location data is null")
    val wrapper = fetchWeather(city = locality).data
    val weather = wrapper ?: throw IllegalStateException("weather data is null")
    weather
  } catch (error: Throwable) {
    logError("WeatherRepo", force = true, throwable = error) { "catch... ${error.message}" }
    null
  }

  /**
   * Receives the combined result and stores each part under a key prefixed with
   * StaticWeatherInfo's class name.
   */
  class Persister(private val city: String) :
      FlowCollector<Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>> {
    override suspend fun emit(
      value: Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>
    ) {
      // All five entries, including the city they belong to, are written in a single call, under
      // the names StaticWeatherInfo's properties read (its class name, a dot, the key).
      val owner = StaticWeatherInfo::class.java.name + "."
      // The historical model is reduced by buildDaily and wrapped in a one-element list, so it is
      // stored with the same list shape as the daily entry.
      encodeAllToDefault(
        owner + "ralviria_location" to city,
        owner + "ralviria_key_service_weather_now" to value.first,
        owner + "ralviria_key_service_weather_daily_list" to value.second,
        owner + "ralviria_key_service_weather_historical_daily_list" to listOf(value.third.buildDaily()),
        owner + "ralviria_key_service_weather_hourly_list" to value.forth
      )
    }
  }

  companion object {
    /**
     * Built once, on first access, with an api from Net.create. The synchronized lazy makes
     * concurrent first calls share that single object.
     */
    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherRepo(Net.create(WeatherApi::class.java)) }

    /**
     * The JVM name avoids a clash with the getInstance getter that Kotlin generates for the
     * instance property, so Java callers use obtainInstance.
     */
    @JvmName("obtainInstance")
    fun getInstance(): WeatherRepo = instance
  }
}
