/*
 * Shows a header that collapses as the user scrolls. AppBarBehavior catches every nested
 * pre-scroll and keeps the scroll in the tab strip's translationY, clamped between 0 and
 * -headerHeight. Each accepted scroll moves the tab strip, its indicator and the header image by
 * the same amount. It moves the clip mask by the same amount times heightRatio. From the collapse
 * fraction it also fades and resizes the tab contents, and on wide strips it shows the head mask.
 * onLayoutChild caches the views that applyOffset moves, so until the first layout every view
 * reference is null.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logVerbose

class SelfCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {
    companion object {
        /**
         * baseHeight and maxHeight are converted dp values, and heightRatio is their quotient,
         * 72/50 = 1.44 when the conversion is proportional, so at full collapse the clip mask sits
         * 1.44 times as far up as the tabs.
         */
        private val baseHeight = dpToPx(50f)
        private val maxHeight = dpToPx(72f)
        private val heightRatio = maxHeight / baseHeight
    }

    private var clipFrameLayout: ClipFrameLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var tabLayout: TabLayout? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        clipFrameLayout = findViewById(R.id.layout_clip_mask)
        appBarLayout = findViewById(R.id.app_bar)
        tabLayout = findViewById(R.id.tab_top)
    }

    override fun onMeasureChild(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        super.onMeasureChild(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    /**
     * Uses the (Context, AttributeSet) constructor so that the behavior can be declared in layout
     * XML.
     */
    class AppBarBehavior(context: Context, attrs: AttributeSet?) : Behavior<AppBarLayout>(context, attrs) {
        companion object {
            private val collapseDistance = dpToPx(100f)
        }

        private var tabLayout: TabLayout? = null
        private var indicatorView: SelfTabLayout.IndicatorView? = null
        private var clipFrameLayout: ClipFrameLayout? = null
        private var imageView: ImageView? = null

        /**
         * Full collapse travel in pixels; translations run from 0 (expanded) down to -headerHeight
         * (collapsed).
         */
        private val headerHeight = baseHeight * 1.0f
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
        ): Boolean {
            // Accepts every nested scroll regardless of axes or type, so every pre-scroll from any
            // scrolling descendant passes through onNestedPreScroll.
            return true
        }

        /**
         * Looks up the views again on every layout pass and hands the real layout back to the
         * default behavior.
         */
        override fun onLayoutChild(parent: CoordinatorLayout, child: AppBarLayout, layoutDirection: Int): Boolean {
            tabLayout = child.findViewById(R.id.tab_top)
            indicatorView = child.findViewById(R.id.tab_indicator)
            clipFrameLayout = parent.findViewById(R.id.layout_clip_mask)
            imageView = child.findViewById(R.id.iv_head_mask)
            return super.onLayoutChild(parent, child, layoutDirection)
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            // The tab strip's translation is the only collapse state, and the other views are set
            // from it; before layout it reads as 0.
            val curTransY = tabLayout?.translationY ?: 0f
            logVerbose(
                "onNestedPreScroll(), dy: $dy, curTransY: $curTransY, target: ${target.javaClass.simpleName}}",
                "AppBarBehavior"
            )
            // The header only expands once the scrolling content is back at its top; RecyclerView
            // reports its own offset because its scrollY stays 0.
            val isTop = when (target) {
                is RecyclerView -> target.computeVerticalScrollOffset() <= 0
                else -> target.scrollY <= 0
            }
            //如果上滑，且已经滑动到顶部，则不处理
            if (curTransY <= -headerHeight && dy > 0) {
                return
            }
            //如果下滑，没有滑动到顶部，则不处理
            if ((curTransY >= 0 || !isTop) && dy < 0) {
                return
            }
            // The remaining cases are an up-scroll while not fully collapsed, or a down-scroll at
            // the content top while not fully expanded.
            applyOffset(curTransY, dy, consumed)
        }

        /**
         * 处理滑动偏移位置, 以及分发事件
         */
        private fun applyOffset(curTransY: Float, dy: Int, consumed: IntArray) {
            // With headerHeight 150, curTransY -120 and dy 50, the result is -170 clamped to -150,
            // so offset is 150 and offsetRate is 1.
            val destTransY = (curTransY - dy).coerceAtLeast(-headerHeight).coerceAtMost(0f)
            val offset = -destTransY
            val offsetRate = offset / headerHeight
            //tab
            tabLayout?.translationY = destTransY
            //indicator
            indicatorView?.translationY = destTransY
            //头图 蒙层
            clipFrameLayout?.translationY = destTransY * heightRatio
            //头图
            imageView?.translationY = destTransY
            val tabCount = tabLayout?.tabCount ?: 0
            for (index in 0 until tabCount) {
                val tabView = tabLayout?.getTabAt(index)?.customView
                val normalIcon = tabView?.findViewById<ImageView>(R.id.tab_icon_normal)
                val selectedIcon = tabView?.findViewById<ImageView>(R.id.tab_icon_selected)
                val tabText = tabView?.findViewById<TextView>(R.id.tab_text)
                normalIcon?.alpha = 1 - offsetRate
                selectedIcon?.alpha = offsetRate
                // The text grows from 12 to 14 as the header collapses: offsetRate 0.5 gives 13.
                tabText?.textSize = 12 + offsetRate * 2 //12->14,14->12
            }
            if (tabCount >= 6) {//小于6个导航 不缩进
                // With six or more tabs, the head mask fades in, and it only becomes enabled after
                // a third of the collapse.
                imageView?.alpha = offsetRate
                imageView?.isEnabled = offsetRate >= 0.33f
                // An end padding of 42dp is added only at full collapse; at any other offset the
                // end padding is reset to 0.
                if (offset >= headerHeight) {
                    tabLayout?.setPaddingRelative(
                        tabLayout?.paddingStart ?: 0, tabLayout?.paddingTop ?: 0,
                        dpToPxInt(42), tabLayout?.paddingBottom ?: 0
                    )
                } else {
                    tabLayout?.setPaddingRelative(
                        tabLayout?.paddingStart ?: 0, tabLayout?.paddingTop ?: 0, 0, tabLayout?.paddingBottom ?: 0
                    )
                }
            }
            indicatorView?.alpha = 1 - offsetRate
            // All of dy is reported as consumed, even when clamping moved the views less, so the
            // target does not scroll during this step.
            consumed[1] = dy
        }
    }
}
