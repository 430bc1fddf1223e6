/*
 * Mix-in for views built at a fixed design size, defWidth by defHeight, that are fitted to a
 * target by scaling instead of resizing. adaptXY and adaptToView compute scale factors so the view
 * visually fills a target size, and rotate sets rotation. attachTo moves the view into a new
 * ViewGroup at its design size. The default view getter casts the implementer to View, so only
 * View subclasses can use it.
 */
package com.ralviria.main.view.standby

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.ViewCompat

interface StandbyView {
    val defWidth: Int
    val defHeight: Int
    val h: CallbackHandler
    val view: View
        get() = this as View

    var mode: StandbyMode

    /**
     * pivotY defaults to pivotX, so a single argument sets both; e.g. defWidth 400 with width 800
     * gives scaleX 2.
     */
    fun adaptXY(width: Int, height: Int, pivotX: Float? = null, pivotY: Float? = pivotX) {
        pivotX?.let { view.pivotX = it }
        pivotY?.let { view.pivotY = it }
        view.scaleX = width * 1.0f / defWidth
        view.scaleY = height * 1.0f / defHeight
    }

    fun adaptToView(ref: View, pivotX: Float? = null, pivotY: Float? = pivotX) {
        // If ref has no valid size yet, scaling waits for its next layout pass; the listener
        // removes itself first, so it runs only once.
        if (ViewCompat.isLaidOut(ref) && !ref.isLayoutRequested) {
            pivotX?.let { view.pivotX = it }
            pivotY?.let { view.pivotY = it }
            view.scaleX = ref.width * 1.0f / defWidth
            view.scaleY = ref.height * 1.0f / defHeight
        } else {
            ref.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    pivotX?.let { view.pivotX = it }
                    pivotY?.let { view.pivotY = it }
                    view.scaleX = v.width * 1.0f / defWidth
                    view.scaleY = v.height * 1.0f / defHeight
                }
            })
        }
    }

    fun rotate(rotation: Float = 0f, pivotX: Float? = null, pivotY: Float? = pivotX) {
        pivotX?.let { view.pivotX = pivotX }
        pivotY?.let { view.pivotY = pivotY }
        view.rotation = rotation
    }

    fun attachTo(parent: ViewParent?, index: Int = -1) {
        if (parent == null) return
        // Already a child of parent: nothing is moved and index is ignored.
        if (view.parent == parent) return
        if (parent is ViewGroup) {
            (view.parent as? ViewGroup)?.also { it.removeView(view) }
            // The view is added at its design size, and any scaling has to be applied separately.
            val lp = ViewGroup.LayoutParams(defWidth, defHeight)
            parent.addView(view, index, lp)
        }
    }
}
