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

import f7.f_2
import f7.t_2

internal class BeautifyRepo {

    private val api = Net.create(BeautifyApi::class.java)

    suspend fun getBeautifyHeaderWidgetItems(): List<DiscoveryContentItem> {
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
        model.list = listAdManager?.mergeAds(list, startIndex, scene) ?: list.toMutableList()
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
        @f_2("/discover/")
        suspend fun fetchBeautifyHeaderItems(
            @t_2("app_version") appVersion: String,
            @t_2("scene") scene: Int = DiscoveryScene.Beautify.ordinal + 1,
            @t_2("app_code") appCode: String = InfoUtils.instance.appCode
        ): ResponseModel<List<DiscoveryContent>>

        @f_2("/theme/")
        suspend fun fetchBeautifyThemeItems(
            @t_2("start") cursor: Long,
            @t_2("limit") limit: Int = 24,
            @t_2("tag_name") tagName: String? = null
        ): ResponseModel<PageModel<ThemeModel>>


        @f_2("/widget/scene/cfg/")
        suspend fun fetchWidgetSceneCfg(
            @t_2("appCode") appCode: String,
            @t_2("appVersion") appVersion: String,
            @t_2("page") page: Int
        ): ResponseModel<WidgetSceneModel>
    }

    companion object
}
