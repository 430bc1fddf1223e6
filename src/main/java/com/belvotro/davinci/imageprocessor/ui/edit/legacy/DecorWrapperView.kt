/*
 * Hosts one sticker decoration inside a frame that draws it rotated about the centre and sizes
 * itself to the rotated bounds. Measuring lets the child take its own size, then sizes the frame
 * to the bounding box of that size at the current angle, and layout centres the child. Drawing
 * rotates the canvas by the child's decorRotation, while touches are mapped back through the
 * inverse matrix built in onLayout, so children hit-test in unrotated space. Scale and size work
 * by rewriting the layout params of both this frame and the child, and position by offsetting the
 * frame directly.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * View容器，装饰物绘制容器
 */
internal class DecorWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Read live from the child, so measuring uses the same angle as dispatchDraw.
     */
    private val radians: Double get() = Math.toRadians(rotate.toDouble())

    private val rotateMatrix: Matrix by lazy {
        Matrix()
    }

    private val viewRectRotated: Rect by lazy {
        Rect()
    }
    private val tempRectF1: RectF by lazy {
        RectF()
    }
    private val tempRectF2: RectF by lazy {
        RectF()
    }

    /**
     * Reused buffers, so touch dispatch allocates no arrays per event.
     */
    private val viewTouchPoint by lazy {
        floatArrayOf(0f, 0f)
    }
    private val childTouchPoint by lazy {
        floatArrayOf(0f, 0f)
    }

    /**
     * The only child; it is created on first access, which init triggers when adding its view.
     */
    val childView: IDecorView by lazy {
        StickerDecorView(context)
    }


    /**
     * Last factor passed to setScale; loadDecoration resets it to 1.
     */
    var scales = 1f
    val rotate: Float get() = childView.decorRotation

    /**
     * Set by setRotate so the next onLayout rebuilds the matrix even when the bounds did not
     * change; starts true so the first layout builds it.
     */
    private var reLayout = true

    init {
        // Clears the no-draw flag a ViewGroup has by default.
        setWillNotDraw(false)
        addView(childView.contentView)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Rotates around the frame centre, the same pivot used for rotateMatrix in onLayout.
        canvas.rotate(rotate, width / 2f, height / 2f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets rotated or offset content draw past this frame's bounds and the parent's padding; a
        // parent that is not a ViewGroup fails the cast and is skipped.
        runCatching {
            this.parent as ViewGroup
        }.getOrNull()?.apply {
            if (clipChildren) {
                clipChildren = false
            }
            if (clipToPadding) {
                clipToPadding = false
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        viewTouchPoint[0] = event.x
        viewTouchPoint[1] = event.y
        // Maps the touch through rotateMatrix, the inverse of the drawing rotation as last set in
        // onLayout, before children see it, then puts back the original coordinates for the caller.
        rotateMatrix.mapPoints(childTouchPoint, viewTouchPoint)
        event.setLocation(childTouchPoint[0], childTouchPoint[1])
        val conformed = super.dispatchTouchEvent(event)
        event.setLocation(viewTouchPoint[0], viewTouchPoint[1])
        return conformed
    }

    fun loadDecoration(bitmap: Bitmap) {
        // Applies at once only after a finished layout; otherwise it waits for the next layout
        // change, where the listener removes itself so it runs once.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // Order matters: scale 1 resets scales, the absolute translate puts the frame at the
            // parent's origin, then the size and the child load use the bitmap's pixel size.
            setScale(1f)
            setTranslate(0, 0, true)
            setSize(bitmap.width, bitmap.height)
            childView.loadDecoration(bitmap)
        } else {
            this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    setScale(1f)
                    setTranslate(0, 0, true)
                    setSize(bitmap.width, bitmap.height)
                    childView.loadDecoration(bitmap)
                }
            })
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        // rotateMatrix undoes the drawing rotation about the centre, for touches; viewRectRotated is
        // this view's rect rotated by it, rounded to whole pixels.
        if (reLayout || changed) {
            tempRectF1.set(0f, 0f, width.toFloat(), height.toFloat())
            tempRectF2.apply {
                rotateMatrix.setRotate(-rotate, tempRectF1.centerX(), tempRectF1.centerY())
                rotateMatrix.mapRect(this, tempRectF1)
                round(viewRectRotated)
            }
            reLayout = false
        }
        val contentView = childView.contentView
        // Integer division centres the child, e.g. a 141 px frame and a 100 px child leave 20 px
        // on the left.
        val childLeft = (width - contentView.measuredWidth) / 2
        val childTop = (height - contentView.measuredHeight) / 2

        contentView.layout(
            childLeft,
            childTop,
            childLeft + contentView.measuredWidth,
            childTop + contentView.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Unspecified specs let the child report its own size from its params and image.
        val wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        this.measureChild(childView.contentView, wSpec, hSpec)

        // Bounding box of a rotated rectangle, rounded up: e.g. 100 by 50 at 90 degrees gives 50
        // by 100, and at 45 degrees about 107 by 107.
        val finalW = ceil(childView.contentView.measuredWidth * abs(cos(radians)) + childView.contentView.measuredHeight * abs(
            sin(radians)
        )).toInt()
        val finalH = ceil(childView.contentView.measuredWidth * abs(sin(radians)) + childView.contentView.measuredHeight * abs(
            cos(radians)
        )).toInt()

        // resolveSize returns the parent's size under EXACTLY, and the smaller of box and limit
        // under AT_MOST.
        setMeasuredDimension(resolveSize(finalW, widthMeasureSpec), resolveSize(finalH, heightMeasureSpec))
    }

    fun setRotate(rotate: Float) {
        reLayout = true
        // Float remainder keeps the sign, so -450 becomes -90 and 725 becomes 5.
        childView.decorRotation = rotate % 360
        // requestLayout remeasures the rotated bounding box; invalidate redraws with the new
        // canvas rotation.
        requestLayout()
        invalidate()
    }

    fun setScale(scale: Float) {  // 缩放图片效果主要通过修改外层容器的layoutParams并而已
        this.scales = scale

        // When no params exist yet, only scales is stored.
        layoutParams?.let {
            // The shift of half the size change scales about the centre, e.g. width 200 at 0.5
            // moves the view 50 px right. The height follows the scaled width at the decoration's
            // ratio.
            val w = it.width * scale
            val h = w / childView.decorRatio
            setTranslate(((it.width - w) / 2f).roundToInt(), ((it.height - h) / 2f).roundToInt())
            // The new size builds on the current params, not on an original size, so two calls
            // with 0.5 take width 200 to 100 and then 50.
            setSize(w.roundToInt(), h.roundToInt())
        }
    }

    fun setSize(width: Int, height: Int) {
        layoutParams?.apply {
            this.width = width
            this.height = height
        } ?: run {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
        // The child gets the same size, so the image fills the frame.
        childView.setSize(width, height)
    }

    fun setTranslate(x: Int, y: Int, absolute: Boolean = false) {
        if (absolute) {
            // Moves the frame directly, keeping its size; the next layout pass may overwrite it.
            offsetLeftAndRight(x - left)
            offsetTopAndBottom(y - top)
        } else {
            // Relative moves shift by the given pixels, as used for the centring shift in
            // setScale.
            offsetLeftAndRight(x)
            offsetTopAndBottom(y)
        }
    }
}
