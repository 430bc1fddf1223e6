/*
 * Returns the full physical height in pixels of the display tied to a context, or -1 when no
 * window manager service is available.
 */
package com.belvotro.baggins.exposer

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * 获取屏幕高度
 */
object ScreenHeightUtil {
    fun getScreenHeight(context: Context): Int {
       val  windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        return if (windowManager == null) {
            -1
        } else {
            // Stays at 0,0 when no display is found, so the result is then 0.
            val point = Point(0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display?.getRealSize(point)
            } else {
                windowManager.defaultDisplay?.getRealSize(point)
            }
            point.y
        }
    }
}
