/*
 * Draws a filled, smoothed temperature curve across the view, with a temperature label above each
 * point, and shows sample temperatures until setTemps supplies a list. updateRange finds the
 * list's minimum and maximum, and these, together with the view size, set the height per degree
 * and the spacing between points. onDraw flips the canvas so that y grows upward from the bottom
 * edge. drawCurve then builds the path and stores each point's position in its TempInfo, and
 * drawLabels reads those positions back, so the two must run in that order.
 */
package com.ralviria.main.view.widget.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.spToPx

class TemperatureCurve(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    companion object {
        private val DEFAULT_FILL_COLORS = intArrayOf(
            Color.parseColor("#4A6E80"),
            Color.parseColor("#A1784E"),
            Color.parseColor("#FE5D1A")
        )
    }

    // 绘制缓存
    private var shader: Shader? = null
    private val curvePath = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 属性
    private var tempsHash: Int = 0
    private var maxTemp: Float = 0f
    private var minTemp: Float = 0f
    private var temps: List<TempInfo>? = null
    var fillColors = DEFAULT_FILL_COLORS

    private var labelMargin = dpToPx(5f)
    var externalPaddingStart = dpToPx(12f)
    var externalPaddingEnd = dpToPx(22f)

    // 计算获取到的属性
    private val divider get() = ((temps?.size ?: 0) - 1).coerceAtLeast(1)
    /**
     * Horizontal step between points: the width minus both paddings, split into size-1 gaps. For
     * example, with 7 temperatures, a width of 334px and paddings of 12 and 22, dw = 300/6 = 50,
     * which puts the points at x = 12, 62, … 312.
     */
    private val dw get() = (width - externalPaddingStart - externalPaddingEnd) / divider
    private val textBounds: Pair<Float, Float>
    /**
     * Pixels per degree. The lowest temperature sits two thirds of the height up from the bottom,
     * and the highest sits one label height plus labelMargin below the top. For example, height
     * 300, 20px of label space and a range of 15 give (100-20)/15 ≈ 5.3.
     */
    private val dh get() = (height / 3f - textBounds.second - labelMargin) / (maxTemp - minTemp)

    // Paint属性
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

    init {
        initPaints()
        textBounds = MediaUtils.measureTextSize(textPaint, "23°")
        reload()
    }

    private fun initPaints() {
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        linePaint.isFilterBitmap = true
        linePaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.isDither = true
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = spToPx(9f)
        textPaint.color = Color.WHITE
    }

    private fun reload() {
        loadSampleTemps()
        updateRange()
    }

    private fun loadSampleTemps() {
        temps = listOf(
            TempInfo(20f),
            TempInfo(26f),
            TempInfo(22f),
            TempInfo(32f),
            TempInfo(28f),
            TempInfo(35f),
            TempInfo(25f)
        )
    }

    // 在填充temps后刷新一次
    private fun updateRange() {
        // Seeding with opposite extremes lets the first element replace both values; a null or
        // empty list leaves them at these seeds.
        maxTemp = Int.MIN_VALUE.toFloat()
        minTemp = Int.MAX_VALUE.toFloat()
        temps?.forEach {
            if (maxTemp < it.temp) {
                maxTemp = it.temp
            }
            if (minTemp > it.temp) {
                minTemp = it.temp
            }
        }
    }

    private fun drawCurve(canvas: Canvas) {
        val temps = temps ?: return
        if (temps.isEmpty()) return
        val botY = height / 3f * 2f
        canvas.save()
        curvePath.reset()
        var x = 0f
        var y = 0f
        // In the flipped coordinates, (0,0) is the bottom-left corner, and the path rises from
        // there along the left edge to half a degree below the first temperature.
        curvePath.moveTo(x, y)
        // draw the start point tricky
        y = botY + dh * (temps.first().temp - 0.5f - minTemp)
        curvePath.lineTo(x, y)
        var lastY = y
        var lastX = x
        temps.forEachIndexed { i, tempInfo ->
            x += if (i == 0) externalPaddingStart else dw
            y = botY + dh * (tempInfo.temp - minTemp)
            // Each segment uses the previous point as its control point and ends halfway to the
            // current point, so the curve passes through the midpoints and bends smoothly at the
            // data points.
            curvePath.quadTo(
                lastX, lastY, (lastX + x) / 2, (lastY + y) / 2
            )
            // Stored in flipped coordinates, with y counted up from the bottom; drawLabels reads
            // these values.
            tempInfo.x = x
            tempInfo.y = y
            lastX = x
            lastY = y
        }
        x = 1f * width
        y = botY + dh * (temps.last().temp - 0.5f - minTemp)
        curvePath.quadTo(lastX, lastY, x, y)
        canvas.restore()
        // draw the end edge
        curvePath.lineTo(width * 1f, 0f)
        curvePath.close()
        canvas.drawPath(curvePath, linePaint)
    }

    private fun drawLabels(canvas: Canvas) {
        temps?.forEach {
            // height - y converts the stored point back to screen coordinates, and the baseline
            // sits labelMargin above the point; values print as floats, e.g. 20.0°.
            canvas.drawText(
                "${it.temp}°", it.x, height - it.y - labelMargin, textPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(0f, height * 1.0f)
        canvas.scale(1f, -1f)
        drawCurve(canvas)
        canvas.restore()
        drawLabels(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // fillColors is read only here, so a new value shows after the next size change; because
        // the curve is drawn on the flipped canvas, the first color lands at the bottom edge.
        shader = LinearGradient(
            0f, 0f,
            0f, h * 1f,
                fillColors, null, Shader.TileMode.MIRROR
        )
        linePaint.shader = shader
    }

    // Skips the update when the list's hash is unchanged
    fun setTemps(temps: List<Float>?){
        // Kotlin hashes a null list to 0, the same as the initial tempsHash, so a first call with
        // null keeps the sample data; a new list resets every position to -1 until the next draw.
        val hashCode = temps.hashCode()
        if (tempsHash!=hashCode) {
            this.temps = temps?.map { TempInfo(it) }
            updateRange()
            tempsHash = hashCode
        }
    }

    data class TempInfo(
            val temp: Float, var x: Float = -1f, var y: Float = -1f
    )
}
