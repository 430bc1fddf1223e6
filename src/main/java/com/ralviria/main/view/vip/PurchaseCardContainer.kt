/*
 * Row of purchase cards inflated from a layout whose direct children are the cards, each sized to
 * 100/375 of the screen width. setData fills the name, price and description texts of the first
 * three cards from InventoryConfigModel entries. Selecting a card highlights it and keeps each
 * model's selectAsDefault flag in step with the highlight. selectedIndex and items are the shared
 * state: clicking a card other than the selected one moves the selection, and items must already
 * be set for the flags to update.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.databinding.ViewCardContainerBinding
import com.ralviria.main.model.net.InventoryConfigModel
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth

class PurchaseCardContainer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Written by setBackgroundOfSelectedItem; it starts at 0 even though no card is highlighted
     * until the first selection.
     */
    var selectedIndex = 0

    /**
     * Assigned only by setData, and only for lists of at least minCardCount entries; selectItem
     * writes selectAsDefault back into these models.
     */
    var items: List<InventoryConfigModel>? = null

    private val binding: ViewCardContainerBinding

    init {
        // The two-argument inflate attaches the layout's views directly to this container, so each
        // direct child counts as one card.
        binding = ViewCardContainerBinding.inflate(LayoutInflater.from(context), this)
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            val lp = view.layoutParams
            // For example, on a screen 1080 px wide each card is 1080 * 100 / 375 = 288 px wide,
            // using integer division.
            lp.width = cardWidth
            view.layoutParams = lp
            view.setOnClickListener {
                // i is captured separately for each card, and a click on the card that is already
                // selected does nothing.
                if (i == selectedIndex) return@setOnClickListener
                selectItem(i, true)
            }
        }
    }

    private fun setBackgroundOfSelectedItem(index: Int) {
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (i == index) {
                view.background = ContextCompat.getDrawable(context, R.drawable.shape_select_purchase_card)
                view.elevation = dpToPx(8f)
                // selectedIndex changes only when index matches a child; an out-of-range index
                // clears every highlight and leaves selectedIndex as it was.
                selectedIndex = i
            } else {
                view.background = ContextCompat.getDrawable(context, R.drawable.shape_unselect_purchase_card)
                view.elevation = 0f
            }
        }
    }

    fun setData(data: List<InventoryConfigModel>) {
        // Lists shorter than minCardCount (3) are ignored, so the texts and items stay untouched;
        // longer lists are stored, but only indexes 0 to 2 reach the views.
        val fitData = if (data.size >= minCardCount) data else null
        fitData?.apply {
            items = data
            // selectItem rewrites every flag in items, so the first flagged entry wins. With flags
            // [true, true, false], index 0 is selected and index 1's flag is cleared before it is
            // checked.
            forEachIndexed { index, item ->
                if (item.selectAsDefault) selectItem(index, false)
                // An entry without inventory leaves its card's texts unchanged.
                val inventory = item.inventory ?: return@forEachIndexed
                when (index) {
                    0 -> {
                        binding.timeText.text = inventory.name
                        binding.subtitleText.text = formatPrice(inventory.salePrice)
                        binding.titleText.text = inventory.desc
                    }
                    1 -> {
                        binding.labelText.text = inventory.name
                        binding.statusText.text = formatPrice(inventory.salePrice)
                        binding.countText.text = inventory.desc
                    }
                    2 -> {
                        binding.extraText.text = inventory.name
                        binding.actionText.text = formatPrice(inventory.salePrice)
                        binding.valueText.text = inventory.desc
                    }
                }
            }
        }
    }

    /**
     * Divides by 100 and prints as a Float, so 1990 becomes "19.9" and 100 becomes "1.0".
     */
    private fun formatPrice(price: Int) = (price / 100f).toString()

    private fun selectItem(index: Int, notifyListener: Boolean) {
        setBackgroundOfSelectedItem(index)
        // Afterwards only the entry at index has selectAsDefault true; when items is null, only
        // the highlight changes.
        items?.forEachIndexed { itemIndex, item ->
            item.selectAsDefault = (index == itemIndex)
        }
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {

    }

    interface OnItemSelectListener

    companion object {
        /**
         * Computed once from the application context, the first time the companion is used.
         */
        val cardWidth = BaseApplication.context.getScreenWidth() * 100 / 375

        val minCardCount = 3

        val cardSpacing = 28
    }
}
