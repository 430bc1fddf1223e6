/*
 * Draws a fixed-size "Steam" style widget layer showing the date, battery level, an album
 * slideshow, a calendar, two jump-app shortcuts and a rotating word image. setAppWidget must run
 * first: it accepts only a Steam SuperWidgetStyleV2, stores it and its album and calendar
 * sub-widgets in the data binding, styles the calendar, shows an album image and starts the
 * slideshow. updateStyle then loads every image and text style from those stored binding values.
 * Battery changes arrive through a lifecycle-bound receiver, but only when the context is a
 * FragmentActivity. The slideshow runnable reposts itself on the view's handler until the view is
 * detached.
 */
package com.ralviria.main.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.graphics.Canvas
import android.graphics.Path
import android.net.Uri
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.databinding.WidgetSteamLayoutBinding
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.SuperWidgetStyleV2
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.superwidget.WidgetEventData
import com.ralviria.main.util.color
import com.ralviria.main.util.dp
import com.ralviria.main.util.dpf
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE
import com.ralviria.main.util.setRoundRadius
import com.ralviria.main.view.binding.ViewBindingAdapter
import java.util.Calendar
import widgetlayer.WidgetLayer
import widgetstyle.StyleHelper

/**
 * Lint is suppressed because texts such as "$level%" are built by concatenation instead of from
 * string resources.
 */
@SuppressLint("SetTextI18n")
class WidgetSteamLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), WidgetLayer {

    override fun getView(): View = selfView
    override fun getDefWidth() = defWidth
    override fun getDefHeight() = defHeight

    private val selfView: View = this
    /**
     * This size is used by both onMeasure and the clip path, so the view always reports this size
     * and clips to it.
     */
    private val defWidth = dp(375)
    private val defHeight = dp(564)
    /**
     * The Calendar is captured once, and the month and day texts are set only from init, so they
     * show the date the view was created.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var cornerRadius = dpf(18f)
    private val whiteColor = context.color(R.color.white)

    private val binding = WidgetSteamLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val clipPath = Path()

    /**
     * This is set once on detach and never reset; SlideshowTask checks it so that a run already
     * queued does not reschedule itself.
     */
    private var detached: Boolean = false

    init {
        // The rounded rectangle uses the fixed default size instead of the measured size; it
        // matches because onMeasure always reports that size.
        clipPath.addRoundRect(
            0f, 0f, getDefWidth().toFloat(), getDefHeight().toFloat(),
            cornerRadius, cornerRadius, Path.Direction.CCW
        )
        updateDateTexts()
        initReceiver()
    }

    private fun initReceiver() {
        val currentContext = context
        // check throws when the context is not a FragmentActivity, for example a plain wrapper
        // context; the error is logged and activity becomes null, so the return below skips
        // registering any receiver.
        val activity = try {
            check(currentContext is FragmentActivity) {
                "this is not ${FragmentActivity::class.java.simpleName}"
            }
            currentContext
        } catch (e: Throwable) {
            logE("Fail to cast: ${e.message}")
            null
        }
        (activity?.lifecycle ?: return).let {
            WidgetEventReceiverLocal(it) { _, intent ->
                when (intent.action) {
                    ACTION_BATTERY_CHANGED -> {
                        // Are we charging?
                        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                        // Only BATTERY_STATUS_CHARGING counts as charging; FULL, NOT_CHARGING and
                        // unknown statuses all show the discharging icon.
                        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING

                        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        // scale is only logged; the text shows the raw level, so level 80 shows
                        // "80%".
                        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)

                        // isInvisible keeps the layout space of the hidden icon, and exactly one
                        // of the two icons is visible.
                        binding.icDischarging.isInvisible = isCharging
                        binding.icIncharging.isInvisible = !isCharging

                        binding.textBattery.text = "$level%"
                        logD(
                            "onReceive: level:$level and scale:$scale, charging: $isCharging",
                            "WidgetSteamLayout"
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun updateDateTexts() {
        // Calendar.MONTH is zero-based, so March (2) becomes 3 and is padded to "03".
        binding.textMonth.text = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
        binding.textDay.text = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        binding.imgAlbum.setRoundRadius(dpf(22f))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured with the incoming specs first, then this view's own size is forced
        // to the default regardless of those specs.
        setMeasuredDimension(getDefWidth(), getDefHeight())
    }

    private val slideshowTask = SlideshowTask()

    override fun setAppWidget(appWidget: AppWidgetStyle) {
        // Other style classes or layout types return early and leave the earlier binding values in
        // place.
        if (appWidget !is SuperWidgetStyleV2) return
        if (appWidget.layoutType != SuperWidgetEnum.Steam) return
        binding.superWidgetV2 = appWidget
        // A sub-widget that is missing or of another type fails the check, is logged and is bound
        // as null.
        val albumWidget = appWidget.subWidgets[AppWidget.Type[AppWidgetAlbum::class].key]
        binding.album = try {
            check(albumWidget is AppWidgetAlbum) {
                "this is not ${AppWidgetAlbum::class.java.simpleName}"
            }
            albumWidget
        } catch (e: Throwable) {
            logE("Fail to cast: ${e.message}")
            null
        }
        val calendarWidget = appWidget.subWidgets[AppWidget.Type[AppWidgetCalendar::class].key]
        binding.calendar = try {
            check(calendarWidget is AppWidgetCalendar) {
                "this is not ${AppWidgetCalendar::class.java.simpleName}"
            }
            calendarWidget
        } catch (e: Throwable) {
            logE("Fail to cast: ${e.message}")
            null
        }
        // This takes the first "main_image" entry, or null when that list is absent or empty.
        binding.mainImage = appWidget.contentImages["main_image"]?.getOrNull(0)
        binding.jumpApp0 = appWidget.jumpApps.getOrNull(0)
        binding.jumpApp1 = appWidget.jumpApps.getOrNull(1)
        binding.wordImage = appWidget.contentImages["word_images"]?.run {
            // The image offset time picks the entry by modulo; with an offset of 7 and 3 images,
            // index 1 is shown.
            getOrNull(AppConfigRepo.getImageOffsetTime().toInt() % size)
        }

        @ColorInt val mainTextColor = appWidget.textColor
        StyleHelper.applyCalendarColors(
            binding.horizontalCalendarView,
            mainTextColor, binding.calendar?.textColor, appWidget.textColor
        )
        StyleHelper.applyCalendarFont(
            binding.horizontalCalendarView,
            appWidget.fontName, binding.calendar?.fontName
        )
        // The calendar view keeps its current mark color when the calendar sub-widget has none.
        binding.horizontalCalendarView.markColor =
            binding.calendar?.markColor ?: binding.horizontalCalendarView.markColor
        // The first call shows an image and advances the index; the posted task runs again on the
        // next looper pass, advances once more and then waits for the interval.
        updateAlbumImage()
        post(slideshowTask)
    }

    override fun updateStyle(appWidget: AppWidgetStyle) {
        // The appWidget parameter is not read; all values come from what setAppWidget bound, so
        // nothing happens before a style has been accepted.
        if (binding.superWidgetV2 == null) return
        StyleHelper.applyTextStyle(
            binding.superWidgetV2?.textColor, binding.superWidgetV2?.fontName, arrayOf(
                binding.textBattery,
                binding.textMonth,
                binding.textDay,
                binding.textAlbum,
                binding.textCalendar,
                binding.textJump0,
                binding.textJump1,
            )
        )
        // Month and day fall back to white when the style has no text color.
        StyleHelper.applyTextColor(
            binding.textMonth, binding.superWidgetV2?.textColor, defaultColor = whiteColor)
        StyleHelper.applyTextColor(
            binding.textDay, binding.superWidgetV2?.textColor, defaultColor = whiteColor)

        ViewBindingAdapter.loadImage(binding.imgWallpaper, null)
        ViewBindingAdapter.loadImage(binding.imgBg, binding.superWidgetV2?.background)

        ViewBindingAdapter.loadImage(binding.imgMain, binding.mainImage)


        ViewBindingAdapter.loadImage(binding.imgAlbum, binding.album?.run {
            // This reads the index that updateAlbumImage has already advanced; getOrNull yields
            // null when it is out of range.
            images?.getOrNull(binding.album?.currentImgIndex ?: 0)?.imagePath
        })

        ViewBindingAdapter.loadImage(binding.imgAlbumBorder, binding.album?.borderPath)

        ViewBindingAdapter.loadImage(binding.imgCalendar, binding.calendar?.backgroundImg)
        ViewBindingAdapter.loadImage(binding.imgJump0, binding.jumpApp0?.icon)
        ViewBindingAdapter.loadImage(binding.imgJump1, binding.jumpApp1?.icon)
        ViewBindingAdapter.loadImage(binding.imgWord, binding.wordImage)

        binding.textBattery.text = "${WidgetEventData.instance.readBatteryLevel()}%"
        // The charging icon follows the shared isForceUpdate flag here, not the battery status:
        // when the flag is true, the charging icon is shown.
        binding.icDischarging.isInvisible = WidgetEventData.instance.isForceUpdate()
        binding.icIncharging.isInvisible = WidgetEventData.instance.isForceUpdate().not()
        binding.textJump0.text = binding.jumpApp0?.name
        binding.textJump1.text = binding.jumpApp1?.name
    }

    private fun updateAlbumImage() {
        val album = binding.album ?: return
        // A null or empty image list leaves the current album image unchanged.
        val images = album.images?.takeIf {
            it.isNotEmpty()
        } ?: return

        // A stored index past the end, for example after the list shrank, restarts at 0.
        val index = album.currentImgIndex.takeIf {
            it < images.size
        } ?: 0

        // A null path makes Uri.parse throw; the error is caught, and the resulting null cover
        // clears the ImageView.
        val cover = try {
            val img = images.getOrNull(index)
            Uri.parse(img?.imagePath)
        } catch (e: Throwable) {
            logD("tryOrNull catching...$e")
            null
        }
        binding.imgAlbum.setImageURI(cover)

        // The index wraps around: with 3 images, index 2 advances to 0.
        album.currentImgIndex = (index + 1) % images.size
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Children are clipped to the rounded rectangle before they are drawn.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This drops every pending runnable on the view's handler, including queued slideshow
        // runs.
        handler?.removeCallbacksAndMessages(null)
        detached = true
    }

    companion object {
        /**
         * This is the slideshow delay in milliseconds, used when the album has no interval of its
         * own.
         */
        const val DEF_SLIDESHOW_DELAY = 15 * 1000L
    }

    private inner class SlideshowTask : Runnable {
        override fun run() {
            if (detached) return
            updateAlbumImage()
            val album = binding.album ?: return
            // postDelayed treats the interval as milliseconds; with no album bound, the chain
            // stops instead of rescheduling.
            postDelayed(this, album.intervalDuration
                ?: DEF_SLIDESHOW_DELAY)
        }
    }

}
