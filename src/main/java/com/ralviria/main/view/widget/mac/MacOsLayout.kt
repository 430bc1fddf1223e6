/*
 * Builds and keeps current a widget view whose content depends on which of three generated binding
 * classes the inflation returns: a big layout, a launch layout or a control layout, with each
 * update method branching on that class. The constructor inflates the binding, copies cached
 * weather from StaticWeatherInfo, wires click listeners, draws everything, ties receivers to the
 * host lifecycle and reads current system status, in that order. handleMessage maps numeric codes
 * to updateBigItem, updateLaunchItem or updateControlItem, which redraw backgrounds, avatars,
 * text, to-do rows or quick apps. Receivers push battery, brightness, connectivity, UI-mode and
 * media changes into the same views, and skinMode picks the light or dark palette every skin
 * method applies.
 */
package com.ralviria.main.view.widget.mac

import android.Manifest
import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.graphics.toColorInt
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.MacOsTypeBigBinding
import com.ralviria.main.databinding.MacOsTypeControlBinding
import com.ralviria.main.databinding.MacOsTypeLaunchBinding
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.card.TodoItem
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.WeatherDailyModel.Daily
import com.ralviria.main.model.net.WeatherNowModel.Now
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.settings.getGradientDrawable
import com.ralviria.main.model.settings.isDefault
import com.ralviria.main.model.settings.realBackType
import com.ralviria.main.model.settings.viewBinding
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.receiver.LifecycleAbstractMediaReceiver
import com.ralviria.main.receiver.MediaData
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.findWeatherItemByCode
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.permission.isNotificationListenerEnabled
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.binding.setImageColor
import com.ralviria.main.view.binding.setImageColorString
import com.ralviria.main.view.binding.setShadow
import com.ralviria.main.view.binding.setTextColorString
import com.ralviria.main.view.widget.AbstractAppWidgetLayout

import kotlinx.coroutines.runBlocking
import kotlin.math.max
import kotlin.math.min

/**
 * The view is only ever built in code with a context and an AppWidgetEntity, which is why the lint
 * warning about missing XML view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class MacOsLayout(context: Context, appWidget: AppWidgetEntity) :
    AbstractAppWidgetLayout<MacOsSettings>(context, appWidget) {
    /**
     * Handed to s.viewBinding together with the inflater in init; every later branch depends on
     * which binding class comes back from that call.
     */
    private val layoutIds = intArrayOf(
        R.layout.mac_typ
    )

    /**
     * Shared shadow colour for the cards given setShadow in the big layout and in updateLayers.
     */
    private val shadowColor = "#14000000".toColorInt()

    /**
     * Only used to dispatch media key events; when it is null the key presses are silently
     * dropped.
     */
    private val audioManager: AudioManager? by lazyPublished { context.getSystemService() }
    /**
     * Read only by skinMode; a null manager makes system-following mode resolve to light.
     */
    private val uiModeManager = context.getSystemService<UiModeManager>()

    /**
     * Fallback place name shown until loadCurrentWeather replaces it, which only happens for the
     * big and control layouts.
     */
    private var locality: String = "上海市"

    /**
     * Text colour used throughout the light palette (skinMode 1).
     */
    private val darkTextColor = "#222222".toColorInt()

    /**
     * Assigned exactly once in init; every update method type-checks it to find out which layout
     * is live.
     */
    private val binding: ViewBinding

    /**
     * Weather snapshots stay null until loadCurrentWeather and loadStaticWeather run. They must be
     * declared above init, because a Kotlin property initializer placed after init would run later
     * and reset the loaded values to null.
     */
    private var now: Now? = null
    private var dailyList: List<Daily>? = null
    private var historicalDailyList: List<Daily>? = null

    /**
     * The order matters: the binding must exist before anything touches views, weather must be
     * loaded before the first draw, and listeners must be attached before refreshLayout because
     * restoreSelectedTab relies on performClick reaching onTabClick.
     */
    init {
        val s = s
        val inflater = inflater
        // Inflation comes first; every method below reads binding and would fail on an
        // uninitialized property.
        binding = s.viewBinding(inflater, this, layoutIds)
        // Fills locality, now and the daily lists so that refreshLayout renders real values
        // instead of defaults.
        loadWeatherData()
        // Must run before refreshLayout: restoreSelectedTab calls performClick, which does nothing
        // useful unless onTabClick is already registered.
        bindClickListeners()
        refreshLayout()
        // Receivers are attached only after the first draw, so their callbacks always find
        // populated views.
        registerReceiver()
        // Pulls brightness, mobile data, Wi-Fi, Bluetooth and battery state once, so the widget is
        // correct before any broadcast arrives.
        refreshStatus()
    }

    /**
     * Icon set passed to findWeatherItemByCode when mapping weather codes to image URLs.
     */
    private val icGroup get() = s.weatherIcons

    // 0 follows the system night mode, 1 is light, 2 is dark
    private val skinMode
        get() =
            if (s.mode == 0) {
                // With mode 0, any night mode other than MODE_NIGHT_YES, including a null manager,
                // gives 1; for example, a night-mode system gives 2. Any other s.mode value is
                // returned unchanged, and skin methods that test only 1 and 2 then leave colours
                // as they are.
                if (uiModeManager?.nightMode != UiModeManager.MODE_NIGHT_YES) {
                    1
                } else {
                    2
                }
            } else {
                s.mode
            }

    /**
     * Positions 0 to 3 of the forecast list are today through three days ahead; a short or null
     * list yields null, and callers then fall back to the default temperatures.
     */
    private val today get() = dailyList?.getOrNull(0)
    private val tomorrow get() = dailyList?.getOrNull(1)
    private val tomorrowNext get() = dailyList?.getOrNull(2)
    private val tomorrowNext1 get() = dailyList?.getOrNull(3)

    /**
     * Yesterday comes from the separate historical list, not from the forecast list.
     */
    private val yesterday get() = historicalDailyList?.getOrNull(0)

    /**
     * Fallbacks for missing readings: a null minimum becomes "23", a null maximum "34", and a null
     * weather text becomes the fixed default string.
     */
    private fun orDefaultTemp(value: String?): String = value ?: "23"
    private fun orDefaultMaxTemp(value: String?): String = value ?: "34"
    private fun orDefaultWeather(value: String?): String = value ?: "晴天"


    /**
     * Receivers are only created when the context is a LifecycleOwner; for any other context no
     * receivers are made and h gets no lifecycle.
     */
    private fun registerReceiver() {
        val owner = context as? LifecycleOwner ?: return
        WidgetReceiver(owner.lifecycle)
        h.setLifecycle(owner.lifecycle)
        // Media callbacks only matter to the control layout, the one with music title and play
        // controls.
        if (binding is MacOsTypeControlBinding) AbstractMediaReceiver(owner.lifecycle)
    }

    /**
     * Selected tabs get a skin-specific rounded background, white bold text; unselected tabs lose
     * the background and use plain text. For skin values other than 1 or 2 only the background
     * removal, white selected text and typeface change apply.
     */
    private fun setTabTextStyle(tabView: TextView) {
        if (tabView.isSelected) {
            if (skinMode == 1) {
                tabView.setBackgroundResource(R.drawable.bg_rc_gray_g10)
            } else if (skinMode == 2) {
                tabView.setBackgroundResource(R.drawable.bg_rc_17326_g10)
            }
            tabView.setTextColor(Color.WHITE)
            tabView.typeface = Typeface.DEFAULT_BOLD
        } else {
            tabView.background = null
            if (skinMode == 1) {
                tabView.setTextColor(darkTextColor)
            } else if (skinMode == 2) {
                tabView.setTextColor(Color.WHITE)
            }
            tabView.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Shows one row per to-do entry, at most four, and turns the first unused row into an enabled
     * "add" slot. With 2 entries, rows 0 and 1 show text and disabled, and row 2 becomes the add
     * slot; with 4 entries getOrNull(4) is null, so there is no add slot; with none, row 0 is the
     * add slot.
     */
    private fun setTodolistItems(b: MacOsTypeControlBinding) {
        val todo = s.todoInfo
        val todoCount = todo?.size ?: 0
        val tvViews = arrayOf(b.M0, b.N0, b.O0, b.P0)
        val ivViews: Array<ImageView?> = arrayOf(b.O, b.P, b.Q, b.R)
        tvViews.forEachIndexed { index, tv ->
            val ivView = ivViews.getOrNull(index)
            // Rows and their check icons beyond the entry count are hidden; the matching icon is
            // looked up by the same index.
            tv.isVisible = todoCount > index
            ivView?.isVisible = todoCount > index
            tv.isEnabled = false
            // Every row is reset to non-add first, so a slot that was the add slot on a previous
            // call does not keep that state.
            tv.ifAdd = false
            s.todoInfo?.getOrNull(index)?.let {
                tv.text = it.text
                ivViews.getOrNull(index)?.isActivated = it.check
                // Checked entries are struck through; anti-aliasing is kept in both cases because
                // assigning paintFlags replaces all flags.
                tv.paintFlags =
                    if (it.check) Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    else Paint.ANTI_ALIAS_FLAG
            }
        }
        tvViews.getOrNull(todoCount)?.apply {
            ifAdd = true
            isVisible = true
            isEnabled = true
        }
    }

    /**
     * Fills the control layout's weather card: current conditions, icons for yesterday through
     * three days ahead, and five min/max pairs placed on a shared temperature scale.
     */
    private fun setWeatherInfo(b: MacOsTypeControlBinding) {
        with(b) {
            v0.text = locality
            G0.text = now?.temp?.let { orDefaultTemp(it) }
            Z0.text = now?.text?.let { orDefaultWeather(it) }
            H0.text = "${orDefaultTemp(today?.tempMin)}/${orDefaultMaxTemp(today?.tempMax)}°C"
            ViewBindUtils.bindImageUrl(
                K, findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                null, null, null, null, 300, null
            )
            R0.text = CalendarUtils.getChineseWeekday(2)
            S0.text = CalendarUtils.getChineseWeekday(3)
            ViewBindUtils.bindImageUrl(
                W, findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                null, null, null, null, 100, null
            )
            ViewBindUtils.bindImageUrl(
                N, findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                null, null, null, null, 100, null
            )
            ViewBindUtils.bindImageUrl(
                S, findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                null, null, null, null, 100, null
            )
            ViewBindUtils.bindImageUrl(
                T, findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                null, null, null, null, 100, null
            )
            ViewBindUtils.bindImageUrl(
                U, findWeatherItemByCode(tomorrowNext1?.iconDay, icGroup)?.smallIconUrl,
                null, null, null, null, 100, null
            )

            // Seeded at the extremes so the first day's values always replace them.
            var valueMin = Int.MAX_VALUE
            var valueMax = Int.MIN_VALUE

            // toIntOrNull guards against non-numeric strings; a value such as "--" also falls back
            // to 23 or 34.
            val yesterdayMin = orDefaultTemp(yesterday?.tempMin).toIntOrNull() ?: 23
            val yesterdayMax = orDefaultMaxTemp(yesterday?.tempMax).toIntOrNull() ?: 34
            h1.text = "${yesterdayMin}°"
            // The numeric value is stored in the view tag next to its displayed text.
            h1.tag = yesterdayMin
            g1.text = "${yesterdayMax}°"
            g1.tag = yesterdayMax
            // Each of t, p, q, r and s receives its own day's range, in order from yesterday to
            // three days ahead.
            t.valueMin = yesterdayMin * 1f
            t.valueMax = yesterdayMax * 1f
            valueMin = min(valueMin, yesterdayMin)
            valueMax = max(valueMax, yesterdayMax)

            val todayMin = orDefaultTemp(today?.tempMin).toIntOrNull() ?: 23
            val todayMax = orDefaultMaxTemp(today?.tempMax).toIntOrNull() ?: 34
            L0.text = "${todayMin}°"
            L0.tag = todayMin
            K0.text = "${todayMax}°"
            K0.tag = todayMax
            p.valueMin = todayMin * 1f
            p.valueMax = todayMax * 1f
            valueMin = min(valueMin, todayMin)
            valueMax = max(valueMax, todayMax)

            val tomorrowMin = orDefaultTemp(tomorrow?.tempMin).toIntOrNull() ?: 23
            val tomorrowMax = orDefaultMaxTemp(tomorrow?.tempMax).toIntOrNull() ?: 34
            Y0.text = "${tomorrowMin}°"
            Y0.tag = tomorrowMin
            X0.text = "${tomorrowMax}°"
            X0.tag = tomorrowMax
            q.valueMin = tomorrowMin * 1f
            q.valueMax = tomorrowMax * 1f
            valueMin = min(valueMin, tomorrowMin)
            valueMax = max(valueMax, tomorrowMax)

            val tomorrowNextMin = orDefaultTemp(tomorrowNext?.tempMin).toIntOrNull() ?: 23
            val tomorrowNextMax = orDefaultMaxTemp(tomorrowNext?.tempMax).toIntOrNull() ?: 34
            W0.text = "${tomorrowNextMin}°"
            W0.tag = tomorrowNextMin
            V0.text = "${tomorrowNextMax}°"
            V0.tag = tomorrowNextMax
            r.valueMin = tomorrowNextMin * 1f
            r.valueMax = tomorrowNextMax * 1f
            valueMin = min(valueMin, tomorrowNextMin)
            valueMax = max(valueMax, tomorrowNextMax)

            val tomorrowNext1Min = orDefaultTemp(tomorrowNext1?.tempMin).toIntOrNull() ?: 23
            val tomorrowNext1Max = orDefaultMaxTemp(tomorrowNext1?.tempMax).toIntOrNull() ?: 34
            U0.text = "${tomorrowNext1Min}°"
            U0.tag = tomorrowNext1Min
            T0.text = "${tomorrowNext1Max}°"
            T0.tag = tomorrowNext1Max
            s.valueMin = tomorrowNext1Min * 1f
            s.valueMax = tomorrowNext1Max * 1f
            valueMin = min(valueMin, tomorrowNext1Min)
            valueMax = max(valueMax, tomorrowNext1Max)

            // All five views share one scale. For example, yesterday 18/27, today 20/30 and the
            // rest at defaults 23/34 give a total min of 18 and a total max of 34 for every view.
            t.valueTotalMin = valueMin * 1f
            p.valueTotalMin = valueMin * 1f
            q.valueTotalMin = valueMin * 1f
            r.valueTotalMin = valueMin * 1f
            s.valueTotalMin = valueMin * 1f

            t.valueTotalMax = valueMax * 1f
            p.valueTotalMax = valueMax * 1f
            q.valueTotalMax = valueMax * 1f
            r.valueTotalMax = valueMax * 1f
            s.valueTotalMax = valueMax * 1f
        }
    }

    /**
     * Redraws the whole widget for the current binding class; handleMessage also calls it for code
     * 100.
     */
    fun refreshLayout() {
        val b = binding
        when (b) {
            is MacOsTypeBigBinding -> with(b) {
                p.setShadow(dpToPx(30f), shadowColor, dy = dpToPx(1f))
                q.setShadow(dpToPx(30f), shadowColor, dy = dpToPx(1f))

                // v and w are mutually exclusive: v shows only on the legacy SDK path, w
                // otherwise.
                v.isVisible = WidgetEventData.legacySdk
                w.isVisible = !v.isVisible
                L.text = locality
                O.text = now?.temp?.let { orDefaultTemp(it) }
                R.text = now?.text?.let { orDefaultWeather(it) }
                P.text = "${orDefaultTemp(today?.tempMin)}/${orDefaultMaxTemp(today?.tempMax)}°C"
                ViewBindUtils.bindImageUrl(
                    I, findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 300, null
                )
                // Draws quick-app slots 0 to 4, then skin colours, the background by type and the
                // effect image, using the codes listed above updateBigItem.
                for (arg in 0..4) updateBigItem(b, 119, arg)
                updateBigItem(b, 120)
                updateBigItem(b, 111)
                updateBigItem(b, 115)
            }

            is MacOsTypeLaunchBinding -> with(b) {
                w.text = CalendarUtils.formatDate("yyyy年MM月dd日")
                x.text = CalendarUtils.getLunarText()
                v.text = CalendarUtils.formatDate("HH:mm")
                // The launch avatar posts code 117 with arg2 = 1; bindClickListeners sets the same
                // listener.
                q.setOnClickListener {
                    h.sendMessageWithArgs(
                        117,
                        arg2 = 1
                    )
                }
                updateLaunchItem(b, 117)
                updateLaunchItem(b, 120)
                updateLaunchItem(b, 118)
                updateLaunchItem(b, 111)
                updateLaunchItem(b, 115)
            }

            is MacOsTypeControlBinding -> with(b) {
                // Title and artist scroll as marquee text; TextView runs a marquee only while the
                // view is focused or selected, which is why the media handlers request focus on
                // y0.
                y0.ellipsize = TextUtils.TruncateAt.MARQUEE
                x0.ellipsize = TextUtils.TruncateAt.MARQUEE
                u0.text = InfoUtils.getDeviceInfo()?.brandName
                // Restores the tab saved in s.block before the skin is applied, so tab styling and
                // panel visibility match the stored choice.
                restoreSelectedTab(b)
                updateControlItem(b, 117)
                updateControlItem(b, 120)
                updateControlItem(b, 118)
                updateControlItem(b, 111)
                updateControlItem(b, 115)
                // Layers come before weather and date, and the to-do rows are drawn last through
                // updateDateTime.
                updateLayers(b)
                updateWeather(b)
                updateDateTime(b)
            }
        }
    }


    /**
     * Only the big and control layouts show weather; the launch layout loads none, so its weather
     * fields keep their defaults.
     */
    fun loadWeatherData() {
        val b = binding
        when (b) {
            is MacOsTypeBigBinding -> loadCurrentWeather()
            is MacOsTypeControlBinding -> {
                loadCurrentWeather()
                loadStaticWeather()
            }
        }
    }

    /**
     * Copies the forecast and historical lists; the control layout is the only caller through
     * loadWeatherData.
     */
    fun loadStaticWeather() {
        dailyList = StaticWeatherInfo.daily
        historicalDailyList = StaticWeatherInfo.historicalDaily
    }

    /**
     * Copies place name and current conditions; locality is overwritten with whatever
     * StaticWeatherInfo holds.
     */
    fun loadCurrentWeather() {
        locality = StaticWeatherInfo.locality
        now = StaticWeatherInfo.now
    }


    /**
     * Skips media control unless the notification listener is enabled; otherwise it sends a full
     * key press, then returns focus to y0 so its marquee keeps running.
     */
    private fun onNextClick(view: View) {
        if (!context.isNotificationListenerEnabled()) return
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)
        // A key press is a DOWN event followed by an UP event; sending only one would not register
        // as a press.
        audioManager?.dispatchMediaKeyEvent(down)
        audioManager?.dispatchMediaKeyEvent(up)
        (binding as? MacOsTypeControlBinding)?.y0?.requestFocus()
    }

    private fun onPlayPauseClick(view: View) {
        if (!context.isNotificationListenerEnabled()) return
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        audioManager?.dispatchMediaKeyEvent(down)
        audioManager?.dispatchMediaKeyEvent(up)
        (binding as? MacOsTypeControlBinding)?.y0?.requestFocus()
    }

    private fun onPreviousClick(view: View) {
        if (!context.isNotificationListenerEnabled()) return
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        audioManager?.dispatchMediaKeyEvent(down)
        audioManager?.dispatchMediaKeyEvent(up)
        (binding as? MacOsTypeControlBinding)?.y0?.requestFocus()
    }

    /**
     * Makes the clicked tab the only selected one, shows its panel and stores the choice in
     * s.block for restoreSelectedTab.
     */
    private fun onTabClick(view: View) {
        val b = binding as? MacOsTypeControlBinding ?: return
        b.k0.isSelected = (view == b.k0)
        b.m0.isSelected = (view == b.m0)
        b.l0.isSelected = (view == b.l0)
        b.u.isVisible = b.k0.isSelected
        b.w.isVisible = b.m0.isSelected
        b.v.isVisible = b.l0.isSelected

        // 0 control, 1 weather, 2 todo list
        s.block = when {
            // Focus goes to y0 only on the control panel, where the marquee title sits.
            b.u.isVisible -> {
                b.y0.requestFocus()
                0
            }

            // The panel checks run in order, so if none is visible the stored value falls through
            // to 2.
            b.w.isVisible -> 1
            else -> 2
        }

        setTabTextStyle(b.k0)
        setTabTextStyle(b.m0)
        setTabTextStyle(b.l0)
    }

    /**
     * A null or blank URL shows the app's default icon, or clears the image when appInfo is null;
     * otherwise the URL is loaded with a fallback drawable. A view that is not an ImageView is
     * left unchanged.
     */
    fun loadAppIcon(view: View, appInfo: AppInfo?) {
        val imageView = view as? ImageView
        val url = appInfo?.appIconUrl
        if (url.isNullOrBlank()) {
            imageView?.setImageDrawable(appInfo?.getDefaultIcon(context))
        } else if (imageView != null) {
            ViewBindUtils.bindImageUrl(
                imageView, url, null, null, null, null, null,
                R.drawable.ic_card_to_top_round
            )
        }
    }

    /**
     * On the launch layout the charging indicator follows the battery state, and the progress
     * gradient changes at a threshold of 20. The big and control layouts write the level only off
     * the legacy SDK path, because there o shows brightness instead.
     */
    private fun updateBattery(state: Int, level: Int) {
        when (val b = binding) {
            is MacOsTypeLaunchBinding -> with(b) {
                p.isVisible = state == BatteryManager.BATTERY_STATUS_CHARGING
                o.progress = level
                // The boundary is inclusive: level 20 takes the first colour pair, level 21 the
                // second.
                if (level <= 20) {
                    o.startColor = "#FF3535".toColorInt()
                    o.endColor = "#FF7E39".toColorInt()
                } else {
                    o.startColor = "#00C1FF".toColorInt()
                    o.endColor = "#007BFF".toColorInt()
                }
            }

            is MacOsTypeBigBinding -> {
                if (WidgetEventData.legacySdk) return
                b.o.progress = level
            }

            is MacOsTypeControlBinding -> {
                if (WidgetEventData.legacySdk) return
                b.o.progress = level
                // The label text combines a fixed prefix with the level, for example "…:75%".
                b.n0.text = "电量:${level}%"
            }
        }
    }
    /**
     * Marks the tab from s.block and clicks it, so onTabClick applies panel visibility and styles;
     * values other than 1 or 2 select the first tab.
     */
    fun restoreSelectedTab(binding: MacOsTypeControlBinding) {
        when (s.block) {
            1 -> {
                binding.m0.isSelected = true
                binding.m0.performClick()
            }

            2 -> {
                binding.l0.isSelected = true
                binding.l0.performClick()
            }
            else -> {
                binding.k0.isSelected = true
                binding.k0.performClick()
            }
        }
    }
    private fun updateBluetooth(enabled: Boolean) {
        val b = binding
        // A device name is read only when Bluetooth is on and, from Android S onward,
        // BLUETOOTH_CONNECT is granted; below S no runtime permission is checked.
        val details = if (enabled
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED)
        ) {
            WidgetEventData.bluetoothDevice?.name
        } else null
        when (b) {
            is MacOsTypeBigBinding -> {
                b.u.setImageResource(if (enabled) R.drawable.ic_bluetooth_on else R.drawable.ic_bluetooth_off)
                // Off shows the fixed "off" text; on shows the device name, or the fixed "on" text
                // when no name is available.
                if (!enabled) b.K.text = "关闭" else {
                    if (details.isNullOrBlank()) b.K.text = "开启" else b.K.text = details
                }
            }

            is MacOsTypeControlBinding -> {
                b.E.setImageResource(if (enabled) R.drawable.ic_bluetooth_on else R.drawable.ic_bluetooth_off)
                if (!enabled) b.p0.text = "关闭" else {
                    if (details.isNullOrBlank()) b.p0.text = "开启" else b.p0.text = details
                }
            }
        }
    }

    /**
     * Brightness is drawn into o only on the legacy SDK path, the same view that carries battery
     * level otherwise; an unknown reading shows as 0.
     */
    private fun updateBrightness() {
        val b = binding
        if (!WidgetEventData.legacySdk) return
        val brightness = WidgetEventData.brightnessPercent ?: 0
        when (b) {
            is MacOsTypeBigBinding -> with(b) { o.progress = brightness }
            is MacOsTypeControlBinding -> with(b) { o.progress = brightness }
        }
    }

    // 111 background by type, 112 solid colour, 113 gradient, 114 image, 115 effect image,
    // 119 quick app, 120 skin colours
    private fun updateBigItem(binding: MacOsTypeBigBinding, what: Int, arg: Int = -1) {
        // Codes 111 and 115 call back into this method with 112, 113 or 114, so one request can
        // redraw several pieces.
        when (what) {
            119 -> updateQuickApp(binding, arg)
            120 -> applyBigSkin(binding)
            111 -> {
                // H appears only when the settings are in their default state.
                binding.H.isVisible = s.isDefault()
                when (s.realBackType) {
                    // Transparent and colour backgrounds share the solid-colour path; any unlisted
                    // type falls back to the image path.
                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> updateBigItem(
                        binding,
                        112
                    )
                    BackRealType.TYPE_GRADIENT -> updateBigItem(
                        binding,
                        113
                    )
                    BackRealType.TYPE_IMAGE -> updateBigItem(binding, 114)
                    else -> updateBigItem(binding, 114)
                }
            }
            // Without a configured background colour, colorD is used.
            112 -> binding.F.setImageDrawable(
                ColorDrawable(s.backgroundColor ?: colorD)
            )
            113 -> binding.F.setImageDrawable(s.getGradientDrawable())
            // The fifth argument is true only for an image path not ending in ".gif"; for example
            // "bg.png" gives true, while "bg.gif" and a null path give false.
            114 -> ViewBindUtils.bindImageUrl(
                binding.F,
                s.backgroundImage,
                null,
                !s.effectKey.isNullOrBlank(),
                s.backgroundImage?.endsWith(".gif") == false,
                5,
                800,
                null
            )
            // The background image is redrawn before the effect image whenever the background type
            // is an image.
            115 -> {
                binding.H.isVisible = s.isDefault()
                if (s.realBackType == BackRealType.TYPE_IMAGE) updateBigItem(
                    binding,
                    114
                )
                ViewBindUtils.bindImageUrl(
                    binding.G,
                    s.effectImage,
                    null,
                    null,
                    s.backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null
                )
            }
        }
    }

    // 104 todo list, 117 avatar, 118 text, 120 skin colours, 111-115 background as in updateBigItem
    private fun updateControlItem(binding: MacOsTypeControlBinding, what: Int) {
        // Same background codes as updateBigItem but drawn into Z, with a0 for the effect image
        // and b0/c0 shown only for default settings.
        when (what) {
            120 -> applyControlSkin(binding)
            111 -> {
                binding.b0.isVisible = s.isDefault()
                binding.c0.isVisible = s.isDefault()
                when (s.realBackType) {
                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> updateControlItem(
                        binding,
                        112
                    )
                    BackRealType.TYPE_GRADIENT -> updateControlItem(
                        binding,
                        113
                    )
                    BackRealType.TYPE_IMAGE -> updateControlItem(binding, 114)
                    else -> updateControlItem(binding, 114)
                }
            }
            112 -> binding.Z.setImageDrawable(
                ColorDrawable(s.backgroundColor ?: colorD)
            )
            113 -> binding.Z.setImageDrawable(s.getGradientDrawable())
            114 -> ViewBindUtils.bindImageUrl(
                binding.Z,
                s.backgroundImage,
                null,
                !s.effectKey.isNullOrBlank(),
                s.backgroundImage?.endsWith(".gif") == false,
                5,
                800,
                null
            )
            115 -> {
                binding.b0.isVisible = s.isDefault()
                binding.c0.isVisible = s.isDefault()
                if (s.realBackType == BackRealType.TYPE_IMAGE) updateControlItem(
                    binding,
                    114
                )
                ViewBindUtils.bindImageUrl(
                    binding.a0,
                    s.effectImage,
                    null,
                    null,
                    s.backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null
                )
            }
            // The avatar loads into Y with a fallback drawable; the ".gif" test works as it does
            // for backgrounds.
            117 -> {
                ViewBindUtils.bindImageUrl(
                    binding.Y,
                    s.avatar,
                    null,
                    null,
                    s.avatar?.endsWith(".gif") == false,
                    null,
                    200,
                    R.drawable.ic_card_to_top_round
                )
            }
            // Code 104 redraws the to-do rows, which the row click listeners request.
            104 -> setTodolistItems(binding)
            118 -> binding.d1.text = s.content
        }
    }

    /**
     * Mirrors updateControlItem for the launch layout: background into r, effect into s, avatar
     * into q and text into y; codes 104 and 119 are not handled.
     */
    private fun updateLaunchItem(binding: MacOsTypeLaunchBinding, what: Int) {
        when (what) {
            120 -> applyLaunchSkin(binding)
            111 -> {
                binding.t.isVisible = s.isDefault()
                when (s.realBackType) {
                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> updateLaunchItem(
                        binding,
                        112
                    )
                    BackRealType.TYPE_GRADIENT -> updateLaunchItem(
                        binding,
                        113
                    )
                    BackRealType.TYPE_IMAGE -> updateLaunchItem(binding, 114)
                    else -> updateLaunchItem(binding, 114)
                }
            }
            114 -> ViewBindUtils.bindImageUrl(
                binding.r,
                s.backgroundImage,
                null,
                !s.effectKey.isNullOrBlank(),
                s.backgroundImage?.endsWith(".gif") == false,
                5,
                800,
                null
            )
            112 -> binding.r.setImageDrawable(
                ColorDrawable(s.backgroundColor ?: colorD)
            )
            113 -> binding.r.setImageDrawable(s.getGradientDrawable())
            118 -> binding.y.text = s.content
            117 -> ViewBindUtils.bindImageUrl(
                binding.q,
                s.avatar,
                null,
                null,
                s.avatar?.endsWith(".gif") == false,
                null,
                600,
                R.drawable.ic_card_to_top_round
            )
            115 -> {
                binding.t.isVisible = s.isDefault()
                if (s.realBackType == BackRealType.TYPE_IMAGE) updateLaunchItem(
                    binding,
                    114
                )
                ViewBindUtils.bindImageUrl(
                    binding.s,
                    s.effectImage,
                    null,
                    null,
                    s.backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null
                )
            }
        }
    }

    /**
     * Prefers the live media session's track and falls back to the copy held in s when nothing is
     * playing.
     */
    private fun updateMusicInfo(binding: MacOsTypeControlBinding) {
        val music = MediaData.musicInfo ?: s.musicInfo
        binding.y0.text = music?.title
        binding.x0.text = music?.artist
    }

    /**
     * Only the play button image depends on the playback state; next and previous just follow the
     * skin. Skin values other than 1 or 2 change nothing.
     */
    private fun updatePlayState(b: MacOsTypeControlBinding) {
        val isPlaying = MediaData.playback?.isPlaying() == true
        if (skinMode == 1) {
            if (isPlaying) {
                b.L.setImageResource(R.drawable.ic_play_btn_2)
            } else {
                b.L.setImageResource(R.drawable.ic_stop_btn_2)
            }
            b.M.setImageResource(R.drawable.ic_next_btn_2)
            b.J.setImageResource(R.drawable.ic_previous_btn_2)
        } else if (skinMode == 2) {
            if (isPlaying) {
                b.L.setImageResource(R.drawable.ic_play_btn)
            } else {
                b.L.setImageResource(R.drawable.ic_stop_btn)
            }
            b.M.setImageResource(R.drawable.ic_next_btn)
            b.J.setImageResource(R.drawable.ic_previous_btn)
        }
    }

    /**
     * Defaults to the cached mobile-data flag, so the connectivity callback can call it without
     * arguments; a null flag counts as disabled.
     */
    private fun updateSwitch(
        enabled: Boolean = (WidgetEventData.mobileDataConnected == true)

    ) {
        val b = binding
        when (b) {
            is MacOsTypeBigBinding -> {
                b.y.setImageResource(if (enabled) R.drawable.ic_cellular_on else R.drawable.ic_cellular_off)
                if (enabled) b.N.text = "开启" else b.N.text = "关闭"
            }
            is MacOsTypeControlBinding -> {
                b.I.setImageResource(if (enabled) R.drawable.ic_cellular_on else R.drawable.ic_cellular_off)
                if (enabled) b.F0.text = "开启" else b.F0.text = "关闭"
            }
        }
    }

    /**
     * Slot index i picks both the app and the view A to E; a missing app clears that icon through
     * loadAppIcon, and indices outside 0 to 4 are ignored.
     */
    private fun updateQuickApp(binding: MacOsTypeBigBinding, i: Int) {
        val app = s.quickApps?.getOrNull(i)
        when (i) {
            0 -> loadAppIcon(binding.A, app)
            1 -> loadAppIcon(binding.B, app)
            2 -> loadAppIcon(binding.C, app)
            3 -> loadAppIcon(binding.D, app)
            4 -> loadAppIcon(binding.E, app)
        }
    }

    /**
     * Code 100 always triggers a full redraw. Messages with arg2 == 1, which is every message sent
     * by the click listeners, return false here. Any other code goes to the item updater for the
     * live layout; only the big layout receives arg1, which carries the quick-app index.
     */
    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        val arg2 = msg.arg2
        if (what == 100) {
            refreshLayout()
            return true
        }
        // messages with arg2 == 1 are left to the handler
        if (arg2 == 1) return false
        // Codes an updater does not know fall through its when and are still reported as handled.
        when (val b = binding) {
            is MacOsTypeBigBinding -> updateBigItem(b, what, msg.arg1)
            is MacOsTypeLaunchBinding -> updateLaunchItem(b, what)
            is MacOsTypeControlBinding -> updateControlItem(b, what)
        }
        return true
    }

    private fun applyBigSkin(binding: MacOsTypeBigBinding) { // 皮肤模式改变 | 皮肤改变的时候进行的更新
        // Only skins 1 and 2 are handled; o's bar and track opacity, the p and q card opacity and
        // the text colours change together.
        if (skinMode == 1) {
            binding.H.setImageColorString("#F6F6F6")
            binding.o.colorAlpha = 1f
            binding.o.trackColorAlpha = 1f
            binding.p.alpha = 1f
            binding.q.alpha = 1f

            binding.S.setTextColor(darkTextColor)
            binding.J.setTextColor(darkTextColor)
            binding.M.setTextColor(darkTextColor)
            binding.T.setTextColorString("#AAAAAA")
            binding.T.alpha = 1f
            binding.K.setTextColorString("#AAAAAA")
            binding.K.alpha = 1f
            binding.N.setTextColorString("#AAAAAA")
            binding.N.alpha = 1f
            binding.L.setTextColorString("#AAAAAA")
            binding.L.alpha = 1f
            binding.x.imageTintList = ColorStateList.valueOf("#AAAAAA".toColorInt())
            binding.x.alpha = 1f

            binding.O.setTextColor(darkTextColor)
            binding.P.setTextColor(darkTextColor)
            binding.Q.setTextColor(darkTextColor)
            binding.R.setTextColor(darkTextColor)

        } else if (skinMode == 2) {
            binding.H.setImageColorString("#0E0E0E")
            binding.o.colorAlpha = 0.08f
            binding.o.trackColorAlpha = 0.12f
            binding.p.alpha = 0.08f
            binding.q.alpha = 0.08f

            binding.S.setTextColor(Color.WHITE)
            binding.J.setTextColor(Color.WHITE)
            binding.M.setTextColor(Color.WHITE)
            binding.T.setTextColor(Color.WHITE)
            binding.T.alpha = 0.5f
            binding.K.setTextColor(Color.WHITE)
            binding.K.alpha = 0.5f
            binding.N.setTextColor(Color.WHITE)
            binding.N.alpha = 0.5f
            binding.L.setTextColor(Color.WHITE)
            binding.L.alpha = 0.5f
            binding.x.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.x.alpha = 0.5f

            binding.O.setTextColor(Color.WHITE)
            binding.P.setTextColor(Color.WHITE)
            binding.Q.setTextColor(Color.WHITE)
            binding.R.setTextColor(Color.WHITE)
        }
    }

    /**
     * Restyles tabs and play buttons first, then applies the light or dark palette to every text,
     * icon and chart view of the control layout.
     */
    private fun applyControlSkin(binding: MacOsTypeControlBinding) {
        setTabTextStyle(binding.k0)
        setTabTextStyle(binding.m0)
        setTabTextStyle(binding.l0)
        updatePlayState(binding)
        if (skinMode == 1) {
            binding.d1.setTextColor(darkTextColor)
            binding.u0.setTextColor(darkTextColor)
            binding.b0.setImageColorString("#EEEEEE")
            binding.c0.setImageColorString("#F6F6F6")
            binding.g0.alpha = 1f
            binding.o.colorAlpha = 1f
            binding.o.trackColorAlpha = 1f
            binding.i0.alpha = 1f
            binding.h0.alpha = 1f
            binding.j1.alpha = 1f
            binding.c1.alpha = 1f
            binding.p0.alpha = 1f
            binding.F0.alpha = 1f
            binding.b1.setTextColor(darkTextColor)
            binding.o0.setTextColor(darkTextColor)
            binding.z0.setTextColor(darkTextColor)
            binding.c1.setTextColorString("#AAAAAA")
            binding.p0.setTextColorString("#AAAAAA")
            binding.F0.setTextColorString("#AAAAAA")
            binding.e1.setTextColor(darkTextColor)
            binding.s0.setTextColor(darkTextColor)
            binding.q0.setTextColor(darkTextColor)
            binding.y0.setTextColor(darkTextColor)
            binding.x0.setTextColorString("#AAAAAA")
            binding.f0.alpha = 1f
            binding.e0.alpha = 1f
            binding.v0.setTextColorString("#aaaaaa")
            binding.v0.alpha = 1f
            binding.H.imageTintList = ColorStateList.valueOf("#aaaaaa".toColorInt())
            binding.H.alpha = 1f
            binding.G0.setTextColor(darkTextColor)
            binding.H0.setTextColor(darkTextColor)
            binding.I0.setTextColor(darkTextColor)
            binding.Z0.setTextColor(darkTextColor)
            binding.f1.setTextColor(Color.parseColor("#878787"))
            binding.J0.setTextColor(Color.parseColor("#878787"))
            binding.Q0.setTextColor(Color.parseColor("#878787"))
            binding.R0.setTextColor(Color.parseColor("#878787"))
            binding.S0.setTextColor(Color.parseColor("#878787"))
            binding.h1.setTextColor(Color.parseColor("#aaaaaa"))
            binding.g1.setTextColor(Color.parseColor("#aaaaaa"))
            binding.L0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.K0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.Y0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.X0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.W0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.V0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.U0.setTextColor(Color.parseColor("#aaaaaa"))
            binding.T0.setTextColor(Color.parseColor("#aaaaaa"))

            // These are the same five views that get temperature ranges in setWeatherInfo, so they
            // take the bar colour for the chosen skin.
            binding.t.color = Color.parseColor("#F5F5F5")
            binding.p.color = Color.parseColor("#F5F5F5")
            binding.q.color = Color.parseColor("#F5F5F5")
            binding.r.color = Color.parseColor("#F5F5F5")
            binding.s.color = Color.parseColor("#F5F5F5")
            binding.d0.alpha = 1f
            binding.j0.alpha = 1f
            binding.t0.setTextColor(darkTextColor)
            binding.r0.setTextColorString("#878787")
            binding.w0.setTextColor(darkTextColor)

            binding.i1.dayTextColor = Color.parseColor("#3a3a3a")
            binding.i1.weekTextColor = Color.parseColor("#b33a3a3a")
            binding.M0.setTextColor("#7D7D7D".toColorInt())
            // M0's text colour is set on the line before, so the tint O copies from M0.textColors
            // already follows the new skin; P and R copy whatever colours N0 and P0 currently
            // hold.
            binding.O.setImageTintList(binding.M0.textColors)
            binding.M0.backgroundTintList = ColorStateList.valueOf("#7D7D7D".toColorInt())
            binding.P.setImageTintList(binding.N0.textColors)
            binding.O0.setTextColor("#7D7D7D".toColorInt())
            binding.Q.setImageTintList(binding.O0.textColors)
            binding.O0.backgroundTintList = ColorStateList.valueOf("#7D7D7D".toColorInt())
            binding.Q.imageTintList = ColorStateList.valueOf("#7D7D7D".toColorInt())
            binding.R.setImageTintList(binding.P0.textColors)
        } else if (skinMode == 2) {
            binding.d1.setTextColor(Color.WHITE)
            binding.u0.setTextColor(Color.WHITE)
            binding.b0.setImageColor(darkTextColor)
            binding.c0.setImageColorString("#0E0E0E")
            binding.g0.alpha = 0.1f
            binding.o.colorAlpha = 0.08f
            binding.o.trackColorAlpha = 0.12f
            binding.i0.alpha = 0.1f
            binding.h0.alpha = 0.1f
            binding.j1.alpha = 0.1f
            binding.c1.alpha = 0.5f
            binding.p0.alpha = 0.5f
            binding.F0.alpha = 0.5f
            binding.b1.setTextColor(Color.WHITE)
            binding.o0.setTextColor(Color.WHITE)
            binding.z0.setTextColor(Color.WHITE)
            binding.c1.setTextColor(Color.WHITE)
            binding.p0.setTextColor(Color.WHITE)
            binding.F0.setTextColor(Color.WHITE)
            binding.e1.setTextColor(Color.WHITE)
            binding.s0.setTextColor(Color.WHITE)
            binding.q0.setTextColor(Color.WHITE)
            binding.y0.setTextColor(Color.WHITE)
            binding.x0.setTextColor(Color.WHITE)
            binding.f0.alpha = 0.08f
            binding.e0.alpha = 0.08f
            binding.v0.alpha = 1f
            binding.v0.setTextColorString("#AAAAAA")
            binding.H.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.H.alpha = 1f
            binding.G0.setTextColor(Color.WHITE)
            binding.H0.setTextColor(Color.WHITE)
            binding.I0.setTextColor(Color.WHITE)
            binding.Z0.setTextColor(Color.WHITE)

            binding.f1.setTextColor(Color.parseColor("#b3ffffff"))
            binding.J0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.Q0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.R0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.S0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.h1.setTextColor(Color.parseColor("#b3ffffff"))
            binding.g1.setTextColor(Color.parseColor("#b3ffffff"))
            binding.L0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.K0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.Y0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.X0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.W0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.V0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.U0.setTextColor(Color.parseColor("#b3ffffff"))
            binding.T0.setTextColor(Color.parseColor("#b3ffffff"))

            binding.t.color = Color.parseColor("#1fffffff")
            binding.p.color = Color.parseColor("#1fffffff")
            binding.q.color = Color.parseColor("#1fffffff")
            binding.r.color = Color.parseColor("#1fffffff")
            binding.s.color = Color.parseColor("#1fffffff")
            binding.d0.alpha = 0.08f
            binding.j0.alpha = 0.08f
            binding.t0.setTextColor(Color.WHITE)
            binding.r0.setTextColor(Color.WHITE)
            binding.w0.setTextColor(Color.WHITE)


            binding.i1.dayTextColor = Color.WHITE
            binding.i1.weekTextColor = Color.parseColor("#b3ffffff")
            binding.M0.setTextColor(Color.WHITE)
            binding.O.setImageTintList(binding.M0.textColors)
            binding.M0.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            binding.O.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.P.setImageTintList(binding.N0.textColors)
            binding.O0.setTextColor(Color.WHITE)
            binding.Q.setImageTintList(binding.O0.textColors)
            binding.O0.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            binding.Q.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.R.setImageTintList(binding.P0.textColors)
        }
    }

    /**
     * Swaps the launch background drawable and the text colours, and dims A and u by different
     * amounts for each skin.
     */
    private fun applyLaunchSkin(binding: MacOsTypeLaunchBinding) {
        if (skinMode == 1) {
            binding.t.alpha = 1f
            binding.t.setImageResource(R.drawable.ic_launch_skin2)
            binding.y.setTextColor(darkTextColor)
            binding.w.setTextColor(darkTextColor)
            binding.x.setTextColor(darkTextColor)
            binding.v.setTextColor(darkTextColor)
            binding.A.alpha = 0.5f
            binding.u.setBackgroundResource(R.drawable.bg_item_launch_type_big_skin_light)
            binding.u.alpha = 0.54f
        } else if (skinMode == 2) {
            binding.t.alpha = 0.95f
            binding.t.setImageResource(R.drawable.ic_launch_skin)
            binding.y.setTextColor(Color.WHITE)
            binding.w.setTextColor(Color.WHITE)
            binding.x.setTextColor(Color.WHITE)
            binding.v.setTextColor(Color.WHITE)
            binding.A.alpha = 0.1f
            binding.u.setBackgroundResource(R.drawable.bg_item_launch_type_big_skin)
            binding.u.alpha = 0.12f
        }
    }

    /**
     * runBlocking holds the calling thread until the repository query finishes, so the to-do rows
     * are filled before previewStyle returns.
     */
    override fun previewStyle(appWidget: AppWidgetStyle) = runBlocking {
        super.previewStyle(appWidget)
        val b = binding
        if (b is MacOsTypeControlBinding) {
            val serverList = WidgetRepository.queryAllTodoListItems()
            s.todoInfo = serverList?.map {
                TodoItem(
                    it.itemText,
                    it.checked != 0,
                    it.sortId
                )
            }
            setTodolistItems(b)
        }
    }

    /**
     * Brightness must be refreshed into WidgetEventData before updateBrightness reads it; the
     * other refresh calls return the fresh value directly.
     */
    private fun refreshStatus() {
        WidgetEventData.refreshBrightnessPercent(context)
        updateBrightness()
        updateSwitch(WidgetEventData.refreshMobileDataConnected())
        updateWifi(WidgetEventData.refreshWifiEnabled())
        updateBluetooth(WidgetEventData.refreshBluetoothEnabled())
        updateBattery(
            WidgetEventData.batteryStatus,
            WidgetEventData.batteryLevel ?: 0
        )
    }

    private fun updateWifi(
        enabled: Boolean

    ) {
        val b = binding
        // The SSID is read only when Wi-Fi is on; WifiManager reports names that decode as UTF-8
        // wrapped in double quotes, which the trim below removes.
        val wifiName =
            if (enabled) context.getSystemService<WifiManager>()?.connectionInfo?.ssid
            else null

        when (b) {
            is MacOsTypeBigBinding -> {
                b.z.setImageResource(if (enabled) R.drawable.ic_wifi_on else R.drawable.ic_wifi_off)
                if (!enabled) b.T.text = "关闭" else {
                    if (wifiName.isNullOrBlank()) b.T.text = "开启" else b.T.text =
                        wifiName.trim { it == '"' }
                }
            }

            is MacOsTypeControlBinding -> {
                b.V.setImageResource(if (enabled) R.drawable.ic_wifi_on else R.drawable.ic_wifi_off)
                if (!enabled) b.c1.text = "关闭" else {
                    if (wifiName.isNullOrBlank()) b.c1.text = "开启" else b.c1.text =
                        wifiName.trim { it == '"' }
                }
            }
        }
    }

    /**
     * Sets card shadows, the legacy/non-legacy panels, the month, day and time text, and the music
     * row.
     */
    private fun updateLayers(binding: MacOsTypeControlBinding) {
        binding.g0.setShadow(dpToPx(30f), shadowColor, dy = dpToPx(1f))
        binding.i0.setShadow(dpToPx(30f), shadowColor, dy = dpToPx(1f))
        binding.h0.setShadow(dpToPx(30f), shadowColor, dy = dpToPx(1f))
        binding.F.isVisible = WidgetEventData.legacySdk
        // isInvisible keeps G's space in the layout while F is shown.
        binding.G.isInvisible = binding.F.isVisible
        // n0 follows G: it is visible only off the legacy SDK path, the same condition under which
        // updateBattery writes its text.
        binding.n0.isVisible = binding.G.isVisible
        binding.e1.text = CalendarUtils.formatDate("yyyy年MM月")
        binding.s0.text = CalendarUtils.formatDate("dd")
        binding.q0.text = CalendarUtils.formatDate("HH:mm")
        updateMusicInfo(binding)
        updatePlayState(binding)
    }

    /**
     * Both weekday labels use the full weekday text, and the to-do rows are redrawn last through
     * code 104.
     */
    private fun updateDateTime(binding: MacOsTypeControlBinding) {
        binding.a1.text = CalendarUtils.getWeekdayChineseFull()
        binding.w0.text = CalendarUtils.getWeekdayChineseFull()
        binding.t0.text = CalendarUtils.formatDate("dd")
        binding.r0.text = CalendarUtils.formatDate("HH:mm")
        updateControlItem(binding, 104)
    }

    private fun updateWeather(binding: MacOsTypeControlBinding) {
        setWeatherInfo(binding)
    }

    /**
     * The rounded outline depends on the view size, so it is rebuilt on every size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setRoundOutline(dpToPx(16f))
    }

    /**
     * Attaches listeners for the live layout only; restoreSelectedTab depends on the tab listeners
     * being set here before refreshLayout runs.
     */
    private fun bindClickListeners() {
        when (val b = binding) {
            is MacOsTypeBigBinding -> {
                // Each quick-app slot posts code 119 with its slot index in arg1 and arg2 = 1.
                b.A.setOnClickListener { h.sendMessageWithArgs(119, arg1 = 0, arg2 = 1) }
                b.B.setOnClickListener { h.sendMessageWithArgs(119, arg1 = 1, arg2 = 1) }
                b.C.setOnClickListener { h.sendMessageWithArgs(119, arg1 = 2, arg2 = 1) }
                b.D.setOnClickListener { h.sendMessageWithArgs(119, arg1 = 3, arg2 = 1) }
                b.E.setOnClickListener { h.sendMessageWithArgs(119, arg1 = 4, arg2 = 1) }
            }

            is MacOsTypeLaunchBinding -> {
                b.q.setOnClickListener { h.sendMessageWithArgs(117, arg2 = 1) }
            }

            is MacOsTypeControlBinding -> {
                b.Y.setOnClickListener { h.sendMessageWithArgs(117, arg2 = 1) }
                b.M.setOnClickListener(::onNextClick)
                b.L.setOnClickListener(::onPlayPauseClick)
                b.J.setOnClickListener(::onPreviousClick)
                b.k0.setOnClickListener(::onTabClick)
                b.m0.setOnClickListener(::onTabClick)
                b.l0.setOnClickListener(::onTabClick)
                // All four to-do rows share one listener that posts code 104 with arg2 = 1,
                // regardless of which row was clicked.
                val todoItemClickListener =
                    OnClickListener { h.sendMessageWithArgs(104, arg2 = 1) }
                b.M0.setOnClickListener(todoItemClickListener)
                b.N0.setOnClickListener(todoItemClickListener)
                b.O0.setOnClickListener(todoItemClickListener)
                b.P0.setOnClickListener(todoItemClickListener)
                // Clicking these labels only moves focus to them, which lets a marquee label start
                // scrolling.
                val requestFocusListener = OnClickListener { it.requestFocus() }
                b.c1.setOnClickListener(requestFocusListener)
                b.y0.setOnClickListener(requestFocusListener)
                b.x0.setOnClickListener(requestFocusListener)
            }
        }
    }

    companion object {}

    /**
     * Created only for the control layout; it redraws the play button on state changes and the
     * title and artist on track changes.
     */
    inner class AbstractMediaReceiver(lifecycle: Lifecycle) :
        LifecycleAbstractMediaReceiver(lifecycle) {
        override fun onMediaStateChanged(context: Context, intent: Intent) {
            super.onMediaStateChanged(context, intent)
            val b = binding
            when {
                b is MacOsTypeControlBinding -> updatePlayState(b)
            }
        }

        override fun onMusicChanged(context: Context, intent: Intent) {
            super.onMusicChanged(context, intent)
            val b = binding
            when {
                b is MacOsTypeControlBinding -> updateMusicInfo(b)
            }
        }
    }

    /**
     * Maps lifecycle-bound system events onto the update methods above.
     */
    inner class WidgetReceiver(lifecycle: Lifecycle) : WidgetEventReceiverLocal(lifecycle) {

        override fun onProgressChanged(state: Int, level: Int) {
            super.onProgressChanged(state, level)
            updateBattery(state, level)
        }

        override fun onBrightnessChanged(context: Context) {
            super.onBrightnessChanged(context)
            updateBrightness()
        }

        /**
         * Called without arguments, so updateSwitch reads the cached mobile-data flag through its
         * default parameter.
         */
        override fun onConnectivityChanged(context: Context, intent: Intent) {
            super.onConnectivityChanged(context, intent)
            updateSwitch()
        }

        override fun onVisibilityChanged(isShow: Boolean) {
            super.onVisibilityChanged(isShow)
            updateWifi(isShow)
        }

        /**
         * Skins are reapplied only when s.mode is 0, because only that mode follows the system
         * night setting.
         */
        override fun onUiModeChanged(context: Context) {
            super.onUiModeChanged(context)
            if (s.mode == 0) {
                val b = binding
                when {
                    b is MacOsTypeBigBinding -> applyBigSkin(b)
                    b is MacOsTypeLaunchBinding -> applyLaunchSkin(b)
                    b is MacOsTypeControlBinding -> applyControlSkin(b)
                }
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {
            super.onPlayingChanged(isPlaying)
            updateBluetooth(isPlaying)
        }
    }

}
