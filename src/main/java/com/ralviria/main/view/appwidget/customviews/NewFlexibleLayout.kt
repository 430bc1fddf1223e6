/*
 * Lays out all children but the last in a vertical stack from the top, and places the last child,
 * the content panel, directly beneath them at no more than 90% of a remembered container height.
 * When the panel overflows, vertical drags move its translationY between originY (resting) and
 * -scrollRange (fully raised). onInterceptTouchEvent decides when to take a move away from the
 * panel's scrollable content, onTouchEvent follows the finger within those limits, and a release
 * snaps the panel to one end through animateTranslation. layoutContent derives scrollRange from
 * the overflow, while adjustSoftInput and resetSoftInput shift both ends by the soft keyboard
 * height. The panel is resolved in onFinishInflate, so every touch, measure and layout path relies
 * on inflation having happened first.
 */
package com.ralviria.main.view.appwidget.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.ralviria.main.util.DensityUtils
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

class NewFlexibleLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Pointer whose coordinates drive dragging; it is replaced on ACTION_DOWN and
     * ACTION_POINTER_DOWN.
     */
    private var activePointerId: Int = 0
    /**
     * Becomes true once a move in onTouchEvent passes the touch slop vertically; it is cleared on
     * release or when the panel reaches its raised end.
     */
    private var isDragging: Boolean = false
    /**
     * Records whether the panel was fully raised when animateOffScreen ran; animateToTarget reads
     * it to pick the return position.
     */
    private var wasAtEnd: Boolean = false
    /**
     * Keyboard height currently applied to scrollRange and originY, floored to whole pixels;
     * layoutContent may shrink it.
     */
    var softInputHeight = 0F
    var showSoftInput = false

    /**
     * Remembered height that sizes the panel and bounds its travel; onMeasure decides when it may
     * change.
     */
    private var containerHeight: Int = 0
    private lateinit var contentView: View

    /**
     * Last position of the tracked pointer, written by the dispatch, intercept and touch handlers;
     * each move's delta is measured from it.
     */
    private var lastTouchY = 0f
    private var lastTouchX = 0f
    /**
     * Position at ACTION_DOWN; on release, the total travel from here is compared with the snap
     * threshold.
     */
    private var downTouchY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val propertyName = "translationY"
    /**
     * Largest fraction of containerHeight the panel may occupy.
     */
    private val heightRatio = 0.9f
    /**
     * How far above its laid-out position the panel can be raised; it is 0 when the panel fits,
     * which keeps isScrolledToEnd false.
     */
    private var scrollRange = 0F
    /**
     * Resting translationY; it stays 0 unless a keyboard shift has moved it up.
     */
    private var originY: Float = 0F
    private var isAnimating = false
    /**
     * Set by layoutContent to true when the panel fit without overflow; resetSoftInput uses it to
     * choose between zeroing and subtracting.
     */
    private var fullLayout = true



    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While an animation runs every event is intercepted and onTouchEvent then declines it, so
        // children get no touches mid-animation.
        if (isAnimating) {
            return true
        }

        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastTouchY = ev.y
                lastTouchX = ev.x
                downTouchY = ev.y
                super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // contentView.y includes translationY, so touches above the panel's current top
                // edge are left to the stacked children.
                if (lastTouchY < contentView.y) return false
                // lastTouchY is not updated here, so small moves add up until together they pass
                // the slop.
                if (abs(ev.y - lastTouchY) < touchSlop) return false
                val dy = ev.y - lastTouchY
                val dx = ev.x - lastTouchX
                lastTouchY = ev.y
                lastTouchX = ev.x
                // If the panel is fully raised and the swipe goes up, or goes down while the inner
                // content is not at its top, the move is left for the child to scroll.
                if (dy < 0F && contentView.translationY == -scrollRange) return false
                if (dy > 0F && contentView.translationY == -scrollRange && !isAtScrollTop()) return false
                if (dy > 0F && contentView.translationY == originY) return false
                // Example: panel at -scrollRange = -300, content at its top, dy = +20 and mostly
                // vertical; -300 < originY 0, so the drag is taken.
                if (abs(dy) > abs(dx)) {
                    if (dy > 0 && contentView.translationY < originY) return true
                    if (dy < 0 && contentView.translationY > -scrollRange) return true
                }
                super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_UP -> false
            else -> {
                super.onInterceptTouchEvent(ev)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isAnimating) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchY = event.y
                lastTouchX = event.x
                downTouchY = event.y
                // Returning true keeps this view as the gesture's target, so later moves arrive
                // here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // findPointerIndex gives -1 once the tracked pointer is gone; tracking falls back
                // to the first pointer and this move is skipped.
                if (pointerIndex == -1) {
                    // 忽略无效的指针索引
                    activePointerId = event.getPointerId(0)
                    lastTouchY = event.y
                    return false
                }
                val dy = event.getY(pointerIndex) - lastTouchY
                val dx = event.getX(pointerIndex) - lastTouchX
                if (!isDragging) {
                    // The move that starts a drag only resets the last position, so the slop
                    // distance is not applied to the panel as a jump.
                    if (abs(dy) - abs(dx) > 0 && abs(dy) > touchSlop) {
                        isDragging = true
                        lastTouchX = event.getX(pointerIndex)
                        lastTouchY = event.getY(pointerIndex)
                        return true
                    } else {
                        return false
                    }
                }
                lastTouchY = event.getY(pointerIndex)
                lastTouchX = event.getX(pointerIndex)
                val currentY = contentView.translationY

                // Pulling down at the resting position is consumed without moving, and
                // overshooting a limit lands exactly on it. Example: originY 0, current -10, dy
                // +25 gives 15 ≥ 0, so translationY becomes 0.
                if (dy > 0 && currentY == originY) {
                    return true
                } else if (dy > 0 && currentY + dy >= originY) {
                    contentView.translationY = originY
                    return true
                }

                // Pushing up while fully raised restarts the gesture: the event is rewritten as
                // ACTION_DOWN and sent through dispatchTouchEvent, which resets touch targets so
                // the panel's content can take over the scrolling.
                if (dy < 0 && currentY == -scrollRange) {
                    isDragging = false
                    event.action = MotionEvent.ACTION_DOWN
                    dispatchTouchEvent(event)
                    return true
                } else if (dy < 0 && currentY + dy <= -scrollRange) {
                    contentView.translationY = -scrollRange
                    return true
                }

                contentView.translationY = currentY + dy
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    if (abs(event.y - downTouchY) > touchSlop) {
                        val dy = event.y - downTouchY
                        // The threshold is half the range without the keyboard, capped at 72dp.
                        // Pulling down beyond it, or pushing up by less than it, returns the panel
                        // to the origin; any other release goes to the end. Example: scrollRange
                        // 400, no keyboard, 72dp = 144px gives a threshold of 144; dy = -100 goes
                        // to the origin, dy = +100 to the end.
                        var threshold = (scrollRange - softInputHeight) / 2
                        if (threshold > DensityUtils.dpToPx(72)) threshold = DensityUtils.dpToPx(72).toFloat()
                        if ((dy > 0 && dy > threshold) || (dy < 0 && dy > -threshold)) {
                            animateToOrigin()
                        } else {
                            animateToEnd()
                        }
                    }
                }
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger takes over tracking from its own coordinates, so the delta does
                // not jump from the first finger's position.
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchY = event.getY(event.actionIndex)
                lastTouchX = event.getX(event.actionIndex)
                return true
            }
            else -> return true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val x = ev.x
        val y = ev.y

        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = x
            lastTouchY = y
        }
        // On a downward move, with the panel fully raised and its content at the top, this clears
        // any disallow-intercept request a child made, so onInterceptTouchEvent runs again and can
        // take the drag down.
        if (action == MotionEvent.ACTION_MOVE && (y - lastTouchY) > 0) {
            if (isAtScrollTop() &&
                isScrolledToEnd
            ) {
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * MarginLayoutParams are used for every child so that measuring and layout can read child
     * margins.
     */
    override fun generateDefaultLayoutParams(): LayoutParams  = MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams  = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams  = MarginLayoutParams(p)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // contentView is lateinit and is assigned here from the last child, so only children
        // present at inflation count.
        findContentView()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newContainerHeight = MeasureSpec.getSize(heightMeasureSpec)
        // The stored height changes only on the first measure or by less than 45dp; a larger jump,
        // such as a keyboard resize, keeps the old value so the panel's size and limits stay
        // stable.
        if (containerHeight == 0 || abs(containerHeight - newContainerHeight) < DensityUtils.dpToPx(45)) {
            containerHeight = newContainerHeight
        }

        measureOtherChildren(widthMeasureSpec, heightMeasureSpec)
        measureContent(widthMeasureSpec, heightMeasureSpec)
        // The reported size is the spec sizes, whatever the spec modes.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutChildrenVertically(left, top, right, bottom).also {
            Log.e("SHOWSOFTINPUT", "onLayout: $it")
            // The stacked children's total height becomes the panel's top edge.
            layoutContent(it)
        }
    }





    /**
     * 调整软键盘的高度，并相应移动内容框
     *
     * 软键盘高度会被限制，使内容框高度加上软键盘高度不超过可用高度。
     *
     * @param adjustSoftInputValue 软键盘的高度。
     */
    fun adjustSoftInput(adjustSoftInputValue:Float){
        Log.e("SHOWSOFTINPUT", "adjustSoftInputValue: $adjustSoftInputValue")
        showSoftInput = true
        // Example: containerHeight 1000 gives 900 available; with a 600 panel and a 400 keyboard
        // the sum 1000 exceeds 900, so softInputHeight becomes 300.
        val availableHeight = containerHeight * heightRatio
        val contentViewHeightFLot = contentView.height.toFloat()
        // 内容框高度加上软键盘高度超过可用高度时，软键盘高度取可用高度减去内容框高度
        softInputHeight = if (adjustSoftInputValue.plus(contentViewHeightFLot) > (availableHeight)){
            (availableHeight - contentViewHeightFLot)
        } else adjustSoftInputValue


        // The comparison uses the unfloored value. When capped, the panel jumps to the new raised
        // end; otherwise it rises by the keyboard height from where it was. Both paths widen the
        // range, so repeated calls without resetSoftInput add up.
        if (softInputHeight != adjustSoftInputValue){
            softInputHeight = floor(softInputHeight)
            scrollRange += softInputHeight
            originY -= softInputHeight
            contentView.translationY = -scrollRange
        } else {
            softInputHeight = floor(softInputHeight)
            scrollRange += softInputHeight
            originY -= softInputHeight
            contentView.translationY -= softInputHeight
        }
    }



    /**
     * 重置软键盘高度
     *
     * 重置软键盘的高度为0，并将内容框移回原位。
     */
    fun resetSoftInput(){
        showSoftInput = false
        // If the panel fit there was no overflow range, so both values return to 0; otherwise only
        // the keyboard share is removed. translationY is then set to 0 in either case, so a raised
        // panel drops back to its laid-out spot.
        if (fullLayout){
            scrollRange = 0F
            originY = 0F
        }else{
            scrollRange -= softInputHeight
            originY += softInputHeight
        }
        softInputHeight = 0F
        contentView.translationY = 0F
    }

    /**
     * 动画到原点
     *
     * 这个方法会使视图移动到其初始位置，也就是原点。
     *
     * @param duration 动画的持续时间，默认值为240毫秒。
     * @return 如果动画已经开始，返回true；否则返回false。
     */
    fun animateToOrigin(duration: Long = 240): Boolean {
        // isAtTop tests translationY ≥ 0, so this declines when the panel sits at or below 0, as
        // well as during an animation.
        return if (!isAtTop && !isAnimating) {
            animateTranslation(contentView.translationY, originY, duration)
            true
        } else {
            false
        }
    }


    /**
     * 动画到目标位置，如果之前动到底部则回到底部，如果在原本位置则回到原本位置
     *
     * 这个方法会使视图移动到上次状态的位置，例如上次在底部，则回到底部
     *
     * @param duration 动画的持续时间，默认值为540毫秒。
     */
    fun animateToTarget(duration: Long = 540) {
        // When not previously at the end, the panel returns to 0 rather than originY; nothing here
        // checks isAnimating.
        animateTranslation(contentView.translationY,
            if (wasAtEnd)-scrollRange else 0F,
            duration)
    }

    /**
     * 将视图动画到屏幕外
     *
     * 这个方法会使视图从当前位置向下移动其自身的高度
     *
     * @param duration 动画的持续时间，默认值为700毫秒。
     */
    fun animateOffScreen(duration: Long = 700) {
        // The target translationY equals the measured height, so the panel's top lands where its
        // bottom was at translation 0.
        wasAtEnd = isScrolledToEnd
        val currentPosY = contentView.translationY
        animateTranslation(currentPosY,
            contentView.measuredHeight.toFloat(), duration = duration)
    }


    /**
     * 动画到结束位置
     *
     * 这个方法会使视图移动到其结束位置，也就是scrollRange指定的位置。
     *
     * @param duration 动画的持续时间，默认值为240毫秒。
     * @return 如果动画已经开始，返回true；否则返回false。
     */
    fun animateToEnd(duration: Long = 240): Boolean {
        // Declines when the panel is already at -scrollRange or an animation is running, and
        // returns whether an animation started.
        return if (!isScrolledToEnd && !isAnimating) {
            animateTranslation(contentView.translationY, -scrollRange,duration)
            true
        } else {
            false
        }
    }

    private val isScrolledToEnd: Boolean
        get() {
            // scrollRange must also be positive, so a panel that fits never counts as at its end.
            val isScrolledToEnd = contentView.translationY <= -scrollRange
            val isnewPage = scrollRange > 0F
            return isScrolledToEnd && isnewPage
        }

    private val isAtTop: Boolean
        get() = contentView.translationY >= 0F

    private fun findContentView() {
        contentView = getChildAt(maxOf(0, childCount - 1))
        VelocityTracker.obtain()
    }

    /**
     * Places all children but the last at x = 0, one below another with their top and bottom
     * margins, and returns the bottom of the stack plus the last bottom margin. Example: heights
     * 100 and 50, where the first has margins 10/5, give spans 10–110 and 115–165 and a result of
     * 165.
     */
    private fun layoutChildrenVertically(left: Int, top: Int, right: Int, bottom: Int): Int {
        var accumulatedHeight = 0
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val topMargin = (child.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            val bottomMargin = (child.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            val childLeft = 0
            val childTop = accumulatedHeight + topMargin
            val childRight = childLeft + childWidth
            val childBottom = childTop + childHeight
            child.layout(childLeft, childTop, childRight, childBottom)
            accumulatedHeight = childBottom + bottomMargin
        }


        return accumulatedHeight
    }

    private fun layoutContent(accumulatedHeight: Int) {
        val l = 0
        val t = accumulatedHeight
        // In the overflow case, offset is how far the panel's bottom plus the keyboard extends
        // past containerHeight, and extraSpace is accumulatedHeight minus 10% of containerHeight.
        // Example: container 1000, stack 300, panel 800 give a bottom of 1100, offset 100,
        // extraSpace 200 and scrollRange 100. With a 250 keyboard, offset 350 exceeds 200, so
        // softInputHeight drops to 100 and offset to 200.
        if (accumulatedHeight + contentView.measuredHeight > containerHeight) {
            fullLayout = false
            contentView.layout(l, t, l + contentView.measuredWidth, t + contentView.measuredHeight)
            var offset = contentView.bottom - containerHeight + softInputHeight
            var extraSpace = ((containerHeight * heightRatio) + accumulatedHeight) - containerHeight
            if (offset > extraSpace) {
                softInputHeight = max(0F,softInputHeight - (offset - extraSpace))
                offset = extraSpace
            }
            if (offset != scrollRange) {
                // When the range changes, a fully raised panel stays pinned to the new end.
                if (isScrolledToEnd) contentView.translationY = -offset
                scrollRange = offset
            }
        } else {
            //内容框完全布局
            fullLayout = true
            // The bottom is containerHeight, so the laid-out height is containerHeight minus the
            // stack height rather than the measured height; scrollRange is left unchanged.
            contentView.layout(l, t, l + contentView.measuredWidth, l + containerHeight)
        }
    }

    /**
     * measureChildWithMargins subtracts the margins and this layout's padding; children without
     * margin params get plain measureChild.
     */
    private fun measureOtherChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            val childVerticalMargins: Int
            val childHorizontalMargins: Int
            val childLpMargins: MarginLayoutParams? = child.layoutParams as? MarginLayoutParams
            if (childLpMargins != null) {
                childHorizontalMargins = childLpMargins.leftMargin + childLpMargins.rightMargin
                childVerticalMargins = childLpMargins.topMargin + childLpMargins.bottomMargin
                measureChildWithMargins(
                    child,
                    widthMeasureSpec,
                    childHorizontalMargins + (paddingLeft + paddingRight),
                    heightMeasureSpec,
                    childVerticalMargins + (paddingTop + paddingBottom)
                )
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    private fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST lets the panel be shorter than 90% of containerHeight but never taller; the
        // width uses the parent's spec unchanged.
        contentView.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (containerHeight * heightRatio).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }

    /**
     * True when the panel itself cannot scroll any further toward its top.
     */
    private fun isAtScrollTop(): Boolean = !contentView.canScrollVertically(-1)


    private fun animateTranslation(
        start: Float,
        end: Float,
        duration: Long
    ) {
        val animator =
            ObjectAnimator.ofFloat(contentView, propertyName, start, end)
        animator.duration = duration
        // isAnimating turns true on the first update frame rather than at start(); onAnimationEnd
        // clears it, and it also runs after a cancel.
        animator.addUpdateListener { isAnimating = true }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimating = false
            }
        })
        animator.start()
    }


}
