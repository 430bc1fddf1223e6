/*
 * Shows up to eight trending search tags in a two-column grid and sends each tap either to an
 * action URL or to a listener. setHotTags fills HotTagAdapter, installs the item click handler and
 * reports an exposure event. The adapter sizes each cell so that its text, plus an optional fire
 * icon, stays within one column's share of the screen and within the width of a fixed sample
 * string.
 */
package com.ralviria.main.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewSearchHotTagBinding
import com.ralviria.main.model.net.SearchHotTagModel
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.hide
import com.ralviria.main.util.jsonOf
import org.json.JSONArray

class SearchHotTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ViewSearchHotTagBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The span count given here must equal the GridLayoutManager span count below, because the
     * adapter divides the screen width by it to get each cell's limit.
     */
    private val adapter: HotTagAdapter = HotTagAdapter(2)

    var onHotTagClickedListener: OnHotTagClickedListener? = null

    init {
        binding.list.layoutManager = GridLayoutManager(context, 2)
        binding.list.adapter = adapter
        binding.list.isNestedScrollingEnabled = false
    }

    fun setHotTags(list: List<SearchHotTagModel>?) {
        if (list.isNullOrEmpty()) {
            hide()
        } else {
            visibility = VISIBLE
            // Keeps at most the first 8 items, so a list of 12 shows only items 0 to 7.
            val tagList = list.subList(0, minOf(list.size, 8))
            adapter.setList(tagList)
            adapter.setOnItemClickListener { _, _, position ->
                val action = adapter.data[position].action
                // A non-blank action takes priority. Only tags without an action reach
                // onHotTagClickedListener, and a tag with neither an action nor text does nothing.
                if (!action.isNullOrBlank()) {
                    UrlRouter.openAction(context, action)
                } else {
                    val text = adapter.data[position].text ?: return@setOnItemClickListener
                    onHotTagClickedListener?.onHotTagClicked(text, position)
                }
            }

            // The exposure event lists the texts of the whole input list, not only the eight tags
            // shown.
            DTracker.track(
                context,
                "SEARCH_HEAP_EXPOSE",
                jsonOf("word_name_list" to JSONArray(list.map { it.text }))
            )
        }
    }

    interface OnHotTagClickedListener {
        fun onHotTagClicked(text: String, position: Int)
    }

    class HotTagAdapter(val spanCount: Int) :
        BaseQuickAdapter<SearchHotTagModel, BaseViewHolder>(R.layout.item_grid_user_name) {

        override fun convert(holder: BaseViewHolder, item: SearchHotTagModel) {
            val tv = holder.getView<TextView>(R.id.user_name)
            val tagContent = "这个位置视图宽不能超过十五字符"

            var iconSize = 0
            var textIconPadding = 0

            if (item.style == "highlight") {
                iconSize = dpToPxInt(16)
                textIconPadding = tv.compoundDrawablePadding
            }

            // targetWidth is the text's natural width. For highlighted tags it also includes the
            // 16dp icon and the TextView's compound drawable padding.
            val targetWidth =
                tv.paint.measureText(item.text).toInt() + iconSize + textIconPadding
            // The cell width is the smallest of three values: the natural width, one column's
            // share of the screen minus margins, and the sample string's width plus the same icon
            // space. For example, a 1080px screen with 2 spans and 12px margins on each side gives
            // a maxWidth of 540 - 24 = 516.
            val maxWidth = getScreenWidth(context) / spanCount - tv.marginStart - tv.marginEnd
            val maxWidthForContent =
                tv.paint.measureText(tagContent).toInt() + textIconPadding + iconSize

            tv.layoutParams.width = minOf(targetWidth, maxWidth, maxWidthForContent)
            tv.text = item.text

            if (item.style == "highlight") {
                val drawable =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.ic_fire, context.theme)
                // The bounds are set by hand because setCompoundDrawablesRelative uses the
                // drawable's existing bounds. Matching them to iconSize keeps the icon inside the
                // width computed above.
                drawable?.setBounds(0, 0, iconSize, iconSize)
                tv.setCompoundDrawablesRelative(null, null, drawable, null)
            } else {
                // Clears the icon so that a recycled holder which last showed a highlighted tag
                // does not keep it.
                tv.setCompoundDrawablesRelative(null, null, null, null)
            }
        }
    }

}
