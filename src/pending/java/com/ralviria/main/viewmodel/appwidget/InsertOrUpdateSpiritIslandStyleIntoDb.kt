/*
 * Saves a SpiritIsland widget style without any image: an existing id is updated, otherwise
 * inserted, and a Success result carries the style and the operation used.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.repo.WidgetRepository

/**
 * 异步保存 SpiritIsland 小组件样式到数据库
 */
suspend fun insertOrUpdateSpiritIslandStyleIntoDb(style: AppWidgetSpiritIsland): WidgetStyleDbOptState.Success {
    val opt: WidgetStyleDbOptState.Opt
    if (WidgetRepository.queryIsland(style.id) != null) {
        WidgetRepository.updateIslands(style)
        opt = WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertIslands(style)
        opt = WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
