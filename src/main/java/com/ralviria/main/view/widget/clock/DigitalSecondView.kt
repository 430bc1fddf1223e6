/*
 * Shows the current second as centred two-digit text through the CanvasRenderable path. apply
 * copies a TextStyle into the paint. draw2 clears the target canvas, refreshes the text and then
 * runs the normal View draw, which ends in onDraw. Until apply runs, the paint keeps Paint
 * defaults rather than the textSize and textColor fields.
 */
package com.ralviria.main.view.widget.clock

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.View
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import drawing.CanvasRenderable

@SuppressLint("ViewConstructor")
class DigitalSecondView @JvmOverloads constructor(
    context: Context,
    override var viewId: Int = R.id.main_second_id,
    override var defwidth: Int = -1,
    override var defheight: Int = -1
) : View(context), CanvasRenderable {
    override var cacheBitmap: Bitmap? = null
    private var textSize = 11F.spToPx()
    private var textColor = Color.BLACK
    private var typeface: Typeface? = null
    /**
     * Shown until draw2 first replaces it with the formatted seconds.
     */
    private var text: String = "33"
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    private val availableWidth: Int
        get() = width - paddingStart - paddingEnd

    override fun draw2(canvas: Canvas) {
        super.draw2(canvas)
        // CLEAR mode wipes the previous digits to transparent pixels before the new value is
        // drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        text = CalendarUtils.formatDate("ss")
        draw(canvas)
    }

    override fun apply(style: Any?) {
        super.apply(style)
        // A style that is not a TextStyle leaves size and color unchanged, but the typeface is
        // still resolved from a null font name.
        val textStyle = style as? TextStyle
        textSize = textStyle?.textSize ?: textSize
        textColor = textStyle?.textColor ?: textColor
        typeface = TypefaceUtils.resolveTypeface(context.assets, textStyle?.fontName)
        paint.textSize = textSize
        paint.color = textColor
        paint.typeface = typeface
    }

    override fun drawToCache(canvas: Canvas?) {
        super.drawToCache(canvas)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        super.onDraw(canvas)
        // The centre comes from the content size alone; the canvas is not shifted by padding.
        MediaUtils.drawTextLine(
            canvas = canvas, text = text,
            paint = paint, x = availableWidth / 2F, y = availableHeight / 2F,
            textAlign = Paint.Align.CENTER,
        )
    }

    class TextStyle(
        val textSize: Float,
        val textColor: Int?,
        val fontName: String?,
    )

    companion object {
    }
}
