/*
 * Draws a vertical dotted line of circles as wide as the padded width, stacked down the padded
 * height. The circles are filled with a vertical gradient that is rebuilt when the size or the
 * colors change.
 */
package com.ralviria.main.view.widget.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class VirtualLine(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val availableWidth get() = width * 1f - paddingStart - paddingEnd
    private val availableHeight get() = height * 1f - paddingTop - paddingBottom

    var colors = intArrayOf(DEFAULT_START_COLOR, DEFAULT_END_COLOR)
        set(value){
            // 相同数组不重复赋值
            if(!value.contentEquals(field)){
                // Comparing contents skips work for an equal array. Before layout the height is 0,
                // so building the shader is left to onSizeChanged.
                field = value
                if (height > 0) updateShader()
                invalidate()
            }
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        // a non-positive step would never leave the loop
        if (availableWidth <= 0f) return
        canvas.save()
        canvas.translate(1f * paddingStart + availableWidth / 2, 1f * paddingTop)
        // Centers step by two diameters, which leaves a one-diameter gap between dots; for
        // example, width 4 and height 20 give centers at 2, 10 and 18.
        var cy = availableWidth / 2

        while (cy <= availableHeight) {
            canvas.drawCircle(0f, cy, availableWidth/2, paint)
            cy += availableWidth * 2
        }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        paint.shader = LinearGradient(
            0f, 0f,
            0f, height * 1f,
            colors, null, Shader.TileMode.CLAMP
        )
    }

    companion object {
        private val DEFAULT_START_COLOR = Color.parseColor("#F96E35")
        private val DEFAULT_END_COLOR = Color.parseColor("#FEE1B1")
    }
}
