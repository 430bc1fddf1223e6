/*
 * Retrofit calls behind phone sign-in: loading phone-number check rules, asking for a code,
 * logging in with that code, and a one-step login. Both logins answer with a String payload.
 */
package com.ralviria.main.data.api

import com.ralviria.main.model.net.FastLoginFormModel
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SignIn {
    @GET("/sms/phone_check/rules/")
    suspend fun getPhoneNumberCheckRules(): ResponseModel<PageModel<PhoneNumberRuleModel>>

    @POST("/code/send/")
    @FormUrlEncoded
    suspend fun requireValidateCode(
        @Field("phone") phone: String,
        @Field("rid") rid: String,
    ): ResponseModel<Boolean>

    @POST("/auth/login/")
    suspend fun loginWithValidateCode(@Body form: LoginPhoneFormModel): ResponseModel<String>

    @POST("/flash/check_and_login/")
    suspend fun oneKeyLogin(@Body form: FastLoginFormModel): ResponseModel<String>
}
