/*
 * Binds XML attributes to text colour, font, alignment and size on `TextView` and
 * `HorizontalCalendarView` through data-binding adapters, and composites two colours for the
 * blended text colour. Each pair of attributes such as `textColor`/`textColorTint` is resolved
 * with the tint first and the plain value as fallback, and a null result leaves the view's current
 * setting untouched. `bindTextColor` hands the chosen colour and the blend colour to
 * `blendColors`, which runs `blendChannel` once per RGB channel and packs the result into an ARGB
 * int.
 */
package com.ralviria.main.view.binding

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.widget.sp.HorizontalCalendarView

@Suppress("UNUSED")
object TextViewBindingAdapters {
    @Suppress("SameReturnValue")
    @JvmStatic
    @BindingAdapter(
        value = ["textColor", "textColorTint", "subTextColor", "subTextColorTint"],
        requireAll = false
    )
    fun bindCalendarTextColors(
        calendarView: HorizontalCalendarView,
        @ColorInt textColor: Int? = null,
        @ColorInt textColorTint: Int? = null,
        @ColorInt subTextColor: Int? = null,
        @ColorInt subTextColorTint: Int? = null
    ) {
        // With neither attribute set, the calendar keeps its current colour. For the sub colour,
        // the `return` ends the adapter and leaves `subTextColor` unchanged.
        calendarView.textColor = textColorTint ?: textColor ?: calendarView.textColor
        calendarView.subTextColor = subTextColorTint ?: subTextColor ?: return
    }

    @Suppress("SameReturnValue")
    @JvmStatic
    @BindingAdapter(
        value = ["textFont", "textFontTint"],
        requireAll = false
    )
    fun bindCalendarFont(
        calendarView: HorizontalCalendarView,
        textFont: String?,
        textFontTint: String?
    ) {
        // A tint font name wins over the plain one, and when both are null the font name is not
        // touched.
        calendarView.fontName = textFontTint ?: textFont ?: return
    }

    @JvmStatic
    @BindingAdapter(value = ["textAlign"])
    fun bindTextAlign(textView: TextView, textAlign: Int?) {
        if (textAlign != null) {
            // Only the values 1 and 4 have their own mapping (1 to text end, 4 to center); every
            // other int falls back to text start.
            textView.textAlignment = when (textAlign) {
                1 -> View.TEXT_ALIGNMENT_TEXT_END
                4 -> View.TEXT_ALIGNMENT_CENTER
                else -> View.TEXT_ALIGNMENT_TEXT_START
            }
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["textColor", "textColorTint", "textColorBlend"],
        requireAll = false
    )
    fun bindTextColor(
        textView: TextView,
        @ColorInt textColor: Int? = null,
        @ColorInt textColorTint: Int? = null,
        @ColorInt textColorBlend: Int? = null
    ) {
        val colorInt = textColorTint ?: textColor ?: return
        // If blending throws, `runCatching` turns it into null and the unblended colour is used
        // instead.
        textView.setTextColor(textColorBlend?.let {
            runCatching { blendColors(colorInt, it) }.getOrNull()
        } ?: colorInt)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["textFont", "textFontTint"],
        requireAll = false
    )
    fun bindTextFont(
        textView: TextView,
        textFont: String? = null,
        textFontTint: String? = null
    ) {
        val assetsFileName = textFontTint ?: textFont ?: return
        textView.typeface = TypefaceUtils.resolveTypeface(
            textView.context.assets,
            assetsFileName
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["textSize"])
    fun bindTextSize(textView: TextView, textSize: Int?) {
        if (textSize != null) {
            // The `TextView.textSize` setter takes the number as SP, so 14 becomes 14sp.
            textView.textSize = textSize * 1f
        }
    }

    @JvmStatic
    fun applyTextStyle(
        textColor: Int?,
        textFont: String?,
        vararg textViews: TextView
    ) {
        // With an empty vararg nothing happens, and a null colour or font skips only that one step
        // for each view.
        for (textView in textViews) {
            textColor?.let { textView.setTextColor(textColor) }
            val assets = textView.context.assets
            textFont?.let {
                textView.typeface = TypefaceUtils.resolveTypeface(assets, it)
            }
        }
    }

    // Source-over compositing of one colour channel of tC (alpha f2) onto bC (alpha f1)
    @JvmStatic
    fun blendChannel(f1: Float, f2: Float, bC: Float, tC: Float): Float {
        val f3 = (bC * f1) * (1f - f2) + (tC * f2)
        val f5 = f1 + f2 - (f1 * f2)
        // When both alphas are 0 the divisor `f5` is 0 and so is `f3`, which makes the float
        // result NaN.
        return f3 / f5
    }

    @ColorInt
    @JvmStatic
    fun blendColors(@ColorInt bC: Int, @ColorInt tC: Int): Int {
        // Equal opaque colours are returned as they are, skipping the float round trip.
        if (bC == tC && Color.alpha(bC) == 255) return bC
        // Example: opaque red under blue with alpha 128 gives bf = 1, tf ≈ 0.502 and oaF = 1. Red
        // becomes (1·1·0.498 + 0)/1 ≈ 0.498, which is 127, and blue becomes 0.502, which is 128.
        val bf = Color.alpha(bC) / 255f
        val tf = Color.alpha(tC) / 255f
        val oaF = tf + bf - (tf * bf)
        val erF = blendChannel(bf, tf, Color.red(bC) / 255f, Color.red(tC) / 255f)
        val egF = blendChannel(bf, tf, Color.green(bC) / 255f, Color.green(tC) / 255f)
        val ebF = blendChannel(bf, tf, Color.blue(bC) / 255f, Color.blue(tC) / 255f)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Color.argb(oaF, erF, egF, ebF)
        } else {
            (255.0f * oaF + 0.5f).toInt() shl 24 or
                    ((255.0f * erF + 0.5f).toInt() shl 16) or
                    ((255.0f * egF + 0.5f).toInt() shl 8) or
                    (255.0f * ebF + 0.5f).toInt()
        }
    }
}
