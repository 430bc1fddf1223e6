/*
 * A RecyclerView whose touch scrolling can be switched off with setScroll. While it is disabled,
 * both touch overrides return false without calling the RecyclerView handling, so the list neither
 * intercepts nor consumes touches.
 */
package com.ralviria.main.view.appwidget.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : RecyclerView(context, attributeSet) {
    private var scrollEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        scrollEnabled && super.onTouchEvent(event)

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }
}
