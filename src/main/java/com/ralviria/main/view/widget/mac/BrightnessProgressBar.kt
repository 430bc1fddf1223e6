/*
 * Draws a flat bar that fills from the left or from the bottom by progress, over a background in
 * the inherited color, both clipped to a rounded rectangle of the inherited radius. Orientation is
 * read from XML in init and also drives measuring, where the thickness across the fill direction
 * is capped at 72dp.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.UiThread
import com.ralviria.main.R
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.ShapeView
import delegate.Delegates
import kotlin.math.roundToInt

class BrightnessProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeView(context, attrs, defStyleAttr) {

    /** 进度的方向，现在可选水平或垂直 */
    var orientation = 0

    private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 进度部分的颜色 */
    @ColorInt
    var trackColor = Color.GRAY

    /** 进度 */
    @get:IntRange(from = 0, to = 100)
    @set:UiThread
    var progress: Int by Delegates.observable(0, ::invalidate)

    /** 背景的透明度 */
    @get:FloatRange(from = 0.0, to = 1.0)
    var colorAlpha: Float by Delegates.observable(1f, ::invalidate)

    /** 进度部分的透明度 */
    @get:FloatRange(from = 0.0, to = 1.0)
    var trackColorAlpha: Float by Delegates.observable(1f, ::invalidate)

    private val rate get() = progress / 100f

    private val path = Path()
    private val rect2 = RectF()

    init {
        paint2.isDither = true
        paint2.isAntiAlias = true
        paint2.style = Paint.Style.FILL

        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?) {
        // Current field values serve as defaults, so missing attributes keep them.
        context.obtainStyledAttributes(attrs, R.styleable.BrightnessProgressBar).run {
            trackColor = getColor(R.styleable.BrightnessProgressBar_trackColor, trackColor)
            orientation = getInt(R.styleable.BrightnessProgressBar_orientation, orientation)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        // The path is reused, so it must be reset or each frame would add another rounded
        // rectangle to the clip.
        path.reset()
        canvas.save()

        canvas.translate(paddingStart * 1f, paddingTop * 1f)
        // rect2 is reset to the whole content area each frame because the progress step below
        // shrinks it.
        rect2.set(0f, 0f, availableWidth * 1f, availableHeight * 1f)

        path.addRoundRect(rect2, radius * 1f, radius * 1f, Path.Direction.CW)
        canvas.clipPath(path)

        paint2.color = color
        // Setting alpha after color replaces the color's own alpha; colorAlpha 0.5 gives 128.
        paint2.alpha = (0xFF * colorAlpha).roundToInt()
        canvas.drawRect(rect2, paint2)

        /**画进度部分**/
        paint2.color = trackColor
        paint2.alpha = (0xFF * trackColorAlpha).roundToInt()
        // For progress 30 and a 200px tall vertical bar, top becomes 140, so the bottom 60px are
        // filled; any orientation other than 0 or 1 leaves rect2 whole and fills the full area.
        when (orientation) {
            0 -> rect2.right = availableWidth * rate
            1 -> rect2.top = availableHeight * (1 - rate)
        }
        canvas.drawRect(rect2, paint2)

        canvas.restore()
    }

    private val availableWidth get() = width - paddingStart - paddingEnd

    private val availableHeight get() = height - paddingTop - paddingBottom

    /**
     * Only the cross axis is limited and its mode is kept: a horizontal bar given an exact 200dp
     * height is measured at exactly 72dp, while sizes at or under the limit pass through.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (orientation) {
            0 /* horizontal */ -> {
                var height = heightMeasureSpec
                val size = MeasureSpec.getSize(heightMeasureSpec)
                val limit = defaultSize
                if (size > limit) {
                    height = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.getMode(heightMeasureSpec))
                }
                super.onMeasure(widthMeasureSpec, height)
            }
            1 /* vertical */ -> {
                var width = widthMeasureSpec
                val size = MeasureSpec.getSize(widthMeasureSpec)
                val limit = defaultSize
                if (size > limit) {
                    width = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.getMode(widthMeasureSpec))
                }
                super.onMeasure(width, heightMeasureSpec)
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {

        private val defaultSize = dpToPxInt(72)

    }

}
