package com.ralviria.main.effect.models

import com.google.gson.JsonObject
import com.ralviria.main.effect.enums.ImageEffectType

/**
 * Brush material as the template api sends it. Widgets draw no brush strokes, so it carries only
 * the shared material fields.
 */
class ImageEffectItemBrush : BaseImageEffectItem() {

    init {
        type = ImageEffectType.Brush
    }

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {}

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {}

    companion object {
        private const val serialVersionUID = 2386212861370951504L
    }
}
