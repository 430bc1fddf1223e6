package api

import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Template widget styles: one by id, pages by group or by size and type, and the use counter.
 */
interface WidgetApi {

    @GET("/widget/style/")
    suspend fun getWidgetStyle(@Query("id") styleId: Int): ResponseModel<TemplateWidgetStyleModel>

    @GET("/widget/style/by_group/")
    suspend fun getWidgetPageByGroup(
        @Query("group_id") groupId: Int,
        @Query("start") start: Int,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<TemplateWidgetStyleModel>>

    @GET("/widget/style/by_size/")
    suspend fun getWidgetPageBySize(
        @Query("start") start: Int,
        @Query("size") size: Int,
        @Query("type_id") typeId: Int,
        @Query("limit") limit: Int = 24,
    ): ResponseModel<PageModel<TemplateWidgetStyleModel>>

    /**
     * Counts one use of the style; data is the new use count.
     */
    @POST("/widget/style/use/")
    @FormUrlEncoded
    suspend fun uploadFrequency(@Field("id") styleId: Int): ResponseModel<Int>
}
