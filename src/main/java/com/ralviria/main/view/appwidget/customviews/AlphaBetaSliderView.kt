/*
 * Draws a vertical column of short text labels, one per entry given to setAbcList, with a filled
 * circle behind the entry at the selected index. onMeasure sizes the view from the paint's size
 * for "A", the mark radius and the list size. It also stores that text height for onDraw, so
 * drawing relies on a measure pass having run first. A selection change only redraws, while a list
 * or text-size change also requests a new layout.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.R
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.spToPx
import delegate.observableProperty
import kotlin.math.max
import kotlin.math.roundToInt

class AlphaBetaSliderView(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {
    /**
     * Index into abcList of the marked entry. An index outside the list draws no circle and leaves
     * every label in the unselected color.
     */
    private var curSelectedIndex: Int = 0
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var abcList: Collection<String> = listOf()

    fun setAbcList(abcList: Collection<String>) {
        this.abcList = abcList
        // Uses requestLayout as well as invalidate because the measured height depends on the
        // list size.
        requestLayout()
        invalidate()
    }

    private fun setCurSelectedIndex(index: Int) {
        if (curSelectedIndex == index) return
        curSelectedIndex = index
        invalidate()
    }

    var markColor: Int
        set(value) {
            markPaint.color = value
        }
        get() = markPaint.color

    var textSize: Float
        set(value) {
            textPaint.textSize = value
            requestLayout()
            invalidate()
        }
        get() = textPaint.textSize

    var markRadius = dpToPx(7f)
    private val itemSpacing = dpToPx(3f)
    /**
     * Set only in onMeasure, from the height of "A". It stays 0 until the first measure, so until
     * then itemHeight falls back to 2 * markRadius.
     */
    private var textHeight = dpToPx(0f)
    var textColorUnSelected = 0
    var textColorSelected: Int by observableProperty(Color.WHITE) { invalidate() }

    private val itemHeight: Float
        get() = max(textHeight, 2 * markRadius)

    init {
        textColorUnSelected = getColorCompat(ctx, R.color.alpha_beta_slider_unselected)
        textPaint.apply {
            isAntiAlias = true
            isDither = true
            color = getColorCompat(ctx, R.color.alpha_beta_slider_unselected)
            style = Paint.Style.FILL
            textSize = spToPx(10f)
        }

        markPaint.apply {
            isAntiAlias = true
            isDither = true
            color = getColorCompat(ctx, R.color.keypad_green)
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        var y = 0f
        abcList.forEachIndexed { index, text ->
            val paint = textPaint
            if (index == curSelectedIndex) {
                canvas.drawCircle(width / 2f, y + itemHeight / 2, markRadius, markPaint)
                // textPaint is shared by all rows, so its color is set again for every row, not
                // once.
                paint.color = textColorSelected
            } else {
                paint.color = textColorUnSelected
            }

            MediaUtils.drawTextLine(canvas, text, width / 2f, y + itemHeight / 2, paint, textAlign = Paint.Align.CENTER)
            y += (itemHeight + itemSpacing)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var textWidth: Float
        textPaint.let {
            val pair = MediaUtils.measureTextSize(it, "A", it.textSize)
            textWidth = pair.first
            textHeight = pair.second
        }
        // Width is twice the larger of the "A" width and the mark radius. For example, an "A" 12px
        // wide with a 14px radius gives 28px.
        textWidth = 2 * max(textWidth, markRadius)

        // Example: 3 items with itemHeight 28 and spacing 6 give 3*28 + 2*6 = 96. With an empty
        // list the spacing term is negative, and the next line clamps the result to 0.
        val textTotalHeight = itemHeight * abcList.size + itemSpacing * (abcList.size - 1)
        val measuredHeight = textTotalHeight.coerceAtLeast(0f)
        setMeasuredDimension(textWidth.roundToInt(), measuredHeight.roundToInt())
    }

    fun setSelectedAbcIndex(index: Int) {
        setCurSelectedIndex(index)
    }
}
