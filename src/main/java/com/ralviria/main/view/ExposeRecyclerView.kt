/*
 * Extends RecyclerView to report which adapter positions are exposed and to forward touches to
 * children tagged as ads. A main-looper Handler is created on the first onScrolled after
 * setExposeBlockId. From then on, each drag start posts a debounced message 331, and its handler
 * measures the visible items and passes a range to the listener. Touch forwarding runs after the
 * base onTouchEvent and shares downY, movedBeyondSlop and lastDownTime across one gesture.
 */
package com.ralviria.main.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralviria.main.util.getScreenHeight
import com.ralviria.main.util.logDebug

/**
 * 增加范围曝光listener,
 * 广告 item 的触摸事件分发
 */
class ExposeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * A non-null value allows onScrolled to create the exposure handler, and the value is printed
     * in the range log; the setter cannot reset it to null.
     */
    private var exposeBlockId: String? = null
    private var onRangeExposedListener: OnRangeExposedListener? = null
    /**
     * Guards the one-time creation of exposeHandler, so later scrolls never replace it.
     */
    private var handlerInitialized = false
    var onLayoutChangeListener: OnLayoutChangeListener? = null

    private val ADV_TAG_KEY = "ADV_TAG"
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Rounded y of the last ACTION_DOWN on an ad child, compared with each move to detect a
     * vertical drag.
     */
    private var downY = 0
    /**
     * Set once a move exceeds touchSlop vertically and cleared on the next down; while set, the
     * following up becomes a cancel.
     */
    private var movedBeyondSlop = false

    /**
     * Exceptions thrown by the base attach are caught and discarded, so a failed attach does not
     * reach the caller.
     */
    override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
        try {
            super.attachViewToParent(child, index, params)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Upper bound for an item's height in the exposure ratio, so an item taller than the screen
     * can still pass the 30 percent test.
     */
    private val screenHeight = getScreenHeight(context)

    var exposeHandler: Handler? = null

    /**
     * Debounces exposure records: any pending 331 message is removed before a new one is posted
     * 300 ms ahead. Drags starting at 0 ms and 200 ms therefore yield one record at 500 ms. Before
     * the handler exists, this does nothing.
     */
    fun scheduleExposeRecord() {
        val handler = exposeHandler ?: return

        handler.removeMessages(331)
        handler.apply {
            val msg = obtainMessage(331)
            sendMessageDelayed(msg, 300)
        }
    }

    /**
     * Collects holders for positions first through last inclusive and skips positions with no
     * holder. The list is empty when there is no layout manager or when first exceeds last.
     */
    fun getAllVisibleViewHolders(): List<ViewHolder> =
        mutableListOf<ViewHolder>().also { holders ->
            layoutManager?.let { lm ->
                val first: Int = findFirstVisiblePosition(lm)
                val last: Int = findLastVisiblePosition(lm)
                if (first <= last) {
                    var i: Int = first
                    while (true) {
                        findViewHolderForAdapterPosition(i)?.let { holders.add(it) }
                        // Breaks before incrementing once last is reached, so last itself is
                        // included and the loop never runs past it.
                        i = if (i != last) i + 1 else break
                    }
                }
            }
        }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)

        onLayoutChangeListener?.onLayoutChanged(changed, l, t, r, b)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * A record is scheduled when a drag starts; settling and idle schedule nothing.
     */
    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            scheduleExposeRecord()
        }
    }

    /**
     * Only the first scroll after an exposure block id is set creates the handler and schedules a
     * record; later scrolls schedule nothing here.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        if (!handlerInitialized && exposeBlockId != null) {
            handlerInitialized = true
            exposeHandler = object : Handler(context.mainLooper) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == 331) {
                        val lm = layoutManager ?: return
                        var first = findFirstVisiblePosition(lm)
                        var last = findLastVisiblePosition(lm)
                        val globalVisibleRect = Rect()
                        this@ExposeRecyclerView.getGlobalVisibleRect(globalVisibleRect)
                        if (first <= last) {
                            // Both start outside the visible range, so any qualifying position
                            // replaces them. If none qualifies, the ends stay reversed: 3..7
                            // yields 8..2, which is an empty range.
                            var preFirst = last + 1
                            var preLast = first - 1
                            while (true) {
                                val rect = Rect()
                                val view = lm.findViewByPosition(first)
                                if (view != null) {
                                    view.getGlobalVisibleRect(rect)
                                    var height = view.height
                                    var ratio = 100
                                    val minus = Math.min(height, screenHeight)
                                    height = minus
                                    // A zero height keeps ratio at 100, so such an item counts as
                                    // exposed.
                                    if (height.toDouble() > 0.1) {
                                        // An item reaching the recycler's bottom edge is measured
                                        // from its top to that edge; any other item is measured
                                        // from the recycler's top to its bottom. With height 400,
                                        // item top 880 and frame bottom 1000, the ratio is
                                        // 120*100/400 = 30.
                                        ratio =
                                            if (rect.bottom >= globalVisibleRect.bottom)
                                                (globalVisibleRect.bottom - rect.top) * 100 / height
                                            else
                                                (rect.bottom - globalVisibleRect.top) * 100 / height
                                    }
                                    // Only items over 30 percent widen the range, so the ratio of
                                    // 30 above is left out.
                                    if (ratio > 30) {
                                        if (first < preFirst) {
                                            preFirst = first
                                        }

                                        if (first > preLast) {
                                            preLast = first
                                        }
                                    }
                                }
                                if (first == last) {
                                    first = preFirst
                                    last = preLast
                                    break
                                } else {
                                    first++
                                }
                            }
                        }
                        logDebug(this, "expose range ${exposeBlockId!!}: $first..$last")
                        // A result of exactly 0..0 is never passed on, so nothing is reported when
                        // only position 0 qualifies.
                        if (!(first == 0 && last == 0)) {
                            onRangeExposedListener?.onRangeExposed(IntRange(first, last))
                        }
                    }
                }
            }
            scheduleExposeRecord()
        }
    }

    var lastDownTime: Long = 0

    /**
     * Sends a copy of the event shifted into the child's coordinates, then recycles the copy. With
     * scrollY 0 and child top 500, y 620 arrives as 120.
     */
    private fun dispatchToChild(child: View, e: MotionEvent) {
        val ev = MotionEvent.obtain(e)
        ev.offsetLocation((scrollX - child.left).toFloat(), (scrollY - child.top).toFloat())
        child.dispatchTouchEvent(ev)
        ev.recycle()
    }

    /**
     * The base handling runs first and its result is returned unchanged, so forwarding never
     * changes whether this view consumes the gesture. Any non-null child tag must be a String
     * because it is cast without a check.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val hold = super.onTouchEvent(e)
        findChildViewUnder(e.x, e.y)?.let {
            if (it.tag != null) {
                val tag = it.tag as String
                if (ADV_TAG_KEY == tag) {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastDownTime = System.currentTimeMillis()
                            dispatchToChild(it, e)
                            downY = (e.y + 0.5f).toInt()
                            movedBeyondSlop = false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val diffX = (e.x + 0.5f).toInt()
                            val diffY = (e.y + 0.5f).toInt()
                            val absDy = Math.abs(diffY - downY)
                            // Every move past the slop sends the child another cancel event at
                            // coordinates 0,0.
                            if (absDy > touchSlop) {
                                movedBeyondSlop = true
                                val now = SystemClock.uptimeMillis()
                                val cancel =
                                    MotionEvent.obtain(
                                        now,
                                        now,
                                        MotionEvent.ACTION_CANCEL,
                                        0f,
                                        0f,
                                        0
                                    )
                                it.dispatchTouchEvent(cancel)
                            }
                        }

                        // An up is forwarded only when more than 300 ms have passed since the down
                        // and no move crossed the slop. An up after 200 ms, or one after a drag,
                        // becomes a cancel.
                        MotionEvent.ACTION_UP -> {
                            //快速点击
                            if (System.currentTimeMillis() - lastDownTime > 300 && !movedBeyondSlop) {
                                dispatchToChild(it, e)
                            } else {
                                val now = SystemClock.uptimeMillis()
                                val cancel =
                                    MotionEvent.obtain(
                                        now,
                                        now,
                                        MotionEvent.ACTION_CANCEL,
                                        0f,
                                        0f,
                                        0
                                    )
                                it.dispatchTouchEvent(cancel)
                            }
                        }
                    }
                }
            }
        }
        return hold
    }

    /**
     * Must be called before the first scroll for exposure reporting to start.
     */
    fun setExposeBlockId(exposeBlockId: String) {
        this.exposeBlockId = exposeBlockId
    }

    fun setOnRangeExposedWhenScrollListener(listener: OnRangeExposedListener) {
        onRangeExposedListener = listener
    }

    interface OnRangeExposedListener {
        fun onRangeExposed(range: IntRange)
    }

    interface OnLayoutChangeListener {
        fun onLayoutChanged(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int
        )
    }

    /**
     * Unknown layout managers yield 0 for both ends. For the staggered layout, the first end is
     * the smallest position across spans and the last end is the largest.
     */
    companion object {
        //得到开始的可见的item的position
        fun findFirstVisiblePosition(lm: LayoutManager): Int =
            if (lm is GridLayoutManager) lm.findFirstVisibleItemPosition()
            else if (lm is LinearLayoutManager) lm.findFirstVisibleItemPosition()
            else if (lm is StaggeredGridLayoutManager) {
                val positions = IntArray(lm.spanCount)
                lm.findFirstVisibleItemPositions(positions)
                findMinValue(positions)
            } else 0

        //得到最后可见item的position
        fun findLastVisiblePosition(lm: LayoutManager): Int =
            if (lm is GridLayoutManager) lm.findLastVisibleItemPosition()
            else if (lm is LinearLayoutManager) lm.findLastVisibleItemPosition()
            else if (lm is StaggeredGridLayoutManager) {
                val positions = IntArray(lm.spanCount)
                lm.findLastVisibleItemPositions(positions)
                findMaxValue(positions)
            } else 0

        //找出数组中的最大值
        fun findMaxValue(positions: IntArray): Int {
            // Because max starts at 0, an array with no positive entry returns 0.
            var max = 0
            for (position in positions) {
                if (position > max) max = position
            }
            return max
        }

        //找出数组中最小值
        fun findMinValue(positions: IntArray): Int {
            var min = Int.MAX_VALUE
            for (position in positions) {
                if (position < min) min = position
            }
            return min
        }
    }
}
