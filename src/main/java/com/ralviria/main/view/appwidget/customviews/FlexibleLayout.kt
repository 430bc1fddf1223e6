/*
 * Lays out every child except the last in a vertical stack from the top, and treats the last child
 * as a content panel that slides vertically by translationY. The panel travels between a collapsed
 * end (-scrollRange) and an expanded end (baseTranslation). Measuring and layout work out
 * maxHeight and scrollRange, which the touch code and the animations then use as the limits of
 * travel. In a gesture, dispatchTouchEvent comes first, then onInterceptTouchEvent decides whether
 * a vertical drag moves the panel or scrolls its content, and onTouchEvent moves the panel and
 * snaps it with an ObjectAnimator on release. scrollContentBy shifts the panel and both ends for a
 * soft keyboard, and applySoftInputOffset undoes the latest such shift.
 */
package com.ralviria.main.view.appwidget.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.ralviria.main.util.DensityUtils
import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * 轻量级自定义布局。
 * - 实现可伸缩的布局结果，即实现可拖动显示部分布局，以部分的隐藏和显示为主。
 */
@SuppressLint("ClickableViewAccessibility")
class FlexibleLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
    private var dragging = false //true->拖动中，false->非拖动，不代表没有操作
    /**
     * Set by animateOut to whether the panel was collapsed, so animateToggle can return it to the
     * same end.
     */
    private var atMaxScroll = false
    /**
     * Latest keyboard shift applied by scrollContentBy; it stays nonzero until
     * applySoftInputOffset clears it, and layoutContent adds it to scrollRange whenever it
     * recomputes the range.
     */
    var softInputHeight = 0.0f
    /**
     * Largest height spec size seen by measureContent; it only grows, so a later, smaller spec
     * does not lower the panel's cap or its bottom edge.
     */
    private var maxHeight = 0

    private var activePointerId: Int = 0
    private var lastTouchY: Float = 0.toFloat()
    private var lastTouchX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * How far up the panel may be translated; collapsed means translationY == -scrollRange. It
     * starts at 0 and is recomputed only when the content overflows maxHeight.
     */
    private var scrollRange = 0.0f
    /**
     * translationY of the expanded panel; it is 0 unless a keyboard shift has lowered it.
     */
    private var baseTranslation = 0.0f
    /**
     * True from the first animation frame until the animation ends; while it is set, interception
     * takes every event and onTouchEvent declines them.
     */
    private var animating = false

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private lateinit var contentView: View

    /**
     * Property name handed to ObjectAnimator, so the animations drive the panel's translationY.
     */
    private var translationProperty = "translationY"

    /**
     * Cap on the panel height as a fraction of maxHeight, applied through an AT_MOST spec.
     */
    private val contentHeightRatio: Float = 0.8f

    private fun getContentView() {
        // The last child is the panel; max keeps the index at 0 when the layout has no children.
        contentView = getChildAt(max(0, childCount - 1))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only once inflation finishes, so the panel reference is taken here, and
        // every method that reads contentView depends on this step.
        getContentView()
    }

    /**
     * 按软键盘高度上移内容，上移量不超过最大高度所允许的范围。
     */
    fun scrollContentBy(dy: Float) {
        val contentHeight = contentView.measuredHeight
        // Clamps the shift so that panel height plus shift never exceeds maxHeight: with maxHeight
        // 1000, a panel of 800 and dy 300, the shift becomes 200.
        softInputHeight = if (contentHeight + dy > maxHeight) {
            (maxHeight - contentHeight).toFloat()
        } else {
            dy
        }
        // Moving the panel, the collapsed end and the expanded end by the same amount keeps the
        // panel's position relative to both ends.
        contentView.translationY -= softInputHeight
        scrollRange += softInputHeight
        baseTranslation -= softInputHeight
    }

    /**
     * 在有软键盘弹起或收起时，虽然布局的可滚动范围在增大或减小，但其内容的[View.getTranslationY]没变，所以要手动增减。
     */
    fun applySoftInputOffset() {
        // With no shift pending there is nothing to undo; because softInputHeight is zeroed at the
        // end, a second call does nothing.
        if (softInputHeight == 0f) return
        // Reverses the three adjustments made by scrollContentBy; since softInputHeight holds only
        // the latest shift, two scrollContentBy calls without an undo in between leave the first
        // shift in place.
        contentView.translationY += softInputHeight
        scrollRange -= softInputHeight
        baseTranslation += softInputHeight
        softInputHeight = 0f
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ev.action is read unmasked, so the down branch matches only the first finger.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start point is recorded before any child sees the event.
                lastTouchX = ev.x
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (ev.y - lastTouchY > 0 //Y轴方向下移
                    && isAtScrollTop() && isFullyCollapsed() //此时仅允许view被拉出Child（RecyclerView）
                ) {
                    // A downward move while the list is at its top and the panel is collapsed
                    // clears any disallow flag a child set, so onInterceptTouchEvent runs again
                    // and can take the drag to pull the panel down.
                    requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While an animation runs, every gesture is taken away from the children.
        if (animating) return true

        val action = ev.actionMasked
        when (action) {
            //处理按下
            MotionEvent.ACTION_DOWN -> {
                // The start point is stored for the intercept checks and for onTouchEvent, which
                // may take over later in the same gesture.
                activePointerId = ev.getPointerId(ev.actionIndex)
                lastTouchY = ev.y
                lastTouchX = ev.x
                // downY is the gesture start; on release it is used to judge the total drag
                // distance.
                downY = ev.y
            }

            //处理移动
            MotionEvent.ACTION_MOVE -> {
                //滑动起始位置点在内容布局上方，不拦截
                if (lastTouchY < contentView.y)
                    return false
                //滑动距离过小，不拦截
                if ((ev.y - lastTouchY).absoluteValue < touchSlop)
                    return false

                val deltaY = ev.y - lastTouchY
                val deltaX = ev.x - lastTouchX

                // lastTouchY advances only once a move passes touch slop, so small moves add up
                // against the down point until they pass it.
                lastTouchY = ev.y
                lastTouchX = ev.x

                //上拉时完全收缩
                if (deltaY < 0 && contentView.translationY == -scrollRange)
                    return false
                //下拉时完全收缩且内容列表未滚动到顶
                if (deltaY > 0 && contentView.translationY == -scrollRange && !isAtScrollTop())
                    return false
                //下拉时完全展开
                if (deltaY > 0 && contentView.translationY == baseTranslation)
                    return false

                //如果竖直方向大于水平方向,拦截该事件(不允许子层截断touch事件)
                if (deltaY.absoluteValue > deltaX.absoluteValue) {
                    //下拉且布局未展开，拦截事件
                    if (deltaY > 0 && contentView.translationY < baseTranslation)
                        // Example: scrollRange 300, base 0 and the panel at -300 with the list at
                        // its top; a move of +20 down and 5 sideways passes the checks above and,
                        // since -300 < 0, is intercepted here.
                        return true
                    //上拉且布局未收缩，拦截事件
                    if (deltaY < 0 && contentView.translationY > -scrollRange)
                        return true
                }
            }
        }
        // All other cases fall back to ViewGroup's default result.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The other children are measured before the panel, but the panel's spec depends only on
        // maxHeight, not on their sizes.
        measureOtherChildren(widthMeasureSpec, heightMeasureSpec)
        measureContent(widthMeasureSpec, heightMeasureSpec)
        // The layout always takes the full spec size in both directions, whatever the spec mode.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    private fun measureOtherChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var childIndex = 0
        val lastChildIndex = childCount - 1
        // Measures every child except the last, which is the panel.
        while (childIndex < lastChildIndex) {
            val child = getChildAt(childIndex)

            val layoutParams = child.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val hMargins = layoutParams.leftMargin + layoutParams.rightMargin
                val vMargins = layoutParams.topMargin + layoutParams.bottomMargin

                // hPadStart holds the horizontal padding and hPadEnd the vertical padding;
                // together with the margins they are passed as space already used.
                val hPadStart = paddingRight + paddingLeft
                val hPadEnd = paddingTop + paddingBottom

                measureChildWithMargins(
                    child, widthMeasureSpec, hPadStart + hMargins,
                    heightMeasureSpec, hPadEnd + vMargins
                )
            } else {
                // Without margin params, the child is measured against the parent spec minus
                // padding.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
            childIndex++
        }
    }

    private fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidthMeasureSpec = widthMeasureSpec
        val heightSizeFromSpec = MeasureSpec.getSize(heightMeasureSpec)
        // A smaller later spec leaves maxHeight unchanged, so the panel keeps the cap derived from
        // the largest height seen.
        if (maxHeight < heightSizeFromSpec)
            maxHeight = heightSizeFromSpec
        //内容高度最多为最大高度的contentHeightRatio倍
        val contentHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                (maxHeight * contentHeightRatio).toInt(),
                MeasureSpec.AT_MOST
            )
        // Example: maxHeight 1000 gives an AT_MOST spec of 800, so the panel can be at most 800
        // tall.
        contentView.measure(contentWidthMeasureSpec, contentHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The bottom edge of the stacked children decides where the panel goes.
        layoutContent(layoutChildren(left, top, right, bottom))
    }

    private fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int): Int {
        var previousChildBottom = 0
        // Stops before the last child, which layoutContent places.
        val lastChildIndex = childCount - 2
        var index = 0
        while (index <= lastChildIndex) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            previousChildBottom += childHeight
            // Children are placed from the top-left corner at their measured size, ignoring
            // padding, margins and the given bounds.
            child.layout(
                0,
                previousChildBottom - childHeight,
                childWidth,
                previousChildBottom
            )
            index++
        }
        // Returns the total height of the stack, or 0 when there are no other children.
        return previousChildBottom
    }

    private fun layoutContent(childrenLayoutBottom: Int) {
        // Overflow case, for example a stack of 400 and a panel of 800 with maxHeight 1000: the
        // panel goes at 400..1200 and scrollRange becomes 200 plus any keyboard shift. Otherwise
        // the panel's bottom sits at maxHeight and scrollRange keeps its previous value.
        if (childrenLayoutBottom + contentView.measuredHeight > maxHeight) {
            //内容布局紧接在其它子项之后布局
            contentView.layout(
                0,
                childrenLayoutBottom,
                contentView.measuredWidth,
                childrenLayoutBottom + contentView.measuredHeight
            )
            val range = contentView.bottom - maxHeight + softInputHeight
            if (range != scrollRange) {
                // A collapsed panel is moved to the new collapsed end so it stays collapsed after
                // a size change; any other position is left as it is.
                if (isFullyCollapsed()) {
                    contentView.translationY = -range
                }
                scrollRange = range
            }
        } else {
            //内容布局底边与最大高度对齐
            contentView.layout(
                0,
                maxHeight - contentView.measuredHeight,
                contentView.measuredWidth,
                maxHeight
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // During an animation the event is declined here.
        if (animating) return false
        var deltaX: Float
        var deltaY: Float
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                lastTouchY = event.y
                lastTouchX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // The position is read from the tracked pointer, so a second finger does not make
                // the panel jump.
                val pointerIndex = event.findPointerIndex(activePointerId)
                // findPointerIndex returns -1 when the tracked pointer is gone, and the move is
                // then declined.
                if (pointerIndex == MotionEvent.INVALID_POINTER_ID) {
                    activePointerId = 1
                    lastTouchY = event.y
                    return false
                }
                deltaY = event.getY(pointerIndex) - lastTouchY
                deltaX = event.getX(pointerIndex) - lastTouchX
                // The first move past touch slop that is more vertical than horizontal starts a
                // drag; that move only resets the reference point and does not move the panel, so
                // the panel does not jump by the slop.
                if (!dragging) {
                    if (deltaY.absoluteValue - deltaX.absoluteValue > 0
                        && deltaY.absoluteValue > touchSlop
                    ) {
                        dragging = true
                        lastTouchX = event.getX(pointerIndex)
                        if (deltaY > 0) {
                            lastTouchY = event.getY(pointerIndex)
                        } else {
                            lastTouchY = event.getY(pointerIndex)
                        }
                        return true
                    } else {
                        return false
                    }
                } else {
                    lastTouchY = event.getY(pointerIndex)
                    lastTouchX = event.getX(pointerIndex)
                }
                val tY = contentView.translationY
                //下拉
                if (deltaY > 0) {
                    //已完全展开
                    if (tY == baseTranslation) {
                        return true
                    }
                    //即将越界向下拉
                    if (tY + deltaY >= baseTranslation) {
                        // Clamping makes an overshooting move land exactly on baseTranslation,
                        // which the equality checks here and in onInterceptTouchEvent rely on.
                        contentView.translationY = baseTranslation
                        return true
                    }
                }
                //上拉
                if (deltaY < 0) {
                    //已完全收缩，转为按下事件重新分发给内容列表
                    if (tY == -scrollRange) {
                        // At the collapsed end the drag stops and the same event is sent again as
                        // ACTION_DOWN through dispatchTouchEvent, giving the children a fresh
                        // gesture start so the list can go on scrolling up.
                        dragging = false
                        event.action = MotionEvent.ACTION_DOWN
                        dispatchTouchEvent(event)
                        return true
                    }
                    //即将越界向上拉
                    if (tY + deltaY <= -scrollRange) {
                        contentView.translationY = -scrollRange
                        return true
                    }
                }
                // Between the two ends, the panel follows the finger by the move's delta.
                contentView.translationY = tY + deltaY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false

                    // The total distance from the down point decides which way the panel snaps.
                    deltaY = event.y - downY

                    if (deltaY.absoluteValue > touchSlop) {
                        //计算阈值
                        var minPullLength = (scrollRange - softInputHeight) / 2
                        if (minPullLength > DensityUtils.dpToPx(72))
                            minPullLength = DensityUtils.dpToPx(72).toFloat()
                        //切換至展开/收缩状态
                        if ((deltaY > 0 && deltaY > minPullLength) ||
                            (deltaY < 0 && deltaY > -minPullLength)
                        ) {
                            animateToBase()
                        } else {
                            animateToMin()
                        }
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A new finger becomes the tracked pointer and the reference point moves to it, so
                // the next delta is measured from that finger.
                val pointerId = event.getPointerId(event.actionIndex)
                activePointerId = pointerId
                lastTouchY = event.getY(event.actionIndex)
                lastTouchX = event.getX(event.actionIndex)
            }
        }
        // Returns true for all other events, so the rest of the gesture keeps coming here.
        return true
    }

    /**
     * 动画移出内容，并记录移出前是否处于收缩状态
     */
    fun animateOut(duration: Long = 700L) {
        // Saved before moving, so animateToggle can return to the collapsed end or to 0.
        atMaxScroll = isFullyCollapsed()
        // The target equals the panel height, moving the panel down by its own height from its
        // laid-out position.
        animateTranslationY(
            contentView.translationY,
            contentView.measuredHeight.toFloat(),
            duration
        )
    }

    /**
     * 恢复至移出前的展开或收缩状态
     */
    fun animateToggle(duration: Long = 540L) {
        // The expanded target here is 0, not baseTranslation.
        animateTranslationY(
            contentView.translationY,
            if (atMaxScroll) -scrollRange else 0f,
            duration
        )
    }

    /**
     * 切换至收缩状态
     * - 正在切换动画中或处于收缩（视觉）状态时放弃
     *
     * @return 是否生效
     */
    fun animateToMin(duration: Long = 240L): Boolean {
        // isFullyCollapsed is false while scrollRange is 0, and in that case the animation target
        // -scrollRange is simply 0.
        if (isFullyCollapsed() || animating) return false
        animateTranslationY(contentView.translationY, -scrollRange, duration)
        return true
    }

    /**
     * 切换至展开状态
     * - 正在切换动画中或处于展开（视觉）状态时放弃
     *
     * @return 是否生效
     */
    fun animateToBase(duration: Long = 240L): Boolean {
        // isFullyExpanded tests translationY >= 0, so after a keyboard shift has lowered
        // baseTranslation, a panel sitting at baseTranslation still counts as not expanded.
        if (isFullyExpanded() || animating) return false
        animateTranslationY(contentView.translationY, baseTranslation, duration)
        return true
    }

    /**
     * 动画切换至指定位置
     */
    private fun animateTranslationY(
        fromDistance: Float,
        toDistance: Float,
        duration: Long = 540L
    ) {
        // Each call starts a new animator; no earlier animator is cancelled here.
        ObjectAnimator.ofFloat(
            contentView,
            translationProperty,
            fromDistance,
            toDistance
        ).apply {
            this.duration = duration
            // animating turns true on the first frame rather than at start(), so touches that
            // arrive right after start() are still handled.
            addUpdateListener { if (!animating) animating = true }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Cleared on end, which also fires when an animator is cancelled.
                    animating = false
                }
            })
        }.start()
    }

    /**
     * 是否处于展开状态
     */
    private fun isFullyExpanded(): Boolean {
        // Compares with 0, not with baseTranslation.
        return contentView.translationY >= 0f
    }

    /**
     * 是否处于收缩状态
     */
    private fun isFullyCollapsed(): Boolean {
        // The scrollRange > 0 test stops a panel with no scroll range from counting as collapsed.
        return contentView.translationY <= -scrollRange && scrollRange > 0f
    }

    /**
     * 内容列表是否处于Y轴负方向滚动的顶端
     */
    private fun isAtScrollTop(): Boolean {
        // canScrollVertically(-1) is false when the panel's content cannot scroll further up,
        // meaning it is at its top.
        return !contentView.canScrollVertically(-1)
    }
}
