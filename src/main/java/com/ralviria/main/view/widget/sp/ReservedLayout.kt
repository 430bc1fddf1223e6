/*
 * Builds the fixed "Reserved" super-widget from a SuperWidgetStyleV2: a clock, a date, a to-do
 * list, a note, a four-character text block, a calendar, and wifi, bluetooth, battery and storage
 * indicators. Construction checks the layout type, stores the style and registers the receiver. It
 * then calls applyBackgrounds, which loads every image and then calls applyTextStyles to set
 * texts, colours and fonts. After that, the overridden callbacks from AbstractSuperWidgetLayout
 * swap status icons and percentages, onTimeTick refreshes the clock, and handleMessage re-reads
 * single style fields by message code. Every style lookup goes through getStyle(), so a null style
 * feeds null to the image and text bindings, and colours fall back to the widget text colour.
 */
package com.ralviria.main.view.widget.sp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Message
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.ReservedLayoutBinding
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.SuperWidgetStyle
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils

@SuppressLint("ViewConstructor")
class ReservedLayout(
    context: Context,
    spV2: SuperWidgetStyleV2
) : AbstractSuperWidgetLayout(context) {

    private val binding = ReservedLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned only in init. getStyle, getFontNameD and getTextColorD all read it, so nothing that
     * calls them may run before that assignment.
     */
    private val widgetStyle: SuperWidgetStyleV2

    @ColorInt
    private fun getColorD(): Int = Color.BLACK

    private fun getFontNameD(): String? = widgetStyle.fontName

    private fun getStyle(): SuperWidgetStyle? = widgetStyle.style

    /**
     * Fallback chain for every section colour: the widget-level textColor, or black when that is
     * null.
     */
    private fun getTextColorD(): Int = widgetStyle.textColor ?: getColorD()

    /**
     * Here the playing flag selects the bluetooth icon; previewStyle feeds it the
     * bluetooth-enabled state from WidgetEventData.
     */
    override fun onPlayingChanged(value: Boolean) {
        val imageUrl = getStyle()?.curBluetoothImage(value)
        binding.imgBluetooth.loadImage(imageUrl, duration = 200)
    }

    /**
     * Only `other`, the battery level, is used: it picks the icon and the text, so other = 57
     * shows "57%". previewStyle passes batteryStatus as `value` and batteryLevel as `other`, with
     * 0 when the level is null.
     */
    override fun onProgressChanged(value: Int, other: Int) {
        val imageUrl = getStyle()?.curBatteryImage(other)
        binding.imgBattery.loadImage(imageUrl, duration = 200)
        binding.textBatteryP.text = "$other%"
    }

    /**
     * The flag picks the wifi icon; previewStyle passes the refreshed wifi-enabled state.
     */
    override fun onVisibilityChanged(value: Boolean) {
        val imageUrl = getStyle()?.curWifiImage(value)
        binding.imgWifi.loadImage(imageUrl, duration = 200)
    }

    /**
     * `value` is the storage percentage: it picks the icon and the text, e.g. 80 shows "80%".
     * previewStyle passes networkSignalLevel as `other`.
     */
    override fun onSizeChanged2(value: Int, other: Int) {
        val image = getStyle()?.curStorageImage(value)
        binding.imgStorage.loadImage(image, duration = 200)
        binding.textStorageP.text = "$value%"
    }

    /**
     * Hour, minute and date come from the given timestamp. The weekday comes from CalendarUtils
     * without it.
     */
    override fun onTimeTick(timestamp: Long) {
        super.onTimeTick(timestamp)
        binding.textHour.text = CalendarUtils.formatDate("HH", timestamp)
        binding.textMinute.text = CalendarUtils.formatDate("mm", timestamp)
        binding.textDate.text = CalendarUtils.formatDate("MM/dd", timestamp)
        binding.textWeek.text = CalendarUtils.getWeekdayChineseFull()
    }

    /**
     * Each code re-reads one field of the current style, so the view updates without a full
     * restyle. Unknown codes do nothing, but true is still returned for every message.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_TODOLIST -> updateTodolist()
            MSG_NOTE -> binding.textNote.text = getStyle()?.noteText
            MSG_CHARACTER -> binding.textSelfTitle.text = getStyle()?.characterTitle
            MSG_TODOLIST_TITLE -> binding.textTodolistTitle.text = getStyle()?.todolistTitle
        }
        return true
    }

    /**
     * Binds null to the wallpaper, then reads the live states from WidgetEventData and pushes them
     * through the same callbacks the receiver path uses.
     */
    override fun previewStyle(appWidget: AppWidgetStyle) {
        super.previewStyle(appWidget)
        ViewBindUtils.bindImageUrl(binding.imgWallpaper, null)
        val visible = WidgetEventData.refreshWifiEnabled()
        onVisibilityChanged(visible)
        onPlayingChanged(WidgetEventData.refreshBluetoothEnabled())
        onProgressChanged(WidgetEventData.batteryStatus, WidgetEventData.batteryLevel ?: 0)
        onSizeChanged2(WidgetEventData.availableStoragePercent ?: 0, WidgetEventData.networkSignalLevel)
    }

    // Character at the given index, or a space when the index is out of range
    fun String.charAtOrSpace(index: Int): Char {
        // For an empty string lastIndex is -1, so the range is empty and every index gives a
        // space; "ab".charAtOrSpace(3) also gives ' '.
        return if (index in 0..lastIndex) this[index] else ' '
    }

    /**
     * Each image gets its own duration value, passed through loadImage. Texts, colours and fonts
     * are applied only after all images have been requested.
     */
    fun applyBackgrounds() {
        binding.imgWallpaper.loadImage(widgetStyle.wallpaper, duration = 1000)
        binding.imgTime.loadImage(getStyle()?.timeBackground, duration = 700) // 时间
        binding.imgSelf.loadImage(getStyle()?.characterBackground, duration = 500) // 字体
        binding.imgCalendar.loadImage(getStyle()?.calendarBackground, duration = 800) // 日历

        binding.imgTodolist.loadImage(getStyle()?.todolistBackground, duration = 600) // 代办
        binding.imgNote.loadImage(getStyle()?.noteBackground, duration = 800) // 备忘录

        ViewBindUtils.bindCompoundDrawable(binding.textTodolist0, getStyle()?.todolistTextBackground, 500)
        ViewBindUtils.bindCompoundDrawable(binding.textTodolist1, getStyle()?.todolistTextBackground, 500)
        ViewBindUtils.bindCompoundDrawable(binding.textTodolist2, getStyle()?.todolistTextBackground, 500)

        applyTextStyles()
    }

    fun applyTextStyles() {
        binding.textHour.text = CalendarUtils.formatDate("HH")
        binding.textMinute.text = CalendarUtils.formatDate("mm")
        binding.textDate.text = CalendarUtils.formatDate("MM/dd")
        binding.textWeek.text = CalendarUtils.getWeekdayChineseFull()

        // Index 0 colours hour and minute, index 1 the date and index 2 the weekday. A missing
        // entry reuses index 0, so [red] makes all four red. A null list falls back to
        // getTextColorD().
        @ColorInt var textColor = getStyle()?.timeTextColor?.getOrNull(0) ?: getTextColorD()
        binding.textHour.setTextColor(textColor)
        binding.textMinute.setTextColor(textColor)
        binding.textDate.setTextColor(getStyle()?.timeTextColor?.getOrNull(1) ?: textColor)
        binding.textWeek.setTextColor(getStyle()?.timeTextColor?.getOrNull(2) ?: textColor)

        binding.textTodolistTitle.text = getStyle()?.todolistTitle
        // Fills and shows or hides the three item rows before their colours are set below.
        updateTodolist()
        textColor = getStyle()?.todolistTextColor?.getOrNull(0) ?: getTextColorD() // 代办文本颜色
        binding.textTodolistTitle.setTextColor(textColor)
        // Items use index 1, and fall back to the title colour when it is absent; the same
        // two-level pattern repeats for each section below.
        textColor = getStyle()?.todolistTextColor?.getOrNull(1) ?: textColor // 条目文本颜色
        binding.textTodolist0.setTextColor(textColor)
        binding.textTodolist1.setTextColor(textColor)
        binding.textTodolist2.setTextColor(textColor)

        binding.textNote.text = getStyle()?.noteText
        textColor = getStyle()?.noteTextColor?.getOrNull(0) ?: getTextColorD() // 备忘内容文本颜色
        binding.textNote.setTextColor(textColor)

        binding.textSelfTitle.text = getStyle()?.characterTitle
        // The four cells show the first four characters. "AB" gives A, B, space, space, and a null
        // style or null text gives four spaces; characters past the fourth are not shown.
        binding.textSelf0.text = (getStyle()?.characterText?.charAtOrSpace(0) ?: ' ').toString()
        binding.textSelf1.text = (getStyle()?.characterText?.charAtOrSpace(1) ?: ' ').toString()
        binding.textSelf2.text = (getStyle()?.characterText?.charAtOrSpace(2) ?: ' ').toString()
        binding.textSelf3.text = (getStyle()?.characterText?.charAtOrSpace(3) ?: ' ').toString()
        textColor = getStyle()?.characterTextColor?.getOrNull(0) ?: getTextColorD() // 字体文本颜色
        binding.textSelfTitle.setTextColor(textColor)
        textColor = getStyle()?.characterTextColor?.getOrNull(1) ?: textColor // 字体条目文本颜色
        binding.textSelf0.setTextColor(textColor)
        binding.textSelf1.setTextColor(textColor)
        binding.textSelf2.setTextColor(textColor)
        binding.textSelf3.setTextColor(textColor)

        // Year and month use the current time, not a tick timestamp; onTimeTick does not refresh
        // them.
        binding.textYear.text = CalendarUtils.formatDate("yyyy年")
        binding.textMonth.text = "${CalendarUtils.getChineseMonthName()}."
        textColor = getStyle()?.calendarTextColor?.getOrNull(0) ?: getTextColorD() // 日历-年文本颜色
        binding.textYear.setTextColor(textColor)
        textColor = getStyle()?.calendarTextColor?.getOrNull(1) ?: textColor // 日历-月文本颜色
        binding.textMonth.setTextColor(textColor)

        // Index 0 colours the percentage text and index 1 the label, with the same fallback as the
        // sections above.
        textColor = getStyle()?.storageTextColor?.getOrNull(0) ?: getTextColorD()
        binding.textStorageP.setTextColor(textColor) // 存储文本颜色
        textColor = getStyle()?.storageTextColor?.getOrNull(1) ?: textColor
        binding.textStorage.setTextColor(textColor)

        textColor = getStyle()?.batteryTextColor?.getOrNull(0) ?: getTextColorD() // 电池文本颜色
        binding.textBatteryP.setTextColor(textColor)
        textColor = getStyle()?.batteryTextColor?.getOrNull(1) ?: textColor
        binding.textBattery.setTextColor(textColor)

        // Each group takes its section font, or the widget-level fontName when the section font is
        // null; the first argument is always null here.
        TextViewBindingAdapters.applyTextStyle(
            null,
            getStyle()?.timeFontName ?: getFontNameD(),
            binding.textHour,
            binding.textMinute,
            binding.textDate,
            binding.textWeek
        )

        TextViewBindingAdapters.applyTextStyle(
            null,
            getStyle()?.characterFontName ?: getFontNameD(),
            binding.textSelfTitle,
            binding.textSelf0,
            binding.textSelf1,
            binding.textSelf2,
            binding.textSelf3
        )

        // The same font also goes to calendarView, so the month grid matches the year and month
        // labels.
        val calendarFontName: String? = getStyle()?.calendarFontName ?: getFontNameD()
        binding.calendarView.fontName = calendarFontName
        TextViewBindingAdapters.applyTextStyle(
            null,
            calendarFontName,
            binding.textYear,
            binding.textMonth
        )

        TextViewBindingAdapters.applyTextStyle(
            null,
            getStyle()?.todolistFontName ?: getFontNameD(),
            binding.textTodolistTitle,
            binding.textTodolist0,
            binding.textTodolist1,
            binding.textTodolist2
        )

        TextViewBindingAdapters.applyTextStyle(
            null,
            getStyle()?.noteFontName ?: getFontNameD(),
            binding.textNote
        )

        // Storage and battery texts always use the widget-level fontName, with no per-section
        // font.
        TextViewBindingAdapters.applyTextStyle(
            null,
            widgetStyle.fontName,
            binding.textStorage, binding.textStorageP, binding.textBattery, binding.textBatteryP
        )
    }

    /**
     * Forwards the url to ViewBindUtils.bindImageUrl and passes `duration` as its imageSize
     * argument.
     */
    fun ImageView.loadImage(
        url: String?,
        duration: Int? = null,
        fitEnd: Boolean? = null,
        round: Int? = null
    ) {
        ViewBindUtils.bindImageUrl(this, url, imageSize = duration)
    }

    /**
     * Shows up to three items: row i is visible only when the list has more than i entries. Each
     * shown row gets a 1-based number prefix, and checked items are struck through while
     * anti-aliasing stays on. With two items, the second checked, the rows show "1.x" and a
     * struck-through "2.y", and the third row is hidden.
     */
    fun updateTodolist() {
        val todolistItems = getStyle()?.todolistItems ?: emptyList()
        binding.textTodolist0.isVisible = todolistItems.isNotEmpty()
        todolistItems.getOrNull(0)?.let {
            binding.textTodolist0.text = "1.${it.text}"
            binding.textTodolist0.paintFlags = if (it.check) {
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                Paint.ANTI_ALIAS_FLAG
            }
        }

        binding.textTodolist1.isVisible = todolistItems.size > 1
        todolistItems.getOrNull(1)?.let {
            binding.textTodolist1.text = "2.${it.text}"
            binding.textTodolist1.paintFlags = if (it.check) {
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                Paint.ANTI_ALIAS_FLAG
            }
        }

        binding.textTodolist2.isVisible = todolistItems.size > 2
        todolistItems.getOrNull(2)?.let {
            binding.textTodolist2.text = "3.${it.text}"
            binding.textTodolist2.paintFlags = if (it.check) {
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                Paint.ANTI_ALIAS_FLAG
            }
        }
    }

    /**
     * check throws IllegalStateException("type is missed") for any other layout type. widgetStyle
     * must be set before applyBackgrounds, because every style read in it goes through that field.
     */
    init {
        check(spV2.layoutType == SuperWidgetEnum.Reserved) { "type is missed" }
        widgetStyle = spV2
        registerReceiver()
        applyBackgrounds()
    }

    /**
     * The default size is 375 × 562 dp, converted to pixels.
     */
    override val defWidth: Int = dpToPxInt(375)
    override val defHeight: Int = dpToPxInt(562)

    /**
     * Codes that handleMessage matches in its `when`.
     */
    companion object {
        private const val MSG_TODOLIST = 104
        private const val MSG_TODOLIST_TITLE = 103
        private const val MSG_NOTE = 107
        private const val MSG_CHARACTER = 105
    }
}
