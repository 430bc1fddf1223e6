/*
 * Full-screen black container for standby mode that fades and zooms in on every attach and hosts
 * an inflated overlay whose back view dismisses standby. Tapping the layout shows or hides that
 * back view. On ACTION_UP with StandbySettings.orientation equal to 3, touches near the right edge
 * click the back view and touches near the left edge click the layout itself. Both animators are
 * cancelled on detach, so they stop when the view leaves the window.
 */
package com.ralviria.main.view.standby

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.ralviria.main.R
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenHeight
import com.ralviria.main.util.getScreenWidth

/**
 * 待机模式 ViewParent
 */
class StandbyFrameLayout(context: Context) : FrameLayout(context) {
    private val scaleAnimator: ObjectAnimator
    private val fadeAnimator: ObjectAnimator
    private var toggleView: View? = null
    private val interpolator = AccelerateDecelerateInterpolator()

    init {
        alpha = 0f
        background = ColorDrawable(Color.BLACK)
        // The Path supplies scaleX as x and scaleY as y, so both shrink together from 1.05 to 1
        // over 800 ms.
        scaleAnimator = ObjectAnimator.ofFloat(
            this, "scaleX", "scaleY", Path().apply {
                moveTo(1.05f, 1.05f)
                lineTo(1f, 1f)
            }
        ).apply {
            duration = 800L
            interpolator = this@StandbyFrameLayout.interpolator
        }
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            .apply {
                duration = 800L
                interpolator = this@StandbyFrameLayout.interpolator
            }

        setOnClickListener(::toggleOverlay)
        LayoutInflater.from(context).inflate(R.layout.layout_overlay, this, true).run {
            // Null if the inflated layout has no view with id back; every later use goes through a
            // safe call.
            toggleView = findViewById<View>(R.id.back)?.apply {
                setOnClickListener(::dismiss)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        alpha = 1f
        scaleX = 1f
        scaleX = 1f
        // The zoom pivots on the screen's centre, taken from the screen size rather than the
        // view's own size.
        pivotX = getScreenWidth(context) / 2f
        pivotY = getScreenHeight(context) / 2f
        scaleAnimator.start()
        fadeAnimator.start()
        // The back view starts hidden on every attach, and a tap on the layout reveals it.
        toggleView?.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scaleAnimator.cancel()
        fadeAnimator.cancel()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.also {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                if (StandbySettings.orientation == 3) {
                    // rawX is measured from the screen while width is the view's own, so the edge
                    // zones line up only if the layout starts at the screen's left edge; e.g. with
                    // width 1080 px and 60 dp at 180 px, the right zone is rawX >= 900.
                    if (event.rawX >= width - 60.dpToPxInt()) {
                        toggleView?.performClick()
                    } else if (event.rawX <= 60.dpToPxInt()) {
                        // The left-edge tap toggles the overlay through the click listener and
                        // consumes the event, while the right-edge branch still falls through to
                        // super.
                        performClick()
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun toggleOverlay(view: View) {
        toggleView?.run {
            visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun dismiss(view: View) {
        BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.standby.action.STANDBY_DISMISS_ANIME"))
        // The animation broadcast is sent on every dismiss; the plain dismiss broadcast follows
        // only when the layout holds fewer than two children.
        if (childCount < 2)
            BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.standby.action.STANDBY_DISMISS"))
    }
}
