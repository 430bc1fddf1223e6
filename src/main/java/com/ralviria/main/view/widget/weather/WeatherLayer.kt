/*
 * Draws a weather app-widget layout as a fixed-size ConstraintLayout that inflates one of thirteen
 * view-binding layouts, chosen at construction from the widget size, the rain-prompt flag, the
 * weather type and the icon alignment in the entity's WeatherSettings. Construction loads weather
 * data from StaticWeatherInfo, sets the rain icon and theme view, then calls updateLayoutContent,
 * which runs five style messages through the applyStyleTo* function matching the binding and then
 * writes the text fields. Later changes arrive as Handler messages: handleMessage reruns the full
 * update for MSG_UPDATE_LAYOUT_CONTENT and otherwise passes msg.what to that same style function.
 * The text color lives in weatherSettings.foregroundColorHex, which the style steps read and the
 * backgroundImage getter writes, so a theme can change the font color while a background is being
 * bound.
 */
package com.ralviria.main.view.widget.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.R
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.databinding.WeatherDailyLargeLayoutBinding
import com.ralviria.main.databinding.WeatherDailyLargePLayoutBinding
import com.ralviria.main.databinding.WeatherDailyMiddleLayoutBinding
import com.ralviria.main.databinding.WeatherDailyMiddleRightLayoutBinding
import com.ralviria.main.databinding.WeatherDailySmallLayoutBinding
import com.ralviria.main.databinding.WeatherNowLargeCenterLayoutBinding
import com.ralviria.main.databinding.WeatherNowLargeRightPLayoutBinding
import com.ralviria.main.databinding.WeatherNowMiddleRightLayoutBinding
import com.ralviria.main.databinding.WeatherNowMiddleRightPLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallCenterLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallLeftLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallRightLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallRightPLayoutBinding
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.model.settings.WeatherSettings
import com.ralviria.main.model.settings.WeatherSettings.WeatherType
import com.ralviria.main.model.settings.getGradientDrawable
import com.ralviria.main.model.settings.getRealBackType
import com.ralviria.main.model.typedef.Alignment
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.WeatherIconMatcher
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import java.util.Calendar
import java.util.Date

/**
 * Takes the widget entity, whose settings must be a WeatherSettings because every read casts it,
 * and a size that must be SIZE_S, SIZE_M or SIZE_L; any other size throws IllegalArgumentException
 * while defaultSize is initialized. The ViewConstructor lint check is suppressed because the only
 * constructor takes these extra arguments, so the view cannot be inflated from XML. Property
 * initializers run top to bottom, so binding is inflated before themeView and rainTipIcon look up
 * their ids and before the init block fills the views.
 */
@SuppressLint("ViewConstructor")
class WeatherLayer(
    context: Context,
    private val appWidget: AppWidgetEntity,
    private val size: Int,
) : ConstraintLayout(context), AppWidgetLayoutContract, LifecycleHandler.MessageCallback {

    /**
     * Casts appWidget.settings again on every access, so a settings object replaced on the entity
     * is seen by the next style step. Settings of another type throw ClassCastException at the
     * first read, which happens while binding is being initialized.
     */
    private val weatherSettings
        get() = appWidget.settings as WeatherSettings

    // Without an own background but with a theme, the picture of the current weather icon is used
    private val backgroundImage: String?
        get() {
            // Only this theme case has side effects: it looks up the current icon code in the
            // selected icon group and, from the second read onward, stores that item's font color
            // in the settings and posts a text-change message. PICTURE_CHANGE reads this property
            // twice and EFFECT_IMAGE_CHANGE at least once, so the first-read guard is passed
            // within a single draw.
            if (weatherSettings.backgroundImage.isNullOrBlank() && !weatherSettings.themeIds.isNullOrEmpty()) {
                val weatherItem =
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)
                if (!isFirstDraw) {
                    // A missing or unparseable font color keeps the current text color.
                    setTextColor(weatherItem?.font.parseColorOrNull() ?: getTextColor())
                    // The recolor goes through h instead of running inline; handleMessage then
                    // reaches the TEXT_CHANGE branch of the matching style function, which builds
                    // colorTint from the color stored just above.
                    h.sendMessageWithArgs(MSG_WEATHER_BACK_TEXT_CHANGE)
                }
                // This is the only place isFirstDraw changes, so exactly one read in the view's
                // life returns the theme picture without touching the text color or posting a
                // message.
                isFirstDraw = false
                // No match for the icon code, or a null icon group, gives a null URL;
                // PICTURE_CHANGE passes that null to bindImageUrl and its not-gif test becomes
                // false.
                return weatherItem?.mainIconUrl
            }
            // With an own background image, or with a null or empty themeIds list, the stored
            // string is returned unchanged and no color is written or message posted, even when
            // that string is blank.
            return weatherSettings.backgroundImage
        }

    /**
     * Built fresh from getTextColor on each access, so a TEXT_CHANGE step always sees the latest
     * stored color; a stored list holding only opaque red tints every part red, while a null or
     * empty list gives white.
     */
    private val colorTint get() = ColorStateList.valueOf(getTextColor())

    /**
     * Picks the icon group at weatherIconsIndex, reading a null index as 0; a null group list or
     * an index past its end gives null, and that null group is what every WeatherIconMatcher
     * lookup in this class then receives.
     */
    private val icGroup
        get() = weatherSettings.weatherIconsGroup
            ?.getOrNull(weatherSettings.weatherIconsIndex ?: 0)

    /**
     * 0 is a fully transparent color int. It is the fallback for missing background colors.
     */
    private val colorD get() = 0

    /**
     * Current conditions; null until loadStaticWeatherInfo runs in init. A null value makes
     * temperature and condition fields fall back to getTempOrDefault and getTextOrDefault.
     */
    private var now: WeatherNowModel.Now? = null
    /**
     * Initial locality text, replaced by StaticWeatherInfo.locality in init before any view reads
     * it.
     */
    private var locality = "上海市"
    /**
     * Forecast days read by position through the getters below: index 0 is today, 1 tomorrow and 2
     * the day after.
     */
    private var daily: List<WeatherDailyModel.Daily>? = null
    /**
     * Hourly forecast, read only by rainTipsP to find the first hour with a rain probability.
     */
    private var hourly: List<WeatherHourlyModel.Hourly>? = null
    /**
     * Past days; only index 0 is read, as yesterday.
     */
    private var historicalDaily: List<WeatherDailyModel.Daily>? = null
    /**
     * Holds the rain tip text and whether rain was found. Only the rainTipsP getter writes it, so
     * once it holds a value that value is kept for the rest of the view's life; it stays null only
     * while hourly is null.
     */
    private var rainTipsCache: Pair<String, Boolean>? = null

    // The first hourly entry of today or tomorrow that has a precipitation probability
    private val rainTipsP: Pair<String, Boolean>?
        get() = if (rainTipsCache == null) {
            // When hourly is null the let block is skipped, the cache stays null and the next read
            // tries again. A non-null list with no qualifying entry, including an empty one,
            // caches the message that rain is unlikely within 24 hours together with false, which
            // the init block turns into the ic_rain_n icon.
            rainTipsCache = hourly?.let {
                val size = size
                // firstNotNullOfOrNull walks the entries in list order and stops at the first that
                // yields a tip, so the earliest qualifying hour wins. Entries without a pop, or
                // whose fxTime falls on neither today nor tomorrow, yield null and are skipped.
                it.firstNotNullOfOrNull { value ->
                    val pop = value.pop ?: return@firstNotNullOfOrNull null
                    // Each test formats fxTime as yyyy-MM-dd and asks CalendarUtils whether that
                    // date is today or tomorrow. With pop 40 and an hour field of 15 for today,
                    // SIZE_S gives 今天15点可能有雨 (rain possible today at 15) and the other sizes give
                    // 今天15点左右，下雨的概率是40% (around 15 today, rain probability 40%), each paired with
                    // true. The Date() fallback is used only when fxTime is null.
                    when {
                        CalendarUtils.isToday(value.fxTime?.let { CalendarUtils.formatDate("yyyy-MM-dd", it.time) }) -> (
                            if (size == SIZE_S) {
                                "今天" + CalendarUtils.getShiftedField(
                                    Calendar.HOUR_OF_DAY,
                                    value.fxTime ?: Date(),
                                ).toString() + "点可能有雨"
                            } else {
                                "今天" + CalendarUtils.getShiftedField(Calendar.HOUR_OF_DAY, value.fxTime ?: Date()).toString() + "点左右，下雨的概率是" + pop + "%"
                            }
                            ) to true
                        // Same two texts with the 明天 (tomorrow) prefix. Today is tested first, so
                        // one entry can produce only one of the two, and an earlier entry for
                        // tomorrow still wins over a later one for today.
                        CalendarUtils.isTomorrow(value.fxTime?.let { CalendarUtils.formatDate("yyyy-MM-dd", it.time) }) -> (
                            if (size == SIZE_S) {
                                "明天" + CalendarUtils.getShiftedField(
                                    Calendar.HOUR_OF_DAY,
                                    value.fxTime ?: Date(),
                                ).toString() + "点可能有雨"
                            } else {
                                "明天" + CalendarUtils.getShiftedField(Calendar.HOUR_OF_DAY, value.fxTime ?: Date()).toString() + "点左右，下雨的概率是" + pop + "%"
                            }
                            ) to true
                        else -> null
                    }
                } ?: ("24小时内下雨概率比较小，可以放心出行" to false)
            }

            // Both branches return the cache, so after any call the result equals rainTipsCache.
            rainTipsCache
        } else rainTipsCache

    /**
     * Yesterday is historicalDaily[0]; getOrNull turns a null or empty list into null, which the
     * text code shows as 23/23°C.
     */
    private val yesterday get() = historicalDaily?.getOrNull(0)
    /**
     * today, tomorrow and tomorrowNext are daily[0], [1] and [2]; a list of two entries, for
     * example, leaves tomorrowNext null and its slot on default values and a null icon URL.
     */
    private val today get() = daily?.getOrNull(0)
    private val tomorrow get() = daily?.getOrNull(1)
    private val tomorrowNext get() = daily?.getOrNull(2)

    /**
     * Cleared by the first theme-background read in the backgroundImage getter and never set back
     * to true in this class.
     */
    private var isFirstDraw = true

    /**
     * Fixed pixel size per widget size, converted from dp: small 155×155, middle 329×155, large
     * 329×345. It is computed before binding, so an unsupported size stops construction before any
     * layout is inflated.
     */
    private val defaultSize = when (size) {
        SIZE_S -> (155.dpToPxInt() to 155.dpToPxInt())
        SIZE_M -> (329.dpToPxInt() to 155.dpToPxInt())
        SIZE_L -> (329.dpToPxInt() to 345.dpToPxInt())
        else -> throw IllegalArgumentException("missed widget size!")
    }

    /**
     * These implement the AppWidgetLayoutContract sizes and are what onMeasure reports, whatever
     * the parent offers.
     */
    override val defWidth = defaultSize.first
    override val defHeight = defaultSize.second

    /**
     * Created with this view as its MessageCallback; handleMessage below is the receiving side.
     * setLifecycle is called on it only from registerLifecycle, at the end of init.
     */
    override val h = LifecycleHandler(callback = this)

    /**
     * Chooses and inflates one layout. The two-argument ViewBinding inflate attaches the layout's
     * views directly under this ConstraintLayout, which is why findViewById on this view works
     * right afterwards. updateLayoutContent and handleMessage tell the layouts apart only by the
     * runtime type of this binding.
     */
    private val binding = run {
        val inflater = LayoutInflater.from(context)
        // Matching on the pair means the rain-prompt layouts for small and middle take precedence
        // over weather type and alignment; for example size SIZE_M with the flag true gives the
        // middle rain-prompt Now layout even when the weather type is Daily. Pair equality
        // compares the flag with true, so false or null falls through to the else branch.
        return@run when (size to weatherSettings.ifDisplayRainPrompt) {
            SIZE_S to true -> WeatherNowSmallRightPLayoutBinding.inflate(
                inflater,
                this,
            )

            SIZE_M to true -> WeatherNowMiddleRightPLayoutBinding.inflate(
                inflater,
                this,
            )

            else -> {
                when (weatherSettings.weatherType) {
                    WeatherType.Now -> {
                        when (size) {
                            SIZE_S -> {
                                // Small current-weather layouts: Center and Right each have their
                                // own layout, Left and a null alignment share the left layout, and
                                // any other value throws IllegalArgumentException naming that
                                // alignment.
                                when (weatherSettings.iconAlignment) {
                                    Alignment.Center -> WeatherNowSmallCenterLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    Alignment.Right -> if (true == weatherSettings.ifDisplayRainPrompt) WeatherNowSmallRightPLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    ) else WeatherNowSmallRightLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    Alignment.Left, null -> WeatherNowSmallLeftLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    else -> throw IllegalArgumentException("Illegal argument: missed icon alignment (${weatherSettings.iconAlignment})")
                                }
                            }
                            SIZE_M -> {
                                if (true == weatherSettings.ifDisplayRainPrompt) WeatherNowMiddleRightPLayoutBinding.inflate(
                                    inflater,
                                    this,
                                ) else WeatherNowMiddleRightLayoutBinding.inflate(inflater, this)
                            }
                            // Large current-weather layouts accept only Center and Right; Left or
                            // a null alignment throws here, whereas at the small size a null
                            // alignment falls back to the left layout.
                            SIZE_L -> {
                                when (weatherSettings.iconAlignment) {
                                    Alignment.Center -> WeatherNowLargeCenterLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    Alignment.Right -> WeatherNowLargeRightPLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    else -> throw IllegalArgumentException("missed layout id")
                                }
                            }
                            else -> throw IllegalArgumentException("missed size")
                        }
                    }
                    // Daily layouts: the small one ignores alignment, the middle one uses the
                    // right layout only for Right and the plain middle layout for any other value
                    // including null, and the large one switches on the rain-prompt flag.
                    WeatherType.Daily -> {
                        when (size) {
                            SIZE_S -> WeatherDailySmallLayoutBinding.inflate(inflater, this)
                            SIZE_M -> {
                                when (weatherSettings.iconAlignment) {
                                    Alignment.Right -> WeatherDailyMiddleRightLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                    else -> WeatherDailyMiddleLayoutBinding.inflate(
                                        inflater,
                                        this,
                                    )
                                }
                            }
                            // Large is the only daily size whose rain-prompt layout is chosen in
                            // this branch, because the pair match above covers only small and
                            // middle.
                            SIZE_L -> {
                                if (true == weatherSettings.ifDisplayRainPrompt) WeatherDailyLargePLayoutBinding.inflate(
                                    inflater,
                                    this,
                                ) else WeatherDailyLargeLayoutBinding.inflate(
                                    inflater,
                                    this,
                                )
                            }
                            else -> throw IllegalArgumentException("missed size")
                        }
                    }
                    else -> TODO("missed weather type")
                }
            }
        }
    }

    /**
     * Typed nullable because findViewById returns null when the chosen layout has no view with
     * that id; every use goes through a safe call, so a missing view is skipped silently.
     */
    private val themeView = findViewById<View?>(R.id.theme_view)
    private val rainTipIcon = findViewById<ImageView?>(R.id.ic_rain)

    /**
     * Order matters: data must be loaded before the rain tip and text fields are computed, and the
     * lifecycle is attached last, after the first full update has run synchronously inside the
     * constructor.
     */
    init {
        loadStaticWeatherInfo()

        // This is the first read of rainTipsP, so the tip is computed and cached here. Its Boolean
        // picks the icon: true gives ic_rain_y, while false or a null tip (hourly still null)
        // gives ic_rain_n.
        if (true == weatherSettings.ifDisplayRainPrompt) {
            if (rainTipsP?.second == true) {
                rainTipIcon?.setImageResource(R.drawable.ic_rain_y)
            } else {
                rainTipIcon?.setImageResource(R.drawable.ic_rain_n)
            }
        }

        // isInvisible uses INVISIBLE rather than GONE, so the theme view keeps its place in the
        // constraints; it is hidden when theme ids exist and shown when the list is null or empty.
        themeView?.isInvisible = !weatherSettings.themeIds.isNullOrEmpty()

        updateLayoutContent()

        registerLifecycle()
    }

    /**
     * Refreshes everything for the current binding: the five style steps run in a fixed order,
     * then the data fields are written. Backgrounds come before TEXT_CHANGE, so a font color
     * stored by the backgroundImage getter during the background steps is already in the settings
     * when the tint is applied, and FONT_CHANGE runs last over all TextViews. The when has no
     * else, so an unlisted binding type is left untouched.
     */
    internal fun updateLayoutContent() {
        // Rebinding to a local lets each branch smart-cast to its concrete binding type without
        // the explicit casts handleMessage uses.
        when (val binding = binding) {
            is WeatherNowSmallLeftLayoutBinding -> {
                applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                // A missing reading shows 23 and a missing condition text shows the default from
                // getTextOrDefault, so the small layouts never show an empty temperature.
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                // The range is min/max with a °C suffix: tempMin 18 and tempMax 26 give 18/26°C,
                // and a missing today gives 23/23°C.
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
            }
            is WeatherNowSmallCenterLayoutBinding -> {
                applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
            }
            is WeatherNowSmallRightPLayoutBinding -> {
                applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                // A null tip, when hourly is still null, sets the text to null, which leaves the
                // TextView empty.
                binding.tvRainTips.text = rainTipsP?.first
                binding.tvLocality.text = locality
            }
            is WeatherNowSmallRightLayoutBinding -> {
                applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
            }
            is WeatherNowMiddleRightPLayoutBinding -> {
                applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                // Locality and CalendarUtils.formatDate with the yyyy-MM-dd pattern, joined by one
                // space in a single TextView.
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvRainTips.text = rainTipsP?.first
            }
            is WeatherNowMiddleRightLayoutBinding -> {
                applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                // String templates print null for missing fields, so without now this reads
                // nullnull级; 级 is the unit appended to the wind scale.
                binding.tvWind.text = "${now?.windDir}${now?.windScale}级"
                // Humidity (湿度) and rainfall (降雨量) carry their labels and units in the text; like
                // the wind text they do not use the defaults for missing data.
                binding.tvHumidity.text = "湿度${now?.humidity}%"
                binding.tvPrecip.text = "降雨量${now?.precip}mm"
            }
            is WeatherNowLargeCenterLayoutBinding -> {
                applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                // Wind direction is set as is, so a null value empties the view, while scale,
                // humidity and rainfall are templated with bare units and no labels, unlike the
                // middle layout.
                binding.tvWindDir.text = now?.windDir
                binding.tvWindScale.text = "${now?.windScale}级"
                binding.tvHumidity.text = "${now?.humidity}%"
                binding.tvPrecip.text = "${now?.precip}mm"
            }
            is WeatherNowLargeRightPLayoutBinding -> {
                applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvWindDir.text = now?.windDir
                binding.tvWindScale.text = "${now?.windScale}级"
                binding.tvHumidity.text = "${now?.humidity}%"
                binding.tvPrecip.text = "${now?.precip}mm"
                binding.tvRainTips.text = rainTipsP?.first
            }
            is WeatherDailySmallLayoutBinding -> {
                applyStyleToDailySmall(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToDailySmall(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToDailySmall(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToDailySmall(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToDailySmall(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                // Weekday labels for offsets 1 and 2, lining up with the tomorrow and tomorrowNext
                // slots; yesterday and today get no weekday label here.
                binding.textView6.text = CalendarUtils.getChineseWeekday(1)
                binding.textView7.text = CalendarUtils.getChineseWeekday(2)
                // textView4 takes yesterday and textView1 to textView3 take today, tomorrow and
                // the day after, so the numeric suffixes do not follow the order of the days.
                binding.textView4.text =
                    "${yesterday?.tempMin.getTempOrDefault()}/${yesterday?.tempMax.getTempOrDefault()}°C"
                binding.textView1.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.textView2.text =
                    "${tomorrow?.tempMin.getTempOrDefault()}/${tomorrow?.tempMax.getTempOrDefault()}°C"
                binding.textView3.text =
                    "${tomorrowNext?.tempMin.getTempOrDefault()}/${tomorrowNext?.tempMax.getTempOrDefault()}°C"
            }
            is WeatherDailyMiddleRightLayoutBinding -> {
                applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                // In this right-aligned daily layout textView1 shows the current temperature and
                // textView2 today's range, next to the four-day row filled below.
                binding.textView1.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.textView2.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvWeekdayTomorrow.text = CalendarUtils.getChineseWeekday(1)
                binding.tvWeekdayTomorrowNext.text = CalendarUtils.getChineseWeekday(2)
                binding.tvYesterdayTemp.text =
                    "${yesterday?.tempMin.getTempOrDefault()}/${yesterday?.tempMax.getTempOrDefault()}°C"
                binding.tvTodayTemp.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowTemp.text =
                    "${tomorrow?.tempMin.getTempOrDefault()}/${tomorrow?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowNextTemp.text =
                    "${tomorrowNext?.tempMin.getTempOrDefault()}/${tomorrowNext?.tempMax.getTempOrDefault()}°C"
            }
            is WeatherDailyMiddleLayoutBinding -> {
                applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                // This middle layout shows the locality alone, without the date that the large
                // layouts append.
                binding.tvLocality.text = locality
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvWeekdayTomorrow.text = CalendarUtils.getChineseWeekday(1)
                binding.tvWeekdayTomorrowNext.text = CalendarUtils.getChineseWeekday(2)
                binding.tvYesterdayTemp.text =
                    "${yesterday?.tempMin.getTempOrDefault()}/${yesterday?.tempMax.getTempOrDefault()}°C"
                binding.tvTodayTemp.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowTemp.text =
                    "${tomorrow?.tempMin.getTempOrDefault()}/${tomorrow?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowNextTemp.text =
                    "${tomorrowNext?.tempMin.getTempOrDefault()}/${tomorrowNext?.tempMax.getTempOrDefault()}°C"
                // Only the wind scale is shown here, without the direction, and humidity and
                // rainfall carry bare units.
                binding.tvWindScale.text = "${now?.windScale}级"
                binding.tvHumidity.text = "${now?.humidity}%"
                binding.tvPrecip.text = "${now?.precip}mm"
            }
            is WeatherDailyLargePLayoutBinding -> {
                applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvWeekdayTomorrow.text = CalendarUtils.getChineseWeekday(1)
                binding.tvWeekdayTomorrowNext.text = CalendarUtils.getChineseWeekday(2)
                binding.tvYesterdayTemp.text =
                    "${yesterday?.tempMin.getTempOrDefault()}/${yesterday?.tempMax.getTempOrDefault()}°C"
                binding.tvTodayTemp.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowTemp.text =
                    "${tomorrow?.tempMin.getTempOrDefault()}/${tomorrow?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowNextTemp.text =
                    "${tomorrowNext?.tempMin.getTempOrDefault()}/${tomorrowNext?.tempMax.getTempOrDefault()}°C"
                // toString on a missing day produces the text null rather than going through
                // getTextOrDefault.
                binding.tvYesterdayWeather.text = yesterday?.textDay.toString()
                binding.tvTodayWeather.text = today?.textDay.toString()
                binding.tvTomorrowWeather.text = tomorrow?.textDay.toString()
                binding.tvTomorrowNextWeather.text = tomorrowNext?.textDay.toString()
                binding.tvRainTips.text = rainTipsP?.first
            }
            is WeatherDailyLargeLayoutBinding -> {
                applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_IMAGE_CHANGE)
                applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE)
                applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_MAIN_ICON_CHANGE)
                applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_TEXT_CHANGE)
                applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_FONT_CHANGE)
                binding.tvLocalityDate.text = "$locality ${CalendarUtils.formatDate("yyyy-MM-dd")}"
                binding.tvTemp.text = now?.temp.getTempOrDefault()
                binding.tvWeather.text = now?.text.getTextOrDefault()
                binding.tvTempRange.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvWeekdayTomorrow.text = CalendarUtils.getChineseWeekday(1)
                binding.tvWeekdayTomorrowNext.text = CalendarUtils.getChineseWeekday(2)
                binding.tvYesterdayTemp.text =
                    "${yesterday?.tempMin.getTempOrDefault()}/${yesterday?.tempMax.getTempOrDefault()}°C"
                binding.tvTodayTemp.text =
                    "${today?.tempMin.getTempOrDefault()}/${today?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowTemp.text =
                    "${tomorrow?.tempMin.getTempOrDefault()}/${tomorrow?.tempMax.getTempOrDefault()}°C"
                binding.tvTomorrowNextTemp.text =
                    "${tomorrowNext?.tempMin.getTempOrDefault()}/${tomorrowNext?.tempMax.getTempOrDefault()}°C"
                binding.tvYesterdayWeather.text = yesterday?.textDay.toString()
                binding.tvTodayWeather.text = today?.textDay.toString()
                binding.tvTomorrowWeather.text = tomorrow?.textDay.toString()
                binding.tvTomorrowNextWeather.text = tomorrowNext?.textDay.toString()
                // The wind, humidity and rainfall line uses the labeled format of the
                // right-aligned middle Now layout, which the rain-prompt large daily layout does
                // not show.
                binding.tvWind.text = "${now?.windDir}${now?.windScale}级"
                binding.tvHumidity.text = "湿度${now?.humidity}%"
                binding.tvPrecip.text = "降雨量${now?.precip}mm"
            }
        }
    }

    /**
     * Member extensions, callable only where a WeatherLayer is the dispatch receiver. A null
     * temperature shows as 23 and a null condition as 晴天 (sunny), so the layouts stay filled
     * before data arrives.
     */
    fun String?.getTempOrDefault(): String = this ?: "23"

    fun String?.getTextOrDefault(): String = this ?: "晴天"

    /**
     * Only the first entry is used. A null or empty list gives white, as the settings' own
     * getTextColor does.
     */
    private fun getTextColor(): Int {
        return weatherSettings.foregroundColorHex?.getOrNull(0) ?: Color.WHITE
    }

    /**
     * Replaces the whole foreground list with one entry, so any further colors are dropped. The
     * write goes into the settings object held by appWidget, not into a field of this view, and
     * getTextColor returns it from then on.
     */
    private fun setTextColor(@ColorInt color: Int) {
        weatherSettings.foregroundColorHex = listOf(color)
    }

    /**
     * Walks the tree depth first from this view by default, recursing into each ViewGroup and
     * setting the typeface on each TextView it reaches. TypefaceUtils resolves the typeface from
     * the app assets once per TextView, not once per call.
     */
    private fun applyFontToViews(font: String?, viewGroup: ViewGroup = this) {
        for (index in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(index)
            if (view is ViewGroup) {
                applyFontToViews(font, view)
            } else if (view is TextView) {
                view.typeface = TypefaceUtils.resolveTypeface(context.assets, font)
            }
        }
    }

    /**
     * Same walk as applyFontToViews. valueOf gives one color for every state, so each TextView
     * loses any state-dependent text colors from its layout.
     */
    private fun applyTextColorToViews(
        colorStateList: ColorStateList,
        viewGroup: ViewGroup = this,
    ) {
        for (index in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(index)
            if (view is ViewGroup) {
                applyTextColorToViews(colorStateList, view)
            } else if (view is TextView) {
                view.setTextColor(colorStateList)
            }
        }
    }

    // MSG_WEATHER_BACK_IMAGE_CHANGE picks the background message: types 0 and 1 use a plain color
    private tailrec fun applyStyleToNowSmallLeft(
        binding: WeatherNowSmallLeftLayoutBinding,
        msg: Int,
    ) {
        // Handles one style message for the small left layout. IMAGE_CHANGE only picks a concrete
        // background message and calls this function again: gradient type 2 goes to
        // GRADIENT_CHANGE, and any value other than 0, 1 or 2 takes the picture branch. A what
        // with no branch does nothing.
        when (msg) {
            // Looks up the current icon code in the chosen icon group and binds its large icon
            // URL; no match gives a null URL.
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 300, null,
                )
            }
            // The self call is the last action of this branch, which tailrec requires to run it as
            // a loop instead of a nested call.
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowSmallLeft(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            // A null backgroundColor falls back to colorD, so the background becomes fully
            // transparent rather than keeping an older drawable.
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            // backgroundImage is read twice here, once for the URL and once for the gif test, and
            // each read can run the theme side effects of that getter. The gif flag is true only
            // for a non-null URL not ending in .gif; a null URL and a .gif URL both give false.
            // The fourth argument is true when a non-blank effect key is set.
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    500,
                    null,
                )
            }
            // For an image background the picture is bound again before the effect, so posting
            // EFFECT_IMAGE_CHANGE on its own refreshes both layers; for color or gradient
            // backgrounds only the effect image is bound. The effect's gif flag is taken from the
            // background URL, not from effectImage.
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowSmallLeft(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    500,
                    null,
                )
            }
            // This layout has no tinted icons or dividers, so only its TextViews are recolored.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowSmallCenter(
        binding: WeatherNowSmallCenterLayoutBinding,
        msg: Int,
    ) {
        // Same message handling as the small left layout, over the centered layout's icNow,
        // imgBack and imgEffect; the branches of all these functions match, so a change to one
        // usually belongs in all of them.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 300, null,
                )
            }
            // Back types 2 and 3 are TYPE_GRADIENT and TYPE_IMAGE from the companion; 0 and 1 are
            // matched as literals.
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowSmallCenter(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowSmallCenter(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowSmallRight(
        binding: WeatherNowSmallRightLayoutBinding,
        msg: Int,
    ) {
        // Handles the small right layout without rain prompt; its views and steps match the small
        // left and center layouts, including the small-size number passed for the main icon.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 300, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowSmallRight(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowSmallRight(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowSmallRightP(
        binding: WeatherNowSmallRightPLayoutBinding,
        msg: Int,
    ) {
        // The rain-prompt small layout names its views by number: imageView1 takes the current
        // icon, imageView4 the background and imageView5 the effect, so these indexes must stay in
        // step with that layout.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imageView1, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 300, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowSmallRightP(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imageView4.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imageView4.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imageView4, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowSmallRightP(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imageView5, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    500,
                    null,
                )
            }
            // Besides the text, imageView2, imageView3 and the background of extraView take the
            // same tint, so these non-text parts follow the font color, including a theme font
            // color stored by the backgroundImage getter.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.imageView2.imageTintList = colorTint
                binding.imageView3.imageTintList = colorTint
                binding.extraView.backgroundTintList = colorTint
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowMiddleRight(
        binding: WeatherNowMiddleRightLayoutBinding,
        msg: Int,
    ) {
        // Middle right layout without rain prompt. Its main icon, background and effect calls pass
        // larger numbers than the small layouts; everything else follows the same branch pattern.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowMiddleRight(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowMiddleRight(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // The wind, humidity and rainfall TextViews get their compound drawables tinted
            // through TextViewCompat, which also works below the API level of the platform setter;
            // ivLocation is tinted as an image.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                TextViewCompat.setCompoundDrawableTintList(binding.tvWind, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvHumidity, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvPrecip, colorTint)
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowMiddleRightP(
        binding: WeatherNowMiddleRightPLayoutBinding,
        msg: Int,
    ) {
        // Middle right rain-prompt layout, chosen for every middle widget whose rain-prompt flag
        // is true, whatever the weather type.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowMiddleRightP(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowMiddleRightP(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // The rain icon and the divider background take the text color together with the
            // location icon, so the prompt area matches the text.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                binding.ivRain.imageTintList = colorTint
                binding.viewDivider.backgroundTintList = colorTint
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowLargeCenter(
        binding: WeatherNowLargeCenterLayoutBinding,
        msg: Int,
    ) {
        // Large centered Now layout; it shows the same data as the large right rain-prompt layout
        // apart from the rain tip and has fewer tinted parts.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowLargeCenter(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowLargeCenter(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // Only the location icon is tinted beside the text.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToNowLargeRightP(
        binding: WeatherNowLargeRightPLayoutBinding,
        msg: Int,
    ) {
        // Large right Now layout; it is the only large Now layout for Right alignment and always
        // shows a rain tip, whatever the rain-prompt flag.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToNowLargeRightP(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToNowLargeRightP(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // Four icons, the rain icon and four divider backgrounds all take one color, so a new
            // icon or divider in this layout needs its own line here to follow the text color.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                binding.ivWind.imageTintList = colorTint
                binding.ivHumidity.imageTintList = colorTint
                binding.ivPrecip.imageTintList = colorTint
                binding.ivRain.imageTintList = colorTint
                binding.dividerPrecip.backgroundTintList = colorTint
                binding.dividerWind.backgroundTintList = colorTint
                binding.dividerHumidity.backgroundTintList = colorTint
                binding.dividerLocation.backgroundTintList = colorTint
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToDailySmall(
        binding: WeatherDailySmallLayoutBinding,
        msg: Int,
    ) {
        // Daily small layout; it has no current-weather icon, only the four day icons.
        when (msg) {
            // Daily layouts bind each slot's small icon from that day's iconDay, not the current
            // icon; a missing day or unmatched code gives a null URL.
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icYesterday, 
                    WeatherIconMatcher.findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 100, null,
                )
                ViewBindUtils.bindImageUrl(binding.icToday, 
                    WeatherIconMatcher.findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 100, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrow, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 100, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrowNext, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 100, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToDailySmall(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor
                            ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToDailySmall(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    500,
                    null,
                )
            }
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToDailyMiddleRight(
        binding: WeatherDailyMiddleRightLayoutBinding,
        msg: Int,
    ) {
        // Right-aligned middle daily layout; it is the only middle daily layout that also shows
        // the large current-weather icon.
        when (msg) {
            // Binds the large current icon from now and then the four small day icons, yesterday
            // through the day after tomorrow.
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icNow, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
                ViewBindUtils.bindImageUrl(binding.icYesterday, 
                    WeatherIconMatcher.findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icToday, 
                    WeatherIconMatcher.findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrow, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrowNext, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToDailyMiddleRight(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor
                            ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToDailyMiddleRight(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // No icons or dividers are tinted here, only the TextViews.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToDailyMiddle(
        binding: WeatherDailyMiddleLayoutBinding,
        msg: Int,
    ) {
        // Plain middle daily layout, used for every alignment except Right.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icYesterday, 
                    WeatherIconMatcher.findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icToday, 
                    WeatherIconMatcher.findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrow, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrowNext, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToDailyMiddle(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor
                            ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToDailyMiddle(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // The location icon is tinted as an image and the wind-scale, humidity and rainfall
            // texts through their compound drawables.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                TextViewCompat.setCompoundDrawableTintList(binding.tvWindScale, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvHumidity, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvPrecip, colorTint)
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToDailyLargeP(
        binding: WeatherDailyLargePLayoutBinding,
        msg: Int,
    ) {
        // Large daily rain-prompt layout; icToday0 takes the current icon while icToday takes
        // today's forecast icon.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icToday0, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
                ViewBindUtils.bindImageUrl(binding.icYesterday, 
                    WeatherIconMatcher.findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icToday, 
                    WeatherIconMatcher.findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrow, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrowNext, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToDailyLargeP(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor
                            ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToDailyLargeP(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            // The rain-tip background takes the text color as a background tint, together with the
            // location and rain icons and the divider.
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                binding.ivLocation.imageTintList = colorTint
                binding.ivRain.imageTintList = colorTint
                binding.viewDivider.backgroundTintList = colorTint
                binding.viewRainTipsBackground.backgroundTintList = colorTint
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    private tailrec fun applyStyleToDailyLarge(
        binding: WeatherDailyLargeLayoutBinding,
        msg: Int,
    ) {
        // Large daily layout without rain prompt; its icons and backgrounds are bound like the
        // rain-prompt variant.
        when (msg) {
            MSG_WEATHER_BACK_MAIN_ICON_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.icToday0, 
                    WeatherIconMatcher.findWeatherItemByCode(now?.icon, icGroup)?.mainIconUrl,
                    null, null, null, null, 400, null,
                )
                ViewBindUtils.bindImageUrl(binding.icYesterday, 
                    WeatherIconMatcher.findWeatherItemByCode(yesterday?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icToday, 
                    WeatherIconMatcher.findWeatherItemByCode(today?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrow, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrow?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
                ViewBindUtils.bindImageUrl(binding.icTomorrowNext, 
                    WeatherIconMatcher.findWeatherItemByCode(tomorrowNext?.iconDay, icGroup)?.smallIconUrl,
                    null, null, null, null, 200, null,
                )
            }
            MSG_WEATHER_BACK_IMAGE_CHANGE -> applyStyleToDailyLarge(
                binding,
                when (getRealBackType(weatherSettings)) {
                    0, 1 -> MSG_WEATHER_BACK_COLOR_CHANGE
                    TYPE_GRADIENT -> MSG_WEATHER_BACK_GRADIENT_CHANGE
                    else -> MSG_WEATHER_BACK_PICTURE_CHANGE
                },
            )
            MSG_WEATHER_BACK_COLOR_CHANGE -> {
                binding.imgBack.setImageDrawable(
                    ColorDrawable(
                        weatherSettings.backgroundColor
                            ?: colorD,
                    ),
                )
            }
            MSG_WEATHER_BACK_GRADIENT_CHANGE -> {
                binding.imgBack.setImageDrawable(weatherSettings.getGradientDrawable())
            }
            MSG_WEATHER_BACK_PICTURE_CHANGE -> {
                ViewBindUtils.bindImageUrl(binding.imgBack, 
                    backgroundImage,
                    null,
                    !weatherSettings.effectKey.isNullOrBlank(),
                    backgroundImage?.endsWith(".gif") == false,
                    5,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE -> {
                if (getRealBackType(weatherSettings) == TYPE_IMAGE) {
                    applyStyleToDailyLarge(binding, MSG_WEATHER_BACK_PICTURE_CHANGE)
                }
                ViewBindUtils.bindImageUrl(binding.imgEffect, 
                    weatherSettings.effectImage,
                    null,
                    null,
                    backgroundImage?.endsWith(".gif") == false,
                    null,
                    800,
                    null,
                )
            }
            MSG_WEATHER_BACK_TEXT_CHANGE -> {
                // The local shadows the colorTint property, so every part in this step gets the
                // same ColorStateList read once from the settings.
                val colorTint = ColorStateList.valueOf(getTextColor())
                binding.ivLocation.imageTintList = colorTint
                binding.viewDivider.backgroundTintList = colorTint
                TextViewCompat.setCompoundDrawableTintList(binding.tvWind, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvHumidity, colorTint)
                TextViewCompat.setCompoundDrawableTintList(binding.tvPrecip, colorTint)
                applyTextColorToViews(colorTint)
            }
            MSG_WEATHER_BACK_FONT_CHANGE -> {
                applyFontToViews(weatherSettings.fontName)
            }
        }
    }

    /**
     * Copies all five fields from the StaticWeatherInfo object at once. It neither redraws the
     * views nor clears rainTipsCache, so new data shows only after updateLayoutContent, and an
     * already cached rain tip stays as it was.
     */
    internal fun loadStaticWeatherInfo() {
        val staticWeatherInfo = StaticWeatherInfo
        locality = staticWeatherInfo.locality
        now = staticWeatherInfo.now
        daily = staticWeatherInfo.daily
        hourly = staticWeatherInfo.hourly
        historicalDaily = staticWeatherInfo.historicalDaily
    }

    /**
     * Reads the view's context; when it is a LifecycleOwner, such as an activity, its lifecycle is
     * handed to h, otherwise nothing is set.
     */
    internal fun registerLifecycle() {
        val context = context
        if (context is LifecycleOwner) {
            h.setLifecycle(context.lifecycle)
        }
    }

    /**
     * super runs first so the children are measured against the incoming specs; the measured size
     * is then replaced by defWidth and defHeight regardless of those specs, for example 329×155 dp
     * in pixels for SIZE_M.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }

    /**
     * MSG_UPDATE_LAYOUT_CONTENT triggers a full refresh; any other what goes to the style function
     * for the current binding, where an unknown value has no branch and does nothing. Each binding
     * is its own generated class, so the type checks cannot overlap and their order matters only
     * after the first test.
     */
    override fun handleMessage(msg: Message): Boolean {
        when {
            msg.what == MSG_UPDATE_LAYOUT_CONTENT -> {
                updateLayoutContent()
            }
            binding is WeatherNowSmallLeftLayoutBinding -> {
                applyStyleToNowSmallLeft(binding as WeatherNowSmallLeftLayoutBinding, msg.what)
            }
            binding is WeatherNowSmallCenterLayoutBinding -> {
                applyStyleToNowSmallCenter(binding as WeatherNowSmallCenterLayoutBinding, msg.what)
            }
            binding is WeatherNowSmallRightPLayoutBinding -> {
                applyStyleToNowSmallRightP(binding as WeatherNowSmallRightPLayoutBinding, msg.what)
            }
            binding is WeatherNowSmallRightLayoutBinding -> {
                applyStyleToNowSmallRight(binding as WeatherNowSmallRightLayoutBinding, msg.what)
            }
            binding is WeatherNowMiddleRightPLayoutBinding -> {
                applyStyleToNowMiddleRightP(binding as WeatherNowMiddleRightPLayoutBinding, msg.what)
            }
            binding is WeatherNowMiddleRightLayoutBinding -> {
                applyStyleToNowMiddleRight(binding as WeatherNowMiddleRightLayoutBinding, msg.what)
            }
            binding is WeatherNowLargeCenterLayoutBinding -> {
                applyStyleToNowLargeCenter(binding as WeatherNowLargeCenterLayoutBinding, msg.what)
            }
            binding is WeatherNowLargeRightPLayoutBinding -> {
                applyStyleToNowLargeRightP(binding as WeatherNowLargeRightPLayoutBinding, msg.what)
            }
            binding is WeatherDailySmallLayoutBinding -> {
                applyStyleToDailySmall(binding as WeatherDailySmallLayoutBinding, msg.what)
            }
            binding is WeatherDailyMiddleRightLayoutBinding -> {
                applyStyleToDailyMiddleRight(binding as WeatherDailyMiddleRightLayoutBinding, msg.what)
            }
            binding is WeatherDailyMiddleLayoutBinding -> {
                applyStyleToDailyMiddle(binding as WeatherDailyMiddleLayoutBinding, msg.what)
            }
            binding is WeatherDailyLargePLayoutBinding -> {
                applyStyleToDailyLargeP(binding as WeatherDailyLargePLayoutBinding, msg.what)
            }
            binding is WeatherDailyLargeLayoutBinding -> {
                applyStyleToDailyLarge(binding as WeatherDailyLargeLayoutBinding, msg.what)
            }
        }
        // The result is false only for MSG_WEATHER_BACK_TEXT_CHANGE and true for every other what,
        // including unknown ones.
        return msg.what != MSG_WEATHER_BACK_TEXT_CHANGE
    }

    /**
     * SIZE values are matched in defaultSize and binding, and TYPE_GRADIENT and TYPE_IMAGE are
     * compared with getRealBackType. Message codes are MSG_UPDATE_LAYOUT_CONTENT, 100, plus
     * offsets: 109 text, 110 font, 111 image, 112 color, 113 gradient, 114 picture, 115 effect,
     * 116 main icon. They must stay distinct, since every dispatch compares what for equality.
     */
    companion object {
        internal const val SIZE_S = 0
        internal const val SIZE_M = 1
        internal const val SIZE_L = 2
        /**
         * TYPE_GRADIENT shares the value 2 with SIZE_L, but the type and size values are never
         * compared with each other.
         */
        internal const val TYPE_GRADIENT = 2
        internal const val TYPE_IMAGE = 3
        internal const val MSG_UPDATE_LAYOUT_CONTENT = 100
        internal const val MSG_WEATHER_BACK_IMAGE_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 11
        internal const val MSG_WEATHER_BACK_COLOR_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 12
        internal const val MSG_WEATHER_BACK_GRADIENT_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 13
        internal const val MSG_WEATHER_BACK_PICTURE_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 14
        internal const val MSG_WEATHER_BACK_EFFECT_IMAGE_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 15
        internal const val MSG_WEATHER_BACK_MAIN_ICON_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 16
        internal const val MSG_WEATHER_BACK_TEXT_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 9
        internal const val MSG_WEATHER_BACK_FONT_CHANGE = MSG_UPDATE_LAYOUT_CONTENT + 10
    }
}
