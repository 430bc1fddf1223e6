/*
 * Upserts a chronometer widget style by id: an existing row is updated, otherwise a new row is
 * inserted. The returned OptRequest carries the same style plus Update or Insert.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Insert
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Update
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest

/**
 * 将指定样式配置插入到计时器配置表中，如表中数据已存在则进行更新
 *
 * @param chronometerWidgetStyle { 自定义计时器组件配置 }
 *
 * @return { OptRequest }
 * */
suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(
    chronometerWidgetStyle: AppWidgetChronometer
) : OptRequest {
    // The lookup decides the branch, so an id that is already stored is never inserted a second
    // time here.
    return if (WidgetRepository.queryChronometer(chronometerWidgetStyle.id) != null) {
        WidgetRepository.updateChronometers(chronometerWidgetStyle)
        OptRequest(chronometerWidgetStyle, Update)
    } else {
        WidgetRepository.insertChronometers(chronometerWidgetStyle)
        OptRequest(chronometerWidgetStyle, Insert)
    }
}
