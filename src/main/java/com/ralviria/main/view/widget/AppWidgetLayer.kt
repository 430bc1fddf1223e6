/*
 * Base widget view whose entity comes from the layerItem function instead of being stored. Its
 * measured size is fixed from that entity's size code, following the same three sizes as
 * AbstractAppWidgetLayout.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.DensityUtils

abstract class AppWidgetLayer(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
    val layerItem: ((AppWidgetLayer) -> AppWidgetEntity)?
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes), AppWidgetLayoutContract {

    companion object {

        val maxCount = 5
        val minSize = 0

        val spacingPx: Int = DensityUtils.dp(4.0f)
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Calls layerItem on every read, so it can return a different entity each time, or null when
     * layerItem is null.
     */
    val item: AppWidgetEntity?
        get() = layerItem?.invoke(this)

    /**
     * Evaluated once during construction, so layerItem must work on a layer whose own
     * initialisation is not finished. A null layerItem, a null size or an unknown code throws
     * IllegalArgumentException.
     */
    private val sizePair: Pair<Int, Int> = when (item?.size) {
        0 -> dpToPxInt(155) to dpToPxInt(155)
        1 -> dpToPxInt(329) to dpToPxInt(155)
        2 -> dpToPxInt(329) to dpToPxInt(345)
        else -> throw IllegalArgumentException("missed widget size!")
    }

    override val defWidth: Int
        get() = sizePair.first

    override val defHeight: Int
        get() = sizePair.second

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }
}
