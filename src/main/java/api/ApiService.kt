package api

import com.ralviria.main.model.net.ApiSettingsModel
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.HealthCodeModel
import com.ralviria.main.model.net.OceanEngineModel
import com.ralviria.main.model.net.SpecializationTotalModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * App-wide endpoints: remote settings, the home feed, specializations, collections and
 * conversion reports.
 */
interface ApiService {

    @GET("/settings/")
    suspend fun getSettingsInfo(@Query("app_code") appCode: String?): ResponseModel<ApiSettingsModel>

    @GET("/health_codes/")
    suspend fun getHealthCodes(
        @Query("jump_app_key") jumpAppKey: String?,
        @Query("app_code") appCode: String?
    ): ResponseModel<HealthCodeModel>

    /**
     * Shares /feeds/ds/ with the category feeds; a null ns is left out of the query.
     */
    @GET("/feeds/ds/")
    suspend fun getHomeBlogList(
        @Query("name") name: String,
        @Query("start") start: Long,
        @Query("ns") ns: String?,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<FeedModel>>

    @GET("/specialization/")
    suspend fun getSpecializationList(
        @Query("app_code") appCode: String,
        @Query("oaid") oaId: String
    ): ResponseModel<SpecializationTotalModel>

    /**
     * Each map entry becomes one query parameter (start, albumId).
     */
    @GET("/collections/")
    suspend fun getCollectionList(@QueryMap map: Map<String, Long>): ResponseModel<PageModel<CollectionModel>>

    @POST("/ocean_engine/")
    suspend fun sendData(@Body oceanEngineModel: OceanEngineModel): ResponseModel<String>
}
