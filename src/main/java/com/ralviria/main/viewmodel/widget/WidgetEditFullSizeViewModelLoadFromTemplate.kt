/*
 * Builds the editor's layer list from an image-effect template and emits it once. If the widget
 * has no cached template, one is fetched through the view model and cached on the widget. The
 * template is then simplified and its layer items are generated. Each main-picture layer is
 * flagged from its picture path, and album widgets get default images. The simplified template is
 * stored on the widget before the list is emitted.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.tools.toSimplifiedTemplateForAppWidget
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<List<EffectLayerItem>>.loadFromTemplate(
    widget: AppWidgetTemplate,
    vm: WidgetEditFullSizeViewModel,
    scope: CoroutineScope
) {
    // Throws if templateId is null or the fetch returns no data; once a fetch succeeds,
    // innerTemplate is set, so later calls skip the network.
    val template = widget.innerTemplate
        ?: vm.fetchImageEffectTemplate(
            widget.templateId
                ?: error("templateId is null")
        )?.data
            ?.also { widget.innerTemplate = it }
            ?: error("template is null")

    val simplifiedTemplate = template.toSimplifiedTemplateForAppWidget { vm.simplifiedTemplateRatio(widget) }

    simplifiedTemplate.generateLayerItemsForAppWidgetWith(
        context = vm.getApplication(),
        vmScope = scope,
        canvasWidth = widget.canvasWith.toFloat(),
        emptyBitmap = vm.getMainPictureEmptyBitmap(vm.getApplication()),
        filter = simplifiedTemplate.filter,
    )

    simplifiedTemplate.mainPictureLayerItemList?.run {
        forEach {
            val item = (it.serializableItem as ImageEffectMainPicture)
            val path = item.actualPicUrlOrFilePath
            // Passes true only when the picture path is null or blank.
            it.setReplaceAndAddShowState(path.isNullOrBlank())

            // Album widgets gain one default image per main picture, appended after any existing
            // entries; a null path falls back to the empty image file's path.
            if (widget is AppWidgetAlbumV2) {
                widget.also { album ->
                    album.defaultImages = (album.defaultImages ?: mutableListOf()) +
                        (path
                            ?: vm.getEmptyImgFile(vm.getApplication())
                                .toString())
                }
            }
        }
    }

    // Fixed order: background, main pictures, border, then resizable layers; absent parts are
    // skipped.
    val layers = ArrayList<EffectLayerItem>().apply {
        simplifiedTemplate.backgroundLayerItem?.let(::add)
        simplifiedTemplate.mainPictureLayerItemList?.let(::addAll)
        simplifiedTemplate.borderLayerItem?.let(::add)
        simplifiedTemplate.resizableLayerItemList?.let(::addAll)
    }

    widget.also {
        it.innerSimplifiedTemplate = simplifiedTemplate
    }.run {
        emit(layers)
    }
}
