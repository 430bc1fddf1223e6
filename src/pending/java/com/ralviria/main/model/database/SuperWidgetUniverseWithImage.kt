/*
 * Pairs a SuperWidgetUniverse with the SuperWidgetImage whose super_widget_id equals the
 * universe's id. Either side may be null.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetUniverseWithImage(
    @Embedded val superWidgetUniverse: SuperWidgetUniverse?,
    @Relation(parentColumn = "id", entityColumn = "super_widget_id", entity = SuperWidgetImage::class)
    val superWidgetImage: SuperWidgetImage?
)
