/*
 * Reads screen sizes in pixels for Kotlin and Java callers. getScreenHeight takes the display's
 * real height, system bars included, and subtracts BaseActivity's status bar height; it returns -1
 * when there is no WindowManager. getScreenWidth uses the resources' display metrics. getRealWidth
 * reads the real display width and falls back to the metrics width. The JvmName functions, the
 * screenHeight property and ScreenUtils forward to these.
 */
package com.ralviria.main.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralviria.main.base.BaseActivity

fun Context.getScreenHeight(): Int {
  val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    ?: return -1
  val point = Point(0, 0)
  // From API R, the context's display is used in place of the deprecated defaultDisplay; a
  // context with no display, such as the application or a service, gets the default display.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    ContextCompat.getDisplayOrDefault(this)?.also { it.getRealSize(point) }
  } else {
    manager.defaultDisplay?.also { it.getRealSize(point) }
  }
  // If no display filled the point, y stays 0 and the result is negative, for example 0 - 72 =
  // -72.
  return point.y - BaseActivity.getStatusBarHeight()
}

fun Context.getScreenWidth(): Int {
  val displayMetrics = resources.displayMetrics
  return displayMetrics.widthPixels
}

@JvmName("getScreenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()

@JvmName("getScreenHeightOf")
fun getScreenHeight(context: Context): Int = context.getScreenHeight()

val Context.screenHeight: Int
    @JvmName("screenHeightOf") get() = getScreenHeight()

/**
 * The display's full width, system bars included.
 */
fun Context.getRealWidth(): Int {
  val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return getScreenWidth()
  val point = Point(0, 0)
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    ContextCompat.getDisplayOrDefault(this)?.also { it.getRealSize(point) }
  } else {
    manager.defaultDisplay?.also { it.getRealSize(point) }
  }
  // Falls back when no display filled the point and x is still 0.
  return if (point.x > 0) point.x else getScreenWidth()
}

object ScreenUtils {
  @JvmStatic
  fun getScreenWidth(context: Context): Int = context.getScreenWidth()

  @JvmStatic
  fun getScreenHeight(context: Context): Int = context.getScreenHeight()
}

/**
 * 以px为单位设置文字大小
 */
fun TextView.setTextSizePx(textSize: Float) {
  this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
}
