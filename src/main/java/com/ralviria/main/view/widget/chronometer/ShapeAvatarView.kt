/*
 * Draws an avatar from an AvatarEntity. The main bitmap is center-cropped into the padded content
 * area and masked to the mask bitmap's shape. It is then framed by the border bitmap, stretched
 * over the whole view. Height follows the border bitmap's aspect ratio at the measured width.
 * Setting a new entity triggers layout and redraw, while setMainBitmap swaps only the main image
 * and recycles the old one.
 */
package com.ralviria.main.view.widget.chronometer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.util.logException
import com.ralviria.main.util.recycleSafely
import kotlin.math.roundToInt

/**
 * 自定义形状头像
 *
 * @constructor 创建 [ShapeAvatarView]
 */
class ShapeAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    var avatarEntity: AvatarEntity? = null
        set(value) {
            // An entity equal to the current one is not stored; since equality ignores paddings,
            // new insets on such an entity are not applied.
            if (field == value) {
                if (value != null) {
                    setMainBitmap(value.mainBmp)
                }
                return
            }
            field = value
            // Measured height depends on the border bitmap's aspect ratio, so a new entity needs a
            // new layout pass, and a redraw, as a layout that keeps the size draws nothing new.
            requestLayout()
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val contentRect = RectF()
    private val srcRect = Rect()
    private val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
    )

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun getBorderBmp(): Bitmap? {
        return avatarEntity?.borderBmp
    }

    override fun onDraw(canvas: Canvas?) {
        val entity = avatarEntity ?: return
        if (canvas == null) {
            return
        }
        val bitmap = entity.mainBmp
        // A recycled or empty main bitmap draws nothing at all, border included.
        val isBmpAlive = !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
        if (!isBmpAlive) {
            return
        }

        canvas.setDrawFilter(drawFilter)
        // Insets are fractions of the view size. Example: width 200 with paddingLeft 0.1 and
        // paddingRight 0.1 puts the content between x 20 and x 180.
        val paddingLeft = entity.paddingLeft * width
        val paddingTop = entity.paddingTop * height
        val paddingRight = 1f - entity.paddingRight
        val paddingBottom = 1f - entity.paddingBottom
        contentRect.set(
            paddingLeft,
            paddingTop,
            width * paddingRight,
            height * paddingBottom
        )
        // The floor of 0.01 keeps a zero-height content area from dividing by zero.
        val ratio = contentRect.width() / contentRect.height().coerceAtLeast(0.01f)
        val bmpRatio = bitmap.width * 1f / bitmap.height
        var ratioWidth: Int
        var ratioHeight: Int
        // The source rectangle is the largest centered part of the bitmap with the content's
        // aspect ratio. Example: content 160x80 (ratio 2) and a 100x100 bitmap take 100x50, so
        // srcRect is (0, 25, 100, 75).
        when {
            ratio == bmpRatio -> {
                ratioWidth = bitmap.width
                ratioHeight = bitmap.height
            }
            ratio > bmpRatio -> {
                ratioWidth = bitmap.width
                ratioHeight = (ratioWidth / ratio).toInt()
            }
            else -> {
                ratioHeight = bitmap.height
                ratioWidth = (ratioHeight * ratio).toInt()
            }
        }
        srcRect.set(
            (bitmap.width - ratioWidth) / 2,
            (bitmap.height - ratioHeight) / 2,
            (bitmap.width + ratioWidth) / 2,
            (bitmap.height + ratioHeight) / 2
        )
        // The offscreen layer confines DST_IN to this draw. The mask then keeps the main image
        // only where the mask is opaque, without touching what lies beneath the view.
        val count = canvas.saveLayer(0f, 0f, width * 1f, height * 1f, paint)
        canvas.drawBitmap(bitmap, srcRect, contentRect, paint)
        paint.xfermode = xfermode
        canvas.drawBitmap(entity.maskBmp, null, contentRect, paint)
        paint.xfermode = null
        // The border uses the full view bounds, not the inset content area. It is drawn with the
        // xfermode cleared, so it paints over the masked image.
        contentRect.set(0f, 0f, width * 1f, height * 1f)
        canvas.drawBitmap(entity.borderBmp, null, contentRect, paint)
        canvas.restoreToCount(count)
        canvas.setDrawFilter(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val minW = suggestedMinimumWidth
            val w = getDefaultSize(minW, widthMeasureSpec)
            val ratio = getBorderBmp()?.let { bmp ->
                bmp.width * 1f / bmp.height
            } ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Example: a 300x150 border and width 200 give height 100. With no border the view
            // falls back to default measuring.
            val h = w / ratio
            setMeasuredDimension(w, h.roundToInt())
        } catch (e: Throwable) {
            logException(this, "catch... when measuring", "ShapeAvatarView", throwable = e)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setMainBitmap(mainBmp: Bitmap) {
        if (avatarEntity?.mainBmp == mainBmp) {
            return
        }
        // The view owns the main bitmap: the old one is recycled, so callers must not reuse it.
        // The recycle runs on the UI thread, after any draw that still holds the old bitmap.
        val oldBmp = avatarEntity?.mainBmp
        // With no entity set, the new bitmap is not kept anywhere and only a redraw is posted.
        avatarEntity?.mainBmp = mainBmp
        post { oldBmp?.recycleSafely() }
        postInvalidate()
    }

    companion object
}
