/*
 * Shared contract for widget layouts: implementers supply a fixed default width and height. The
 * default members use these to render the view offscreen to a bitmap, scale it to match a
 * reference view's width, and move it into another ViewGroup at that size. getView defaults to
 * casting the implementer itself, so an implementer that is not a View must override it. The
 * handler, the state listener and the remote view id default to null or -1.
 */
package com.ralviria.main.view.widget

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.ViewCompat
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.castOrNull

interface AppWidgetLayoutContract {

    /**
     * Recomputed on each read, with exact specs of defWidth by defHeight, so the result does not
     * depend on any parent's size.
     */
    val viewBitmap: Bitmap
        get() {
            return MediaUtils.drawViewToBitmap(
                getView(),
                View.MeasureSpec.makeMeasureSpec(defWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(defHeight, View.MeasureSpec.EXACTLY)
            )
        }

    val defWidth: Int

    val defHeight: Int

    val onAppWidgetLayoutStateListener: AppWidgetLayoutContract?
        get() = null

    val h: LifecycleHandler?
        get() = null

    fun previewStyle(appWidget: AppWidgetStyle) {}

    fun applyStyle(appWidget: AppWidgetStyle) {}

    fun getRemoteViewId(): Int {
        return -1
    }

    fun getView(): View {
        return this as View
    }

    // 按参照 View 的宽度等比缩放, 参照 View 尚未布局时等布局完成后再缩放
    fun scaleToView(ref: View, x: Float? = null, y: Float? = x) {
        // Because y defaults to x, passing one value sets both pivots. Example: a ref 310px wide
        // with defWidth 465 gives a scale of about 0.667 on both axes, which keeps the aspect
        // ratio.
        if (!ViewCompat.isLaidOut(ref) || ref.isLayoutRequested) {
            ref.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at the first layout change, so the scale is applied once and not on
                    // every later relayout.
                    view.removeOnLayoutChangeListener(this)
                    if (x != null) getView().pivotX = x
                    if (y != null) getView().pivotY = y

                    val sx = 1f * view.width / defWidth
                    getView().run {
                        scaleX = sx
                        scaleY = sx
                    }
                }
            })
        } else {
            if (x != null) getView().pivotX = x
            if (y != null) getView().pivotY = y
            val sx = 1f * ref.width / defWidth
            getView().run {
                scaleX = sx
                scaleY = sx
            }
        }
    }

    /**
     * Does nothing for a null or non-ViewGroup parent, or when the view is already attached there.
     * Otherwise it first detaches the view from any current ViewGroup parent, because addView
     * throws for a view that still has a parent, then adds it at the default size.
     */
    fun setViewParent(parent: ViewParent?) {
        if (parent == null) return
        if (getView().parent == parent) return
        if (parent !is ViewGroup) return

        val myParent = getView().parent.castOrNull<ViewGroup>()

        myParent?.removeView(getView())
        parent.addView(getView(), defWidth, defHeight)
    }
}
