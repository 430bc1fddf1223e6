/*
 * Flattens a template's mixed item list into a SimplifiedImageEffectTemplate. Each item is routed
 * by type into a single slot, and items that can be resized are gathered into a list. The canvas
 * ratio falls back to a caller-supplied suspend provider. The app-widget variant then rewrites the
 * main pictures' default and actual image paths, depending on mainPicturesFromGallery.
 */
package com.ralviria.main.effect.tools

import com.ralviria.main.effect.models.BaseImageEffectResizableItem
import com.ralviria.main.effect.models.ImageEffectItemBackground
import com.ralviria.main.effect.models.ImageEffectItemBorder
import com.ralviria.main.effect.models.ImageEffectItemCanvasRatio
import com.ralviria.main.effect.models.ImageEffectItemFilter
import com.ralviria.main.effect.models.template.ImageEffectTemplate
import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark

suspend fun ImageEffectTemplate.toSimplifiedTemplate(
        ratioProvider: suspend () -> ImageEffectItemCanvasRatio?
): SimplifiedImageEffectTemplate {
    var ratioItem: ImageEffectItemCanvasRatio? = null
    var borderItem: ImageEffectItemBorder? = null
    var backgroundItem: ImageEffectItemBackground? = null
    var watermarkItem: ImageEffectItemWatermark? = null
    var resizableItems: MutableList<BaseImageEffectResizableItem>? = null
    var filterItems: ImageEffectItemFilter? = null

    // Branches are tried in order, so an item that matches an earlier type never reaches the
    // resizable list. For single-slot types, a later duplicate overwrites an earlier one. Items
    // that match no branch are dropped.
    items.forEach {
        when (it) {
            is ImageEffectItemCanvasRatio -> {
                ratioItem = it
            }
            is ImageEffectItemFilter -> filterItems = it
            is ImageEffectItemBackground -> {
                backgroundItem = it
            }
            is ImageEffectItemBorder -> {
                borderItem = it
            }
            is ImageEffectItemWatermark -> {
                watermarkItem = it
            }
            is BaseImageEffectResizableItem -> {
                // The list is created only on the first resizable item, so the result holds null
                // rather than an empty list when there are none.
                if (resizableItems == null) {
                    resizableItems = mutableListOf()
                }
                resizableItems!!.add(it)
            }
        }
    }

    return SimplifiedImageEffectTemplate(
        templateId = id,
        templateName = name,
        canvasRatio = ratioItem ?: ratioProvider()!!,
        filter = filterItems,
        background = backgroundItem,
        mainPictures = mainPictures,
        border = borderItem,
        resizableItems = resizableItems,
        watermark = watermarkItem,
    )
}

/**
 * 转换为小组件使用的模板，并按主图是否来自相册处理主图的默认图与实际路径
 */
suspend fun ImageEffectTemplate.toSimplifiedTemplateForAppWidget(
    ratioProvider: suspend () -> ImageEffectItemCanvasRatio?
) = toSimplifiedTemplate(ratioProvider).also {
    // Acts on the receiver's mainPictures entries after the simplified template is built.
    if (!mainPicturesFromGallery) {
        mainPictures.forEach {
            // Not from the gallery: a picture with a null or blank thumb gets the template's
            // default, and that thumb then becomes both its actual and original path.
            if (it.defaultImageThumb.isNullOrBlank()) {
                it.setDefaultImageUrl(defaultImageThumbInTemplate)
            }
            it.useDefaultImageThumbUrlAsActualImagePathAndOriginalImagePath()
        }
    } else {
        // From the gallery: the default image is reset and both paths are cleared.
        mainPictures.forEach {
            it.resetDefaultImageUrl()
            it.clearActualImagePathAndOriginalImagePath()
        }
    }
}
