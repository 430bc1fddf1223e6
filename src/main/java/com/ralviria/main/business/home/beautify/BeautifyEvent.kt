/*
 * Defines the closed set of events the beautify screen raises, from navigation and page or scroll
 * changes to clicks and item exposure. Being sealed, a `when` over these events can be exhaustive;
 * Refresh, Back and Dismiss are singletons, the other classes carry their handler's data.
 */
package com.ralviria.main.business.home.beautify

import android.app.Activity
import android.content.Context
import android.view.View

import com.ralviria.main.constant.ScrollState
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.net.discovery.DiscoveryContentItem

sealed interface BeautifyEvent {

    class ContextTarget(val context: Context, val target: ThemeRoute) : BeautifyEvent

    class ActivityPosition(val activity: Activity?, val position: Int) : BeautifyEvent

    class ActivityScroll(
        val activity: Activity?,
        val position: Int,
        val scrollState: ScrollState,
    ) : BeautifyEvent

    object Refresh : BeautifyEvent

    object Back : BeautifyEvent

    class PageSelected(val position: Int) : BeautifyEvent

    class ThemeClick(
        val item: ThemeModel,
        val view: View,
        val position: Int,
    ) : BeautifyEvent

    class PositionChanged(val position: Int) : BeautifyEvent

    object Dismiss : BeautifyEvent

    /**
     * The only class here with value equality, so two ranges with equal start and end compare
     * equal, unlike two PageSelected(1) instances.
     */
    class ExposeRange(val start: Int, val end: Int) : BeautifyEvent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExposeRange) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start
            // For start 2 and end 5 this gives 31 * 2 + 5 = 67.
            result = 31 * result + end
            return result
        }

        /**
         * Logs show OnUpdateListExposeRange, not the class name.
         */
        override fun toString(): String =
            "OnUpdateListExposeRange(start=$start, end=$end)"
    }

    class VisibilityChanged(val visible: Boolean) : BeautifyEvent

    /**
     * Mutable fields start as null and 0, so one instance can be filled in after construction.
     */
    class ExposedItem : BeautifyEvent {
        var item: DiscoveryContentItem? = null
        var position: Int = 0
    }
}
