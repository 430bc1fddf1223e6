package com.ralviria.main.view.widget.sp

import android.content.Context
import android.view.LayoutInflater
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.WidgetRoseLayoutBinding
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import kotlin.math.abs

class RoseLayout(context: Context) : AbstractSuperWidgetLayout(context) {
    /**
     * Measured size in pixels; onMeasure always reports these and ignores the parent's
     * constraints.
     */
    override val defWidth: Int = 375.dpToPxInt()
    override val defHeight: Int = 591.dpToPxInt()
    private val defaultTextColor = context.getColorCompat(R.color.white)
    private val binding = WidgetRoseLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        registerReceiver()
        initialize()
    }

    /**
     * Comes from the binding variable set in applyStyle, so it is null until a Rose style has been
     * applied.
     */
    private val jumpApps get() = binding.superWidgetV2?.jumpApps

    override fun applyStyle(appWidget: AppWidgetStyle) {
        binding.run {
            // A style that is not a SuperWidgetStyleV2, or not of the Rose layout type, returns
            // here and leaves every view and binding variable unchanged.
            val style = appWidget as? SuperWidgetStyleV2 ?: return
            if (style.layoutType != SuperWidgetEnum.Rose) return
            // background
            imgBg.apply {
                ViewBindUtils.bindImageUrl(this, style.background, null, null, null, null, 800, 2131099815)
            }
            imgWallpaper.apply {
                ViewBindUtils.bindImageUrl(this, style.wallpaper, null, null, null, null, 1000, 2131099815)
            }
            // sub widget
            superWidgetV2 = style
            // Each sub-widget is looked up in the style's map by its class's widget-type key and
            // kept only if it casts to that class.
            todolist = style.subWidgets[AppWidgetTodoList::class.getWidgetType().key].castOrNull<AppWidgetTodoList>()
            calendar = style.subWidgets[AppWidgetCalendar::class.getWidgetType().key].castOrNull<AppWidgetCalendar>()
            chronometer = style.subWidgets[AppWidgetChronometer::class.getWidgetType().key].castOrNull<AppWidgetChronometer>()
            // content images
            mainImage = style.contentImages["main_image"]?.getOrNull(0)
            // When the key is absent powerImages becomes null, and the bindings below still run.
            powerImages = style.contentImages["battery_images"]
            val power = WidgetEventData.refreshBatteryLevel()
            // Dividing by 100.01 rather than 100 keeps the index below the list size at 100%: with
            // 5 images, 100% gives 4.9995, which becomes index 4.
            val idx = (power / 100.01f) * (powerImages?.size ?: 1)
            powerImage = powerImages?.getOrNull(idx.toInt())?.toString()
            // jump apps
            jumpAppIcons = jumpApps?.map { it.icon }
            // title, wrapped after its first two characters
            textChronometer.text = (chronometer?.title ?: "").let { title ->
                if (title.length > 2) {
                    val prefix = title.substring(0 until 2)
                    // Only the leading two characters get a line break. For example, "ABAB"
                    // becomes "AB\nAB".
                    title.replaceFirst(prefix, "$prefix\n")
                } else title
            }
            // chronometer
            val triggerTime = chronometer?.triggerTime ?: 0L
            val duration = System.currentTimeMillis() - triggerTime
            // The absolute value makes past and future trigger times both count days. The count is
            // zero-padded to three digits, so 7 days shows as "007".
            textDays.text = "%03d".format(CalendarUtils.toDays(abs(duration)))
            // A positive duration means the trigger time is already past. A duration of exactly 0
            // takes the second string.
            textDayTip.text = if (duration > 0) {
                context.getString(2131886613)
            } else context.getString(2131886672)
            // todolist
            todolist?.title?.split("\n").apply {
                textTodoTitle.text = this?.getOrNull(0)
                textTodoSubTitle.text = this?.getOrNull(1)
            }
            // An item counts as done when checked is greater than 0. Null items count as 0.
            val todolistCompleted = todolist?.items.orEmpty().count {
                it.checked > 0
            }
            todolistImage = todolist?.todolistImages?.getOrNull(todolistCompleted)
            textTodoDone.text = todolistCompleted.toString()
            // Together with textTodoDone this reads, for example, "3" and " / 5".
            textTodoState.text = " / ${todolist?.items?.size ?: 0}"
            // calendar
            TextViewBindingAdapters.bindCalendarTextColors(
                horizontalCalendarView,
                style.textColor,
                calendar?.textColor,
                style.textColor
            )
            TextViewBindingAdapters.bindCalendarFont(
                horizontalCalendarView,
                style.fontName,
                calendar?.fontName
            )
            // power
            textBattery.text = "${WidgetEventData.refreshBatteryLevel()}%"
            // date
            textDate.text = CalendarUtils.run {
                "${formatDate("MM月dd日")}\n${getWeekdayChineseFull()}"
            }
            // weather
            textWeather.text = "${WidgetEventData.fetchWeather(context).temp}°C"
        }
    }

    override fun onProgressChanged(
        progress: Int,
        percent: Int
    ) {
        // The base class handles the progress first; the battery text and image are refreshed
        // afterwards.
        super.onProgressChanged(progress, percent)
        binding.run {
            textBattery.text = "$percent%"
            powerImages?.apply {
                // Same index rule as in applyStyle: 50% with 5 images gives 2.49975, which becomes
                // index 2.
                val idx = (percent / 100.01f) * size
                val image = getOrNull(idx.toInt())
                powerImage = image.toString()
            }
        }
    }

    fun initialize() {}

    /**
     * Only binding variables filled by applyStyle are read here, not appWidget.
     */
    override fun previewStyle(appWidget: AppWidgetStyle) {
        binding.run {
            // common text views
            TextViewBindingAdapters.applyTextStyle(
                superWidgetV2?.textColor,
                superWidgetV2?.fontName,
                *arrayOf(textClock, textDate, textWeather, textTodoDone, textBattery, textBatteryTip)
            )
            // temperature color
            TextViewBindingAdapters.bindTextColor(textWeather, superWidgetV2?.tempColor)
            TextViewBindingAdapters.bindTextColor(textTodoDone, todolist?.todoDoneColor)
            // textBattery and textBatteryTip were already styled in the common call above. This
            // later call runs after it and sets them again with the blended color.
            TextViewBindingAdapters.applyTextStyle(
                TextViewBindingAdapters.blendColors(superWidgetV2?.textColor ?: defaultTextColor, defaultTextColor),
                superWidgetV2?.fontName,
                *arrayOf(textBatteryTip, textBattery)
            )
            // todo
            TextViewBindingAdapters.applyTextStyle(
                todolist?.textColor ?: superWidgetV2?.textColor,
                todolist?.fontName ?: superWidgetV2?.fontName,
                *arrayOf(textTodoTitle, textTodoSubTitle, textTodoState)
            )
            // chronometer
            TextViewBindingAdapters.applyTextStyle(
                chronometer?.textColor ?: superWidgetV2?.textColor,
                chronometer?.normalFontName ?: chronometer?.titleFontName
                ?: superWidgetV2?.fontName,
                *arrayOf(textDayTip, textDay)
            )
            // The day count uses the chronometer color, or the widget color, or defaultTextColor,
            // blended with defaultTextColor. Its font falls back from the normal font to the title
            // font to the widget font.
            TextViewBindingAdapters.applyTextStyle(
                TextViewBindingAdapters.blendColors(
                    chronometer?.textColor
                        ?: superWidgetV2?.textColor
                        ?: defaultTextColor, defaultTextColor
                ),
                chronometer?.normalFontName ?: chronometer?.titleFontName
                ?: superWidgetV2?.fontName,
                *arrayOf(textDays)
            )
            // The title view reverses that font order: the title font first, then the normal font.
            TextViewBindingAdapters.applyTextStyle(
                chronometer?.textColor ?: superWidgetV2?.textColor,
                chronometer?.titleFontName
                    ?: chronometer?.normalFontName
                    ?: superWidgetV2?.fontName,
                *arrayOf(textChronometer)
            )
            // reset
            ViewBindUtils.bindImageUri(imgWallpaper, null as String?)
            // background
            ViewBindUtils.bindImageUri(imgBg, superWidgetV2?.background)
            // main image
            ViewBindUtils.bindImageUri(imgMain, mainImage)
            // todolist, calendar and chronometer
            ViewBindUtils.bindImageUri(imgTodolist, todolistImage)
            // Calendar and chronometer backgrounds come straight from the sub-widgets; a missing
            // sub-widget passes null.
            ViewBindUtils.bindImageUri(imgCalendar, calendar?.backgroundImg)
            ViewBindUtils.bindImageUri(imgChronometer, chronometer?.backgroundImg)
            // power image
            ViewBindUtils.bindImageUri(imgPower, powerImage)
            // app image
            ViewBindUtils.bindImageUri(btnJump0, jumpAppIcons?.getOrNull(0)?.toString())
            ViewBindUtils.bindImageUri(btnJump1, jumpAppIcons?.getOrNull(1)?.toString())
            ViewBindUtils.bindImageUri(imgJump2, jumpAppIcons?.getOrNull(2)?.toString())
            ViewBindUtils.bindImageUri(btnJump3, jumpAppIcons?.getOrNull(3)?.toString())
            ViewBindUtils.bindImageUri(btnJump4, jumpAppIcons?.getOrNull(4)?.toString())
            ViewBindUtils.bindImageUri(btnJump5, jumpAppIcons?.getOrNull(5)?.toString())
            // time
            textClock.text = CalendarUtils.formatDate("HH:mm")
        }
    }

    /**
     * The parent's measure runs first, and its result is then replaced by the fixed defWidth and
     * defHeight.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }

    companion object
}
