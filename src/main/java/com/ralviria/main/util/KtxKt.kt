/*
 * Collects small Android helpers: a JSON object builder, logcat writers, unit conversions through
 * the system display metrics, resource lookups, bitmap recycling, PermissionX permission requests,
 * view visibility and outline helpers, colour arithmetic, JSON serialization through JsonUtils,
 * lazy factories and an event-tracking wrapper. Every logging function ends in writeLog, which
 * adds the source's runtime class name and the throwable's stack trace before calling Log.println.
 * Many functions are aliases that forward to one implementation. The JvmName annotations keep a
 * receiver form and a top-level form of the same name from compiling to clashing static methods.
 */
@file:JvmName("KtxKt")

package com.ralviria.main.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.belvotro.tyrande.DTracker
import com.ralviria.main.view.appwidget.ui.MyWidgetsView
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Scanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX

/**
 * Puts each pair into a new JSONObject in order, so a repeated key keeps its last value; Android's
 * JSONObject.put with a null value removes the key rather than storing null.
 */
fun jsonOf(vararg pairs: Pair<String, *>) = JSONObject().apply {
    pairs.forEach {
        put(it.first, it.second)
    }
}

/**
 * Silent unless enable is true; the message is prefixed with the runtime class name. Each
 * function below also takes the flag and throwable under the other names its callers use
 * (report, force, throwable, tr, ...); a set report or force flag writes the line like enable.
 */
fun Any.logDebug(
    message: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null,
    force: Boolean = false, throwable: Throwable? = null
) {
    // When both are given, e wins over throwable.
    if (enable || force) writeLog(Log.DEBUG, this, tag, message, e ?: throwable)
}

/**
 * The source-first forms below hand on to the receiver forms with the source as receiver.
 */
fun logDebug(source: Any?, message: String, tag: String? = null, frontSign: Boolean = false) =
    (source ?: Unit).logDebug(message, tag, enable = frontSign)

fun Any.logInfo(
    message: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null,
    isError: Boolean = false, showStack: Boolean = false, throwable: Throwable? = null
) {
    // isError comes first: it writes at ERROR even when enable is false, while showStack only
    // switches on the INFO line.
    if (isError) writeLog(Log.ERROR, this, tag, message, e ?: throwable)
    else if (enable || showStack) writeLog(Log.INFO, this, tag, message, e ?: throwable)
}

/**
 * A null source becomes Unit, which writeLog treats as no source, so the line gets no class-name
 * prefix; the other source-first forms below do the same.
 */
fun logInfo(source: Any?, message: String, tag: String? = null) = (source ?: Unit).logInfo(message, tag)

fun Any.logVerbose(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    // Writes only when enable is true; e is the only throwable parameter here.
    if (enable) writeLog(Log.VERBOSE, this, tag, content, e)
}

fun logVerbose(source: Any?, message: String, tag: String? = null) = (source ?: Unit).logVerbose(message, tag)

fun Any.logWarn(
    message: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null,
    upload: Boolean = false, throwable: Throwable? = null
) {
    // upload is a second switch equal to enable, and either one writes the line at WARN.
    if (enable || upload) writeLog(Log.WARN, this, tag, message, e ?: throwable)
}

fun Any.logError(
    message: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null,
    report: Boolean = false, upload: Boolean = false, isReport: Boolean = false,
    needReport: Boolean = false, isRecorded: Boolean = false, defaultFileWriteNode: Boolean = false,
    printStack: Boolean = false, throwable: Throwable? = null, exception: Throwable? = null,
    cause: Throwable? = null, error: Throwable? = null
) {
    // Any one of the eight flags turns the line on.
    val write = enable || report || upload || isReport || needReport || isRecorded ||
        defaultFileWriteNode || printStack
    // Attaches the first non-null throwable in the order e, throwable, exception, cause, error;
    // for example, passing both cause and error attaches cause.
    if (write) writeLog(Log.ERROR, this, tag, message, e ?: throwable ?: exception ?: cause ?: error)
}

/**
 * frontSign is merged into enable, and throwable or error stand in for e, so logError(null, "x",
 * frontSign = true) writes an ERROR line with no prefix.
 */
fun logError(
    source: Any?, message: String, tag: String? = null, enable: Boolean = false,
    e: Throwable? = null, frontSign: Boolean = false, report: Boolean = false,
    throwable: Throwable? = null, error: Throwable? = null
) = (source ?: Unit).logError(message, tag, enable || frontSign, e ?: throwable ?: error, report)

/**
 * Passes ASSERT as the priority to Log.println instead of calling Log.wtf, so the line is written
 * like any other logcat line.
 */
fun Any.logWtf(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (enable) writeLog(Log.ASSERT, this, tag, content, e)
}

/**
 * Discards its arguments and writes nothing.
 */
fun logNoop(msg: String, tag: String? = null) {}

/**
 * The String receiver is passed as the message; JvmName keeps this apart from the two-String
 * top-level function on the JVM.
 */
@JvmName("logNoopOf")
fun String.logNoop(tag: String? = null) = logNoop(this, tag)

/**
 * Exceptions are always written. A Throwable receiver with no throwable given is itself the cause.
 */
fun Any.logException(
    message: String, tag: String? = null, report: Boolean = false, throwable: Throwable? = null,
    tr: Throwable? = null, e: Throwable? = null, error: Throwable? = null,
    isReport: Boolean = false, important: Boolean = false
) = writeLog(Log.ERROR, this, tag, message, throwable ?: tr ?: e ?: error ?: this as? Throwable)

/**
 * Passed by position, force fills the receiver form's report parameter and throwable fills its
 * throwable parameter.
 */
fun logException(
    source: Any?, msg: String, tag: String? = null, force: Boolean = false, throwable: Throwable? = null
) = (source ?: Unit).logException(msg, tag, force, throwable)

/**
 * important or forceLogcat raises the line from VERBOSE to DEBUG; the line is written in both
 * cases.
 */
fun Any.logTrace(message: String, tag: String? = null, important: Boolean = false, forceLogcat: Boolean = false) =
    writeLog(if (important || forceLogcat) Log.DEBUG else Log.VERBOSE, this, tag, message, null)

fun logTrace(source: Any?, message: String) = (source ?: Unit).logTrace(message)

/**
 * Always written at VERBOSE under the default tag.
 */
fun Any.logLifecycle(message: String) = writeLog(Log.VERBOSE, this, null, message, null)

/**
 * A String receiver called without a message is itself the message.
 */
fun Any.logMessage(
    message: String? = null, tag: String? = null, isRemoteLog: Boolean = false,
    throwable: Throwable? = null, isError: Boolean = false
) {
    // A throwable alone is enough for ERROR: logMessage("x", throwable = e) writes at ERROR even
    // though isError is false.
    val priority = if (isError || isRemoteLog || throwable != null) Log.ERROR else Log.INFO
    // With no message the source goes in as null, so "hello".logMessage() writes just hello with
    // no class prefix; any other receiver is written through its toString.
    if (message == null) writeLog(priority, null, tag, this.toString(), throwable)
    else writeLog(priority, this, tag, message, throwable)
}

/**
 * Follows the same null-message rule as logMessage, but always writes at ERROR with tr attached.
 */
fun Any.logFailure(message: String? = null, tag: String? = null, report: Boolean = false, tr: Throwable? = null) {
    if (message == null) writeLog(Log.ERROR, null, tag, this.toString(), tr)
    else writeLog(Log.ERROR, this, tag, message, tr)
}

fun Any.logE(
    message: String, tag: String? = null, report: Boolean = false, force: Boolean = false,
    throwable: Throwable? = null
) = writeLog(Log.ERROR, this, tag, message, throwable)

/**
 * Always written at DEBUG with no throwable.
 */
fun Any.logD(message: String, tag: String? = null) = writeLog(Log.DEBUG, this, tag, message, null)

/*
 * The same functions with the message built by a lambda, only when the line is written. The
 * debug, info, warn and error ones stay silent unless force is set, like their forms above.
 */
fun Any.d(tag: String, throwable: Throwable? = null, message: () -> String) =
    writeLog(Log.DEBUG, this, tag, message(), throwable)

/**
 * Evaluates message and writes at DEBUG on every call; the logE, log and printLog lambda forms
 * below do the same at their own priority.
 */
fun Any.logD(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) =
    writeLog(Log.DEBUG, this, tag, message(), throwable)

fun Any.logE(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) =
    writeLog(Log.ERROR, this, tag, message(), throwable)

fun Any.log(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) =
    writeLog(Log.DEBUG, this, tag, message(), throwable)

fun Any.printLog(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) =
    writeLog(Log.DEBUG, this, tag, message(), throwable)

/**
 * With force false the lambda is never invoked.
 */
fun Any.logDebug(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) {
    if (force) writeLog(Log.DEBUG, this, tag, message(), throwable)
}

fun Any.logInfo(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) {
    if (force) writeLog(Log.INFO, this, tag, message(), throwable)
}

fun Any.logWarn(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) {
    if (force) writeLog(Log.WARN, this, tag, message(), throwable)
}

fun Any.logError(tag: String? = null, force: Boolean = false, throwable: Throwable? = null, message: () -> String) {
    if (force) writeLog(Log.ERROR, this, tag, message(), throwable)
}

/**
 * Always written at DEBUG, with e attached when it is given.
 */
fun Any.log(message: String, tag: String? = null, e: Throwable? = null) =
    writeLog(Log.DEBUG, this, tag, message, e)

/**
 * force or a throwable turns DEBUG into ERROR; for example, logTagged("x", throwable = e) writes
 * at ERROR with the stack trace.
 */
fun Any.logTagged(message: String, tag: String? = null, force: Boolean = false, throwable: Throwable? = null) =
    writeLog(if (force || throwable != null) Log.ERROR else Log.DEBUG, this, tag, message, throwable)

fun Any.logWarning(message: String, tag: String? = null) = writeLog(Log.WARN, this, tag, message, null)

/**
 * Always written at ERROR under the default tag, with no throwable.
 */
fun Any.logUnreachable(message: String) = writeLog(Log.ERROR, this, null, message, null)

fun Any.debugLog(message: String, tag: String? = null) = writeLog(Log.DEBUG, this, tag, message, null)

fun Any.printLog(message: String, tag: String? = null) = writeLog(Log.DEBUG, this, tag, message, null)

/**
 * Forwards to the two-argument printLog, which always writes at DEBUG; a null source becomes Unit
 * and gets no prefix.
 */
fun printLog(source: Any?, message: String, tag: String? = null, enable: Boolean = false) =
    (source ?: Unit).printLog(message, tag)

/**
 * Writes one line to logcat; with a source, the line starts with its runtime class name.
 */
internal fun writeLog(priority: Int, source: Any?, tag: String?, message: String?, tr: Throwable?) {
    // Both null and Unit mean no source, which is how the source-first forms pass a missing one; a
    // null message becomes the text null through toString.
    val text = if (source == null || source == Unit) message.toString() else "[${source.javaClass.name}] $message"
    // A null tag falls back to the fixed default tag. A stack trace, when there is one, follows on
    // the next lines, all under one priority.
    Log.println(priority, tag ?: "naiyou_tag", if (tr == null) text else text + '\n' + Log.getStackTraceString(tr))
}

/**
 * Reads the whole stream as one UTF-8 string and closes the stream in finally, even when reading
 * throws.
 */
fun InputStream.readText(): String {
    return try {
        // The \\A delimiter matches only at the start of input, so the single token returned by
        // next() is the whole rest of the stream.
        Scanner(this, "UTF-8").useDelimiter("\\A").run {
            // An empty stream has no token, so the result is the empty string.
            if (hasNext()) next() else ""
        }
    } finally {
        close()
    }
}

/**
 * Resolves the color against this context's theme, so color state lists that use theme attributes
 * pick up the current theme.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes id: Int) = ResourcesCompat.getColor(resources, id, theme)

/**
 * Returns pixels as a Float, already scaled by the context's display metrics.
 */
fun Context.getDimensionPx(@DimenRes id: Int) = resources.getDimension(id)
/**
 * Truncates toward zero instead of rounding like Resources.getDimensionPixelSize; for example,
 * 10.7f becomes 10.
 */
fun Context.getDimensionPixelSize(@DimenRes id: Int) = getDimensionPx(id).toInt()

/**
 * COMPLEX_UNIT_PX returns the value unchanged, so this gives back its input.
 */
fun toPx(px: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, Resources.getSystem().displayMetrics)
/**
 * Scales by the system display density; for example, 16f at density 2.0 gives 32f.
 */
fun dpToPx(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
/**
 * Truncates: 3 dp at density 1.5 is 4.5 and returns 4.
 */
fun dpToPxInt(dp: Int) = dpToPx(dp.toFloat()).toInt()

/**
 * Divides by density without rounding, so 45f px at density 1.5 gives 30f.
 */
fun pxToDp(px: Float) = px / Resources.getSystem().displayMetrics.density
/**
 * Adding 0.5 before truncating rounds non-negative input to the nearest value: 10 px at density
 * 3.0 is 3.33 and gives 3, while 11 px is 3.67 and gives 4.
 */
fun pxToDpInt(px: Int) = (px / Resources.getSystem().displayMetrics.density + 0.5).toInt()

/**
 * SP scaling includes the user's font scale, so the result can differ from dpToPx for the same
 * number.
 */
fun spToPx(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
/**
 * Truncates the Float result toward zero.
 */
fun spToPxInt(sp: Int) = spToPx(sp.toFloat()).toInt()

/**
 * Can return null, because ResourcesCompat.getDrawable is nullable.
 */
fun Context.getDrawableCompat(@DrawableRes id: Int) = ResourcesCompat.getDrawable(resources, id, theme)

/*
 * The same conversions in the other forms callers use: an Int in gives an Int out, a Float in
 * gives a Float out.
 */
@JvmName("dpToPxOf")
fun Float.dpToPx(): Float = dpToPx(this)
/**
 * The property forms let callers write 8f.dpToPx without parentheses.
 */
val Float.dpToPx: Float get() = dpToPx(this)
/**
 * This Int overload shares the top-level name, and the argument type picks between Int and Float
 * results.
 */
fun dpToPx(dp: Int): Int = dpToPxInt(dp)
@JvmName("dpToPxIntOf")
fun Int.dpToPx(): Int = dpToPxInt(this)
@JvmName("dpToPxIntOfInt")
fun Int.dpToPxInt(): Int = dpToPxInt(this)
val Int.dpToPxInt: Int get() = dpToPxInt(this)
fun Float.dpToPxF(): Float = dpToPx(this)
fun dp2px(dp: Int): Int = dpToPxInt(dp)
fun dpf(dp: Float): Float = dpToPx(dp)
val Float.dpFloat: Float get() = dpToPx(this)
/**
 * Int.dp truncates: 3.dp at density 1.5 gives 4, while 3f.dp gives 4.5f.
 */
val Int.dp: Int get() = dpToPxInt(this)
val Float.dp: Float get() = dpToPx(this)
fun dp(dp: Float): Float = dpToPx(dp)
fun dp(dp: Int): Int = dpToPxInt(dp)
/**
 * Float.px converts from dp, the same as Float.dp.
 */
val Float.px: Float get() = dpToPx(this)
@JvmName("spToPxOf")
fun Float.spToPx(): Float = spToPx(this)
val Float.spToPx: Float get() = spToPx(this)
/**
 * Float.sp scales with the font-scaled density like spToPx.
 */
val Float.sp: Float get() = spToPx(this)
@JvmName("spToPxIntOf")
fun Int.spToPxInt(): Int = spToPxInt(this)
@JvmName("pxToDpOf")
fun Float.pxToDp(): Float = pxToDp(this)
@JvmName("pxToDpIntOf")
fun Int.pxToDpInt(): Int = pxToDpInt(this)
/**
 * Int.toPx returns the same number after a round trip through Float.
 */
val Int.toPx: Int get() = toPx(toFloat()).toInt()
@JvmName("toPxOf")
fun Float.toPx(): Float = toPx(this)

/**
 * These are short names for the Context resource lookups above.
 */
fun Context.color(@ColorRes id: Int) = getColorCompat(id)
fun Context.dimen(@DimenRes id: Int) = getDimensionPx(id)
fun Context.drawableCompat(@DrawableRes id: Int) = getDrawableCompat(id)
/**
 * The context-first top-level forms carry JvmName because otherwise they would compile to the same
 * static signature as the extensions they call.
 */
@JvmName("drawableCompatOf")
fun drawableCompat(context: Context, @DrawableRes id: Int) = context.getDrawableCompat(id)
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int) = context.getColorCompat(id)
@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes id: Int) = context.getDrawableCompat(id)
@JvmName("getDimensionPixelSizeOf")
fun getDimensionPixelSize(context: Context, @DimenRes id: Int) = context.getDimensionPixelSize(id)

/**
 * Member functions win over extensions, so this inner call is Bitmap's own recycle, not a
 * recursion. Returns null if recycling throws. (Named recycle, this extension was shadowed by the
 * member and never ran.)
 */
fun Bitmap.recycleSafely(): Unit? {
    return try {
        // A bitmap that is already recycled or has zero width or height is skipped, and the call
        // still returns Unit.
        if (!isRecycled && width > 0 && height > 0) {
            recycle()
        }
        Unit
    } catch (ignored: Throwable) {
        null
    }
}

/**
 * A null bitmap gives null, the same result as a recycle that throws.
 */
fun recycle(bitmap: Bitmap?) = bitmap?.recycleSafely()
fun Bitmap.recycleSafe() = recycleSafely()
fun Bitmap.safeRecycle() = recycleSafely()
fun Bitmap.releaseBitmap() = recycleSafely()

/**
 * Asks for the permissions once: onGranted when all are granted, else onDenied with the granted
 * and the denied ones.
 */
fun FragmentActivity.requestPermissions(
    vararg permissions: String,
    onGranted: () -> Unit = {},
    onDenied: (List<String>, List<String>) -> Unit = { _, _ -> }
) {
    // PermissionX.init takes this activity, and the lambda receives the result once the request
    // finishes.
    PermissionX.init(this)
        .permissions(*permissions)
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) onGranted() else onDenied(grantedList, deniedList)
        }
}

// Retries the still denied permissions after a delay until [times] runs out.
fun FragmentActivity.requirePermission(
    permissions: Array<String>,
    times: Int = 1,
    onSuccess: (() -> Unit)? = null,
    onFailure: ((String, List<String>) -> Unit)? = null,
    requireDelay: Long = if (times <= 1) 0L else 1000L
) {
    // times counts the request rounds left; at zero or below, failure is reported with this
    // round's permissions and no request is made. With the default times of 1 the delay is 0.
    if (times <= 0) {
        onFailure?.invoke("can't fetch the permissions: ${permissions.contentToString()}", permissions.asList())
        return
    }
	
    PermissionX.init(this)
        .permissions(*permissions)
        .request { all, grantResult, deniedResults ->
            lifecycleScope.launch {
                // Runs inside lifecycleScope so that the delay below can suspend; the coroutine is
                // cancelled when the activity is destroyed, and any retry goes with it.
                if (all) {
                    onSuccess?.invoke()
                } else {
                    // If any denied permission has no rationale to show, failure is reported
                    // with the full list and no retry follows.
                    for (i in deniedResults) {
                        // shouldShowRequestPermissionRationale is false once the user has chosen
                        // not to be asked again, so another request would show no dialog.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this@requirePermission, i
                            )
                        ) {
                            onFailure?.invoke("denied and show no more", permissions.asList())
                            return@launch
                        }
                    }
                    // For example, times = 3 with the default delay waits 1000 ms between rounds
                    // and makes at most three rounds.
                    delay(requireDelay)
                    // Only the permissions still denied are requested again, so failure reports
                    // from later rounds list just those.
                    requirePermission(
                        deniedResults.toTypedArray(), times - 1, onSuccess, onFailure, requireDelay
                    )
                }
            }
        }
}

/**
 * GONE removes the view from layout, unlike INVISIBLE, which keeps its space; a null view is
 * ignored.
 */
fun hide(v: View?) {
    v?.visibility = View.GONE
}

/**
 * JvmName keeps the receiver form apart from hide(View?) on the JVM.
 */
@JvmName("hideThis")
fun View.hide() = hide(this)
fun hideView(v: View?) = hide(v)
fun View.gone() = hide(this)
fun View.visible() {
    visibility = View.VISIBLE
}
fun View.show() = visible()
fun View.makeVisible() = visible()
fun View.highlight() = visible()
/**
 * Restores VISIBLE and ignores a null view.
 */
fun resetView(v: View?) {
    v?.visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its space in layout.
 */
fun makeInvisible(v: View?) {
    v?.visibility = View.INVISIBLE
}

@JvmName("makeInvisibleThis")
fun View.makeInvisible() = makeInvisible(this)

/**
 * Any value except true, including null and false, sets GONE; for example, setVisible(v, null)
 * hides v.
 */
fun setVisible(v: View?, visible: Boolean? = true) {
    if (visible == true) {
        v?.visibility = View.VISIBLE
    } else v?.visibility = View.GONE
}

@JvmName("setVisibleThis")
fun View.setVisible(visible: Boolean? = true) = setVisible(this, visible)

/**
 * The outline is rebuilt from the view's current size whenever it is requested, so the rounding
 * follows a resize.
 */
fun View.setRoundOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null) return
            outline?.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipToOutline the outline only shapes the shadow; with it, the drawn content is
    // clipped to the rounded rectangle.
    clipToOutline = true
}

@JvmName("setRoundOutlineOf")
fun setRoundOutline(view: View, radius: Float) = view.setRoundOutline(radius)
fun View.setRoundRadius(radius: Float) = setRoundOutline(radius)

fun MyWidgetsView.resetAdapter() = clearAdapter()

fun View.setLayerBackground(bgDrawable: Drawable) {
    // A software layer makes this view draw through a software bitmap instead of a hardware layer;
    // it is set before the background is applied.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, bgDrawable)
}

@JvmName("setLayerBackgroundOf")
fun setLayerBackground(view: View, bgDrawable: Drawable) = view.setLayerBackground(bgDrawable)

fun <T> MutableList<T>.swapItems(first: Int, second: Int) {
    // Swaps in one expression: this[second] is read first, the also block then copies this[first]
    // into second, and the value read lands at first; an index out of range throws.
    this[first] = this[second].also { this[second] = this[first] }
}

/**
 * "" when the object can't be serialized.
 */
fun Any?.toJson(type: Type? = this?.javaClass): String = JsonUtils.toJsonType(this, type).orEmpty()

/**
 * Takes the same JsonUtils route as toJsonString, but maps a null result to the empty string.
 */
fun Any.toJson(): String = JsonUtils.toJson(this).orEmpty()

/**
 * Null when the object can't be serialized.
 */
fun Any.toJsonString(): String? = JsonUtils.toJson(this)

/**
 * Both a null input and a value JsonUtils can't serialize give the text null.
 */
fun toLogString(any: Any?): String = any?.let { JsonUtils.toJson(it) } ?: "null"

/**
 * reified lets as? check the real class at runtime; for a generic T, only the erased class is
 * checked.
 */
inline fun <reified T> Any?.castOrNull(): T? = this as? T

/**
 * For values read on one thread only: no locking.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Same as unsafeLazy: no locking.
 */
fun <T> fastLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Runs block through ThreadUtils2.runOnMainSync and returns whatever that call returns.
 */
fun <T> runOnMainSync(block: () -> T): T = ThreadUtils2.runOnMainSync(block)

/**
 * Builds the properties in a fresh JSONObject and forwards to trackEvent; trackWith below does the
 * same.
 */
fun DTracker.track(context: Context, eventName: String, propsBlock: JSONObject.() -> Unit) =
    trackEvent(context, eventName, null, propsBlock)

fun DTracker.trackWith(context: Context, eventName: String, propsBlock: JSONObject.() -> Unit) =
    trackEvent(context, eventName, null, propsBlock)

fun DTracker.trackEvent(
    context: Context,
    eventName: String,
    params: JSONObject? = null,
    propsBlock: JSONObject.() -> Unit
) {
    // A params object that is passed in is filled in place, so the block's entries land in the
    // caller's own JSONObject.
    val jsonObject = params ?: JSONObject()
    propsBlock.invoke(jsonObject)
    // A three-argument track with a JSONObject can't match the block-taking extension above, so
    // this call goes to DTracker's own track.
    track(context, eventName, jsonObject)
}

@ColorInt
fun withAlpha(@ColorInt color: Int, fraction: Float): Int {
    // A fraction of 1 or more returns the color unchanged, so alpha is never raised.
    if (fraction >= 1) return color
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    // Scales the existing alpha instead of replacing it, truncating the result: alpha 128 with
    // fraction 0.5 gives 64.
    val newAlpha = (alpha * fraction).toInt()
    return Color.argb(newAlpha, red, green, blue)
}

@ColorInt
@JvmName("withAlphaOf")
fun Int.withAlpha(fraction: Float): Int = withAlpha(this, fraction)

@ColorInt
@JvmName("parseColorOrNullOf")
fun String?.parseColorOrNull(): Int? = parseColorOrNull(this)

@ColorInt
fun String?.toColorOrNull(): Int? = parseColorOrNull(this)

@ColorInt
fun parseColorOrNull(colorString: String?): Int? = runCatching {
    // Throwing here lets null input reach the same null result as a failed parse.
    if (colorString == null) throw NullPointerException("colorString is null")
    // A missing leading # is added, so "FF0000" and "#FF0000" parse the same; empty or invalid
    // text throws, and runCatching turns that into null.
    if (colorString.getOrNull(0) == '#') Color.parseColor(colorString)
    else Color.parseColor("#$colorString")
}.getOrNull()

@ColorInt
fun blendColor(@ColorInt from: Int, @ColorInt to: Int, fraction: Float): Int {
	// Interpolates each channel linearly, then truncates: fraction 0 gives from and 1 gives to;
	// for example, red going from 0 to 200 at 0.25 gives 50.
	val alpha = Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction
	val red = Color.red(from) + (Color.red(to) - Color.red(from)) * fraction
	val green = Color.green(from) + (Color.green(to) - Color.green(from)) * fraction
	val blue = Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction
	return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
}

/**
 * PUBLICATION lets several threads run initializer at once, but the first value stored is the one
 * every caller gets.
 */
fun <T> lazyPublished(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
}
