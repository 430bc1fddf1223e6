/*
 * Finds placed widgets, works out their size class and pixel dimensions, builds background bitmaps
 * and RemoteViews for each widget style, and hands modification work to JobScheduler. Size lookups
 * start from the provider class that a widget id belongs to. Pixel sizes are derived from the
 * screen width. createRemoteViews dispatches on the style's concrete type: styles drawn as bitmaps
 * render into one shared image-view layout, while the rest build their own views. modifyWidget2
 * does no rendering itself; it packs the ids into job extras and leaves the work to
 * AppWidgetJobService.
 */
package com.ralviria.main.appwidget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile
import com.ralviria.main.R
import com.ralviria.main.appwidget.service.AppWidgetJobService
import com.ralviria.main.appwidget.superwidget.SuperAppWidgetProvider
import com.ralviria.main.appwidget.tools.CalendarBitmapRenderer
import com.ralviria.main.appwidget.tools.NoteWidgetRenderer
import com.ralviria.main.appwidget.tools.PasterWidgetRenderer
import com.ralviria.main.appwidget.tools.createAlbumBitmap
import com.ralviria.main.appwidget.tools.createIslandBitmap
import com.ralviria.main.appwidget.tools.drawChronometer
import com.ralviria.main.appwidget.tools.renderWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.ext.createRemoteViews
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logException
import com.ralviria.main.util.logNoop

object AppWidgetHelper {

/**
 * Queries each of the four provider classes separately and joins the results in small, middle,
 * large, super order. A provider with no placed widgets adds nothing, so an empty list means no
 * widget of any of these providers is placed.
 */
fun getAllWidgetIds(context: Context): List<Int> {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val small = appWidgetManager.getAppWidgetIds(ComponentName(context, SmallAppWidgetProvider::class.java))
    val middle = appWidgetManager.getAppWidgetIds(ComponentName(context, MiddleAppWidgetProvider::class.java))
    val large = appWidgetManager.getAppWidgetIds(ComponentName(context, LargeAppWidgetProvider::class.java))
    val superWidget = appWidgetManager.getAppWidgetIds(ComponentName(context, SuperAppWidgetProvider::class.java))
    return (small + middle + large + superWidget).toList()
}

/**
 * Matches each provider's simple name, ignoring case, as a substring of the widget's provider
 * class name, and the first matching branch wins. A null manager, an unknown id or a provider that
 * matches none of the four is logged and yields null.
 */
fun getWidgetSize(appWidgetManager: AppWidgetManager?, appWidgetId: Int): AppWidget.Size? {
    val appWidgetInfo = appWidgetManager?.getAppWidgetInfo(appWidgetId)
    val providerClassName = appWidgetInfo?.provider?.className

    val small = SmallAppWidgetProvider::class.java.simpleName
    val middle = MiddleAppWidgetProvider::class.java.simpleName
    val large = LargeAppWidgetProvider::class.java.simpleName
    val superWidget = SuperAppWidgetProvider::class.java.simpleName

    return when {
        providerClassName?.contains(small, ignoreCase = true) == true -> AppWidget.Size.Small
        providerClassName?.contains(middle, ignoreCase = true) == true -> AppWidget.Size.Middle
        providerClassName?.contains(large, ignoreCase = true) == true -> AppWidget.Size.Large
        providerClassName?.contains(superWidget, ignoreCase = true) == true -> AppWidget.Size.SuperLarge
        else -> logNoop("Invalid provider. ClassName:$providerClassName, small:$small, middle:$middle, large:$large", "Helper").let { null }
    }
}

// Backgrounds
fun createBackgroundBitmap(
    appWidget: AppWidgetMultiBackgroundStyle,
    width: Int, height: Int
): Bitmap? {
    // A gradient takes precedence: color and image are used only when there is no gradient item or
    // no gradient bitmap could be made.
    val gradientBitmap = appWidget.getGradientItem()?.let { gradientItem ->
        MediaUtils.createGradientBitmap(gradientItem, width, height)
    }
    return if (gradientBitmap != null) gradientBitmap
    else createColorAndImageBitmap(
        color = appWidget.backgroundColor,
        imgPath = appWidget.backgroundImg,
        width = width,
        height = height
    )
}

/**
 * Returns null when color is null and the path is null or blank. With only a color it returns a
 * solid bitmap. With an image, the decoded file is overlaid on a blank canvas of the requested
 * size and, when a color is also given, combined with the solid bitmap.
 */
fun createColorAndImageBitmap(
    @ColorInt color: Int?,
    imgPath: String?,
    width: Int,
    height: Int,
): Bitmap? {
    // FIXME: support gradient item
    var bitmap: Bitmap? = null
    if (color != null) bitmap = MediaUtils.createSolidBitmap(color, width, height)
    val path = imgPath?.takeIf { it.isNotBlank() }
    if (path != null) {
        val uri = Uri.parse(path)
        // toFile accepts only file-scheme URIs and throws for any other scheme, such as content
        // URIs; nothing here catches that exception.
        val fromFile = BitmapFactory.decodeFile(uri.toFile().path)
        val black = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var newBitmap = MediaUtils.overlayBitmapsFully(black, fromFile)
        if (bitmap != null) newBitmap = MediaUtils.overlayBitmapsFully(newBitmap, bitmap)
        // If overlaying produced nothing, the solid-color bitmap (or null) from above is kept.
        if (newBitmap != null) bitmap = newBitmap
    }
    return bitmap
}

fun createDefaultBackgroundBitmap(
    context: Context,
    width: Int,
    height: Int
): Bitmap {
    // Resolved through ResourcesCompat against the context's theme, so the color follows the
    // active theme.
    val defaultColor = ResourcesCompat.getColor(context.resources, R.color.off_white, context.theme)
    return MediaUtils.createSolidBitmap(defaultColor, width, height)
}

// Width is a fraction of the base (screen) width, height follows from the widget's aspect ratio.
fun getSizeInPixels(
    baseSize: Int,
    size: AppWidget.Size,
    scale: Float,
): Pair<Int, Int> {
    // Example with baseSize 1080 and scale 1: Small gives 426 x 426, Middle gives 927 x 426
    // (927.36 / 2.1756756 = 426.24), and Large gives 927 x 927. Both values are truncated by
    // toInt. SuperLarge falls to else and returns 1 x 1.
    return when (size) {
        AppWidget.Size.Small -> (baseSize * 0.39466667f * scale).let { it to it / 1f }
        AppWidget.Size.Middle -> (baseSize * 0.85866666f * scale).let { it to it / 2.1756756f }
        AppWidget.Size.Large -> (baseSize * 0.85866666f * scale).let { it to it / 1f }
        else -> 1f to 1f
    }.let { (width, height) -> width.toInt() to height.toInt() }
}

/**
 * Same as getSizeInPixels, using the device screen width from getScreenWidth as the base; scale
 * defaults to 1.
 */
fun getScaledSizeInPixels(context: Context, size: AppWidget.Size, scale: Float = 1f): Pair<Int, Int> {
    val realScreenWidth = context.getScreenWidth()
    return getSizeInPixels(realScreenWidth, size, scale)
}

/**
 * Returns fixed design-space dimensions for each size. Both whens are exhaustive over
 * AppWidget.Size, so adding a size stops compilation here until it is handled. Middle's 966 / 444
 * ratio equals the 2.1756756 divisor in getSizeInPixels, and Middle's height matches Small's.
 */
fun getWidgetDesignSize(size: AppWidget.Size): Pair<Float, Float> {
    val width = when (size) {
        AppWidget.Size.Small -> 444f
        AppWidget.Size.Middle -> 966f
        AppWidget.Size.Large -> 966f
        AppWidget.Size.SuperLarge -> 375f
    }
    val height = when (size) {
        AppWidget.Size.Small -> 444f
        AppWidget.Size.Middle -> 444f
        AppWidget.Size.Large -> 972f
        AppWidget.Size.SuperLarge -> 562f
    }
    return width to height
}

/**
 * The when picks the first type that matches, so AppWidgetEntity near the end only receives styles
 * that matched none of the earlier checks; anything else throws IllegalStateException. Only the
 * album branch uses appWidgetId, and only the words-library branch uses isPreview, which it passes
 * as updateFlag. Some delegating branches get the application context instead of the given one.
 */
fun createRemoteViews(
    context: Context,
    style: AppWidgetStyle,
    widgetSize: AppWidget.Size,
    appWidgetId: Int = 0,
    isPreview: Boolean = true,
): RemoteViews {
    val packageName = context.packageName
    return when (style) {
        is AppWidgetAlbum -> RemoteViews(packageName, R.layout.layout_image_view)
            .also {
                // Each bitmap-drawn branch inflates layout_image_view and sets its rendered bitmap
                // on ivImage.
                val createAlbumBitmap = createAlbumBitmap(context, style = style, appWidgetId, widgetSize = widgetSize)
                it.setImageViewBitmap(R.id.ivImage, createAlbumBitmap)
            }
        is AppWidgetChronometer -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = drawChronometer(context, style, widgetSize)
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetNote -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = NoteWidgetRenderer.renderNote(
                    context = context,
                    appWidget = style,
                    widgetSize = widgetSize,
                )
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetCalendar -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = CalendarBitmapRenderer.createCalendarBitmap(
                    context = context,
                    style = style,
                    widgetSize = widgetSize,
                )
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetTodoList -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = renderWidget(context, style, widgetSize)
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetPaster -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = PasterWidgetRenderer.renderPaster(context, style, widgetSize)
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetIsland -> RemoteViews(packageName, R.layout.layout_image_view)
            .also { views ->
                val bitmap = createIslandBitmap(context, style, widgetSize)
                views.setImageViewBitmap(R.id.ivImage, bitmap)
            }
        is AppWidgetDevicePanel -> style.createRemoteViews(context = context)
        is SuperWidgetStyleV2 -> style.getRemoteViews(context = context.applicationContext)
        is AppWidgetWordsLib -> style.getRemoteViews(context = context.applicationContext, updateFlag = isPreview)
        is AppWidgetTemplate -> style.getRemoveView(context = context)
        is AppWidgetMultiChronometer -> style.getRemoveView(context = context)
        is AppWidgetEntity -> style.getRemoveView(context = context.applicationContext)
        else -> throw IllegalStateException("the branch can't arrive, appWidget($style)")
    }
}

/**
 * Returns Any because the try expression yields JobScheduler.schedule's result code on success and
 * logException's result when anything throws. A null JobInfo is turned into an exception so that
 * it takes the same logging path. A null appWidgetIds is passed on to createModifyExtras
 * unchanged.
 */
fun modifyWidget2(context: Context, appWidgetIds: IntArray? = null): Any = try {
    val extras = AppWidgetJobService.createModifyExtras(appWidgetIds)
    val jobInfo = AppWidgetJobService.buildJobInfo(
        context = context,
        extras = extras,
    ) ?: throw NullPointerException("JobInfo is null!")
    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    jobScheduler.schedule(jobInfo)
} catch (e: Exception) {
    context.logException(message = "Error when modifyWidget()...", throwable = e, important = true)
}
}
