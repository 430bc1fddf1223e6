package ext

import android.graphics.RectF

/**
 * Moves each side inward by its own amount, as Rect.inset(left, top, right, bottom) does:
 * left and top grow, right and bottom shrink; negative values move a side outward.
 */
fun RectF.inset(left: Float, top: Float, right: Float, bottom: Float) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}
