package api

import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SignInApi {

    /**
     * Sends the SMS code to phone; rid is the captcha answer. Data is true when a code was sent.
     */
    @POST("/code/send/")
    @FormUrlEncoded
    suspend fun sendValidateCode(
        @Field("phone") phone: String,
        @Field("rid") rid: String,
    ): ResponseModel<Boolean>
}
