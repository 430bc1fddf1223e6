/*
 * Describes one dynamic resource; since frames is a mutable ArrayList, equals and hashCode follow
 * whatever that list holds at the time.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.model

import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DynamicTypes

data class DynamicResourceModel(
    val name: String,
    val type: DynamicTypes,
    val version: Int,
    val thumb: String,
    val file: String,
    val defaultDelay: Int,
    val resourceType: String,
    val frames: ArrayList<DecorLayer.DecorFrame>,
)
