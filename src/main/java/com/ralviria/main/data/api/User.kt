/*
 * Retrofit calls for the signed-in account: reading its details and applying to remove it,
 * answered with a Boolean.
 */
package com.ralviria.main.data.api

import com.ralviria.main.model.net.AccountModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.POST

interface User {
    @GET("/account/me/")
    suspend fun getAccountInfo(): ResponseModel<AccountModel>

    @POST("/account/logoff/apply/")
    suspend fun destroyAccount(): ResponseModel<Boolean>
}
