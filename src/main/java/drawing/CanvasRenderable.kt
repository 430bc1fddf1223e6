package drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

interface CanvasRenderable {

    val fps: Int
        get() = 1

    val viewId: Int

    /**
     * Frame interval in ms: 1 fps gives 1000 and 20 fps gives 50. fps must not be zero.
     */
    val delayMillis: Long
        get() = 1000 / fps.toLong()

    val defheight: Int

    val defwidth: Int

    /**
     * Only valid when the implementer is itself a View; otherwise the cast throws.
     */
    val view: View
        get() = this as View

    var cacheBitmap: Bitmap?

    fun apply(data: Any?) = Unit

    /**
     * Points the shared canvas at this element's cache, creating the cache on first use.
     */
    fun drawToCache(canvas: Canvas?) {
        if (cacheBitmap == null) initCache(canvas)
        canvas?.setBitmap(cacheBitmap)
    }

    /**
     * Draws one frame into the cache; implementers draw after calling this.
     */
    fun draw2(canvas: Canvas) {
        drawToCache(canvas)
    }

    fun initCache(canvas: Canvas?) {
        cacheBitmap = Bitmap.createBitmap(defwidth, defheight, Bitmap.Config.ARGB_8888)
        // 按默认尺寸精确测量并布局视图，使其与缓存位图大小一致
        val widthSpec = View.MeasureSpec.makeMeasureSpec(defwidth, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(defheight, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, defwidth, defheight)
    }
}
