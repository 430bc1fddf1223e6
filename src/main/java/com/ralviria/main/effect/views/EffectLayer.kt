/*
 * Draws one layer item's bitmap, and an optional filter bitmap over it, into a full-size view. It
 * does this with a single matrix built from the item's percentage position, size, scale and
 * rotation. The item is never stored: each getter calls the item lambda again, so the layer
 * follows whatever that lambda returns at the time. Positions and sizes are fractions of the view
 * width on both axes. centerPoint, rectBuffer, matrixBuffer and paint are shared buffers that
 * later calls overwrite, so a result must be read before the next getter runs.
 */
package com.ralviria.main.effect.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.models.BaseImageEffectResizableItem
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import kotlin.math.roundToInt

/**
 * item is called with this layer and may return null. In that case every getter falls back to a
 * default: scale 1, rotation 0, opacity 1, and a rect covering the whole view.
 */
class EffectLayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0,
        defStyleRes: Int = 0,
        val item: ((EffectLayer) -> EffectLayerItem?)? = null
) : View(context, attrs, defStyleAttrs, defStyleRes) {

    private val centerPoint = PointF()
    private val rectBuffer = RectF()
    private val matrixBuffer = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // A fresh id is generated per instance. The view is forced to MATCH_PARENT so its size
        // equals the parent's; existing params must be FrameLayout.LayoutParams or the cast
        // throws.
        id = generateViewId()
        layoutParams?.also {
            val frameLayout = it as FrameLayout.LayoutParams
            frameLayout.width = FrameLayout.LayoutParams.MATCH_PARENT
            frameLayout.height = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams = frameLayout
        } ?: run {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    companion object

    /**
     * Returns the shared centerPoint, which getItemBitmapCenter and getTransformedCenter also
     * overwrite.
     */
    fun getBasicCenter(): PointF {
        centerPoint.set(getBasicVertices().centerX(), getBasicVertices().centerY())
        return centerPoint
    }

    fun getFenceRegion(): Region? = item?.invoke(this)?.region

    private fun getBasicVertices(): RectF {
        // Throws before the first layout, while width is 0. Both sides are scaled by width, so
        // vertical percentages are fractions of the width. With no item, the bottom default
        // height/width gives back the full view height. Example: width 1000, xPercent 0.1,
        // widthPercent 0.5, yPercent 0.2 and heightPercent 0.3 give a 500 by 300 rect.
        if (width <= 0) { throw IllegalStateException("Width=$width")  }
        rectBuffer.run {
            set(
                    0f,
                    0f,
                    (getItemRight() - getItemLeft()) * width,
                    (getItemBottom() - getItemTop()) * width
            )
        }
        return rectBuffer
    }

    fun getItemScaleX(): Float {
        return item?.invoke(this)?.scaleX ?: 1f
    }

    fun getItemScaleY(): Float {
        return item?.invoke(this)?.scaleY ?: 1f
    }

    /**
     * Writes to the item and mirrors the value into its serializable form. ImageEffectMainPicture
     * keeps separate X and Y scales, while BaseImageEffectResizableItem keeps one scale, so the
     * later of setItemScaleX or setItemScaleY wins. Other types are left unchanged.
     */
    fun setItemScaleX(scale: Float) {
        item?.invoke(this)?.also {
            it.scaleX = scale
        }?.serializableItem?.also { serializable ->
            when (serializable) {
                is ImageEffectMainPicture -> serializable.scaleX = scale
                is BaseImageEffectResizableItem -> serializable.scale = scale
                else -> {}
            }
        }
    }

    fun setItemScaleY(scale: Float) {
        item?.invoke(this)?.also {
            it.scaleY = scale
        }?.serializableItem?.also { serializable ->
            when (serializable) {
                is ImageEffectMainPicture -> serializable.scaleY = scale
                is BaseImageEffectResizableItem -> serializable.scale = scale
                else -> {}
            }
        }
    }

    private fun getItemBitmap(): Bitmap? = item?.invoke(this)?.content

    private fun getItemFilterBitmap(): Bitmap? = item?.invoke(this)?.filter

    private fun getItemFilterOpacity() = item?.invoke(this)?.filterOpacity

    private fun getItemOpacity(): Float {
        return item?.invoke(this)?.opacity ?: 1f
    }

    private fun getItemBitmapCenter(): PointF {
        val rect = getItemBitmapRect()
        centerPoint.set(rect.centerX(), rect.centerY())
        return centerPoint
    }

    private fun getItemBitmapMatrix(): Matrix {
        if (width <= 0) { throw IllegalStateException("Width=$width") }
        matrixBuffer.reset()
        // The coordinates are copied out as floats here, because getItemBitmapCenter below
        // overwrites the same centerPoint.
        val centerX = getBasicCenter().x
        val centerY = getBasicCenter().y
        // 平移
        matrixBuffer.postTranslate(
                centerX - getItemBitmapCenter().x,
                centerY - getItemBitmapCenter().y
        )
        // 缩放到初始大小
        val scaleWidth = getBasicVertices().width() / getItemBitmapRect().width()
        // Each width or height is read out before getItemBitmapRect reuses rectBuffer. Example: a
        // 200 by 100 bitmap in a 500 by 300 rect is first moved by (150, 100) so both centers meet
        // at (250, 150). It is then scaled by 2.5 and 3 about that center to fill the rect
        // exactly; the aspect ratio is not kept when the two differ.
        val scaleHeight = getBasicVertices().height() / getItemBitmapRect().height()
        // After this fit, item scale and rotation act about the same center, and only then is the
        // rect moved into place, so the layer turns in place. With width 1000, left 0.1 and top
        // 0.2, that last move is (100, 200).
        matrixBuffer.postScale(
                scaleWidth,
                scaleHeight,
                centerX,
                centerY
        )
        // 放大相关
        matrixBuffer.postScale(getItemScaleX(), getItemScaleY(), centerX, centerY)
        // 旋转到实际角度
        matrixBuffer.postRotate(getItemRotation(), centerX, centerY)
        // 平移
        matrixBuffer.postTranslate(getItemLeft() * width, getItemTop() * width)
        return matrixBuffer
    }

    /**
     * A missing bitmap gives a 0 by 0 rect.
     */
    private fun getItemBitmapRect() : RectF {
        rectBuffer.set(
                0f,
                0f,
                getItemBitmap()?.width?.toFloat() ?: 0f,
                getItemBitmap()?.height?.toFloat() ?: 0f
        )
        return rectBuffer
    }

    private fun getItemRotation(): Float {
        return item?.invoke(this)?.rotation ?: 0f
    }

    private fun getItemRight(): Float {
        return item?.invoke(this)?.run { xPercent + widthPercent } ?: 1f
    }

    private fun getItemLeft(): Float {
        return item?.invoke(this)?.xPercent ?: 0f
    }

    private fun getItemBottom() : Float {
        return item?.invoke(this)?.run { yPercent + heightPercent } ?: height.toFloat() / width
    }

    private fun getItemTop() : Float {
        return item?.invoke(this)?.yPercent ?: 0f
    }

    /**
     * Besides xPercent, an ImageEffectMainPicture gets both canvas edges set so that its width
     * stays widthPercent. A resizable item only gets x.
     */
    private fun setItemLeft(value: Float) {
        item?.invoke(this)?.apply {
            xPercent = value
        }?.let { item ->
            item.serializableItem?.also { got ->
                when (got) {
                    is ImageEffectMainPicture -> {
                        got.leftOnCanvas = value
                        got.rightOnCanvas = value + item.widthPercent
                    }
                    is BaseImageEffectResizableItem -> {
                        got.x = value
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Same pattern as setItemLeft: the bottom edge is recomputed from heightPercent so the height
     * is kept.
     */
    private fun setItemTop(value: Float) {
        item?.invoke(this)?.apply {
            yPercent = value
        }?.also { item ->
            item.serializableItem?.also { got ->
                when (got) {
                    is ImageEffectMainPicture -> {
                        got.topOnCanvas = value
                        got.bottomOnCanvas = value + item.heightPercent
                    }
                    is BaseImageEffectResizableItem -> {
                        got.y = value
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setItemRotation(degree: Float) {
        item?.invoke(this)?.apply {
            rotation = degree
        }?.also { item ->
            item.serializableItem?.also { got ->
                when (got) {
                    is ImageEffectMainPicture -> {
                        got.rotation = degree
                    }
                    is BaseImageEffectResizableItem -> {
                        got.rotation = degree
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Center of the layer in view pixels. With the example above, (250, 150) plus (100, 200) gives
     * (350, 350). The result shares centerPoint with getBasicCenter.
     */
    private fun getTransformedCenter() : PointF {
        return getBasicCenter().apply { offset(getItemLeft() * width, getItemTop() * width) }
    }

    /**
     * Resets the one shared paint. Filtering defaults to on when there is no item, and alpha is
     * opacity times 255 rounded, so 0.5 gives 128.
     */
    private fun getBitmapPaint(): Paint {
        paint.reset()
        paint.isAntiAlias = true
        val isFilterBitmap = item?.invoke(this)?.run {
            isFilterBitmap
        } ?: true
        paint.isFilterBitmap = isFilterBitmap
        paint.alpha = (getItemOpacity() * 255).roundToInt()
        return paint
    }

    private fun getFilterBitmapPaint(): Paint? {
        // Returns null, and the filter overlay is skipped, when the item has no filter opacity. It
        // reconfigures the same paint object, so it must run only after the main bitmap is drawn.
        val filterOpacity = getItemFilterOpacity() ?: return null
        paint.reset()
        paint.isAntiAlias = true
        val isFilterBitmap = item?.invoke(this)?.run {
            isFilterBitmap
        } ?: true
        paint.isFilterBitmap = isFilterBitmap
        paint.alpha = (filterOpacity * 255).roundToInt()
        return paint
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Passes the view's pixel size to the item on each layout.
        item?.invoke(this)?.also { item ->
            item.onLayout(width, height)
        }
    }

    override fun onDraw(canvas: Canvas) {
        try {
            check(canvas != null) { "Canvas is null!" }
            // A pressed view throws into the catch below, so nothing is drawn while it is pressed.
            if (isPressed) { throw IllegalStateException("View is pressed.") }
            // Clipping to the fence region's outline is optional: a failure in clipPath is
            // swallowed and the bitmap is drawn unclipped.
            canvas.save()
            // 剪裁区域
            getFenceRegion()?.also { region ->
                kotlin.runCatching { canvas.clipPath(region.boundaryPath) }
            }
            // 图片缩放有两个一般步骤, 一个是 SDK 空间(0~width)到 NDK 空间(0~1.0), 另一个是操作为百分比比例的缩放系数, 可以合并成一个 Matrix 操作一次性完成
            canvas.drawBitmap(
                    getItemBitmap()!!,
                    getItemBitmapMatrix(),
                    getBitmapPaint()
            )

            // The filter bitmap uses the same matrix so it lies exactly over the main bitmap,
            // drawn at its own opacity.
            getItemFilterBitmap()?.also { filter ->
                getFilterBitmapPaint()?.also { paint ->
                    canvas.drawBitmap(
                            filter,
                            getItemBitmapMatrix(),
                            paint
                    )
                }
            }
            canvas.restore()
        } catch (tr: Exception) {
            // Any exception is only logged, leaving the layer blank for this frame. Examples are a
            // null bitmap hitting the !! above, or width 0 before layout.
            P.e(tr, "EffectLayer draw exception...")
        }
    }

}
