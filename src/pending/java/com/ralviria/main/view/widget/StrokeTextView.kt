/*
 * Draws text with an outline. A second `TextView`, whose paint uses stroke style, is kept in step
 * with this view's text, typeface, layout params, measurement and bounds. It is drawn onto the
 * same canvas just before the normal text, so the fill covers the inner half of the stroke. Color
 * and width come from the `StrokeTextView` attributes, falling back to red and 2dp.
 */
package com.ralviria.main.view.widget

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
import com.ralviria.main.util.dp

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 描边用的文字视图，绘制在正文下方；父类构造期间回调 setText 等方法时它尚未初始化，所以使用处需判空
    private val outlineView = TextView(context, attrs, defStyleAttr)

    @ColorInt
    var strokeColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    var strokeWidth = dp(2f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Each attribute falls back to the field's current value when it is absent from the XML.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        strokeColor =  typedArray.getColor(R.styleable.StrokeTextView_strokeColor, strokeColor)
        strokeWidth =  typedArray.getDimension(R.styleable.StrokeTextView_strokeWidth, strokeWidth)

        typedArray.recycle()


        // Stroke settings are copied into the outline paint here, after the attributes have been
        // read.
        outlineView.paint.strokeWidth = strokeWidth
        outlineView.paint.style = Paint.Style.STROKE
        outlineView.setTextColor(strokeColor)
        outlineView.gravity = gravity
    }

    override fun onDraw(canvas: Canvas?) {
        // Drawing order matters: the outline goes down first and the regular text is painted over
        // it.
        outlineView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The outline view receives the same bounds values this view got, so the two overlap.
        outlineView?.layout(left, top, right, bottom)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val outlineText = outlineView?.text
        // Copies the text into the outline view when it differs, then schedules a redraw, so both
        // views measure the same content.
        if (outlineText == null || outlineText != text) {
            outlineView?.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured with the same specs so the outline view's size follows this view.
        outlineView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        outlineView?.setLayoutParams(params)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Only the text is forwarded; the buffer type is not passed to the outline view.
        outlineView?.setText(text)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        outlineView?.typeface = tf
    }
}
