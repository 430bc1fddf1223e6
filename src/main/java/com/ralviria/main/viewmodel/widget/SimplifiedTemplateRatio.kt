/*
 * Builds a canvas ratio for a widget template from the template's stored crop ratio.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.effect.models.ImageEffectItemCanvasRatio
import com.ralviria.main.model.entity.AppWidgetTemplate

suspend fun WidgetEditFullSizeViewModel.simplifiedTemplateRatio(
    entity: AppWidgetTemplate,
) = ImageEffectItemCanvasRatio.initFromCropRatio(entity.ratio)
