/*
 * Upserts a calendar widget style by id, updating the existing row or inserting a new one. It
 * returns an OptRequest tagged Update or Insert so callers know which path ran.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Insert
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Update
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest

/**
 * 将指定样式配置插入到日历组件配置表中，如表中数据已存在则进行更新
 *
 * @param calendarWidgetStyle { 自定义日历组件配置 }
 *
 * @return { OptRequest }
 * */
suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(
    calendarWidgetStyle: AppWidgetCalendar
) : OptRequest {
    // A non-null query result means a row with this id already exists; a new id returns null and
    // takes the insert branch.
    return if (WidgetRepository.queryCalendar(calendarWidgetStyle.id) != null) {
        WidgetRepository.updateCalendars(calendarWidgetStyle)
        OptRequest(calendarWidgetStyle, Update)
    } else {
        WidgetRepository.insertCalendars(calendarWidgetStyle)
        OptRequest(calendarWidgetStyle, Insert)
    }
}
