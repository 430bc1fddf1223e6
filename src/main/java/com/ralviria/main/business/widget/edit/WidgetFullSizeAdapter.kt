/*
 * Drives a horizontally paged RecyclerView of widget preview cards, one item type per widget size,
 * with every card sized from the screen width on a 375-unit design grid. Binding a card launches a
 * coroutine on the lifecycle scope. That coroutine lays out the editor's current style in the card
 * and inflates a device-panel view when the style is a device panel. Then, depending on the
 * editor's template or widget state, it caches the slot images on the IO dispatcher, writes their
 * URIs into the style in place and renders a preview bitmap. For a chronometer editor, attaching
 * to the RecyclerView starts a main-looper loop that rebinds every card each minute until release
 * is called.
 */
package com.ralviria.main.business.widget.edit

import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.DevicePanelImage
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.ext.layoutId
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.hide
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.resetView
import com.ralviria.main.view.appwidget.editor.BaseWidgetEditor
import com.ralviria.main.view.appwidget.editor.ChronometerEditor
import com.ralviria.main.view.appwidget.editor.ImageManager
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.binding.ViewBindUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Item types are AppWidget.Size ordinals registered in init, and both convert and the item
 * decoration rely on that mapping. The adapter holds the editor for its whole life and reads the
 * editor's currentStyle afresh on every bind.
 */
class WidgetFullSizeAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val widgetEditor: BaseWidgetEditor
) :
    BaseMultiItemQuickAdapter<CardEntity, BaseViewHolder>(null) {
    // 创建一个新的 Handler
    private var handler = Handler(Looper.getMainLooper())

    // 自定义的 Runnable 用于刷新
    private var refreshRunnable = object : Runnable {
        // Runs on the main looper and re-posts itself, so once started it repeats every 60 seconds
        // until release removes it; only the chronometer path in onAttachedToRecyclerView starts
        // it.
        override fun run() {
            // Rebinding every item makes convert launch a new preview coroutine per visible card.
            notifyDataSetChanged()

            // 设置下一次刷新
            handler.postDelayed(this, 60 * 1000L) // 每60秒刷新一次
        }
    }


    /**
     * Call when the screen holding this adapter goes away. Without it the chronometer refresh
     * keeps re-posting itself and keeps a reference to this adapter.
     */
    fun release() {
        // The loop is only ever started for a ChronometerEditor, so only that case needs removing.
        if (widgetEditor is ChronometerEditor) {
            // 停止定时刷新
            handler.removeCallbacks(refreshRunnable)
        }
        // Runs for every editor type, not only chronometers.
        widgetEditor.clearPendingMessages()
    }

    // 同步执行，不能有协程操作
    private fun applyImagesToStyle(style: AppWidgetStyle, images: MutableList<ImageItem>) {
        // Called on the main thread after prepareImage has returned. Each branch copies image URIs
        // into fields of the given style by slot type. In most branches a slot whose uri is null
        // writes null, clearing the field; the album background slot is the exception. Styles not
        // listed are left untouched.
        when (style) {
            is AppWidgetAlbum -> {
                // Unlike the other branches, a null background uri leaves borderPath as it was.
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            image.uri?.apply {
                                style.borderPath = this.toString()
                            }
                        }

                        // Each non-null content image replaces the whole list with a single entry,
                        // so only the last content image survives. createTime comes from
                        // currentTimeMillis, which is wall-clock time.
                        ImageType.Content -> {
                            image.uri?.let { uri ->
                                style.images = ArrayList<AlbumAppWidgetImage>().apply {
                                    add(
                                        AlbumAppWidgetImage().apply {
                                            albumWidgetId = style.id
                                            imagePath = uri.toString()
                                            createTime = System.currentTimeMillis()
                                        }
                                    )
                                }
                            }

                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetChronometer -> {
                // Chronometer and note styles only take background and effect slots; content
                // images are ignored here.
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = image.uri?.toString()
                        }

                        ImageType.Effect -> {
                            style.effectImg = image.uri?.toString()

                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetNote -> {
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = image.uri?.toString()
                        }

                        ImageType.Effect -> {
                            style.effectImg = image.uri?.toString()

                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetCalendar -> {
                // Calendar, island and to-do-list styles also take a content image path.
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = image.uri?.toString()
                        }

                        ImageType.Effect -> {
                            style.effectImg = image.uri?.toString()

                        }

                        ImageType.Content -> {
                            style.contentImgPath = image.uri?.toString()
                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetIsland -> {
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = image.uri?.toString()
                        }

                        ImageType.Effect -> {
                            style.effectImg = image.uri?.toString()

                        }

                        ImageType.Content -> {
                            style.contentImgPath = image.uri?.toString()
                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetDevicePanel -> {
                // Device panels have per-section background slots handled separately.
                applyDevicePanelImages(images, style)
            }

            is AppWidgetTodoList -> {
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = image.uri?.toString()
                        }

                        ImageType.Effect -> {
                            style.effectImg = image.uri?.toString()

                        }

                        ImageType.Content -> {
                            style.contentImgPath = image.uri?.toString()
                        }

                        else -> {}
                    }
                }
            }

            is AppWidgetPaster -> {
                // Pasters only use the background slot and write it to backgroundImgPath, not
                // backgroundImg.
                for (image in images) {
                    when (image.imgType) {
                        ImageType.Background -> {
                            style.backgroundImgPath = image.uri?.toString()
                        }

                        else -> {}
                    }
                }
            }

            is SuperWidgetRabbit -> {
                // Every call builds a fresh SuperWidgetImage stamped with the current wall-clock
                // time and replaces the one on the style, so fields not filled by
                // applySuperWidgetImages fall back to whatever a new instance holds. The same
                // holds for each super-widget branch below.
                val superWidgetImage =
                    SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = superWidgetImage
                applySuperWidgetImages(images, superWidgetImage)
            }

            is SuperWidgetGirl -> {
                val superWidgetImage =
                    SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = superWidgetImage
                applySuperWidgetImages(images, superWidgetImage)
            }

            is SuperWidgetPenguin -> {
                val superWidgetImage =
                    SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = superWidgetImage
                applySuperWidgetImages(images, superWidgetImage)
            }

            is SuperWidgetUniverse -> {
                val superWidgetImage =
                    SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = superWidgetImage
                applySuperWidgetImages(images, superWidgetImage)
            }
            else -> {}
        }
    }

    /**
     * Background and effect go straight onto the style; every other panel slot goes onto a new
     * DevicePanelImage. When several images share a slot type, the last one in the list wins.
     */
    private fun applyDevicePanelImages(images: MutableList<ImageItem>, style: AppWidgetDevicePanel) {
        val devicePanelImage = DevicePanelImage(
            devicePanelId = style.id,
            createTime = System.currentTimeMillis()
        )
        for (image in images) {
            val imagePath = image.uri?.toString()
            when (image.imgType) {
                ImageType.Background -> {
                    style.backgroundImg = imagePath
                }

                ImageType.Effect -> {
                    style.effectImg = imagePath
                }

                ImageType.DateBg -> {
                    devicePanelImage.dateBackImgPath = imagePath
                }

                ImageType.WeatherBg -> {
                    devicePanelImage.weatherBackImgPath = imagePath
                }

                ImageType.BatteryBg -> {
                    devicePanelImage.batteryBackImgPath = imagePath
                }

                ImageType.DeviceInfoBg -> {
                    devicePanelImage.deviceInfoBackImgPath = imagePath
                }

                ImageType.WifiBg -> {
                    devicePanelImage.wifiBackImgPath = imagePath
                }

                ImageType.BluetoothBg -> {
                    devicePanelImage.bluetoothBackImgPath = imagePath
                }

                ImageType.WifiApBg -> {
                    devicePanelImage.wifiApBackImgPath = imagePath
                }

                ImageType.QRCodeBg -> {
                    devicePanelImage.qrcodeBackImgPath = imagePath
                }

                ImageType.FlowerBg -> {
                    devicePanelImage.flowerBackImgPath = imagePath
                }

                else -> {}
            }
        }
        // The new DevicePanelImage is attached only when the style has none. If one already
        // exists, the section paths gathered above are dropped, while backgroundImg and effectImg
        // were still overwritten.
        if (style.devicePanelImage == null) {
            style.devicePanelImage = devicePanelImage
        }
    }

    /**
     * Groups the icon images by type in list order, then assigns each group only when it has the
     * exact count expected. A group with any other count, including zero, leaves those fields
     * untouched.
     */
    private fun applySuperWidgetImages(images: List<ImageItem>, superWidgetImage: SuperWidgetImage) {
        val wifis: MutableList<ImageItem> = ArrayList()
        val bluetooth: MutableList<ImageItem> = ArrayList()
        val ap: MutableList<ImageItem> = ArrayList()
        val cell: MutableList<ImageItem> = ArrayList()
        val storage: MutableList<ImageItem> = ArrayList()
        val battery: MutableList<ImageItem> = ArrayList()
        // Wallpaper and background are single slots, so a later image of the same type overwrites
        // an earlier one.
        for (image in images) {
            when (image.imgType) {
                ImageType.Wallpaper -> {
                    superWidgetImage.wallpaperImg = image.uri?.toString()
                }

                ImageType.Wifi -> {
                    wifis.add(image)
                }

                ImageType.Bluetooth -> {
                    bluetooth.add(image)
                }

                ImageType.Ap -> {
                    ap.add(image)
                }

                ImageType.Cell -> {
                    cell.add(image)
                }

                ImageType.Battery -> {
                    battery.add(image)
                }

                ImageType.Storage -> {
                    storage.add(image)
                }

                ImageType.Background -> {
                    superWidgetImage.backgroundImg = image.uri?.toString()
                }

                else -> {}
            }
        }
        // Two-state icons: the first image of a pair is the closed state and the second the open
        // state. One or three wifi images set neither field.
        if (wifis.size == 2) {
            superWidgetImage.wifiCloseImg = wifis[0].uri?.toString()
            superWidgetImage.wifiOpenImg = wifis[1].uri?.toString()
        }
        if (bluetooth.size == 2) {
            superWidgetImage.bluetoothCloseImg = bluetooth[0].uri?.toString()
            superWidgetImage.bluetoothOpenImg = bluetooth[1].uri?.toString()
        }
        if (ap.size == 2) {
            superWidgetImage.apCloseImg = ap[0].uri?.toString()
            superWidgetImage.apOpenImg = ap[1].uri?.toString()
        }
        if (cell.size == 2) {
            superWidgetImage.signalCloseImg = cell[0].uri?.toString()
            superWidgetImage.signalOpenImg = cell[1].uri?.toString()
        }
        // Six images map in order to levels zero to five. For example, five storage images leave
        // every storage level unset.
        if (storage.size == 6) {
            superWidgetImage.storageLevelZero = storage[0].uri?.toString()
            superWidgetImage.storageLevelOne = storage[1].uri?.toString()
            superWidgetImage.storageLevelTwo = storage[2].uri?.toString()
            superWidgetImage.storageLevelThree = storage[3].uri?.toString()
            superWidgetImage.storageLevelFour = storage[4].uri?.toString()
            superWidgetImage.storageLevelFive = storage[5].uri?.toString()
        }
        if (battery.size == 6) {
            superWidgetImage.batteryLevelZero = battery[0].uri?.toString()
            superWidgetImage.batteryLevelOne = battery[1].uri?.toString()
            superWidgetImage.batteryLevelTwo = battery[2].uri?.toString()
            superWidgetImage.batteryLevelThree = battery[3].uri?.toString()
            superWidgetImage.batteryLevelFour = battery[4].uri?.toString()
            superWidgetImage.batteryLevelFive = battery[5].uri?.toString()
        }
    }

    /**
     * Builds the device-panel overlay inside frame for device-panel styles and hides the frame for
     * every other style. A null frame does nothing.
     */
    private fun inflateDevicePanel(frame: FrameLayout?, style: AppWidgetStyle?) {
        if (frame == null) return
        if (style !is AppWidgetDevicePanel) {
            hide(frame)
            return
        }

        // Removing old children first keeps repeated binds of a recycled card from stacking
        // several inflated panels.
        resetView(frame)
        frame.removeAllViews()

        val inflater = LayoutInflater.from(frame.context)
        val layout = style.layoutId
        // With a root given, inflate attaches the layout to frame and returns frame itself, so the
        // lookups below search the frame's whole subtree.
        val inflatedView = inflater.inflate(layout, frame)
        val containerView = inflatedView.findViewById<View>(R.id.styleView)
        containerView?.let {
            // Stretches styleView to fill the frame on each axis independently. Example: a 432x200
            // view in an 864x397 frame gets scaleX 2.0 and scaleY about 1.985.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                // View已经布局完成，并且没有请求重新布局
                it.scaleX = frame.width * 1.0f / it.width
                it.scaleY = frame.height * 1.0f / it.height
            } else {
                // Before layout both views may still report zero size, so the scale is computed
                // after the next layout pass.
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the listener fires only once; later layout changes do
                        // not rescale the view again.
                        v.removeOnLayoutChangeListener(this)
                        v.scaleX = frame.width * 1.0f / v.width
                        v.scaleY = frame.height * 1.0f / v.height
                    }
                })
            }
        }

        // The clock uses the style's text colour, falling back to dark gray when none is set, and
        // the style's font resolved from assets.
        val dateTime = inflatedView.findViewById<TextClock>(R.id.deviceDateTime)
        dateTime?.apply {
            setTextColor(style.textColor ?: Color.DKGRAY)
            typeface = TypefaceUtils.resolveTypeface(context.assets, style.fontName)
            resetView(this)
        }
    }

    // region binding
    private var isFirstBind = true

    /**
     * Sets up the clock and animation views of a super-widget card. Only the clock matching the
     * style is reset; the others are left as they are. Styles outside the four super widgets
     * return before any animation is bound.
     */
    private fun setupSuperWidgetCard(imageView: MaterialCardView, style: AppWidgetStyle) {
        val animeView: ImageView = imageView.findViewById(R.id.superWidgetAnime)

        val girlClock = imageView.findViewById<LinearLayout>(R.id.girlClock)
        val rabbitClock = imageView.findViewById<LinearLayout>(R.id.rabbitClock)
        val penguinClock = imageView.findViewById<LinearLayout>(R.id.penguinClock)
        val universeClock = imageView.findViewById<LinearLayout>(R.id.universeClock)
        var animeType: AnimeType? = null
        when (style) {
            is SuperWidgetGirl -> {
                val girlDateTime: TextClock = imageView.findViewById(R.id.girlDateTime)
                val clockTextSize = style.clockTextSize ?: 0
                // Scales clockTextSize by dpToPxInt(240) over 375f.dpToPx(). When both conversions
                // use the same density the ratio is 240/375 = 0.64, so a size of 30 becomes 19.2.
                // A missing size gives 0.
                girlDateTime.textSize = clockTextSize / 375f.dpToPx() * dpToPxInt(240)
                style.clockTextColor?.apply {
                    girlDateTime.setTextColor(this.toInt())
                }
                resetView(girlClock)
                animeType = AnimeType.Girl
            }

            is SuperWidgetRabbit -> {
                val rabbitDateTime: TextClock = imageView.findViewById(R.id.rabbitDateTime)
                val clockTextSize = style.clockTextSize ?: 0
                rabbitDateTime.textSize = clockTextSize / 375f.dpToPx() * dpToPxInt(240)
                style.clockTextColor?.apply {
                    rabbitDateTime.setTextColor(this.toInt())
                }
                resetView(rabbitClock)
                animeType = AnimeType.Fan
            }

            is SuperWidgetPenguin -> {
                val penguinDateTime: TextClock = imageView.findViewById(R.id.penguinDateTime)
                val clockTextSize = style.clockTextSize ?: 0
                penguinDateTime.textSize = clockTextSize / 375f.dpToPx() * dpToPxInt(240)
                style.clockTextColor?.apply {
                    penguinDateTime.setTextColor(this.toInt())
                }
                // The penguin branch sets no anime type, so bindAnime receives null for it.
                resetView(penguinClock)
            }

            is SuperWidgetUniverse -> {
                val universeDateTime: TextClock = imageView.findViewById(R.id.universeDateTime)
                val clockTextSize = style.clockTextSize ?: 0
                universeDateTime.textSize = clockTextSize / 375f.dpToPx() * dpToPxInt(240)
                style.clockTextColor?.apply {
                    universeDateTime.setTextColor(this.toInt())
                }
                resetView(universeClock)
                animeType = AnimeType.Meteor
            }

            else -> return
        }

        // The anime type chosen above and a size of 250 dp in pixels go to the shared binding
        // helper.
        ViewBindUtils.bindAnime(animeView, animeType, dpToPxInt(250), 33)
    }

    /**
     * Sizes the card from the style's layout description and places that layout in frameLayout.
     * When bindLayout returns null the frame is hidden, so convertAllCard keeps showing the bitmap
     * preview.
     */
    private fun bindWidgetLayout(imageView: MaterialCardView, frameLayout: FrameLayout?, style: AppWidgetStyle) {
        frameLayout ?: return

        val dpStyle = style.bindLayout(context)
        if (dpStyle != null) {
            val imgParams = imageView.layoutParams
            // Keeps the layout's aspect ratio at the card's width. Example: a default of 338x158
            // on an 864-px-wide card gives a height of 403. convert sets that width in pixels
            // before this runs.
            imgParams.height = ((dpStyle.defHeight * 1.0f / dpStyle.defWidth) * (imgParams.width)).toInt()

            dpStyle.setViewParent(frameLayout)
            dpStyle.scaleToView(frameLayout, 0f)
            frameLayout.isVisible = true
        } else {
            frameLayout.isVisible = false
        }
    }

    /**
     * Runs on the lifecycle scope, so it is cancelled with the lifecycle. Each bind launches its
     * own coroutine; suspension points only wrap the IO work, and all view changes happen back on
     * the main dispatcher.
     */
    private fun convertAllCard(widgetEditor: BaseWidgetEditor, size: AppWidget.Size, imageView: MaterialCardView) =
        lifecycleScope.launch {
            val widgetStyle = widgetEditor.currentStyle
            val defaultText = imageView.findViewById<ImageView>(R.id.defaultText)
            val devicePanel = imageView.findViewById<FrameLayout>(R.id.devicePanel)
            val styleView = imageView.findViewById<FrameLayout>(R.id.viewStubWidget)

            // Runs before the state checks so the styled layout shows even when image preparation
            // later fails.
            bindWidgetLayout(imageView, styleView, widgetStyle)
            // When the laid-out style is shown, the bitmap view stays hidden even though it is
            // still updated below.
            if (styleView.isVisible) {
                defaultText.isVisible = false
            }

            inflateDevicePanel(devicePanel, widgetStyle)

            when {
                // In template state every style takes the image path: collect slot images, copy
                // them into the style, then render. A null from prepareImage ends the coroutine
                // and leaves the previous preview in place.
                widgetEditor.isTemplateState() -> {
                    val styleImageList = prepareImage(size.ordinal, widgetEditor.getBinding()) ?: return@launch
                    applyImagesToStyle(widgetStyle, styleImageList)

                    // Rendering runs on the IO dispatcher. A null bitmap falls back to the static
                    // preview resource.
                    val renderBitmap = withContext(Dispatchers.IO) {
                        WidgetImageRenderer.renderBitmap(context, widgetStyle, size)
                    }
                    if (renderBitmap != null) {
                        defaultText.setImageBitmap(renderBitmap)
                    } else {
                        defaultText.setImageResource(R.mipmap.preview)
                    }
                }

                widgetEditor.isWidgetState() -> {
                    // Super widgets in widget state are rendered from their stored images without
                    // re-collecting slots, and then get their clock and animation set up.
                    if (widgetStyle is SuperWidgetStyle) {
                        val renderBitmap = withContext(Dispatchers.IO) {
                            WidgetImageRenderer.renderBitmap(context, widgetStyle, size)
                        }
                        if (renderBitmap != null) {
                            defaultText.setImageBitmap(renderBitmap)
                        } else {
                            defaultText.setImageResource(R.mipmap.preview)
                        }

                        setupSuperWidgetCard(imageView, widgetStyle)
                    } else {
                        // Other styles in widget state go through the same prepare, apply and
                        // render steps as template state.
                        val styleImageList = prepareImage(size.ordinal, widgetEditor.getBinding()) ?: return@launch
                        applyImagesToStyle(widgetStyle, styleImageList)
                        val renderBitmap = withContext(Dispatchers.IO) {
                            WidgetImageRenderer.renderBitmap(context, widgetStyle, size)
                        }
                        if (renderBitmap != null) {
                            defaultText.setImageBitmap(renderBitmap)
                        } else {
                            defaultText.setImageResource(R.mipmap.preview)
                        }
                    }
                }

                else -> {
                    // Neither state applies, so the card keeps only the layout and the device
                    // panel bound above.
                    logInfo("Ambiguous Operation Mode")
                }
            }
        }

    /**
     * The four bind helpers differ only in the size passed on; it picks the image size limit and
     * the render size.
     */
    private fun bindLargeCard(imageView: MaterialCardView) {
        convertAllCard(widgetEditor, AppWidget.Size.Large, imageView)
    }

    private fun bindMiddleCard(imageView: MaterialCardView) {
        convertAllCard(widgetEditor, AppWidget.Size.Middle, imageView)
    }

    private fun bindSmallCard(imageView: MaterialCardView) {
        convertAllCard(widgetEditor, AppWidget.Size.Small, imageView)
    }

    private fun bindSuperLargeCard(imageView: MaterialCardView) {
        convertAllCard(widgetEditor, AppWidget.Size.SuperLarge, imageView)
    }
    // endregion

    // region prepare image
    private suspend fun prepareImage(
        sizeEnum: Int,
        widgetImageWrapper: ImageManager
    ): MutableList<ImageItem>? {
        // Collection and caching run on the IO dispatcher. The size lookup sits outside the try,
        // so a failure there propagates instead of becoming null.
        return withContext(Dispatchers.IO) {
            val images = widgetImageWrapper.collectSlotImages(sizeEnum)
            val sizeCode = sizeEnum.let { AppWidget.Size.getSizeEnumOrThrow(it) }.let {
                AppWidgetSizes.getSizeLimit(it)
            }

            // Any throwable while caching turns into a logged null, and the caller then skips
            // applying and rendering.
            try {
                for (image in images) {
                    ImageUtil.cacheItemImage(image, sizeCode)
                }

                images
            } catch (tr: Throwable) {
                logInfo("Fail to prepare images: $tr", WidgetFullSizeAdapter::class.simpleName)
                null
            }
        }
    }
    // endregion

    override fun convert(holder: BaseViewHolder, item: CardEntity) {
        // itemType is a Size ordinal because init registered the layouts that way. Every dimension
        // below is widthPixels times a design value over 375, truncated by integer division.
        val size = AppWidget.Size.values()[item.itemType]
        when (size) {
            AppWidget.Size.Large -> {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    // Large is square. On a 1080-px-wide screen both sides are 1080*300/375 = 864.
                    width = holder.itemView.resources.displayMetrics.widthPixels * 300 / 375
                    height = holder.itemView.resources.displayMetrics.widthPixels * 300 / 375
                }
                bindLargeCard(holder.itemView as MaterialCardView)
            }

            AppWidget.Size.Middle -> {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    width = holder.itemView.resources.displayMetrics.widthPixels * 300 / 375
                    // Middle on 1080 px: width 864, height 1080*138/375 = 397.
                    height = holder.itemView.resources.displayMetrics.widthPixels * 138 / 375
                }
                bindMiddleCard(holder.itemView as MaterialCardView)
            }

            AppWidget.Size.Small -> {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    // For Small, the item view is a wider row of 630x397 on 1080 px, and the card
                    // inside it is a 397x397 square.
                    width = holder.itemView.resources.displayMetrics.widthPixels * 219 / 375
                    height = holder.itemView.resources.displayMetrics.widthPixels * 138 / 375
                }
                // Only the Small layout nests the card as a container view; the other sizes bind
                // the item view itself as the card.
                val card: MaterialCardView = holder.getView(R.id.container)
                (card.layoutParams as FrameLayout.LayoutParams).apply {
                    width = holder.itemView.resources.displayMetrics.widthPixels * 138 / 375
                    height = holder.itemView.resources.displayMetrics.widthPixels * 138 / 375
                    // The right margin is set on the first Small bind only. After that, the scroll
                    // listener owns the margin and later binds keep whatever value it left.
                    if (isFirstBind) {
                        // On 1080 px this is 1080*81/375 = 233, the starting margin that the
                        // scroll listener shrinks.
                        rightMargin = holder.itemView.resources.displayMetrics.widthPixels * 81 / 375
                        isFirstBind = false
                    }
                }
                bindSmallCard(card)
            }

            AppWidget.Size.SuperLarge -> {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    width = holder.itemView.resources.displayMetrics.widthPixels * 240 / 375
                    height = holder.itemView.resources.displayMetrics.widthPixels * 360 / 375
                }
                bindSuperLargeCard(holder.itemView as MaterialCardView)
            }

            else -> {}
        }

    }

    // region recycle view

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Each attach adds its own decoration, snap helper and scroll listener.
        super.onAttachedToRecyclerView(recyclerView)
        // 给RecyclerView添加ItemDecoration
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The screen width is read once when the decoration is created; later changes to it
            // are not picked up here.
            val screenWidth = context.resources.displayMetrics.widthPixels
            val scaleFactor = 375 // 设计稿的宽度
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // The adapter position indexes data directly, so the decoration depends on the
                // bound list matching data.
                val position = parent.getChildAdapterPosition(view)
                val itemType = data[position].itemType

                if (itemType == AppWidget.Size.Small.ordinal) {
                    // On 1080 px the Small item gets 341 px on the left and 28 px on the right.
                    outRect.left = (screenWidth * 118.5 / scaleFactor).toInt()
                    outRect.right = (screenWidth * 10 / scaleFactor)
                } else if (itemType == AppWidget.Size.Middle.ordinal) {
                    // On 1080 px, Middle and Large get 108 px on each side, which centres an
                    // 864-px card: 108+864+108 = 1080.
                    outRect.left = (screenWidth * 37.5 / scaleFactor).toInt()
                    outRect.right = (screenWidth * 37.5 / scaleFactor).toInt()
                } else if (itemType == AppWidget.Size.Large.ordinal) {
                    outRect.left = (screenWidth * 37.5 / scaleFactor).toInt()
                    outRect.right = (screenWidth * 37.5 / scaleFactor).toInt()
                } else if (itemType == AppWidget.Size.SuperLarge.ordinal) {
                    // On 1080 px, SuperLarge gets 194 px per side around its 691-px-wide card.
                    outRect.left = (screenWidth * 67.5 / scaleFactor).toInt()
                    outRect.right = (screenWidth * 67.5 / scaleFactor).toInt()
                }
            }
        })

        // 给RecyclerView添加一个PagerSnapHelper，用于实现滑动时自动对齐
        val pagerSnapHelper = PagerSnapHelper()
        // The snap helper settles scrolling on one card at a time.
        pagerSnapHelper.attachToRecyclerView(recyclerView)

        // Shrinks the Small card's right margin in step with the horizontal scroll. The state is a
        // running total of dx kept in the listener.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 声明一个变量记录用户滑动了多少距离
            private var totalDx = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx is negative when scrolling back, so the total falls and the margin grows
                // again.
                totalDx += dx
                // Only the first attached child is examined; when it is not a FrameLayout holding
                // a container card, nothing changes.
                val viewHolder = recyclerView.getChildAt(0) as? FrameLayout ?: return
                // 滑动时按累计距离缩小小尺寸卡片的右边距
                val screenWidth = context.resources.displayMetrics.widthPixels
                // On 1080 px, maxOffset is 921 and the starting margin is 233.
                val maxOffset = screenWidth * 320 / 375

                val oringMargin = screenWidth * 81 / 375

                // 当累计滑动距离不超过最大距离时
                if (totalDx <= maxOffset) {
                    val card: MaterialCardView = viewHolder.findViewById(R.id.container) ?: return
                    // Linear from the full margin at 0 to 0 at maxOffset. Example: after 460 px,
                    // 233*461/921 = 116. Past maxOffset no update is made, so the margin keeps its
                    // last value.
                    val newMargin = oringMargin * (maxOffset - totalDx) / maxOffset
                    card.updateLayoutParams<FrameLayout.LayoutParams> {
                        rightMargin = newMargin
                    }
                }
            }
        })

        // The first refresh comes after one second, and the runnable then repeats every 60 seconds
        // until release.
        if (widgetEditor is ChronometerEditor) {
            // 开始第一次刷新
            handler.postDelayed(refreshRunnable, 1000L) // 1秒后开始
        }
    }
    // endregion

    fun refreshCards() {
        // 调用notifyDataSetChanged刷新
        notifyDataSetChanged()
    }

    /**
     * Registers one layout per size under that size's ordinal, which is what convert and the
     * decoration compare against.
     */
    init {
        // 将各尺寸添加为item类型
        addItemType(AppWidget.Size.Small.ordinal, R.layout.widget_full_size_item_small)
        addItemType(AppWidget.Size.Middle.ordinal, R.layout.widget_full_size_item_middle)
        addItemType(AppWidget.Size.Large.ordinal, R.layout.widget_full_size_item_large)
        addItemType(AppWidget.Size.SuperLarge.ordinal, R.layout.widget_full_size_item_super_large)
    }
}
