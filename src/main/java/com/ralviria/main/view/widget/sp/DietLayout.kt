/*
 * Fills the Diet layout of a super widget from its style: a day-count chronometer, clock and date,
 * a to-do list, and storage, battery, Wi-Fi and Bluetooth indicators. Construction checks the
 * layout type, registers the receiver, loads the background images and applies all text, colors
 * and fonts. handleMessage then refreshes single sections by message code 101 to 104. The
 * device-state callbacks swap icon images chosen by the style and update the percentage labels.
 * previewStyle replays the current WidgetEventData through those same callbacks.
 */
package com.ralviria.main.view.widget.sp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.DietLayoutBinding
import com.ralviria.main.model.card.TodoItem
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class DietLayout(context: Context, private val widgetStyle: SuperWidgetStyleV2) :
  AbstractSuperWidgetLayout(context) {

  private val binding =
    DietLayoutBinding.inflate(LayoutInflater.from(context), this)

  /**
   * May be null. Every use goes through a safe call, so a missing style leaves titles empty and
   * colors and fonts on their fallbacks.
   */
  private val style get() = widgetStyle.style

  override val defWidth: Int get() = defaultWidth
  override val defHeight: Int get() = defaultHeight

  init {
    // error throws IllegalStateException, so this layout can only be built for the Diet type.
    if (widgetStyle.layoutType != SuperWidgetEnum.Diet) {
      error("type is missed")
    }
    registerReceiver()
    initBackgrounds()
  }

  private val defaultWidth = dpToPxInt(375)
  private val defaultHeight = dpToPxInt(562)

  override fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      101 -> {
        binding.textChronometer.text = style?.chronometerTitle
      }

      102 -> {
        // Positive once the trigger time has passed; this selects the first suffix, and a future
        // trigger selects the second. A missing trigger counts as time zero.
        val spanMillis = System.currentTimeMillis() - (style?.chronometerTriggerMillis ?: 0L)
        binding.textChronometer.text = style?.chronometerTitle?.let { "$it${if (spanMillis > 0) "已经：" else "还有："}" }
        val number = CalendarUtils.toDays(abs(spanMillis))
        // Pads to at least three digits, e.g. 7 days gives "007", one digit per view. Counts above
        // 999 give longer strings, whose extra leading digits go to the first view.
        val days = "%03d".format(number)
        // For a four-digit count such as "1234", the views show "12", "3" and "4".
        binding.textDay0.text = days.dropLast(2)
        binding.textDay1.text = "${days[days.length - 2]}"
        binding.textDay2.text = "${days[days.length - 1]}"
      }

      103 -> {
        binding.textTodolistTitle.text = style?.todolistTitle
      }

      104 -> {
        updateTodolist()
      }
    }
    return true
  }

  /**
   * Text colors fall back to black when the widget style gives none.
   */
  private val textColorD get() = widgetStyle.textColor ?: colorD
  private val colorD get() = Color.BLACK
  private val fontNameD get() = widgetStyle.fontName

  fun initBackgrounds() {
    binding.apply {
      // The second argument is the size hint passed to bindImageUrl: 1000 for the wallpaper and
      // 800 for each section background.
      imgWallpaper.loadImage(widgetStyle.wallpaper, 1000)
      imgChronometer.loadImage(style?.chronometerBackground, 800)
      imgTime.loadImage(style?.timeBackground, 800)
      imgWords.loadImage(style?.wordsBackground, 800)
      imgTodolist.loadImage(style?.todolistBackground, 800)
    }
    applyTextStyles()
  }

  fun applyTextStyles() {
    binding.apply {
      // Repeats the message 102 computation so the first render matches later refreshes.
      val spanMillis = System.currentTimeMillis() - (style?.chronometerTriggerMillis ?: 0L)
      val number = CalendarUtils.toDays(abs(spanMillis))
      val days = "%03d".format(number)
      textChronometer.text = style?.chronometerTitle?.let { "$it${if (spanMillis > 0) "已经：" else "还有："}" }
      textDay0.text = days.dropLast(2)
      textDay1.text = "${days[days.length - 2]}"
      textDay2.text = "${days[days.length - 1]}"
      // colors
      textChronometer.setTextColor(style?.chronometerTextColor?.getOrNull(0) ?: textColorD)
      textDay0.setTextColor(style?.chronometerTextColor?.getOrNull(1) ?: textChronometer.currentTextColor)
      textDay1.setTextColor(style?.chronometerTextColor?.getOrNull(2) ?: textChronometer.currentTextColor)
      textDay2.setTextColor(style?.chronometerTextColor?.getOrNull(3) ?: textChronometer.currentTextColor)
      textDays.setTextColor(style?.chronometerTextColor?.getOrNull(4) ?: textChronometer.currentTextColor)
      textClock.text = CalendarUtils.formatDate("HH:mm")
      textDate.text = CalendarUtils.formatDate("MM-dd ") + CalendarUtils.getWeekdayChineseFull()
      textYear.text = CalendarUtils.formatDate("yyyy")
      // Same positional scheme: 0 for the clock; the date and year fall back to the clock's color.
      textClock.setTextColor(style?.timeTextColor?.getOrNull(0) ?: textColorD)
      textDate.setTextColor(style?.timeTextColor?.getOrNull(1) ?: textClock.currentTextColor)
      textYear.setTextColor(style?.timeTextColor?.getOrNull(2) ?: textClock.currentTextColor)
      textTodolistTitle.text = style?.todolistTitle
      updateTodolist()
      textTodolistTitle.setTextColor(style?.todolistTextColor?.getOrNull(0) ?: textColorD)
      // A single color is shared by all three to-do rows.
      val color = style?.todolistTextColor?.getOrNull(1) ?: textTodolistTitle.currentTextColor
      textTodolist0.setTextColor(color)
      textTodolist1.setTextColor(color)
      textTodolist2.setTextColor(color)
      textStorage.setTextColor(style?.storageTextColor?.getOrNull(0) ?: textColorD)
      textBattery.setTextColor(style?.batteryTextColor?.getOrNull(0) ?: textColorD)
      // font
      TextViewBindingAdapters.applyTextStyle(
        null, style?.chronometerFontName ?: fontNameD,
        textChronometer, textDay0, textDay1, textDay2, textDays
      )
      TextViewBindingAdapters.applyTextStyle(
        null, style?.timeFontName ?: fontNameD,
        textClock, textDate, textYear
      )
      TextViewBindingAdapters.applyTextStyle(
        null, style?.todolistFontName ?: fontNameD,
        textTodolistTitle, textTodolist0, textTodolist1, textTodolist2
      )
      TextViewBindingAdapters.applyTextStyle(
        null, widgetStyle.fontName,
        textStorage, textBattery
      )
    }
  }

  /**
   * Helper scoped to this class that forwards to ViewBindUtils.bindImageUrl with an optional size
   * hint.
   */
  fun ImageView.loadImage(
    url: String?,
    size: Int? = null,
  ) = ViewBindUtils.bindImageUrl(
    this, imageUrl = url,
    imageSize = size
  )

  override fun onPlayingChanged(playing: Boolean) {
    binding.imgBluetooth.loadImage(style?.curBluetoothImage(playing), 200)
  }

  override fun onProgressChanged(
    status: Int,
    level: Int
  ) {
    binding.imgBattery.loadImage(style?.curBatteryImage(level), 200)
    // Shows the battery level as a percentage label next to the icon chosen for that level.
    binding.textBattery.text = "电量：$level%"
  }

  override fun onVisibilityChanged(visible: Boolean) {
    binding.imgWifi.loadImage(style?.curWifiImage(visible), 200)
  }

  override fun onSizeChanged2(
    available: Int,
    height: Int
  ) {
    binding.imgStorage.loadImage(style?.curStorageImage(available), 200)
    // The storage icon and label both come from the available-space percentage.
    binding.textStorage.text = "内存: $available%"
  }

  /**
   * Clears the wallpaper image, then pushes the current device state through the callbacks;
   * missing storage or battery values show as 0.
   */
  override fun previewStyle(appWidget: AppWidgetStyle) {
    super.previewStyle(appWidget)
    ViewBindUtils.bindImageUrl(binding.imgWallpaper, null)
    val data = WidgetEventData
    onVisibilityChanged(data.refreshWifiEnabled())
    onPlayingChanged(data.refreshBluetoothEnabled())
    onSizeChanged2(
      available = data.availableStoragePercent ?: 0,
      height = data.networkSignalLevel
    )
    onProgressChanged(
      status = data.batteryStatus,
      level = data.batteryLevel ?: 0
    )
  }

  /**
   * Shows at most the first three items. Each row is visible only when the list has that many
   * entries. paintFlags 1 is ANTI_ALIAS_FLAG and 17 adds STRIKE_THRU_TEXT_FLAG, so checked items
   * are struck through.
   */
  fun updateTodolist(): Unit? = binding.run {
    val todos = style?.todolistItems
    val size = todos?.size ?: 0
    fun TextView.applyLineBox(number: Int, item: TodoItem?) {
      text = "$number.${item?.text}"
      paintFlags = if (item?.check != true) 1 else 17
    }
    val todo1 = style?.todolistItems?.getOrNull(0)
    textTodolist0.visibility = if (size > 0) View.VISIBLE else View.GONE
    if (todo1 != null) textTodolist0.applyLineBox(1, item = todo1)
    val todo2 = style?.todolistItems?.getOrNull(1)
    textTodolist1.visibility = if (size > 1) View.VISIBLE else View.GONE
    if (todo2 != null) textTodolist1.applyLineBox(2, item = todo2)
    val todo3 = style?.todolistItems?.getOrNull(2)
    textTodolist2.visibility = if (size > 2) View.VISIBLE else View.GONE
    todo3?.let { textTodolist2.applyLineBox(3, item = it) }
  }

  companion object
}
