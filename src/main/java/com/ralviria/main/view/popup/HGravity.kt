/*
 * Source-only int annotation that limits an Int to one of five horizontal placement constants,
 * numbered 0 to 4.
 */
package com.ralviria.main.view.popup

import androidx.annotation.IntDef

@IntDef(
    HGravity.CENTER,
    HGravity.LEFT,
    HGravity.RIGHT,
    HGravity.ALIGN_LEFT,
    HGravity.ALIGN_RIGHT
)
@Retention(AnnotationRetention.SOURCE)
annotation class HGravity {
    companion object {
        const val CENTER = 0
        const val LEFT = 1
        const val RIGHT = 2
        const val ALIGN_LEFT = 3
        const val ALIGN_RIGHT = 4
    }
}
