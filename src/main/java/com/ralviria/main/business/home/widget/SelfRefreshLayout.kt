/*
 * Keeps pull-to-refresh from taking gestures that belong elsewhere. dispatchTouchEvent compares
 * each event with the previous one. A move that is mostly sideways sets a flag that lasts until up
 * or cancel. onInterceptTouchEvent declines moves while that flag is set. It also declines any
 * event while the tab strip is translated upward, so refresh can only start while the header is
 * fully expanded.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.util.logInfo
import kotlin.math.abs

class SelfRefreshLayout : SwipeRefreshLayout {
    companion object {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    private var tabLayout: TabLayout? = null

    private var lastX = 0f
    private var lastY = 0f
    /**
     * Read fresh on every access, so it always reflects the current offset of the tab strip.
     */
    private val transY: Float
        private get() = tabLayout?.translationY ?: 0f
    private var isHorizontalDrag: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // a mostly horizontal move marks the gesture as a horizontal drag until it ends
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastX
                val dy = ev.y - lastY
                // Sideways wins unless the vertical step is at least 1.123 times the horizontal
                // one: dx 10 with dy 11 counts as horizontal because 11 < 11.23.
                if (abs(dy) < abs(dx) * 1.123) {
                    isHorizontalDrag = true
                }
            }
            MotionEvent.ACTION_UP -> {
                isHorizontalDrag = false
            }
            MotionEvent.ACTION_CANCEL -> {
                isHorizontalDrag = false
            }
            else -> {}
        }
        // Stored after every event, including down, so each move delta is measured from the
        // immediately preceding event.
        lastX = ev.x
        lastY = ev.y
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabLayout = findViewById(R.id.tab_top)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        logInfo("${ev.actionMasked},  $transY", "SelfRefreshLayout")
        // Only moves are declined, so down events still reach the refresh layout and its gesture
        // tracking.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && isHorizontalDrag) {
            return false
        }
        // A negative translation means the tab strip has been moved up by scrolling, so no refresh
        // gesture is intercepted until it returns to 0.
        if (transY < 0) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(b: Boolean) {
        super.requestDisallowInterceptTouchEvent(b)
    }

}
