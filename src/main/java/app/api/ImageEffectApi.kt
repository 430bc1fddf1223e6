/*
 * Declares a Retrofit GET that fetches one image effect template by id and returns it wrapped in a
 * ResponseModel.
 */
package app.api

import com.ralviria.main.effect.models.template.ImageEffectTemplate
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ImageEffectApi {

    @GET
    suspend fun fetchTemplateById(
        @Url url: String = "https://v6.api.example/napi/vienna/graphic/template/detail/",
        @Query("id") id: String,
        @Query("app_version_code") appVersionCode: String? =
            InfoUtils.instance.getDeviceInfo()?.appVersionCode,
        @QueryMap queryAnalytics: Map<String, String> =
            InfoUtils.instance.buildAnalyticsParams(),
    ): ResponseModel<ImageEffectTemplate>
}
