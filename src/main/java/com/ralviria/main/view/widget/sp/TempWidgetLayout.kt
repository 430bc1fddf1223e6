/*
 * Hosts a template widget's effect layers at a fixed size: half the screen width, and a height
 * derived from the crop ratio chosen by ratioIndex. The first applyStyle that brings a non-empty
 * layer list installs every layer. After that, each call replaces only the layers listed in
 * focusLayerIndexes that fall inside the list. Styles that are not AppWidgetTemplate, or that have
 * no layers, are ignored, and previewStyle does nothing.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.util.DensityUtils
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.ralviria.main.effect.views.AppWidgetLayerGroup
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.log
import com.ralviria.main.view.widget.AppWidgetLayoutContract

class TempWidgetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val ratioIndex: Int = 0
) : AppWidgetLayerGroup(context, attrs), AppWidgetLayoutContract{

    companion object {}

    val view: View
        @JvmName("layoutView") get() = this

    private val ratio: CropRatio
        get() = when (ratioIndex) {
            0, 2 -> CropRatio.RATIO_1_1
            1 -> CropRatio.RATIO_21_10
            else -> throw IllegalArgumentException()
        }

    private val defaultWidth: Int =
        DensityUtils.dp(context.getScreenWidth() * 0.5f)

    /**
     * defWidth returns defaultWidth, which is declared above and so is already set when this
     * initializer runs.
     */
    private val defaultHeight: Int =
        DensityUtils.dp(defWidth / ratio.value)

    /**
     * Stays true until a non-empty layer list has been installed; an empty list leaves it true and
     * falls through to the replace branch.
     */
    private var layersPending = true

    override fun applyStyle(appWidget: AppWidgetStyle) {
        if (appWidget !is AppWidgetTemplate) return
        val layers = appWidget.effectItemLayers ?: return
        log(layersPending.toString(), "TempWidgetLayout")

        if (layersPending && layers.isNotEmpty()) {
            setLayerItems(layers)
            layersPending = false
        } else {
            for (i in appWidget.focusLayerIndexes ?: emptyList<Int>()) {
                // Focus indexes outside the current layer list are skipped instead of failing.
                if (i >= 0 && i < layers.size) {
                    replaceLayerItem(i, layers[i])
                }
            }
        }
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {

    }

    override val defWidth: Int get() = defaultWidth

    override val defHeight: Int get() = defaultHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The fixed size replaces whatever super measured.
        setMeasuredDimension(defWidth, defHeight)
    }
}
