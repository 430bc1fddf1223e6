/*
 * Reads screen metrics from a Context: the width in dp from display metrics, and the real height
 * in pixels from the display. For the height it uses Context.display on Android R and later, and
 * WindowManager.defaultDisplay before that. ExposeRecyclerView uses the height to cap item heights
 * when measuring exposure.
 */
package com.belvotro.baggins.exposer

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * 屏幕相关工具类
 */
object ScreenSizeUtils {
    /**
     * 以dp为单位返回屏幕宽度（有舍入）
     */
    fun getScreenWidthDp(context: Context): Float {
        var density =
            context.resources.displayMetrics.density
        if (density <= 0.0f) {
            // can't be <= 0, set default value
            density = 1.0f
        }
        val dpWidth =
            context.resources.displayMetrics.widthPixels / density
        // Adds 0.5 but returns the float without truncating it; 1080 px at density 2.75 gives
        // about 393.2.
        return dpWidth + 0.5f
    }

    /**
     * 屏幕高度-单位 px
     */
    fun getScreenHeight(context: Context) = when {
        // Returns -1 when no WindowManager is available, and 0 when the display is null, because
        // the point starts at (0, 0).
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager?.let {
                val screenSize =
                    Point(0, 0)
                context.display?.getRealSize(screenSize)
                screenSize.y
            } ?: -1
        }
        else -> {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager?.let {
                val screenSize = Point(0, 0)
                windowManager.defaultDisplay?.getRealSize(screenSize)
                screenSize.y
            } ?: -1
        }
    }
}
