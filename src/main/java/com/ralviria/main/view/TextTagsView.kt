/*
 * Lays out a list of string tags as styled TextViews that wrap into rows inside a
 * ConstraintLayout. setTags posts the work so the view's width is known. layoutTags then clears
 * old children and row state, creates each tag view, and calls layoutTag, which uses measured
 * widths to place the tag in the current row or start a new one. Each row is a RowInfo holding its
 * first and last tag index and its running width, and all constraints go into one ConstraintSet
 * that is applied at the end.
 */
package com.ralviria.main.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.res.ResourcesCompat
import com.ralviria.main.R
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDimensionPixelSize
import com.ralviria.main.util.getDimensionPx
import kotlin.math.min

class TextTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * width starts at minus one margin because each tag adds its width plus one margin. For
     * example, with a 24 px margin and a 60 px first tag, the row width becomes -24 + 60 + 24 =
     * 60, so margins count only between tags.
     */
    private data class RowInfo(var start: Int = -1, var end: Int = -1, var width: Int = (-TAG_HORIZONTAL_MARGIN).dpToPxInt(), var isLast: Boolean = false)

    interface OnTagClickListener {
        fun onTagClick(tag: String)
    }

    companion object {
        /**
         * 标签水平间距
         */
        private const val TAG_HORIZONTAL_MARGIN = 12

        /**
         * 标签垂直间距
         */
        private const val TAG_VERTICAL_MARGIN = TAG_HORIZONTAL_MARGIN

        private fun layoutTags(textTags: TextTagsView, tags: List<String>) {
            // 该代码在post里面执行 如果width为0 说明view没有layout 所以直接return
            if (textTags.width == 0) return
            textTags.run {
                removeAllViews()
                rows.clear()
                tagViews.clear()
                // Constraints are collected in this set and written to the children only by
                // applyTo below, after every tag view has been added.
                val set = ConstraintSet()
                set.clone(this)
                tags.forEachIndexed { index, tag ->
                    // 最后一行存在且是最后一行了 那么对后面的标签就不进行layout了
                    if (rows.isNotEmpty() && rows.last().isLast) return@forEachIndexed
                    tagViews.add(createTagView(tag))
                    addView(tagViews[index])
                    // Every tag gets the fixed dp_24 height; its width is set per tag in
                    // layoutTag.
                    set.constrainHeight(tagViews[index].id, context.getDimensionPixelSize(R.dimen.dp_24))
                    layoutTag(set, index)
                }
                // Anchoring the first tag of the last row to the parent bottom gives the layout a
                // bottom edge, so its height can wrap the rows. An empty list leaves no children.
                if (rows.isNotEmpty()) {
                    rows.last().isLast = true
                    connectLastRowBottom(set)
                }
                set.applyTo(this)
            }
        }

        private fun onTagViewClick(tag: TextTagsView, text: String, v: View) {
            tag.onTagClickedListener?.onTagClick(text)
        }
    }

    private val rows = ArrayList<RowInfo>()

    private val tagViews = ArrayList<TextView>()

    var onTagClickedListener: OnTagClickListener? = null

    /**
     * Places the tag after the current row's last tag (row.end), matching its top and bottom so
     * the row lines up, with one horizontal margin as the gap.
     */
    private fun connectTagToRow(set: ConstraintSet, index: Int) {
        rows.last().let { row ->
            val lastTagId = tagViews[row.end].id
            val currentTagId = tagViews[index].id
            set.connect(currentTagId, TOP, lastTagId, TOP)
            set.connect(currentTagId, BOTTOM, lastTagId, BOTTOM)
            set.connect(currentTagId, START, lastTagId, END, TAG_HORIZONTAL_MARGIN.dpToPxInt())
        }
    }
    private fun connectLastRowBottom(set: ConstraintSet) {
        set.connect(tagViews[rows.last().start].id, BOTTOM, PARENT_ID, BOTTOM)
    }

    /**
     * Called right after the new RowInfo is added, so rows.size already counts the new row. The
     * first row pins to the parent's start and top with the vertical margin. Each later row aligns
     * its start with the previous row's first tag and sits below that tag with the same margin.
     */
    private fun connectRowStart(set: ConstraintSet, index: Int) {
        val rowCount = rows.size
        val currentTagId = tagViews[index].id
        if (rowCount == 1) {
            set.connect(currentTagId, START, PARENT_ID, START)
            set.connect(currentTagId, TOP, PARENT_ID, TOP, TAG_VERTICAL_MARGIN.dpToPxInt())
        } else {
            val lastRowStart = rows[rowCount - 2].start
            val lastTagId = tagViews[lastRowStart].id
            set.connect(currentTagId, START, lastTagId, START)
            set.connect(currentTagId, TOP, lastTagId, BOTTOM, TAG_VERTICAL_MARGIN.dpToPxInt())
        }
    }

    private fun layoutTag(set: ConstraintSet, index: Int) {
        val rowInfo = rows.lastOrNull()
        tagViews[index].let { tagView ->
            val currentTagWidth = measureTagWidth(tagView)
            // A new row starts when there is no row yet, or when the row width plus this tag and
            // one margin would exceed the view width. For example, row 60 + tag 40 + margin 24 =
            // 124, so a 120 px wide view wraps. A tag wider than the view still goes on its own
            // row.
            if (rowInfo == null || (rowInfo.width + currentTagWidth + TAG_HORIZONTAL_MARGIN.dpToPxInt()) > width) {
                // 添加新的一行
                rows.add(RowInfo(index))
                connectRowStart(set, index)
            } else {
                // 第二个之后 tag都参照前一个tag摆放
                connectTagToRow(set, index)
            }
            // The width is fixed to the measured, capped value, so longer text is cut by the end
            // ellipsis set in createTagView.
            set.constrainWidth(tagView.id, currentTagWidth)
            rows.last().apply {
                // 更新当前行最后一个view
                end = index
                // 更新当前行的宽度
                width += currentTagWidth + TAG_HORIZONTAL_MARGIN.dpToPxInt()
            }
        }
    }

    /**
     * Returns the text width plus horizontal padding, capped at the sample string's width plus the
     * same padding. Both are measured with this tag's paint, so its text size and bold style
     * count.
     */
    private fun measureTagWidth(tagView: TextView): Int {
        val paddingHorizontal = tagView.run { paddingStart + paddingEnd }
        val textLength = tagView.run { paint.measureText(text.toString()) }.toInt()
        // 标签最宽不超过十五个字的宽度
        val maxTagWidth = tagView.paint.measureText("最大字符串长度不能超过十五个字").toInt() + paddingHorizontal
        val currentTagWidth = textLength + paddingHorizontal
        return min(currentTagWidth, maxTagWidth)
    }

    /**
     * Each tag is single-line, centered and ellipsized at the end, with side padding equal to the
     * gap between tags.
     */
    private fun createTagView(tag: String) = TextView(context).apply {
        id = View.generateViewId()
        setPaddingRelative(TAG_HORIZONTAL_MARGIN.dpToPxInt(), paddingTop, TAG_HORIZONTAL_MARGIN.dpToPxInt(), paddingBottom)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getDimensionPx(R.dimen.sp_9))
        setTextColor(ResourcesCompat.getColor(resources, R.color.color_999999, context.theme))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setBackgroundResource(R.drawable.shape_tags_gray)
        maxLines = 1
        gravity = Gravity.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
        text = tag
        this.ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { onTagViewClick(this@TextTagsView, tag, it) }
    }

    /**
     * Every call lays the tags out again from scratch. If the view still has zero width when the
     * posted task runs, no tags are shown.
     */
    fun setTags(tags: List<String>) {
        post {
            layoutTags(this, tags)
        }
    }
}
