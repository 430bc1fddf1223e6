/*
 * Hosts a sliding panel, the child at index 1, whose translationY moves between -maxOffset (pushed
 * up by as much as it overflows the container) and restOffset (its laid-out position, unless moved
 * for the soft keyboard). onInterceptTouchEvent takes vertical drags from children only when the
 * panel has room to move that way and its content is at its top. onTouchEvent then moves the panel
 * by each drag delta, clamped to that range, and on release calls expand or collapse by the
 * direction of travel. The touch handlers share lastX, lastY and downY. Any running animation sets
 * animating, which makes interception take every event and onTouchEvent drop it.
 */
package com.ralviria.main.view.appwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Stacks the leading children vertically and lets the second child slide between
 * a collapsed offset (-maxOffset) and an expanded offset (restOffset).
 */
class FlexableLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /**
     * Set in onFinishInflate to the child at index 1, so every !! use needs at least two children
     * and a finished inflate.
     */
    private var contentView: View? = null

    /**
     * Previous pointer position, written by dispatchTouchEvent, onInterceptTouchEvent and
     * onTouchEvent, so each delta is measured from whichever handler saw the last event.
     */
    private var lastY: Float = 0f
    private var lastX: Float = 0f
    /**
     * Where the gesture started; on release the total travel from here chooses between expand and
     * collapse.
     */
    private var downY: Float = 0f

    /**
     * How far the panel may move up; onLayout sets it to how far the panel's bottom hangs below
     * the container, and it stays zero when the panel fits.
     */
    private var maxOffset: Float = 0f
    /**
     * Translation of the expanded end; starts at 0, the laid-out position, and only moveByOffset
     * and resetSoftInputShift change it.
     */
    private var restOffset: Float = 0f

    /**
     * True from an animation's first frame update until it ends; meanwhile interception takes
     * every event and onTouchEvent ignores it.
     */
    private var animating = false
    private var velocityTracker: VelocityTracker? = null

    private var activePointerId: Int = 0
    /**
     * Set once a vertical move passes touch slop in onTouchEvent and cleared on up or cancel.
     */
    private var draging: Boolean = false

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Written by slideOut and read by restore; false before any slideOut, so restore then targets
     * restOffset.
     */
    private var wasCollapsed: Boolean = false

    /**
     * The shift currently applied by moveByOffset, zero when none.
     */
    var softInputHeight: Float = 0f

    /**
     * 软键盘展开会遮挡pop，那我就把pop向上挪动。
     */
    fun moveByOffset(value: Float) {
        // The panel and both bounds shift by the same amount, so the range keeps its length but
        // sits higher: maxOffset 400, restOffset 0 and value 300 give maxOffset 700 and restOffset
        // -300. Only the latest value is kept, so each call should be followed by
        // resetSoftInputShift before the next, since reset undoes only the stored amount.
        softInputHeight = value
        contentView!!.translationY -= softInputHeight
        maxOffset += softInputHeight
        restOffset -= softInputHeight
    }

    /**
     * 恢复布局偏移
     */
    fun resetSoftInputShift() {
        // A zero height means no shift is applied, so a repeated reset does nothing.
        if (softInputHeight == 0f) return
        contentView!!.translationY += softInputHeight
        maxOffset -= softInputHeight
        restOffset += softInputHeight
        softInputHeight = 0f
    }

    fun slideOut(duration: Int = 700) {
        // Recorded before moving, so restore knows which end of the range to return to.
        wasCollapsed = isCollapsed()
        // Ends with translationY equal to the panel's measured height, one full panel height below
        // its laid-out position.
        val sliderAnimator =
            ObjectAnimator.ofFloat(
                contentView!!, "translationY",
                contentView!!.translationY, contentView!!.measuredHeight.toFloat()
            )
        sliderAnimator.duration = duration.toLong()
        // animating turns true on frame updates, not at start, and the end listener clears it.
        sliderAnimator.addUpdateListener {
            animating = true
        }
        sliderAnimator.addListener(

            object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })

        sliderAnimator.start()
    }

    private fun initViews() {
        contentView = getChildAt(1)
        velocityTracker = VelocityTracker.obtain()
    }

    /**
     * Any translation at or past restOffset counts, including positions lower down reached by slideOut.
     */
    fun isExpanded() = contentView!!.translationY >= restOffset

    /**
     * With maxOffset 0 (panel fits), any translation at or below 0 counts, so at 0 isCollapsed and
     * isExpanded are both true.
     */
    fun isCollapsed() = contentView!!.translationY <= -maxOffset

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val x = ev.x
        val y = ev.y
        // Runs for every event before any interception, so lastX and lastY hold the down point
        // even when a child keeps the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x
            lastY = y
        }
        if (action == MotionEvent.ACTION_MOVE) {
            val dy = y - lastY
            // A downward drag while the content is at its top and the panel is collapsed clears
            // this group's disallow-intercept flag, so onInterceptTouchEvent sees the next moves
            // even if a child had asked to keep them.
            if (dy > 0 && isAtTop() && isCollapsed()) {
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (animating) {
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastY = ev.run { y }
                lastX = ev.run { x }
                downY = ev.run { y }
            }
            MotionEvent.ACTION_MOVE -> {
                // contentView.y includes the translation, so a gesture starting above the panel's
                // current top is never taken.
                if (lastY < contentView!!.y) {
                    return false
                }
                // lastY only advances once slop is passed, so this measures total travel since the
                // down point.
                if (abs(ev.y - lastY) < touchSlop) {
                    return false
                }
                val dy = ev.y - lastY
                val dx = ev.x - lastX
                lastY = ev.y
                lastX = ev.x

                // These returns leave the move to children: up while fully collapsed, down while
                // collapsed but the content can still scroll up, and down while already at
                // restOffset.
                if (dy < 0 && contentView!!.translationY == -maxOffset) {
                    return false
                }
                if (dy > 0 && contentView!!.translationY == -maxOffset && !isAtTop()) {
                    return false
                }
                if (dy > 0 && contentView!!.translationY == restOffset) {
                    return false
                }
                // A mostly vertical move with room left in its direction is taken, and
                // onTouchEvent gets the rest of the gesture.
                if (abs(dy) > abs(dx)) {
                    if (dy > 0f && contentView!!.translationY < restOffset) {
                        return true
                    }
                    if (dy < 0f && contentView!!.translationY > -maxOffset) {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children are stacked from y = 0 downward, ignoring padding and margins; texTotalHeight
        // is the top of the next child.
        var texTotalHeight = 0
        var index = 0
        // The loop stops before the last child.
        while (index < childCount - 1) {
            val child = getChildAt(index)
            val cWidth = child.measuredWidth
            val cheight = child.measuredHeight
            child.layout(0, texTotalHeight, cWidth, texTotalHeight + cheight)
            texTotalHeight += cheight
            index++
        }
        val height = bottom - top
        contentView.run {
            if (this != null) {
                val contentHeight = this.measuredHeight
                val contentWidth = this.measuredWidth
                // Example: container 1000, stacked children 200, panel 1200; the panel sits at
                // 200..1400, so maxOffset is 400 and translationY -400 brings its bottom to 1000.
                if (texTotalHeight + contentHeight > height) {
                    this.layout(0, texTotalHeight, contentWidth, texTotalHeight + contentHeight)
                    // Computed only while zero, so later layouts keep the first value or one
                    // shifted by moveByOffset.
                    if (maxOffset == 0f) {
                        maxOffset = (contentView!!.bottom - height).toFloat()
                    }
                } else {
                    // A panel that fits is pinned to the bottom, and maxOffset stays zero.
                    this.layout(0, height - contentHeight, contentWidth, height)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var index = 0
        while (index < childCount - 1) {
            val child = getChildAt(index)
            val lp = child.layoutParams
            if (lp is MarginLayoutParams) {
                val childWHSpac = paddingRight + paddingLeft + lp.leftMargin + lp.rightMargin
                val childHHSpac = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin
                measureChildWithMargins(child, widthMeasureSpec, childWHSpac, heightMeasureSpec, childHHSpac)
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
            index++
        }
        // UNSPECIFIED lets the panel measure taller than the container; onLayout turns the excess
        // into maxOffset.
        contentView!!.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // The container takes the full spec size whatever its children measure.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (animating) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                lastY = event.y
                lastX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                if (activePointerId == 0) {
                    lastY = event.getY(activePointerId)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    activePointerId = 1
                    lastY = event.y
                    return false
                }
                val dy = event.y - lastY
                val dx = event.x - lastX
                if (!draging) {
                    // A drag starts only when vertical movement beats horizontal and passes slop;
                    // lastX and lastY reset here so the first applied delta starts from this
                    // point, not from the down point.
                    if ((abs(dy) - abs(dx) > 0f) && abs(dy) > touchSlop) {
                        draging = true
                        lastX = event.x
                        if (dy > 0f) lastY = event.y else lastY = event.y
                        return true
                    }
                    return false
                } else {
                    lastY = event.y
                    lastX = event.x
                    val translationY = contentView!!.translationY
                    if (dy > 0f) {
                        if (translationY == restOffset) {
                            return false
                        }
                        // Clamp example: restOffset 0, translation -30, dy 50 gives 20, so the
                        // panel stops at 0 and the event is not consumed.
                        if (translationY + dy >= restOffset) {
                            contentView!!.translationY = restOffset
                            return false
                        }
                    }
                    if (dy < 0f) {
                        if (translationY == -maxOffset) {
                            // Fully collapsed: hand the gesture back as a fresh down event
                            event.action = MotionEvent.ACTION_DOWN
                            dispatchTouchEvent(event)
                            return false
                        }
                        // Clamp example: maxOffset 400, translation -380, dy -50 gives -430, so
                        // the panel stops at -400.
                        if (translationY + dy <= -maxOffset) {
                            contentView!!.translationY = -maxOffset
                            return false
                        }
                    }
                    // Inside the range the panel follows the finger by exactly dy.
                    contentView!!.translationY = translationY + dy
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draging) {
                    draging = false
                    // The choice uses total travel since downY, not speed: down at 500 and up at
                    // 560 expands, up at 440 collapses; travel within slop leaves the panel where
                    // it is.
                    if (abs(event.y - downY) > touchSlop) {
                        if (event.y - downY > 0) {
                            expand()
                        } else {
                            collapse()
                        }
                    }
                }
                return true
            }
        }
        return true
    }

    /**
     * 弹窗恢复
     *
     * @param duration 动画持续时间
     */
    fun restore(duration: Int = 540) {
        // Targets restOffset when the content was not collapsed.
        val destTran = if (wasCollapsed) -maxOffset else restOffset
        // Starts from the current translation, so after slideOut it animates back from the
        // slid-out position.
        val tran = contentView!!.translationY
        val sliderAnimator =
            ObjectAnimator.ofFloat(contentView!!, "translationY", tran, destTran)
        sliderAnimator.duration = duration.toLong()
        sliderAnimator.addUpdateListener {
            animating = true
        }
        sliderAnimator.addListener(

            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })
        sliderAnimator.start()
    }

    /**
     * 弹窗完全展开动画
     *
     * @param duration 动画持续时间
     */
    fun expand(duration: Int = 240): Boolean {
        // Returns false without animating when already at or past restOffset, while another
        // animation runs, or without a panel; true once the animation starts.
        if (isExpanded()) {
            return false
        }
        if (animating || null == contentView) {
            return false
        }
        val tran = contentView!!.translationY
        val destTran = restOffset
        val sliderAnimator =
            ObjectAnimator.ofFloat(contentView!!, "translationY", tran, destTran)
        sliderAnimator.duration = duration.toLong()
        sliderAnimator.addUpdateListener {
            animating = true
        }
        sliderAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })
        sliderAnimator.start()
        return true
    }

    /**
     * 弹窗折叠起来
     *
     * @param duration 动画持续时间
     */
    fun collapse(duration: Int = 240): Boolean {
        // Mirrors expand: false when already at or above -maxOffset, while animating, or without a
        // panel.
        if (isCollapsed()) {
            return false
        }
        if (animating || null == contentView) {
            return false
        }
        val tran = contentView!!.translationY
        val destTran = -maxOffset
        val sliderAnimator = ObjectAnimator.ofFloat(
            contentView!!, "translationY", tran,
            destTran
        )
        sliderAnimator.duration = duration.toLong()
        sliderAnimator.addUpdateListener {
            animating = true
        }
        sliderAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })
        sliderAnimator.start()
        return true
    }

    /**
     * canScrollVertically(-1) is false when the content cannot scroll further toward its start, so
     * a downward drag should move the panel instead.
     */
    fun isAtTop() = !contentView!!.canScrollVertically(-1)
}
