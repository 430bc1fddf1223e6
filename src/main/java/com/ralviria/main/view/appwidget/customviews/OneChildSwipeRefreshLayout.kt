/*
 * A SwipeRefreshLayout that stops intercepting for the rest of a gesture once the finger has moved
 * sideways past the touch slop from its down point. Horizontal swipes then reach the child while
 * vertical pulls can still start a refresh. During measurement it takes on the size of its first
 * RecyclerView child.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// 仅包含一个RecyclerView
class OneChildSwipeRefreshLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {
    private var downX = 0f
    /**
     * Re-armed on every ACTION_DOWN and cleared by the first horizontal move beyond the slop. It
     * stays cleared until the next down.
     */
    private var allowIntercept = true
    private var touchSlop = 0
        set(value) {
            field = value
        }
        get

    init {
        initTouchSlop()
    }

    fun initTouchSlop() {
        touchSlop =
            ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)

        // Matches on ev.action rather than actionMasked, so pointer down and up events carrying an
        // index do not match these branches.
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val diffX = Math.abs(ev.x - downX)
                if (diffX > touchSlop) {
                    allowIntercept = false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                allowIntercept = true
                downX = ev.x
            }
        }

        if (!allowIntercept) {
            return false // 拒绝拦截，事件传递给子RecyclerView
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * After the normal measurement, the first RecyclerView child is measured again with this
     * layout's specs and its size becomes this layout's size. Without such a child, the size from
     * super stays.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (child in children) {
            if (child is RecyclerView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(child.measuredWidth, child.measuredHeight)
                break
            }
        }
    }
}
