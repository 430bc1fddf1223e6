/*
 * Forwards tab selection changes to a callback, passing the tab's custom view and whether it is
 * now selected; reselection is ignored.
 */
package tabs

import android.view.View
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
    private val setTabViewSelected: (View?, Boolean) -> Unit
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setTabViewSelected(tab?.customView, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        setTabViewSelected(tab?.customView, true)
    }
}
