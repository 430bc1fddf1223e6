/*
 * Bundles the bitmaps that ShapeAvatarView composes: a main image cut by a mask and framed by a
 * border. Insets are given as fractions of the view size. Only the three bitmaps take part in
 * equality and hashing, so two entities that differ only in padding compare equal.
 */
package com.ralviria.main.view.widget.chronometer

import android.graphics.Bitmap
import java.io.Serializable

class AvatarEntity(
    val borderBmp: Bitmap,
    val maskBmp: Bitmap,
    var mainBmp: Bitmap,
    val paddingLeft: Float = 0f,
    val paddingTop: Float = 0f,
    val paddingRight: Float = 0f,
    val paddingBottom: Float = 0f
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarEntity) return false

        // mainBmp is mutable and ShapeAvatarView.setMainBitmap replaces it in place, so the hash
        // of a stored entity changes with it.
        if (borderBmp != other.borderBmp) return false
        if (maskBmp != other.maskBmp) return false
        if (mainBmp != other.mainBmp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = borderBmp.hashCode()
        result = 31 * result + maskBmp.hashCode()
        result = 31 * result + mainBmp.hashCode()
        return result
    }

    override fun toString(): String {
        return "AvatarEntity(borderBmp=$borderBmp, maskBmp=$maskBmp, mainBmp=$mainBmp, " +
            "paddingLeft=$paddingLeft, paddingTop=$paddingTop, paddingRight=$paddingRight, " +
            "paddingBottom=$paddingBottom)"
    }

    companion object {
        private const val serialVersionUID = 3970571751615682895L
    }
}
