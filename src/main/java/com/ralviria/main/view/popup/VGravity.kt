/*
 * Source-only int annotation whose five constants, 0 to 4, cover centring, placing above or below,
 * and aligning top or bottom edges.
 */
package com.ralviria.main.view.popup

import androidx.annotation.IntDef

/**
 * the vertical gravity for popup window.
 */
@IntDef(VGravity.CENTER, VGravity.ABOVE, VGravity.BELOW, VGravity.ALIGN_TOP, VGravity.ALIGN_BOTTOM)
@Retention(AnnotationRetention.SOURCE)
annotation class VGravity {
    companion object {
        const val CENTER: Int = 0
        const val ABOVE: Int = 1
        const val BELOW: Int = 2
        const val ALIGN_TOP: Int = 3
        const val ALIGN_BOTTOM: Int = 4
    }
}
