/*
 * Renders a size-2 weather widget layer as either a seven-day temperature range chart or an hourly
 * temperature curve, depending on which binding the WeatherStyle2 settings inflate. Construction
 * inflates that binding and then copies temperatures from StaticWeatherInfo into dailyRanges or
 * hourlyTemps, and the bind methods later read those copies. Full restyling goes through
 * applyStyle or previewStyle, which rebuild the whole chart. Handler messages refresh only fonts,
 * text colours, the background or the effect image. Settings are read through s on every use, so a
 * changed style shows on the next bind or message.
 */
package com.ralviria.main.view.widget.weather

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import com.ralviria.main.R
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.appwidget.LifecycleHandler.MessageCallback
import com.ralviria.main.databinding.Weather2DailyChartBinding
import com.ralviria.main.databinding.Weather2HourlyCurveBinding
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.settings.WeatherStyle2
import com.ralviria.main.model.settings.viewBinding
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.WeatherIconMatcher
import com.ralviria.main.util.dpToPx
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayer
import graphics.BorderShapeDrawable
import graphics.getValueColor
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
class WeatherLayer2(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
    itemProvider: ((AppWidgetLayer) -> AppWidgetEntity)? = null
) :
    AppWidgetLayer(context, attrs, defStyleAttr, defStyleRes, itemProvider), MessageCallback {

    /**
     * Casts the current item's settings on each access, so a missing item or settings of another
     * type makes this throw instead of returning null.
     */
    private val s get(): WeatherStyle2 = item?.settings as WeatherStyle2

    /** Blur of the background image of a style with an effect, as the weather widgets blur theirs. */
    private fun blurRadius() = 5

    /** Colour of the charts when the style gives none. */
    private fun defaultColor() = s.textColor

    /**
     * One day's low and high, already parsed; unparseable or missing values arrive here as 25f.
     */
    data class WeatherDailyInfo(val tempMin: Float, val tempMax: Float)

    /**
     * One sampled hour: parsed temperature plus the raw icon code later matched by
     * WeatherIconMatcher.
     */
    data class WeatherHourlyInfo(val temp: Float, val icon: Int)

    /**
     * Yields -1 when the style has no effect key and 5 otherwise; updateBackground turns any
     * non-positive value into a null blur radius, so only styles with an effect get a blurred
     * background.
     */
    private val blurR get() = if (s.effectKey.isNullOrBlank()) -1 else blurRadius()
    /**
     * Messages posted to this handler come back to handleMessage below, because this layer is
     * passed as its callback.
     */
    override val h = LifecycleHandler(callback = this)
    /**
     * Only size 2 is accepted, and any other size fails the constructor; every later method
     * branches on whether this turned out to be the daily or the hourly binding.
     */
    private val binding = when {
        item?.size == 2 -> s.viewBinding(inflater, this)
        else -> throw IllegalStateException("weather widget new style size(${item?.size}) is not large!")
    }
    /**
     * Filled by loadWeatherData only for the daily binding; bindDailyChart dereferences it with
     * !!, so it must be loaded before binding.
     */
    private var dailyRanges: List<WeatherDailyInfo>? = null
    private var hourlyTemps: List<WeatherHourlyInfo>? = null
    /**
     * Built on the first hourly bind and reused afterwards, ordered so index 0 is the leftmost
     * column.
     */
    private var columnViews: Array<Triple<TextView, ImageView, TextView>>? = null

    /**
     * Overall low and high across every loaded day, shared by all sliders so their bars use one
     * scale; they stay at -1 for the hourly layout.
     */
    private var totalTempMin: Float = -1f
    private var totalTempMax: Float = -1f

    /**
     * This block sits after the field declarations on purpose: Kotlin runs initializers top to
     * bottom, so if it were above them, their initial null and -1 values would overwrite what
     * loadWeatherData stored.
     */
    init {
        loadWeatherData()
    }


    /**
     * Message codes map to partial refreshes: 100 restyles everything, 110 reloads the font, 109
     * recolours text, 111 to 114 redraw the background, and 115 rebinds the effect image and then
     * the background. Only a code 100 with no item reports false; every other code, known or not,
     * reports true.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> applyStyle(item ?: return false)
            110 -> applyTypeface(
                TypefaceUtils.resolveTypeface(
                    context.assets,
                    s.fontName
                )
            )

            111, 112, 113, 114 -> updateBackground()
            109 -> updateTextColors()

            115 -> {
                findViewById<ImageView?>(R.id.imageViewSecond)?.let { imageView ->
                    ViewBindUtils.bindImageUri(imageView, s.effectImage)
                }
                updateBackground()
            }
        }
        return true
    }

    /**
     * The passed style is not read; the chart is rebuilt entirely from s and the stored
     * temperature copies.
     */
    override fun applyStyle(appWidget: AppWidgetStyle) {
        when (binding) {
            is Weather2DailyChartBinding -> setupDailyChart(binding)

            is Weather2HourlyCurveBinding -> setupHourlyCurve(binding)
        }
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {
        when (binding) {
            is Weather2DailyChartBinding -> updateDailyChart(binding)

            is Weather2HourlyCurveBinding -> updateHourlyCurve(binding)
        }
    }

    /**
     * A background drawable from the style's resources takes precedence; without one, the
     * background image URI is bound, blurred only when blurR is positive.
     */
    fun updateBackground(preview: Boolean = false) {
        val imageView = findViewById<ImageView?>(R.id.imageViewBackground)
        val background = s.res?.background
        if (background != null) {
            imageView?.setImageDrawable(background)
        } else {
            if (preview) {
                imageView?.let { view ->
                    ViewBindUtils.bindImageUri(
                        view,
                        s.backgroundImage,
                        blurRadius = blurR.takeIf { it > 0 }
                    )
                }
            } else {
                imageView?.let { view ->
                    ViewBindUtils.bindImageUri(
                        view,
                        s.backgroundImage,
                        blurRadius = blurR.takeIf { it > 0 }
                    )
                }
            }
        }
    }

    fun updateTextColors() {
        // Only direct children of this layer are visited, so text or chart views nested inside
        // inner view groups of the inflated layout are not recoloured here.
        for (i in 0 until childCount) {
            when (val view = getChildAt(i)) {
                is TextView -> {
                    view.setTextColor(s.textColor)
                }

                is TemperatureCurve -> {
                    // The custom chart views draw their own text, so they need an explicit
                    // invalidate to repaint with the new colour.
                    view.textColor = s.textColor
                    view.invalidate()
                }

                is TemperatureSliderBar -> {
                    view.textColor = s.textColor
                    view.invalidate()
                }
            }
        }
    }

    fun applyTypeface(tf: Typeface?) {
        // Walks the same direct children as updateTextColors; a null typeface is passed straight
        // through to every view.
        for (i in 0 until childCount) {
            when (val view = getChildAt(i)) {
                is TextView -> {
                    view.typeface = tf
                }

                is TemperatureCurve -> {
                    view.typeface = tf
                    view.invalidate()
                }

                is TemperatureSliderBar -> {
                    view.typeface = tf
                    view.invalidate()
                }
            }
        }
    }

    // 绑定数据和图表
    fun bindDailyChart(binding: Weather2DailyChartBinding) {
        binding.textViewOne.paint.isFakeBoldText = true
        binding.textViewOne.setTextColor(s.textColor)
        // Each palette is padded to at least two entries by repeating its last colour, because a
        // gradient needs two stops: weekColors [A] becomes [A, A], and null becomes two copies of
        // the text colour.
        val gradientColors =
            IntArray((s.weekColors?.size ?: 0).coerceAtLeast(2)) {
                s.weekColors?.run { getOrNull(it) ?: lastOrNull() } ?: defaultColor()
            }
        val colors =
            IntArray((s.fillColors?.size ?: 2).coerceAtLeast(2)) {
                s.fillColors?.run { getOrNull(it) ?: lastOrNull() } ?: defaultColor()
            }
        val borderColor = s.borderColor ?: defaultColor()
        binding.virtualLine.colors = colors
        val gd =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
        binding.secondView.background = BorderShapeDrawable(dpToPx(1f), borderColor, gd)
            .apply { shape = RoundRectShape(FloatArray(8) { dpToPx(1f) }, null, null) }
        val sliders = arrayOf(
            binding.sliderBarSeven, binding.sliderBarOne, binding.sliderBarTwo,
            binding.sliderBarThree, binding.sliderBarFour, binding.sliderBarFive,
            binding.sliderBarSix
        )
        // Slider order matches dailyRanges: index 0 (sliderBarSeven) gets the historical day and
        // index 1 (sliderBarOne) the first daily entry. That slider is drawn bold and fully
        // opaque, and the others at 0.7 alpha, but only when the style sets a border colour.
        sliders.forEachIndexed { index, slider ->
            if (s.borderColor != null) {
                if (slider === binding.sliderBarOne) {
                    slider.setBoldText(true)
                    slider.paintAlpha = 1f
                } else {
                    slider.paintAlpha = 0.7f
                }
            }
            slider.borderColor = borderColor
            slider.textColor = s.textColor
            slider.colors = colors
            // This expects seven entries in dailyRanges, one historical plus six from daily; if
            // daily holds fewer than six days, the remaining sliders keep their current values.
            slider.tempMin = dailyRanges!!.getOrNull(index)?.tempMin ?: slider.tempMin
            slider.tempMax = dailyRanges!!.getOrNull(index)?.tempMax ?: slider.tempMax
            slider.totalTempMin = totalTempMin
            slider.totalTempMax = totalTempMax
            slider.invalidate()
        }
        // 绑定日期数据
        val textViews = arrayOf(
            binding.textViewEight, binding.textViewTwo, binding.textViewThree,
            binding.textViewFour, binding.textViewFive, binding.textViewSix, binding.textViewSeven
        )
        // Each label's date is offset by index - 1, so textViewEight shows yesterday, textViewTwo
        // (bolded below) today, and so on up to five days ahead.
        textViews.forEachIndexed { index, textView ->
            val date = CalendarUtils.getStartOfDayOffset(index - 1)
            textView.text =
                "${CalendarUtils.formatDate("MM/dd", date.time)}\n${CalendarUtils.getChineseWeekdayOf(date)}"
            // Without a fixed horizontal text colour, each label takes a colour at fraction
            // index/6 along the week gradient; for example, index 3 gets 0.5.
            textView.setTextColor(
                s.horTextColor ?: getValueColor(
                    gradientColors,
                    null,
                    index * 1f / (textViews.size - 1).coerceAtLeast(1)
                )
            )
            textView.paint.isFakeBoldText = textView == binding.textViewTwo
        }
        // Reapplied here because rebinding does not touch the typeface set earlier, and a blank
        // font name leaves the current typeface in place.
        if (!s.fontName.isNullOrBlank()) {
            applyTypeface(TypefaceUtils.resolveTypeface(context.assets, s.fontName))
        }
    }

    fun bindHourlyCurve(binding: Weather2HourlyCurveBinding) {
        binding.titleText.paint.isFakeBoldText = true
        binding.titleText.setTextColor(s.textColor)
        // 横向渐变色
        val horroundingColors =
            IntArray((s.hourlyColors?.size ?: 0).coerceAtLeast(2)) {
                s.hourlyColors?.run { getOrNull(it) ?: lastOrNull() } ?: defaultColor()
            }
        // 曲线填充渐变色
        val roundingColors =
            IntArray((s.fillColors?.size ?: 0).coerceAtLeast(2)) {
                s.fillColors?.run { getOrNull(it) ?: lastOrNull() } ?: defaultColor()
            }
        // 竖向渐变色
        val fillColors =
            IntArray((s.indicatorColors?.size ?: 0).coerceAtLeast(2)) {
                s.indicatorColors?.run { getOrNull(it) ?: lastOrNull() } ?: defaultColor()
            }
        binding.indicatorView.background =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fillColors)
        binding.hourlyBarView.background =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, horroundingColors)
        binding.temperatureCurve.textColor = s.textColor
        binding.temperatureCurve.fillColors = roundingColors
        // Receives up to seven temperatures, or null when no hourly data was loaded.
        binding.temperatureCurve.setTemps(hourlyTemps?.map { it.temp })
        binding.temperatureCurve.invalidate()
        // 绑定天气数据
        columnViews = columnViews ?: arrayOf(
            Triple(binding.timeTextSeven, binding.weatherIconSeven, binding.tempTextSeven),
            Triple(binding.timeTextOne, binding.weatherIconOne, binding.tempTextOne),
            Triple(binding.timeTextTwo, binding.weatherIconTwo, binding.tempTextTwo),
            Triple(binding.timeTextThree, binding.weatherIconThree, binding.tempTextThree),
            Triple(binding.timeTextFour, binding.weatherIconFour, binding.tempTextFour),
            Triple(binding.timeTextFive, binding.weatherIconFive, binding.tempTextFive),
            Triple(binding.timeTextSix, binding.weatherIconSix, binding.tempTextSix)
        )
        // Each column takes the hourlyTemps entry at its own index, so columns and curve points
        // line up one to one.
        columnViews?.forEachIndexed { index, views ->
            val weatherInfo = hourlyTemps?.getOrNull(index)
            val textColor =
                s.horTextColor ?: getValueColor(
                    horroundingColors,
                    null,
                    index * 1f / (columnViews!!.size - 1).coerceAtLeast(1)
                )
            views.also { (timeView, iconView, tempView) ->
                timeView.setTextColor(textColor)
                tempView.setTextColor(textColor)
                // Hours are shifted by index * 2 - 2 from the current time: column 0 shows two
                // hours ago, column 1 the current hour, and column 2 two hours ahead.
                timeView.text = "%02d时".format(
                    CalendarUtils.getShiftedField(Calendar.HOUR_OF_DAY, Date(), index * 2 - 2)
                )
                // A column with no data shows the Float default, which prints as "25.0°".
                tempView.text = "${weatherInfo?.temp ?: 25f}°"
                // 绑定小天气图标
                val smallIconUrl = WeatherIconMatcher.findWeatherItemByCode(
                    code = weatherInfo?.icon,
                    model = s.weatherIconsGroup?.get(0)
                )?.smallIconUrl
                ViewBindUtils.bindImageUrl(iconView, smallIconUrl, null, null, null, null, 100, 2131099815)
            }
        }
        if (!s.fontName.isNullOrBlank()) {
            applyTypeface(TypefaceUtils.resolveTypeface(context.assets, s.fontName))
        }
    }

    fun updateDailyChart(bindingRoot: Weather2DailyChartBinding) {
        updateBackground(true)
        bindingRoot.imgEffect.let { imageView ->
            ViewBindUtils.bindImageUri(imageView, s.effectImage)
        }
        bindDailyChart(bindingRoot)
    }

    fun updateHourlyCurve(bindingRoot: Weather2HourlyCurveBinding) {
        updateBackground(true)
        bindingRoot.imgEffect.let { imageView ->
            ViewBindUtils.bindImageUri(imageView, s.effectImage)
        }
        bindHourlyCurve(bindingRoot)
    }

    fun setupDailyChart(bindingRoot: Weather2DailyChartBinding) {
        updateBackground()
        bindingRoot.imgEffect.let { imageView ->
            ViewBindUtils.bindImageUri(imageView, s.effectImage)
        }
        bindDailyChart(bindingRoot)
    }

    fun setupHourlyCurve(bindingRoot: Weather2HourlyCurveBinding) {
        updateBackground()
        bindingRoot.imgEffect.let { imageView ->
            ViewBindUtils.bindImageUri(imageView, s.effectImage)
        }
        bindHourlyCurve(bindingRoot)
    }

    /**
     * Reads the shared StaticWeatherInfo snapshot once. The !! and first() calls throw if the
     * needed list is null or empty, so weather data must be loaded before this layer is
     * constructed.
     */
    fun loadWeatherData() {
        // 提取天气数据
        when (binding) {
            is Weather2DailyChartBinding -> {
                val historicalDaily = StaticWeatherInfo.historicalDaily!!
                val daily = StaticWeatherInfo.daily!!
                // 获取最大和最小值
                var dailyTempList = buildList {
                    // The historical entry goes first and seeds the overall range. Each of up to
                    // six daily entries then widens it: historical 18/26 with daily 15/24 and
                    // 20/30 gives an overall range of 15 to 30.
                    val today = historicalDaily.first()
                    // 历史数据放最前
                    WeatherDailyInfo(
                        tempMin = today.tempMin?.toFloatOrNull() ?: 25f,
                        tempMax = today.tempMax?.toFloatOrNull() ?: 25f,
                    ).let { temp ->
                        totalTempMin = temp.tempMin
                        totalTempMax = temp.tempMax
                        add(temp)
                    }
                    // 以后放后面
                    repeat(daily.size.coerceAtMost(6)) { i ->
                        WeatherDailyInfo(
                            tempMin = daily[i].tempMin?.toFloatOrNull() ?: 25f,
                            tempMax = daily[i].tempMax?.toFloatOrNull() ?: 25f
                        ).also { info ->
                            totalTempMin = min(totalTempMin, info.tempMin)
                            totalTempMax = max(totalTempMax, info.tempMax)
                            add(info)
                        }
                    }
                }
                dailyRanges = dailyTempList
            }

            is Weather2HourlyCurveBinding -> {
                // The first hour is added, and then the loop adds every second hour from index 0
                // below min(size, 12). With 12 or more hours this yields seven entries: hour 0
                // twice, then hours 2, 4, 6, 8 and 10, one for each column.
                val hourly = StaticWeatherInfo.hourly!!
                var tempList = buildList {
                    val first = hourly.first()
                    add(
                        WeatherHourlyInfo(
                            temp = first.temp.toFloatOrNull() ?: 25f,
                            icon = first.icon
                        )
                    )
                    for (i in 0 until min(hourly.size, 12) step 2) {
                        add(WeatherHourlyInfo(temp = hourly[i].temp.toFloatOrNull() ?: 25f,
                            icon = hourly[i].icon))
                    }
                }
                hourlyTemps = tempList
            }
        }
    }

    companion object
}
