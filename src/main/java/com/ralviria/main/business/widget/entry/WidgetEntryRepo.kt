/*
 * Supplies the widget entry screen with a fixed, ordered list of top entries built locally, and
 * with scene configuration fetched from the server through a Retrofit interface created by Net.
 * getTopEntries needs no network, while getWidgetSceneData is a suspend call that must run in a
 * coroutine and throws if the response has no data.
 */
package com.ralviria.main.business.widget.entry

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralviria.main.R
import com.ralviria.main.model.typedef.widget.AppWidget.Type
import com.ralviria.main.model.net.widget.WidgetSceneModel
import com.ralviria.main.model.ui.widget.WidgetEntryUiState.TopEntry
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.Net
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

class WidgetEntryRepo {

    /**
     * The API instance is created once, when the repository object is constructed.
     */
    val api: WidgetSceneApi = Net.create(WidgetSceneApi::class.java)

    interface WidgetSceneApi {
        @GET("/widget/scene/cfg/")
        suspend fun fetchWidgetScene(
            @Query("appCode") appCode: String,
            @Query("appVersion") appVersion: String,
        ): ResponseModel<WidgetSceneModel>
    }

    /**
     * The order of the add calls is the display order, and each call builds a fresh list.
     */
    fun getTopEntries(): List<TopEntry> = mutableListOf<TopEntry>().apply {
        add(R.string.home_ep_calender, R.mipmap.ic_home_ep_calendar, Type.Calendar)
        add(R.string.home_ep_album, R.mipmap.ic_home_ep_album, Type.Album)
        add(R.string.home_ep_time, R.mipmap.ic_home_ep_clock, Type.Chronometer)
        add(R.string.home_ep_note, R.mipmap.ic_home_ep_note, Type.Note)
        add(R.string.home_ep_todo, R.mipmap.ic_home_ep_todo, Type.TodoList)
        add(R.string.home_ep_stick, R.mipmap.ic_home_ep_stick, Type.Paster)
        add(R.string.home_ep_dev, R.mipmap.ic_home_ep_pad, Type.DevicePanel)
        add(R.string.home_ep_super, R.mipmap.ic_home_ep_supercenter, Type.SuperWidget)
    }

    /**
     * appCode is read from InfoUtils each time the default is used, and appVersion stays fixed
     * unless the caller passes one.
     */
    suspend fun getWidgetSceneData(
        appCode: String = InfoUtils.getAppInfo().appCode,
        appVersion: String = "2.8.0",
    ): WidgetSceneModel {
        // The !! throws NullPointerException when the response data is null, so callers must
        // handle that failure.
        return api.fetchWidgetScene(appCode, appVersion).data!!
    }

    /**
     * Kotlin picks this three-argument overload because the built-in add takes a single element.
     */
    private fun MutableList<TopEntry>.add(
        @StringRes textRes: Int,
        @DrawableRes iconRes: Int,
        widgetType: Type,
    ) {
        add(TopEntry(textRes, iconRes, widgetType))
    }
}
