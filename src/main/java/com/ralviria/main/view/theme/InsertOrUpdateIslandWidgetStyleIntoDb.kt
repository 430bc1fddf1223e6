/*
 * Upserts an island widget style by id, updating when a row exists and inserting otherwise. The
 * result is an OptRequest with the style and Update or Insert.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Insert
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Update
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest

/**
 * 将指定样式配置插入到小岛样式组件配置表中，如表中数据已存在则进行更新
 *
 * @param islandWidgetStyle { 自定义小岛样式组件配置 }
 *
 * @return { OptRequest }
 * */
suspend fun insertOrUpdateIslandWidgetStyleIntoDb(
    islandWidgetStyle: AppWidgetIsland
) : OptRequest {
    // Only a non-null lookup result sends the style to the update call.
    return if (WidgetRepository.queryIsland(islandWidgetStyle.id) != null) {
        WidgetRepository.updateIslands(islandWidgetStyle)
        OptRequest(islandWidgetStyle, Update)
    } else {
        WidgetRepository.insertIslands(islandWidgetStyle)
        OptRequest(islandWidgetStyle, Insert)
    }
}
