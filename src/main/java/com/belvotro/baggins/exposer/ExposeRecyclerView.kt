/*
 * Extends RecyclerView with debounced exposure reporting and with touch forwarding to tagged child
 * views. Scroll-state changes, the first onScrolled after a block id is set, and outside callers
 * all go through sendMessageToExposeHandler. That call restarts a 300 ms delay on a main-looper
 * Handler. When the delay ends, the handler measures how much of each visible item lies inside the
 * list's global visible rect. It then passes the range of passing positions, with the block id, to
 * ExposeEntityManager and forwards any result to the scroll listener. Separately, onTouchEvent
 * replays down, up and cancel events to children tagged ADV_TAG after the list has handled the
 * event itself.
 */
package com.belvotro.baggins.exposer

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.abs
import kotlin.math.min

open class ExposeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /* expose begin */
    private var mExposeBlockId: String? = null
    /**
     * Set by the first onScrolled that happens while a block id exists, so only that scroll
     * schedules a report; nothing here resets it.
     */
    private var mIsFirstShown = false
    /**
     * Created in init on the main looper, so exposure measurement runs on the main thread; it is
     * nullable only in its type.
     */
    private var mExposeHandler: Handler? = null
    /* expose end */

    private var mOnLayoutChangeListener: OnLayoutChangeListener? = null
    /**
     * Gets the range and the view references from ExposeEntityManager after a report; without it
     * the report still reaches the manager.
     */
    private var onRangeExposedWhenScrollListener: OnRangeExposedWhenScrollListener? = null

    private val defaultAdItemTouchDurationInMs = 50
    private val defaultMinSwipeDistance = 100f
    /**
     * Time in ms that a tagged child must be held between down and up for the up to be forwarded;
     * shorter presses get a cancel instead.
     */
    private var adItemTouchDurationInMs = defaultAdItemTouchDurationInMs
    /**
     * Extra vertical distance in px added to the touch slop before a move counts as a swipe; with
     * a slop of 8 and the default 100, the finger must travel more than 108 px.
     */
    private var minSwipeDistance = defaultMinSwipeDistance
    /**
     * Wall-clock time of the last down on a tagged child, checked again on up.
     */
    private var mAdItemTouchDurationStart = 0L
    private val mTouchSlop: Int
    private var mInitialY = 0
    private var touchMovedInY = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Called after super, so the listener sees children that are already laid out.
        mOnLayoutChangeListener?.onLayoutChange(changed, l, t, r, b)
    }

    override fun onScrollStateChanged(state: Int) {
        // Dragging and idle both schedule a report, so one is scheduled when a drag starts and
        // again when the list stops; settling adds none, and the debounce merges calls made close
        // together.
        when (state) {
            SCROLL_STATE_DRAGGING -> {
                sendMessageToExposeHandler()
            }
            SCROLL_STATE_SETTLING -> {
                // do noting
            }
            SCROLL_STATE_IDLE -> {
                sendMessageToExposeHandler()
            }
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        // Covers the first screen of items, which may never see a drag; it needs the block id
        // because the handler drops reports without one.
        if (!mIsFirstShown && mExposeBlockId != null) {
            mIsFirstShown = true
            // 第一屏的曝光
            sendMessageToExposeHandler()
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (parent == null) return false
        // An exception from RecyclerView's own handling is logged and the event counts as
        // consumed; the tagged-child forwarding below still runs.
        val result = try {
            super.onTouchEvent(e)
        } catch (ex: Exception) {
            Log.e("ExposeRecyclerView", "onTouchEvent: error occurred when calling super method...", ex)
            true
        }
        tryHandleScrollRecyclerViewScroll(e)
        return result
    }

    /**
     * Tracks one gesture over a child found by findChildViewWithTag: down is forwarded at once, a
     * vertical move past the threshold sends a cancel and marks the gesture as a swipe, and up is
     * forwarded only for a held, unmoved press. Events whose point is over no such child are
     * skipped.
     */
    private fun tryHandleScrollRecyclerViewScroll(e: MotionEvent) {
        val childView = findChildViewWithTag(e.x, e.y, ADV_TAG)
        childView?.apply {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    mAdItemTouchDurationStart = System.currentTimeMillis()
                    // The main-container descendant receives the event when one exists, with
                    // coordinates shifted into it by dispatchInViewCoordinates.
                    dispatchInViewCoordinates(findDispatchableView(this) ?: this, e)
                    mInitialY = (e.y + 0.5).toInt()
                    touchMovedInY = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val y = (e.y + 0.5).toInt()
                    // Only vertical distance counts; horizontal movement never cancels.
                    if (abs(y - mInitialY) > mTouchSlop + minSwipeDistance) {
                        touchMovedInY = true
                        val now = SystemClock.uptimeMillis()
                        // The cancel has zero coordinates and the current time; every move past
                        // the threshold sends another one.
                        val cancelEvent = MotionEvent.obtain(
                            now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                        )
                        (findDispatchableView(this) ?: this).dispatchTouchEvent(cancelEvent)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    Log.i("baliadex", "action up 003")
                    // With the defaults, a press held 120 ms without a swipe forwards the up,
                    // while a press held 40 ms, or any swiped press, sends a cancel.
                    if ((System.currentTimeMillis() - mAdItemTouchDurationStart) > adItemTouchDurationInMs
                        && !touchMovedInY
                    ) {
                        dispatchInViewCoordinates(findDispatchableView(this) ?: this, e)
                    } else {
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(
                            now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                        )
                        (this).dispatchTouchEvent(cancelEvent)
                    }
                }
            }
        }
    }

    /**
     * Takes the child under the point if it carries the tag itself. Otherwise it looks for a
     * tagged descendant whose bounds contain the point, with those bounds offset by the child's
     * position and translation and clipped on the right and bottom to the child. Returns null if
     * neither is found.
     */
    private fun findChildViewWithTag(x: Float, y: Float, tag: String): View? {
        val child = findChildViewUnder(x, y)
        return (child?.run {
            if (child.tag == tag) {
                child
            } else null
        }) ?: (child?.run {
            (child as? ViewGroup)?.run {
                var result: View? = null
                // These are the child's translation, since the receiver of this run block is the
                // child.
                val translationX = translationX
                val translationY = translationY
                val viewWithTag = findViewWithTag<View>(tag)
                // The tagged view's left and top are added to the child's as if it were a direct
                // child. Example: child left 0 and right 280, tagged view left 20 and right 300,
                // no translation: x must lie in 20..280.
                if (viewWithTag != null && x >= viewWithTag.left + child.left + translationX && x <= min(
                        viewWithTag.right + child.left,
                        child.right
                    ) + translationX
                    && y >= viewWithTag.top + child.top + translationY && y <= min(
                        viewWithTag.bottom + child.top, child.bottom
                    ) + translationY
                ) {
                    result = viewWithTag
                    result
                } else result
            }
        })
    }

    /**
     * Returns the descendant tagged TAG_MAIN_CONTAINER, or the view itself if it carries that tag;
     * returns null for a plain View or when no such view exists.
     */
    private fun findDispatchableView(view: View): View? {
        return (view as? ViewGroup)?.findViewWithTag("TAG_MAIN_CONTAINER")
    }

    override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
        try {
            super.attachViewToParent(child, index, params)
        } catch (ignored: Exception) {
            // failures while attaching a child are ignored
        }
    }

    /**
     * Collects the holders from the first visible position to the last and skips positions with no
     * bound holder. A missing layout manager gives an empty list, and an unknown one gives 0..0.
     */
    val allVisibleViewHolders: List<Any>
        get() {
            val viewHolders = mutableListOf<Any>()
            layoutManager?.run {
                val minPosition = getFirstVisibleItemPosition(this)
                val maxPosition = getLastVisibleItemPosition(this)
                for (i in minPosition..maxPosition) {
                    findViewHolderForAdapterPosition(i)?.let { viewHolders.add(it) }
                }
            }
            return viewHolders
        }

    /**
     * Debounces reports: each call drops the pending message and posts a new one 300 ms ahead, so
     * a burst of calls leads to a single measurement 300 ms after the last one.
     */
    fun sendMessageToExposeHandler() {
        mExposeHandler?.run {
            //取消上一次发送的消息
            //remove上一次的曝光信息
            removeMessages(MSG_EXPOSE_RECORD)
            //发送
            sendMessageDelayed(obtainMessage(MSG_EXPOSE_RECORD), 300)
        }
    }

    /**
     * Reports are sent only once this is set, and the id goes to ExposeEntityManager with every
     * range.
     */
    fun setExposeBlockId(exposeBlockId: String) {
        mExposeBlockId = exposeBlockId
    }

    fun setOnLayoutChangeListener(onLayoutChangeListener: OnLayoutChangeListener?) {
        mOnLayoutChangeListener = onLayoutChangeListener
    }

    fun setOnRangeExposedWhenScrollListener(onRangeExposedWhenScrollListener: OnRangeExposedWhenScrollListener) {
        this.onRangeExposedWhenScrollListener = onRangeExposedWhenScrollListener
    }

    fun interface OnRangeExposedWhenScrollListener {
        fun exposed(viewReferenceList: List<WeakViewReference>, range: IntRange)
    }

    fun setSensitivity(adItemTouchDurationInMs: Int, minSwipeDistance: Float) {
        this.adItemTouchDurationInMs = adItemTouchDurationInMs
        this.minSwipeDistance = minSwipeDistance
    }

    companion object {
        /**
         * Message id that the expose handler acts on; it ignores other what values.
         */
        private const val MSG_EXPOSE_RECORD = 0x14b
        val ADV_TAG = "ADV_TAG"
        private const val exposeRule = 30 //露出30%以上算曝光
        /**
         * Returns 0 for layout managers it does not recognise; for a staggered grid it takes the
         * smallest of the per-span first positions.
         */
        fun getFirstVisibleItemPosition(layoutManager: LayoutManager): Int {
            var first = 0
            if (layoutManager is GridLayoutManager) {
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                first = firstVisibleItemPosition
            } else if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition =
                    layoutManager.findFirstVisibleItemPosition()
                first = firstVisibleItemPosition
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val firstVisibleItemPositions =
                    IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions)
                first = getMinPosition(firstVisibleItemPositions)
            }
            return first
        }

        /**
         * Returns Int.MAX_VALUE for an empty array.
         */
        private fun getMinPosition(positions: IntArray): Int {
            var minPosition = Int.MAX_VALUE
            for (position in positions) {
                minPosition = if (position < minPosition) position else minPosition
            }
            return minPosition
        }

        /**
         * Mirrors getFirstVisibleItemPosition, taking the largest per-span last position for a
         * staggered grid.
         */
        fun getLastVisibleItemPosition(layoutManager: LayoutManager): Int {
            var last = 0
            if (layoutManager is GridLayoutManager) {
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                last = lastVisibleItemPosition
            } else if (layoutManager is LinearLayoutManager) {
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                last = lastVisibleItemPosition
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val lastVisibleItemPositions =
                    IntArray(layoutManager.spanCount)
                layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
                last = getMaxPosition(lastVisibleItemPositions)
            }
            return last
        }

        /**
         * Starts from 0, so an empty array, or one with only negative entries, gives 0.
         */
        private fun getMaxPosition(positions: IntArray): Int {
            var maxPosition = 0
            for (position in positions) {
                maxPosition = if (position > maxPosition) position else maxPosition
            }
            return maxPosition
        }
    }

    interface OnLayoutChangeListener {
        fun onLayoutChange(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
    }

    init {
        mExposeHandler = object :
            Handler(Looper.getMainLooper()) {
            // Runs when the debounced message arrives and measures exposure with the current
            // layout.
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_EXPOSE_RECORD) {
                    val layoutManager = layoutManager ?: return
                    val firstVisible = getFirstVisibleItemPosition(layoutManager)
                    val lastVisible = getLastVisibleItemPosition(layoutManager)
                    var maxPosition = -1
                    var minPosition = Int.MAX_VALUE
                    val rvRect = Rect()
                    // The list's visible part in screen coordinates; the item rects below are in
                    // the same space, so the two can be compared.
                    getGlobalVisibleRect(rvRect)

                    if (firstVisible <= lastVisible) {
                        for (i in firstVisible..lastVisible) {
                            val viewHolder = layoutManager.findViewByPosition(i)
                            val viewHolderRect = Rect()
                            if (viewHolder != null) {
                                viewHolder.getGlobalVisibleRect(viewHolderRect)
                                // Divisor for the percentage: the item height capped at the screen
                                // height. When getScreenHeight returns -1 this becomes -1, the
                                // check below fails and rate stays 100.
                                val visHeight: Int =
                                    min(
                                        viewHolder.height,
                                        ScreenSizeUtils.getScreenHeight(context)
                                    )
                                var rate = 100
                                if (visHeight > 0.1) {
                                    // If the item reaches the list's bottom, its visible part runs
                                    // from its rect top to the list bottom; otherwise it runs from
                                    // the list top to its rect bottom. Example: height 400, list
                                    // bottom 1000, rect top 900 gives 100*100/400 = 25, not
                                    // counted; rect top 850 gives 37, counted.
                                    rate = if (viewHolderRect.bottom >= rvRect.bottom) {
                                        (rvRect.bottom - viewHolderRect.top) * 100 / visHeight
                                    } else {
                                        (viewHolderRect.bottom - rvRect.top) * 100 / visHeight
                                    }
                                }
                                // Strictly greater, so an item at exactly 30% is not counted. Only
                                // the outermost passing positions are kept, so a failing item
                                // between them still falls inside the range.
                                if (rate > exposeRule) {
                                    if (i < minPosition) {
                                        minPosition = i
                                    }
                                    if (i > maxPosition) {
                                        maxPosition = i
                                    }
                                }
                            }
                        }
                    }
                    val exposeBlockId = mExposeBlockId
                    // Nothing is reported when no item passed the rule. A block id is also
                    // required.
                    if (minPosition <= maxPosition && exposeBlockId != null) {
                        // The manager returns view references for the range, or null; the listener
                        // is called only for a non-null result.
                        val exposedWeakViewReferenceList = ExposeEntityManager.getInstance()
                            ?.showExposedView(exposeBlockId, minPosition, maxPosition)
                        if (exposedWeakViewReferenceList != null) {
                            onRangeExposedWhenScrollListener?.exposed(
                                exposedWeakViewReferenceList, IntRange(minPosition, maxPosition)
                            )
                        }
                    }
                }
            }
        }
        // The val has no initializer, so it has to be assigned here in init.
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
