/*
 * Builds a background Drawable that fills a rounded rectangle or circle and casts a shadow around
 * it. The Builder object keeps one instance in current: create must run first, the setters then
 * change that instance, and attachTo installs it as a view's background and clears current. When
 * the view sizes the drawable, onBoundsChange shrinks the shape inside the view so the shadow's
 * radius and offset fit on the chosen sides, and draw paints the shadow paint first and the fill
 * paint over it.
 */
package com.ralviria.soldier76

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.core.view.ViewCompat

import java.util.Objects

import kotlin.math.min

/**
 * The constructor is private, so instances come only from Builder.create.
 */
class ShadowUtils private constructor() : Drawable() {
    private var shadowRadius: Float = 0.toFloat()
    private var shadowDx: Float = 0.toFloat()
    private var shadowDy: Float = 0.toFloat()
    private var cornerRadius: Float = 0.toFloat()
    @ColorInt
    private var shadowColor: Int = 0
    private var bounds = RectF()
    /**
     * Shadow pass paint built by Builder; setAlpha and setColorFilter change only this paint, not
     * the fill paint made in draw.
     */
    private var paint = Paint()
    @ShadowShape
    private var shape = ShadowShape.UNDEFINED
    @ShadowSide
    private var sides = ShadowSide.ALL
    /**
     * One entry gives a solid fill and several give a left-to-right gradient; while null, draw
     * leaves the fill paint's default color.
     */
    private var colors: IntArray? = null

    @IntDef(ShadowShape.UNDEFINED, ShadowShape.RECTANGLE, ShadowShape.CIRCLE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShadowShape {
        companion object {
            const val UNDEFINED = -1
            const val RECTANGLE = 1
            const val CIRCLE = 0
        }
    }

    @IntDef(
        ShadowSide.TOP,
        ShadowSide.BOTTOM,
        ShadowSide.LEFT,
        ShadowSide.RIGHT,
        ShadowSide.ALL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShadowSide {
        /**
         * Bit flags combined with or, so ALL is 8 or 4 or 2 or 1 = 15, and TOP or LEFT = 12.
         */
        companion object {
            const val ALL = 15
            const val TOP = 4
            const val BOTTOM = 1
            const val LEFT = 8
            const val RIGHT = 2
        }
    }

    object Builder {

        /**
         * Being held in an object, this single in-progress instance is shared by every caller; it
         * is null before create and after attachTo.
         */
        private var current: ShadowUtils? = null

        fun create(): Builder {
            val shadowUtils = ShadowUtils()
            shadowUtils.shape = ShadowShape.UNDEFINED
            shadowUtils.cornerRadius = 0f
            shadowUtils.shadowColor = 0
            shadowUtils.shadowRadius = 0f
            shadowUtils.shadowDx = 0f
            shadowUtils.shadowDy = 0f
            shadowUtils.sides = ShadowSide.ALL
            shadowUtils.colors = null
            val paint = Paint()
            paint.color = 0x00000000
            paint.isAntiAlias = true
            // Starts with a fully transparent color and a zero shadow layer until the shadow
            // setters run.
            paint.setShadowLayer(
                    shadowUtils.shadowRadius,
                    shadowUtils.shadowDx,
                    shadowUtils.shadowDy,
                    shadowUtils.shadowColor
            )
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
            shadowUtils.paint = paint
            current = shadowUtils
            return this
        }

        fun setColor(@ColorInt color: Int): Builder {
            // Each setter throws NullPointerException unless create has run since the last
            // attachTo.
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.colors = intArrayOf(color)
            return this
        }

        fun setColorHex(color: String): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            shadowUtils.colors = intArrayOf(Color.parseColor(color))
            return this
        }

        fun setShadowRadius(shadowRadius: Float): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.shadowRadius = shadowRadius
            // The layer is rebuilt from all four stored values, so the shadow setters work in any
            // order.
            shadowUtils.paint.setShadowLayer(shadowUtils.shadowRadius, shadowUtils.shadowDx, shadowUtils.shadowDy, shadowUtils.shadowColor)
            return this
        }

        fun setShadowColor(@ColorInt shadowColor: Int): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.shadowColor = shadowColor
            shadowUtils.paint.setShadowLayer(shadowUtils.shadowRadius, shadowUtils.shadowDx, shadowUtils.shadowDy, shadowUtils.shadowColor)
            return this
        }

        /**
         * Also used as the outward inset on sides that have no shadow.
         */
        fun setCornerRadius(cornerRadius: Float): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.cornerRadius = cornerRadius
            return this
        }

        fun setSides(@ShadowSide sides: Int): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.sides = sides
            return this
        }

        fun setShape(@ShadowShape shape: Int): Builder {
            val shadowUtils = current ?: throw NullPointerException("请先调用 Helper 类的 clear 方法")
            shadowUtils.shape = shape
            return this
        }

        fun attachTo(view: View) {
            val shadowUtils = Objects.requireNonNull(
                    current,
                    "请先调用 Helper 类的 clear 方法"
            )
            // Forces software rendering for the view, which the paint's shadow layer is drawn
            // with.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(view, shadowUtils)
            // Clearing current means another drawable needs a new create call.
            current = null
        }
    }

    override fun draw(canvas: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true
        colors?.let {
            if (it.size == 1) {
                paint.color = it[0]
            } else {
                // Both ends share one y value, so the gradient varies only horizontally across the
                // inset rectangle.
                paint.shader =
                        LinearGradient(
                                bounds.left,
                                bounds.height() / 2,
                                bounds.right,
                                bounds.height() / 2,
                                it,
                                null,
                                Shader.TileMode.CLAMP
                        )
            }
        }
        // Matches RECTANGLE (1) and CIRCLE (0); with UNDEFINED nothing is drawn, and in both cases
        // the shadow paint is drawn before the fill.
        when (shape) {
            0x00000001 -> {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, this.paint)
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
            }
            0x00000000 -> {
                // The circle uses the shorter side: a 200 by 100 rectangle gives radius 50 at its
                // centre.
                canvas.drawCircle(
                        bounds.centerX(),
                        bounds.centerY(),
                        min(bounds.width(), bounds.height()) / 2,
                        this.paint
                )
                canvas.drawCircle(
                        bounds.centerX(),
                        bounds.centerY(),
                        min(bounds.width(), bounds.height()) / 2,
                        paint
                )
            }
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val nonnullRect = bounds ?: return
        // Example with sides ALL, shadowRadius 10, dx 4, dy 6 and view bounds 0,0,100,100: insets
        // are left 6, top 4, right 14, bottom 16, giving 6,4,86,84. A side without its flag gets
        // -cornerRadius, pushing that edge past the view by the corner radius.
        val left =
                if ((sides and ShadowSide.LEFT) == ShadowSide.LEFT) shadowRadius - shadowDx else -cornerRadius
        val top =
                if ((sides and ShadowSide.TOP) == ShadowSide.TOP) shadowRadius - shadowDy else -cornerRadius
        val right =
                if ((sides and ShadowSide.RIGHT) == ShadowSide.RIGHT) shadowRadius + shadowDx else -cornerRadius
        val bottom =
                if ((sides and ShadowSide.BOTTOM) == ShadowSide.BOTTOM) shadowRadius + shadowDy else -cornerRadius
        this.bounds = RectF(
                nonnullRect.left + left,
                nonnullRect.top + top,
                nonnullRect.right - right,
                nonnullRect.bottom - bottom
        )
    }

    /**
     * Only the shadow paint takes the alpha.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
