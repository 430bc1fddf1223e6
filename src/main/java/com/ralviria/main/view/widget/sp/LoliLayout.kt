/*
 * Renders a super-widget layout from a SuperWidgetStyleV2 and the battery state. applyStyle copies
 * images, jump apps and chronometer data into the data binding and fills the day counter.
 * onProgressChanged refreshes the battery text, charging icon, circle and power image.
 * previewStyle then pushes the stored binding state into the views, so it does nothing until
 * applyStyle has stored a style. onMeasure always reports a fixed 375 by 564 dp size.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.content.res.ColorStateList
import android.os.BatteryManager
import android.view.LayoutInflater
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.WidgetLoliLayoutBinding
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import kotlin.math.abs

	class LoliLayout(context: Context) : AbstractSuperWidgetLayout(context) {
		override fun getView() = this
		/**
		 * Fixed pixel size served through defWidth and defHeight and forced in onMeasure, whatever
		 * the parent's measure spec is.
		 */
		private val defaultWidth = 375.dpToPxInt()
		private val defaultHeight = 564.dpToPxInt()
		/**
		 * Blended with the style's text color for the clock, date, week and word views.
		 */
		private val accentColor = context.getColorCompat(R.color.blue_brand)
		private val binding: WidgetLoliLayoutBinding =
			WidgetLoliLayoutBinding.inflate(LayoutInflater.from(context), this, true)

		init {
			registerReceiver()
			init()
		}

		/**
		 * Reads back, through castOrNull, the jump apps that applyStyle stored in the binding, so
		 * previewStyle can label the first one.
		 */
		private val jumpApps: List<JumpApp>?
			get() = binding.jumpApps.castOrNull<List<JumpApp>?>()
		fun init() {
		}
		override fun applyStyle(appWidget: AppWidgetStyle) {
			// Any other style class or layout type leaves the binding exactly as it was.
			if (appWidget !is SuperWidgetStyleV2) return
			if (appWidget.layoutType != SuperWidgetEnum.Loli) return
			ViewBindUtils.bindImageUrl(
				binding.imgBg, appWidget.background, null, null, null, null, 800, R.color.color_transparent
			)
			ViewBindUtils.bindImageUrl(
				binding.imgWallpaper, appWidget.wallpaper, null, null, null, null, 1000, R.color.color_transparent
			)
			binding.superWidgetV2 = appWidget
			// A missing group or week image list returns early, so the later fields (jump apps,
			// chronometer, word image) keep whatever the previous style bound.
			binding.groupImages = appWidget.contentImages["group_images"] as List<String>? ?: return
			// Picks the week image by weekday index; getOrNull yields null when the list is
			// shorter than that index.
			binding.weekImage = (appWidget.contentImages["week_images"] as List<String>? ?: return)
				.getOrNull(CalendarUtils.getWeekdayIndex())
			binding.powerImages = appWidget.contentImages["battery_images"] as List<String>?

			val percent = WidgetEventData.refreshBatteryLevel() / 100.01f
			binding.powerImage = binding.powerImages?.getOrNull((percent * (binding.powerImages?.size ?: 1)).toInt())?.toString()
			binding.jumpApps = appWidget.jumpApps
			// A missing chronometer, or one of another type, returns before the word image, title
			// and day counter are updated.
			binding.chronometer = appWidget.subWidgets[AppWidgetChronometer::class.getWidgetType().key]
				.castOrNull<AppWidgetChronometer>() ?: return
			binding.wordImage =
				(appWidget.contentImages["word_images"] as List<String>?)?.takeIf { it.isNotEmpty() }?.run {
					getOrNull(AppConfigRepo.distinctLaunchDayCount.toInt() % size)
				}
			binding.textChronometer.text = binding.chronometer?.title
			// Positive when the trigger time is in the past; a null trigger time counts from zero.
			val elapsed = System.currentTimeMillis() - (binding.chronometer?.triggerTime ?: 0L)
			// abs makes a future target count its remaining days; padding to three digits splits 7
			// days into "0", "0", "7", and 1234 days into "12", "3", "4", because dropLast keeps
			// every leading digit.
			val day = "%03d".format(CalendarUtils.toDays(abs(elapsed)))
			binding.textDay0.text = day.dropLast(2)
			binding.textDay1.text = day[day.length - 2].toString()
			binding.textDay2.text = day[day.length - 1].toString()
			binding.textDayTip.text = if (elapsed > 0) context.getString(R.string.text_had_spend)
			else context.getString(R.string.text_will_be_terrible)

			// The tint only changes when the style has a text color, otherwise the previous tint
			// stays.
			appWidget.textColor?.let { color ->
				val tint = TextViewBindingAdapters.blendColors(color, accentColor)
				binding.imgWeek.imageTintList = ColorStateList.valueOf(tint)
				binding.imgWord.imageTintList = ColorStateList.valueOf(tint)
			}
		}

		/**
		 * percent is used as 0 to 100 and mapped to a power image with the same 100.01 divisor as
		 * applyStyle; when no battery images are stored it returns after the text, icon and circle
		 * updates.
		 */
		override fun onProgressChanged(status: Int, percent: Int) {
			super.onProgressChanged(status, percent)
			val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
			binding.textBattery.text = "今日限定${percent}%"
			binding.iconInCharging.visibility = if (isCharging) VISIBLE else GONE
			binding.circleView.value = percent * 1f
			val powerImages = binding.powerImages
			val progress = (percent / 100.01f) * (powerImages?.size ?: return)
			binding.powerImage = powerImages.getOrNull(progress.toInt()).toString()
		}

		override val defWidth: Int get() = defaultWidth
		override val defHeight: Int get() = defaultHeight

		/**
		 * Works from the style and images stored by applyStyle rather than from its parameter.
		 */
		override fun previewStyle(appWidget: AppWidgetStyle) {
			val superWidgetStyle = binding.superWidgetV2 ?: return
			ViewBindUtils.bindImageUri(binding.imgWallpaper, null)
			ViewBindUtils.bindImageUri(binding.imgBg, superWidgetStyle.background)
			// The first five group images fill the five content slots; missing entries bind null.
			ViewBindUtils.bindImageUri(binding.imgContent0, binding.groupImages?.getOrNull(0)?.toString())
			ViewBindUtils.bindImageUri(binding.imgContent1, binding.groupImages?.getOrNull(1)?.toString())
			ViewBindUtils.bindImageUri(binding.imgContent2, binding.groupImages?.getOrNull(2)?.toString())
			ViewBindUtils.bindImageUri(binding.imgContent3, binding.groupImages?.getOrNull(3)?.toString())
			ViewBindUtils.bindImageUri(binding.imgContent4, binding.groupImages?.getOrNull(4)?.toString())
			ViewBindUtils.bindImageUri(binding.imgWord, binding.wordImage)
			ViewBindUtils.bindImageUri(binding.imgPower, binding.powerImage)
			ViewBindUtils.bindImageUri(binding.imgWeek, binding.weekImage)
			TextViewBindingAdapters.applyTextStyle(
				textColor = superWidgetStyle.textColor,
				textFont = superWidgetStyle.fontName,
				textViews = *arrayOf(
					binding.textClock, binding.textDate,
					binding.textBattery, binding.textJump0, binding.textAngelClock,
					binding.textBattery1, binding.textDynamic
				)
			)
			TextViewBindingAdapters.bindTextColor(
				binding.textClock,
				textColor = superWidgetStyle.textColor,
				textColorBlend = accentColor
			)
			TextViewBindingAdapters.bindTextColor(
				binding.textDate,
				textColor = superWidgetStyle.textColor,
				textColorBlend = accentColor
			)
			// The chronometer's own color and font take precedence over the style's when set.
			TextViewBindingAdapters.applyTextStyle(
				textColor = binding.chronometer?.textColor ?: superWidgetStyle.textColor,
				textFont = binding.chronometer?.normalFontName ?: superWidgetStyle.fontName,
				textViews = *arrayOf(binding.textDayTip, binding.textDays)
			)
			// The digit views get no color here, only the chronometer or style font.
			TextViewBindingAdapters.applyTextStyle(
				textColor = null,
				textFont = binding.chronometer?.normalFontName ?: superWidgetStyle.fontName,
				textViews = *arrayOf(binding.textDay0, binding.textDay1, binding.textDay2)
			)
			TextViewBindingAdapters.bindTextFont(
				binding.textChronometer,
				textFont = superWidgetStyle.fontName,
				textFontTint = binding.chronometer?.titleFontName
			)
			TextViewBindingAdapters.bindTextColor(
				binding.textChronometer,
				textColor = superWidgetStyle.textColor,
				textColorTint = binding.chronometer?.textColor
			)
			binding.textClock.text = CalendarUtils.formatDate("HH:mm")
			binding.textBattery.text = "今日限定${WidgetEventData.refreshBatteryLevel()}%"
			// Maps the battery level linearly onto the circle's range, e.g. a 0 to 360 range at
			// 50% gives 180.
			binding.circleView.value =
				binding.circleView.valueFrom + (binding.circleView.valueTo - binding.circleView.valueFrom) * WidgetEventData.refreshBatteryLevel() / 100f
			binding.iconInCharging.visibility =
				if (WidgetEventData.isCharging()) VISIBLE else GONE
			binding.textDate.text = CalendarUtils.getEnglishDate()

			binding.textJump0.text = jumpApps?.getOrNull(0)?.name
			// The angel clock is always hidden in this preview.
			binding.angelClock.visibility = GONE
		}

		override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
			setMeasuredDimension(defWidth, defHeight)
		}

		companion object {
		}
	}
