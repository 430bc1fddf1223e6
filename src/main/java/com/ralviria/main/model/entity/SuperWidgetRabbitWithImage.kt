/*
 * Room result pairing a SuperWidgetRabbit with the SuperWidgetImage whose super_widget_id equals
 * the rabbit's id; the image is null when none matches.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetRabbitWithImage(
    @Embedded
    val superWidgetRabbit: SuperWidgetRabbit?,
    @Relation(entity = SuperWidgetImage::class, parentColumn = "id", entityColumn = "super_widget_id")
    val superWidgetImage: SuperWidgetImage?
)
