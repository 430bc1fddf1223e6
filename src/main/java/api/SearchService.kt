package api

import com.ralviria.main.model.net.FeedModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    /**
     * t is the SearchType name: misc, wallpaper, avatar, background or meme.
     */
    @GET("/search/")
    suspend fun fetchSearchImages(
        @Query("q") keyword: String,
        @Query("start") start: Long,
        @Query("t") searchType: String,
    ): ResponseModel<PageModel<FeedModel>>
}
