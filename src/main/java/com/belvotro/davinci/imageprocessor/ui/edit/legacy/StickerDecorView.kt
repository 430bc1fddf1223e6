/*
 * Gives a sticker decoration all of AbsDecorView's behaviour and changes only its two capability
 * flags, both of which are fixed to true.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.content.Context
import android.util.AttributeSet

internal class StickerDecorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsDecorView(context, attrs, defStyleAttr) {
    override val isAnimated: Boolean
        get() = true

    override val isDraggable: Boolean
        get() = true
}
