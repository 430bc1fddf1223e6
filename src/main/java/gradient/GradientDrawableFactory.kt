package gradient

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Linear gradients at an angle in degrees, read as android:angle is in a gradient drawable: 0
 * runs left to right, 90 bottom to top, 135 from the bottom right to the top left. Angles are
 * taken to the nearest multiple of 45.
 */
object GradientDrawableFactory {

    private val orientations = arrayOf(
        GradientDrawable.Orientation.LEFT_RIGHT,
        GradientDrawable.Orientation.BL_TR,
        GradientDrawable.Orientation.BOTTOM_TOP,
        GradientDrawable.Orientation.BR_TL,
        GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.TR_BL,
        GradientDrawable.Orientation.TOP_BOTTOM,
        GradientDrawable.Orientation.TL_BR,
    )

    private fun orientationOf(angle: Int): GradientDrawable.Orientation {
        val step = Math.floorMod(Math.round(angle / 45f), 8)
        return orientations[step]
    }

    @JvmStatic
    fun createGradient(angle: Int, colors: IntArray): GradientDrawable =
        GradientDrawable(orientationOf(angle), colors)

    @JvmStatic
    fun createGradient(angle: Int, @ColorInt startColor: Int, @ColorInt endColor: Int): GradientDrawable =
        createGradient(angle, intArrayOf(startColor, endColor))

    @JvmStatic
    fun create(angle: Int, @ColorInt startColor: Int, @ColorInt endColor: Int): GradientDrawable =
        createGradient(angle, startColor, endColor)
}
