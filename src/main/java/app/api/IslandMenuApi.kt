/*
 * Declares a Retrofit GET for the standby menu list. Both query values default to the InfoUtils
 * app info, which is read at each call; when appVersion is null, Retrofit leaves it out of the
 * query.
 */
package app.api

import com.ralviria.main.model.net.standby.StandbyMenuModel
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface IslandMenuApi {

    /**
     * 获取standby菜单列表
     * 包含 APP_CODE/APP_VERSION
     */
    @GET("/widget/menu/standby/v2/")
    suspend fun fetchIslandMenu(
        @Query("appCode") appCode: String = InfoUtils.instance.getAppInfo().appCode,
        @Query("appVersion") appVersion: String? = InfoUtils.instance.getAppInfo().appVersionName
    ): ResponseModel<List<StandbyMenuModel>>
}
