/*
 * Gives a ScrollView the same tagged-child touch forwarding as ExposeRecyclerView. After the
 * scroll view handles an event, a child of its content group tagged ADV_TAG_SCROLL gets the down.
 * It gets a cancel once the finger moves vertically past the slop plus minSwipeDistance. It gets
 * the up only for a press held longer than adItemTouchDurationInMs without such a move. Events are
 * shifted into the target's coordinates by the dispatchInViewCoordinates extension, which
 * ExposeRecyclerView also uses.
 */
package com.belvotro.baggins.exposer

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import kotlin.math.abs

open class TouchableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    companion object {
        val ADV_TAG_SCROLL = "ADV_TAG_SCROLL"
    }

    private val defaultAdItemTouchDurationInMs = 50
    private val defaultMinSwipeDistance = 100f
    private var adItemTouchDurationInMs = defaultAdItemTouchDurationInMs
    private var minSwipeDistance = defaultMinSwipeDistance
    private var mAdItemTouchDurationStart = 0L
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var mInitialY = 0
    private var touchMovedInY = false

    /**
     * Requires the scroll view's child to be a ViewGroup; the cast throws otherwise. It searches
     * that group's children from last to first, so the child drawn on top wins. Bounds are shifted
     * by each child's translation and by this view's scroll, but the content group's own position
     * is not added.
     */
    private fun findChildViewUnder(x: Float, y: Float): View? {
        val childView = getChildAt(0) as ViewGroup
        for (i in childView.childCount - 1 downTo 0) {
            val view = childView.getChildAt(i)
            val translationX = view.translationX
            val translationY = view.translationY
            if (x >= view.left + translationX - scrollX && x <= view.right + translationX - scrollX && y >= view.top
                + translationY - scrollY && y <= view.bottom + translationY - scrollY
            ) {
                return view
            }
        }
        return null
    }

    private fun findDispatchableView(view: View): View? {
        return (view as? ViewGroup)?.findViewWithTag("TAG_MAIN_CONTAINER")
    }

    /**
     * Returns the result of super in every case; the apply block only forwards events.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return if (parent == null) false else try {
            super.onTouchEvent(e)
        } catch (e: Exception) {
            true
        }.apply {
            // Inside the inline apply, return this leaves onTouchEvent with the result of super
            // when no child is under the point or its tag is not a String.
            val childView = findChildViewUnder(e.x, e.y) ?: return this
            val view = childView.tag as? String ?: return this
            // Only an exact tag match forwards; unlike in the RecyclerView, tagged descendants are
            // not searched.
            if (ADV_TAG_SCROLL == view) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mAdItemTouchDurationStart = System.currentTimeMillis()
                        dispatchInViewCoordinates(findDispatchableView(childView) ?: childView, e)
                        mInitialY = (e.y + 0.5).toInt()
                        touchMovedInY = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val y = (e.y + 0.5).toInt()
                        if (abs(y - mInitialY) > mTouchSlop + minSwipeDistance) {
                            touchMovedInY = true
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(
                                now, now,
                                MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                            )
                            (findDispatchableView(childView) ?: childView).dispatchTouchEvent(cancelEvent)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // With the defaults, more than 50 ms must pass between down and up, and no
                        // swipe may have happened.
                        if ((System.currentTimeMillis() - mAdItemTouchDurationStart) > adItemTouchDurationInMs && !touchMovedInY) {
                            dispatchInViewCoordinates(findDispatchableView(childView) ?: childView, e)
                        } else {
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            // As in ExposeRecyclerView, the cancel for a short or swiped press
                            // goes to the child, not to its main container.
                            childView.dispatchTouchEvent(cancelEvent)
                        }
                    }
                }

            }
        }
    }

    override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
        try {
            super.attachViewToParent(child, index, params)
        } catch (ignored: Exception) {
            // failures while attaching a child are ignored
        }
    }

    /**
     * Values are used as given; a negative duration makes every unmoved up be forwarded.
     */
    fun setSensitivity(adItemTouchDurationInMs: Int, minSwipeDistance: Float) {
        this.adItemTouchDurationInMs = adItemTouchDurationInMs
        this.minSwipeDistance = minSwipeDistance
    }
}

/**
 * Hands [e], which is in this view group's coordinates, to [target] moved into the target's own
 * coordinates (its offsets and its parents' scroll on the way up to this group).
 */
internal fun ViewGroup.dispatchInViewCoordinates(target: View, e: MotionEvent) {
    var dx = 0f
    var dy = 0f
    var v: View = target
    // Each step adds the parent's scroll and subtracts the view's offset and translation. Example:
    // target at left 20 inside a child at left 0 of this group, with no scroll or translation: dx
    // = -20, so x 100 becomes 80.
    while (v !== this) {
        // Stops at a parent that is not a View, so a target outside this group keeps the offsets
        // gathered up to that point.
        val p = v.parent as? View ?: break
        dx += p.scrollX - v.left - v.translationX
        dy += p.scrollY - v.top - v.translationY
        v = p
    }
    // Works on a copy, so the caller's event keeps its coordinates; the copy is recycled once
    // dispatched.
    val event = MotionEvent.obtain(e)
    event.offsetLocation(dx, dy)
    target.dispatchTouchEvent(event)
    event.recycle()
}
