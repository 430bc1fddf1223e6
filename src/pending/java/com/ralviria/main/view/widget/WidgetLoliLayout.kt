/*
 * Lays out a fixed-size widget face that shows a clock, date, battery ring and text, rotating
 * images and a day counter, all stored in its data binding. setAppWidget must run first: it
 * accepts only one kind of style, stores it and picks images and counter text into the binding.
 * applyStyle then loads those images, sets fonts and colours, and fills in the time and battery
 * values. A local broadcast receiver created at construction keeps the battery views current.
 * Drawing is clipped to a rounded rectangle of the default size.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.os.BatteryManager
import android.os.BatteryManager.EXTRA_LEVEL
import android.os.BatteryManager.EXTRA_SCALE
import android.os.BatteryManager.EXTRA_STATUS
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.databinding.WidgetLoliLayoutBinding
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.superwidget.WidgetEventData
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxF
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.view.binding.ViewBindingAdapter
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import layer.WidgetLayer
import style.TextStyleHelper

@StabilityInferred(parameters = 0)
class WidgetLoliLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), WidgetLayer {
  override val view = this

  /**
   * The default size is also forced as the measured size in onMeasure, and it sets the bounds of
   * the clip path.
   */
  override val defWidth = 375 .dpToPx()
  override val defHeight = 564 .dpToPx()

  // 四角圆角半径
  private var cornerRadius = 18f.dpToPxF()
  /**
   * Used as the fallback text colour and as the fallback when resolving the image tint.
   */
  private val accentColor = context.getColorCompat(R.color.grey_fc8395)

  /**
   * Inflated with attachToRoot true, so the layout's views become children of this view. Every
   * other member reads and writes its state through this binding.
   */
  private val binding = WidgetLoliLayoutBinding.inflate(LayoutInflater.from(context), this, true)
  private val jumpApps: List<JumpApp>?
    get() = binding.jumpApps

  /**
   * initReceiver runs in the constructor, so the battery listener exists before any style is
   * applied.
   */
  init {
    initViews()

    // 注册本地监听广播
    initReceiver()
  }

  override fun applyStyle(appWidget: AppWidgetStyle) {
    val it = binding
    // Nothing is drawn from the style until setAppWidget has stored an accepted style in the
    // binding.
    if(it.superWidgetV2 == null) {
      return
    }

    ViewBindingAdapter.loadImage(it.imgWallpaper, null)
    ViewBindingAdapter.loadImage(it.imgBg, it.superWidgetV2?.background)
    // A missing entry is passed on as null, so the image is cleared.
    ViewBindingAdapter.loadImage(it.imgContent0, it.groupImages?.getOrNull(0)?.toString())
    ViewBindingAdapter.loadImage(it.imgContent1, it.groupImages?.getOrNull(1)?.toString())
    ViewBindingAdapter.loadImage(it.imgContent2, it.groupImages?.getOrNull(2)?.toString())
    ViewBindingAdapter.loadImage(it.imgContent3, it.groupImages?.getOrNull(3)?.toString())
    ViewBindingAdapter.loadImage(it.imgContent4, it.groupImages?.getOrNull(4)?.toString())
    ViewBindingAdapter.loadImage(it.imgWord, it.wordImage)
    ViewBindingAdapter.loadImage(it.imgPower, it.powerImage)
    ViewBindingAdapter.loadImage(it.imgWeek, it.weekImage)
    TextStyleHelper.applyFontStyle(it.superWidgetV2?.textColor, it.superWidgetV2?.fontName,
      it.textClock, it.textDate, it.textBattery, it.textJump0,
      it.textAngelClock, it.textBattery1, it.textDynamic
    )
    // 字体颜色设置
    TextStyleHelper.applyTextColor(it.textClock, it.superWidgetV2?.textColor, defaultColor = accentColor)
    TextStyleHelper.applyTextColor(it.textDate, it.superWidgetV2?.textColor, defaultColor = accentColor)
    // Counter colour and font come from the chronometer first and fall back to the widget's own
    // values.
    TextStyleHelper.applyFontStyle(it.chronometer?.textColor ?: it.superWidgetV2?.textColor,
      it.chronometer?.normalFontName ?: it.superWidgetV2?.fontName, it.textDayTip, it.textDays)
    // The three counter digits get only a font here; their colour is set elsewhere.
    TextStyleHelper.applyFontStyle(null, it.chronometer?.normalFontName ?: it.superWidgetV2?.fontName,
      it.textDay0, it.textDay1, it.textDay2)
    TextStyleHelper.applyFontName(it.textChronometer, it.superWidgetV2?.fontName, it.chronometer?.titleFontName)
    TextStyleHelper.applyTextColor(it.textChronometer, it.superWidgetV2?.textColor, it.chronometer?.textColor)

    // 首次进入加载时间和电量
    it.textClock.text = CalendarUtils.formatDate("HH:mm")
    it.textBattery.text = "今日限定${WidgetEventData.readBatteryLevel()}%"
    // Maps a 0–100 battery level onto the ring's own range. For example, a range of 0..200 at
    // level 40 gives 0 + 200 * 40 / 100 = 80.
    it.circleBattery.value = it.circleBattery.valueFrom +
        (it.circleBattery.valueTo - it.circleBattery.valueFrom) * WidgetEventData.readBatteryLevel() / 100f
    // The receiver stores the charging state in isForceUpdate, and it is read back here.
    it.iconInCharging.visibility = if (WidgetEventData.isForceUpdate) View.VISIBLE else View.GONE
    it.textDate.text = CalendarUtils.getEnglishDate()
    it.textJump0.text = jumpApps?.getOrNull(0)?.name
    it.angelClock.visibility = View.GONE
  }

  override fun setPosition(view: View, x: Float?, y: Float?) {
    // Explicitly uses WidgetLayer's implementation. setViewParent and viewBitmap below do the
    // same.
    super<WidgetLayer>.setPosition(view, x, y)
  }


  /**
   * 注册本地监听广播
   */
  private fun initReceiver() {
    val it = binding
    // A context that is not a FragmentActivity is logged, and no receiver is created, so the
    // battery views keep the values applyStyle set.
    val activity = try {
      check(context is FragmentActivity) { "this is not ${FragmentActivity::class.java.simpleName}" }
      context as FragmentActivity
    } catch (e: Throwable) {
      logError("Fail to cast: ${e.message}")
      null
    }
    // The receiver is given the activity's lifecycle. Only battery-change broadcasts are handled,
    // and all other actions are ignored.
    WidgetEventReceiverLocal(activity?.lifecycle ?: return) { _, intent ->
      when (intent.action) {
        Intent.ACTION_BATTERY_CHANGED -> {
          val status: Int = intent.getIntExtra(EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
          val level: Int = intent.getIntExtra(EXTRA_LEVEL, 0)
          // If the extras are missing, the values default to level 0, scale 100 and status
          // unknown.
          val scale: Int = intent.getIntExtra(EXTRA_SCALE, 100)
          val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
          WidgetEventData.isForceUpdate = isCharging
          it.logDebug("onReceive: level:$level and scale:$scale, charging: $isCharging", "WidgetLoliLayout")
          it.textBattery.text = "今日限定${level}%"
          it.iconInCharging.visibility = if (isCharging) View.VISIBLE else View.GONE
          it.circleBattery.value = 1f * level
          it.powerImages?.apply {
            // The picked image follows the battery level, and dividing by 100.01 keeps level 100
            // in range. For example, with 5 images, level 100 gives 4.9995 and index 4, and level
            // 50 gives index 2.
            val index = (level/100.01f *  this.size).toInt()
            it.powerImage = getOrNull(index).toString()
          }
        }
      }
    }
  }

  private fun initViews() {
  }


  override val viewBitmap: Bitmap
    get() = run {
      super<WidgetLayer>.viewBitmap
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Children are measured with the incoming specs, but this view always reports the fixed
    // default size.
    setMeasuredDimension(defWidth, defHeight)
  }

  override fun setAppWidget(appWidget: AppWidgetStyle) {
    val it = binding
    // Only the matching layout type is accepted. Any other style is ignored, and the binding is
    // left as it was.
    if (appWidget !is SuperWidgetStyleV2 || appWidget.layoutType != SuperWidgetEnum.Loli) {
      return
    }
    it.superWidgetV2 = appWidget
    // Each missing entry or value ends the method early. Fields set before that point stay set, so
    // the order of these steps decides what is filled in.
    it.groupImages = appWidget.contentImages["group_images"] ?: return
    val weekImages = appWidget.contentImages["week_images"] ?: return
    it.weekImage = weekImages.getOrNull(CalendarUtils.getWeekdayIndex())
    it.powerImages = appWidget.contentImages["battery_images"] ?: return
    // Same level-to-index mapping as the receiver. The size defaults to 1 when there is no list.
    val index = WidgetEventData.readBatteryLevel() / 100.01f * (it.powerImages?.size ?: 1)
    it.powerImage = it.powerImages?.getOrNull(index.toInt())?.toString()
    it.jumpApps = appWidget.jumpApps
    val subWidget = appWidget.subWidgets[AppWidget.Type.ofClass(AppWidgetChronometer::class).key]
    val chronometer = try {
      check(subWidget is AppWidgetChronometer) { "this is not ${AppWidgetChronometer::class.java.simpleName}" }
      subWidget
    } catch (e: Throwable) {
      logError("Fail to cast: ${e.message}")
      null
    }
    it.chronometer = chronometer ?: return
    val wordImage = appWidget.contentImages["word_images"]
    it.wordImage = if (wordImage.isNullOrEmpty()) null
      else wordImage.getOrNull(AppConfigRepo.sTodayDays.toInt() % wordImage.size)
    it.textChronometer.text = it.chronometer?.title
    // The value is positive when the trigger time is in the past. That sign picks the tip text
    // below, while abs keeps the day count non-negative.
    val intervalTime = System.currentTimeMillis() - (it.chronometer?.triggerTime ?: 0)
    // The count is padded to three digits, one per digit view. For example, 7 days becomes "007".
    val times = String.format("%03d", CalendarUtils.compareInDaysCeil(abs(intervalTime)))
    it.textDay0.text = times[0].toString()
    it.textDay1.text = times[1].toString()
    it.textDay2.text = times[2].toString()
    it.textDayTip.text =
      if (intervalTime > 0) context.getString(R.string.days_has_been_by)
      else context.getString(R.string.days_remaining_to)
    // If there is no text colour, the method returns here and the week and word images keep their
    // current tint.
    val color = TextStyleHelper.resolveTintColor(it.superWidgetV2?.textColor ?: return, accentColor)
    it.imgWeek.imageTintList = ColorStateList.valueOf(color)
    it.imgWord.imageTintList = ColorStateList.valueOf(color)
  }

  override fun setViewParent(parent: ViewParent?) {
    super<WidgetLayer>.setViewParent(parent)
  }

  override fun dispatchDraw(canvas: Canvas?) {
    // Children are drawn only inside the rounded rectangle.
    canvas?.clipPath(path)
    super.dispatchDraw(canvas)
  }

  /**
   * Built from defWidth, defHeight and cornerRadius, which are set earlier in declaration order.
   * It is ready before the first draw.
   */
  private val path = Path().apply {
    addRoundRect(0f, 0f, defWidth.toFloat(), defHeight.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
  }
}
