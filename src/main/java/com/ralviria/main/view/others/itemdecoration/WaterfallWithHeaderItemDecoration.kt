/*
 * Spaces the rows of a staggered-grid list and can paint a background below its header. It acts
 * only for a WaterfallWithHeaderAdapter under a StaggeredGridLayoutManager and otherwise falls
 * back to the base behaviour. getItemOffsets sets side insets and top and bottom spacing. onDraw
 * paints only after setShowHeader(true), using the shared bounds fields and, if set, the Drawable
 * from setDrawable.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import layout.Dimens

class WaterfallWithHeaderItemDecoration(
    private val headerCount: Int,
    private val topSpacing: Int = 0,
    private val bottomSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    private var showHeader: Boolean = false
    /**
     * left, top, right and bottom are the painted area, kept between frames. onDraw updates top,
     * right and bottom each pass, and left stays 0.
     */
    private var left = 0f
    private var top = 0f
    private var right = 0f
    private var bottom = 0f
    private var drawable: Drawable? = null // 背景

    private fun isHeaderView(header: LinearLayout?, child: View?): Boolean = header != null && header == child

    private fun drawBackground(c: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        c.drawRect(left, top, right, bottom, paint)
    }

    fun setShowHeader(show: Boolean) {
        showHeader = show
    }

    /**
     * A non-null drawable replaces the white fill under the header. Passing null brings the fill
     * back.
     */
    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val layoutManager = parent.layoutManager

        if (adapter !is WaterfallWithHeaderAdapter || layoutManager !is StaggeredGridLayoutManager) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val data = adapter.data
        // An empty data list gets default offsets, so placeholder rows get no spacing.
        if (data.isNullOrEmpty()) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // The header row gets no offsets, so it spans edge to edge.
        if (adapter.headerLayout != null && adapter.headerViewPosition == parent.getChildAdapterPosition(view)) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // The index counts from the first row after the adapter's header. It decides below whether
        // topSpacing applies.
        val viewPosition = parent.getChildLayoutPosition(view) - adapter.headerLayoutCount
        setHorizontalInsets(outRect, Dimens.TEXT_SIZE / 2)
        setVerticalOffsets(outRect, viewPosition)
    }

    private fun setHorizontalInsets(outRect: Rect, spacing: Int) {
        outRect.left = spacing
        outRect.right = spacing
    }

    /**
     * Rows with index below headerCount get topSpacing and later rows get 0. With headerCount 1,
     * only row 0 gets the top gap. Every row gets bottomSpacing.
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

        val adapter = parent.adapter
        val layoutManager = parent.layoutManager

        // The guard returns before c.save(), so each save below is paired with exactly one
        // restore.
        if (adapter !is WaterfallWithHeaderAdapter || layoutManager !is StaggeredGridLayoutManager || !showHeader) {
            super.onDraw(c, parent, state)
            return
        }

        c.save()

        // An empty list paints the stored bounds, which are zero until a non-empty pass has set
        // right and bottom.
        if (adapter.data.isNullOrEmpty()) {
            drawBackground(c)
            c.restore()
            return
        }

        if (right != parent.width.toFloat()) {
            right = parent.width.toFloat()
        }

        if (bottom != parent.height.toFloat()) {
            bottom = parent.height.toFloat()
        }

        val header = adapter.headerLayout
        val firstView = parent.getChildAt(0)
        // The header is compared only with the first attached child. After it scrolls away, top
        // drops to 0 and the white fill covers the whole view.
        if (isHeaderView(header, firstView)) {
            val rect = Rect()
            header!!.getLocalVisibleRect(rect)
            val rectHeight = rect.bottom - rect.top
            // The header's locally visible height sets where the background begins. As the header
            // scrolls up, the background starts higher.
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
