/*
 * Tab row that claims every touch it dispatches: on each event it asks its parent not to
 * intercept, then delegates to TabLayout.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class SecondaryTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TabLayout(context, attrs, defStyle) {
    companion object {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs for every event, so a parent cannot take over a gesture that starts on the tabs.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
