/*
 * Shows toasts from Context extensions, with top-level, JvmName and ToastUtil forms that forward
 * to them. toast shows at once on a thread that has a Looper and otherwise posts to the main
 * thread through ThreadUtils2. toastMaybeAsync takes that path only when async is true and
 * otherwise builds the toast directly. The debug variants show nothing unless
 * DebugSettings.isEnabled.
 */
package com.ralviria.main.util

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralviria.main.repo.DebugSettings

/**
 * The string is resolved before toast is called, so an unknown resource id throws here on the
 * calling thread.
 */
fun Context.toastRes(@StringRes msgRes: Int, duration: Int = Toast.LENGTH_SHORT) =
  toast(getString(msgRes), duration)

fun Context.toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
  val block = Runnable { Toast.makeText(this, msg, duration).show() }
  // Any Looper passes this check, not only the main one, so a background looper thread shows the
  // toast itself.
  if (Looper.myLooper() != null) {
    block.run()
  } else {
    // 当前线程没有Looper，交给主线程显示
    ThreadUtils2.postDelayed(0, block)
  }
}

fun Context.toastMaybeAsync(msg: String, duration: Int = Toast.LENGTH_SHORT, async: Boolean = false) {
  // async = true picks the Looper-checked path in toast; false skips that check.
  if (async) {
    toast(msg, duration)
  } else {
    // The toast is created with empty text and msg is set afterwards. This path needs a Looper on
    // the calling thread.
    Toast.makeText(this, "", duration)
      .apply { setText(msg) }
      .show()
  }
}

fun Context.toastResIfDebug(@StringRes msgRes: Int, duration: Int = Toast.LENGTH_SHORT) {
  if (DebugSettings.isEnabled) {
    toastRes(msgRes, duration)
  }
}

fun Context.toastIfDebug(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
  if (DebugSettings.isEnabled) {
    // A null msg is shown as the text "null".
    toast(msg ?: "null", duration)
  }
}

/*
 * The same toasts in the other forms callers use.
 */
@JvmName("toastOf")
fun toast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) = context.toast(msg, duration)

@JvmName("toastResOf")
fun toastRes(context: Context, @StringRes msgRes: Int, duration: Int = Toast.LENGTH_SHORT) =
  context.toastRes(msgRes, duration)

@JvmName("toastMaybeAsyncOf")
fun toastMaybeAsync(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT, async: Boolean = false) =
  context.toastMaybeAsync(msg, duration, async)

fun Context.toastResDefault(@StringRes msgRes: Int) = toastRes(msgRes)

fun Context.showToast(msg: String) = toast(msg)

fun Context.showToast(@StringRes msgRes: Int) = toastRes(msgRes)

@JvmName("showToastOf")
fun showToast(context: Context, msg: String) = context.toast(msg)

/**
 * The toast functions above for callers that go through an object.
 */
object ToastUtil {
  @JvmStatic
  fun toast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) = context.toast(msg, duration)

  @JvmStatic
  fun toastRes(context: Context, @StringRes msgRes: Int, duration: Int = Toast.LENGTH_SHORT) =
    context.toastRes(msgRes, duration)

  @JvmStatic
  fun toastMaybeAsync(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT, async: Boolean = false) =
    context.toastMaybeAsync(msg, duration, async)
}
