/*
 * Provides an image view that shows a decoration bitmap through Glide and acts as the view behind
 * the decoration interface. Loading a bitmap resets rotation, records the bitmap's pixel size and
 * ratio, sizes the layout params to match, then lets Glide fill the view.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * Sticker图片展示的ImageView
 */
internal abstract class AbsDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), IDecorView {

    /**
     * The view is itself the content that the wrapper adds as its child.
     */
    override val contentView: View
        get() = this

    override var decorRotation: Float = 0f
    override var decorWidth: Int = 0
    override var decorHeight: Int = 0
    override var decorRatio: Float = 0f

    override val isDraggable: Boolean
        get() = true

    override val isAnimated: Boolean
        get() = true

    var resource: Bitmap? = null
        private set

    final override fun loadDecoration(decoration: Bitmap) {
        this.resource = decoration
        this.decorRotation = 0f
        this.decorWidth = decoration.width
        this.decorHeight = decoration.height
        // Float division keeps the ratio fractional, e.g. 300 by 200 gives 1.5, which the wrapper
        // uses to derive height when scaling.
        this.decorRatio = decorWidth * 1f / decorHeight
        setSize(decorWidth, decorHeight)

        val request = Glide.with(this).load(resource)
        // Animation is skipped only when a subclass overrides isAnimated to return false.
        if (!isAnimated) {
            request.dontAnimate()
        }
        request.into(this)
    }

    final override fun setSize(width: Int, height: Int) {
        // Existing params are reused so the parent's own params type is kept; only a view without
        // params gets plain ones.
        layoutParams?.apply {
            this.width = width
            this.height = height
        } ?: run {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
        requestLayout()
    }


    // region init methods
    init {
        // Starts at wrap content so the view has params before any bitmap arrives.
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    // endregion
}
