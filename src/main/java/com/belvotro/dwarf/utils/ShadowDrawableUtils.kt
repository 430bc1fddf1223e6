/*
 * Draws a filled circle or rounded rectangle whose Paint casts a shadow layer, and can draw a
 * solid foreground colour of the same shape on top. A nested Builder collects colours, offsets,
 * radii and per-side insets through chained setters. Its build() merges the alpha into the shadow
 * colour, applies the shadow layer to the Builder's Paint and wraps the Builder in the drawable.
 * The drawable keeps that Builder and reads its fields live: onBoundsChange shrinks the bounds on
 * the sides in the side bitmask, and draw paints into that smaller rectangle.
 */
package com.belvotro.dwarf.utils

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.IntRange

/**
 * Drawable用于展示一个带阴影的view
 *
 */
class ShadowDrawableUtils private constructor(private val builder: Builder) : Drawable() {

    /**
     * Bounds minus the insets on the selected sides; stays null until onBoundsChange runs, and
     * draw paints nothing while it is null.
     */
    private var shadowInBoundRect: RectF? = null

    override fun draw(canvas: Canvas) {
        val shadowRect = shadowInBoundRect ?: return

        val shadowShape = builder.mShadowShape

        // Created only for a non-zero foreground colour; a colour of 0, including the transparent
        // fallback of the String setter, leaves it null so only the shadow shape is drawn.
        var foregroundPaint: Paint? = null
        if (builder.mForegroundArgb != 0) {
            foregroundPaint = Paint()
            foregroundPaint.color = builder.mForegroundArgb
            foregroundPaint.isAntiAlias = true
            foregroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        // UNDEFINED, the Builder default, matches neither branch, so a drawable built without
        // setShadowShape draws nothing.
        when (shadowShape) {
            ShadowShape.CIRCLE -> {
                val centerXPos = shadowRect.centerX()
                val centerYPos = shadowRect.centerY()
                // The circle fits the shorter side: an 80 x 60 rect gives radius 30, centred in
                // the rect.
                val radius = Math.min(shadowRect.width(), shadowRect.height()) / 2

                // The shadow paint's own colour is transparent, so what shows here is its shadow
                // layer; the foreground circle is then drawn on top with the same geometry.
                canvas.drawCircle(centerXPos, centerYPos, radius, builder.mShadowPaint)
                if (foregroundPaint != null) {
                    canvas.drawCircle(centerXPos, centerYPos, radius, foregroundPaint)
                }
            }
            ShadowShape.RECTANGLE -> {
                // One radius serves both x and y corners; 0 gives square corners.
                val upperLayerRadius = builder.mUpperLayerRadius
                // 在Rect上圆角上设置背景色
                canvas.drawRoundRect(shadowRect, upperLayerRadius, upperLayerRadius, builder.mShadowPaint)
                if (foregroundPaint != null) {
                    canvas.drawRoundRect(shadowRect, upperLayerRadius, upperLayerRadius, foregroundPaint)
                }
            }
        }
    }

    /**
     * Only the shadow paint is affected; the foreground paint is created in draw with its own
     * colour and ignores this alpha and the colour filter below.
     */
    override fun setAlpha(alpha: Int) {
        builder.mShadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        builder.mShadowPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        if (bounds == null) {
            return
        }

        // Each flag tests one bit of the side mask (BOTTOM 1, RIGHT 2, TOP 4, LEFT 8); for example
        // TOP or LEFT = 12 sets only paddingL and paddingT, so the right and bottom edges stay on
        // the bounds.
        val paddingL = ShadowSide.LEFT and builder.mShadowSide == ShadowSide.LEFT
        val paddingR = ShadowSide.RIGHT and builder.mShadowSide == ShadowSide.RIGHT
        val paddingT = ShadowSide.TOP and builder.mShadowSide == ShadowSide.TOP
        val paddingB = ShadowSide.BOTTOM and builder.mShadowSide == ShadowSide.BOTTOM

        // Start padding moves the left edge and end padding the right edge, whatever the layout
        // direction. With bounds (0,0,100,100), mask ALL and every padding 10, the rect becomes
        // (10,10,90,90).
        val left = bounds.left + if (paddingL) {
            builder.mPaddingS
        } else {
            0f
        }

        val top = bounds.top + if (paddingT) {
            builder.mPaddingT
        } else {
            0f
        }

        val right = bounds.right - if (paddingR) {
            builder.mPaddingE
        } else {
            0f
        }

        val bottom = bounds.bottom - if (paddingB) {
            builder.mPaddingB
        } else {
            0f
        }

        // Rebuilt on every bounds change from the Builder's current padding values, so paddings
        // set after build take effect at the next bounds change.
        shadowInBoundRect = RectF(left, top, right, bottom)
    }

    /**
     * SOURCE retention: these constants only guide lint checks on setShadowShape and leave no
     * annotation at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ShadowShape.CIRCLE, ShadowShape.RECTANGLE, ShadowShape.UNDEFINED)
    annotation class ShadowShape {
        companion object {
            const val CIRCLE = 0
            const val RECTANGLE = 1
            const val UNDEFINED = -1
        }
    }

    /**
     * Bit flags meant to be OR-ed together; ALL = 15 insets every side and is the Builder's
     * default.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ShadowSide.TOP, ShadowSide.BOTTOM, ShadowSide.LEFT, ShadowSide.RIGHT, ShadowSide.ALL)
    annotation class ShadowSide {
        companion object {
            const val TOP = 1.shl(2)
            const val BOTTOM = 1.shl(0)
            const val LEFT = 1.shl(3)
            const val RIGHT = 1.shl(1)
            const val ALL = TOP or BOTTOM or LEFT or RIGHT
        }
    }

    /**
     * 负责构建一个[ShadowDrawableUtils]的建造器
     *
     */
    class Builder {
        /**
         * Alpha override for the shadow colour; 0 means keep the alpha already in mShadowArgb (see
         * build).
         */
        @IntRange(from = 0, to = 255)
        private var mShadowA: Int = 0
        @ColorInt
        private var mShadowArgb: Int = 0
        @ShadowShape
        internal var mShadowShape = ShadowShape.UNDEFINED
            private set
        @ColorInt
        internal var mForegroundArgb: Int = 0
            private set
        @ShadowSide
        internal var mShadowSide = ShadowSide.ALL
            private set
        internal var mShadowRadius: Float = 0f
            private set
        private var mShadowOffsetX: Float = 0f
        private var mShadowOffsetY: Float = 0f

        /**
         * Corner radius of the rounded rectangle; the circle shape does not read it.
         */
        internal var mUpperLayerRadius: Float = 0f
            private set
        internal var mPaddingS: Float = 0f
            private set
        internal var mPaddingE: Float = 0f
            private set
        internal var mPaddingT: Float = 0f
            private set
        internal var mPaddingB: Float = 0f
            private set

        /**
         * One Paint owned by the Builder and read by every drawable built from it, so calling
         * build() again after changing shadow settings also changes the shadow of drawables built
         * earlier.
         */
        internal val mShadowPaint: Paint = Paint()

        init {
            mShadowPaint.color = Color.TRANSPARENT
            mShadowPaint.isAntiAlias = true
            // With radius 0 no shadow shows yet; the configured values reach the Paint only in
            // build(), so setters alone do not change it.
            mShadowPaint.setShadowLayer(mShadowRadius, mShadowOffsetX, mShadowOffsetY, mShadowArgb)
            mShadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        }

        fun setForegroundColor(@ColorInt argb: Int): Builder {
            mForegroundArgb = argb
            return this
        }

        fun setPaddingB(paddingB: Float): Builder {
            mPaddingB = paddingB
            return this
        }

        fun setPaddingE(paddingE: Float): Builder {
            mPaddingE = paddingE
            return this
        }

        fun setPaddingS(paddingS: Float): Builder {
            mPaddingS = paddingS
            return this
        }

        fun setPaddingT(paddingT: Float): Builder {
            mPaddingT = paddingT
            return this
        }

        /**
         * Stored apart and merged into the colour only in build(), so the order of this call and
         * setShadowColor does not matter.
         */
        fun setShadowAlpha(@IntRange(from = 0, to = 255) alpha: Int): Builder {
            mShadowA = alpha
            return this
        }

        fun setShadowColor(@ColorInt argb: Int): Builder {
            mShadowArgb = argb
            return this
        }

        fun setShadowOffsetX(shadowOffsetX: Float): Builder {
            mShadowOffsetX = shadowOffsetX
            return this
        }

        fun setShadowOffsetY(shadowOffsetY: Float): Builder {
            mShadowOffsetY = shadowOffsetY
            return this
        }

        fun setShadowRadius(shadowRadius: Float): Builder {
            mShadowRadius = shadowRadius
            return this
        }

        @SuppressLint("wrongconstant")
        fun setShadowShape(@ShadowShape shadowShape: Int): Builder {
            mShadowShape = shadowShape
            return this
        }

        @SuppressLint("wrongconstant")
        fun setShadowSide(@ShadowSide shadowSide: Int): Builder {
            mShadowSide = shadowSide
            return this
        }

        fun setUpperLayerRadius(upperLayerRadius: Float): Builder {
            mUpperLayerRadius = upperLayerRadius
            return this
        }

        /**
         * Color.parseColor throws on text it cannot parse; the colour then falls back to
         * transparent, which draw treats as no foreground.
         */
        fun setForegroundColor(color: String): Builder {
            try {
                mForegroundArgb = Color.parseColor(color)
            } catch (e: Exception) {
                mForegroundArgb = Color.TRANSPARENT
            }

            return this
        }

        /**
         * An unparsable string gives a transparent shadow colour; if an alpha override is also
         * set, build turns it into black with that alpha, e.g. 0x80000000 for alpha 0x80.
         */
        fun setShadowColor(color: String): Builder {
            try {
                mShadowArgb = Color.parseColor(color)
            } catch (e: Exception) {
                mShadowArgb = Color.TRANSPARENT
            }

            return this
        }

        fun build(): ShadowDrawableUtils {
            var argb: Int
            // Alpha 0 keeps the colour as given; otherwise the top byte is replaced, e.g. colour
            // 0xFF000000 with alpha 0x40 gives 0x40000000.
            if (mShadowA == 0) {
                argb = mShadowArgb
            } else {
                argb = mShadowArgb and 0x00ffffff or (mShadowA shl 24)
            }
            // Applied to the shared Paint right before wrapping, so the shadow reflects the
            // Builder state at the latest build() call.
            mShadowPaint.setShadowLayer(mShadowRadius, mShadowOffsetX, mShadowOffsetY, argb)

            return ShadowDrawableUtils(this)
        }

    }

}
