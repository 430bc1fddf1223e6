/*
 * Text view that, while ifAdd is true, draws the add icon stretched over the whole view instead of
 * its text and drops its background. When ifAdd turns false it restores the background and tint
 * saved after inflation. The switch happens on every pre-draw pass and, once attached, as soon as
 * ifAdd changes.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralviria.main.R
import com.ralviria.main.util.getDrawableCompat
import delegate.Delegates

class TodoTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    companion object
    /*--------- 从布局获取的 ----------*/
    var ifAdd by Delegates.observable(false, ::onAddModeChanged)
    /**
     * Filled only in onFinishInflate, so a view created in code restores a null background and
     * tint.
     */
    private var originalBackground: Drawable? = null
    private var originalBackgroundTint: ColorStateList? = null
    /*--------- 自存的 ----------*/
    var addDrawable: Drawable? = getDrawableCompat(context, R.drawable.ic_add)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TodoTextView)
        ifAdd = attributes.getBoolean(0, ifAdd)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        if(ifAdd) {
            // Bounds cover the full view and ignore padding.
            addDrawable?.setBounds(0, 0, width, height)
            addDrawable?.draw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        originalBackground = background
        originalBackgroundTint = backgroundTintList
    }

    private fun onAddModeChanged() {
        // Before attachment, such as during init, only invalidate runs, so the background is not
        // cleared before onFinishInflate has saved it.
        if(isAttachedToWindow) applyAddMode()
        invalidate()
    }

    override fun onPreDraw(): Boolean {
        // Runs before drawing when the text view requests it; later ifAdd changes switch the background directly.
        applyAddMode()
        return super.onPreDraw()
    }

    private fun applyAddMode() {
        if(ifAdd){
            background = null
            backgroundTintList = null
        }else{
            backgroundTintList = originalBackgroundTint
            background = originalBackground
        }
    }
}
