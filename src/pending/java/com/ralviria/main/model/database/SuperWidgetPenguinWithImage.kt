/*
 * Room result type pairing a SuperWidgetPenguin row with the SuperWidgetImage whose
 * super_widget_id equals that row's id.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetPenguinWithImage(
    @Embedded
    val superWidgetPenguin: SuperWidgetPenguin?,
    @Relation(
        entity = SuperWidgetImage::class,
        parentColumn = "id",
        entityColumn = "super_widget_id"
    )
    val superWidgetImage: SuperWidgetImage?,
)
