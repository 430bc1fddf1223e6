/*
 * Retrofit calls for the signed-in account: fetch it with two query flags, or request its
 * deletion.
 */
package user

import com.ralviria.main.model.net.AccountModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    /**
     * The signed-in account, found by the Authorization header.
     */
    @GET("/account/me/")
    suspend fun fetchAccount(
        @Query("include_statics") includeStatics: Boolean,
        @Query("primary") primary: Boolean
    ): ResponseModel<AccountModel>

    /**
     * Takes no arguments and sends no body.
     */
    @POST("/account/logoff/apply/")
    suspend fun destroyAccount(): ResponseModel<Boolean>
}
