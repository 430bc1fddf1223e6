/*
 * Declares two Retrofit GET calls. One fetches the new-user gift for an app code and version, and
 * the other redeems a VIP code sent as the code query parameter.
 */
package app.api

import com.ralviria.main.model.net.NewUsersGiftModel
import com.ralviria.main.model.net.VipCodeModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface PromotionApi {
    @GET("/promotions/new_users/")
    suspend fun fetchNewUsersGift(
        @Query("appCode") appCode: String,
        @Query("appVersion") appVersion: String
    ): ResponseModel<NewUsersGiftModel>

    @GET("/vip/redemption/")
    suspend fun redeemVipCode(
        @Query("code") vipCode: String
    ) : ResponseModel<VipCodeModel>
}
