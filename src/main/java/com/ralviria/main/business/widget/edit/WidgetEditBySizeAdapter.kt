/*
 * Renders one preview per template style model at a single widget size, inside a RecyclerView.
 * Each bind cancels the previous render coroutine for that holder and starts a new one. The new
 * coroutine fetches or creates an editor, cached in editorMap by adapter position, and then takes
 * one of two paths. If the style supplies a layout binding, it shows that live layout; otherwise
 * it caches the slot images off the main thread, writes their URIs into the editor's style,
 * renders a bitmap and binds the device-panel and clock overlays. Other screens can read the same
 * cached editors through getOrMapEditor and findEditor.
 */
package com.ralviria.main.business.widget.edit

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.util.forEach
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.DevicePanelImage
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.ext.layoutId
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getElementAt
import com.ralviria.main.util.hide
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.util.show
import com.ralviria.main.view.appwidget.editor.BaseWidgetEditor
import com.ralviria.main.view.appwidget.editor.EditorFactory
import com.ralviria.main.view.appwidget.editor.ImageManager
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.appwidget.util.disableItemAnimations
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Every item is rendered at the one size given here, and size.ordinal doubles as the layout id
 * used to collect and cache slot images.
 */
class WidgetEditBySizeAdapter(
    @LayoutRes layoutResId: Int,
    private val size: AppWidget.Size,
    private val activity: WidgetEditActivity,
    private val viewModel: WidgetEditFullSizeViewModel,
) : BaseQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>(layoutResId) {
    /**
     * Render jobs are launched in the activity's lifecycle scope, so they are cancelled when the
     * activity is destroyed.
     */
    private val lifecycleScope: LifecycleCoroutineScope = activity.lifecycleScope

    /**
     * A one-shot listener that scales an inflated widget root to fill its FrameLayout once the
     * root has been measured; it holds the adapter only for logging.
     */
    private class LayoutChangeListener(
        private val layout: FrameLayout,
        private val adapter: WidgetEditBySizeAdapter,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener removes itself first, so only the first layout pass after inflation
            // sets the scale.
            v.removeOnLayoutChangeListener(this)
            // The scale is the frame size over the view's own size, e.g. a 300x150 frame over a
            // 600x300 root gives scaleX 0.5 and scaleY 0.5.
            v.scaleX = (layout.width * 1.0f / v.width)
            v.scaleY = (layout.height * 1.0f / v.height)
            adapter.logInfo("${layout.width} * ${layout.height}")
        }
    }


    /**
     * Maps an adapter position to its editor. mapWidgetEditor adds entries and no method here
     * removes them; clearAllEditors only clears their pending messages.
     */
    private val editorMap = SparseArray<BaseWidgetEditor>()

    /**
     * Maps a holder to its latest render job so a recycled holder's older job can be cancelled.
     * Finished jobs stay in the map until that holder is bound again.
     */
    private val renderJobs = HashMap<BaseViewHolder, Job>()

    /**
     * Copies image URIs into the style's fields by imgType, using a separate branch for each style
     * class. A later item of the same type overwrites an earlier one, and an item with a null uri
     * sets the field to null. Style classes with no branch are left unchanged.
     */
    private fun applyImagesToStyle(style: AppWidgetStyle, list: List<ImageItem>) {
        when (style) {
            is AppWidgetNote -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = it.uri?.toString()
                        }
                        ImageType.Effect -> style.effectImg = it.uri?.toString()
                        else -> {}
                    }
                    // This check is separate from imgType, so a Default-tagged Effect or
                    // Background item also becomes defaultBackgroundImg.
                    if (it.imgTag == ImageTag.Default) {
                        style.defaultBackgroundImg = it.uri?.toString()

                    }
                }
            }
            is AppWidgetPaster -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> {
                            // For a paster, only Background items are applied; Effect, Content and
                            // Default tags are ignored.
                            style.backgroundImgPath = it.uri?.toString()
                        }
                        else -> {}
                    }
                }
            }
            is AppWidgetTodoList -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> {
                            style.backgroundImg = it.uri?.toString()
                        }
                        ImageType.Content -> style.contentImgPath = it.uri?.toString()
                        ImageType.Effect -> style.effectImg = it.uri?.toString()
                        else -> {}
                    }
                    if (it.imgTag == ImageTag.Default) {
                        style.defaultBackgroundImg = it.uri?.toString()
                    }
                }
            }
            is AppWidgetAlbum -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> {
                            // For an album, the Background slot fills borderPath rather than a
                            // background field.
                            style.borderPath = it.uri?.toString()
                        }
                        ImageType.Content -> {
                            // A Content item with a uri replaces the whole images list with one
                            // new entry tied to this album's id, so if several are given the last
                            // one wins. A null uri leaves the existing list untouched.
                            if (it.uri != null) {
                                val mutableListOf = mutableListOf<AlbumAppWidgetImage>()
                                val newItem = AlbumAppWidgetImage()
                                newItem.albumWidgetId = style.id
                                newItem.imagePath = it.uri.toString()
                                newItem.createTime = System.currentTimeMillis()
                                mutableListOf.add(newItem)
                                style.images = mutableListOf
                            }
                        }
                        else -> {}
                    }
                }
            }
            is AppWidgetChronometer -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> style.backgroundImg = it.uri?.toString()
                        ImageType.Effect -> style.effectImg = it.uri?.toString()
                        else -> {}
                    }
                    if (it.imgTag == ImageTag.Default) {
                        style.defaultBackgroundImg = it.uri?.toString()
                    }
                }
            }
            is AppWidgetIsland -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> style.backgroundImg = it.uri?.toString()
                        ImageType.Content -> style.contentImgPath = it.uri?.toString()
                        ImageType.Effect -> style.effectImg = it.uri?.toString()
                        else -> {}
                    }
                    if (it.imgTag == ImageTag.Default) {
                        style.defaultBackgroundImg = it.uri?.toString()
                    }
                }
            }
            is AppWidgetCalendar -> {
                list.forEach {
                    when (it.imgType) {
                        ImageType.Background -> style.backgroundImg = it.uri?.toString()
                        ImageType.Content -> style.contentImgPath = it.uri?.toString()
                        ImageType.Effect -> style.effectImg = it.uri?.toString()
                        else -> {}
                    }
                    if (it.imgTag == ImageTag.Default) {
                        style.defaultBackgroundImg = it.uri?.toString()
                    }
                }
            }
            is AppWidgetDevicePanel -> {
                applyDevicePanelImages(list, style)
            }
            is SuperWidgetRabbit -> {
                // Each super widget gets a fresh SuperWidgetImage, replacing any earlier one, even
                // when the list holds no matching items.
                val appWidgetImage = SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = appWidgetImage
                applySuperWidgetImages(list, appWidgetImage)
            }
            is SuperWidgetGirl -> {
                val appWidgetImage = SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = appWidgetImage
                applySuperWidgetImages(list, appWidgetImage)
            }
            is SuperWidgetPenguin -> {
                val appWidgetImage = SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = appWidgetImage
                applySuperWidgetImages(list, appWidgetImage)
            }
            is SuperWidgetUniverse -> {
                val appWidgetImage = SuperWidgetImage(superWidgetId = style.id, createTime = System.currentTimeMillis())
                style.superWidgetImage = appWidgetImage
                applySuperWidgetImages(list, appWidgetImage)
            }
            else -> {}
        }

    }

    /**
     * Builds a new DevicePanelImage on every call and assigns it at the end. Slots missing from
     * the list therefore keep the new object's defaults instead of the panel's previous paths. Tag
     * and type are checked in two separate whens, so one Default-tagged item can set both
     * defaultBackgroundImg and a typed slot.
     */
    private fun applyDevicePanelImages(list: List<ImageItem>, panel: AppWidgetDevicePanel) {
        val deviceImage = DevicePanelImage(devicePanelId = panel.id, createTime = System.currentTimeMillis())

        list.forEach {
            val uri = it.uri?.toString()
            when (it.imgTag) {
                ImageTag.Default -> panel.defaultBackgroundImg = uri
                else -> {}
            }
            when (it.imgType) {
                ImageType.Background -> panel.backgroundImg = uri
                ImageType.Effect -> panel.effectImg = uri
                ImageType.QRCodeBg -> deviceImage.qrcodeBackImgPath = uri
                ImageType.FlowerBg -> deviceImage.flowerBackImgPath = uri
                ImageType.DeviceInfoBg -> deviceImage.deviceInfoBackImgPath = uri
                ImageType.BatteryBg -> deviceImage.batteryBackImgPath = uri
                ImageType.DateBg -> deviceImage.dateBackImgPath = uri
                ImageType.WeatherBg -> deviceImage.weatherBackImgPath = uri
                ImageType.WifiBg -> deviceImage.wifiBackImgPath = uri
                ImageType.BluetoothBg -> deviceImage.bluetoothBackImgPath = uri
                ImageType.WifiApBg -> deviceImage.wifiApBackImgPath = uri
                else -> {}
            }
        }
        panel.devicePanelImage = deviceImage
    }

    /**
     * Sorts status-icon items into lists by type, keeping the input order. A state pair is applied
     * only when exactly two items of that type exist, and a level set only when exactly six exist.
     * Any other count leaves those fields unset on the fresh image.
     */
    private fun applySuperWidgetImages(list: List<ImageItem>, image: SuperWidgetImage) {
        val wifiImages = ArrayList<ImageItem>()
        val bluetoothImages = ArrayList<ImageItem>()
        val apImages = ArrayList<ImageItem>()
        val signalImages = ArrayList<ImageItem>()
        val storageImages = ArrayList<ImageItem>()
        val batteryImages = ArrayList<ImageItem>()
        list.forEach { item ->
            when (item.imgType) {
                ImageType.Background -> {
                    image.backgroundImg = item.uri?.toString()
                }
                ImageType.Wallpaper -> {
                    image.wallpaperImg = item.uri?.toString()
                }
                ImageType.Wifi -> {
                    wifiImages.add(item)
                }
                ImageType.Bluetooth -> {
                    bluetoothImages.add(item)
                }
                ImageType.Ap -> {
                    apImages.add(item)
                }
                ImageType.Cell -> {
                    signalImages.add(item)
                }
                ImageType.Storage -> {
                    storageImages.add(item)
                }
                ImageType.Battery -> {
                    batteryImages.add(item)
                }
                else -> {}
            }
        }

        // Index 0 is the closed icon and index 1 the open one. With three Wifi items, for example,
        // neither wifi field is set.
        if (wifiImages.size == 2) {
            image.wifiCloseImg = wifiImages[0].uri?.toString()
            image.wifiOpenImg = wifiImages[1].uri?.toString()
        }

        if (bluetoothImages.size == 2) {
            image.bluetoothCloseImg = bluetoothImages[0].uri?.toString()
            image.bluetoothOpenImg = bluetoothImages[1].uri?.toString()
        }

        if (apImages.size == 2) {
            image.apCloseImg = apImages[0].uri?.toString()
            image.apOpenImg = apImages[1].uri?.toString()
        }

        if (signalImages.size == 2) {
            image.signalCloseImg = signalImages[0].uri?.toString()
            image.signalOpenImg = signalImages[1].uri?.toString()
        }

        // Items 0 to 5 map in order to storage levels zero through five.
        if (storageImages.size == 6) {
            image.storageLevelZero = storageImages[0].uri?.toString()
            image.storageLevelOne = storageImages[1].uri?.toString()
            image.storageLevelTwo = storageImages[2].uri?.toString()
            image.storageLevelThree = storageImages[3].uri?.toString()
            image.storageLevelFour = storageImages[4].uri?.toString()
            image.storageLevelFive = storageImages[5].uri?.toString()
        }

        if (batteryImages.size == 6) {
            image.batteryLevelZero = batteryImages[0].uri?.toString()
            image.batteryLevelOne = batteryImages[1].uri?.toString()
            image.batteryLevelTwo = batteryImages[2].uri?.toString()
            image.batteryLevelThree = batteryImages[3].uri?.toString()
            image.batteryLevelFour = batteryImages[4].uri?.toString()
            image.batteryLevelFive = batteryImages[5].uri?.toString()
        }
    }

    /**
     * A null frame is ignored, and a non-panel style hides the frame. A panel style gets its
     * layout inflated into the frame and scaled to fit, and its clock is styled.
     */
    private fun bindDevicePanelLayout(
        frameLayout: FrameLayout?,
        widget: AppWidgetStyle,
    ) {
        frameLayout ?: return
        if (widget !is AppWidgetDevicePanel) {
            frameLayout.hide()
            return
        }

        frameLayout.show()

        // Holders are recycled and inflate with a root appends to it, so old children are cleared
        // first.
        frameLayout.removeAllViews()
        val inflater = LayoutInflater.from(frameLayout.context)
        // With a non-null root, inflate attaches the new views and returns the root itself, so
        // view is the frame and the lookups below search the inflated tree.
        val view = inflater.inflate(widget.layoutId, frameLayout)
        view.findViewById<View>(R.id.widget_root_view)?.also { crView ->
            if (!ViewCompat.isLaidOut(crView) || crView.isLayoutRequested) {
                crView.addOnLayoutChangeListener(LayoutChangeListener(frameLayout, this))
            } else {
                crView.scaleX = (frameLayout.width * 1.0f / crView.width)
                crView.scaleY = (frameLayout.height * 1.0f / crView.height)
                logInfo("${frameLayout.width} * ${frameLayout.height}")
            }
        }

        view.findViewById<TextClock>(R.id.textClock)?.also {
            // A null textColor falls back to dark grey, and the font is looked up by name in the
            // app's assets.
            it.setTextColor(widget.textColor ?: Color.DKGRAY)
            val resolveTypeface = TypefaceUtils.resolveTypeface(
                it.context.assets, widget.fontName
            )
            it.typeface = resolveTypeface
            it.show()
        }
    }

    /**
     * Shows clock_container only for SuperWidgetStyle items. For these it shows the one clock
     * container that matches the subclass and hides the other three. It then binds the animation
     * view with the chosen anime type.
     */
    private fun bindSuperWidgetClock(
        baseViewHolder: BaseViewHolder,
        it: AppWidgetStyle
    ) {
        val isShowClock = it is SuperWidgetStyle
        baseViewHolder.getViewOrNull<View>(R.id.clock_container)?.isVisible = isShowClock
        if (!isShowClock) return

        val lottieAnimationView = baseViewHolder.getView<ImageView>(R.id.rv_anim)
        val girlClockImage = baseViewHolder.getView<LinearLayout>(R.id.girl_clock_container)
        val rabbitClockImage = baseViewHolder.getView<LinearLayout>(R.id.rabbit_clock_container)
        val penguinClockImage = baseViewHolder.getView<LinearLayout>(R.id.penguin_clock_container)
        val universeClockImage = baseViewHolder.getView<LinearLayout>(R.id.universe_clock_container)

        // Stays null for a penguin or any other SuperWidgetStyle subclass matched below, and null
        // is still passed to bindAnime.
        var animeType: AnimeType? = null
        if (it is SuperWidgetGirl) {
            val clock = baseViewHolder.getView<TextClock>(R.id.girl_app_widget_clock)
            // Scales the stored size from a 375dp reference to 240dp. At density 2, a
            // clockTextSize of 60 gives 60 / 750 * 480 = 38.4, and a null size gives 0.
            clock.textSize =
                (it.clockTextSize ?: 0) / dpToPx(375f) * dpToPxInt(240)
            it.clockTextColor?.let { color ->
                clock.setTextColor(color)
            }
            girlClockImage.show()
            rabbitClockImage.hide()
            penguinClockImage.hide()
            universeClockImage.hide()
            animeType = AnimeType.Girl
        } else if (it is SuperWidgetRabbit) {
            val clock = baseViewHolder.getView<TextClock>(R.id.rabbit_app_widget_clock)
            clock.textSize =
                (it.clockTextSize ?: 0) / dpToPx(375f) * dpToPxInt(240)
            it.clockTextColor?.let { color ->
                clock.setTextColor(color)
            }
            girlClockImage.hide()
            rabbitClockImage.show()
            penguinClockImage.hide()
            universeClockImage.hide()
            animeType = AnimeType.Fan
        } else if (it is SuperWidgetPenguin) {
            val clock = baseViewHolder.getView<TextClock>(R.id.penguin_app_widget_clock)
            clock.textSize =
                (it.clockTextSize ?: 0) / dpToPx(375f) * dpToPxInt(240)
            it.clockTextColor?.let { color ->
                clock.setTextColor(color)
            }
            girlClockImage.hide()
            rabbitClockImage.hide()
            penguinClockImage.show()
            universeClockImage.hide()
        } else if (it is SuperWidgetUniverse) {
            val clock = baseViewHolder.getView<TextClock>(R.id.universe_app_widget_clock)
            clock.textSize =
                (it.clockTextSize ?: 0) / dpToPx(375f) * dpToPxInt(240)
            it.clockTextColor?.let { color ->
                clock.setTextColor(color)
            }
            girlClockImage.hide()
            rabbitClockImage.hide()
            penguinClockImage.hide()
            universeClockImage.show()
            animeType = AnimeType.Meteor
        }

        // Called for every SuperWidgetStyle item, whatever animeType was chosen above.
        ViewBindUtils.bindAnime(lottieAnimationView, animeType, dpToPxInt(250), 33)
    }

    /**
     * Cancelling first keeps an older item's job from drawing into a holder that now shows a
     * different item.
     */
    override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
        renderJobs[holder]?.cancel()
        renderJobs[holder] = renderTemplateWidgetSettingModelToContent(holder, item)
    }

    /**
     * Returns true only when the holder has a preview container and the style supplies a layout
     * binding; the caller then skips bitmap rendering. A missing container returns false and hides
     * nothing, while a null binding hides the container.
     */
    private fun bindPreviewContainer(
        baseViewHolder: BaseViewHolder,
        contentImg: ImageView,
        widgetBinding: AppWidgetLayoutContract?,
        widget: AppWidgetStyle,
    ): Boolean {
        val container = baseViewHolder.getViewOrNull<FrameLayout>(R.id.preview_layout_container)
            ?: return false
        val previewMap = baseViewHolder.getViewOrNull<ImageView>(R.id.rv_item_image_rect)
        if (widgetBinding == null) {
            container.isVisible = false
            return false
        }
        // Only these style classes get an aspect-ratio container and have the static content image
        // hidden.
        val isUseRatio = widget is SuperWidgetStyleV2 || widget is AppWidgetWordsLib
                || widget is AppWidgetMultiChronometer
                || widget is AppWidgetEntity

        // The ratio is set only if the item root is a ConstraintLayout. A default size of 4 by 2,
        // for example, gives "4:2".
        baseViewHolder.itemView.takeIf { isUseRatio }?.castOrNull<ConstraintLayout>()?.also {
            ConstraintSet().also { set ->
                set.clone(it)
                set.setDimensionRatio(
                    R.id.preview_layout_container,
                    "${widgetBinding.defWidth}:${widgetBinding.defHeight}"
                )
                set.applyTo(it)
            }
        }

        contentImg.isGone = isUseRatio
        val macOsFrameView = baseViewHolder.getViewOrNull<View>(R.id.macOsFrameView)
        // The frame view is gone exactly when the widget type is MacOs.
        macOsFrameView?.isGone = widget.type == AppWidget.Type.MacOs
        // The binding is parented to the container and scaled into it before being shown. Its
        // bitmap is also set on the rect image when that view exists.
        widgetBinding.setViewParent(container)
        widgetBinding.scaleToView(container, 0f)
        container.isVisible = true
        previewMap?.setImageBitmap(widgetBinding.viewBitmap)
        return true
    }


    /**
     * On a cache miss the unattached holder has no adapter position, so mapWidgetEditor keys the
     * new editor by data.indexOf of the item. For a duplicate item that is the first matching
     * index, which can differ from position.
     */
    suspend fun getOrMapEditor(position: Int): BaseWidgetEditor {
        // A position with no cached editor gets one created on a fresh, unattached FrameLayout
        // holder.
        return editorMap[position] ?: mapWidgetEditor(
            BaseViewHolder(FrameLayout(context)),
            data.getElementAt(position)
        )
    }

    fun findEditor(position: Int): BaseWidgetEditor? {
        // Returns null for a position with no cached editor, and never creates an editor.
        return editorMap[position]
    }


    /**
     * Resolves the cache key from the holder's adapter position, or from the item's index in data
     * when the holder has none. It returns a cached editor if present; otherwise it creates one
     * and caches it before wiring the view model, attaching and detaching the item view, and
     * applying the model.
     */
    private suspend fun mapWidgetEditor(
        viewHolder: RecyclerView.ViewHolder,
        item: TemplateWidgetStyleModel
    ): BaseWidgetEditor {
        // A bound holder at position 3 gives key 3. A detached holder whose item is not in data
        // gives -1.
        val index = viewHolder.bindingAdapterPosition
            .takeIf { it != RecyclerView.NO_POSITION } ?: data.indexOf(item)
        val widgetType = item.widgetType

        // The callback captures index and calls notifyItemChanged, which rebinds through convert
        // and restarts the render. The call is skipped while RecyclerView is computing layout,
        // because notifying then throws.
        val onContentUpdate: () -> Unit = {
            if (!recyclerView.isComputingLayout) {
                notifyItemChanged(index)
            }
        }
        editorMap[index]?.let { return it }
        val editor =
            EditorFactory.createEditor(
                widgetType,
                activity,
                lifecycleScope,
                onContentUpdate,
            )

        // The editor is cached before it is set up, so later lookups for this index return this
        // instance.
        editorMap.put(index, editor)
        editor.viewModel = viewModel
        editor.attachView(viewHolder.itemView as ViewGroup, attachToActivity = false)
        editor.detachView()
        editor.applyModel(item)
        return editor
    }

    /**
     * Only pending messages are cleared; the editors stay cached.
     */
    fun clearAllEditors() {
        editorMap.forEach { _, editor -> editor.clearPendingMessages() }
    }

    /**
     * Runs on the Default dispatcher. It collects the slot images for the layout id, caches each
     * one within that size's limit, and returns the same list.
     */
    private suspend fun preloadImage(
        layoutId: Int,
        widgetImageWrapper: ImageManager,
    ): List<ImageItem> =
        withContext(Dispatchers.Default) {
            widgetImageWrapper.collectSlotImages(layoutId).also { list ->
                val imageSize = AppWidgetSizes.getSizeLimit(AppWidget.Size.getSizeEnumOrThrow(layoutId))
                list.forEach {
                    ImageUtil.cacheItemImage(
                        it,
                        imageSize
                    )
                }
            }
        }

    /**
     * Returns the launched job so convert can store it in renderJobs. The editor is resolved
     * first. Then either the live preview is bound and the job ends, or images are cached, applied
     * to the style and rendered to a bitmap, and the overlays are bound.
     */
    private fun renderTemplateWidgetSettingModelToContent(
        baseViewHolder: BaseViewHolder,
        item: TemplateWidgetStyleModel,
    ): Job {
        return lifecycleScope.launchWhenCreated {
            // A rebind cancels this job; the editor is set up outside that cancel, so a cached
            // editor never keeps a half-applied template.
            val editor = withContext(NonCancellable) { mapWidgetEditor(baseViewHolder, item) }
            val previewImage = baseViewHolder.getView<ImageView>(R.id.preview_image)
            val rootLayout = baseViewHolder.getViewOrNull<FrameLayout>(R.id.rv_app_widget_content)
            val currentStyle = editor.currentStyle
            // bindLayout may return null, in which case bindPreviewContainer hides the container
            // and the bitmap path runs.
            val layoutContract = currentStyle.bindLayout(context)
            if (bindPreviewContainer(baseViewHolder, previewImage, layoutContract, currentStyle)) {
                return@launchWhenCreated
            }
            // The size enum's ordinal serves as the layout id for image collection and size
            // limits.
            val layoutId = size.ordinal
            val binding = editor.getBinding()
            // Preload image to cache
            val cachedImageItems = preloadImage(layoutId, binding)

            // set images for style
            applyImagesToStyle(currentStyle, cachedImageItems)

            // Rendering runs off the main thread. A null bitmap leaves whatever image the view
            // already shows.
            val bitmap = withContext(Dispatchers.Default) {
                WidgetImageRenderer.renderBitmap(
                    context,
                    currentStyle,
                    size
                )
            }

            if (bitmap != null) previewImage.setImageBitmap(bitmap)
            // Both overlay binds run on every non-preview render, so they also hide leftover panel
            // or clock views for other styles.
            bindDevicePanelLayout(rootLayout, currentStyle)
            bindSuperWidgetClock(baseViewHolder, currentStyle)
        }
    }

    /**
     * Runs on every bind and rebuilds the frame drawable each time. The stroke alpha is (0.233 *
     * 255).toInt() = 59. The preview container, when present, gets 15dp rounded corners.
     */
    private fun initItemView(holder: BaseViewHolder) {
        val itemBgView = holder.getView<View>(R.id.macOsFrameView)
        itemBgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val borderColor = getColorCompat(holder.itemView.context, R.color.gray_20)
        // A thin frame in the grey at 23% opacity with 4dp corners.
        itemBgView.background = GradientDrawable().apply {
            cornerRadius = dpToPx(4f)
            setStroke(dpToPxInt(1), ColorUtils.setAlphaComponent(borderColor, (0.233f * 255).toInt()))
        }
        holder.getViewOrNull<FrameLayout>(R.id.preview_layout_container)?.also {
            setRoundOutline(it, dpToPx(15f))
        }
    }

    /**
     * super runs first, so convert has launched the render job before the item view is styled.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        initItemView(holder)
    }

    /**
     * Disables item animations, keeps up to 30 off-screen item views cached, and declares a fixed
     * size for the list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.disableItemAnimations()
        recyclerView.setItemViewCacheSize(30)
        recyclerView.setHasFixedSize(true)
    }

    private companion object {

    }
}
