package adapi

import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface AdApi {

    /**
     * adPlaces is a comma-separated list such as "ap_000,ap_015"; the ads of all places come back
     * in one list.
     */
    @GET("/napi/ad/list/")
    suspend fun getAds(
        @Query("ad_places") adPlaces: String?,
        @Query("app_version") appVersion: String,
        @Query("unique_id") uniqueId: String
    ): ResponseModel<List<AdInfoModel>>
}
