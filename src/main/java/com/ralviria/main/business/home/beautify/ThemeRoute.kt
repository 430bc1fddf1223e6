/*
 * Describes a navigation target as a path plus a Bundle of arguments for the screen it opens.
 * ThemeDetailRoute puts only the theme id in that Bundle, yet all four of its fields decide
 * equality.
 */
package com.ralviria.main.business.home.beautify

import android.os.Bundle

import androidx.core.os.bundleOf

interface ThemeRoute {

    val url: String

    fun toBundle(): Bundle

    class ThemeDetailRoute(
        val themeId: Int,
        val position: Int,
        val title: String,
        val vipAvailable: Boolean,
    ) : ThemeRoute {

        /**
         * Position, title and vipAvailable are not passed on to the destination.
         */
        override fun toBundle(): Bundle = bundleOf(
            "id" to themeId
        )

        override val url: String
            get() = "/theme_detail/"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThemeDetailRoute) return false

            if (themeId != other.themeId) return false
            if (position != other.position) return false
            if (title != other.title) return false
            if (vipAvailable != other.vipAvailable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = themeId
            // For id 7 and position 2 this step gives 31 * 7 + 2 = 219 before title and
            // vipAvailable are folded in.
            result = 31 * result + position
            result = 31 * result + title.hashCode()
            result = 31 * result + if (vipAvailable) 1 else 0
            return result
        }

        override fun toString(): String =
            "ThemeDetail(id=$themeId, pos=$position, title=$title, vipAvailable=$vipAvailable)"
    }
}
