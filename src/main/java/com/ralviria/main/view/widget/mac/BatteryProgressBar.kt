/*
 * Draws a circular progress ring: a full oval in the track color, then a gradient arc that starts
 * at the top and sweeps clockwise by progress. Attributes are read once in init, the gradient is
 * rebuilt on each size change, and drawing insets the geometry by padding plus half the stroke
 * width so the thick stroke stays inside the view.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.UiThread
import com.ralviria.main.R
import com.ralviria.main.util.dpToPx
import delegate.Delegates

class BatteryProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 轨道颜色
     */
    var color = 0

    /**
     * 渐变起始颜色
     */
    var startColor = 0

    /**
     * 渐变止处颜色
     */
    var endColor: Int by Delegates.observable(0, ::invalidate)

    /**
     * 进度
     */
    @get:IntRange(from = 0, to = 100)
    @set:UiThread
    var progress: Int by Delegates.observable(50, ::invalidate)

    /**
     * Built in onSizeChanged from startColor and endColor as they are at that moment.
     */
    private var shader: Shader? = null

    private val paint = Paint()

    var trackWidth = 7f.dpToPx

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // The stroke width is copied from trackWidth only here; later trackWidth changes move the
        // insets but not the drawn stroke.
        paint.strokeWidth = trackWidth

        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return
        context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressBar).run {
            color = getColor(R.styleable.BatteryProgressBar_color, color)
            startColor = getColor(R.styleable.BatteryProgressBar_startColor, startColor)
            endColor = getColor(R.styleable.BatteryProgressBar_endColor, endColor)
            progress = getInt(R.styleable.BatteryProgressBar_progress, progress)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        with(canvas) {
            save()
            // Example: width 100px, no padding and trackWidth 20 give halfWidth 40 and a center at
            // 50; the oval spans 10 to 90 and its stroke reaches 0 to 100.
            translate(paddingStart + trackWidth / 2, paddingTop + trackWidth / 2)
            translate(halfWidth, halfHeight)
            // Rotating by -90 degrees makes angle 0 point up; progress 25 sweeps 90 degrees, from
            // twelve to three o'clock.
            rotate(-90f, 0f, 0f)
            paint.color = color
            drawOval(-halfWidth, -halfHeight, halfWidth, halfHeight, paint)
            // With a shader set, only the paint's alpha still applies, so it is forced opaque to
            // keep the track color's alpha from fading the gradient.
            paint.alpha = 0xFF
            paint.shader = shader
            drawArc(
                -halfWidth,
                -halfHeight,
                halfWidth,
                halfHeight,
                0f,
                progress / 100f * 360,
                false,
                paint
            )
            paint.shader = null
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient lies along the rotated x axis, so on screen startColor sits at the top of
        // the ring and endColor at the bottom.
        shader = LinearGradient(
            halfWidth,
            0f,
            -halfWidth,
            0f,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }

    private val availableWidth get() = width - paddingStart - paddingEnd - trackWidth

    private val availableHeight get() = height - paddingTop - paddingBottom - trackWidth

    private val halfWidth get() = availableWidth / 2

    private val halfHeight get() = availableHeight / 2

    companion object {

    }

}
