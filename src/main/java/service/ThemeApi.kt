/*
 * Retrofit service that fetches one theme's details by its numeric id in the path.
 */
package service

import com.ralviria.main.model.net.ThemeModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Path

interface ThemeApi {

    @GET("/theme/{id}/")
    suspend fun fetchThemeDetail(@Path("id") themeId: Int): ResponseModel<ThemeModel>
}
