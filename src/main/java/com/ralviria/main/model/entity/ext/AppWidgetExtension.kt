/*
 * Maps widget style entities and server template models to the values the widget UI needs:
 * background classification, color and gradient items, layouts, RemoteViews and per-view drawing
 * data. Template models come in through toAppWidget and copyFromModel. Entities go out through
 * layout and remoteView, which take the bitmap of a bound layout, round its corners and place it
 * into RemoteViews. RemoteViews.remoteViews and CanvasRenderable.uiData then pick the clock views
 * drawn live for a layout id and the config each view draws with. Background checks exist twice,
 * once for AppWidgetBgStyle and once for AppWidgetMultiBackgroundStyle, and their rules differ
 * slightly.
 */
package com.ralviria.main.model.entity.ext

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.ralviria.main.R
import com.ralviria.main.effect.models.template.ImageEffectTemplate
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetBgStyle
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.settings.WeatherStyle2
import com.ralviria.main.model.settings.getBackgroundType
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.settings.remoteViews
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.AppWidget.Type
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.isSameContent
import com.ralviria.main.util.safeRecycle
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.view.widget.clock.ClockLayout
import com.ralviria.main.view.widget.clock.ClockView
import com.ralviria.main.view.widget.clock.DigitalSecondView
import com.ralviria.main.view.widget.mac.MacOsLayout
import com.ralviria.main.view.widget.weather.WeatherLayer
import com.ralviria.main.view.widget.weather.WeatherLayer2
import drawing.CanvasRenderable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import layout.Dimens
import com.ralviria.main.util.logE

private const val TAG = "AppWidgetExtension"

/**
 * Overwrites the identity fields from the model. A null name or desc becomes an empty string, a
 * null size becomes 0 and vip becomes 1 or 0. groupId is taken from the first group entry, or is
 * null when the list is absent or empty. createTime is set to the current time on each call rather
 * than copied from the model.
 */
fun AppWidgetStyle.copyFromModel(model: TemplateWidgetStyleModel) {
    this.styleId = model.id
    this.styleName = model.name.orEmpty()
    this.styleDesc = model.desc.orEmpty()
    this.size = model.size ?: 0
    this.createTime = System.currentTimeMillis()
    this.vip = if (model.vipAvailable) 1 else 0
    this.groupId = model.groupInfo?.getOrNull(0)?.groupId
}

/**
 * When the lookup misses and currentImgIndex is not 0, this falls back to the first image and
 * resets currentImgIndex to 0, even if an explicit index was passed. Example: with 3 images and
 * currentImgIndex 5, it returns images[0] and stores 0. With currentImgIndex 0 and index 7, it
 * returns null and stores nothing.
 */
fun AppWidgetAlbum.curImage(index: Int = this.currentImgIndex): AlbumAppWidgetImage? {
    val images = images ?: return null
    var curImage = images.getOrNull(index)
    if (curImage == null && currentImgIndex != 0) { //abnormal index
        curImage = images.getOrNull(0)
        currentImgIndex = 0
    }
    return curImage
}

/**
 * The default check runs first, so a style whose image equals its default reports "default_back",
 * not "picture". A null color counts as "color" here, while realBackType treats it as
 * TYPE_DEFAULT.
 */
val AppWidgetStyle.backgroundType: String
    get() {
        when (this) {
            is AppWidgetBgStyle, is AppWidgetMultiBackgroundStyle -> {
                if (this is AppWidgetBgStyle) {
                    if (isDefault()) return "default_back"
                    when {
                        backgroundImage != null -> return "picture"
                        // This branch and the next cover every color value, so these two style
                        // kinds never reach the final return.
                        backgroundColor == null || backgroundColor != Color.TRANSPARENT -> return "color"
                        backgroundColor == Color.TRANSPARENT -> return "transparent"
                    }
                } else {
                    this as AppWidgetMultiBackgroundStyle
                    if (isDefault()) return "default_back"
                    when {
                        backgroundImg != null -> return "picture"
                        backgroundColor == null || backgroundColor != Color.TRANSPARENT -> return "color"
                        backgroundColor == Color.TRANSPARENT -> return "transparent"
                    }
                }
            }
            is AppWidgetEntity -> settings?.let {
                return it.getBackgroundType() ?: "default_back"
            }
            else -> {}
        }
        return "default_back"
    }

fun AppWidgetMultiBackgroundStyle.getBgColorItem(): BgColorItem? {
    return backgroundColor?.let { BgColorItem(it) }
}

/**
 * Only the first two colors are used, with 0 passed as the third argument. A list with fewer than
 * two colors gives null.
 */
fun AppWidgetMultiBackgroundStyle.getGradientItem(): GradientItem? {
    return backgroundColors?.takeIf {
        it.size >= 2
    }?.let {
        GradientItem(startColor = it[0], endColor = it[1], 0)
    }
}

fun AppWidgetBgStyle.getBgColorItem(): BgColorItem? {
    return backgroundColor?.let { BgColorItem(it) }
}

fun AppWidgetBgStyle.getGradientItem(): GradientItem? {
    return backgroundColors?.takeIf {
        it.size >= 2
    }?.let {
        // The list for this style may hold nulls. A null in either of the first two slots makes
        // the whole function return null, through the non-local return.
        GradientItem(startColor = it[0] ?: return null, endColor = it[1] ?: return null, 0)
    }
}

/**
 * The style is default when any of image, single color or color list equals its default
 * counterpart. A null default image or color never matches. The color lists are compared with
 * isSameContent.
 */
fun AppWidgetMultiBackgroundStyle.isDefault(): Boolean {
    if (defaultBackgroundImg != null && defaultBackgroundImg == backgroundImg) return true
    if (defaultBackgroundColor != null && defaultBackgroundColor == backgroundColor) return true
    return defaultBackgroundColors?.let { it.isSameContent(backgroundColors) } ?: false
}

/**
 * Checks run in priority order: image, gradient, default, color, transparent. A blank image string
 * is ignored here. Example: backgroundImg "" with two gradient colors gives TYPE_GRADIENT.
 */
@BackRealType
val AppWidgetMultiBackgroundStyle.realBackType: Int
    get() = when {
        !backgroundImg.isNullOrBlank() -> BackRealType.TYPE_IMAGE
        !backgroundColors.isNullOrEmpty() -> BackRealType.TYPE_GRADIENT
        backgroundColor == null -> BackRealType.TYPE_DEFAULT
        backgroundColor != Color.TRANSPARENT -> BackRealType.TYPE_COLOR
        else -> BackRealType.TYPE_TRANSPARENT
    }

@BackRealType
val AppWidgetBgStyle.realBackType: Int
    get() = when {
        // Unlike the multi-background version, any non-null image counts here, even a blank one.
        backgroundImage != null -> BackRealType.TYPE_IMAGE
        !backgroundColors.isNullOrEmpty() -> BackRealType.TYPE_GRADIENT
        backgroundColor == null -> BackRealType.TYPE_DEFAULT
        backgroundColor != Color.TRANSPARENT -> BackRealType.TYPE_COLOR
        else -> BackRealType.TYPE_TRANSPARENT
    }

// The same type codes in function form, as the editors and widget layouts call them.
@JvmName("realBackTypeOfMulti")
fun AppWidgetMultiBackgroundStyle.getRealBackType(): Int = realBackType

@JvmName("realBackTypeOfMultiStyle")
fun getRealBackType(style: AppWidgetMultiBackgroundStyle): Int = style.realBackType

@JvmName("realBackTypeOfBg")
fun AppWidgetBgStyle.getRealBackType(): Int = realBackType

@JvmName("realBackTypeOfBgStyle")
fun getRealBackType(style: AppWidgetBgStyle): Int = style.realBackType

/**
 * Maps Small to Large to SuperLarge onto 0 to 3. Any other Size value throws instead of returning
 * a code.
 */
val AppWidget.Size.toSizeInt: Int get() {
    return when (this) {
        AppWidget.Size.Small -> 0
        AppWidget.Size.Middle -> 1
        AppWidget.Size.Large -> 2
        AppWidget.Size.SuperLarge -> 3
        else -> throw IllegalArgumentException("Illegal argument: missed size($this)..")
    }
}

/**
 * All three checks run without stopping early, and any single match marks the style default. A
 * non-null color or image compared against a null default does not match.
 */
fun AppWidgetBgStyle.isDefault(): Boolean {
    var defaultBg = false
    backgroundColor?.let {
        if (it == backgroundColorDefault) defaultBg = true
    }
    backgroundImage?.let {
        if (it == backgroundImageDefault) defaultBg = true
    }
    backgroundColors?.let {
        if (it.isSameContent(backgroundColorsDefault)) defaultBg = true
    }
    return defaultBg
}

/**
 * A widget type other than Weather, Clock or MacOs returns null straight out of layout, because
 * runCatching is inline. A constructor that throws is logged, and null is returned.
 */
fun AppWidgetEntity.layout(context: Context): AppWidgetLayoutContract? {
    var widgetLayout: AppWidgetLayoutContract? = null
    runCatching {
        when (this.type) {
            Type.Weather -> {
                widgetLayout =
                    if (this.settings is WeatherStyle2) // WeatherStyle2 , 使用WeatherLayer2
                        WeatherLayer2(context, itemProvider = { this@layout })
                    else
                        WeatherLayer(context, this, this.size ?: 0)
            }
            Type.Clock -> {
                widgetLayout = ClockLayout(context, this)
            }
            Type.MacOs -> widgetLayout = MacOsLayout(context, this)
            else -> return null
        }
    }.onFailure {
        logE("AppWidgetEntity", force = true, throwable = it) {
            "app widget layout...\n"
        }
    }
    return widgetLayout
}

/**
 * runBlocking on Dispatchers.Default blocks the calling thread until bindLayout finishes. Each
 * branch recycles the source bitmap once roundCorners has produced its copy.
 */
fun AppWidgetEntity.remoteView(context: Context): RemoteViews {
    return when(this.type) {
        Type.Weather -> {
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_weather)
            runBlocking(Dispatchers.Default) {
                bindLayout(context, false)?.viewBitmap
            }?.also {
                remoteViews.setImageViewBitmap(
                    R.id.image_container,
                    MediaUtils.roundCorners(it, Dimens.PADDING_LARGE)
                )
                it.safeRecycle()
            }
            remoteViews
        }
        Type.Clock -> {
            runBlocking(Dispatchers.Default) {
                val appWidgetLayout = bindLayout(context, false)
                // A clock layout can choose its own RemoteViews layout id. Without a bound layout,
                // the default widget layout is used.
                val resId =
                    appWidgetLayout?.getRemoteViewId()
                        ?: R.layout.layout_app_widget_default
                val remoteViews = RemoteViews(context.packageName, resId)
                appWidgetLayout?.viewBitmap?.also {
                    remoteViews.setImageViewBitmap(
                        R.id.image_container,
                        MediaUtils.roundCorners(it, Dimens.PADDING_LARGE)
                    )
                    it.safeRecycle()
                }
                remoteViews
            }
        }
        // RemoteViews is built by the MacOsSettings extension, with a missing appWidgetId passed
        // as -1. The default layout is returned when there is no bitmap or the settings are not
        // MacOsSettings.
        Type.MacOs -> {
            runBlocking(Dispatchers.Default) {
                val appWidgetLayout = bindLayout(context, false)
                appWidgetLayout?.viewBitmap?.let {
                    val roundBitmap =
                        MediaUtils.roundCorners(it, Dimens.PADDING_LARGE).also { _ ->
                            it.safeRecycle()
                        }
                    (this@remoteView.settings as? MacOsSettings)?.remoteViews(
                        context = context,
                        viewBitmap = roundBitmap,
                        widgetId = this@remoteView.appWidgetId
                            ?.toInt() ?: -1
                    )
                }
            } ?: RemoteViews(context.packageName, R.layout.layout_app_widget_default)
        }
        else -> TODO("unknown type(${this.type}) !")
    }
}

/**
 * Maps a layout id to one live-drawn view, sized in dp and converted to px. Example:
 * app_widget_pointer_left_middle gives a single ClockView of 140 by 140 dp. Small digital views
 * use 18 dp and middle or large ones 14 dp. Unknown ids give null.
 */
fun RemoteViews.remoteViews(context: Context): List<CanvasRenderable>? {
    return when (this.layoutId) {
        R.layout.app_widget_digital_date_small -> {
            DigitalSecondView(context, defwidth = dpToPxInt(18), defheight = dpToPxInt(18))
        }
        R.layout.app_widget_digital_date_middle,
        R.layout.app_widget_digital_date_large
        -> {
            DigitalSecondView(context, defwidth = dpToPxInt(14), defheight = dpToPxInt(14))
        }
        R.layout.app_widget_pointer_large -> {
            ClockView(context, width = dpToPxInt(297), height = dpToPxInt(297))
        }
        R.layout.app_widget_pointer_small,
        R.layout.app_widget_pointer_left_middle,
        R.layout.app_widget_pointer_right_middle
        -> {
            ClockView(context, width = dpToPxInt(140), height = dpToPxInt(140))
        }
        else -> return null
    }?.let {
        return listOf(it)
    }
}

/**
 * Only type ids that resolve to SuperWidgetV2 produce a style. Any other type gives null, and
 * nothing is copied.
 */
fun TemplateWidgetStyleModel.toAppWidget(): AppWidgetStyle? {
    return when (Type.getWidgetType(this.typeId)) {
        Type.SuperWidgetV2 -> SuperWidgetStyleV2()
        else -> null
    }?.also {
        it.copyFromModel(this)
    }
}

/**
 * Only Clock payloads yield data. A null payload or any other type gives null.
 */
fun CanvasRenderable.uiData(payload: AppWidgetStyle?): Any? {
    return when (payload?.type) {
        Type.Clock -> {
            val settings = (payload as? AppWidgetEntity)?.settings as? ClockSettings
            return when (this) {
                is DigitalSecondView -> {
                    // The text size is 0.8 of the view width, so a view 18 dp wide gets text of
                    // 14.4 dp in px. clockTextColor wins over the color from getTextColor.
                    DigitalSecondView.TextStyle(
                        textSize = defwidth * 0.8f,
                        textColor = settings?.clockTextColor ?: settings?.getTextColor(),
                        fontName = settings?.fontName
                    )
                }
                is ClockView -> {
                    val faceImage = settings?.tickShapeImage
                    val foreGround = settings?.dotImage
                    // pointerImages is read by position: 0 is the hour, 1 the minute and 2 the
                    // second. A missing entry leaves that hand null.
                    val hour = settings?.pointerImages?.getOrNull(0)
                    val minute = settings?.pointerImages?.getOrNull(1)
                    val second = settings?.pointerImages?.getOrNull(2)
                    // The text color is passed only when renderEnable is exactly true. Otherwise
                    // it is null.
                    ClockView.ClockConfig(
                        drawArraw = 0,
                        faceImage = faceImage,
                        foreGround = foreGround,
                        hour = hour,
                        minute = minute,
                        second = second,
                        textColor = settings?.takeIf { clock -> clock.renderEnable == true }?.getTextColor()
                    )
                }
                else -> null
            }
        }
        else -> null
    }
}

/**
 * The cast makes the call go to the AppWidgetStyle overload rather than back into this function. A
 * null templateId in the model keeps the current one, and innerTemplate is parsed again from
 * templateInfo on each call.
 */
fun AppWidgetTemplate.copyFromModel(model: TemplateWidgetStyleModel) {
    (this as AppWidgetStyle).copyFromModel(model)
    this.templateId = model.templateId ?: this.templateId
    this.innerTemplate = JsonUtils.fromJson(model.templateInfo, ImageEffectTemplate::class.java)
}
