/*
 * Spaces the rows of a BaseQuickAdapter list and paints a white area behind them that starts below
 * the visible part of the header. getItemOffsets sets side insets and top and bottom spacing, and
 * the adapter's header row gets no offsets. onDraw writes the bounds fields and then paints them.
 * setDecorationEnabled turns the offsets off, but it does not turn off the painting.
 */
package com.ralviria.main.view.others.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import layout.Dimens

class ThemeItemDecoration(
    private val headerCount: Int,
    private val topSpacing: Int = 0,
    private val bottomSpacing: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * left, top, right and bottom are the painted rectangle. They are kept between frames: onDraw
     * overwrites right, bottom and top, and left stays 0.
     */
    private var left = 0f
    private var top = 0f
    private var right = 0f
    private var bottom = 0f
    private var drawable: Drawable? = null // 背景
    private var decorationEnabled = true // 关闭时条目不留间距

    fun setDecorationEnabled(enabled: Boolean) {
        decorationEnabled = enabled
    }

    /**
     * Only reference equality with a non-null header counts.
     */
    private fun isHeaderView(header: LinearLayout?, child: View?): Boolean = header != null && header == child

    private fun drawBackground(c: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        c.drawRect(left, top, right, bottom, paint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as BaseQuickAdapter<*, *>

        // No offsets while the decoration is turned off.
        if (!decorationEnabled) return

        if (adapter.headerLayout != null && adapter.headerViewPosition == parent.getChildAdapterPosition(view)) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // Layout position minus headerLayoutCount gives the row's index after the adapter's
        // header.
        val viewPosition = parent.getChildLayoutPosition(view) - adapter.headerLayoutCount
        setHorizontalInsets(outRect, Dimens.TEXT_SIZE / 2)
        setVerticalOffsets(outRect, viewPosition)
    }

    private fun setHorizontalInsets(outRect: Rect, spacing: Int) {
        outRect.left = spacing
        outRect.right = spacing
    }

    /**
     * headerCount here is the constructor value, not the adapter's header count. With headerCount
     * 2 and topSpacing 8, rows 0 and 1 get top 8 and row 2 gets 0. Every row gets bottomSpacing.
     */
    private fun setVerticalOffsets(outRect: Rect, childViewPosition: Int) {
        if (childViewPosition >= headerCount) {
            outRect.top = 0
        } else {
            outRect.top = topSpacing
        }
        outRect.bottom = bottomSpacing
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val adapter = parent.adapter as BaseQuickAdapter<*, *>

        // With no data it paints the last stored bounds. Before any non-empty draw these are all
        // zero, so nothing shows.
        if (adapter.data.isNullOrEmpty()) {
            drawBackground(c)
            c.restore()
            return
        }

        // The right and bottom edges follow the RecyclerView's current size, so the area stretches
        // to its full width and height.
        if (right != parent.width.toFloat()) {
            right = parent.width.toFloat()
        }

        if (bottom != parent.height.toFloat()) {
            bottom = parent.height.toFloat()
        }

        val header = adapter.headerLayout
        val firstView = parent.getChildAt(0)
        // The header is compared only with the first attached child. Once the header scrolls out,
        // top resets to 0 and the white area fills the whole view.
        if (isHeaderView(header, firstView)) {
            val rect = Rect()
            header!!.getLocalVisibleRect(rect)
            val rectHeight = rect.bottom - rect.top
            // The header's visible height becomes the top edge. A header half scrolled off starts
            // the white area lower only by the part still shown.
            top = rectHeight.toFloat()
            val drawable = this.drawable
            if (drawable != null) {
                drawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                drawable.draw(c)
            } else {
                drawBackground(c)
            }
        } else {
            top = 0f
            drawBackground(c)
        }
        c.restore()
    }
}
