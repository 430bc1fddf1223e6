/*
 * Extends the tab strip to drive a separate two-part pill indicator and to report tabs as they
 * first scroll into view. onScrollChanged converts the scroll position into a fraction for the
 * IndicatorView passed to setIndicator. It also checks whether a tab has newly come into view in
 * the scroll direction. exposedPositions records which tab positions have been reported.
 * resetExposedTabs creates that list and reports the visible tabs, so it has to run after the tabs
 * exist, and again whenever they change. Tab positions are computed from the first tab's custom
 * view width.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.util.logVerbose

class SelfTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    companion object {
    }

    fun interface OnTabExposedListener {
        fun onTabExposed(tab: Tab?, position: Int)
    }

    class IndicatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : View(context, attrs, defStyleAttr, defStyleRes) {
        private val indicatorColor = Color.parseColor("#FFD161")
        private val backgroundColor = Color.WHITE
        private val paint = Paint()
        /**
         * Keeps half the given value, so the yellow pill, which spans half the width, slides from
         * the left half to the right half. For example, setting 1 stores 0.5 and draws from
         * width*0.5 to width.
         */
        var rate: Float = 0f
            set(@FloatRange(from = 0.0, to = 1.0) value) {
                if (field == value / 2) return
                field = value / 2
                invalidate()
            }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas ?: return
            paint.color = backgroundColor
            // A white full-width rounded track is drawn first, with the indicator pill painted
            // over it.
            canvas.drawRoundRect(0f, 0f, width * 1f, height * 1f, height / 2f, height / 2f, paint)

            paint.color = indicatorColor
            canvas.drawRoundRect(
                width * rate, 0f, width * (rate + 0.5f), height * 1f, height / 2f, height / 2f, paint
            )
        }
    }

    private var contentView: View? = null
    private var indicatorView: IndicatorView? = null
    /**
     * Null until resetExposedTabs runs; afterwards it holds one entry per tab, null if not yet
     * reported, otherwise the position itself.
     */
    private var exposedPositions: MutableList<Int?>? = null
    private var onTabExposedListener: OnTabExposedListener? = null
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        contentView = contentView ?: getChildAt(0)
        // Fraction of the scrollable range: with content 1500 wide, strip 1000 and l 250, rate is
        // 0.5. If the content is no wider than the strip the divisor is 0, and float division
        // yields infinity or NaN instead of throwing.
        val rate = l * 1f / ((contentView?.width ?: 0) - width).coerceAtLeast(0)
        indicatorView?.rate = rate
        // A decreasing scroll x means the user is moving toward the start.
        exposeTabs(l - oldl < 0, l)
    }

    fun setIndicator(indicatorView: IndicatorView) {
        this.indicatorView = indicatorView
    }

    fun setOnTabExposedListener(onTabExposedListener: OnTabExposedListener) {
        this.onTabExposedListener = onTabExposedListener
    }

    private fun exposeTabs(toLeft: Boolean, x: Int): Unit? {
        return try {
            val tabWidth = getTabAt(0)?.customView?.width ?: 0
            if (tabWidth <= 0) return null
            if (toLeft) {
                // Scrolling toward the start, the leftmost visible tab is reported only if it lies
                // before the first recorded one. With tabWidth 200 and x 350 the target is 1,
                // reported when the first recorded position is 2 or later.
                val firstExposed = exposedPositions?.firstOrNull { it != null } ?: -1
                val targetPosition = (x / tabWidth)
                if (targetPosition < firstExposed) {
                    exposedPositions?.set(targetPosition, targetPosition)
                    onTabExposedListener?.onTabExposed(getTabAt(targetPosition), targetPosition)
                    logVerbose("exposed.. $targetPosition", "SelfTabLayout")
                }
            } else {
                val lastExposed = exposedPositions?.lastOrNull { it != null } ?: Int.MAX_VALUE
                // Scrolling toward the end, the right edge is clamped to the last tab pixel: x
                // 300, width 1000 and eight tabs of 200 give 1299 / 200 = 6.
                val targetPosition = (x + width - 1).coerceAtMost(tabCount * tabWidth - 1) / tabWidth
                if (targetPosition > lastExposed) {
                    exposedPositions?.set(targetPosition, targetPosition)
                    onTabExposedListener?.onTabExposed(getTabAt(targetPosition), targetPosition)
                    logVerbose("exposed.. $targetPosition", "SelfTabLayout")
                }
            }
            Unit
        } catch (ignored: Throwable) {
            null
        }
    }

    fun exposeVisibleTabs(): Unit? {
        return try {
            val tabWidth = getTabAt(0)?.customView?.width ?: 0
            if (tabWidth <= 0) return null
            // Every tab overlapping the visible window is marked and reported, including tabs
            // already recorded. For example, scrollX 0, width 1000 and tabWidth 200 cover
            // positions 0 to 4.
            for (i in (scrollX / tabWidth)..((scrollX + width - 1) / tabWidth)) {
                exposedPositions?.set(i, i)
                onTabExposedListener?.onTabExposed(getTabAt(i), i)
            }
            logVerbose("exposed.. $exposedPositions", "SelfTabLayout")
            Unit
        } catch (ignored: Throwable) {
            null
        }
    }

    fun resetExposedTabs() {
        // Every position is cleared to unreported, and the current window is then reported again.
        exposedPositions = MutableList(tabCount) { null }
        exposeVisibleTabs()
    }

}
