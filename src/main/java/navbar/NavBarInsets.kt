/*
 * Reports whether the navigation bar is showing by comparing the bottom window inset with the
 * system's navigation_bar_height dimension. listen reads that height once. It then installs a
 * decor-view listener that runs onApplyInsets on each inset dispatch. onApplyInsets takes the
 * navigation-bar inset on API 30 and above, or the system-window inset below that, and notifies
 * the Listener. The height helpers look up framework dimensions by name and fall back to 0.
 */
package navbar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets

object NavBarInsets {


    fun listen(activity: Activity, listener: Listener) {
        // The height is captured once, so this listener keeps comparing against the value read at
        // registration.
        val navBarHeight = navigationBarHeight(activity)
        activity.window.decorView.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
            onApplyInsets(navBarHeight, listener, view, insets)
        }
    }

    private fun onApplyInsets(h: Int, listener: Listener, v: View, insets: WindowInsets): WindowInsets {
        val bottom =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val build = insets.getInsets(WindowInsets.Type.navigationBars())
            build.bottom
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetBottom
        }

        // Only an exact match counts as shown: with a 126 px height, an inset of 0 or 63 reports
        // hidden.
        if (bottom == h) {
            listener.onNavBarShown(bottom)
        } else {
            listener.onNavBarHidden()
        }
        // The insets are passed back unconsumed.
        return insets
    }


    fun navigationBarHeight(context: Context): Int {
        var res =0
        // Any failure in the lookup is printed and leaves the result at 0.
        runCatching {
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            res = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }.onFailure { it.printStackTrace() }
        return res
    }

    /**
     * The status bar height, the inset content below it needs; 0 when the system names none.
     */
    fun getTopInset(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    interface Listener{
        fun onNavBarShown(height:Int)
        fun onNavBarHidden()
    }

}
