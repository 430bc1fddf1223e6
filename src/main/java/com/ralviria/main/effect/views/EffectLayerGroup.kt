/*
 * Holds the ordered list of layer items that child layers read by index. It also applies a crop
 * ratio to this view's own ConstraintLayout params and then tells the listener.
 */
package com.ralviria.main.effect.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.util.dpToPx

open class EffectLayerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes) {

    interface RatioChangeListener {
        fun onRatioChanged(ratio: CropRatio)
    }

    var listener: RatioChangeListener? = null
    val items: MutableList<EffectLayerItem> = mutableListOf()
    val customPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokeWidth = dpToPx(1f)

    /**
     * layoutParams must be ConstraintLayout.LayoutParams or the cast throws. The ratio's text,
     * with spaces removed, becomes the dimension ratio, and the listener is told after the params
     * are set.
     */
    open fun update(ratio: CropRatio) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio.text.replace(" ", "")
        layoutParams = params
        listener?.onRatioChanged(ratio)
    }

    /**
     * index must already exist in items; this replaces an entry and never inserts one.
     */
    fun setLayerItem(index: Int, newLayerItem: EffectLayerItem) {
        items[index] = newLayerItem
    }

    /**
     * Copies the given elements in, so later adds or removes on newLayerItems do not change items.
     */
    fun replaceItems(newLayerItems: List<EffectLayerItem>) {
        items.clear()
        items.addAll(newLayerItems)
    }

}
