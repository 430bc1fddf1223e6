/*
 * Room joins each AppWidgetInUse row with its device panel by app_widget_id, then loads that
 * panel's image row through DevicePanelWithImages.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class DevicePanelAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = AppWidgetDevicePanel::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val devicePanelWithImages: DevicePanelWithImages?
)
