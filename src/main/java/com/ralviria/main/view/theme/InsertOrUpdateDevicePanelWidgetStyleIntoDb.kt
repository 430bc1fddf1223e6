/*
 * Upserts a device panel widget style by id, updating a matching row or inserting a new one. It
 * returns an OptRequest holding the style and whether Update or Insert was applied.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Insert
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Update
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest

/**
 * 将指定样式配置插入到控制面板组件配置表中，如表中数据已存在则进行更新
 *
 * @param devicePanelWidgetStyle { 自定义控制面板组件配置 }
 *
 * @return { OptRequest }
 * */
suspend fun insertOrUpdateDevicePanelWidgetStyleIntoDb(
    devicePanelWidgetStyle: AppWidgetDevicePanel
) : OptRequest {
    // A null query result marks the id as new and selects the insert branch; any stored row
    // selects the update branch.
    return if (WidgetRepository.queryDevicePanel(devicePanelWidgetStyle.id) != null) {
        WidgetRepository.updateDevicePanels(devicePanelWidgetStyle)
        OptRequest(devicePanelWidgetStyle, Update)
    } else {
        WidgetRepository.insertDevicePanels(devicePanelWidgetStyle)
        OptRequest(devicePanelWidgetStyle, Insert)
    }
}
