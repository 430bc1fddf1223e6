/*
 * Retrofit endpoints for phone-number rules, the several login methods and logout. Each login
 * posts its form as the body and returns the user. oauthLogin and platformLogin share one form
 * type but use different paths.
 */
package user

import com.ralviria.main.model.net.FastLoginFormModel
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.main.model.net.PlatformLoginFormModel
import com.ralviria.main.model.net.UserModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Sign-in endpoints. A successful login answers with the user and sets the Authorization
 * response header, which ApiInterceptors.AuthInterceptor stores.
 */
interface UserApi {

    /**
     * Rules come back as a page of items, not as a plain list.
     */
    @GET("/sms/phone_check/rules/")
    suspend fun fetchPhoneNumberRules(): ResponseModel<PageModel<PhoneNumberRuleModel>>

    @POST("/auth/login/")
    suspend fun phoneLogin(@Body form: LoginPhoneFormModel): ResponseModel<UserModel>

    @POST("/flash/check_and_login/")
    suspend fun fastLogin(@Body form: FastLoginFormModel): ResponseModel<UserModel>

    @POST("/auth/oauth/login/")
    suspend fun oauthLogin(@Body form: PlatformLoginFormModel): ResponseModel<UserModel>

    @POST("/auth/platform/login/")
    suspend fun platformLogin(@Body form: PlatformLoginFormModel): ResponseModel<UserModel>

    /**
     * Sends no body or parameters, and returns only a Boolean result.
     */
    @POST("/auth/logout/")
    suspend fun logout(): ResponseModel<Boolean>
}
