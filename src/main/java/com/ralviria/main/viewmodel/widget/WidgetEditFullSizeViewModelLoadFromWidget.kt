/*
 * Builds the same layer list as loadFromTemplate, reading the template from the widget's stored
 * templatePath instead of fetching it. Main-picture layers get no flagging or default images here.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.model.entity.AppWidgetTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<List<EffectLayerItem>>.loadFromWidget(
    widget: AppWidgetTemplate,
    vm: WidgetEditFullSizeViewModel,
    scope: CoroutineScope
) {
    // Throws IllegalStateException when templatePath is null.
    val template = vm.generateSimplifiedTemplate(
        checkNotNull(widget.templatePath)
    ).also {
        it.generateLayerItemsForAppWidgetWith(
            context = vm.getApplication(),
            vmScope = scope,
            canvasWidth = widget.canvasWith.toFloat(),
            emptyBitmap = vm.getMainPictureEmptyBitmap(vm.getApplication()),
            filter = it.filter,
        )
    }

    val layers = ArrayList<EffectLayerItem>().apply {
        template.backgroundLayerItem?.let(::add)
        template.mainPictureLayerItemList?.let(::addAll)
        template.borderLayerItem?.let(::add)
        template.resizableLayerItemList?.let(::addAll)
    }

    widget.also {
        it.innerSimplifiedTemplate = template
    }.run {
        emit(layers)
    }
}
