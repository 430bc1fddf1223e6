/*
 * Draws a vertical gradient bar spanning tempMin to tempMax on a fixed scale from totalTempMin to
 * totalTempMax, with the maximum printed above the bar and the minimum below it. Defaults are set
 * first and are then overridden by XML attributes for the range and both colors; the overall scale
 * comes only from the defaults or a later assignment. The per-degree height is derived from the
 * current view height on every draw, so all positions follow the latest size and property values.
 */
package com.ralviria.main.view.widget.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.R
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.spToPx
import kotlin.math.max
import kotlin.math.roundToInt

class TemperatureSliderBar(context: Context, attrs: AttributeSet?) : View(
    context, attrs
) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // primary color of the slider bar
    var colors = intArrayOf(DEFAULT_START_COLOR, DEFAULT_END_COLOR)
    var tempMax = -1f
    var tempMin = -1f
    var totalTempMax = -1f
    var totalTempMin = -1f
    private var barWidth = -1f
    private val textBounds: Pair<Float, Float>

    // 滑动条的高度=整个空间的高度-上下Label的高度-部分marginTop - MarginBottom
    private val barTotalHeight get() = height - 2 * textBounds.second - dpToPx(4f) - dpToPx(2f)

    // 单位温度对应的高度
    private val dh get() = barTotalHeight / (totalTempMax - totalTempMin)

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    var borderColor: Int
        get() = borderPaint.color
        set(value) {
            borderPaint.color = value
        }
    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
        }
    var typeface: Typeface?
        get() = textPaint.typeface
        set(value) {
            textPaint.typeface = value
        }
    /**
     * Setter only: it scales a 0–1 fraction to 0–255, rounding and clamping (0.5 becomes 128, 1.2
     * becomes 255), and applies it to the text and the bar but not the border; reading the value
     * throws.
     */
    var paintAlpha: Float
        get() {
            throw IllegalArgumentException("Illegal argument: setter only!")
        }
        set(value) {
            val calAlpha = (255 * value).roundToInt().coerceAtLeast(0).coerceAtMost(255)
            textPaint.alpha = calAlpha
            barPaint.alpha = calAlpha
        }

    init {
        initPaints()
        // Measured on a wide sample label so that onMeasure can reserve enough width; the second
        // value serves as the label height in the vertical layout.
        textBounds = MediaUtils.measureTextSize(textPaint, "-273.15°")
        resetDefaults()
        textColor = Color.WHITE
        loadAttributes(attrs)
    }

    // 初始化属性
    private fun loadAttributes(attrs: AttributeSet?){
        // Each lookup falls back to the current value, so missing attributes keep what
        // resetDefaults set.
        context.obtainStyledAttributes(attrs, R.styleable.TemperatureSliderBar).use {
            tempMin = it.getFloat(R.styleable.TemperatureSliderBar_tempMin, tempMin)
            tempMax = it.getFloat(R.styleable.TemperatureSliderBar_tempMax, tempMax)
            colors = intArrayOf(
                it.getColor(R.styleable.TemperatureSliderBar_fillColor1, DEFAULT_START_COLOR),
                it.getColor(R.styleable.TemperatureSliderBar_fillColor2, DEFAULT_END_COLOR),
            )
        }
    }

    private fun initPaints() {
        barPaint.style = Paint.Style.FILL
        barPaint.isDither = true
        barPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.isDither = true
        textPaint.isAntiAlias = true
        textPaint.textSize = spToPx(9f)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeCap = Paint.Cap.ROUND
        borderPaint.strokeJoin = Paint.Join.ROUND
        borderPaint.isDither = true
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = dpToPx(1f)
    }

    // 加载属性默认值
    private fun resetDefaults() {
        colors = intArrayOf(DEFAULT_START_COLOR, DEFAULT_END_COLOR)
        tempMin = 26f
        tempMax = 32f
        totalTempMin = 13f
        totalTempMax = 44f
    }

    fun setBoldText(flag: Boolean) {
        textPaint.isFakeBoldText = flag
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        canvas.save()

        // draw the contents
        canvas.translate(
            1f * paddingStart, 1f * paddingTop
        )
        // text Max
        val deltaY = (totalTempMax - tempMax) * dh + textBounds.second
        // deltaY is the baseline of the max label: the distance from the top of the scale down to
        // tempMax, plus one label height. With height 200, label height 12 and density 1, the bar
        // area is 200-24-6 = 170px and dh = 170/31 ≈ 5.5, so the defaults give (44-32)·5.5+12 ≈
        // 78.
        canvas.drawText(
            "${tempMax}°", 0f, deltaY, textPaint
        )
        // slider bar
        val startY = deltaY + dpToPx(4f)
        // The bar starts 4dp below that baseline, and its length is the range in degrees times dh,
        // which is about 33px for 26–32 in that example.
        val endY = startY + (tempMax - tempMin) * dh
        canvas.drawRoundRect(
            0f, startY, 1f * barWidth, endY, dpToPx(1f), dpToPx(1f), barPaint
        )
        // slider bar border
        canvas.drawRoundRect(
            (borderPaint.strokeWidth / 2),
            (startY + borderPaint.strokeWidth / 2),
            (barWidth - borderPaint.strokeWidth),
            (endY - borderPaint.strokeWidth),
            dpToPx(1f), dpToPx(1f),
            borderPaint
        )
        // text Min
        canvas.drawText(
            "${tempMin}°", 0f, startY + ((tempMax - tempMin) * dh +
                    dpToPx(2f) + textBounds.second), textPaint
        )
        // When the range covers the whole scale, the min label's baseline lands exactly at the
        // view height, measured from the padded top. This is why barTotalHeight subtracts two
        // label heights and the 4dp and 2dp gaps.
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val suggestHeight = MeasureSpec.getSize(heightMeasureSpec)
        val suggestWidth = MeasureSpec.getSize(widthMeasureSpec)
        // barWidth is taken from the first measure with a positive width and kept after that, so
        // later width changes do not resize the bar.
        if (barWidth <= 0f) barWidth = suggestWidth * 1f
        // Spec sizes are used whatever the spec mode, and the width is widened to the label width
        // so the labels fit.
        setMeasuredDimension(
            max(suggestWidth * 1f, textBounds.first).toInt(), suggestHeight
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the whole view height rather than just the bar, so the bar shows the
        // slice of colors at its place on the scale; colors assigned later take effect after the
        // next size change.
        barPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            h * 1f,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
    }

    companion object {
        private val DEFAULT_START_COLOR = Color.parseColor("#FD5F23")
        private val DEFAULT_END_COLOR = Color.parseColor("#FEE1B1")
    }
}
