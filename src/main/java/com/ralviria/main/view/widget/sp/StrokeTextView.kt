/*
 * Draws outlined text by keeping an inner TextView that paints the same text with a stroke-style
 * paint and drawing it beneath the normal filled text. Text, typeface, layout params, measurement
 * and layout are forwarded to the inner view so both render the same glyphs in the same place.
 * strokeColor and strokeWidth push their values into the inner view and request a redraw.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.ralviria.main.R
import com.ralviria.main.util.dpToPx

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {}

    // Still null while the super constructor calls setText/setTypeface
    private val textView: TextView? = TextView(context, attrs, defStyleAttr)

    @ColorInt
    var strokeColor: Int = Color.RED
        set(value) {
            field = value
            textView?.setTextColor(value)
            invalidate()
        }

    var strokeWidth: Float = dpToPx(2f)
        set(value) {
            field = value
            textView?.paint?.strokeWidth = value
            invalidate()
        }

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        // Color and width are read from the styled attributes by index, falling back to the
        // current defaults; assigning them runs the setters, which update the inner view.
        strokeColor = array.getColor(0, strokeColor)
        strokeWidth = array.getDimension(1, strokeWidth)
        // The TypedArray must be recycled once its values are read.
        array.recycle()

        // Stroke style is set on the inner paint here; the property setters keep width and color
        // in sync afterwards.
        textView?.paint?.apply {
            this.strokeWidth = this@StrokeTextView.strokeWidth
            style = Paint.Style.STROKE
        }
        textView?.setTextColor(strokeColor)
        // Gravity is copied only here, at construction.
        textView?.gravity = gravity
    }

    override fun onDraw(canvas: Canvas?) {
        // The stroke is drawn first, so the filled text painted by super covers the stroke's inner
        // half and only the outline shows around it.
        textView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Catches text set before the inner view existed, such as text set while the super
        // constructor runs, and redraws with the synced text.
        if (textView?.text == null || textView?.text != text) {
            textView?.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The inner view is measured with the same specs so its text lines up with the outer view.
        textView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        textView?.layout(left, top, right, bottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        textView?.layoutParams = params
    }

    override fun setText(sequence: CharSequence?, type: BufferType?) {
        super.setText(sequence, type)
        textView?.text = sequence
    }

    override fun setTypeface(typeface: Typeface?) {
        super.setTypeface(typeface)
        textView?.typeface = typeface
    }
}
