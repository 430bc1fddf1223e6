/*
 * Hosts editable child views in a FrameLayout and snaps them to its edges, its centre or straight
 * angles. A touch listener records where a touch went down and reports an Edit action through
 * onAction when a pointer lifts close to that point. After the container attaches to a window, it
 * sets itself as the attachable of each BaseEditView child, and children then call the two snap
 * methods. Both snap methods act on the edited view's combination list and return early when
 * enableAttach is false.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.hypot
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
abstract class BaseEditViewContainer <T:BaseEditView> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) , Attachable, EditCallback<T> {


    //是否隐藏边框，默认为false，不隐藏；
    var hideBorder = false

    var currentEditView: T? = null

    /**
     * Pixel distance from a container edge within which handleBorderAttach treats a view's edge as
     * touching that edge.
     */
    override var dragThresholds: Int = 30

    /**
     * Degrees from 0 or 180 within which handleBorderAttach straightens a view's angle.
     */
    override var rotateThresholds: Float = 5f

    /**
     * Per-axis pixel offset between the view centre and the container centre within which
     * handleCenterAttach centres the view.
     */
    override var attachRange: Int = 5

    private var clickStartPoint: Point? = null


    init {
        setOnTouchListener { view, event ->
            when(event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    clickStartPoint = Point(event.x.roundToInt(), event.y.roundToInt())
                }
                MotionEvent.ACTION_CANCEL -> {
                    clickStartPoint = null
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // Runs on ACTION_POINTER_UP; event.x and event.y report pointer index 0.
                    val clickEndPoint = Point(event.x.roundToInt(), event.y.roundToInt())
                    Log.i("onTouch","onTouch distance: ${calculateDistance(clickStartPoint!!, clickEndPoint)}, endPoint: $clickEndPoint")
                    // 超过一定距离否则认为是 drag 事件，不发送弹窗依赖
                    if ( view is BaseEditViewContainer<*> && calculateDistance(clickStartPoint!!, clickEndPoint) < 70
                        && view.currentEditView != null) {
                        Log.i("onTouch","onTouch type: ${view.currentEditView?.javaClass?.simpleName}")
                        // For example, down at (100,100) and end at (130,140) gives a distance of
                        // 50, which is under 70, so the current view gets EditType.Edit; at 70 or
                        // more the gesture counts as a drag.
                        if (currentEditView != null) {
                            this.onAction(currentEditView!!, EditType.Edit())
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            return@setOnTouchListener false
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 给 textView 提供支持 attachable 的条件
        post {
            (0 until childCount).map { getChildAt(it) }
                .filterIsInstance<BaseEditView>()
                .forEach {
                    // Only direct BaseEditView children get this container, once, in a task posted
                    // after attachment.
                    it.attachable = this
                }
        }
    }

    override fun enableAttach(): Boolean = true

    /**
     * For each combined view, flags the container edges it lies within dragThresholds of. Touching
     * top or bottom tries to straighten the angle. Touching left or right turns an exact 0 or 180
     * angle by 90 degrees. Any angle change clears every flag, so that pass does no position snap.
     * Flags that are still set move the view flush to that edge.
     */
    override fun handleBorderAttach(editView: View) {
        if (!enableAttach()) return
        getCombinationViews(editView).forEach { view ->
            //四点是是否在范围内
            var top = (view.top <= dragThresholds)
            // For example, with a threshold of 30 and a container height of 1000, a bottom at 975
            // sets bottom, because 975 >= 970.
            var bottom = (view.bottom >= this.height - dragThresholds)
            var left = (view.left <= dragThresholds)
            var right = (view.right >= this.width - dragThresholds)

            //第一张图角度
            val angle: Float = view.angle
            //四点有一点的X轴，Y轴都在范围内，则触发吸附
            if (top || bottom) {
                // Angles within rotateThresholds of 0° snap to 0° (e.g. 3° becomes 0°); angles
                // within rotateThresholds of 180° (either sign) snap to 180°.
                if (angle in (-rotateThresholds..rotateThresholds)) {
                    view.angle = 0f
                    top = false
                    bottom = false
                    left = false
                    right = false
                } else if (angle in ((180f - rotateThresholds)..180f) || angle in (-180f..(-180f + rotateThresholds))) {
                    view.angle = 180f
                    top = false
                    bottom = false
                    left = false
                    right = false
                }
            }
            if (left || right) {
                // Only an angle already exactly 0 or 180 qualifies. A straightening above has
                // already cleared the flags, so one call never both straightens and turns a view.
                if (angle == 0f && left) {
                    view.angle = -90f
                    top = false
                    bottom = false
                    left = false
                    right = false
                } else if (angle == 180f && left) {
                    view.angle = 90f
                    top = false
                    bottom = false
                    left = false
                    right = false
                } else if  (angle == 0f && right) {
                    view.angle = 90f
                    top = false
                    bottom = false
                    left = false
                    right = false
                } else if (angle == 180f && right) {
                    view.angle = -90f
                    top = false
                    bottom = false
                    left = false
                    right = false
                }
            }

            // Size is read first so each snap keeps width and height; when opposite flags are both
            // set, bottom wins over top and right over left.
            val viewHeight = view.height
            val viewWidth = view.width
            if (top) {
                view.top = 0
                view.bottom = 0 + viewHeight
            }
            if (bottom) {
                view.bottom = this.height
                view.top = view.bottom - viewHeight
            }

            if (left) {
                view.left = 0
                view.right = 0 + viewWidth
            }
            if (right) {
                view.right = this.width
                view.left = view.right - viewWidth
            }
        }

    }

    override fun handleCenterAttach(editView: View) {

        if (!enableAttach()) return
        getCombinationViews(editView).forEach { view ->
            val centerY: Int = this.height / 2
            val centerX: Int = this.width / 2
            // For example, a container 1000 wide has a centre X of 500; a view centre X of 503
            // with attachRange 5 gives diffX 3, so left and right each drop by 3. Each axis is
            // checked on its own.
            val diffX: Int = view.centerX - centerX
            if (diffX in -attachRange..attachRange) {
                view.left -= diffX
                view.right -= diffX
            }

            val diffY: Int = view.centerY - centerY
            if (diffY in -attachRange..attachRange) {
                view.top -= diffY
                view.bottom -= diffY
            }
        }
    }

    /**
     * Views that are not BaseEditView give an empty list, so both snap methods do nothing for
     * them.
     */
    private fun getCombinationViews(view: View): List<BaseEditView> {
        return if(view is BaseEditView) {
            view.getCombinationViews()
        } else {
            emptyList()
        }
    }

    override fun onAction(view: T, type: EditType) {
    }

    override fun onSelected(view: T) {
    }

    override fun onUnSelected(view: T, valueChange: Boolean) {
    }



}

/**
 * Euclidean distance truncated to whole pixels; for example, (0,0) to (3,4) gives 5.
 */
fun calculateDistance(touchPoint: Point, targetPoint: Point): Int {
    return hypot(touchPoint.x.toFloat() - targetPoint.x, touchPoint.y.toFloat() - targetPoint.y).toInt()
}
