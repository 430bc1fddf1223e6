/*
 * Callback reporting nullable selection state together with the colors and scale.
 */
package com.ralviria.main.effect.models

import com.ralviria.main.effect.models.template.ImageEffectColor

interface OnViewStateChangedListener {

    fun onChange(isSelected: Boolean?, colorSources: List<ImageEffectColor>, scale: Float)
}
