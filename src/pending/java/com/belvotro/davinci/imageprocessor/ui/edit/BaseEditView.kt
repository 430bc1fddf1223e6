/*
 * A FrameLayout that holds one content child and lets the user drag, pinch-scale and rotate it,
 * drawing a mask, a frame and corner buttons over it while editing. The parent calls
 * tryInterceptTouchEvent first, which records in currentEditType whether a corner button was hit.
 * It then calls onTouchEventOutside, which feeds the events to ViewDragHelper and to the scale and
 * rotation detectors only when no button is active. getEditPoints gives the four corners for both
 * hit testing and drawing. areaType decides whether size, scale and angle come from this view or
 * from the content view.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.belvotro.davinci.R
import com.belvotro.davinci.imageprocessor.model.EffectAreaType
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

open class BaseEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lets any child be captured and moved without limits, because both clamp methods return the
     * proposed position unchanged. Drag ranges of 1 are positive, so ViewDragHelper will check
     * touch slop on both axes for the child.
     */
    class ViewDragCallback : ViewDragHelper.Callback() {
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return 1
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return 1
        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            // Redraws the moved child at its new offset.
            changedView.invalidate()
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }
    }

    /**
     * FillCrop makes scale, angle and the content center point read from the content view, and
     * makes size, the mask and the frame use this view's own width and height.
     */
    var areaType: EffectAreaType = EffectAreaType.Fill


    /**
     * Built with sensitivity 1f on first use. It is fed events in consumeDragEvent and advanced in
     * computeScroll.
     */
    val mViewDragHelper: ViewDragHelper by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ViewDragHelper.create(this, 1f, ViewDragCallback())
    }


    /**
     * The setter keeps the value in [MIN_SCALE, 1], so 0.05 becomes 0.1 and 2 becomes 1. maxScale
     * is kept in [1, MAX_SCALE] in the same way.
     */
    var minScale: Float = DEFAULT_MIN_SCALE
        set(value) {
            field = value.coerceAtLeast(MIN_SCALE).coerceAtMost(1f)
        }
    var maxScale: Float = DEFAULT_MAX_SCALE
        set(value) {
            field = value.coerceAtLeast(1f).coerceAtMost(MAX_SCALE)
        }
    var rotateEnable: Boolean = true
    var scaleEnable: Boolean = true
    var dragDirectly: Boolean = true // 当页面中存在多个可移动的素材时，是否直接进行拖动操作。false 的情况下 第一次触摸是获得焦点。
    var doubleTapEnable: Boolean = false
    /**
     * When dragDirectly is false and this is true, consumeTouchEventAsGestures ignores every
     * gesture.
     */
    var firstTimeTouch: Boolean = false
    /**
     * The lambda reads contentView on each event, so a replaced child is rotated. rotateEnable is
     * copied by value when this lazy detector is first built, and the listener keeps that copy. 2f
     * is the snapping threshold in degrees.
     */
    private val mViewRotateDetector: RotationGestureDetector by lazy(LazyThreadSafetyMode.PUBLICATION) {

        val mRotateDetectListener =
            RotateDetectorListener({ contentView }, rotateEnable, 2f)

        RotationGestureDetector(
            mRotateDetectListener
        )
    }

    /**
     * The limits are passed as a lambda, so later changes to minScale and maxScale apply to
     * pinches already under way. Quick scale is off, so only a two-finger pinch scales.
     */
    private val mViewScaleDetector: ScaleGestureDetector by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val mScaleDetectListener = ScaleDetectorListener({ contentView }, {
            mViewDragHelper
        }, { floatArrayOf(minScale, maxScale) })
        ScaleGestureDetector(context, mScaleDetectListener).apply {
            isQuickScaleEnabled = false
        }
    }

    /**
     * Outside FillCrop this is the stored value set by resetScale. In FillCrop it is the content
     * view's scaleX, which ScaleDetectorListener writes during a pinch.
     */
    var scale: Float = 1f
        get() {
            return if (areaType != EffectAreaType.FillCrop) {
                field
            } else {
                contentView?.scaleX ?: 1f
            }
        }
        private set

    /**
     * 将 scale 限制在 [minScale, maxScale] 范围内后直接保存，不修改内容的尺寸。
     */
    fun resetScale(value: Float) {
        scale = value.coerceAtLeast(minScale).coerceAtMost(maxScale)
    }

    /**
     * Clamps the value, then resizes from the origin size. With an origin of 200x100 and maxScale
     * 3, a value of 1.5 gives 300x150 and a value of 10 gives 600x300.
     */
    fun updateScale(value: Float) {
        resetScale(value)
        size = intArrayOf((originWidth * scale).toInt(), (originHeight * scale).toInt())
    }

    /**
     * Outside FillCrop this is the content view's layout-param width and height, with 0 when there
     * is no child or no params. In FillCrop it is this view's laid-out size. Assigning it resizes
     * with autoCenter on.
     */
    var size: IntArray
        get() {
            return if (areaType != EffectAreaType.FillCrop) {
                val temp = intArrayOf(0, 0)
                temp[0] = if (this.contentView?.layoutParams != null) {
                    this.contentView?.layoutParams?.width ?: 0
                } else {
                    0
                }
                temp[1] = if (this.contentView?.layoutParams != null) {
                    this.contentView?.layoutParams?.height ?: 0
                } else {
                    0
                }
                temp
            } else {
                intArrayOf(width, height)
            }
        }
        set(value) {
            updateSize(value, true)
        }

    /**
     * For example, a size of 300x400 gives 500.
     */
    val diagonal: Int
        get() = hypot(size[0].toFloat(), size[1].toFloat()).toInt()

    /**
     * Clamps each dimension on its own to origin × [minScale, maxScale], so a non-proportional
     * request can change the aspect ratio. With origin width 200, min 0.4 and max 3, a width of 50
     * becomes 80. Content and container are given the same size.
     */
    fun updateSize(size: IntArray, autoCenter: Boolean) {
        val contentView = contentView
        if (contentView != null) {
            val newWidth = size[0].coerceAtLeast((originWidth * minScale).toInt()).coerceAtMost((originWidth * maxScale).toInt())

            val newHeight = size[1].coerceAtLeast((originHeight * minScale).toInt()).coerceAtMost((originHeight * maxScale).toInt())

            // Moves this view by half the size change so its center stays put. A content width of
            // 200 resized to 300 gives offsetX = -50.
            if (autoCenter) {
                val offsetX = (contentView.width - newWidth) / 2
                val offsetY = (contentView.height - newHeight) / 2
                updateOffset(offsetX, offsetY)
            }

            if (contentView.layoutParams != null) {
                contentView.layoutParams = contentView.layoutParams.apply {
                    width = newWidth
                    height = newHeight
                }
            } else {
                contentView.layoutParams = ViewGroup.LayoutParams(newWidth, newHeight)
            }

            if (layoutParams != null) {
                layoutParams = layoutParams.apply {
                    width = newWidth
                    height = newHeight
                }
            } else {
                layoutParams = ViewGroup.LayoutParams(newWidth, newHeight)
            }
        }
        // Runs even when there is no content view.
        requestLayout()
        invalidate()
    }


    private val linePath = Path()
    private val linePaint: Paint
    private val iconDelete: Bitmap?
    private val iconAdjust: Bitmap?
    private val iconEdit: Bitmap?
    private val radius: Int
    private val iconPaint: Paint
    /**
     * Taken from the content's layout params when contentView is set. They are the base for every
     * scale clamp.
     */
    private var originWidth: Int = 0
    private var originHeight: Int = 0
    /**
     * The order matches the corner order in getEditPoints. Indexes into this list pair each corner
     * with its button in hit testing and drawing. Custom starts disabled.
     */
    private val editButtonList by lazy {
        listOf(EditType.Delete(), EditType.Edit(false), EditType.Adjust(), EditType.Custom(enable = false))
    }

    /**
     * Order is drag, then scale if enabled, then rotation. Rotation always receives the events,
     * and its listener checks rotateEnable.
     */
    private fun consumeTouchEventAsGestures(event: MotionEvent) {
        if (!dragDirectly && firstTimeTouch) {
            return
        }
        consumeDragEvent(event)
        if (scaleEnable) {
            mViewScaleDetector.onTouchEvent(event)
        }
        mViewRotateDetector.onTouchEvent(event)
    }

    /**
     * Gestures run only when tryInterceptTouchEvent found no corner button. It always returns
     * true, so the caller keeps sending the rest of the stream.
     */
    fun onTouchEventOutside(event: MotionEvent): Boolean {
        if (currentEditType == null) {
            consumeTouchEventAsGestures(event)
        }
        return true
    }

    /**
     * The value is kept so that a child set later through contentView gets the same alpha.
     */
    open var opacity: Float = 1f
        set(value) {
            contentView?.alpha = value
            field = value
        }

    /**
     * Any event with more than one pointer cancels the drag, so a pinch or rotation does not also
     * move the content.
     */
    private fun consumeDragEvent(event: MotionEvent) {
        if (contentView == null) {
            return
        }
        if (event.pointerCount != 1) {
            mViewDragHelper.cancel()
            return
        }
        // 设置相当于门卫，检查 event 确认哪些行为可以传递。
        mViewDragHelper.processTouchEvent(event)
        when (event.actionMasked) {
            //view 的捕获效果检测，必须在 ACTION_DOWN 动作下才会生效
            MotionEvent.ACTION_DOWN -> {
                mViewDragHelper.captureChildView(contentView!!, event.getPointerId(0))
            }
        }
    }

    companion object {
        private const val MAX_SCALE = 5.0f
        private const val DEFAULT_MAX_SCALE = 3.0f
        private const val DEFAULT_MIN_SCALE = 0.4f
        private const val MIN_SCALE = 0.1f
    }

    /**
     * Keeps a ViewDragHelper settle animation running frame by frame until it finishes.
     */
    override fun computeScroll() {
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Local center from size. For example, 300x150 gives (150, 75).
     */
    private val innerCenterPoint: Point
        get() {
            val size = size
            return Point(size[0] / 2, size[1] / 2)
        }

    /**
     * Returns a value only in FillCrop with a child: the content's left and top plus half its
     * layout-param width and height.
     */
    fun getContentViewInnerCenterPoint(): PointF? {
        return if (areaType == EffectAreaType.FillCrop) {
            if (contentView != null) {
                contentView?.let {
                    val x = it.left + it.layoutParams.width / 2f
                    val y = it.top + it.layoutParams.height / 2f
                    PointF(x, y)
                }
            } else {
                null
            }
        } else {
            null
        }
    }


    /**
     * Moves the local center into the parent's coordinates by adding this view's left and top.
     */
    fun getOuterCenterPoint(): Point {
        val centerPoint = innerCenterPoint
        centerPoint.x += left
        centerPoint.y += top
        return centerPoint
    }


    /**
     * The z component of (p2-p1)×(p3-p1), whose sign tells which side of the line p1→p2 p3 lies
     * on. For p1(0,0), p2(10,0) and p3(5,5) it gives 10·5-5·0 = 50.
     */
    private fun getCross(point1: Point, point2: Point, point3: Point): Float {
        return (point2.x - point1.x) * 1f * (point3.y - point1.y) - (point3.x - point1.x) * 1f * (point2.y - point1.y)
    }

    /**
     * The four corners in parent coordinates, rotated by this view's rotation.
     */
    fun getVertices(): List<Point> {
        return getEditPoints(getOuterCenterPoint())
    }


    /**
     * Corners are center ± half size in the order Delete, Edit, Adjust, Custom: top-left,
     * top-right, bottom-right, bottom-left. With center (150,75) and size 300x150 they are (0,0),
     * (300,0), (300,150) and (0,150). With rotate set, each corner goes through
     * PosTransHelper.rotatePoint about the center using this view's rotation.
     */
    private fun getEditPoints(centerPoint: Point = innerCenterPoint, size: IntArray = this.size, rotate: Boolean = true): List<Point> {
        val transList = editButtonList.map {
            when (it) {
                is EditType.Delete -> {
                    Point(centerPoint.x - size[0] / 2, centerPoint.y - size[1] / 2)
                }

                is EditType.Edit -> {
                    Point(centerPoint.x + size[0] / 2, centerPoint.y - size[1] / 2)
                }

                is EditType.Adjust -> {
                    Point(centerPoint.x + size[0] / 2, centerPoint.y + size[1] / 2)
                }

                is EditType.Custom -> {
                    Point(centerPoint.x - size[0] / 2, centerPoint.y + size[1] / 2)
                }
            }
        }
        if (rotate) {
            return transList.map { PosTransHelper.rotatePoint(it, rotation, centerPoint) }
        } else {
            return transList
        }
    }

    /**
     * Corner buttons win over the content. The result is also stored in currentEditType, which
     * onTouchEventOutside reads to skip gestures. centerPoint must be in the same coordinates as
     * the event.
     */
    fun tryInterceptTouchEvent(event: MotionEvent, centerPoint: Point): Boolean {
        return if (controllable && visibility == VISIBLE) {
            currentEditType = isEditButtonUnder(event, centerPoint)
            val contentUnder = currentEditType == null && isContentViewUnder(event, centerPoint)
            currentEditType != null || contentUnder
        } else {
            false
        }
    }

    /**
     * Opposite edges of the ordered quadrilateral run in opposite directions. A point inside gives
     * cross products of the same sign for each pair, so both products are ≥ 0. A point exactly on
     * an edge gives 0 and counts as inside.
     */
    fun isContentViewUnder(event: MotionEvent, centerPoint: Point): Boolean {
        val point = Point(event.x.toInt(), event.y.toInt())
        val points = getEditPoints(centerPoint)
        val point1 = points[0]
        val point2 = points[1]
        val point3 = points[2]
        val point4 = points[3]
        return getCross(point1, point2, point) * getCross(
            point3, point4, point
        ) >= 0 && getCross(point2, point3, point) * getCross(
            point4, point1, point
        ) >= 0
    }

    var currentEditType: EditType? = null
    /**
     * Returns the first enabled button, in list order, whose rotated corner lies within radius of
     * the touch by calculateDistance. It returns null when there is none.
     */
    fun isEditButtonUnder(event: MotionEvent, centerPoint: Point): EditType? {
        getEditPoints(centerPoint).forEachIndexed { index, point ->
            getEditPoints(rotate = false)
            val editType = editButtonList[index]
            if (editType.enable && calculateDistance(Point(event.x.toInt(), event.y.toInt()), point) < radius) {
                return editType
            }
        }
        return null
    }

    /**
     * In FillCrop rotation is applied to the content view, and the setter rotates the content view
     * there too.
     */
    var angle: Float
        get() = if (areaType != EffectAreaType.FillCrop) rotation else contentView?.rotation ?: 0f
        set(value) {
            // Relayout and redraw so the frame follows the new angle.
            if (areaType != EffectAreaType.FillCrop) rotation = value else contentView?.rotation = value
            requestLayout()
            invalidate()
        }
    /**
     * The mask, frame and buttons are drawn in dispatchDraw only while this is true.
     */
    var editing: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Null turns the mask off.
     */
    var maskColor: Int? = null

    /**
     * Outside FillCrop the mask covers the content size from this view's origin. In FillCrop it
     * covers the whole view. The paint color is only reassigned when it differs.
     */
    private fun drawMaskColor(canvas: Canvas?) {
        if (canvas == null || maskColor == null) {
            return
        }
        val paintColor = maskPaint.color
        if (maskColor == null || paintColor != maskColor) {
            maskPaint.color = maskColor!!
        }
        if (areaType != EffectAreaType.FillCrop) {
            canvas.drawRect(
                0f,
                0f,
                size[0].toFloat(), size[1].toFloat(), maskPaint
            )
        } else {
            canvas.drawRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                maskPaint
            )
        }
    }

    /**
     * Uses unrotated local corners because the view's own rotation already turns the canvas. In
     * FillCrop the frame follows this view's bounds rather than the content size. close() joins
     * the Custom corner back to Delete.
     */
    private fun drawFrameLines(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        linePath.reset()
        val points = if (areaType != EffectAreaType.FillCrop) {
            getEditPoints(rotate = false)
        } else {
            getEditPoints(Point(width / 2, height / 2), intArrayOf(width, height), false)
        }
        points.forEachIndexed { index, point ->
            if (index == 0) {
                linePath.moveTo(point.x.toFloat(), point.y.toFloat())
            } else {
                linePath.lineTo(point.x.toFloat(), point.y.toFloat())
            }
        }
        linePath.close()
        canvas.drawPath(linePath, linePaint)
    }

    /**
     * Each icon is centered on its corner. Disabled buttons are skipped, matching
     * isEditButtonUnder. Custom has no icon, so it draws nothing even when enabled.
     */
    private fun drawFrameButtons(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        val points = if (areaType != EffectAreaType.FillCrop) {
            getEditPoints(rotate = false)
        } else {
            getEditPoints(Point(width / 2, height / 2), intArrayOf(width, height), false)
        }

        points.forEachIndexed { index, point ->
            val editType = editButtonList[index]
            if (editType.enable) {
                val bitmap = when (editType) {
                    is EditType.Adjust -> iconAdjust
                    is EditType.Delete -> iconDelete
                    is EditType.Edit -> iconEdit
                    else -> null
                }
                bitmap?.let {
                    canvas.drawBitmap(
                        it,
                        point.x - it.width / 2f,
                        point.y - it.height / 2f,
                        iconPaint
                    )
                }
            }
        }
    }

    /**
     * When false, tryInterceptTouchEvent never claims an event.
     */
    var controllable: Boolean = true
    /**
     * The content is always the first child. Setting it removes all children first. The new view
     * must already have layout params, because their width and height become the origin size.
     */
    var contentView: View?
        get() {
            val view = if (childCount > 0) {
                getChildAt(0)
            } else {
                null
            }
            return view
        }
        set(value) {
            if (value != null) {
                if (childCount >= 1) {
                    this.removeAllViews()
                }
                value.alpha = opacity
                originWidth = value.layoutParams.width
                originHeight = value.layoutParams.height
                this.addView(value)
            } else {
                this.removeAllViews()
            }
        }

    /**
     * radius (24dp from system display metrics) is both the icon bitmap size and the hit radius
     * around each corner.
     */
    init {
        this@BaseEditView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        this@BaseEditView.setWillNotDraw(false)
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            Resources.getSystem().displayMetrics
        ).toInt()
        iconDelete = ContextCompat.getDrawable(context, R.drawable.icon_edit_delete)?.toBitmap(radius, radius)
        iconAdjust = ContextCompat.getDrawable(context, R.drawable.icon_edit_adjust)?.toBitmap(radius, radius)
        iconEdit = ContextCompat.getDrawable(context, R.drawable.icon_edit_edit)?.toBitmap(radius, radius)
        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.isFilterBitmap = true
            this.isDither = true
        }
        linePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
        }
    }

    /**
     * Changes both hit testing and drawing for the Delete corner. The two setters below do the
     * same for Adjust and Edit.
     */
    fun setEditTypeDeleteEnable(enable: Boolean) {
        editButtonList.forEach {
            if (it is EditType.Delete) {
                it.enable = enable
            }
        }
    }

    fun setEditTypeAdjustEnable(enable: Boolean) {
        editButtonList.forEach {
            if (it is EditType.Adjust) {
                it.enable = enable
            }
        }
    }

    fun setEditTypeEditEnable(enable: Boolean) {
        editButtonList.forEach {
            if (it is EditType.Edit) {
                it.enable = enable
            }
        }
    }


    /**
     * Hides only the frame and buttons. The mask is still drawn while editing.
     */
    var showFrame: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    private val maskPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Overlays are drawn after the children so they appear on top, in the order mask, lines,
     * buttons.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (!editing) {
            return
        }
        this.drawMaskColor(canvas)
        if (!showFrame) return
        this.drawFrameLines(canvas)
        this.drawFrameButtons(canvas)
    }

    /**
     * Turns off the parent's clipping so corner icons that reach past this view's bounds stay
     * visible. A parent that is not a ViewGroup yields null and is skipped.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (runCatching { parent as ViewGroup }.getOrNull())?.apply {
            if (clipChildren) clipChildren = false
            if (clipToPadding) clipToPadding = false
        }
        if (areaType == EffectAreaType.FillCrop) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Runs once, then computes clipBounds from the first laid-out size.
                    v.removeOnLayoutChangeListener(this)
                    val lineWidth = linePaint.strokeWidth
                    // Widens the clip by half the stroke so the frame line on the edge is not cut.
                    // A 2dp stroke at density 3 is 6px, which gives clipWidth 3.
                    val clipWidth = (lineWidth / 2).toInt()
                    this@BaseEditView.clipBounds = Rect(-clipWidth, -clipWidth, width + clipWidth, height + clipWidth)
                }
            })
        }
    }

    /**
     * Moves this view directly, without touching layout params.
     */
    private fun updateOffset(dx: Int, dy: Int) {
        offsetLeftAndRight(dx)
        offsetTopAndBottom(dy)
    }

    /**
     * Adds each detector angle to the content's rotation, snapping near multiples of 90°. At such
     * an angle the step must reach rotateThresholds / min(scaleX, 1), so at scaleX 0.5 a 4° step
     * is needed. Otherwise the rotation is rounded to a whole degree. Away from a multiple of 90°,
     * every step is applied.
     */
    class RotateDetectorListener(
        private val viewNeedRotate: () -> View?,
        private val rotateEnable: Boolean,
        private val rotateThresholds: Float
    ) : RotationGestureDetector.SimpleOnRotationGestureListener() {

        override fun onRotation(detector: RotationGestureDetector?): Boolean {
            if (detector != null) {
                val angle = detector.angle
                if (viewNeedRotate() != null && rotateEnable) {
                    val scaleX = viewNeedRotate()!!.scaleX
                    // 当前角度为 90 的整数倍时，旋转量需超过阈值才开始旋转
                    if (abs(viewNeedRotate()!!.rotation.roundToInt()) % 90 == 0) {
                        if (abs(angle) >= rotateThresholds / scaleX.coerceAtMost(1f)) {
                            viewNeedRotate()!!.rotation += angle
                        } else {
                            viewNeedRotate()!!.rotation = viewNeedRotate()!!.rotation.roundToInt().toFloat()
                        }
                    } else {
                        viewNeedRotate()!!.rotation += angle
                    }
                    return super.onRotation(detector)
                }
                return super.onRotation(detector)
            }
            return super.onRotation(detector)
        }
    }

    /**
     * mScale starts at 1 and is not read from the view. It is clamped to the live limits on every
     * write. Each pinch step adds the relative span change, so a span going from 200 to 210 adds
     * 0.05.
     */
    class ScaleDetectorListener(
        private val viewNeedScale: () -> View?,
        private val dragHelper: () -> ViewDragHelper,
        private val scaleLimits: () -> FloatArray
    ) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private var mScale: Float = 1f
            set(value) {
                field = value.coerceAtLeast(scaleLimits()[0]).coerceAtMost(scaleLimits()[1])
            }

        private fun updateScale(value: Float) {
            if (viewNeedScale() == null) {
                return
            }
            mScale = value
            viewNeedScale()!!.scaleX = mScale
            viewNeedScale()!!.scaleY = mScale
        }

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            if (detector == null) {
                return false
            }
            if (viewNeedScale() == null) {
                return false
            }
            val previousSpan = detector.previousSpan
            val delta = detector.currentSpan / previousSpan - 1
            updateScale(mScale + delta)
            return true
        }

        /**
         * Cancels any captured drag so a pinch does not also move the content.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
            if (dragHelper().capturedView != null) {
                dragHelper().cancel()
            }
            return true
        }
    }
}
