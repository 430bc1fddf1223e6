/*
 * A RecyclerView whose touch handling can be switched off: when scrollEnabled is false, both touch
 * hooks return false without calling the superclass, so the list ignores gestures and they pass
 * back to its parent.
 */
package com.ralviria.main.view.appwidget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {
    /**
     * This is read on every touch event, so changing it takes effect on the next event.
     */
    @JvmField
    var scrollEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return scrollEnabled && super.onTouchEvent(e)
    }

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }
}
