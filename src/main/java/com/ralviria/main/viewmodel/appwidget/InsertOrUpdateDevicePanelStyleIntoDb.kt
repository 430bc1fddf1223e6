/*
 * Saves a device panel style by looking it up by id, then updating or inserting the panel and its
 * optional image, and returns the style paired with the operation that ran.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

suspend fun insertOrUpdateDevicePanelStyleIntoDb(
    style: AppWidgetDevicePanel
): WidgetStyleDbOptState.OptRequest {
    val isStyleExists = WidgetRepository.queryDevicePanel(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updateDevicePanels(style)
        val devicePanelImage = style.devicePanelImage
        // A null image skips the image call in either branch, so only the panel row is written.
        if (devicePanelImage != null) {
            WidgetRepository.updateDevicePanelImages(devicePanelImage)
        }
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertDevicePanels(style)
        val devicePanelImage = style.devicePanelImage
        if (devicePanelImage != null) {
            WidgetRepository.insertDevicePanelImages(devicePanelImage)
        }
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
