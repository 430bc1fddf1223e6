/*
 * Draws its children clipped to a shape with rounded top corners and square bottom corners, using
 * a radius of 16dp converted to pixels.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralviria.main.util.dpToPx

class ClipFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val clipPath = Path()
    private val cornerRadius = dpToPx(RADIUS)

    /**
     * The path is rebuilt on each draw from the current width and height, so it follows size
     * changes; the two squares fill the bottom rounded corners back in.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        clipPath.reset()
        //add the rounded rectangle.
        clipPath.addRoundRect(
            0f, 0f, 1f * width, 1f * height, cornerRadius, cornerRadius,
            Path.Direction.CCW
        )
        //add the bottom left square.
        clipPath.addRect(
            0f, 1f * height - cornerRadius, cornerRadius, 1f * height,
            Path.Direction.CCW
        )
        //add the bottom right square
        clipPath.addRect(
            1f * width - cornerRadius, 1f * height - cornerRadius,
            1f * width, 1f * height, Path.Direction.CCW
        )
        // Every part is counter-clockwise, so under the default winding fill the overlapping
        // shapes join into one region.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    companion object ClipFrameCompanion {
        private const val RADIUS = 16f
    }
}
