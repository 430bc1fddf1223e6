/*
 * A sheet-style ViewGroup: every child except the last is stacked from the top, and the last child
 * (the content) is laid below them and slid vertically through its translationY between
 * topTranslationY (expanded, zero or negative) and bottomTranslationY (collapsed). onMeasure
 * latches viewHeight and sizes the headers and then the content, and onLayout uses that height to
 * work out how far up the content may travel. The touch handlers take vertical drags away from the
 * content while the sheet can still move, follow the finger, and on release animate to whichever
 * end the drag distance selects. The soft-input methods shift both bounds by the keyboard height
 * and then undo that shift, and animateHide records wasExpanded for restoreSoftInputPosition.
 */
package com.ralviria.main.view.appwidget.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.ralviria.main.util.dpToPxInt
import kotlin.math.floor
import kotlin.math.max

class FlexibleBottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Assigned in onFinishInflate, so measuring, layout and touch handling all depend on inflation
     * having finished first.
     */
    private lateinit var contentView: View
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Y of the ACTION_DOWN, kept for the whole gesture so that release can measure the total drag
     * distance.
     */
    private var downY = 0f
    /**
     * Expanded position, written by layoutContent and shifted by the soft-input methods; 0 when
     * the content fits and no keyboard shift applies.
     */
    private var topTranslationY = 0f
    /**
     * Collapsed position; starts at 0 and changes only through adjustForSoftInput and
     * resetSoftInput.
     */
    private var bottomTranslationY = 0f
    /**
     * Raised by the animator's first update callback and cleared when it ends; while it is set,
     * intercept claims every event and onTouchEvent consumes none.
     */
    private var animating = false
    private var activePointerId = 0
    private var dragging = false
    var showSoftInput = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var softInputHeight = 0f
    private var contentFits = true
    /**
     * ObjectAnimator uses this name to drive View.setTranslationY on the content.
     */
    private val propertyName = "translationY"
    var widgetSize = 0
    /**
     * Latched height used as the visible area, which may differ from the current measured height
     * (see onMeasure).
     */
    private var viewHeight = 0
    private var childrenHeight = 0
    /**
     * Dragging is turned off for widgetSize values 0 and 1.
     */
    private val canScroll: Boolean
        get() = widgetSize != 0 && widgetSize != 1

    /**
     * Set by animateHide and read by restoreSoftInputPosition to choose the position to return to.
     */
    private var wasExpanded = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        getContentView()
    }

    // The last child is the scrollable content, the others are laid out above it
    private fun getContentView() {
        contentView = getChildAt(max(0, childCount - 1))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canScroll) return false
        if (animating) return true
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastY = ev.y
                lastX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The previous touch point lies above the content's current on-screen top (layout
                // top plus translation), that is over the headers, so the move is left alone.
                if (lastY < contentView.y) return false
                // lastY is not advanced here, so small moves add up until one of them exceeds the
                // slop.
                if (Math.abs(ev.y - lastY) < touchSlop) return false

                val diffY = ev.y - lastY
                val diffX = ev.x - lastX

                lastY = ev.y
                lastX = ev.x

                // drag up intercept
                if (diffY < 0) {
                    // When the sheet is fully expanded, upward drags go to the content so it can
                    // scroll.
                    if (contentView.translationY == topTranslationY) return false
                }

                // drag down intercept
                if (diffY > 0) {
                    // Expanded with the content scrolled down: a downward drag first scrolls the
                    // content back to its top.
                    if (contentView.translationY == topTranslationY && !isContentAtTop()) return false
                }

                // drag down full translated, an move up
                if (diffY > 0) {
                    if (contentView.translationY == bottomTranslationY) return false
                }

                // The move is stolen only when it is mostly vertical and the sheet still has room
                // to move that way.
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    if (diffY > 0) {
                        if (contentView.translationY < bottomTranslationY) return true
                    }
                    if (diffY < 0) {
                        if (contentView.translationY > topTranslationY) return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                return false
            }
            else -> {
            }
        }
        // The ViewGroup default does not intercept.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Records the down point into the same lastX/lastY that the intercept and touch handlers use.
     * On a downward move while the sheet is expanded and the content is at its top, it clears any
     * disallow-intercept request from a descendant, so onInterceptTouchEvent sees the move and can
     * begin collapsing the sheet.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val x = ev.x
        val y = ev.y
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x
            lastY = y
        }
        if (action == MotionEvent.ACTION_MOVE) {
            val diffY = y - lastY
            if (diffY > 0f && isContentAtTop() && isFullyExpanded()) {
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With dragging disabled every event is consumed, so touches on this layout do not pass
        // through.
        if (!canScroll) return true
        if (animating) return false

        var diffY: Float
        var diffX: Float
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastY = ev.y
                lastX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(activePointerId)
                // The tracked pointer is gone: tracking switches to the first pointer, its Y
                // becomes the new baseline, and this event is dropped.
                if (index == -1) {
                    activePointerId = ev.getPointerId(0)
                    lastY = ev.y
                    return false
                }

                diffY = ev.getY(index) - lastY
                diffX = ev.getX(index) - lastX

                if (!dragging) {
                    // A drag starts only when the vertical move beats the horizontal one and
                    // exceeds the slop. The move that starts it only resets the baseline and does
                    // not move the sheet.
                    if (Math.abs(diffY) - Math.abs(diffX) > 0 && Math.abs(diffY) > touchSlop) {
                        dragging = true
                        lastX = ev.getX(index)
                        if (diffY > 0) {
                            lastY = ev.getY(index)
                        } else {
                            lastY = ev.getY(index)
                        }
                        return true
                    } else {
                        return false
                    }
                }

                if (dragging) {
                    lastY = ev.getY(index)
                    lastX = ev.getX(index)
                    val translationY = contentView.translationY
                    // Downward moves are clamped at bottomTranslationY: the content is snapped
                    // there instead of overshooting.
                    if (diffY > 0 && translationY == bottomTranslationY) return true
                    if (diffY > 0 && translationY + diffY >= bottomTranslationY) {
                        contentView.translationY = bottomTranslationY
                        return true
                    }
                    // Already expanded and moving up: dragging stops and the event is
                    // re-dispatched as ACTION_DOWN, so the children get a fresh gesture start and
                    // the content can take over scrolling. The event's action is changed in place.
                    if (diffY < 0 && translationY == topTranslationY) {
                        dragging = false
                        ev.action = MotionEvent.ACTION_DOWN
                        dispatchTouchEvent(ev)
                        return true
                    }
                    if (diffY < 0 && translationY + diffY <= topTranslationY) {
                        contentView.translationY = topTranslationY
                        return true
                    }

                    // The translation follows the finger one to one.
                    contentView.translationY += diffY
                    return true
                }
            }
            // A new pointer takes over tracking, with its position as the new baseline.
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastY = ev.getY(ev.actionIndex)
                lastX = ev.getX(ev.actionIndex)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // A release within the slop of the down point leaves the sheet where the drag
                    // left it, with no settling animation.
                    if (Math.abs(ev.y - downY) <= touchSlop) return true

                    diffY = ev.y - downY
                    // The threshold is half the expanded travel less the keyboard shift, capped at
                    // 72dp. For example, topTranslationY -100 with no keyboard shift gives 50,
                    // which is used if it is below the cap.
                    var dragThreshold = (-topTranslationY - softInputHeight) / 2
                    dragThreshold =
                        if (dragThreshold > dpToPxInt(72)) dpToPxInt(72).toFloat() else dragThreshold
                    // A downward release longer than the threshold, or an upward release shorter
                    // than it, goes to the bottom. A short downward release or a long upward one
                    // goes to the top. ev.y here is that of the event's first pointer.
                    if (diffY > 0 && diffY > dragThreshold || diffY < 0 && diffY > -dragThreshold) {
                        animateToBottom()
                    } else {
                        animateToTop()
                    }
                }
            }
            else -> {
            }
        }
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The headers must be placed first, because the content's top is their returned bottom.
        val childrenBottom = layoutChildren(l, t, r, b)
        Log.e("SHOWSOFTINPUT", "onLayout: $childrenBottom")
        layoutContent(childrenBottom)
    }

    /**
     * Stacks children 0 to childCount-2 from y=0 at left 0, adding each child's top and bottom
     * margins; the bounds and padding are not used. Returns the bottom, including the last bottom
     * margin, which is 0 when there is only the content child because the range is empty.
     */
    fun layoutChildren(l: Int, t: Int, r: Int, b: Int): Int {
        var top = 0
        for (i in 0..childCount - 2) {
            val child = getChildAt(i)
            val width = child.measuredWidth
            val height = child.measuredHeight
            top += (child.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            val bottom = top + height
            child.layout(0, top, width, bottom)
            top = bottom + ((child.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
        }
        return top
    }

    /**
     * When the content overflows viewHeight, it keeps its measured height. The expanded offset is
     * then the smaller of two values: the overflow plus the keyboard shift, or the offset that
     * puts the content top at 10% of viewHeight. When the cap wins, softInputHeight is reduced by
     * the excess, but not below 0. Example: viewHeight 1000, top 200, height 1000, no keyboard:
     * overflow 200, cap 100, so topTranslationY becomes -100.
     */
    fun layoutContent(childrenBottom: Int) {
        val contentViewBottom = contentView.measuredHeight + childrenBottom
        if (contentViewBottom > viewHeight) {
            contentFits = false
            contentView.layout(
                0,
                childrenBottom,
                contentView.measuredWidth,
                childrenBottom + contentView.measuredHeight
            )

            val contentViewBottomExceed = contentView.bottom - viewHeight + softInputHeight
            val translationY =
                contentView.top + viewHeight * maxHeightRatio - viewHeight
            val exceedTranslationY =
                if (contentViewBottomExceed > translationY) {
                    softInputHeight =
                        max(
                            0f,
                            softInputHeight - (contentViewBottomExceed - translationY)
                        )
                    translationY
                } else contentViewBottomExceed

            val resultTranslationY = -exceedTranslationY
            if (resultTranslationY != topTranslationY) {
                // isFullyExpanded still compares against the old bound here, so a sheet that was
                // expanded snaps to the new top, and a sheet in any other position keeps its
                // translation.
                if (isFullyExpanded()) {
                    contentView.translationY = resultTranslationY
                }
                topTranslationY = resultTranslationY
            }
        } else {
            // Content that fits is stretched down to viewHeight, and topTranslationY is left
            // unchanged.
            contentFits = true
            contentView.layout(
                0,
                childrenBottom,
                contentView.measuredWidth,
                viewHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The first measured height is latched. After that, only height changes smaller than 45dp
        // update it, and larger ones are ignored.
        if (viewHeight == 0 || Math.abs(viewHeight - height) < dpToPxInt(45)) {
            viewHeight = height
        }
        measureHeaderChildren(widthMeasureSpec, heightMeasureSpec)
        measureContent(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    /**
     * Sums header heights plus vertical margins into childrenHeight, which measureContent reads,
     * so this must run first. Padding is passed to the child as space already used.
     */
    fun measureHeaderChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        childrenHeight = 0
        for (i in 0..childCount - 2) {
            val child = getChildAt(i)
            val params = child.layoutParams
            if (params is MarginLayoutParams) {
                val leftAndRightMargins = params.leftMargin + params.rightMargin
                val topAndBottomMargins = params.topMargin + params.bottomMargin
                measureChildWithMargins(
                    child,
                    widthMeasureSpec,
                    leftAndRightMargins + (paddingRight + paddingLeft),
                    heightMeasureSpec,
                    topAndBottomMargins + (paddingBottom + paddingTop)
                )
                childrenHeight += topAndBottomMargins
                childrenHeight += child.measuredHeight
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                childrenHeight += child.measuredHeight
            }
        }
    }

    /**
     * The content is given exactly the height left below the headers (for example 1000 - 300 =
     * 700). When the headers take all of the height, it gets the full height instead.
     */
    fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentHeight = MeasureSpec.getSize(heightMeasureSpec) - childrenHeight
        contentView.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                if (contentHeight > 0) contentHeight else MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * All three overrides produce MarginLayoutParams, so the margin reads in measure and layout
     * apply to children added with other params.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    fun animateToBottom(duration: Long = 240L): Boolean {
        // isFullyCollapsed checks translation against 0, not against bottomTranslationY. Returns
        // false when no animation is started.
        if (isFullyCollapsed || animating) {
            return false
        }
        animateTranslation(contentView.translationY, bottomTranslationY, duration)
        return true
    }

    fun animateToTop(duration: Long = 240L): Boolean {
        // Returns false when the sheet is already expanded or an animation is running. Because
        // isFullyExpanded requires a negative top, a sheet whose top is 0 still animates to 0.
        if (isFullyExpanded() || animating) {
            return false
        }

        val translationY = contentView.translationY
        animateTranslation(translationY, topTranslationY, duration)
        return true
    }

    /**
     * Slides the content down by its own measured height, and stores whether it was expanded for
     * restoreSoftInputPosition.
     */
    fun animateHide(duration: Long = 700L) {
        wasExpanded = isFullyExpanded()
        val translationY = contentView.translationY
        animateTranslation(translationY, contentView.measuredHeight.toFloat(), duration)
    }

    /**
     * Never true while topTranslationY is 0, that is when there is nothing to expand.
     */
    fun isFullyExpanded(): Boolean {
        val translationY = contentView.translationY
        return translationY <= topTranslationY && topTranslationY < 0
    }

    private val maxHeightRatio = 0.9f
    /**
     * Both bounds are decreased on each call, so each call must be paired with resetSoftInput.
     * Example: viewHeight 1000, content height 600, keyboard 500: the limit is 300, so the offset
     * is capped and the sheet snaps to the new top. With a keyboard of 200, the offset is 200 and
     * the sheet moves by that amount from where it was.
     */
    fun adjustForSoftInput(softInputHeight: Float) {
        showSoftInput = true
        val contentHeight = contentView.height
        // 90%减去内容高度
        val maxHeight = viewHeight * maxHeightRatio - contentHeight
        val tyOffset = if ((softInputHeight) > maxHeight) maxHeight else softInputHeight
        this.softInputHeight = tyOffset
        if (softInputHeight != tyOffset) {
            this.softInputHeight = floor(tyOffset)
            topTranslationY -= this.softInputHeight
            bottomTranslationY -= this.softInputHeight
            if (canScroll) contentView.translationY = topTranslationY
        } else {
            this.softInputHeight = floor(tyOffset)
            topTranslationY -= this.softInputHeight
            bottomTranslationY -= this.softInputHeight
            if (canScroll) contentView.translationY -= this.softInputHeight
        }
    }

    val isFullyCollapsed: Boolean
        get() = contentView.translationY >= 0f

    /**
     * A view that cannot scroll upward (-1) is showing its first content.
     */
    fun isContentAtTop(): Boolean {
        return !contentView.canScrollVertically(-1)
    }

    /**
     * Animators are started here and not kept. onAnimationEnd also runs after a cancel, so
     * animating is cleared either way.
     */
    fun animateTranslation(from: Float, to: Float, duration: Long) {
        val animator = ObjectAnimator.ofFloat(contentView, propertyName, from, to)
        animator.duration = duration
        animator.addUpdateListener {
            animating = true
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
            }
        })
        animator.start()
    }

    fun restoreSoftInputPosition(duration: Long = 540L) {
        val translationY = contentView.translationY
        animateTranslation(translationY, if (wasExpanded) topTranslationY else 0f, duration)
    }

    /**
     * Content that fits has both bounds reset to 0. Otherwise the stored shift, possibly reduced
     * by layoutContent, is added back. The content jumps to translation 0 without animating.
     */
    fun resetSoftInput() {
        showSoftInput = false
        if (contentFits) {
            topTranslationY = 0f
            bottomTranslationY = 0f
        } else {
            topTranslationY += softInputHeight
            bottomTranslationY += softInputHeight
        }

        softInputHeight = 0f
        contentView.translationY = 0f
    }
}
