/*
 * Serializable configuration that bundles a list of Brush models with optional ImageEffectColor
 * choices and four integer auto-padding values, one per side.
 */
package com.ralviria.main.effect.models

import com.ralviria.main.effect.models.template.ImageEffectColor
import java.io.Serializable

data class BrushConfig(
    val brushes: List<Brush>,
    val availableColors: List<ImageEffectColor>?,
    val autoPaddingLeft: Int,
    val autoPaddingRight: Int,
    val autoPaddingTop: Int,
    val autoPaddingBottom: Int
) : Serializable
