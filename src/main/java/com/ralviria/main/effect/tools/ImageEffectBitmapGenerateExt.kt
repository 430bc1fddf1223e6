/*
 * Turns the editor's effect models (main picture, background, border, filter, watermark, sticker
 * and text) into Bitmaps for compositing. Remote images come through Glide on a separate thread,
 * and suspendCoroutine bridges that thread back to the caller. Text and watermark items are first
 * mapped into native text-filter option objects, with fonts and images resolved along the way, and
 * then rendered with generateBitmap on the IO dispatcher. Fonts and LUT files come from DTCache
 * through callbacks. The default emoji package and the default font are copied out of the app
 * assets into the font cache the first time they are needed.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.core.graphics.drawable.toBitmap
import callback.ImageEffectCallback
import com.bumptech.glide.Glide
import com.belvotro.davinci.imageprocessor.util.OpenGLNativeLib
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterBlend
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextDecorationsOption
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextMultiBackgroundOption
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextOption
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextSingleBackgroundOption
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextStrokeShadowOption
import com.belvotro.davinci.imageprocessor.util.nativefilter.FilterDrawTextWatermarkOption
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.Logger
import com.ralviria.main.business.cache.DTCache
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.helper.unzip
import com.ralviria.main.effect.models.ImageEffectItemBackground
import com.ralviria.main.effect.models.ImageEffectItemBorder
import com.ralviria.main.effect.models.ImageEffectItemFilter
import com.ralviria.main.effect.models.ImageEffectItemSticker
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.text.ImageEffectItemText
import com.ralviria.main.effect.models.text.ImageEffectItemTextDecorations
import com.ralviria.main.effect.models.text.ImageEffectItemTextMultiBackground
import com.ralviria.main.effect.models.text.ImageEffectItemTextSingleBackground
import com.ralviria.main.effect.models.text.ImageEffectItemTextStrokeShadow
import com.ralviria.main.effect.models.text.ImageEffectTextBaseStyle
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark
import com.ralviria.main.effect.models.watermark.ImageEffectWatermarkBaseStyle
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据 [ImageEffectMainPicture.actualPicUrlOrFilePath] 获取 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectMainPicture.getPictureBitmap(context: Context): Bitmap {
    // A null or blank source fails fast with IllegalStateException, so Glide is never asked to
    // load an empty model.
    check(!actualPicUrlOrFilePath.isNullOrBlank()) { "Url or file path is empty!" }
    return getBitmapByGlideWith(context, actualPicUrlOrFilePath)
}

/**
 * 将 [ImageEffectItemBackground] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemBackground.getBackgroundBitmap(
    context: Context, ratio: CropRatio
): Bitmap {
    val w = 1080
    // The width is fixed and the height follows the crop ratio, taken as width over height: a
    // ratio of 0.75 gives 1080 / 0.75 = 1440 px.
    val h = (1080 / ratio.value).toInt()
    // The Color and Gradient branches return straight from the function, so backgroundMode below
    // only affects Image backgrounds. A null backgroundType throws.
    val originBitmap = when (this.backgroundType!!) {
        ImageEffectItemBackground.Type.Color -> {
            // Only the last color in the list is used; a null or empty list throws
            // NullPointerException.
            val color = colors?.lastOrNull()!!
            return ColorDrawable(color.colorInt).toBitmap(w, h)
        }
        ImageEffectItemBackground.Type.Gradient -> {
            // At least two colors are required, otherwise the double-bang throws. Only the first
            // two are passed to the gradient, and any further colors are ignored.
            val colors = colors!!.takeIf { it.size >= 2 }!!
            val colorArray = intArrayOf((colors[0].colorInt), colors[1].colorInt)
            return GradientDrawable(direction, colorArray).toBitmap(w, h)
        }
        ImageEffectItemBackground.Type.Image -> {
            // The source image keeps its own size here; the mode handling below maps it onto the w
            // by h canvas.
            getBitmapByGlideWith(context, imageThumbUrl)
        }
    }
    // The output always has the full target size, whichever mode draws into it. If no mode
    // matches, it stays transparent.
    val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    // rect starts as the whole source image. Cut mode narrows it before drawing; the other modes
    // use it as is.
    val rect = Rect(0, 0, originBitmap.width, originBitmap.height)
    val dst = RectF(0F, 0F, w.toFloat(), h.toFloat())
    val paint = Paint()
    // Stretch scales the whole source into dst, so the picture distorts when the aspect ratios
    // differ.
    if (backgroundMode == ImageEffectItemBackground.Mode.Stretch) {
        paint.shader = null
        canvas.drawBitmap(originBitmap, rect, dst, paint)
    }
    // Repeat tiles the source at its native size from the top-left corner, both horizontally and
    // vertically, across the whole canvas.
    if (backgroundMode == ImageEffectItemBackground.Mode.Repeat) {
        paint.shader =
            BitmapShader(originBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        canvas.drawRect(dst, paint)
    }
    // Cut crops the source around its centre to the target ratio, then scales the crop to fill dst
    // without distortion.
    if (backgroundMode == ImageEffectItemBackground.Mode.Cut) {
        val ratioOrigin = rect.width().toFloat() / rect.height().toFloat()
        // A source that is too tall keeps its full width and trims top and bottom. For a 1000x2000
        // source at ratio 1.0, hOrigin = 1000, top = 500 and bottom = 1500.
        if (ratioOrigin < ratio.value) {
            val hOrigin = (rect.width() / ratio.value).roundToInt()
            val height = rect.height()
            // shr 1 halves the difference, so the trimmed margin is split evenly between both
            // sides.
            rect.top = (height - hOrigin) shr 1
            rect.bottom = (height + hOrigin) shr 1
        } else if (ratioOrigin > ratio.value) {
            // A source that is too wide keeps its full height and trims left and right. For a
            // 2000x1000 source at ratio 0.75, wOrigin = 750, left = 625 and right = 1375.
            val wOrigin = (rect.height() * ratio.value).roundToInt()
            val width = rect.width()
            rect.left = (width - wOrigin) shr 1
            rect.right = (width + wOrigin) shr 1
        }
        // When the ratios are equal, neither branch runs and the whole source is scaled, just as
        // in Stretch.
        canvas.drawBitmap(originBitmap, rect, dst, paint)
    }
    return result
}

/**
 * 将 [ImageEffectItemBorder] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemBorder.getBorderBitmap(
    context: Context, ratio: CropRatio
): Bitmap {
    // Each border has one thumbnail URL per crop ratio. A ratio with no entry passes a null URL to
    // Glide.
    val url = allRatioBorderUrls.thumbUrlMap[ratio]
    return getBitmapByGlideWith(context, url)
}

/**
 * 将 [ImageEffectItemFilter] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemFilter.getFilterBitmap(
    context: Context, mainPictureBitmap: Bitmap
): Bitmap {
    check(!mixFilter.isNullOrEmpty()) { "mixFilter is empty." }
    check(!mainPictureBitmap.isRecycled) { "Invalid main picture bitmap." }
    // The filters work on a mutable copy, so the caller's main picture bitmap is never changed
    // here.
    var target: Bitmap = mainPictureBitmap.copy(mainPictureBitmap.config!!, true)
    check(!target.isRecycled) { "mutable filter bitmap not available!" }
    // Filters apply in list order, and each step works on the result of the previous one, so
    // reordering mixFilter changes the output.
    mixFilter!!.forEach {
        when (it.type) {
            ImageEffectItemFilter.Internal.Type.Blend -> {
                val bitmap = getBitmapByGlideWith(context, it.blendImageThumbUrl)
                // The blend result replaces target. The overlay image is loaded first, and a load
                // failure propagates out of this function.
                target = FilterBlend.setBlendImageFillBaseBitmap(target, bitmap, it.blendMode)!!
                // A mutable bitmap is kept as the invariant, so later steps in the loop can keep
                // drawing into target.
                if (!target.isMutable) {
                    target = target.copy(target.config!!, true)
                }
            }
            ImageEffectItemFilter.Internal.Type.Lut -> {
                val lutFile = it.getLutFile(context)
                // The .cube text is read whole, and CRLF line endings are turned into LF before it
                // goes to the native LUT call.
                val lutText = lutFile?.bufferedReader()?.use { reader -> reader.readText() }
                    ?.replace("\\r\\n".toRegex(), "\n")
                // target is not reassigned here; the return value is only logged. When the LUT
                // file could not be obtained, lutText is null.
                val renderResult = OpenGLNativeLib.lutfilter(target, lutText, false)
                Logger.i("loading lut here...renderResult=$renderResult")
            }
            else -> {}
        }
    }
    return target
}

/**
 * 将 [ImageEffectItemWatermark] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemWatermark.getWatermarkBitmap(context: Context): Bitmap {
    // The option object is built first. This may suspend while fonts and background images are
    // fetched.
    val filterOption = getWatermarkFilterOption(context)
    val bitmap = withContext(Dispatchers.IO) {
        // Any exception from rendering turns into null, so the check below is the single failure
        // point and throws IllegalStateException.
        runCatching { filterOption.generateBitmap(context) }.getOrNull()
    }
    check(bitmap != null && !bitmap.isRecycled) { "Invalid ImageEffectItemWatermark bitmap!" }
    return bitmap
}

/**
 * 将 [ImageEffectItemSticker] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemSticker.getStickerBitmap(context: Context): Bitmap {
    return getBitmapByGlideWith(context, stickerThumbUrl)
}

/**
 * 将 [ImageEffectItemText] 转换为 [Bitmap]
 */
@WorkerThread
suspend fun ImageEffectItemText.getTextBitmap(context: Context): Bitmap {
    // The render scale is scale rounded up, with a minimum of 1: 1.3 becomes 2.0 and 0.4 becomes
    // 1.0. It must be set before getTextFilterOption, which reads outputScale.
    this.outputScale = ceil(scale).coerceAtLeast(1.0f).toDouble()
    val filterOption = getTextFilterOption(context)
    // Rendering runs on the IO dispatcher, and its failures become null, just as in the watermark
    // path.
    val bitmap = withContext(Dispatchers.IO) {
        runCatching { filterOption.generateBitmap(context) }.getOrNull()
    }
    check(bitmap != null && !bitmap.isRecycled) {
        "Invalid ImageEffectItemText bitmap!"
    }
    return bitmap
}

/**
 * 获取 [ImageEffectItemFilter] 中的 lut 文件
 *
 * 需要通过协程挂起返回，并在回调方法内提前处理完成。
 */
private suspend fun ImageEffectItemFilter.Internal.getLutFile(context: Context): File? {
    // Every branch resumes the continuation exactly once, with a File or with null, so callers
    // never get an exception from this function.
    return suspendCoroutine { cont ->
        try {
            val uri =
                Uri.parse(this.lutUrl).takeUnless { it == null } ?: throw NullPointerException()
            // The cache key is the last URL path segment without its extension, for example
            // "warm.zip" gives "warm". A segment with no dot makes subSequence throw, and the
            // outer catch turns that into null.
            val lutName = uri.lastPathSegment
                ?.takeUnless { it.isBlank() }
                ?.let { it.subSequence(0, it.lastIndexOf(".")).toString() }
                ?: throw NullPointerException()
            // On a cache hit, the LUT is expected in a directory named after the key inside the
            // LUT cache dir.
            if (DTCache.Lut.isCached(context, lutName)) {
                val lutRootDirFile = File(DTCache.Lut.getCacheDir(context), lutName)
                if (!lutRootDirFile.exists() || !lutRootDirFile.isDirectory) {
                    throw IllegalArgumentException("The LutRootDir[${lutRootDirFile.absolutePath}] is not a directory")
                }
                // The first file with a .cube extension, in any letter case, is taken. If there is
                // none, null is resumed.
                val lutFile =
                    lutRootDirFile.listFiles()?.firstOrNull { it.extension.equals(
                        "cube",
                        ignoreCase = true
                    ) }
                cont.resume(lutFile)
            } else {
                // On a miss, the archive is fetched through DTCache, and the continuation stays
                // suspended until one of these callbacks runs.
                val callback = object : ImageEffectCallback {
                    override fun onSuccess(url: String?, file: File?) {
                        try {
                            // The archive is expected to unpack next to itself, into a directory
                            // named after the archive minus its extension.
                            file!!.unzip()
                            val rootDir =
                                File(file.parent, file.nameWithoutExtension)
                            if (!rootDir.isDirectory) {
                                throw IllegalArgumentException("This File[${rootDir.absolutePath}] is not a directory")
                            }
                            // A missing .cube file throws here, and the catch below turns that
                            // into a null result.
                            val lutFile = rootDir.listFiles()
                                ?.firstOrNull { it.extension.equals(
                                    "cube",
                                    ignoreCase = true
                                ) }!!
                            // The downloaded archive is deleted after extraction. The unpacked
                            // directory stays, so later calls can take the cached path.
                            file.delete()
                            cont.resume(lutFile)
                        } catch (e: Exception) {
                            Logger.e(e, "Error in getLutFile...")
                            cont.resume(null)
                        }
                    }
                    override fun onError(e: Throwable?) {
                        Logger.e(e, "Error in getLutFile...")
                        cont.resume(null)
                    }
                }
                DTCache.Lut.fetch(context, this.lutUrl, callback)
            }
        }catch (e: Exception) {
            // Any failure while parsing the URL or checking the cache is logged and yields null
            // rather than an exception.
            Logger.e(e, "Error in getLutFile...")
            cont.resume(null)
        }
    }
}

/**
 * 根据 [ImageEffectItemWatermark] 获取 [FilterDrawTextOption]
 */
private suspend fun ImageEffectItemWatermark.getWatermarkFilterOption(
    context: Context
): FilterDrawTextOption {
    // An empty textParameters array is passed on as null.
    val params = textParameters?.takeIf { it.isNotEmpty() }
    // The watermark's cInterfaceType picks the option class. A null type gives the plain base
    // option.
    return when (cInterfaceType) {
        null -> {
            getFilterDrawTextBaseOption(context, outputScale, params)
        }
        ImageEffectTextCInterfaceType.StrokeShadow -> {
            getFilterDrawTextStrokeShadowOption(context, outputScale, params)
        }
        ImageEffectTextCInterfaceType.MultiBackground -> {
            getFilterDrawTextMultiBackgroundOption(context, outputScale, params)
        }
        ImageEffectTextCInterfaceType.SingleBackground -> {
            // Only SingleBackground and Watermark take extra layout data from the item, namely
            // singleBackgroundInternal and watermarkInternal.
            getFilterDrawTextSingleBackgroundOption(
                context, outputScale, params, singleBackgroundInternal
            )
        }
        ImageEffectTextCInterfaceType.Decorations -> {
            // Watermark decorations are passed as they are, while the text path below turns an
            // empty array into null.
            getFilterDrawTextDecorationsOption(
                context, outputScale, params, decorations
            )
        }
        ImageEffectTextCInterfaceType.Watermark -> {
            getFilterDrawTextWatermarkOption(
                context, outputScale, params, watermarkInternal
            )
        }
    }
}

/**
 * 根据 [ImageEffectItemText] 获取 [FilterDrawTextOption]
 */
private suspend fun ImageEffectItemText.getTextFilterOption(context: Context): FilterDrawTextOption {
    val params = textParameters?.takeIf { it.isNotEmpty() }
    // The option type is chosen from the runtime class. The subtypes are tested only after the
    // item is known to be a stroke-shadow item, and a plain stroke-shadow item falls to the inner
    // else.
    return when (this) {
        is ImageEffectItemTextStrokeShadow -> when (this) {
            is ImageEffectItemTextMultiBackground -> {
                getFilterDrawTextMultiBackgroundOption(context, outputScale, params)
            }
            is ImageEffectItemTextSingleBackground -> {
                getFilterDrawTextSingleBackgroundOption(
                    context, outputScale, params, internal
                )
            }
            is ImageEffectItemTextDecorations -> {
                // An empty decorations array is passed as null.
                getFilterDrawTextDecorationsOption(
                    context, outputScale, params, decorations?.takeIf { it.isNotEmpty() }
                )
            }
            else -> getFilterDrawTextStrokeShadowOption(context, outputScale, params)
        }
        else -> getFilterDrawTextBaseOption(context, outputScale, params)
    }
}

/**
 * 获取 [ImageEffectTextBaseStyle] 或 [ImageEffectWatermarkBaseStyle] 对应的 [FilterDrawTextOption.BaseStyle]
 */
private suspend fun ImageEffectTextBaseStyle.toFilterDrawTextOption(
    context: Context,
    interfaceType: ImageEffectTextCInterfaceType?,
): FilterDrawTextOption.BaseStyle? {
    // A disabled watermark style returns null, and the builders' mapNotNull drops it from
    // textParameters.
    if (this is ImageEffectWatermarkBaseStyle && !this.enable)
        return null
    // The style subclass matches the interface type, so the type-specific blocks below fill in
    // only the fields that subclass has.
    val baseStyle = when (interfaceType) {
        null -> FilterDrawTextOption.BaseStyle()
        ImageEffectTextCInterfaceType.StrokeShadow -> FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow()
        ImageEffectTextCInterfaceType.MultiBackground -> FilterDrawTextMultiBackgroundOption.BaseStyleMultiBackground()
        ImageEffectTextCInterfaceType.SingleBackground -> FilterDrawTextSingleBackgroundOption.BaseStyleSingleBackground()
        ImageEffectTextCInterfaceType.Decorations -> FilterDrawTextDecorationsOption.BaseStyleDecorations()
        ImageEffectTextCInterfaceType.Watermark -> FilterDrawTextWatermarkOption.BaseStyleWatermark()
    }
    // Content priority: the watermark's actualContent, then content, then a built-in placeholder
    // string.
    baseStyle.content = (this as? ImageEffectWatermarkBaseStyle)?.actualContent ?: content ?: "双击编辑文字"
    // Font and emoji references are resolved to local files, which may download or copy them. A
    // failed lookup leaves the path null.
    baseStyle.fontLink = getCachedFontFile(context, fontLink)?.absolutePath
    baseStyle.emojiFamily = getCachedFontFile(context, emojiFamily)?.absolutePath
    baseStyle.fontSize = fontSize
    // An empty gradient list becomes null rather than an empty array.
    baseStyle.gradientColors = gradientColors?.map {
        FilterDrawTextOption.GradientColor().apply {
            this.colorR = it.colorR
            this.colorG = it.colorG
            this.colorB = it.colorB
            this.colorGrade = it.colorGrade
        }
    }?.takeIf { it.isNotEmpty() }?.toTypedArray()
    baseStyle.gradientAngle = gradientAngle
    baseStyle.arcDegree = arcDegree
    baseStyle.charSpacePx = charSpacePx
    baseStyle.lineSpacePx = lineSpacePx
    baseStyle.maxWidth = maxWidth
    baseStyle.paddingLeft = paddingLeft
    baseStyle.paddingTop = paddingTop
    baseStyle.paddingRight = paddingRight
    baseStyle.paddingBottom = paddingBottom
    // Italic is clamped to the range -100..100, so 150 is sent as 100.
    baseStyle.italic = italic.coerceIn(-100, 100)
    baseStyle.textAlignment = textAlignment
    baseStyle.writingMode = writingMode
    // Stroke and shadow layers are set only for the stroke-shadow style and its subclasses.
    if (baseStyle is FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow) {
        baseStyle.extendData = extendData?.map {
            FilterDrawTextStrokeShadowOption.StrokeShadowData().apply {
                this.type = it.type
                this.strokeWidth = it.strokeWidth
                this.strokeColorR = it.strokeColorR
                this.strokeColorG = it.strokeColorG
                this.strokeColorB = it.strokeColorB
                // Alpha values in 0..1 are scaled to 0..255: 0.5 gives 127.5, which rounds to 128.
                this.strokeColorA = (it.strokeColorA * 255f).roundToInt()
                this.shadowV = it.shadowV
                this.shadowH = it.shadowH
                this.shadowBlur = it.shadowBlur
                this.shadowColorR = it.shadowColorR
                this.shadowColorG = it.shadowColorG
                this.shadowColorB = it.shadowColorB
                this.shadowColorA = (it.shadowColorA * 255f).roundToInt()
            }
        }?.takeIf { it.isNotEmpty() }?.toTypedArray()
    }
    // 多文字背景
    if (baseStyle is FilterDrawTextMultiBackgroundOption.BaseStyleMultiBackground) {
        baseStyle.charStep = charStep
        baseStyle.maxCharCount = maxCharCount
        baseStyle.imageWidth = imageWidth
        baseStyle.imageHeight = imageHeight
        baseStyle.imageOffsetV = imageOffsetV
        baseStyle.imageOffsetH = imageOffsetH
        baseStyle.charRotates = charRotates?.takeIf { it.isNotEmpty() }
        // Each background image is fetched through Glide one after another. Images that fail to
        // load are dropped, so the array can be shorter than originalBackgroundImages.
        baseStyle.backgroundImages = originalBackgroundImages?.mapNotNull {
            getBitmapOrNullByGlideWith(context, it)
        }?.takeIf { it.isNotEmpty() }?.toTypedArray()
        baseStyle.charFilterMode = charFilterMode
    }
    // 单文字背景
    if (baseStyle is FilterDrawTextSingleBackgroundOption.BaseStyleSingleBackground) {
        // Single-background styles carry a rotation, per-character rotations and a minimum font
        // size.
        baseStyle.rotate = rotate
        baseStyle.charRotates = charRotates?.takeIf { it.isNotEmpty() }
        baseStyle.minFontSize = minFontSize
    }
    // 水印
    if (baseStyle is FilterDrawTextWatermarkOption.BaseStyleWatermark) {
        // Watermark styles add only a rotation to the base fields.
        baseStyle.rotate = rotate
    }
    return baseStyle
}

/**
 * 获取 [FilterDrawTextOption]
 *
 * cInterfaceType 是 null
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextBaseOption(
    context: Context, outputScale: Double, textParameters: Array<S>?
): FilterDrawTextOption {
    // The base builder turns an empty style list into null. The typed builders below keep an empty
    // array.
    return FilterDrawTextOption().apply {
        // The reserved emoji key makes getCachedFontFile return the default emoji directory, which
        // is unpacked from assets when missing.
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, null)
        }?.takeIf { it.isNotEmpty() }?.toTypedArray()
    }
}

/**
 * 获取 [FilterDrawTextDecorationsOption]
 *
 * cInterfaceType 是 Decorations
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextDecorationsOption(
    context: Context,
    outputScale: Double,
    textParameters: Array<S>?,
    decorations: Array<ImageEffectItemTextDecorations.Decoration>?
): FilterDrawTextDecorationsOption {
    // Each decoration's optional background image is fetched through Glide, one after another. A
    // failed load leaves that decoration's backgroundImage null.
    return FilterDrawTextDecorationsOption().apply {
        this.decorations = decorations?.map {
            FilterDrawTextDecorationsOption.DecorationData().apply {
                this.locationH = it.locationH
                this.locationV = it.locationV
                this.directionH = it.directionH
                this.directionV = it.directionV
                this.width = it.width
                this.height = it.height
                this.index = it.index
                this.radius = it.radius
                this.backgroundColorR = it.backgroundColorR
                this.backgroundColorG = it.backgroundColorG
                this.backgroundColorB = it.backgroundColorB
                // The decoration alpha is scaled from 0..1 to 0..255 and rounded.
                this.backgroundColorA = (it.backgroundColorA * 255).roundToInt()
                this.backgroundImage = getBitmapOrNullByGlideWith(
                    context, it.backgroundOriginalImageUrl
                )
            }
        }?.toTypedArray()
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        // Styles are converted with the Decorations type, so each one is built as a
        // BaseStyleDecorations.
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, ImageEffectTextCInterfaceType.Decorations)
        }?.toTypedArray()
    }
}

/**
 * 获取 [FilterDrawTextMultiBackgroundOption]
 *
 * cInterfaceType 是 MultiBackground
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextMultiBackgroundOption(
    context: Context, outputScale: Double, textParameters: Array<S>?
): FilterDrawTextMultiBackgroundOption {
    // The multi-background images themselves are attached per style in toFilterDrawTextOption, not
    // on this option.
    return FilterDrawTextMultiBackgroundOption().apply {
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, ImageEffectTextCInterfaceType.MultiBackground)
        }?.toTypedArray()
    }
}

/**
 * 获取 [FilterDrawTextSingleBackgroundOption]
 *
 * cInterfaceType 是 SingleBackground
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextSingleBackgroundOption(
    context: Context,
    outputScale: Double,
    textParameters: Array<S>?,
    internal: ImageEffectItemTextSingleBackground.Internal?
): FilterDrawTextSingleBackgroundOption {
    return FilterDrawTextSingleBackgroundOption().apply {
        // Without internal data, the option keeps its own defaults for image size and spacing.
        if (internal != null) {
            this.inputImageWidth = internal.inputImageWidth
            this.inputImageHeight = internal.inputImageHeight
            this.spaceLeft = internal.spaceLeft
            this.spaceTop = internal.spaceTop
            this.spaceRight = internal.spaceRight
            this.spaceBottom = internal.spaceBottom
        }
        // The background image is optional: a missing internal or a failed load gives null instead
        // of an exception.
        this.backgroundImage = getBitmapOrNullByGlideWith(
            context, internal?.backgroundOriginalImageUrl
        )
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, ImageEffectTextCInterfaceType.SingleBackground)
        }?.toTypedArray()
    }
}

/**
 * 获取 [FilterDrawTextStrokeShadowOption]
 *
 * cInterfaceType 是 StrokeShadow
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextStrokeShadowOption(
    context: Context, outputScale: Double, textParameters: Array<S>?
): FilterDrawTextStrokeShadowOption {
    // Only the style type differs from the base builder. Stroke and shadow layers are copied per
    // style in toFilterDrawTextOption.
    return FilterDrawTextStrokeShadowOption().apply {
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, ImageEffectTextCInterfaceType.StrokeShadow)
        }?.toTypedArray()
    }
}

/**
 * 获取 [FilterDrawTextWatermarkOption]
 *
 * cInterfaceType 是 Watermark
 */
private suspend fun <S : ImageEffectTextBaseStyle> getFilterDrawTextWatermarkOption(
    context: Context,
    outputScale: Double,
    textParameters: Array<S>?,
    internal: ImageEffectItemWatermark.Internal?
): FilterDrawTextWatermarkOption {
    return FilterDrawTextWatermarkOption().apply {
        // Without internal data, the watermark tiling fields (spacing, offsets, line shift,
        // opacity and size) keep the option's defaults.
        if (internal != null) {
            this.spaceHorizontal = internal.spaceHorizontal
            this.spaceVertical = internal.spaceVertical
            this.top = internal.top
            this.left = internal.left
            this.lineShifting = internal.lineShifting
            this.opacity = internal.opacity
            this.width = internal.width
            this.height = internal.height
        }
        this.definedEmojiDir = getCachedFontFile(context, "apple_color_emoji")?.absolutePath
        this.outputScale = outputScale
        this.textParameters = textParameters?.mapNotNull {
            it.toFilterDrawTextOption(context, ImageEffectTextCInterfaceType.Watermark)
        }?.toTypedArray()
    }
}

/**
 * Wraps the Glide loader so that any Exception, including a failed load or a null URL, becomes
 * null for optional images.
 */
private suspend fun getBitmapOrNullByGlideWith(
    context: Context, url: String?
): Bitmap? = try {
    getBitmapByGlideWith(context, url)
} catch (e: Exception) {
    null
}

/**
 * 通过 Glide 框架获取 [Bitmap]
 *
 * 需要通过协程挂起返回，并在回调方法内提前处理完成。
 */
private suspend fun getBitmapByGlideWith(context: Context, url: String?): Bitmap {
    // The blocking Glide get() runs on a newly started thread, and the coroutine resumes with the
    // bitmap or with the load error.
    return suspendCoroutine { cont ->
        thread {
            runCatching {
                // submit().get() waits for Glide's full decode, so this thread stays blocked until
                // the image is ready or fails.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit().get() as Bitmap
            }.apply {
                this.onSuccess { cont.resume(it) }
                this.onFailure { cont.resumeWithException(it) }
            }
        }
    }
}

/**
 * 获取缓存的字体文件
 *
 * 需要通过协程挂起返回，并在回调方法内提前处理完成。
 */
private suspend fun getCachedFontFile(context: Context, fontResStr: String?): File? {
    val fontCache = DTCache.Font
    val fontCacheDir = fontCache.getCacheDir(context)
    // Two reserved keys map to bundled assets, "apple_color_emoji" for the emoji directory and
    // "NORMAL" for the default font. Any other non-null key is fetched through the font cache.
    if (fontResStr == "apple_color_emoji") {
        return getDefaultEmojiDirOrNull(fontCacheDir, context)
    }
    if (fontResStr == "NORMAL") {
        return getDefaultFontFileOrNull(fontCacheDir, context)
    }
    // A null key means no font, and null is returned without touching the cache.
    fontResStr ?: return null
    // The coroutine resumes once, from whichever callback the font cache calls. Errors give null,
    // so a missing font does not fail rendering.
    return suspendCoroutine { cont ->
        val callback = object : ImageEffectCallback {
            override fun onSuccess(url: String?, file: File?) {
                Logger.d(
                    "get CachedFont. url=$url, originResStr=$fontResStr, file=$file"
                )
                cont.resume(file)
            }

            override fun onError(e: Throwable?) {
                Logger.e(e, "Error occurred when get CachedFont")
                cont.resume(null)
            }
        }
        fontCache.fetch(context, fontResStr, callback)
    }
}

/**
 * 获取 emoji 字体包文件夹路径
 *
 * 需要通过协程挂起返回，并在回调方法内提前处理完成。
 */
private suspend fun getDefaultEmojiDirOrNull(
    fontCacheDir: File,
    context: Context
): File? {
    // The work runs on its own thread and resumes with the directory, or with null on any failure.
    return suspendCoroutine { cont ->
        thread {
            runCatching {
                val defaultEmojiDirName = "apple_color_emoji"
                var emojiDir = File(fontCacheDir, defaultEmojiDirName)
                // A regular file squatting on the directory name, or an empty directory, is
                // removed so that the package is unpacked again below.
                if (emojiDir.exists() && !emojiDir.isDirectory) {
                    emojiDir.delete()
                }
                if (emojiDir.exists() && emojiDir.list().isNullOrEmpty()) {
                    emojiDir.delete()
                }
                if (!emojiDir.exists()) {
                    // The zipped package is copied from the app assets into the font cache, then
                    // unpacked into the cache directory.
                    val assetsInput = context.assets?.open("font/$defaultEmojiDirName.zip")
                    val cacheZipFile = DTCache.Font.createFile(context, "${defaultEmojiDirName}.zip")
                    val cacheEmojiZipOut = cacheZipFile?.let { FileOutputStream(it) }
                    // If either stream is missing, the copy is skipped but still counts as
                    // success. The directory lookup below then decides the result.
                    val isSuccess =
                        if (cacheEmojiZipOut != null && assetsInput != null) {
                            try {
                                assetsInput.copyTo(cacheEmojiZipOut, bufferSize = 1024)
                                true
                            } catch (e: Exception) {
                                false
                            } finally {
                                // Both streams are closed on every path, and close errors are
                                // ignored.
                                runCatching {
                                    assetsInput.close()
                                    cacheEmojiZipOut.close()
                                }
                            }
                        } else {
                            runCatching {
                                assetsInput?.close()
                                cacheEmojiZipOut?.close()
                            }
                            true
                        }
                    // A failed copy deletes the partial zip and throws, which ends up as a null
                    // result.
                    if (!isSuccess) {
                        cacheZipFile?.delete()
                        throw RuntimeException("Copy default emoji directory to internal storage error.")
                    }
                    cacheZipFile?.unzip(fontCacheDir)
                    // The zip is deleted after unpacking; only the extracted directory stays in
                    // the cache.
                    cacheZipFile?.delete()
                    // The unpacked directory is matched by name, ignoring case. If it is absent,
                    // the double-bang throws and the caller gets null.
                    emojiDir = fontCacheDir.listFiles()
                        ?.firstOrNull { it.isDirectory && it.name.equals(defaultEmojiDirName, true) }!!
                }
                emojiDir
            }.apply {
                this.onSuccess { cont.resume(it) }
                this.onFailure { cont.resume(null) }
            }
        }
    }
}

/**
 * 获取默认字体文件
 *
 * 需要通过协程挂起返回，并在回调方法内提前处理完成。
 */
private suspend fun getDefaultFontFileOrNull(
    fontCacheDir: File, context: Context
): File? {
    return suspendCoroutine { cont ->
        thread {
            runCatching {
                val fontName = "SourceHanSansCN-Regular.otf"
                val cacheDir = DTCache.Font
                // A cache hit returns the font's path in the font cache without reading the
                // assets.
                val result = if (cacheDir.isCached(context, fontName)) {
                    File(fontCacheDir, fontName)
                } else {
                    // On a miss, the bundled font is copied from the app assets into a new cache
                    // file.
                    val assetsInput = context.assets?.open("font/$fontName")
                    val cacheFontFile = cacheDir.createFile(context, fontName)
                    val cacheFontDirOut = cacheFontFile?.let { FileOutputStream(it) }
                    // As with the emoji package, missing streams skip the copy and still count as
                    // success.
                    val isSuccess =
                        if (cacheFontDirOut != null && assetsInput != null) {
                            try {
                                assetsInput.copyTo(cacheFontDirOut, bufferSize = 1024)
                                true
                            } catch (e: Exception) {
                                false
                            } finally {
                                runCatching {
                                    assetsInput.close()
                                    cacheFontDirOut.close()
                                }
                            }
                        } else {
                            runCatching {
                                assetsInput?.close()
                                cacheFontDirOut?.close()
                            }
                            true
                        }
                    // A failed copy deletes the partial file and throws, so the caller receives
                    // null.
                    if (!isSuccess) {
                        cacheFontFile?.delete()
                        throw RuntimeException("Copy default font file to internal storage error.")
                    }
                    // A null file from createFile throws here, which also yields null.
                    cacheFontFile!!
                }
                result
            }.apply {
                this.onSuccess { cont.resume(it) }
                this.onFailure { cont.resume(null) }
            }
        }
    }
}
