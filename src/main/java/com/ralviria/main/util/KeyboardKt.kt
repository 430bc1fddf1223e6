/*
 * Extension helpers that clear focus and show or hide the soft keyboard. Hiding uses the window
 * insets controller when asked for and available, and otherwise uses InputMethodManager with the
 * view's window token. Showing focuses the view first and then posts the request. hideSoftInput,
 * showSoftInput and KeyboardUtils only forward to these.
 */
package com.ralviria.main.util

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 让Focus视图（如果存在）失去焦点
 */
fun Activity.clearFocus() {
  currentFocus?.clearFocus()
}

/**
 * 让视图所属的[Activity]的[android.app.Activity.getCurrentFocus]视图失去焦点
 */
fun View.clearViewFocus() {
  (context as? Activity)?.clearFocus()
}

/**
 * 收起键盘
 */
fun View.hideSoftKeyboard(fromController: Boolean) {
  if (fromController) {
    ViewCompat.getWindowInsetsController(this)?.also {
      it.hide(WindowInsetsCompat.Type.ime())
      // Returns from hideSoftKeyboard, so the InputMethodManager path runs only when
      // fromController is false or no controller is found.
      return
    }
  }
  ContextCompat.getSystemService(context, InputMethodManager::class.java)?.also {
    it.hideSoftInputFromWindow(windowToken, 0)
  }
}

fun hideSoftInput(activity: Activity) {
  // Without a focused view the window's own token serves.
  (activity.currentFocus ?: activity.window?.decorView)?.hideSoftKeyboard(false)
}

fun showSoftInput(view: View) = view.showSoftKeyboard()

object KeyboardUtils {
  @JvmStatic
  fun hideKeyboard(activity: Activity) = hideSoftInput(activity)
}

/**
 * 显示键盘
 */
fun View.showSoftKeyboard() {
  if (!isFocusable) return

  if (!isFocused) {
    requestFocus()
  }
  val manager = ContextCompat.getSystemService(context, InputMethodManager::class.java)
  // Posted to the view's queue, so it runs after requestFocus has returned.
  post { manager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
}
