@file:JvmName("KtxKt")

package com.ralviria.main.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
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
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Scanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import permission.PermissionRequester

/**
 * Later pairs with a duplicate key overwrite earlier ones; a null value leaves the key absent.
 */
fun jsonOf(vararg pairs: Pair<String, *>) = JSONObject().apply {
    pairs.forEach {
        put(it.first, it.second)
    }
}

/**
 * Silent unless enable is true; the message is prefixed with the runtime class name.
 */
fun Any.logDebug(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.d(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.d(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun Any.logInfo(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.i(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.i(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun Any.logVerbose(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.v(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.v(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun Any.logWarn(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.w(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.w(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun Any.logError(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.e(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.e(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun Any.logWtf(content: String, tag: String? = null, enable: Boolean = false, e: Throwable? = null) {
    if (!enable) return
    if (e != null) android.util.Log.wtf(tag ?: "naiyou_tag", "[${javaClass.name}] $content", e)
    else android.util.Log.wtf(tag ?: "naiyou_tag", "[${javaClass.name}] $content")
}

fun logNoop(msg: String, tag: String? = null) {}

fun InputStream.readText(): String {
    return try {
        // The "\\A" delimiter matches only at input start, so next() yields the whole stream; an
        // empty stream gives "".
        Scanner(this, "UTF-8").useDelimiter("\\A").run {
            if (hasNext()) next() else ""
        }
    } finally {
        // The stream is closed even when reading throws.
        close()
    }
}

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int) = ResourcesCompat.getColor(resources, id, theme)

fun Context.getDimensionPx(@DimenRes id: Int) = resources.getDimension(id)
/**
 * Truncates toward zero, e.g. 10.7 px becomes 10.
 */
fun Context.getDimensionPixelSize(@DimenRes id: Int) = getDimensionPx(id).toInt()

/**
 * Uses the system display metrics, not those of any Context.
 */
fun toPx(px: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, Resources.getSystem().displayMetrics)
fun dpToPx(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
fun dpToPxInt(dp: Int) = dpToPx(dp.toFloat()).toInt()

fun pxToDp(px: Float) = (px / Resources.getSystem().displayMetrics.density + 0.5).toFloat()
/**
 * Adding 0.5 before truncation rounds positive values: 100 px at density 3 gives 33.83, so 33.
 */
fun pxToDpInt(px: Int) = (px / Resources.getSystem().displayMetrics.density + 0.5).toInt()

fun spToPx(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
fun spToPxInt(sp: Int) = spToPx(sp.toFloat()).toInt()

fun Context.getDrawableCompat(@DrawableRes id: Int) = ResourcesCompat.getDrawable(resources, id, theme)

/**
 * Member functions win over extensions, so this inner call is Bitmap's own recycle, not a
 * recursion. Returns null if recycling throws.
 */
fun Bitmap.recycle(): Unit? {
    return try {
        if (!isRecycled && width > 0 && height > 0) {
            recycle()
        }
        Unit
    } catch (ignored: Throwable) {
        null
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
    // Reached when no attempts are left; the whole requested list is reported as failed.
    if (times <= 0) {
        onFailure?.invoke("can't fetch the permissions: $permissions", permissions.asList())
        return
    }
	
    // Only the still denied permissions are passed to the next attempt, with times reduced by one.
    PermissionRequester.init(this)
        .permissions(*permissions)
        .request { all, grantResult, deniedResults ->
            lifecycleScope.launch {
                if (all) {
                    onSuccess?.invoke()
                } else {
                    // If any requested permission has no rationale to show, failure is reported
                    // with the full list and no retry follows.
                    for (i in permissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this@requirePermission, i
                            )
                        ) {
                            onFailure?.invoke("denied and show no more", permissions.asList())
                            return@launch
                        }
                    }
                    delay(requireDelay)
                    requirePermission(
                        deniedResults.toTypedArray(), times - 1, onSuccess, onFailure, requireDelay
                    )
                }
            }
        }
}

fun hide(v: View?) {
    v?.visibility = View.GONE
}

fun makeInvisible(v: View?) {
    v?.visibility = View.INVISIBLE
}

/**
 * A null visible hides the view like false.
 */
fun setVisible(v: View?, visible: Boolean? = true) {
    if (visible == true) {
        v?.visibility = View.VISIBLE
    } else v?.visibility = View.GONE
}

fun View.setRoundOutline(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null) return
            outline?.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipping, the outline only shapes the shadow and the content stays square.
    clipToOutline = true
}

fun View.setLayerBackground(bgDrawable: Drawable) {
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, bgDrawable)
}

fun <T> MutableList<T>.swapItems(first: Int, second: Int) {
    // The right side reads this[second], then also stores the old this[first] there, then the read
    // value goes to first: [a, b] becomes [b, a].
    this[first] = this[second].also { this[second] = this[first] }
}

fun Any?.toJson(type: Type? = this?.javaClass): String = JsonUtils.toJsonType(this, type)

fun Any.toJson(): String = JsonUtils.toJson(this)

fun DTracker.trackEvent(
    context: Context,
    eventName: String,
    params: JSONObject? = null,
    propsBlock: JSONObject.() -> Unit
) {
    // A passed params object is filled in place, so the caller sees the added props.
    val jsonObject = params ?: JSONObject()
    propsBlock.invoke(jsonObject)
    track(context, eventName, jsonObject)
}

@ColorInt
fun withAlpha(@ColorInt color: Int, fraction: Float): Int {
    // Scales the existing alpha rather than replacing it: alpha 128 with fraction 0.5 gives 64.
    if (fraction >= 1) return color
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    val newAlpha = (alpha * fraction).toInt()
    return Color.argb(newAlpha, red, green, blue)
}

@ColorInt
fun parseColorOrNull(colorString: String?): Int? = runCatching {
    if (colorString == null) throw NullPointerException("colorString is null")
    // A missing '#' is added, so "FF0000" parses like "#FF0000"; null or unparsable input yields
    // null.
    if (colorString.getOrNull(0) == '#') Color.parseColor(colorString)
    else Color.parseColor("#$colorString")
}.getOrNull()

@ColorInt
fun blendColor(@ColorInt from: Int, @ColorInt to: Int, fraction: Float): Int {
	// Fraction 0 gives from, 1 gives to; each channel is truncated, e.g. red 0 to 255 at 0.5 gives
	// 127.
	val alpha = Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction
	val red = Color.red(from) + (Color.red(to) - Color.red(from)) * fraction
	val green = Color.green(from) + (Color.green(to) - Color.green(from)) * fraction
	val blue = Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction
	return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
}

fun <T> lazyPublished(initializer: () -> T): Lazy<T> {
    // The initializer may run on several threads at once; the first published result is kept.
    return lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
}
