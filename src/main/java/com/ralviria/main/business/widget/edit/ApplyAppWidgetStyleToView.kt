/*
 * Renders an app widget style into the edit screen's widget image and, for four super widget style
 * types, also configures the live preview. The widget bitmap comes from WidgetImageRenderer, with
 * a fixed image used when rendering yields nothing. Each super widget branch sizes and colours one
 * clock, swaps the preview wallpaper, highlights one row and picks an optional frame array. That
 * array then drives a FrameAnimation on the preview's root frame.
 */
package com.ralviria.main.business.widget.edit

import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.FrameAnimation
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.highlight

internal suspend fun applyAppWidgetStyleToView(
    style: AppWidgetStyle?,
    imgAppWidget: ImageFilterView,
    activity: WidgetEditActivity,
    widgetSize: AppWidget.Size
) {
    // A null style leaves both the widget image and the preview untouched.
    if (style == null) return

    // render widget image
    imgAppWidget.apply {
        round = dpToPx(20F)

        // A null bitmap falls back to a fixed image resource, so the image view never keeps a
        // stale render.
        val bitmap = WidgetImageRenderer.renderBitmap(activity, style, widgetSize)
        if (bitmap != null) {
            setImageBitmap(bitmap)
        } else {
            setImageResource(2131100439)
        }
    }

    // display widget preview for super app widget
    val previewRoot = activity.previewBinding.root
    val previewWallpaper = activity.previewBinding.imgWallpaper
    val superWidgetRootFrame = previewRoot.findViewById<ImageView>(R.id.super_widget_root_frame)
    val beiLeDong = previewRoot.findViewById<LinearLayout>(R.id.bei_le_dong)
    val liRuTong = previewRoot.findViewById<LinearLayout>(R.id.li_ru_tong)
    val guoShangMao = previewRoot.findViewById<LinearLayout>(R.id.guo_shang_mao)
    val qingTing = previewRoot.findViewById<LinearLayout>(R.id.qing_ting)

    // frame animation array resource; the penguin style has none
    val animRes: Int? =
        when (style) {
            is SuperWidgetGirl -> {
                val tvAmPm = previewRoot.findViewById<TextClock>(R.id.tvAmPm1)
                val textSize = style.clockTextSize ?: 0
                // The clock size is scaled by the ratio of (screen width minus 45 dp) to 375 dp.
                // For example, if dpToPx(375f) is 1125 and the adjusted width is 945, a size of 20
                // becomes 16.8. A missing size gives 0.
                tvAmPm.textSize = textSize / dpToPx(375f) * (getScreenWidth(activity) - dpToPxInt(45))
                style.clockTextColor?.also { tvAmPm.setTextColor(it) }
                // The wallpaper is replaced only when the style carries a super widget image, and
                // its wallpaperImg string is parsed as a URI.
                style.superWidgetImage?.also { previewWallpaper.setImageURI(Uri.parse(it.wallpaperImg)) }
                beiLeDong.highlight()
                2130903042
            }
            is SuperWidgetUniverse -> {
                val tvAmPm = previewRoot.findViewById<TextClock>(R.id.textClock4)
                val textSize = style.clockTextSize ?: 0
                tvAmPm.textSize = textSize / dpToPx(375f) * (getScreenWidth(activity) - dpToPxInt(45))
                style.clockTextColor?.also { tvAmPm.setTextColor(it) }
                style.superWidgetImage?.also { previewWallpaper.setImageURI(Uri.parse(it.wallpaperImg)) }
                qingTing.highlight()
                2130903043
            }
            is SuperWidgetRabbit -> {
                val tvAmPm = previewRoot.findViewById<TextClock>(R.id.textClock3)
                val textSize = style.clockTextSize ?: 0
                tvAmPm.textSize = textSize / dpToPx(375f) * (getScreenWidth(activity) - dpToPxInt(45))
                style.clockTextColor?.also { tvAmPm.setTextColor(it) }
                style.superWidgetImage?.also { previewWallpaper.setImageURI(Uri.parse(it.wallpaperImg)) }
                guoShangMao.highlight()
                2130903041
            }
            is SuperWidgetPenguin -> {
                val tvAmPm = previewRoot.findViewById<TextClock>(R.id.textClock)
                val textSize = style.clockTextSize ?: 0
                tvAmPm.textSize = textSize / dpToPx(375f) * (getScreenWidth(activity) - dpToPxInt(45))
                style.clockTextColor?.also { tvAmPm.setTextColor(it) }
                style.superWidgetImage?.also { previewWallpaper.setImageURI(Uri.parse(it.wallpaperImg)) }
                liRuTong.highlight()
                // The penguin branch still styles its clock and wallpaper but starts no animation.
                null
            }
            else -> null
        }
    // Styles that are not one of the four super widget types also reach here with null, so only
    // girl, universe and rabbit styles animate.
    if (animRes != null) {
        // The animation is bound to the activity lifecycle and plays the chosen frame array at 33
        // fps, with frames sized to 250 dp, in the root frame image view.
        FrameAnimation()
            .bindLifecycle(activity.lifecycle)
            .setFrameArrayRes(animRes)
            .setFps(33)
            .setFrameSize(dpToPxInt(250))
            .setImageView(superWidgetRootFrame)
            .start()
    }
}
