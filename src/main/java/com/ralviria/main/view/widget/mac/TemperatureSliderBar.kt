/*
 * Draws a pill-shaped range bar: a rounded track in color across the padded area, then a gradient
 * bar from valueMin to valueMax on a scale from valueTotalMin to valueTotalMax. Attributes are
 * read once in init. The gradient shader is built in onSizeChanged from the current startColor and
 * endColor, so colors changed later only reach the bar after the next size change.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralviria.main.R
import com.ralviria.main.util.dpToPxInt
import delegate.Delegates

/**
 *  - thumbRatio: thumb的长度对原长度的占比
 *  - valueTotalMin: 当前值域最小值
 *  - valueTotalMax: 当前值域最大值
 *  - valueMin: 实际最小值
 *  - valueMax: 实际最大值
 */
class TemperatureSliderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    companion object {
        private val minSize = dpToPxInt(10)
    }

    //---------------- 属性 ----------------
    var startColor: Int = 0
    var endColor: Int = 0

    var valueTotalMin = 18F
    var valueMin = valueTotalMin
    var valueMax = 36F
    //---------------- 私有 ----------------
    private var gradientShader: Shader? = null
    /**
     * Margin, in value units, kept before the lowest and after the highest value; see the ratio
     * calculation in onDraw.
     */
    private val thumbRatio = 0.54F
    @get:ColorInt
    var color by Delegates.observable(0, ::invalidate)
    var valueTotalMax by Delegates.observable(36F, ::invalidate)

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        isDither = true
        isAntiAlias = true
    }

    private val availableWidth: Int get() = width - paddingStart - paddingEnd
    private val availableHeight: Int get() = height - paddingTop - paddingBottom
    private val halfWidth: Float get() = availableWidth / 2F
    private val halfHeight: Float get() = availableHeight / 2F

    /**
     * Placed after all property initializers above, so color, the value defaults and paint already
     * exist when the attributes override them.
     */
    init {
        loadAttributes(attrs)
    }

    /**
     * The indices are positions in the TemperatureSliderBar styleable array, so they must follow
     * its declaration order; with null attrs every default stays.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        attrs ?: return
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TemperatureSliderBar)
        color = attributes.getColor(4, color)

        startColor = attributes.getColor(0, startColor)
        endColor = attributes.getColor(1, endColor)

        // 获取滑块进度
        valueMin = attributes.getFloat(2, valueMin)
        valueMax = attributes.getFloat(3, valueMax)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(paddingStart * 1F, paddingTop * 1F)

        // 绘制底部
        paint.alpha = 255
        paint.color = color
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(0F, 0F, availableWidth * 1F, availableHeight * 1F, halfHeight, halfHeight, paint)

        // 绘制渐变部分（滑块）
        canvas.save()
        // Pixels per value unit, with thumbRatio added at both ends. Example: width 300 and range
        // 18 to 36 give 300 / 19.08 ≈ 15.7, so valueMin 18 starts at about 8.5 px and valueMax 36
        // ends at about 291.5 px, leaving equal margins.
        val ratio = availableWidth / (valueTotalMax - valueTotalMin + thumbRatio * 2)
        canvas.translate(ratio * ((thumbRatio + valueMin - valueTotalMin)), 0F)
        paint.alpha = 255
        // Before the first onSizeChanged the shader is null and the bar is drawn in color like the
        // track; the shader follows the translated canvas, so the gradient starts at the bar's
        // left edge.
        paint.shader = gradientShader
        canvas.drawRoundRect(
            0F,
            0F,
            ratio * (valueMax - valueMin),
            availableHeight * 1F,
            halfHeight,
            halfHeight,
            paint
        )
        // Cleared so the next track fill is not shaded.
        paint.shader = null
        canvas.restore()
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if(heightSize >= minSize){
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //--- 生成渐变 ---
        gradientShader = LinearGradient(
            0f, 0f,
            w * 1F, 0F,
            startColor,
            endColor,
            Shader.TileMode.MIRROR
        )
    }
}
