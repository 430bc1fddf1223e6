/*
 * Retrofit calls for ads: listing them by place, fetching details with free-form query parameters,
 * reporting an ad, and posting a body to the ocean engine endpoint.
 */
package com.ralviria.main.data.api

import com.ralviria.main.data.OceanEngineModel
import com.ralviria.main.data.ad.AdInfoModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Ads {

    /**
     * Same endpoint as adapi.AdApi; null version and id are left out of the query.
     */
    @GET("/napi/ad/list/")
    suspend fun getAdList(
        @Query("ad_places") adPlaces: String,
        @Query("app_version") appVersion: String? = null,
        @Query("unique_id") uniqueId: String? = null
    ): ResponseModel<List<AdInfoModel>>

    /**
     * Each map entry becomes one query parameter, e.g. ad_ids.
     */
    @GET("/napi/ad/details/")
    suspend fun getAdListWithId(@QueryMap params: Map<String, String>): ResponseModel<PageModel<AdInfoModel>>

    /**
     * Sent as form fields in the body, which FormUrlEncoded requires for each Field parameter.
     */
    @POST("/napi/ad/report/")
    @FormUrlEncoded
    suspend fun adsReport(
        @Field("unique_id") uniqueId: String,
        @Field("deal_id") dealId: String,
        @Field("source") source: Int
    ): ResponseModel<Boolean>

    /**
     * The model is serialized as the request body by the converter of the Retrofit instance in
     * use, and the reply carries a string.
     */
    @POST("/ocean_engine/")
    suspend fun sendDataToOceanEngine(@Body oceanEngineModel: OceanEngineModel): ResponseModel<String>
}
