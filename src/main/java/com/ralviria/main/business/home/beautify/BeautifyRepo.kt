/*
 * Loads beautify-screen data through a Retrofit interface built by Net.create: header widgets,
 * paged theme lists and widget scene config. Each call unwraps the response with !!, so a null
 * data field throws NullPointerException to the caller. Theme paging returns the next cursor and a
 * has-more flag, which the caller passes back as cursor on the following call.
 */
package com.ralviria.main.business.home.beautify

import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.business.home.DiscoveryScene
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.net.discovery.DiscoveryContentItem
import com.ralviria.main.model.net.widget.WidgetSceneModel
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.ListAdManager
import com.ralviria.winston.Net
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel

import retrofit2.http.GET
import retrofit2.http.Query

internal class BeautifyRepo {

    private val api = Net.create(BeautifyApi::class.java)

    suspend fun getBeautifyHeaderWidgetItems(): List<DiscoveryContentItem> {
        // Only the first DiscoveryContent's items are returned; an empty data list throws
        // IndexOutOfBoundsException, and a null version name is sent as an empty string.
        return api.fetchBeautifyHeaderItems(InfoUtils.instance.appVersionName.orEmpty())
            .data!![0].items!!
    }

    suspend fun getBeautifyThemeItems(
        listAdManager: ListAdManager<ThemeModel, WooThemeItemAdHolder>?,
        scene: AppScene,
        startIndex: Int,
        cursor: Long
    ): Triple<List<ThemeModel>, Long, Boolean> {
        val model = api.fetchBeautifyThemeItems(cursor).data!!
        val list = model.list!!
        // With a ListAdManager the page is passed to mergeAds with startIndex and scene; without
        // one it is copied into a mutable list.
        model.list = listAdManager?.mergeAds(list, startIndex, scene) ?: list.toMutableList()
        // Returns the items, the next cursor and whether more pages exist.
        return Triple((model.list as? MutableList<ThemeModel>)!!, model.next, model.hasMore)
    }

    suspend fun getWidgetSceneData(
        appCode: String = InfoUtils.instance.appCode,
        appVersion: String = "3.6.8",
        page: Int = 3
    ): WidgetSceneModel {
        return api.fetchWidgetSceneCfg(appCode, appVersion, page).data!!
    }

    interface BeautifyApi {
        @GET("/discover/")
        suspend fun fetchBeautifyHeaderItems(
            @Query("app_version") appVersion: String,
            @Query("scene") scene: Int = DiscoveryScene.Beautify.ordinal + 1,
            @Query("app_code") appCode: String = InfoUtils.instance.appCode
        ): ResponseModel<List<DiscoveryContent>>

        @GET("/theme/")
        suspend fun fetchBeautifyThemeItems(
            @Query("start") cursor: Long,
            @Query("limit") limit: Int = 24,
            @Query("tag_name") tagName: String? = null
        ): ResponseModel<PageModel<ThemeModel>>


        @GET("/widget/scene/cfg/")
        suspend fun fetchWidgetSceneCfg(
            @Query("appCode") appCode: String,
            @Query("appVersion") appVersion: String,
            @Query("page") page: Int
        ): ResponseModel<WidgetSceneModel>
    }

    companion object
}
