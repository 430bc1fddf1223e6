/*
 * Posts a form-encoded request carrying a uuid and a user id, and returns a PeopleIdentifier.
 * Retrofit leaves null fields out of the form body.
 */
package app.api

import com.ralviria.main.model.net.collect.PeopleIdentifier
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PeopleIdentifierApi {
    @FormUrlEncoded
    @POST("/people/identifier/")
    suspend fun fetchPeopleIdentifier(
        @Field("duitang_uuid") uuid: String?,
        @Field("user_id") userId: Int?
    ): ResponseModel<PeopleIdentifier>
}
