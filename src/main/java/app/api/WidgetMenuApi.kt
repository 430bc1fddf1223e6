package app.api

import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET

/**
 * Declares one parameterless Retrofit GET that returns the widget menu list in a ResponseModel.
 */
interface WidgetMenuApi {
    @GET("/widget/menu/")
    suspend fun fetchWidgetMenu(): ResponseModel<List<WidgetMenuModel>>
}
