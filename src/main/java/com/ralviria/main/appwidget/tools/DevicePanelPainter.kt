/*
 * Renders the device panel widget into a Bitmap by drawing rounded tiles, icons, percentage bars,
 * storage rings and text onto one shared Canvas. renderWidget works out the design size and calls
 * renderBitmap. If that yields null, it uses a default background instead, and it then rounds the
 * corners of the result. renderBitmap builds a mutable copy of the background, optionally blurs it
 * and overlays an effect image, and binds the shared canvas to that copy. It then calls
 * drawDevicePanel, which picks a layout by devicePanelType and delegates the shared parts to
 * drawDateStoragePanel, drawInfoPanel, drawDatePanel or drawColorfulPanel. Every drawing helper
 * writes through the object's single canvas, rect and paints, so they only work after
 * canvas.setBitmap. Each helper also leaves paint state (color, style, stroke width) behind, which
 * later steps set again where they depend on it.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.core.net.toFile
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.ext.getBatteryIconRes
import com.ralviria.main.model.entity.ext.getBluetoothIconRes
import com.ralviria.main.model.entity.ext.getBrightnessIconRes
import com.ralviria.main.model.entity.ext.getFlowerRes
import com.ralviria.main.model.entity.ext.getQrcodeRes
import com.ralviria.main.model.entity.ext.getWifiApRes
import com.ralviria.main.model.entity.ext.getWifiIconRes
import com.ralviria.main.model.net.widget.DevicePanelStyle
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.recycle
import com.ralviria.main.util.spToPx
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.util.DensityUtils
import geometry.adjustEdges
import geometry.advance
import layout.Dimens

/**
 * Short aliases for the centre coordinates of a RectF, used to centre text, circles and arcs on
 * whichever tile the shared rect currently holds.
 */
private val RectF.cx
    get() = centerX()

private val RectF.cy
    get() = centerY()

/**
 * Being an object, it has one instance of each paint, the rect and the canvas, shared by every
 * widget rendered in the process, which is why renderWidget is synchronized.
 */
object DevicePanelPainter {

    // General-purpose paint for text, filled level bars, translucent icon plates and stroked
    // storage rings. Callers change its color, style, strokeWidth, typeface, fake-bold flag and
    // xfermode in place, so each drawing step sets the properties it needs instead of relying on
    // what the previous step left.
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.isAntiAlias = true
        this.isSubpixelText = true
        this.isDither = true
        this.style = Paint.Style.FILL
    }

    // Fill paint for the rounded tile backgrounds; drawDevicePanel sets its color from
    // DevicePanelStyle.getStyleColor before any tile is drawn. drawColorfulPanel never uses it,
    // because its tiles are image backgrounds.
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.isAntiAlias = true
        this.isSubpixelText = true
        this.isDither = true
        this.style = Paint.Style.FILL
    }

    // Used for the battery outline bitmaps; alpha 127 out of 255 draws them at roughly half
    // opacity, so the blue level bar painted afterwards stands out.
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.isAntiAlias = true
        this.isSubpixelText = true
        this.isDither = true
        this.style = Paint.Style.FILL
        alpha = 127
    }

    // Scratch rectangle reused for every tile, icon and bar; each block calls set or moves it with
    // advance/adjustEdges, so its value only holds until the next such call.
    val rect = RectF()
    // Has no bitmap until renderBitmap calls setBitmap; every draw helper paints into whatever
    // bitmap it was last bound to.
    val canvas = Canvas()

    // Draws the panel content for widget.devicePanelType on top of the background already in
    // canvas. The battery level is read once and shared by every branch, while wifi, bluetooth,
    // brightness and storage are read where they are shown. Types 1–3 share the small date/storage
    // header, 4–5 the info header, 6–7 the large date header, and 8 hands over to
    // drawColorfulPanel. Any other value matches no branch and leaves only the background.
    fun drawDevicePanel(context: Context, widget: AppWidgetDevicePanel) {
        val type = widget.devicePanelType
        // A null text color falls back to dark gray here; helpers that read widget.textColor
        // themselves pass it on as it is.
        val textColor = widget.textColor ?: Color.DKGRAY

        val batteryPercent = WidgetEventData.refreshBatteryLevel()
        backgroundPaint.color = DevicePanelStyle.getStyleColor(widget.devicePanelItemColor)
        // Set once for the whole panel, so every text call below uses the widget's chosen font.
        textPaint.typeface = TypefaceUtils.resolveTypeface(context.assets, widget.fontName)
        // The four icons are decoded up front because several branches draw them, and they are
        // released together after the when block. A null decode throws, which renderBitmap's
        // runCatching turns into a null result.
        val wifiBmp = BitmapDecoder.decodeResource(context.resources, widget.getWifiIconRes())
            ?: throw NullPointerException("wifiBmp is null")
        val bluetoothBmp = BitmapDecoder.decodeResource(context.resources, widget.getBluetoothIconRes())
            ?: throw NullPointerException("bluetoothBmp is null")
        val batteryBmp = BitmapDecoder.decodeResource(context.resources, widget.getBatteryIconRes())
            ?: throw NullPointerException("batteryBmp is null")
        val brightnessBmp = BitmapDecoder.decodeResource(context.resources, widget.getBrightnessIconRes())
            ?: throw NullPointerException("brightnessBmp is null")

        when (type) {
            // Type 2: small layout with the level bar drawn inside the battery outline icon and
            // two half-width tiles for wifi and bluetooth.
            2 -> {
                drawDateStoragePanel(context, textColor)

                // battery
                rect.set(dpToPx(6f), dpToPx(79f), dpToPx(6f) + dpToPx(140f), dpToPx(79f) + dpToPx(30f))
                // Battery tile, 140 dp wide and 30 dp tall, starting at 79 dp, just below the 67
                // dp date/storage header (6 + 67 + 6).
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // Outline icon box, 44 × 16 dp, vertically centred in the 30 dp tile: 86 − 79 = 7
                // dp above and 109 − 102 = 7 dp below.
                rect.set(
                    dpToPx(23f),
                    dpToPx(86f),
                    dpToPx(23f) + dpToPx(44f),
                    dpToPx(86f) + dpToPx(16f)
                )
                canvas.drawBitmap(
                    BitmapDecoder.decodeResource(context.resources, widget.getBatteryIconRes())!!,
                    null,
                    rect,
                    bitmapPaint
                )
                // drawDateStoragePanel leaves textPaint in STROKE style from the storage ring, so
                // FILL must be restored before the solid level bar.
                textPaint.style = Paint.Style.FILL
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                // Moves the rect from the outline to its inner area, with a larger inset on the
                // right side than on the others.
                rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
                // The bar keeps batteryPercent of the inner width; e.g. a 40 px inner width at 75%
                // gives right = left + 30 px.
                rect.right = rect.left + rect.width() * batteryPercent / 100f
                canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), textPaint)
                // The label x is fixed at 92.5 dp, to the right of the icon, while its y follows
                // the bar's vertical centre.
                MediaUtils.drawTextLine(
                    canvas,
                    "电量: $batteryPercent%",
                    dpToPx(92.5f),
                    rect.centerY(),
                    textPaint,
                    spToPx(7f),
                    color = textColor
                )

                // wifi
                rect.set(
                    dpToPx(6f),
                    dpToPx(115f),
                    dpToPx(6f) + dpToPx(67f),
                    dpToPx(115f) + dpToPx(30f)
                )
                // Wifi and bluetooth tiles of 67 dp each. advance is given the width plus the 6 dp
                // gap, so the second tile starts at 79 dp and ends at 146 dp, level with the
                // battery tile's right edge.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(67f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // Translucent white plate behind each icon. The 20 dp square from 29.5 to 49.5 dp
                // has its centre at 39.5 dp, the centre of the 6–73 dp tile, and the same 73 dp
                // step keeps the second plate centred in its tile.
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                rect.set(
                    dpToPx(29.5f),
                    dpToPx(120f),
                    dpToPx(49.5f),
                    dpToPx(140f)
                )
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                // Icons are drawn with a null paint, so they appear at full opacity, scaled to the
                // plate rect.
                canvas.drawBitmap(wifiBmp, null, rect, null)
                rect.advance(dpToPx(67f + 6f))
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
            }
            // Type 1: like type 2, but the level bar fills the battery tile itself instead of
            // sitting in an outline icon, and the label is drawn over the bar's left part.
            1 -> {
                drawDateStoragePanel(context, textColor)

                // battery
                rect.set(dpToPx(6f), dpToPx(79f), dpToPx(6f) + dpToPx(140f), dpToPx(79f) + dpToPx(30f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // With 4 dp taken from every side (negative values for right and bottom), the bar
                // stays inside the rounded tile even at 100%.
                rect.adjustEdges(dpToPx(4f), dpToPx(4f), -dpToPx(4f), -dpToPx(4f))
                textPaint.style = Paint.Style.FILL
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                rect.right = rect.left + rect.width() * batteryPercent / 100f
                canvas.drawRoundRect(rect, dpToPx(6f), dpToPx(6f), textPaint)
                // The label starts at 18 dp, on top of the bar, and uses the bar's vertical
                // centre.
                MediaUtils.drawTextLine(
                    canvas,
                    "电量: $batteryPercent%",
                    dpToPx(18f),
                    rect.centerY(),
                    textPaint,
                    spToPx(7f),
                    color = textColor
                )

                // wifi
                rect.set(
                    dpToPx(6f),
                    dpToPx(115f),
                    dpToPx(6f) + dpToPx(67f),
                    dpToPx(115f) + dpToPx(30f)
                )
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(67f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                rect.set(
                    dpToPx(29.5f),
                    dpToPx(120f),
                    dpToPx(49.5f),
                    dpToPx(140f)
                )
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(
                    BitmapDecoder.decodeResource(context.resources, widget.getWifiIconRes())!!,
                    null,
                    rect,
                    null
                )
                rect.advance(dpToPx(67f + 6f))
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(
                    BitmapDecoder.decodeResource(context.resources, widget.getBluetoothIconRes())!!,
                    null,
                    rect,
                    null
                )
            }
            // Type 3: three narrow tiles for battery, wifi and bluetooth, each with an icon at the
            // top and a percent or on/off label at 129.5 dp.
            3 -> {
                drawDateStoragePanel(context, textColor)

                // battery
                rect.set(dpToPx(6f), dpToPx(79f), dpToPx(6f) + dpToPx(42.5f), dpToPx(79f) + dpToPx(66f))
                // A tile height of 66 dp covers the same space as the other small layouts' two 30
                // dp rows plus their 6 dp gap.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // A step of 48.5 dp (42.5 + 6) places the tiles at 6, 54.5 and 103 dp, the last
                // ending at 145.5 dp.
                rect.advance(dpToPx(42.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(42.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)

                // Battery outline, 31 × 12 dp, placed 6 dp inside the first tile (12 − 6).
                rect.set(dpToPx(12f), dpToPx(95f), dpToPx(12f) + dpToPx(31f), dpToPx(95f) + dpToPx(12f))
                canvas.drawBitmap(batteryBmp, null, rect, bitmapPaint)
                textPaint.style = Paint.Style.FILL
                // The label is drawn before the rect is shrunk for the bar, so it is centred on
                // the full outline icon.
                MediaUtils.drawTextAligned(canvas, "电量: $batteryPercent%", rect.cx, dpToPx(129.5f), textPaint, spToPx(6f), Paint.Align.CENTER, color = textColor)
                // Same inner insets as the type 2 outline; the bar then keeps batteryPercent of
                // that inner width.
                rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
                rect.right = rect.left + rect.width() * batteryPercent / 100f
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                canvas.drawRoundRect(rect, dpToPx(2f), dpToPx(2f), textPaint)

                // wifi
                rect.set(dpToPx(66.5f), dpToPx(91f), dpToPx(66.5f) + dpToPx(20f), dpToPx(91f) + dpToPx(20f))
                // The plate color is set back to translucent white because the battery bar has
                // just switched textPaint to blue.
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(wifiBmp, null, rect, null)
                // The wifi state is read at draw time, and the label uses the plate's centre x so
                // that it lines up under the icon.
                MediaUtils.drawTextAligned(canvas, "wifi: ${if (WidgetEventData.refreshWifiEnabled()) "on" else "off"}", rect.cx, dpToPx(129.5f), textPaint, spToPx(6f), Paint.Align.CENTER, color = textColor)
                // The same 48.5 dp step moves the bluetooth plate into the third tile at the same
                // relative position.
                rect.advance(dpToPx(42.5f + 6f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "蓝牙: ${if (WidgetEventData.refreshBluetoothEnabled()) "on" else "off"}", rect.cx, dpToPx(129.5f), textPaint, spToPx(6f), Paint.Align.CENTER, color = textColor)
            }
            // Type 4: info header from drawInfoPanel, then a 96.5 dp device-info tile on the left
            // and three 64.5 dp tiles for wifi, bluetooth and brightness.
            4 -> {
                // drawInfoPanel only borrows batteryBmp; it is recycled at the end of this method.
                drawInfoPanel(context, widget, batteryBmp)

                // Brand, device name and platform text come from DUniqueDeviceManager; the
                // platform line is drawn at 60% alpha of the text color.
                val deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)

                // device info
                rect.set(dpToPx(6f), dpToPx(76.5f), dpToPx(6f) + dpToPx(96.5f), dpToPx(76.5f) + dpToPx(64.5f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                MediaUtils.drawTextAligned(canvas, deviceInfo.brandName, rect.cx, dpToPx(87.5f), textPaint, spToPx(12f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, deviceInfo.deviceName, rect.cx, dpToPx(107f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, "${deviceInfo.platformName} ${deviceInfo.platformVersion}", rect.cx, dpToPx(120f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor.withAlpha(0.6f))

                // network
                rect.set(dpToPx(108.5f), dpToPx(76.5f), dpToPx(108.5f) + dpToPx(64.5f), dpToPx(76.5f) + dpToPx(64.5f))
                // The first small tile starts at 108.5 dp (6 + 96.5 + 6). Steps of 70.5 dp (64.5 +
                // 6) place the others at 179 and 249.5 dp, the last ending at 314 dp, level with
                // the header's battery tile.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(64.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(64.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // The 20 dp plate at 131 dp sits near the middle of the first 64.5 dp tile, and
                // the same 70.5 dp step keeps the next two plates at the same spot within their
                // tiles.
                rect.set(dpToPx(131f), dpToPx(90.5f), dpToPx(131f) + dpToPx(20f), dpToPx(90.5f) + dpToPx(20f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(wifiBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "wifi: ${if (WidgetEventData.refreshWifiEnabled()) "on" else "off"}", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(64.5f + 6f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "蓝牙: ${if (WidgetEventData.refreshBluetoothEnabled()) "on" else "off"}", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(64.5f + 6f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(brightnessBmp, null, rect, null)
                // The brightness read takes the context, unlike the wifi and bluetooth reads.
                MediaUtils.drawTextAligned(canvas, "亮度: ${WidgetEventData.refreshBrightnessPercent(context)}%", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
            }
            // Type 5: mirror of type 4, with the three status tiles on the left at 6, 76.5 and 147
            // dp, ending at 211.5 dp, and the device-info tile moved to 217.5 dp.
            5 -> {
                drawInfoPanel(context, widget, batteryBmp)

                // network
                rect.set(dpToPx(6f), dpToPx(76f), dpToPx(6f) + dpToPx(64.5f), dpToPx(76f) + dpToPx(64.5f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(64.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(64.5f + 6f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.set(dpToPx(28.5f), dpToPx(90.5f), dpToPx(28.5f) + dpToPx(20f), dpToPx(90.5f) + dpToPx(20f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(wifiBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "wifi: ${if (WidgetEventData.refreshWifiEnabled()) "on" else "off"}", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(64.5f + 6f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "蓝牙: ${if (WidgetEventData.refreshBluetoothEnabled()) "on" else "off"}", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(64.5f + 6f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(brightnessBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "亮度: ${WidgetEventData.refreshBrightnessPercent(context)}%", rect.cx, dpToPx(124f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)

                // Device info is fetched after the status tiles here, and its tile starts 6 dp
                // after the last status tile ends.
                val deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)

                // device info
                rect.set(dpToPx(217.5f), dpToPx(76.5f), dpToPx(217.5f) + dpToPx(96.5f), dpToPx(76.5f) + dpToPx(64.5f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                MediaUtils.drawTextAligned(canvas, deviceInfo.brandName, rect.cx, dpToPx(87.5f), textPaint, spToPx(12f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, deviceInfo.deviceName, rect.cx, dpToPx(107f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, "${deviceInfo.platformName} ${deviceInfo.platformVersion}", rect.cx, dpToPx(120f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor.withAlpha(0.6f))
            }
            // Type 6: large layout. drawDatePanel fills the top row, storage and battery share the
            // second row, and three 98.5 dp status tiles fill the third.
            6 -> {
                // Read once and used for both the ring sweep and the percentage label.
                val storagePercent = WidgetEventData.refreshAvailableStoragePercent()
                drawDatePanel(context, widget)

                // storage
                rect.set(dpToPx(6f), dpToPx(110.5f), dpToPx(6f) + dpToPx(151f), dpToPx(110.5f) + dpToPx(98.5f))
                // Storage tile, 151 dp wide, in the second row starting at 110.5 dp (6 + 98.5 + 6
                // below the date row).
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // center is the ring radius. The rect becomes a 46 dp square around the tile
                // centre, so drawCircle with that radius and drawArc with that rect trace the same
                // circle.
                val center = dpToPx(23f)
                rect.set(rect.cx - center, rect.cy - center, rect.cx + center, rect.cy + center)
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                // Ring and arc need STROKE style with a 2 dp width; the battery part below has to
                // switch back to FILL.
                textPaint.strokeWidth = dpToPx(2f)
                textPaint.style = Paint.Style.STROKE
                canvas.drawCircle(rect.cx, rect.cy, center, textPaint)
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                // The sweep starts at −90°, the top of the circle, and runs clockwise by the
                // percent share of 360°; e.g. 25% sweeps 90° and ends at the right-hand side.
                canvas.drawArc(rect, -90f, storagePercent * 360f / 100f, false, textPaint)
                // Both labels use the ring's centre x, so they line up under the ring.
                MediaUtils.drawTextAligned(canvas, "$storagePercent%", rect.cx, dpToPx(146.5f), textPaint, spToPx(12f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, "存储", rect.cx, dpToPx(162.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)

                // battery
                rect.set(dpToPx(163f), dpToPx(110.5f), dpToPx(163f) + dpToPx(151f), dpToPx(110.5f) + dpToPx(98.5f))
                // The battery tile starts at 163 dp (6 + 151 + 6) and has the same 151 × 98.5 dp
                // size as the storage tile.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.set(dpToPx(216.5f), dpToPx(139.5f), dpToPx(216.5f) + dpToPx(44f), dpToPx(139f) + dpToPx(16f))
                textPaint.style = Paint.Style.FILL
                // The outline is drawn at bitmapPaint's half alpha before the bar, so the solid
                // bar paints over the icon.
                canvas.drawBitmap(batteryBmp, null, rect, bitmapPaint)
                rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
                // Unlike type 3, the label here is centred on the already shrunk inner rect.
                MediaUtils.drawTextAligned(canvas, "电量: $batteryPercent%", rect.cx, dpToPx(172.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                // Same proportion as the other bars, written with the percentage first; at 50% of
                // a 36 px inner width the right edge lands 18 px from left.
                rect.right = batteryPercent / 100f * rect.width() + rect.left
                canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), textPaint)

                // network
                rect.set(dpToPx(6f), dpToPx(215f), dpToPx(6f) + dpToPx(98.5f), dpToPx(215f) + dpToPx(98.5f))
                // The third row starts at 215 dp (110.5 + 98.5 + 6). Its three 98.5 dp squares
                // step by 105 dp, leaving 6.5 dp gaps, and sit at 6, 111 and 216 dp, the last
                // ending at 314.5 dp.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(105f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(105f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // The 30 dp plate at 40 dp is about centred in the first square (plate centre 55
                // dp, tile centre 55.25 dp), and each 105 dp step keeps it at the same spot in the
                // next square.
                rect.set(dpToPx(40f), dpToPx(235f), dpToPx(40f) + dpToPx(30f), dpToPx(235f) + dpToPx(30f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(wifiBmp, null, rect, null)
                // All three status labels sit at 282 dp, below their plates.
                MediaUtils.drawTextAligned(canvas, "wifi: ${if (WidgetEventData.refreshWifiEnabled()) "on" else "off"}", rect.cx, dpToPx(282f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(105f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "蓝牙: ${if (WidgetEventData.refreshBluetoothEnabled()) "on" else "off"}", rect.cx, dpToPx(282f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(105f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(brightnessBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "亮度: ${WidgetEventData.refreshBrightnessPercent(context)}%", rect.cx, dpToPx(282f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
            }
            // Type 7: same pieces as type 6 with the lower rows swapped, so the status tiles fill
            // the second row and storage and battery share the third.
            7 -> {
                val storagePercent = WidgetEventData.refreshAvailableStoragePercent()
                drawDatePanel(context, widget)

                // network
                rect.set(dpToPx(6f), dpToPx(110.5f), dpToPx(6f) + dpToPx(98.5f), dpToPx(110.5f) + dpToPx(98.5f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(105f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(105f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.set(dpToPx(40f), dpToPx(130.5f), dpToPx(40f) + dpToPx(30f), dpToPx(130.5f) + dpToPx(30f))
                // textPaint's style carries over from whatever was drawn before, so FILL is set
                // explicitly before the first plate.
                textPaint.style = Paint.Style.FILL
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(wifiBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "wifi: ${if (WidgetEventData.refreshWifiEnabled()) "on" else "off"}", rect.cx, dpToPx(177.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(105f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(bluetoothBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "蓝牙: ${if (WidgetEventData.refreshBluetoothEnabled()) "on" else "off"}", rect.cx, dpToPx(177.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                rect.advance(dpToPx(105f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                canvas.drawRoundRect(rect, dpToPx(3f), dpToPx(3f), textPaint)
                canvas.drawBitmap(brightnessBmp, null, rect, null)
                MediaUtils.drawTextAligned(canvas, "亮度: ${WidgetEventData.refreshBrightnessPercent(context)}%", rect.cx, dpToPx(177.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)

                // storage
                rect.set(dpToPx(6f), dpToPx(215f), dpToPx(6f) + dpToPx(151f), dpToPx(215f) + dpToPx(98.5f))
                // Storage and battery tiles of 151 dp each; the 157 dp step (151 + 6) puts the
                // second one at 163 dp.
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                rect.advance(dpToPx(157f))
                canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
                // The 45 dp ring box at 59 dp has its centre at 81.5 dp, exactly the centre of the
                // 6–157 dp storage tile.
                rect.set(dpToPx(59f), dpToPx(242f), dpToPx(59f) + dpToPx(45f), dpToPx(242f) + dpToPx(45f))
                textPaint.color = Color.WHITE.withAlpha(0.5f)
                textPaint.strokeWidth = dpToPx(2f)
                textPaint.style = Paint.Style.STROKE
                canvas.drawCircle(rect.cx, rect.cy, dpToPx(23f), textPaint)
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                canvas.drawArc(rect, -90f, storagePercent * 360f / 100f, false, textPaint)
                // Both labels fall inside the ring box (242–287 dp), so they are drawn inside the
                // circle rather than below it as in type 6.
                MediaUtils.drawTextAligned(canvas, "$storagePercent%", rect.cx, dpToPx(251f), textPaint, spToPx(12f), Paint.Align.CENTER, color = textColor)
                MediaUtils.drawTextAligned(canvas, "存储", rect.cx, dpToPx(267f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)

                // battery
                rect.set(dpToPx(216.5f), dpToPx(244f), dpToPx(216.5f) + dpToPx(44f), dpToPx(244f) + dpToPx(16f))
                // Back to FILL after the storage ring. No separate battery tile is drawn here,
                // because the second tile was already painted after the advance above.
                textPaint.style = Paint.Style.FILL
                canvas.drawBitmap(batteryBmp, null, rect, bitmapPaint)
                rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
                // The label is centred on the shrunk inner rect at 277 dp, below the 16 dp outline
                // that starts at 244 dp.
                MediaUtils.drawTextAligned(canvas, "电量: $batteryPercent%", rect.cx, dpToPx(277f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                rect.right = batteryPercent / 100f * rect.width() + rect.left
                canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), textPaint)
            }
            // Type 8 ignores the icons decoded above and draws image-backed tiles instead; those
            // icons are still recycled below.
            8 -> {
                drawColorfulPanel(context, widget)
            }
        }

        // Released after the when block, whichever branch ran, including a type that matched none;
        // helpers only borrow these bitmaps.
        recycle(wifiBmp)
        recycle(bluetoothBmp)
        recycle(batteryBmp)
        recycle(brightnessBmp)
    }

    // Draws the image-backed variant. Each tile's background is read from a path in
    // widget.devicePanelImage, rounded with a 12 dp radius against the tile rect, drawn and
    // recycled at once, so only one background bitmap is held at a time. widget.size 1 selects the
    // large layout and 0 the middle one; other values draw nothing. Paths must be file URIs,
    // because Uri.toFile throws IllegalArgumentException for other schemes, and that exception,
    // like a null images object, ends the render through renderBitmap's runCatching.
    fun drawColorfulPanel(context: Context, widget: AppWidgetDevicePanel) {
        val cornerRadius = dpToPx(12f)
        val images = widget.devicePanelImage
            ?: throw NullPointerException("images are null when colorful device panel")
        // Read once and shared by the battery label and the level bar in both layouts.
        val batteryLevel = WidgetEventData.refreshBatteryLevel()

        when (widget.size) {
            // large
            1 -> {
                // date
                rect.set(dpToPx(9f), dpToPx(9f), dpToPx(9f) + dpToPx(164f), dpToPx(9f) + dpToPx(61.5f))
                // decodeFile2 is given the tile width in px and roundCorners the same rect, so the
                // background is produced close to the size it is drawn at.
                val dateBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.dateBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(dateBackBmp, null, rect, null)
                recycle(dateBackBmp)
                // Only the right edge is moved, 97.5 dp inward, leaving the left 66.5 dp of the
                // 164 dp tile as the column in which the weekday and day are centred.
                rect.adjustEdges(right = -dpToPx(97.5f))
                MediaUtils.drawTextAligned(canvas, CalendarUtils.getEnglishWeekday(), rect.centerX(), dpToPx(12f), textPaint, spToPx(8f), Paint.Align.CENTER, color = widget.textColor)
                MediaUtils.drawTextAligned(canvas, CalendarUtils.formatDate("dd"), rect.centerX(), dpToPx(22f), textPaint, spToPx(38f), Paint.Align.CENTER, color = widget.textColor)

                // weather
                rect.set(dpToPx(179f), dpToPx(9f), dpToPx(179f) + dpToPx(63f), dpToPx(9f) + dpToPx(61.5f))
                val weatherBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.weatherBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(weatherBackBmp, null, rect, null)
                recycle(weatherBackBmp)
                // fetchWeather supplies the icon code and temperature; codes 1–7 map to drawables
                // and any other code throws, which fails the whole render.
                val weather = WidgetEventData.fetchWeather(context)
                rect.set(dpToPx(184.5f), dpToPx(13f), dpToPx(184.5f) + dpToPx(35f), dpToPx(13f) + dpToPx(35f))
                val weatherBmp = BitmapDecoder.decodeResource(context.resources, when (weather.icon) {
                    1 -> R.drawable.ic_weather1
                    2 -> R.drawable.ic_weather2
                    3 -> R.drawable.ic_weather3
                    4 -> R.drawable.ic_weather4
                    5 -> R.drawable.ic_weather5
                    6 -> R.drawable.ic_weather6
                    7 -> R.drawable.ic_weather7
                    else -> throw IllegalArgumentException("weather code(${weather.icon}) is unknown")
                }, rect.width().toInt())!!
                // Drawn at its decoded size from the rect's top-left corner, not scaled into rect
                // as in the middle layout.
                canvas.drawBitmap(weatherBmp, rect.left, rect.top, null)
                recycle(weatherBmp)
                // The temperature is right-aligned at 240.5 dp, just inside the weather tile's 242
                // dp right edge.
                MediaUtils.drawTextAligned(canvas, "${weather.temp}°", dpToPx(240.5f), dpToPx(47.5f), textPaint, spToPx(18f), Paint.Align.RIGHT, color = widget.textColor)

                // battery
                rect.set(dpToPx(248f), dpToPx(9f), dpToPx(248f) + dpToPx(63f), dpToPx(9f) + dpToPx(61.5f))
                val batteryBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.batteryBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(batteryBackBmp, null, rect, null)
                recycle(batteryBackBmp)
                MediaUtils.drawTextAligned(canvas, "电量: $batteryLevel%", rect.centerX(), dpToPx(43f), textPaint, spToPx(8f), Paint.Align.CENTER, color = widget.textColor)
                // The insets place the outline icon in the upper part of the tile, whose bottom
                // ends at 36 dp, above the label drawn at 43 dp.
                rect.adjustEdges(dpToPx(9.5f), dpToPx(11f), -dpToPx(9.5f), -dpToPx(34.5f))
                val batteryIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getBatteryIconRes())!!
                canvas.drawBitmap(batteryIconBmp, null, rect, null)
                recycle(batteryIconBmp)
                // The second inset moves from the outline to its inner area; the bar then takes
                // batteryLevel percent of that width in md_blue_500.
                rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
                rect.right = rect.left + rect.width() * batteryLevel / 100f
                textPaint.color = context.getColorCompat(R.color.md_blue_500)
                canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), textPaint)

                // info
                rect.set(dpToPx(9f), dpToPx(76.5f), dpToPx(9f) + dpToPx(82f), dpToPx(76.5f) + dpToPx(61.5f))
                val infoBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.deviceInfoBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(infoBackBmp, null, rect, null)
                recycle(infoBackBmp)
                val deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)
                MediaUtils.drawTextAligned(canvas, deviceInfo.brandName, rect.centerX(), dpToPx(87f), textPaint, spToPx(12f), Paint.Align.CENTER, color = widget.textColor)
                MediaUtils.drawTextAligned(canvas, deviceInfo.deviceName, rect.centerX(), dpToPx(105.5f), textPaint, spToPx(7f), Paint.Align.CENTER, color = widget.textColor)
                // withAlpha needs a concrete color, so a null text color falls back to dark gray
                // for this dimmed platform line.
                MediaUtils.drawTextAligned(canvas, "${deviceInfo.platformName} ${deviceInfo.platformVersion}", rect.centerX(), dpToPx(117.5f), textPaint, spToPx(7f), Paint.Align.CENTER, color = (widget.textColor ?: Color.DKGRAY).withAlpha(0.6f))

                // network
                rect.set(dpToPx(97f), dpToPx(76.5f), dpToPx(97f) + dpToPx(38f), dpToPx(76.5f) + dpToPx(61.5f))
                // Five 38 dp tiles step by 44 dp (38 + 6) from 97 dp, landing at 97, 141, 185, 229
                // and 273 dp. The last ends at 311 dp, the battery tile's right edge.
                val wifiBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.wifiBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(wifiBackBmp, null, rect, null)
                recycle(wifiBackBmp)
                rect.advance(dpToPx(44f))
                val bluetoothBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.bluetoothBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(bluetoothBackBmp, null, rect, null)
                recycle(bluetoothBackBmp)
                rect.advance(dpToPx(44f))
                val wifiApBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.wifiApBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(wifiApBackBmp, null, rect, null)
                recycle(wifiApBackBmp)
                rect.advance(dpToPx(44f))
                val qrcodeBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.qrcodeBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(qrcodeBackBmp, null, rect, null)
                recycle(qrcodeBackBmp)
                rect.advance(dpToPx(44f))
                val flowerBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.flowerBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(flowerBackBmp, null, rect, null)
                recycle(flowerBackBmp)
                // The 20 dp icons start at 106 dp, 9 dp inside the first 38 dp tile ((38 − 20) /
                // 2), and take the same 44 dp step, so each stays centred in its tile.
                rect.set(dpToPx(106f), dpToPx(97f), dpToPx(106f) + dpToPx(20f), dpToPx(97f) + dpToPx(20f))
                val wifiIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getWifiIconRes())!!
                canvas.drawBitmap(wifiIconBmp, null, rect, null)
                recycle(wifiIconBmp)
                rect.advance(dpToPx(44f))
                val bluetoothIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getBluetoothIconRes())!!
                canvas.drawBitmap(bluetoothIconBmp, null, rect, null)
                recycle(bluetoothIconBmp)
                rect.advance(dpToPx(44f))
                val wifiApIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getWifiApRes())!!
                canvas.drawBitmap(wifiApIconBmp, null, rect, null)
                recycle(wifiApIconBmp)
                rect.advance(dpToPx(44f))
                val qrcodeIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getQrcodeRes())!!
                canvas.drawBitmap(qrcodeIconBmp, null, rect, null)
                recycle(qrcodeIconBmp)
                rect.advance(dpToPx(44f))
                val flowerIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getFlowerRes())!!
                canvas.drawBitmap(flowerIconBmp, null, rect, null)
                recycle(flowerIconBmp)
            }

            // middle
            0 -> {
                // date
                rect.set(dpToPx(9f), dpToPx(9f), dpToPx(9f) + dpToPx(63f), dpToPx(9f) + dpToPx(64f))
                // Middle layout: 63 dp date and weather tiles in the top row, a 134 dp battery bar
                // below them, and four 27.5 dp tiles that leave out the qrcode tile.
                val dateBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.dateBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(dateBackBmp, null, rect, null)
                recycle(dateBackBmp)
                MediaUtils.drawTextAligned(canvas, CalendarUtils.getEnglishWeekday(), rect.centerX(), dpToPx(12f), textPaint, spToPx(8f), Paint.Align.CENTER, color = widget.textColor)
                // Fake bold is used only for the big day number and is reset right after, so the
                // rest of the widget is not drawn bold.
                textPaint.isFakeBoldText = true
                MediaUtils.drawTextAligned(canvas, CalendarUtils.formatDate("dd"), rect.centerX(), dpToPx(23f), textPaint, spToPx(38f), Paint.Align.CENTER, color = widget.textColor)
                textPaint.isFakeBoldText = false

                // weather
                rect.advance(dpToPx(71f))
                // The weather tile reuses the date rect after it was moved by 71 dp, which is the
                // 63 dp width plus an 8 dp gap.
                val weatherBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.weatherBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(weatherBackBmp, null, rect, null)
                recycle(weatherBackBmp)
                val weather = WidgetEventData.fetchWeather(context)
                // The weather icon box is 43 × 35 dp; the icon is decoded at the rect width and
                // scaled into rect by the draw call.
                rect.set(dpToPx(85f), dpToPx(12f), dpToPx(85f) + dpToPx(43f), dpToPx(12f) + dpToPx(35f))
                val weatherBmp = BitmapDecoder.decodeResource(context.resources, when (weather.icon) {
                    1 -> R.drawable.ic_weather1
                    2 -> R.drawable.ic_weather2
                    3 -> R.drawable.ic_weather3
                    4 -> R.drawable.ic_weather4
                    5 -> R.drawable.ic_weather5
                    6 -> R.drawable.ic_weather6
                    7 -> R.drawable.ic_weather7
                    else -> throw IllegalArgumentException("weather code(${weather.icon}) is unknown")
                }, rect.width().toInt()) ?: throw NullPointerException("weather icon bmp is null")
                canvas.drawBitmap(weatherBmp, null, rect, null)
                recycle(weatherBmp)
                // The right edge at 141.5 dp keeps the temperature inside the weather tile.
                MediaUtils.drawTextAligned(canvas, "${weather.temp}°", dpToPx(141.5f), dpToPx(47.5f), textPaint, spToPx(18f), Paint.Align.RIGHT, color = widget.textColor)

                // battery
                rect.set(dpToPx(9f), dpToPx(79.5f), dpToPx(9f) + dpToPx(134f), dpToPx(79.5f) + dpToPx(28f))
                val batteryBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.batteryBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(batteryBackBmp, null, rect, null)
                recycle(batteryBackBmp)
                // Uses the plain battery drawable rather than the widget's icon choice, because it
                // is masked to the level bar below.
                val batteryBmp = BitmapDecoder.decodeResource(context.resources, R.drawable.ic_battery)!!
                rect.adjustEdges(dpToPx(5f), dpToPx(4f), -dpToPx(5f), -dpToPx(4f))
                // matrix is the level bar: the left part of the inset rect, batteryLevel percent
                // wide; e.g. a 124 dp inner width at 40% gives a 49.6 dp bar.
                val matrix = RectF(rect.left, rect.top, rect.width() * batteryLevel / 100f + rect.left, rect.bottom)
                // the battery image is only painted where the level bar was drawn
                val layId = canvas.saveLayer(rect, textPaint)
                canvas.drawRoundRect(matrix, dpToPx(7f), dpToPx(7f), textPaint)
                // SRC_IN keeps the image only where the layer already has alpha, so only the bar's
                // coverage matters, not textPaint's current color.
                textPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(batteryBmp, null, rect, textPaint)
                recycle(batteryBmp)
                // The xfermode and shader are cleared so that later text and bars drawn with
                // textPaint composite normally.
                textPaint.xfermode = null
                textPaint.shader = null
                canvas.restoreToCount(layId)
                // The label at 21.5 dp sits over the left end of the bar, vertically centred on
                // the inset rect.
                MediaUtils.drawTextLine(canvas, "电量: $batteryLevel%", dpToPx(21.5f), rect.centerY(), textPaint, spToPx(8f), color = widget.textColor)

                // network
                rect.set(dpToPx(9f), dpToPx(114.5f), dpToPx(9f) + dpToPx(27.5f), dpToPx(114.5f) + dpToPx(28.5f))
                // Four 27.5 dp tiles step by 35.5 dp (27.5 + 8) from 9 dp, landing at 9, 44.5, 80
                // and 115.5 dp. The last ends at 143 dp, like the battery bar above.
                val wifiBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.wifiBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(wifiBackBmp, null, rect, null)
                recycle(wifiBackBmp)
                rect.advance(dpToPx(35.5f))
                val bluetoothBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.bluetoothBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(bluetoothBackBmp, null, rect, null)
                recycle(bluetoothBackBmp)
                rect.advance(dpToPx(35.5f))
                val wifiApBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.wifiApBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(wifiApBackBmp, null, rect, null)
                recycle(wifiApBackBmp)
                rect.advance(dpToPx(35.5f))
                val flowerBackBmp = MediaUtils.roundCorners(BitmapDecoder.decodeFile2(Uri.parse(images.flowerBackImgPath).toFile(), rect.width().toInt()), cornerRadius, rect)
                canvas.drawBitmap(flowerBackBmp, null, rect, null)
                recycle(flowerBackBmp)
                // The 20 dp icons start 4 dp inside each tile (13 − 9 across, 118.5 − 114.5 down)
                // and take the same 35.5 dp step.
                rect.set(dpToPx(13f), dpToPx(118.5f), dpToPx(13f) + dpToPx(20f), dpToPx(118.5f) + dpToPx(20f))
                val wifiIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getWifiIconRes())!!
                canvas.drawBitmap(wifiIconBmp, null, rect, null)
                recycle(wifiIconBmp)
                rect.advance(dpToPx(35.5f))
                val bluetoothIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getBluetoothIconRes())!!
                canvas.drawBitmap(bluetoothIconBmp, null, rect, null)
                recycle(bluetoothIconBmp)
                rect.advance(dpToPx(35.5f))
                val wifiApIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getWifiApRes())!!
                canvas.drawBitmap(wifiApIconBmp, null, rect, null)
                recycle(wifiApIconBmp)
                rect.advance(dpToPx(35.5f))
                val flowerIconBmp = BitmapDecoder.decodeResource(context.resources, widget.getFlowerRes())!!
                canvas.drawBitmap(flowerIconBmp, null, rect, null)
                recycle(flowerIconBmp)
            }
        }
    }

    // Top row of the large layouts (types 6 and 7): a 204 dp wide date tile and a square
    // device-info tile side by side, both 98.5 dp tall. Text color comes from the widget, with
    // dark gray as the default.
    fun drawDatePanel(context: Context, widget: AppWidgetDevicePanel) {
        rect.set(
            dpToPx(6f),
            dpToPx(6f),
            dpToPx(6f) + dpToPx(204f),
            dpToPx(6f) + dpToPx(98.5f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        val textColor = widget.textColor ?: Color.DKGRAY

        // date
        rect.set(
            dpToPx(6f),
            dpToPx(6f),
            dpToPx(6f) + dpToPx(89.5f),
            dpToPx(6f) + dpToPx(98.5f)
        )
        // Date text is centred in the left 89.5 dp of the tile; the background above was already
        // drawn at the full 204 dp width.
        MediaUtils.drawTextAligned(
            canvas,
            CalendarUtils.formatDate("yyyy年MM月"),
            rect.cx,
            dpToPx(23f),
            textPaint,
            spToPx(9f),
            Paint.Align.CENTER,
            color = textColor
        )
        textPaint.isFakeBoldText = true
        // The day number is placed at the column centre rather than at a fixed y, so it stays in
        // the middle of the 98.5 dp tall tile.
        MediaUtils.drawTextLine(
            canvas,
            CalendarUtils.formatDate("dd"),
            rect.cx,
            rect.cy,
            textPaint,
            spToPx(21f),
            Paint.Align.CENTER,
            color = textColor
        )
        textPaint.isFakeBoldText = false
        MediaUtils.drawTextAligned(canvas, CalendarUtils.getWeekdayChineseFull(), rect.cx, dpToPx(75f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)

        // device info
        val deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)
        // The device-info tile starts at 215.5 dp (6 + 204 + 5.5) and ends at 314 dp.
        rect.set(
            dpToPx(215.5f),
            dpToPx(6f),
            dpToPx(215.5f) + dpToPx(98.5f),
            dpToPx(6f) + dpToPx(98.5f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        MediaUtils.drawTextAligned(canvas, deviceInfo.brandName, rect.cx, dpToPx(32.5f), textPaint, spToPx(14f), Paint.Align.CENTER, color = textColor)
        MediaUtils.drawTextAligned(canvas, deviceInfo.deviceName, rect.cx, dpToPx(52.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor)
        MediaUtils.drawTextAligned(canvas, "${deviceInfo.platformName} ${deviceInfo.platformVersion}", rect.cx, dpToPx(65.5f), textPaint, spToPx(9f), Paint.Align.CENTER, color = textColor.withAlpha(0.6f))
    }

    // Top row for types 4 and 5: a date tile, a storage tile with a ring and a battery tile, all
    // 64.5 dp tall. batteryBmp belongs to drawDevicePanel and is not recycled here. Battery and
    // storage levels are read here, and the method ends with textPaint in FILL style and the blue
    // bar color.
    fun drawInfoPanel(context: Context, widget: AppWidgetDevicePanel, batteryBmp: Bitmap) {
        // date
        rect.set(
            dpToPx(6f),
            dpToPx(6f),
            dpToPx(6f) + dpToPx(162f),
            dpToPx(6f) + dpToPx(64.5f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        // widget.textColor is passed through without a default, unlike in drawDevicePanel and
        // drawDatePanel.
        val textColor = widget.textColor
        val batteryPercent = WidgetEventData.refreshBatteryLevel()
        // The date text column is the left 75 dp of the 162 dp tile.
        rect.set(
            dpToPx(6f),
            dpToPx(6f),
            dpToPx(6f) + dpToPx(75f),
            dpToPx(6f) + dpToPx(64.5f)
        )
        MediaUtils.drawTextAligned(
            canvas,
            CalendarUtils.formatDate("yyyy年MM月"),
            rect.cx,
            dpToPx(13f),
            textPaint,
            spToPx(7f),
            Paint.Align.CENTER,
            color = textColor
        )
        textPaint.isFakeBoldText = true
        MediaUtils.drawTextLine(
            canvas,
            CalendarUtils.formatDate("dd"),
            rect.cx,
            rect.cy,
            textPaint,
            spToPx(19f),
            Paint.Align.CENTER,
            color = textColor
        )
        textPaint.isFakeBoldText = false
        MediaUtils.drawTextAligned(canvas, CalendarUtils.getWeekdayChineseFull(), rect.cx, dpToPx(53.5f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)

        // storage
        rect.set(
            dpToPx(174f),
            dpToPx(6f),
            dpToPx(174f) + dpToPx(67f),
            dpToPx(6f) + dpToPx(64.5f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        val storagePercent = WidgetEventData.refreshAvailableStoragePercent()
        // The percent at 30 dp and the caption at 44 dp fall inside the ring box (17–62 dp), so
        // the text sits inside the circle.
        MediaUtils.drawTextAligned(canvas, "$storagePercent%", rect.cx, dpToPx(30f), textPaint, spToPx(11f), Paint.Align.CENTER, color = textColor)
        MediaUtils.drawTextAligned(canvas, "存储", rect.cx, dpToPx(44f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
        // The 45 dp box at 185 dp is centred in the 67 dp tile (174 + 11), and drawCircle uses a
        // 23 dp radius around that same centre.
        rect.set(
            dpToPx(185f),
            dpToPx(17f),
            dpToPx(185f) + dpToPx(45f),
            dpToPx(17f) + dpToPx(45f)
        )
        textPaint.color = Color.WHITE.withAlpha(0.5f)
        textPaint.strokeWidth = dpToPx(2f)
        textPaint.style = Paint.Style.STROKE
        canvas.drawCircle(rect.cx, rect.cy, dpToPx(23f), textPaint)
        textPaint.color = context.getColorCompat(R.color.md_blue_500)
        // The arc runs clockwise from the top; e.g. 60% sweeps 216°.
        canvas.drawArc(rect, -90f, storagePercent * 360f / 100f, false, textPaint)

        // battery
        rect.set(
            dpToPx(247f),
            dpToPx(6f),
            dpToPx(247f) + dpToPx(67f),
            dpToPx(6f) + dpToPx(64.5f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        // Switches back to FILL after the ring before drawing the label and the bar.
        textPaint.style = Paint.Style.FILL
        MediaUtils.drawTextAligned(canvas, "电量: $batteryPercent%", rect.cx, dpToPx(46.5f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
        rect.set(
            dpToPx(258.5f),
            dpToPx(20f),
            dpToPx(258.5f) + dpToPx(40f),
            dpToPx(20f) + dpToPx(16f)
        )
        // The outline sits above the label at 46.5 dp and is drawn at half alpha, with the solid
        // bar painted over its inner area.
        canvas.drawBitmap(batteryBmp, null, rect, bitmapPaint)
        rect.adjustEdges(dpToPx(2f), dpToPx(2f), -dpToPx(5f), -dpToPx(2f))
        rect.right = rect.left + rect.width() * batteryPercent / 100f
        textPaint.color = context.getColorCompat(R.color.md_blue_500)
        canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), textPaint)
    }

    // Header for types 1–3: two 67 dp squares for the date and the storage ring, at 6 and 79 dp.
    // It takes only a possibly null text color and reads storage itself. It ends with textPaint in
    // STROKE style and blue, which callers set back before drawing filled shapes.
    fun drawDateStoragePanel(context: Context, @ColorInt textColor: Int?) {
        // date
        rect.set(
            dpToPx(6f),
            dpToPx(6f),
            dpToPx(6f) + dpToPx(67f),
            dpToPx(6f) + dpToPx(67f)
        )
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        MediaUtils.drawTextAligned(canvas, CalendarUtils.formatDate("yyyy年MM月"), rect.cx, dpToPx(13f), textPaint, spToPx(7f), Paint.Align.CENTER, color = textColor)
        textPaint.isFakeBoldText = true
        MediaUtils.drawTextAligned(canvas, CalendarUtils.formatDate("dd"), rect.cx, dpToPx(26.5f), textPaint, spToPx(19f), Paint.Align.CENTER, color = textColor)
        textPaint.isFakeBoldText = false
        MediaUtils.drawTextAligned(canvas, CalendarUtils.getWeekdayChineseFull(), rect.cx, dpToPx(56f), textPaint, spToPx(8f), Paint.Align.CENTER, color = textColor)

        // storage
        rect.set(
            dpToPx(79f),
            dpToPx(6f),
            dpToPxInt(79) + dpToPx(67f),
            dpToPx(6f) + dpToPx(67f)
        )
        // The storage square starts at 79 dp (6 + 67 + 6).
        canvas.drawRoundRect(rect, dpToPx(10f), dpToPx(10f), backgroundPaint)
        val storagePercent = WidgetEventData.refreshAvailableStoragePercent()
        MediaUtils.drawTextAligned(canvas, "$storagePercent%", rect.cx, dpToPx(30f), textPaint, spToPx(11f), Paint.Align.CENTER, color = textColor)
        MediaUtils.drawTextAligned(canvas, "存储", rect.cx, dpToPx(44f), textPaint, spToPx(8f), Paint.Align.CENTER, color = textColor)
        // Taking 11 dp from each side of the 67 dp square leaves a 45 dp ring box, close to the 23
        // dp radius circle drawn next.
        rect.adjustEdges(dpToPx(11f), dpToPx(11f), -dpToPx(11f), -dpToPx(11f))
        textPaint.color = Color.WHITE.withAlpha(0.5f)
        textPaint.strokeWidth = dpToPx(2f)
        textPaint.style = Paint.Style.STROKE
        canvas.drawCircle(rect.cx, rect.cy, dpToPx(23f), textPaint)
        textPaint.color = context.getColorCompat(R.color.md_blue_500)
        canvas.drawArc(rect, -90f, storagePercent * 360f / 100f, false, textPaint)
    }

    // Synchronized on DevicePanelPainter, so two renderWidget calls cannot interleave on the
    // shared canvas, rect and paints. The design size is rounded to whole pixels before rendering,
    // and a null render result is replaced by the default background at that size. createdBmp is
    // recycled once roundCorners has produced newBmp, so roundCorners has to return a different
    // bitmap.
    @Synchronized
    fun renderWidget(context: Context, style: AppWidgetDevicePanel, widgetSize: AppWidget.Size): Bitmap {
        val (width, height) = AppWidgetSizes.getDesignSize(widgetSize)
        val padding = Dimens.PADDING_LARGE
        var createdBmp: Bitmap? =
                renderBitmap(context, style, DensityUtils.round(width), DensityUtils.round(height))
        if (createdBmp == null) {
            createdBmp = AppWidgetHelper.createDefaultBackgroundBitmap(context, DensityUtils.round(width), DensityUtils.round(height))
        }
        val newBmp: Bitmap = MediaUtils.roundCorners(createdBmp, padding)
        recycle(createdBmp)
        return newBmp
    }

    // Any exception inside runCatching, such as the NullPointerException for a missing icon, an
    // unknown weather code or a non-file image URI, yields null instead of propagating to the
    // caller.
    fun renderBitmap(context: Context, style: AppWidgetDevicePanel, width: Int, height: Int): Bitmap? {
        return runCatching {
            // A style that gives no background bitmap falls back to the default background at the
            // same size.
            val backgroundBitmap = AppWidgetHelper.createBackgroundBitmap(style, width, height) ?: AppWidgetHelper.createDefaultBackgroundBitmap(
                context,
                width,
                height
            )
            // Canvas.setBitmap needs a mutable bitmap, hence the mutable ARGB_8888 copy. The
            // original is kept as the blur source and for sizing the effect, and it is recycled
            // afterwards.
            val resBmp = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true)
            canvas.setBitmap(resBmp)
            // draw image effect
            if (style.effectImg != null) {
                // draw blurred background image
                if (!style.backgroundImg.isNullOrBlank()) {
                    // The blur reads from the original, and the copy is cleared first so that
                    // transparent parts of the blurred image do not show the sharp background
                    // through.
                    val blurBitmap = MediaUtils.fastBlur(backgroundBitmap, 5, 4f)
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    // clipBounds is the whole bound bitmap here, so the blurred image is stretched
                    // to full size.
                    canvas.drawBitmap(blurBitmap, null, canvas.clipBounds, null)
                    recycle(blurBitmap)
                }
                // A blank bitmap of the background's size is the base onto which
                // overlayBitmapsFully lays the effect image.
                val effectBitmap = Bitmap.createBitmap(
                    backgroundBitmap.width,
                    backgroundBitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val b = MediaUtils.overlayBitmapsFully(
                    effectBitmap,
                    BitmapDecoder.decodeFile2(Uri.parse(style.effectImg!!).toFile()))
                // A null overlay result simply skips drawing the effect.
                if (b != null) {
                    canvas.drawBitmap(b, null, canvas.clipBounds, null)
                    recycle(b)
                }
                recycle(effectBitmap)
            }

            recycle(backgroundBitmap)
            // Called last, so that tiles, icons and text sit on top of the blur and the effect.
            drawDevicePanel(context, style)
            resBmp
        }.getOrNull()
    }
}
