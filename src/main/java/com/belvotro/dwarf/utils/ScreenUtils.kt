/*
 * Reads screen sizes in px: width and height from the system display metrics through one lazily
 * made instance, the real full display size from the window manager, and status and navigation bar
 * heights from the platform's dimension resources, 0 when absent.
 */
package com.belvotro.dwarf.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * Screen and system bar sizes in px.
 */
class ScreenUtils private constructor() {

    /**
     * Width of the screen as the context sees it now (changes with rotation and window size).
     */
    fun dynamicWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * System resources give the metrics of the default display, not of this app's window or
     * configuration.
     */
    fun width(): Int = android.content.res.Resources.getSystem().displayMetrics.widthPixels

    fun height(): Int = android.content.res.Resources.getSystem().displayMetrics.heightPixels

    companion object {

        /**
         * Renames the private getter so it does not clash on the JVM with getInstance below.
         */
        @get:JvmName("instanceValue")
        private val instance by lazy { ScreenUtils() }

        @JvmStatic
        fun getInstance(): ScreenUtils = instance

        @JvmStatic
        fun getStatusHeight(context: Context): Int = getDimensionByName(context, "status_bar_height")

        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int = getDimensionByName(context, "navigation_bar_height")

        /**
         * Whole display size, system bars included.
         */
        @JvmStatic
        fun getRealScreenSize(context: Context): Point {
            val size = Point()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && windowManager != null) {
                val bounds = windowManager.maximumWindowMetrics.bounds
                size.set(bounds.width(), bounds.height())
            } else {
                @Suppress("DEPRECATION")
                windowManager?.defaultDisplay?.getRealSize(size)
            }
            // Without a window manager the point stays at 0 by 0.
            return size
        }

        @SuppressLint("DiscouragedApi", "InternalInsetResource")
        private fun getDimensionByName(context: Context, name: String): Int {
            val id = context.resources.getIdentifier(name, "dimen", "android")
            // getIdentifier returns 0 when the resource is not found, so the height is then 0.
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
