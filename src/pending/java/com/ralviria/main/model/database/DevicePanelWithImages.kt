/*
 * Room relation result that pairs an embedded panel row with the image row whose device_panel_id
 * matches the panel's id column.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class DevicePanelWithImages(
    @Embedded val appWidgetDevicePanel: AppWidgetDevicePanel?,

    @Relation(
        entity = DevicePanelImage::class,
        parentColumn = "id",
        entityColumn = "device_panel_id"
    )
    val devicePanelImage: DevicePanelImage?
)
