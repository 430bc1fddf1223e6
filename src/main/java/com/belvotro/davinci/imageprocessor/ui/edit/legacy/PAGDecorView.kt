/*
 * Declares a decoration view that implements the IDecorView contract directly, without going
 * through AbsDecorView as other decoration views do, and covers the view's size, aspect ratio,
 * rotation, capability flags and bitmap loading.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

internal class PAGDecorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IDecorView {
    override val contentView: View
        get() = TODO("Not yet implemented")
    override var decorHeight: Int
        get() = TODO("Not yet implemented")
        set(value) {}
    override var decorWidth: Int
        get() = TODO("Not yet implemented")
        set(value) {}
    override var decorRatio: Float
        get() = TODO("Not yet implemented")
        set(value) {}
    override var decorRotation: Float
        get() = TODO("Not yet implemented")
        set(value) {}
    override val isAnimated: Boolean
        get() = TODO("Not yet implemented")
    override val isDraggable: Boolean
        get() = TODO("Not yet implemented")

    override fun setSize(width: Int, height: Int) {
        TODO("Not yet implemented")
    }

    override fun loadDecoration(decoration: Bitmap) {
        TODO("Not yet implemented")
    }
}
