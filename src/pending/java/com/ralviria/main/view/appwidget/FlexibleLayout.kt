/*
 * Hosts a sheet-like content view, the child at index 1, whose vertical translationY the user
 * drags between two limits: topTranslationY, normally 0, and -bottomOffset, which lifts the
 * content by the amount it overhangs the parent's bottom. Measuring and layout stack every other
 * child from the top and place the content below them, deriving bottomOffset from the overhang.
 * Touches pass through dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent, which share
 * lastTouchX/Y, initialTouchY and isDragging; on release the content animates to one limit. dragBy
 * shifts both limits by a soft-input height and applySoftInputOffset undoes it.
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
import app.core.common.util.CommonUtils
import kotlin.math.abs

class FlexibleLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /**
     * Set in onFinishInflate from child index 1, so the layout needs at least two inflated
     * children before any measure, layout or touch code runs.
     */
    private lateinit var contentView: View
    private var lastTouchX: Float = 0.toFloat()
    private var lastTouchY = 0f
    private var initialTouchY = 0f
    /**
     * How far the content may be translated upward; its resting translation when fully raised is
     * -bottomOffset, and dragBy adds the soft-input height to it.
     */
    private var bottomOffset = 0f
    /**
     * Most positive translation allowed while dragging; 0 unless dragBy has moved it up by
     * softInputHeight.
     */
    private var topTranslationY = 0f
    private var isAnimating = false

    private var velocityTracker: VelocityTracker? = null
    private var activePointerId: Int = 0

    private var isDragging: Boolean = false

    /**
     * Caps the content's measured height at this fraction of the parent height.
     */
    private val heightRatio = 0.75f
    private var wasAtBottom: Boolean = false

    var softInputHeight = 0f
    private var parentHeight = 0

    /**
     * Minimum vertical movement, in pixels, before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var translationProperty: String = "translationY"

    private fun initContentView() {
        contentView = getChildAt(1)
        velocityTracker = VelocityTracker.obtain()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initContentView()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isAnimating) return true

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Touches that start above the content's current top edge are left to the other
                // children.
                if (lastTouchY < contentView.y
                ) return false
                // lastTouchY is not updated inside the slop, so the slop is measured from the down
                // position rather than from the previous move.
                if (abs(event.y - lastTouchY) < touchSlop) {
                    return false
                }
                val dy = event.y - lastTouchY
                val dx = event.x - lastTouchX
                lastTouchY = event.y
                lastTouchX = event.x
                // Already raised to the limit and moving up: leave the gesture to the content so
                // it can scroll.
                if (dy < 0 && contentView.translationY == -bottomOffset) {
                    return false
                }
                if (dy > 0) {
                    // Raised but the content can still scroll toward its start, so a downward move
                    // scrolls it instead of dragging the sheet.
                    if (contentView.translationY == -bottomOffset && !isChildAtTop()) {
                        return false
                    }
                }

                if (dy > 0 && contentView.translationY == topTranslationY) {
                    return false
                }
                // Take the gesture only when it is mostly vertical and still has room to move in
                // its direction before reaching a limit.
                if (abs(dy) > abs(dx)
                    && ((dy > 0 && contentView.translationY < topTranslationY)
                            || (dy < 0 && contentView.translationY > -bottomOffset))
                ) {
                    return true
                }
            }
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchY = event.y
                lastTouchX = event.x
                initialTouchY = event.y
            }
        }


        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isAnimating) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchY = event.y
                lastTouchX = event.x
                initialTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // The tracked pointer is gone from this event; reset the reference row and decline
                // the move.
                if (pointerIndex == -1) {
                    activePointerId = 1
                    lastTouchY = event.y
                    return false
                }

                val dy = event.getY(pointerIndex) - lastTouchY
                val dx = event.getX(pointerIndex) - lastTouchX
                if (!isDragging) {
                    // A drag starts once vertical movement exceeds horizontal movement and the
                    // slop; that first move only resets the reference point and does not translate
                    // the content.
                    if (abs(dy) - abs(dx) > 0 && abs(dy) > touchSlop) {
                        isDragging = true
                        lastTouchX = event.getX(pointerIndex)
                        if (dy > 0) lastTouchY = event.getY(pointerIndex)
                        else lastTouchY = event.getY(pointerIndex)
                        return true
                    }
                    return false
                }

                if (isDragging) {
                    lastTouchY = event.getY(pointerIndex)
                    lastTouchX = event.getX(pointerIndex)
                    val oldTranslationY = contentView.translationY
                    // Clamps keep the translation exactly equal to topTranslationY or
                    // -bottomOffset, which is what makes these float equality checks hold.
                    if (dy > 0 && oldTranslationY == topTranslationY) {
                        return true
                    }
                    if (dy > 0 && oldTranslationY + dy >= topTranslationY) {
                        contentView.translationY = topTranslationY
                        return true
                    }
                    if (dy < 0 && oldTranslationY == -bottomOffset) {
                        // Content is fully expanded: hand the gesture back as a fresh down event
                        isDragging = false
                        event.action = MotionEvent.ACTION_DOWN
                        dispatchTouchEvent(event)
                        return true
                    }

                    // Example: with bottomOffset 150, translation -120 and dy -50, -170 would pass
                    // the limit, so the translation snaps to -150.
                    if (dy < 0 && oldTranslationY + dy <= -bottomOffset) {
                        contentView.translationY = -bottomOffset
                        return true
                    }
                    contentView.translationY = oldTranslationY + dy
                    return true
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                val pointerId = event.getPointerId(index)
                activePointerId = pointerId
                lastTouchY = event.getY(index)
                lastTouchX = event.getX(index)
            }
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    isDragging = false
                    if (abs(event.y - initialTouchY) > touchSlop) {
                        val dy = event.y - initialTouchY
                        // Release threshold is half the travel range without the soft input,
                        // capped at 72dp; e.g. bottomOffset 150 and softInputHeight 0 give 75 if
                        // 72dp is more than 75 px.
                        var absSlop = (bottomOffset - softInputHeight) / 2
                        if (absSlop > CommonUtils.dpToPx(72)) {
                            absSlop = CommonUtils.dpToPx(72).toFloat()
                        }
                        // With a threshold of 75, an upward drag of 50 (dy -50) or a downward drag
                        // of 80 returns to topTranslationY, while an upward drag of 100 or a
                        // downward drag of 40 goes to -bottomOffset.
                        if (dy > 0 && dy > absSlop || dy < 0 && dy > -absSlop) {
                            animateToTop()
                        } else {
                            animateToBottom()
                        }
                    }
                }
            }
        }


        return true
    }

    /**
     * Example: parentHeight 1000, content height 750 and y 300 give 1050 > 1000, so only 250 is
     * applied; the content and both limits move up by 250.
     */
    fun dragBy(y: Float) {
        val height =
            if (contentView.measuredHeight + y > parentHeight) {
                (parentHeight - contentView.measuredHeight).toFloat()
            } else {
                y
            }
        softInputHeight = height
        contentView.translationY -= softInputHeight
        bottomOffset += softInputHeight
        topTranslationY -= softInputHeight
    }

    /**
     * Undoes dragBy exactly, so it relies on softInputHeight still holding the amount dragBy
     * applied.
     */
    fun applySoftInputOffset() {
        if (softInputHeight == 0f) return
        contentView.translationY += softInputHeight
        bottomOffset -= softInputHeight
        topTranslationY += softInputHeight
        softInputHeight = 0f
    }

    /**
     * True when the content cannot scroll further toward its start.
     */
    fun isChildAtTop(): Boolean {
        return !contentView.canScrollVertically(-1)
    }

    fun animateToTop(duration: Long = 240): Boolean {
        if (isAtTop() || isAnimating) return false
        animateTranslation(contentView.translationY, topTranslationY, duration)
        return true
    }

    fun animateToBottom(duration: Long = 240): Boolean {
        if (isAtBottom() || isAnimating) return false
        animateTranslation(contentView.translationY, -bottomOffset, duration)
        return true
    }

    /**
     * Slides the content down by its own height and remembers whether it was raised, for
     * animateToPreviousState.
     */
    fun animateOut(duration: Long = 700) {
        wasAtBottom = isAtBottom()
        animateTranslation(contentView.translationY, contentView.measuredHeight.toFloat(), duration)
    }

    fun animateToPreviousState(duration: Long = 540) {
        // Returns to -bottomOffset or 0; 0 is used rather than topTranslationY.
        animateTranslation(contentView.translationY, if (wasAtBottom) -bottomOffset else 0f, duration)
    }

    /**
     * Judged against 0 rather than topTranslationY, so while a soft-input offset is applied a
     * translation between topTranslationY and 0 does not count as at top.
     */
    fun isAtTop(): Boolean {
        return contentView.translationY >= 0
    }

    fun isAtBottom(): Boolean {
        // Requires a positive bottomOffset, so a content view that fits without overhang is never
        // reported as at bottom.
        return contentView.translationY <= -bottomOffset && bottomOffset > 0f
    }

    fun animateTranslation(oldTranslation: Float, newTranslation: Float, duration: Long) {
        val animation = ObjectAnimator.ofFloat(
            contentView, translationProperty,
            oldTranslation, newTranslation
        )
        animation.duration = duration
        // isAnimating turns true at the first update frame rather than at start(), and stays true
        // until the end listener clears it; while set, touches are intercepted and onTouchEvent
        // ignores them.
        animation.addUpdateListener {
            isAnimating = true
        }
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@FlexibleLayout.isAnimating = false
            }
        })
        animation.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val touchX = ev.x
        val touchY = ev.y

        // Records the down position before the children or onInterceptTouchEvent see the event.
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = touchX
            lastTouchY = touchY
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // A downward move while the content is at its scroll start and the sheet is fully
            // raised lets this layout intercept again even if a child had disallowed it, so the
            // sheet can be dragged down.
            if (touchY - lastTouchY > 0 && isChildAtTop() && isAtBottom()) {
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Other children are measured first; measureContent then records parentHeight, which
        // dragBy uses later.
        measureChildLayouts(widthMeasureSpec, heightMeasureSpec)
        measureContent(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        this@FlexibleLayout.parentHeight = parentHeight
        contentView.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((parentHeight * heightRatio).toInt(), MeasureSpec.AT_MOST)
        )
    }

    /**
     * Measures every child except the content child; with fewer than two children nothing is measured.
     */
    fun measureChildLayouts(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var sc = 0
        val sl = childCount - 1
        // With fewer than two children there is nothing other than the content to measure.
        if (sl <= 0) return
        while (true) {
            val s = sc++
            getChildAt(s).takeIf { it !== contentView }?.also {
                val lp = it.layoutParams
                if (lp is MarginLayoutParams) {
                    val hm = lp.leftMargin + lp.rightMargin
                    val vm = lp.topMargin + lp.bottomMargin
                    measureChildWithMargins(
                        it,
                        widthMeasureSpec, hm + paddingLeft + paddingRight,
                        heightMeasureSpec, vm + paddingTop + paddingBottom
                    )
                } else {
                    measureChild(it, widthMeasureSpec, heightMeasureSpec)
                }
            }
            // Stops after index childCount - 1, so every child index is visited once.
            if (sc > sl) return
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxChildHeight = layoutChildren(l, t, r, b)
        layoutContent(maxChildHeight, b - t)
    }

    // Stacks every child but the content child from the top; returns the bottom of the last stacked child.
    fun layoutChildren(l: Int, t: Int, r: Int, b: Int): Int {
        var cc = childCount - 1
        // Returns 0, so the content is then positioned purely against the bottom edge.
        if (childCount < 2) return 0

        var ct = 0
        var cb = 0
        while (true) {
            getChildAt(ct++).takeIf { it !== contentView }?.also {
                var i = it.measuredWidth
                var j = it.measuredHeight
                cb = j + cb
                // Each child gets its measured size with left 0, placed right below the previous
                // one; margins and padding are not applied here.
                it.layout(0, cb - j, i, cb)
            }
            if (ct > cc) return cb
        }
    }

    fun layoutContent(maxChildBottom: Int, maxBottom: Int) {
        // Example: parent height 1000, stacked children ending at 400 and content height 750 give
        // 1150 > 1000, so the content sits at 400..1150 and bottomOffset becomes 150 plus
        // softInputHeight.
        if (maxChildBottom + contentView.measuredHeight > maxBottom) {
            contentView.layout(
                0, maxChildBottom, contentView.measuredWidth,
                maxChildBottom + contentView.measuredHeight
            )
            val o = (contentView.bottom - maxBottom + softInputHeight)
            if (o != bottomOffset) {
                // If the content was fully raised, it stays fully raised under the new offset.
                if (isAtBottom()) contentView.translationY = -o
                bottomOffset = o
            }
        } else {
            // Content fits below the stacked children, so it is pinned to the bottom edge and
            // bottomOffset keeps its previous value.
            contentView.layout(
                0, maxBottom - contentView.measuredHeight, contentView.measuredWidth, maxBottom
            )
        }
    }

}
