/*
 * Retrofit endpoint that fetches the remote settings for one app code, decoded into
 * ApiSettingsInfo inside a ResponseModel.
 */
package com.ralviria.main.data.api

import com.ralviria.main.data.info.ApiSettingsInfo
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiSettings {
    @GET("/settings/")
    suspend fun getApiSettings(@Query("app_code") app_code: String): ResponseModel<ApiSettingsInfo>
}
