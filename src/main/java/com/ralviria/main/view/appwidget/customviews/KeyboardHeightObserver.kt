/*
 * Estimates the soft keyboard height on every global layout pass of the parent view. It takes the
 * real screen height, subtracts the height of the visible window frame, then subtracts the status
 * bar and navigation bar heights when they are known. Results under 100 pixels are reported as
 * zero. Results above half the screen are dropped without calling the listener.
 */
package com.ralviria.main.view.appwidget.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.belvotro.dwarf.utils.ScreenUtils

@SuppressLint("InternalInsetResource")
class KeyboardHeightObserver(
    context: Context,
    windowManager: WindowManager,
    parentView: View,
    listener: KeyboardHeightListener?,
) {
    init {
        parentView.viewTreeObserver.addOnGlobalLayoutListener {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val screenSize = Point()
            windowManager.defaultDisplay.getRealSize(screenSize)
            val screenHeight = screenSize.y
            val rect = Rect()
            parentView.getWindowVisibleDisplayFrame(rect)
            // Example: a real height of 2400 and a visible frame 1400 tall give 1000 before the
            // bar heights are subtracted.
            var keyboardHeight = screenHeight - (rect.bottom - rect.top)

            // 减去状态栏高度
            val statusBarHeightId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightId > 0) {
                val statusBarHeight =
                    context.resources.getDimensionPixelSize(statusBarHeightId)
                keyboardHeight -= statusBarHeight
            }
            // 减去导航栏高度
            val navigationBarHeight = ScreenUtils.getNavigationBarHeight(context)
            if (navigationBarHeight > 0) {
                keyboardHeight -= navigationBarHeight
            }
            // 高度过小视为键盘未弹出
            if (keyboardHeight < 100) {
                keyboardHeight = 0
            }
            // Landscape is judged from the app display metrics, not from the real size used for
            // the height.
            val isLandscape = dm.widthPixels > dm.heightPixels
            val isKeyboardShowing = keyboardHeight > 0
            // On a 2400-pixel screen, any value above 1200 returns early, so the listener keeps
            // whatever it was last told.
            if (keyboardHeight > screenHeight / 2) {
                // 高度超过屏幕一半，忽略
                return@addOnGlobalLayoutListener
            }
            listener?.onKeyboardHeightChanged(keyboardHeight, isKeyboardShowing, isLandscape)
        }
    }

    /**
     * Receives the height in pixels, true whenever that height is nonzero, and the landscape flag.
     */
    fun interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(
            height: Int,
            isKeyboardShowing: Boolean,
            isLandscape: Boolean,
        )
    }
}
