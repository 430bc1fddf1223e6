/*
 * Extension functions that turn an ImageEffectMainPicture into an EffectLayerItem. The two suspend
 * entry points first get a bitmap, either by cropping the template background or through
 * getPictureBitmap, and optionally a filter bitmap made from it. They then call buildLayerItem.
 * buildLayerItem may reset the picture's bottom for FillCrop, calls fitPictureToBitmap, and reads
 * the *OnCanvas fields that call writes, so that call must come before those reads. The picture
 * object is mutated in place and handed to the layer item as its serializableItem.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.enums.EffectAreaType
import com.ralviria.main.effect.models.ImageEffectItemFilter
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

suspend fun ImageEffectMainPicture.toAppWidgetInitializedMainPictureLayerItemWith(
    context: Context,
    baseBitmap: Bitmap,
    widthScale: Float,
    mainPictureTemplateItemLeftTopPaint: Paint?,
    mainPictureTemplateItemLeftTopFilter: ImageEffectItemFilter?,
): EffectLayerItem {
    // The presence of a path decides two things: where the bitmap comes from, and whether the
    // resulting layer can be edited.
    val hasPicturePath = !actualPicUrlOrFilePath.isNullOrBlank()
    // 1. 构建插画对象
    val mainPictureBitmap = if (!hasPicturePath) {
        // a: 如果插画组件里面没有插画资源路径，则取模板背景图裁剪生成插画，并且不可编辑（当作模板背景图的一部分处理）
        val width = ((this.right - this.left) * widthScale).roundToInt()
        // Both axes are scaled by widthScale. For example, a rect 200 wide and 100 high with
        // widthScale 1.5 gives a 300 x 150 bitmap.
        val height = ((this.bottom - this.top) * widthScale).roundToInt()

        // 以背景图中心为中心裁剪
        val cutRect = Rect(
            (baseBitmap.width - width) shr 1,
            (baseBitmap.height - height) shr 1,
            (baseBitmap.width + width) shr 1,
            (baseBitmap.height + height) shr 1
        )
        // Each bound is halved with a right shift so the crop is centred. For a 1000 x 800
        // background and a 300 x 150 crop, cutRect is (350, 325, 650, 475).
        val destRect = Rect(0, 0, width, height)

        // The crop is drawn on a new thread. runCatching hands the result or any thrown exception
        // to resumeWith, so a failure is rethrown here in the caller.
        suspendCoroutine<Bitmap> { cont ->
            thread {
                cont.resumeWith(runCatching {
                val destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(destBitmap).apply {
                    // The template paint may be null, in which case the bitmap is drawn with
                    // default painting.
                    drawBitmap(baseBitmap, cutRect, destRect, mainPictureTemplateItemLeftTopPaint)
                }
                destBitmap
                })
            }
        }
    } else {
        // b: 如果有模板插图，则直接使用
        getPictureBitmap(context)
    }
    // 注意：这里的插图滤镜可能为空，也可能不为空
    val mainPictureFilterBitmap =
        if (mainPictureTemplateItemLeftTopFilter != null) {
            // The filter bitmap is derived from the picture bitmap chosen above, whichever branch
            // produced it.
            mainPictureTemplateItemLeftTopFilter.getFilterBitmap(context, mainPictureBitmap)
        } else {
            null
        }
    // buildLayerItem sets every editability flag to true; the apply block below replaces them all
    // with hasPicturePath.
    val layerItem = this.buildLayerItem(
        mainPictureBitmap,
        mainPictureFilterBitmap,
        mainPictureTemplateItemLeftTopFilter?.deepness
    )
    // 2. 调整可操作性
    return layerItem.apply {
        // 有插画资源路径时可编辑，否则不可编辑
        isDraggable = hasPicturePath
        isScalable = hasPicturePath
        isRotatable = hasPicturePath
        isDeleteButtonVisible = hasPicturePath
        isSizeAdjustButtonVisible = hasPicturePath
    }
}

/**
 * 创造一个 EffectLayerItem 的实例.
 */
fun ImageEffectMainPicture.buildLayerItem(
    mainPictureBitmap: Bitmap,
    mainPictureFilterBitmap: Bitmap?,
    mainPictureTemplateItemLeftTopFilterDeepness: Float?,
): EffectLayerItem {
    // 1. 对于 FillCrop，按 SVG 宽高比调整组件高度
    if (this.fillTypeFixed == EffectAreaType.FillCrop && !this.svg.isNullOrBlank()) {
        // For FillCrop with an SVG, the height is made to follow the SVG's aspect ratio. With an
        // SVG of 200 x 100 (ratio 2) and a component 0.4 wide, bottom becomes top + 0.2.
        val svgRatioWH = this.svgWidth / this.svgHeight
        val actualWidth =
            (this@buildLayerItem.right - this@buildLayerItem.left) / svgRatioWH

        this@buildLayerItem.bottom = this@buildLayerItem.top + actualWidth
    }
    // 2. 根据位图比例适配组件矩形
    this.fitPictureToBitmap(mainPictureBitmap)
    // 3. 组装成插画组件
    val itemWidth = if (this.rightOnCanvas != null && this.leftOnCanvas != null) {
        // fitPictureToBitmap has just assigned the *OnCanvas fields, so the size is taken from the
        // fitted canvas rect rather than the model rect.
        this.rightOnCanvas!! - this.leftOnCanvas!!
    } else {
        right - left
    }
    val itemHeight = if (this.bottomOnCanvas != null && this.topOnCanvas != null) {
        this.bottomOnCanvas!! - this.topOnCanvas!!
    } else {
        bottom - top
    }
    // The x and y positions are taken from the rect's left and top edges.
    val itemCenterX = this.leftOnCanvas ?: this.left
    val itemCenterY = this.topOnCanvas ?: this.top
    // A per-axis scale, when present, overrides the uniform scale.
    val itemScaleX = this.scaleX ?: this.scale
    val itemScaleY = this.scaleY ?: this.scale
    val itemRotation = this.rotation
    val itemOpacity = this.opacity
    val initBitmap = mainPictureBitmap
    val filterBitmap = mainPictureFilterBitmap
    val filterDeepness = mainPictureTemplateItemLeftTopFilterDeepness
    val filterVisible = true
    val exceedRotatable = this.fillTypeFixed == EffectAreaType.FillCrop
    val draggable = true
    val scalable = true
    val rotatable = true
    val deleteButtonVisible = true
    val sizeAdjustButtonVisible = true
    val mask = EffectLayerItem.Mask(color = Color.parseColor("#4D7EB4FF"))

    // The layer keeps this same picture object, including the rect changes made above.
    return EffectLayerItem(
        serializableItem = this,
        content = initBitmap,
        widthPercent = itemWidth,
        heightPercent = itemHeight,
        xPercent = itemCenterX,
        yPercent = itemCenterY,
        scaleX = itemScaleX,
        scaleY = itemScaleY,
        rotation = itemRotation,
        opacity = itemOpacity,
        filter = filterBitmap,
        filterOpacity = filterDeepness,
        isFilterBitmap = filterVisible,
        isDraggable = draggable,
        isScalable = scalable,
        isRotatable = rotatable,
        isDeleteButtonVisible = deleteButtonVisible,
        isSizeAdjustButtonVisible = sizeAdjustButtonVisible,
        mask = mask,
    )
}

/**
 * 获取主图位图及滤镜位图后构造 EffectLayerItem，失败时返回 null.
 */
suspend fun ImageEffectMainPicture.toLayerItemWith(
    context: Context,
    imageEffectItemFilter: ImageEffectItemFilter?,
): EffectLayerItem? {
    // Any Exception from loading the bitmap, building the filter or assembling the item is logged
    // and turned into a null result.
    return try {
        // 1. 获取操作处理位图
        val mainPictureBitmap = getPictureBitmap(context)
        // 2. 获取滤镜/调色盘位图
        val mainPictureFilterBitmap = imageEffectItemFilter?.getFilterBitmap(
            context,
            mainPictureBitmap,
        )
        this.buildLayerItem(
            mainPictureBitmap,
            mainPictureFilterBitmap,
            imageEffectItemFilter?.deepness
        )
    } catch (e: Exception) {
        P.e(e, "Error when ImageEffectMainPicture.toLayerItem")
        null
    }
}

/**
 * 根据 Bitmap 和 EffectAreaType 去调整当前对象的 left/top/right/bottom
 */
fun ImageEffectMainPicture.fitPictureToBitmap(
    bitmap: Bitmap,
    newEffectAreaType: EffectAreaType? = null,
) {
    var left = this.left
    var top = this.top
    var right = this.right
    var bottom = this.bottom

    // Both ratios are width over height. A component 4 wide and 2 high has a ratio of 2.
    val componentRatioWH = (this.right - this.left) / (this.bottom - this.top)
    val mainPictureRatioWH = bitmap.width * 1f / bitmap.height

    // Fill and FillCrop grow the rect to cover the bitmap's ratio. If the ratios are equal, or the
    // type is anything else, the rect is left unchanged.
    if(this.fillTypeFixed == EffectAreaType.FillCrop || this.fillTypeFixed == EffectAreaType.Fill) {
        // 先按照高度铺满，之后两边进行裁剪
        if (mainPictureRatioWH > componentRatioWH) {
            // With a bitmap ratio of 3 against 2, the width becomes 2 * 3 = 6, so dis = 1 and the
            // rect widens to 6 x 2.
            val actualComponentWidth = (bottom - top) * mainPictureRatioWH
            val dis = (actualComponentWidth - (right - left)) * 0.5f
            // 左右裁切
            left -= dis
            right += dis
        }
        // 按照宽度铺满，之后上下裁剪
        if(mainPictureRatioWH < componentRatioWH) {
            // With a bitmap ratio of 1 against 2, the height becomes 4 / 1 = 4, so dis = 1 and the
            // rect grows to 4 x 4.
            val actualComponentHeight = (right - left) / mainPictureRatioWH
            val dis =  (actualComponentHeight - (bottom - top)) * 0.5f
            top -= dis
            bottom += dis
        }
    }

    if(this.fillTypeFixed == EffectAreaType.Fit) {
        // 按照宽度适配，上下置中
        if(mainPictureRatioWH > componentRatioWH) {
            // Fit shrinks the rect to sit inside it. With a ratio of 3 against 2, the height
            // becomes 4 / 3, about 1.33, and each side moves in by about 0.33.
            val actualComponentHeight = (right - left) / mainPictureRatioWH
            val dis = ((bottom - top) - actualComponentHeight) * 0.5f
            top += dis
            bottom -= dis
        }
        // 按照高度适配，左右置中
        if(mainPictureRatioWH < componentRatioWH) {
            // With a ratio of 1 against 2, the width becomes 2 and each side moves in by 1, giving
            // 2 x 2 centred.
            val actualComponentWidth = (bottom - top) * mainPictureRatioWH
            val dis = ((right - left) - actualComponentWidth) * 0.5f
            left += dis
            right -= dis
        }
    }

    // 未指定新类型时，按原有缩放类型决定是否调整模型中的组件矩形为 Fill/Fit 类型下矩形大小
    if (newEffectAreaType == EffectAreaType.Fill || newEffectAreaType == EffectAreaType.Fit ||
        newEffectAreaType == null &&
        (this.fillTypeFixed == EffectAreaType.Fill || this.fillTypeFixed == EffectAreaType.Fit)
    ) {
        // Because && binds tighter than ||, the model rect is overwritten only for an explicit
        // Fill or Fit, or for no new type while the fixed type is Fill or Fit. A FillCrop picture
        // keeps its model rect.
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    // The canvas rect is written in every case, and buildLayerItem depends on it.
    this.leftOnCanvas = left
    this.topOnCanvas = top
    this.rightOnCanvas = right
    this.bottomOnCanvas = bottom
}
