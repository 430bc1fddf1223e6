/*
 * Keeps a set of EffectLayer children in step with the inherited items list. Each layer made by
 * addLayerView looks up its item by its current position among the children, so the child at
 * position i draws items[i]. setLayerItems swaps the whole list, drops the selection, and adds or
 * removes children at the end until the counts match. replaceLayerItem swaps one entry. update
 * accepts only three ratios and, unlike the parent, leaves the layout params and listener
 * untouched.
 */
package com.ralviria.main.effect.views

import android.content.Context
import android.util.AttributeSet
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.models.layer.EffectLayerItem

open class AppWidgetLayerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : EffectLayerGroup(context, attrs, defStyleAttrs, defStyleRes) {

    class IgnoreRatioListener : EffectLayerGroup.RatioChangeListener {
        override fun onRatioChanged(ratio: CropRatio) {
            P.d("AppWidgetEditLayerGroup 不需要监听 ratio 的修改")
        }
    }

    init {
        // The listener only logs, so nothing reacts to ratio changes, and update below never calls
        // it anyway.
        listener = IgnoreRatioListener()
    }

    var selectedIndex = -1  // 编辑小组件页面的选中地方, -1 表示未选中

    override fun update(ratio: CropRatio) {
        when (ratio) {
            CropRatio.RATIO_1_1,
            CropRatio.RATIO_19_20,
            CropRatio.RATIO_21_10
            -> return
            else -> {
                throw IllegalStateException("小组件只支持 1:1，19:20，21:10 三种比例")
            }
        }
    }

    fun addLayerView(index: Int) {
        // The lambda resolves the item on every call from the layer's current child index, so
        // inserting or removing children shifts which item each layer shows.
        val layer = EffectLayer(context) { view -> items[indexOfChild(view)] }
        addView(layer, index)
    }

    fun replaceLayerItem(index: Int, layerItem: EffectLayerItem) {
        setLayerItem(index, layerItem)
        getChildAt(index)?.also {
            if (it.isSelected) {
                it.isSelected = false
            }
            // 重绘位置
            it.requestLayout()
        }
    }

    fun setLayerItems(newItems: List<EffectLayerItem>) {
        replaceItems(newItems)
        // Selection is cleared because the selected child may now show a different item or be
        // removed.
        if (selectedIndex != -1) {
            getChildAt(selectedIndex)?.apply { isSelected = false }
            selectedIndex = -1
        }
        // Example: 5 children and 3 items removes the last 2 and relayouts the other 3. 2 children
        // and 5 items relayouts those 2 and appends 3 new layers at the end.
        if (childCount > items.size) {
            while (childCount > items.size) {
                removeViewAt(childCount - 1)
            }
            for (i in 0 until childCount) {
                getChildAt(i)?.requestLayout()
            }
        } else {
            for (i in 0 until childCount) {
                getChildAt(i)?.requestLayout()
            }
            while (childCount < items.size) {
                addLayerView(childCount)
            }
        }
    }

}
