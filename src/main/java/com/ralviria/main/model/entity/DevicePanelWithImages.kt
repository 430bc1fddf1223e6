/*
 * Room embeds a device panel and attaches the DevicePanelImage row whose device_panel_id equals
 * the panel's id, or null.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class DevicePanelWithImages(
    @Embedded
    val appWidgetDevicePanel: AppWidgetDevicePanel?,
    @Relation(
        entity = DevicePanelImage::class,
        parentColumn = "id",
        entityColumn = "device_panel_id"
    )
    val devicePanelImage: DevicePanelImage?
)
