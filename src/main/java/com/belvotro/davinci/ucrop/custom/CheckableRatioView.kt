/*
 * Draws one selectable crop-ratio cell: a rounded box of the given aspect ratio centred inside a
 * padded area, with a label over it. Callers push size, padding, ratio, rounding and text through
 * setters, and each setter invalidates. Size and padding also recompute the canvas area that
 * onDraw relies on. The checked state feeds the selector background through the drawable state,
 * and a click toggles it.
 */
package com.belvotro.davinci.ucrop.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.content.res.ResourcesCompat
import com.belvotro.davinci.R

class CheckableRatioView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? =
                                                       null, defStyle: Int = 0) :
    View(context, attrs, defStyle), Checkable {

    /**
     * Extra state merged into the drawable state while checked, so the selector background can
     * show the checked look.
     */
    private val CheckedStateSet = intArrayOf(android.R.attr.state_checked)

    private var mChecked = false

    private var mWidth = 0

    private var mHeight = 0

    /**
     * Area left for the ratio box after removing mPadding from each side; updateCanvasSize sets
     * it.
     */
    private var mCanvasWidth = 0

    private var mCanvasHeight = 0

    private var mPadding = 0

    private var mRoundingRadius = 0

    private var mRectRatio = 0f

    private var mText = ""

    private val mRectPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ResourcesCompat.getColor(context.resources,
                                             R.color.color_dark,
                                             context.theme)
        }
    }

    private val mTextPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ResourcesCompat.getColor(context.resources,
                                             R.color.color_light_gray,
                                             context.theme)
            textAlign = Paint.Align.CENTER
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics).toInt().toFloat()
        }
    }

    init {
        background = ResourcesCompat.getDrawable(resources,
                                                 R.drawable.selector_checkable_ratio_view,
                                                 context.theme)
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so state_checked fits when merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CheckedStateSet)
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            drawRatioRect(canvas)
            drawText(canvas)
        }
    }

    private fun drawRatioRect(canvas: Canvas) {
        // Nothing is drawn until setSize has set a size larger than twice the padding and a
        // positive ratio is set.
        if (mWidth <= 0 || mHeight <= 0 || mCanvasWidth <= 0 || mCanvasHeight <= 0) {
            return
        }
        if (mRectRatio <= 0) {
            return
        }
        val width: Int
        val height: Int
        // Ratios at least as wide as the canvas fill the width; narrower ratios fill the
        // height. A 100x120 canvas gives 100x56 at 16:9 and 90x120 at 3:4.
        if (mRectRatio >= mCanvasWidth.toFloat() / mCanvasHeight) {
            width = mCanvasWidth
            height = (width / mRectRatio).toInt()
        } else {
            height = mCanvasHeight
            width = (height * mRectRatio).toInt()
        }
        // Offsets by mPadding and centres the box in the spare space. With a 162x228 canvas, 18px
        // padding and ratio 0.75, the box is 162x216 at left 18, top 24.
        val left = mPadding + ((mCanvasWidth - width) / 2f).toInt()
        val top = mPadding + ((mCanvasHeight - height) / 2f).toInt()
        canvas.drawRoundRect(
            left.toFloat(),
            top.toFloat(),
            left + width.toFloat(),
            top + height.toFloat(),
            mRoundingRadius.toFloat(),
            mRoundingRadius.toFloat(),
            mRectPaint
        )
    }

    private fun drawText(canvas: Canvas) {
        // x is the view's centre because the paint centres text on it. The baseline sits
        // fontMetrics.bottom below the view's middle.
        canvas.drawText(mText, mWidth / 2f, mHeight / 2f + mTextPaint.fontMetrics.bottom, mTextPaint)
    }

    /**
     * Toggles before super.performClick, so a click listener already sees the new checked state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        refreshDrawableState()
    }

    /**
     * Sets only this view's inner inset for the ratio box and leaves View's own padding unchanged.
     */
    fun setPadding(padding: Int) {
        mPadding = padding
        updateCanvasSize()
        invalidate()
    }

    fun setRatio(rectRatio: Float) {
        mRectRatio = rectRatio
        invalidate()
    }

    fun setRounding(radius: Int) {
        mRoundingRadius = radius
        invalidate()
    }

    /**
     * Also writes the size into layoutParams, creating plain ViewGroup.LayoutParams when none
     * exist.
     */
    fun setSize(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        if (layoutParams == null) {
            layoutParams =
                    ViewGroup.LayoutParams(mWidth, mHeight)
        } else {
            layoutParams.width = mWidth
            layoutParams.height = mHeight
        }
        updateCanvasSize()
        invalidate()
    }

    fun setText(text: String) {
        mText = text
        invalidate()
    }

    private fun updateCanvasSize() {
        // Example: a 198x264 cell with 18px padding leaves a 162x228 canvas.
        mCanvasWidth = mWidth - mPadding * 2
        mCanvasHeight = mHeight - mPadding * 2
    }

    override fun toggle() {
        setChecked(!mChecked)
    }
}
