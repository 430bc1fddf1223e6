/*
 * Fetches text library entries for the tag ids sent in one ids query value, and decodes the result
 * into a Set.
 */
package app.api

import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface TextLibApi {
    @GET("/widget/textlib/by_tag_ids/")
    suspend fun fetchTextLibsByTagIds(
        @Query("ids") id: String
    ): ResponseModel<Set<TextLibModel>>
}
