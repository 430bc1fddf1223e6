package geometry

import android.graphics.RectF

/**
 * Moves each edge by its own amount: positive values move an edge right or down, so
 * adjustEdges(2f, 2f, -2f, -2f) insets the rect by 2 on every side.
 */
fun RectF.adjustEdges(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) {
    set(this.left + left, this.top + top, this.right + right, this.bottom + bottom)
}

/**
 * Moves the rect sideways by dx, to the next tile of a row.
 */
fun RectF.advance(dx: Float) {
    offset(dx, 0f)
}
