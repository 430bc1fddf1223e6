package com.ralviria.main.view.widget.sp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.isVisible
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.AtmosphereLayoutBinding
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.SuperWidgetStyle
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import java.util.Calendar

/**
 * The only constructor takes a style as well as a Context, so instances are built in code; the
 * lint check for the standard view constructors is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
class AtmosphereLayout(
    context: Context,
    private val widgetStyle: SuperWidgetStyleV2
) : AbstractSuperWidgetLayout(context) {

    /**
     * Passing this as the parent attaches the inflated views to this widget. It is declared above
     * the init block because Kotlin runs initializers in source order, and bindViews, called from
     * init, reads binding.
     */
    private val binding = AtmosphereLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        // check throws IllegalStateException with this message for a style of another layout type,
        // so construction stops before registerReceiver or any binding runs.
        check(widgetStyle.layoutType == SuperWidgetEnum.Atmosphere) { "type is missed" }
        registerReceiver()
        bindViews()
    }

    /**
     * Default size in pixels, converted from 375 by 562 dp.
     */
    override val defWidth: Int = dpToPxInt(375)
    override val defHeight: Int = dpToPxInt(562)

    /**
     * Last-resort text color when the style has no textColor.
     */
    private val colorD: Int
        get() = Color.BLACK

    /**
     * Font used by every section whose own font name is null.
     */
    private val fontNameD
        get() = widgetStyle.fontName

    /**
     * Every read goes through ?., so a null nested style yields null URLs, null texts and the
     * default colors and fonts rather than an exception.
     */
    private val style: SuperWidgetStyle?
        get() = widgetStyle.style

    /**
     * Default for every section color list: the widget's textColor, else black.
     */
    private val textColorD: Int
        get() = widgetStyle.textColor ?: colorD

    override fun onVisibilityChanged(wifiEnabled: Boolean) {
        // The second argument of bindImage is forwarded as the image size, not a time.
        binding.imgWifi.bindImage(style?.curWifiImage(wifiEnabled), 200)
    }

    override fun onPlayingChanged(bluetoothEnabled: Boolean) {
        binding.imgBluetooth.bindImage(style?.curBluetoothImage(bluetoothEnabled), 200)
    }

    override fun onProgressChanged(status: Int, level: Int) {
        // level alone picks the battery icon and is printed as a percentage, so 80 shows 80%.
        binding.imgBattery.bindImage(style?.curBatteryImage(level), 500)
        binding.textBattery.text = "电量剩余：${level}%"
    }

    override fun onSizeChanged2(width: Int, height: Int) {
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {
        super.previewStyle(appWidget)

        // The wallpaper is bound with a null URL, and the album is set straight from the parsed
        // URI of curAlbumImage() only when that is non-null.
        ViewBindUtils.bindImageUrl(binding.imgWallpaper, null)
        style?.curAlbumImage()?.apply {
            binding.imgAlbum.setImageURI(Uri.parse(this))
        }

        // Current device state from WidgetEventData is replayed through the same handlers used for
        // live updates, so the preview matches real data; a null battery level shows as 0.
        onVisibilityChanged(WidgetEventData.refreshWifiEnabled())
        onPlayingChanged(WidgetEventData.refreshBluetoothEnabled())
        onProgressChanged(WidgetEventData.batteryStatus, WidgetEventData.batteryLevel ?: 0)
        onSizeChanged2(WidgetEventData.availableStoragePercent ?: 0, WidgetEventData.networkSignalLevel)
    }

    override fun onTimeTick(time: Long) {
        val viewBinding = binding
        with(viewBinding) {
            // super runs first, then the date is built as "yyyy/MM/dd " with a trailing space so
            // the full weekday name follows it.
            super.onTimeTick(time)

            textDate.text = CalendarUtils.formatDate("yyyy/MM/dd ") + CalendarUtils.getWeekdayChineseFull()
            textHour.text = CalendarUtils.formatDate("HH")
            textMinute.text = CalendarUtils.formatDate("mm")

            // Forces calendarView to redraw on every tick.
            calendarView.invalidate()
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val viewBinding = binding
        with(viewBinding) {
            // Every branch, and any unknown what, ends in return true.
            when (msg.what) {
                MSG_ALBUM_AUTO_NEXT -> {
                    // Index 0 is passed on each auto-next; which image it yields is up to the
                    // style.
                    ViewBindUtils.bindImageUrl(imgAlbum, style?.curAlbumImage(0))
                }

                MSG_TODOLIST_AUTO_ROTATE -> {//handle todo list updating
                    updateTodoList()
                }

                MSG_WORDS_AUTO_ROTATE -> {
                    // Only the texts are reloaded; their colors and fonts stay as updateWeather
                    // set them.
                    textWords.text = style?.wordsText
                    textWordsEn.text = style?.wordsTextEn
                }

                else -> {}
            }

            return true
        }
    }

    /**
     * update weather, calendar, time, todo list, words and time progress texts
     */
    fun updateWeather() {
        val viewBinding = binding
        with(viewBinding) {
            // fetchWeather's result is read through apply, so temp and icon are its members; the
            // text is a label line followed by a value such as 23°C.
            WidgetEventData.fetchWeather(context).apply {
                textTemperature.text = "气温\n${temp}°C"
                icWeather.bindImage(style?.curWeatherIcon(icon), 100)
            }

            // Weather text uses only entry 0. textColor is one var reused by every section below,
            // so a fallback of the form "?: textColor" means the color just set.
            var textColor = style?.weatherTextColor?.getOrNull(0) ?: textColorD
            textTemperature.setTextColor(textColor)

            // later calendar colors fall back to the first one
            val calendarTextColor = style?.calendarTextColor
            val calendarColor = calendarTextColor?.getOrNull(0) ?: textColorD
            calendarView.weekTextColor = calendarColor
            textColor = calendarTextColor?.getOrNull(1) ?: calendarColor
            calendarView.weekTextColor = textColor
            // Example: calendarTextColor = [A, B] gives week text B, day text A and today text A;
            // a null list gives textColorD for all three.
            textColor = calendarTextColor?.getOrNull(2) ?: calendarColor
            calendarView.dayTextColor = textColor
            textColor = calendarTextColor?.getOrNull(3) ?: calendarColor
            calendarView.todayTextColor = textColor

            // The date and clock are also written here, in the same formats as onTimeTick, so they
            // appear at bind time before the first tick; both places must stay in sync.
            textDate.text = CalendarUtils.formatDate("yyyy/MM/dd ") + CalendarUtils.getWeekdayChineseFull()
            textHour.text = CalendarUtils.formatDate("HH")
            textMinute.text = CalendarUtils.formatDate("mm")

            // hour and minute colors fall back to the date color
            val timeTextColor = style?.timeTextColor
            val timeColor = timeTextColor?.getOrNull(0) ?: textColorD
            textDate.setTextColor(timeColor)
            // Example: timeTextColor = [A] colors the date, both hour views and both minute views
            // A.
            textColor = timeTextColor?.getOrNull(1) ?: timeColor
            textHour.setTextColor(textColor)
            textHourEn.setTextColor(textColor)
            textColor = timeTextColor?.getOrNull(2) ?: timeColor
            textMinute.setTextColor(textColor)
            textMinuteEn.setTextColor(textColor)

            val batteryTextColor = style?.batteryTextColor
            // Battery text uses only entry 0.
            textColor = batteryTextColor?.getOrNull(0) ?: textColorD
            textBattery.setTextColor(textColor)

            textTodolistTitle.text = style?.todolistTitle
            updateTodoList()
            val todoTextColor = style?.todolistTextColor
            textColor = todoTextColor?.getOrNull(0) ?: textColorD
            textTodolistTitle.setTextColor(textColor)
            textColor = todoTextColor?.getOrNull(1) ?: textColor
            textTodolist0.setTextColor(textColor)
            textTodolist1.setTextColor(textColor)
            textTodolist2.setTextColor(textColor)
            textTodolist3.setTextColor(textColor)
            textTodolist4.setTextColor(textColor)

            textWords.text = style?.wordsText
            textWordsEn.text = style?.wordsTextEn
            val wordsTextColor = style?.wordsTextColor
            textColor = wordsTextColor?.getOrNull(0) ?: textColorD
            textWords.setTextColor(textColor)
            // The English words line falls back to the color just given to textWords.
            textColor = wordsTextColor?.getOrNull(1) ?: textColor
            textWordsEn.setTextColor(textColor)

            val timeProcessTextColor = style?.timeProcessTextColor
            textColor = timeProcessTextColor?.getOrNull(0) ?: textColorD
            // Entry 0 colors the labels around each number, and entry 1 colors the three numbers,
            // falling back to entry 0.
            textTodayHourTips.setTextColor(textColor)
            textTodayHour.setTextColor(textColor)
            textMonthDayTips.setTextColor(textColor)
            textMonthDay.setTextColor(textColor)
            textYearDayTips.setTextColor(textColor)
            textYearDay.setTextColor(textColor)
            textColor = timeProcessTextColor?.getOrNull(1) ?: textColor
            textTodayHours.setTextColor(textColor)
            textMonthDays.setTextColor(textColor)
            textYearDays.setTextColor(textColor)

            // remaining hours of the day, days of the month and days of the year
            val todayHours = 24 - CalendarUtils.getShiftedField(Calendar.HOUR_OF_DAY)
            val daysOfMonth = CalendarUtils.getActualMaximum(Calendar.DATE)
            val daysOfYear = CalendarUtils.getActualMaximum(Calendar.DAY_OF_YEAR)
            val monthDays = daysOfMonth - CalendarUtils.getShiftedField(Calendar.DAY_OF_MONTH)
            val yearDays = daysOfYear - CalendarUtils.getShiftedField(Calendar.DAY_OF_YEAR)
            textTodayHours.text = "$todayHours"
            // Example: if getShiftedField(HOUR_OF_DAY) returns 9, 15 is shown and the bar gets 15
            // / 24f = 0.625; the float literal keeps this from being integer division.
            percentTodayHours.percent = todayHours / 24f
            textMonthDays.text = "$monthDays"
            // Example: a 30-day month with getShiftedField(DAY_OF_MONTH) returning 10 shows 20 and
            // sets 20/30 ≈ 0.67. Without toFloat, integer division would give 0 for any value
            // below the full month.
            percentMonthDays.percent = monthDays.toFloat() / daysOfMonth.toFloat()
            textYearDays.text = "$yearDays"
            percentYearDays.percent = yearDays.toFloat() / daysOfYear.toFloat()

            // Each section takes its own font name or fontNameD; the calendar takes its font as a
            // property instead of through the adapter.
            TextViewBindingAdapters.bindTextFont(textTemperature, style?.weatherFontName ?: fontNameD)
            calendarView.fontName = style?.calendarFontName ?: fontNameD
            val timeFontName = style?.timeFontName ?: fontNameD
            TextViewBindingAdapters.applyTextStyle(null, timeFontName, textDate, textHourEn, textHour, textMinuteEn, textMinute)
            val todoFontName = style?.todolistFontName ?: fontNameD
            TextViewBindingAdapters.applyTextStyle(
                null,
                todoFontName,
                textTodolistTitle,
                textTodolist0,
                textTodolist1,
                textTodolist2,
                textTodolist3,
                textTodolist4
            )
            val wordsFontName = style?.wordsFontName ?: fontNameD
            TextViewBindingAdapters.applyTextStyle(null, wordsFontName, textWords, textWordsEn)
            // Battery and progress texts have no section font and always use fontNameD.
            TextViewBindingAdapters.applyTextStyle(
                null,
                fontNameD,
                textBattery,
                textTodayHourTips,
                textTodayHours,
                textTodayHour,
                textMonthDayTips,
                textMonthDays,
                textMonthDay,
                textYearDayTips,
                textYearDays,
                textYearDay
            )
        }
    }

    /**
     * update todo list with info
     */
    fun updateTodoList() {
        val viewBinding = binding
        with(viewBinding) {
            // There are five fixed slots. Slot i is visible only when the list holds more than i
            // items, so 3 items show slots 0–2 and hide 3 and 4. Items past the fifth are never
            // shown, and a null style or list hides every slot.
            val todoSize = style?.todolistItems?.size ?: 0

            textTodolist0.isVisible = todoSize > 0
            imgTodolist0.isVisible = todoSize > 0
            // getOrNull skips a missing index, so a hidden slot keeps its old text. paintFlags is
            // assigned rather than or-ed, so an unchecked item clears a strike-through left in the
            // slot, and anti-aliasing is kept either way.
            style?.todolistItems?.getOrNull(0)?.apply {
                textTodolist0.text = text.toString()
                // The indicator icon depends on the check state and is bound with no size.
                imgTodolist0.bindImage(style?.curTodoIndicatorIcon(check))
                // checked items are struck through
                textTodolist0.paintFlags = if (check) (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (Paint.ANTI_ALIAS_FLAG)
            }

            // Slots 1–4 repeat slot 0 with their own index, so any change to the slot logic has to
            // be made in all five.
            textTodolist1.isVisible = todoSize > 1
            imgTodolist1.isVisible = todoSize > 1
            style?.todolistItems?.getOrNull(1)?.apply {
                textTodolist1.text = text.toString()
                imgTodolist1.bindImage(style?.curTodoIndicatorIcon(check))
                textTodolist1.paintFlags = if (check) (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (Paint.ANTI_ALIAS_FLAG)
            }

            textTodolist2.isVisible = todoSize > 2
            imgTodolist2.isVisible = todoSize > 2
            style?.todolistItems?.getOrNull(2)?.apply {
                textTodolist2.text = text.toString()
                imgTodolist2.bindImage(style?.curTodoIndicatorIcon(check))
                textTodolist2.paintFlags = if (check) (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (Paint.ANTI_ALIAS_FLAG)
            }

            textTodolist3.isVisible = todoSize > 3
            imgTodolist3.isVisible = todoSize > 3
            style?.todolistItems?.getOrNull(3)?.apply {
                textTodolist3.text = text.toString()
                imgTodolist3.bindImage(style?.curTodoIndicatorIcon(check))
                textTodolist3.paintFlags = if (check) (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (Paint.ANTI_ALIAS_FLAG)
            }

            textTodolist4.isVisible = todoSize > 4
            imgTodolist4.isVisible = todoSize > 4
            style?.todolistItems?.getOrNull(4)?.apply {
                textTodolist4.text = text.toString()
                imgTodolist4.bindImage(style?.curTodoIndicatorIcon(check))
                textTodolist4.paintFlags = if (check) (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) else (Paint.ANTI_ALIAS_FLAG)
            }
        }
    }

    /**
     * bind view
     */
    fun bindViews() {
        val viewBinding = binding
        with(viewBinding) {
            // The album corner radius of 22 dp, converted to pixels, is set once here.
            imgAlbum.setRoundOutline(dpToPx(22f))

            // The wallpaper comes from widgetStyle itself, not the nested style, and each second
            // argument is the size forwarded to bindImageUrl.
            imgWallpaper.bindImage(widgetStyle.wallpaper, 1000)
            imgTemperature.bindImage(style?.weatherBackground, 100)
            imgCalendar.bindImage(style?.calendarBackground, 300)
            imgTime.bindImage(style?.timeBackground, 250)
            imgAlbum.bindImage(style?.curAlbumImage(0), 400)
            imgWords.bindImage(style?.wordsBackground, 800)
            // All three progress bars share one background image.
            imgTodayReset.bindImage(style?.timeProcessBarBackground, 400)
            imgMonthReset.bindImage(style?.timeProcessBarBackground, 400)
            imgYearReset.bindImage(style?.timeProcessBarBackground, 400)
            // month and year backgrounds fall back to the first one
            val todayHours = style?.timeProcessNumBackground?.getOrNull(0)
            val monthDays = style?.timeProcessNumBackground?.getOrNull(1) ?: todayHours
            val yearDays = style?.timeProcessNumBackground?.getOrNull(2) ?: todayHours
            // Example: timeProcessNumBackground = [A, B] gives today A, month B and year A.
            imgTodayHours.bindImage(todayHours, 60)
            imgMonthDays.bindImage(monthDays, 60)
            imgYearDays.bindImage(yearDays, 60)
            imgDecoration0.bindImage(style?.decorationImages?.getOrNull(0), 200)

            // All three bars share one foreground strip, and their percent values are set in
            // updateWeather.
            percentTodayHours.stripImgUrl = style?.timeProcessBarForeground
            percentMonthDays.stripImgUrl = style?.timeProcessBarForeground
            percentYearDays.stripImgUrl = style?.timeProcessBarForeground

            calendarView.todayImageUrl = style?.calendarTodayIndicatorImage

            // Runs last, so texts, colors and fonts are applied after the images; during
            // construction this is reached from init.
            updateWeather()
        }
    }

    /**
     * A member extension, usable only inside this class. It forwards url, duration as imageSize
     * and placeHolder as placeholder to ViewBindUtils.bindImageUrl.
     */
    fun ImageView.bindImage(
        url: String?,
        duration: Int? = null,
        isAnimation: Boolean? = null,
        placeHolder: Int? = null
    ) {
        ViewBindUtils.bindImageUrl(
            this,
            imageUrl = url,
            imageSize = duration,
            placeholder = placeHolder
        )
    }

    /**
     * Values compared with msg.what in handleMessage; they must stay distinct so each branch can
     * be reached.
     */
    companion object {
        private const val MSG_TODOLIST_AUTO_ROTATE = 104

        private const val MSG_WORDS_AUTO_ROTATE = 103

        private const val MSG_ALBUM_AUTO_NEXT = 108
    }
}
