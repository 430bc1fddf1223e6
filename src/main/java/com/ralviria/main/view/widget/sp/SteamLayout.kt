/*
 * Renders a fixed-size super widget for a SuperWidgetStyleV2 whose layout type is Steam, keeping
 * its state in a data-binding object. applyStyle copies the style, its album and calendar
 * sub-widgets, the main and word images and the first two jump apps into the binding. It also
 * loads the background and wallpaper. previewStyle reads those binding fields back to apply text
 * styles, images, battery state and app names, and it returns early until applyStyle has stored a
 * style. Month and day are filled once at construction, and later battery changes arrive through
 * onProgressChanged.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.os.BatteryManager
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.WidgetSteamLayoutBinding
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.ext.curImage
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import java.util.Calendar

class SteamLayout(context: Context) : AbstractSuperWidgetLayout(context) {

    companion object {}

    /**
     * Fixed size of 375 by 564 dp in pixels; onMeasure reports exactly this size whatever the
     * parent asks for.
     */
    private val defaultWidth = dpToPxInt(375)

    private val defaultHeight = dpToPxInt(564)

    private val binding: WidgetSteamLayoutBinding

    /**
     * Captured once, so setupDateViews always formats this same instant rather than the current
     * time.
     */
    private val calendar = Calendar.getInstance()

    private val defaultTextColor = context.getColorCompat(R.color.white)

    init {
        // Inflated and attached to this layout first, because setupDateViews writes into views
        // reached through the binding.
        binding = WidgetSteamLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)
        setupDateViews()
        registerReceiver()
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {
        // No style has been applied yet, so there is nothing to preview.
        if (binding.superWidgetV2 == null) return
        val textColor = binding.superWidgetV2?.textColor
        val fontName = binding.superWidgetV2?.fontName
        TextViewBindingAdapters.applyTextStyle(
            textColor,
            fontName,
            binding.textBattery,
            binding.textMonth,
            binding.textDay,
            binding.textAlbum,
            binding.textCalendar,
            binding.textJump0,
            binding.textJump1,
        )
        // Month and day get white as their base color, with the style's text color passed as a
        // tint.
        TextViewBindingAdapters.bindTextColor(binding.textMonth, textColor = defaultTextColor, textColorTint = binding.superWidgetV2?.textColor)
        TextViewBindingAdapters.bindTextColor(binding.textDay, textColor = defaultTextColor, textColorTint = binding.superWidgetV2?.textColor)

        // Preview passes null for the wallpaper, while applyStyle loads it from the style.
        ViewBindUtils.bindImageUrl(binding.imgWallpaper, null)

        ViewBindUtils.bindImageUrl(binding.imgBg, binding.superWidgetV2?.background)
        ViewBindUtils.bindImageUrl(binding.imgMain, binding.mainImage)
        ViewBindUtils.bindImageUrl(binding.imgAlbum, binding.album?.curImage()?.imagePath)
        ViewBindUtils.bindImageUrl(binding.imgAlbumBorder, binding.album?.borderPath)
        ViewBindUtils.bindImageUrl(binding.imgCalendar, binding.calendar?.backgroundImg)
        ViewBindUtils.bindImageUrl(binding.imgJump0, binding.jumpApp0?.icon)
        ViewBindUtils.bindImageUrl(binding.imgJump1, binding.jumpApp1?.icon)
        ViewBindUtils.bindImageUrl(binding.imgWord, binding.wordImage)

        binding.textBattery.text = "${WidgetEventData.refreshBatteryLevel()}%"
        // The two icons are complementary: when charging only the charging icon is visible,
        // otherwise only the discharging icon.
        binding.icDischarging.isInvisible = WidgetEventData.isCharging()
        binding.icIncharging.isInvisible = WidgetEventData.isCharging().not()
        binding.textJump0.text = binding.jumpApp0?.name
        binding.textJump1.text = binding.jumpApp1?.name
    }

    override fun applyStyle(appWidget: AppWidgetStyle) {
        // Styles of any other class or layout type are ignored, leaving the views unchanged.
        if (appWidget !is SuperWidgetStyleV2) return

        if (appWidget.layoutType != SuperWidgetEnum.Steam) return

        ViewBindUtils.bindImageUrl(binding.imgBg, appWidget.background, null, null, null, null, 800, com.ralviria.main.R.color.next_font_color_2)
        ViewBindUtils.bindImageUrl(binding.imgWallpaper, appWidget.wallpaper, null, null, null, null, 1000, com.ralviria.main.R.color.next_font_color_2)

        // Stored so that previewStyle and the layout's bindings can read the style later.
        binding.superWidgetV2 = appWidget

        // Sub-widgets are looked up in the style's map by the widget-type key of each entity
        // class.
        binding.album =
            appWidget.subWidgets[AppWidgetAlbum::class.getWidgetType().key].castOrNull<AppWidgetAlbum>()
        binding.calendar =
            appWidget.subWidgets[AppWidgetCalendar::class.getWidgetType().key].castOrNull<AppWidgetCalendar>()
        // Null when the "main_image" key is absent or its list is empty.
        binding.mainImage = appWidget.contentImages["main_image"]?.getOrNull(0)
        binding.jumpApp0 = appWidget.jumpApps.getOrNull(0)
        binding.jumpApp1 = appWidget.jumpApps.getOrNull(1)
        // Rotates the word image by launch day: with 7 distinct launch days and 3 images, index is
        // 7 % 3 = 1. The takeIf guard keeps an empty list from reaching the modulo, which would
        // divide by zero.
        binding.wordImage = appWidget.contentImages["word_images"]?.takeIf { it.isNotEmpty() }?.run {
            val index = AppConfigRepo.distinctLaunchDayCount.toInt() % size
            getOrNull(index)
        }

        // The style's text color is passed both before and after the calendar's own color.
        TextViewBindingAdapters.bindCalendarTextColors(binding.horizontalCalendarView, appWidget.textColor, binding.calendar?.textColor, appWidget.textColor)
        TextViewBindingAdapters.bindCalendarFont(binding.horizontalCalendarView, appWidget.fontName, binding.calendar?.fontName)
        // Keeps the view's current mark color when there is no calendar sub-widget or it has no
        // mark color.
        binding.horizontalCalendarView.markColor = binding.calendar?.markColor ?: binding.horizontalCalendarView.markColor

        ViewBindUtils.bindImageUrl(binding.imgAlbum, binding.album?.curImage(0)?.imagePath)
    }

    override val defWidth: Int get() = defaultWidth

    override val defHeight: Int get() = defaultHeight

    fun setupDateViews() {
        // Calendar.MONTH is zero-based, hence the +1; "%02d" pads, so March gives "03" and day 5
        // gives "05".
        binding.textMonth.text = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
        binding.textDay.text = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        binding.imgAlbum.setRoundOutline(dpToPx(22f))
    }

    override fun onProgressChanged(status: Int, level: Int) {
        // Only BATTERY_STATUS_CHARGING counts as charging; any other status, including full, shows
        // the discharging icon.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
        binding.icDischarging.isInvisible = isCharging
        binding.icIncharging.isInvisible = isCharging.not()
        binding.textBattery.text = "${level}%"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }
}
