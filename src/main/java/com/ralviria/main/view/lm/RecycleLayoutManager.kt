/*
 * Lays out adapter items in an endless loop along one axis, with item 0 centred at first and
 * neighbours wrapping around modulo itemCount, scales each child by its distance from the centre,
 * and pages one item at a time through a PagerSnapHelper. onLayoutChildren builds the centred
 * layout once, and again after structure changes. From then on scrollHorizontallyBy or
 * scrollVerticallyBy fills the leading edge, shifts every child, recycles children past the
 * trailing edge and reapplies the scale. itemSize is written by the centred layout and widens the
 * bounds check the fill loops stop on. The scroll listener added on attach reports the snapped
 * view and its adapter position to the callback from setOnItemSelectedListener.
 */
package com.ralviria.main.view.lm

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The public constructor sets the orientation, and every layout, fill, recycle and scale step
 * branches on it, so only one axis is ever laid out or scrolled.
 */
class RecycleLayoutManager protected constructor() : LinearLayoutManager(null) {
    private val snapHelper = PagerSnapHelper()
    /**
     * Size along the scroll axis of the item centred by the initial layout; it is reset to 0
     * before that layout, so the bounds check there uses the bare padded edges.
     */
    private var itemSize = 0
    private var snapListener: ((state: Int, snapView: View, currentPosition: Int)->Unit)? = null
    private var laidOut = false
    /**
     * Kept so the listener added on an earlier attach can be removed before a new one is added.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    constructor(context: Context, orientation: Int) : this() {
        this.orientation = orientation
    }

    /**
     * Replaces any earlier callback; it is invoked with the scroll state, the snapped view and
     * that view's adapter position.
     */
    fun setOnItemSelectedListener(listener: (state: Int, snapView: View, currentPosition: Int) -> Unit) {
        snapListener = listener
    }

    // Allows one extra item size beyond the padded edges before a position counts as out of bounds
    private fun isOutOfBounds(position: Int) : Boolean {
        // Example: width 1080, no padding, itemSize 300 gives in-bounds edges from -300 to 1380,
        // so one spare item is kept beyond each side.
        return if(orientation == HORIZONTAL) {
            position < paddingLeft - itemSize || position > width - paddingRight + itemSize
        } else {
            position < paddingTop - itemSize || position > height - paddingBottom + itemSize
        }
    }

    override fun canScrollHorizontally(): Boolean = orientation == HORIZONTAL

    override fun canScrollVertically(): Boolean = orientation == VERTICAL


    private fun fillHorizontal(recycler: RecyclerView.Recycler, fillLeft: Boolean) {
        if(childCount == 0) return
        // fillLeft is true when dx > 0, meaning content moves left, so new items are appended
        // after the last child, edge to edge, until its right edge passes the extended bound.
        if(fillLeft) {
            var rightView = getChildAt(childCount - 1) ?: return
            var position = getPosition(rightView)
            while(!isOutOfBounds(rightView.right)) {
                // Wraps forward: with itemCount 5, position 4 becomes 0.
                position = (position + 1) % itemCount
                if(position < 0) position += itemCount
                val newView = recycler.getViewForPosition(position)
                addView(newView)
                measureChildWithMargins(newView,0,0)
                layoutDecorated(newView,
                    rightView.right,
                    paddingTop,
                    rightView.right + getDecoratedMeasuredWidth(newView),
                    paddingTop + getDecoratedMeasuredHeight(newView))
                rightView = newView
            }
        } else {
            var  leftView = getChildAt(0) ?: return
            var position = getPosition(leftView)
            while (!isOutOfBounds(leftView.left)) {
                // Kotlin's % keeps the sign, so with itemCount 5, position 0 gives -1 % 5 = -1,
                // and the next line turns it into 4.
                position = (position - 1) % itemCount
                if (position < 0) position += itemCount
                val newView = recycler.getViewForPosition(position)
                // Inserting at index 0 keeps children ordered by position on screen, which the
                // next fill and recycleInvisibleViews rely on when they read the first and last
                // child.
                addView(newView, 0)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(newView,
                    leftView.left - getDecoratedMeasuredWidth(newView),
                    paddingTop,
                    leftView.left,
                    paddingTop + getDecoratedMeasuredHeight(newView))

                leftView = newView
            }
        }
    }

    private fun fillVertical(recycler: RecyclerView.Recycler, fillTop: Boolean) {
        if(childCount == 0) return
        // Same as the horizontal fill with top and bottom edges: fillTop is true when dy > 0, so
        // items are appended below the last child.
        if(fillTop) {
            var bottomView = getChildAt(childCount - 1) ?: return
            var position = getPosition(bottomView)
            while(!isOutOfBounds(bottomView.bottom)) {
                position = (position + 1) % itemCount
                if(position < 0) position += itemCount
                val newView = recycler.getViewForPosition(position)
                addView(newView)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(
                    newView,
                    paddingLeft,
                    bottomView.bottom,
                    paddingLeft + getDecoratedMeasuredWidth(newView),
                    bottomView.bottom + getDecoratedMeasuredHeight(newView)
                )
                bottomView = newView
            }
        } else {
            var topView = getChildAt(0) ?: return
            var position = getPosition(topView)
            while(!isOutOfBounds(topView.top)) {
                position = (position - 1) % itemCount
                if(position < 0) position += itemCount
                val newView = recycler.getViewForPosition(position)
                addView(newView, 0)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(
                    newView,
                    paddingLeft,
                    topView.top - getDecoratedMeasuredHeight(newView),
                    paddingLeft + getDecoratedMeasuredWidth(newView),
                    topView.top
                )
                topView = newView
            }
        }
    }

    private fun layoutInitial(recycler: RecyclerView.Recycler) {
        // Always starts from adapter position 0, so a relayout after a structure change puts item
        // 0 back in the centre.
        val initialView = recycler.getViewForPosition(0)
        addView(initialView)
        measureChildWithMargins(initialView, 0, 0)
        if(orientation == HORIZONTAL) {
            layoutCenteredHorizontal(recycler, initialView)
            // Scale is applied straight away so the first frame already shows the shrunk
            // neighbours.
            applyScaleHorizontal()
        } else {
            layoutCenteredVertical(recycler, initialView)
            applyScaleVertical()
        }
    }

    // Lays out item 0 in the center, then items 1, 2, ... to its right and the last items mirrored to its left
    private fun layoutCenteredHorizontal(recycler: RecyclerView.Recycler, centeredView: View) {
        var left = 0
        var top = paddingTop
        val centeredViewWidth = getDecoratedMeasuredWidth(centeredView)
        val centeredViewHeight = getDecoratedMeasuredHeight(centeredView)
        // Example: width 1080, item width 300 gives left 390, so item 0 spans 390 to 690.
        left = (width - centeredViewWidth) / 2
        var count = 0
        while(count < itemCount) {
            // With itemCount 5, pass 1 puts item 1 at 690..990 and item 4 mirrored at 90..390.
            // Pass 2 puts item 2 at 990..1290 and item 3 at -210..90. Pass 3 stops because 1290 >
            // 1080.
            if(isOutOfBounds(left)) break
            if(count == 0) {
                layoutDecorated(centeredView, left, top, left + centeredViewWidth, top + centeredViewHeight)
            }
            else {
                var newView = recycler.getViewForPosition(count)
                addView(newView)
                measureChildWithMargins(newView, 0, 0)
                // Every item takes the centred view's width and height rather than its own
                // measured size.
                layoutDecorated(newView, left, top, left + centeredViewWidth, top + centeredViewHeight)
                newView = recycler.getViewForPosition(itemCount - count)
                // Mirrored items go in front so children stay ordered left to right.
                addView(newView, 0)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(
                    newView,
                    width - left - centeredViewWidth,
                    top,
                    width - left,
                    top + centeredViewHeight
                )
            }
            left += centeredViewWidth
            count++
        }
        // Set only after the loop, so the extra one-item margin of isOutOfBounds applies to later
        // fills and not to this layout.
        itemSize = centeredViewWidth
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Lays out item 0 in the center, then items 1, 2, ... below it and the last items mirrored above it
    private fun layoutCenteredVertical(recycler: RecyclerView.Recycler, centeredView: View) {
        var left = paddingLeft
        var top = 0
        val centeredViewWidth = getDecoratedMeasuredWidth(centeredView)
        val centeredViewHeight = getDecoratedMeasuredHeight(centeredView)
        // Example: height 1920, item height 400 gives top 760; item 1 goes at 1160 and the last
        // item is mirrored at 360.
        top = (height - centeredViewHeight) / 2
        var count = 0
        while(count < itemCount) {
            if(isOutOfBounds(top)) break
            if(count == 0) {
                layoutDecorated(centeredView, left, top, left + centeredViewWidth, top + centeredViewHeight)
            }
            else {
                var newView = recycler.getViewForPosition(count)
                addView(newView)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(newView, left, top, left + centeredViewWidth, top + centeredViewHeight)
                newView = recycler.getViewForPosition(itemCount - count)
                addView(newView, 0)
                measureChildWithMargins(newView, 0, 0)
                layoutDecorated(
                    newView,
                    left,
                    height - top - centeredViewHeight,
                    left + centeredViewWidth,
                    height - top
                )
            }
            top += centeredViewHeight
            count++
        }
        itemSize = centeredViewHeight
    }

    private fun recycleInvisibleViews(fillLeft: Boolean, recycler: RecyclerView.Recycler) {
        // When scrolling back (dx or dy <= 0, content moving right or down), children leave past
        // the far edge, so the scan runs from the last child and stops at the first one still in
        // view.
        if(!fillLeft) {
            for(i in childCount - 1 downTo 0) {
                val view = getChildAt(i) ?: break
                var shallRemove = if (orientation == HORIZONTAL) {
                    // Unlike isOutOfBounds, there is no itemSize margin here: a view is recycled
                    // once it lies wholly past the padded edge.
                    view.left > width - paddingRight
                } else {
                    view.top  > height - paddingBottom
                }
                if(!shallRemove)  break
                removeAndRecycleView(view, recycler)
            }
        } else {
            // Scrolling forward pushes children off the near edge, so the scan starts at the first
            // child and stops at the first one still reaching into the padded area.
            for(i in 0 until childCount) {
                val view = getChildAt(i) ?: break
                val shallRemove =  if(orientation == HORIZONTAL) {
                    view.right < paddingLeft
                } else {
                    view.bottom < paddingTop
                }
                if(!shallRemove) break
                removeAndRecycleView(view, recycler)
            }
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    private fun applyScaleHorizontal()
    {
        // Scaling changes only how views are drawn, not their decorated bounds, so fill and
        // recycle still work on unscaled positions. Example: width 1080 gives centre 540; a child
        // centred at 840 is 300 away, so scale = 1 - 0.15 * 300 / 540 ≈ 0.917.
        val mOffset = this.width / 2.0f
        val scaleDownBy = 1.0f - 0.85f
        val decorated = mOffset * 1.0f
        for(i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            val distanceFromCenter = Math.abs(mOffset - childCenter)
            // scaleDownBy is 0.15, so the scale is 1 at the centre. It drops to 0.85 at the full half
            // width, where the distance is capped.
            val scale = 1.0f - scaleDownBy * minOf(decorated, distanceFromCenter) / decorated
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private fun applyScaleVertical()
    {
        // Same scaling as the horizontal pass, measured along the height: with height 1920, a
        // child centred 480 from the middle gets scale 1 - 0.15 * 480 / 960 = 0.925.
        val mOffset = this.height / 2.0f
        val scaleDownBy = 1.0f - 0.85f
        val decorated = mOffset * 1.0f
        for(i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f
            val distanceFromCenter = Math.abs(mOffset - childCenter)
            val scale = 1.0f - scaleDownBy * minOf(decorated, distanceFromCenter) / decorated
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        if(view == null) return
        snapHelper.attachToRecyclerView(view)
        // Attaching the same RecyclerView again therefore leaves only one listener registered by
        // this manager.
        scrollListener?.let { view.removeOnScrollListener(it) }
        scrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // These are all three RecyclerView scroll states, so the callback runs on every
                // state change that has a snap view.
                if(newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns early when the snap helper finds no view, for example when there are
                    // no children; the reported adapter position can still be
                    // RecyclerView.NO_POSITION.
                    val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                        ?: return
                    snapListener?.invoke(
                        newState,
                        snapView,
                        recyclerView.getChildAdapterPosition(snapView)
                    )
                }
            }
        }.also { view.addOnScrollListener(it) }
    }

    // Lays out the children once and again after adapter structure changes; other changes come from scrolling
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Runs once and again when the adapter structure changes; otherwise children change only
        // through scrolling. An empty adapter leaves laidOut false, so a later dataset still gets its first layout.
        if(itemCount <= 0) {
            detachAndScrapAttachedViews(recycler)
            laidOut = false
            return
        }
        if(laidOut && !state.didStructureChange()) return
        // Only the real layout pass rebuilds the children; the pre-layout pass leaves them as they
        // are.
        if (state.isPreLayout) return
        detachAndScrapAttachedViews(recycler)
        // Cleared so layoutInitial's bounds checks run without the one-item margin from an earlier
        // layout.
        itemSize = 0
        layoutInitial(recycler)
        laidOut = true
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Fill comes before the offset so the leading gap is covered by views placed at the
        // current edges. Recycling follows the offset so it tests final positions, and scaling
        // runs last on the children that remain.
        val fillLeft = dx > 0
        fillHorizontal(recycler, fillLeft)
        offsetChildrenHorizontal(-dx)
        recycleInvisibleViews(fillLeft, recycler)
        applyScaleHorizontal()
        // The full dx is always reported as consumed, so RecyclerView never reaches an edge and
        // scrolling goes on in both directions.
        return dx
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Vertical counterpart: fill below when dy > 0, shift, recycle, rescale, and report all of
        // dy as consumed.
        val fillTop = dy > 0
        fillVertical(recycler, fillTop)
        offsetChildrenVertical(-dy)
        recycleInvisibleViews(fillTop, recycler)
        applyScaleVertical()
        return dy
    }

    companion object
}
