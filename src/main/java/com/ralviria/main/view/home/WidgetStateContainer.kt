/*
 * Shows a home-screen panel that switches between an empty layer, a loading layer and a horizontal
 * list of at most six widget previews, and renders each preview. Assigning `state` picks the
 * visible layer and fills the adapter. The adapter sizes each card from its widget size and layout
 * contract. It then fills the picture from a frame image, a placeholder or a bitmap generated off
 * the main thread, and adds the device panel, content layer and super-widget clock. Generated
 * bitmaps are cached on the style object, and a view tag keeps late results from landing on a
 * reused row.
 */
package com.ralviria.main.view.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.tyrande.DTracker
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.superwidget.SuperWidgetRabbitRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetPenguinRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetUniverseRenderer
import com.ralviria.main.appwidget.tools.CalendarBitmapRenderer
import com.ralviria.main.appwidget.tools.DevicePanelPainter
import com.ralviria.main.appwidget.tools.NoteWidgetRenderer
import com.ralviria.main.appwidget.tools.PasterWidgetRenderer
import com.ralviria.main.appwidget.tools.createAlbumBitmap
import com.ralviria.main.appwidget.tools.createIslandBitmap
import com.ralviria.main.appwidget.tools.drawChronometer
import com.ralviria.main.appwidget.tools.renderWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.ext.layoutId
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.WidgetEditScene
import com.ralviria.main.util.collectIn
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.hide
import com.ralviria.main.util.logUnreachable
import com.ralviria.main.util.show
import com.ralviria.main.util.trackEvent
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.appwidget.util.disableItemAnimations
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.databinding.ViewWidgetStateContainerBinding
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WidgetStateContainer @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * The initializer writes the backing field directly, so the setter does not run at
     * construction. Layer visibility comes from the inflated layout until `state` is first
     * assigned. Each later assignment runs the `when` below and shows exactly one of the first,
     * third and fourth layers.
     */
    var state: StateMarker = WidgetState.LoadingState
        set(value) {
            field = value
            binding.apply {
                when (value) {
                    is WidgetState.EmptyState -> {
                        layerFourth.hide()
                        layerThird.hide()
                        layerFirst.show()
                    }

                    is WidgetState.WidgetListState -> {
                        // Caps the list at six items. Ten widgets show the first six, and four
                        // widgets show all four.
                        if (value.widgets.size > 6) {
                            widgetAdapter.setList(
                                value.widgets.take(6).map { WidgetStyleItem(it) } as List<WidgetStyleItem>?
                            )
                        } else {
                            widgetAdapter.setList(
                                value.widgets.map { WidgetStyleItem(it) } as List<WidgetStyleItem>?
                            )
                        }
                        layerFirst.hide()
                        layerFourth.hide()
                        layerThird.show()
                    }

                    is WidgetState.LoadingState -> {
                        // Clearing the adapter keeps old previews from staying bound behind the
                        // loading layer.
                        widgetAdapter.setList(null)
                        layerFirst.hide()
                        layerThird.hide()
                        layerFourth.show()
                    }
                }
            }
        }

    /**
     * Property initializers and the `init` block run in textual order. `binding` is declared above
     * `init`, so it is ready when `applyIconDrawable` and `initViews` use it.
     */
    private val binding =
        ViewWidgetStateContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lazy, so the adapter is created on first use. This happens in `initViews` or in the `scope`
     * accessors, whichever comes first.
     */
    private val widgetAdapter by lazy { WidgetAdapter() }

    /**
     * Forwards to the adapter's scope, which `bindWidgetImage` uses to collect generated bitmaps.
     * Setting it before rows bind makes that work run in the caller's scope instead of a new one.
     */
    var scope: CoroutineScope?
        get() = widgetAdapter.scope
        set(value) {
            widgetAdapter.scope = value
        }

    init {
        applyIconDrawable()
        initViews()
    }

    /**
     * `setCompoundDrawables` draws the drawable with its existing bounds, so the bounds are set to
     * a 28dp square first. A missing drawable passes null and leaves the left slot empty.
     */
    fun applyIconDrawable() {
        val icon = context.getDrawableCompat(R.drawable.ic_add_mod)?.also {
            it.setBounds(0, 0, 28.dpToPxInt(), 28.dpToPxInt())
            it.invalidateSelf()
        }
        binding.fourthText.setCompoundDrawables(icon, null, null, null)
    }

    /**
     * Wires the list to the adapter and the spacing decoration, then attaches the click handlers
     * for list items, the second layer and its text.
     */
    fun initViews() {
        binding.apply {
            recyclerView.adapter = widgetAdapter
            recyclerView.addItemDecoration(WidgetItemDecor())
            widgetAdapter.setOnItemClickListener { adapter, view, position ->
                PageSceneTracker.setWidgetEditScene(WidgetEditScene.MY.value)
                val context = view.context
                // A safe cast, so a click on an item that is not a `WidgetStyleItem` starts
                // nothing.
                val type = (adapter.getItem(position) as? WidgetStyleItem)?.style
                type?.let { context.startActivity(AppWidgetUtils.createEditorIntent(context, it)) }
            }
            layerSecond.setOnClickListener {
                // The click is tracked before either branch runs, so every tap is counted
                // whichever screen opens.
                DTracker.trackEvent(it.context, "MY_WIDGET_CLICK") {}
                if (UserRepository.isTourist()) {
                    MyWidgetsActivity.start(context)
                } else {
                    context?.let {
                        // Passes the same entry extras as the `secondText` handler, and then
                        // records the login scene.
                        SignInActivity.start(
                            context = it,
                            bundle = bundleOf(
                                "entry_refer" to "MY_WIDGET_ENTRY",
                                "entry_refer_extra" to "MINE",
                            )
                        )
                        PageSceneTracker.setLoginScene(LoginScene.MyWidget)
                    }
                }

            }
            secondText.setOnClickListener {
                // Routes the sign-in path through the URL router with the same entry extras as the
                // second layer's sign-in branch.
                UrlRouter.routeUrl(
                    context,
                    "/sign_in/",
                    args = bundleOf(
                        "entry_refer" to "MY_WIDGET_ENTRY",
                        "entry_refer_extra" to "MINE",
                    )
                )
                PageSceneTracker.setLoginScene(LoginScene.MyWidget)
            }
        }
    }

    /**
     * Adds 8dp before the first item and after the last. A list with one item gets both sides.
     * Other items keep zero offsets, and adapters other than `WidgetAdapter` get none.
     */
    class WidgetItemDecor : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val adapter = parent.adapter
            if (adapter is WidgetAdapter) {
                // The first-item check uses the layout position. The last-item check compares the
                // adapter position with `data.size - 1`.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 8.dpToPxInt()
                }

                if (parent.getChildAdapterPosition(view) == adapter.data.size - 1) {
                    outRect.right = 8.dpToPxInt()
                }
            }
        }
    }

    /**
     * Three item types map to three row layouts: a plain style, a combined style and a super
     * widget. Each `WidgetStyleItem` picks its layout through its item type.
     */
    class WidgetAdapter(
        var scope: CoroutineScope? = null
    ) : BaseMultiItemQuickAdapter<WidgetStyleItem, BaseViewHolder>() {
        init {
            addItemType(0, R.layout.item_my_widget_style)
            addItemType(1, R.layout.item_my_widget_combined_style)
            addItemType(2, R.layout.item_my_super_widget_style)
        }

        /**
         * Binds one row in this order: card height and aspect ratio, tag, picture, device panel,
         * content layer, clock. A style whose `size` is null returns before any of this, so
         * nothing is bound for that row.
         */
        override fun convert(holder: BaseViewHolder, item: WidgetStyleItem) {
            val cardStyle = item.style
            val sizeStr = cardStyle.size ?: return
            val sizeEnum = AppWidget.Size.getSizeEnumOrThrow(sizeStr)
            val layoutContract = cardStyle.bindLayout(context)
            // The layout contract's default size wins. Without a contract, the design size for the
            // size enum is used.
            val designSize = layoutContract?.let { it.defWidth to it.defHeight }
                ?: AppWidgetHelper.getWidgetDesignSize(sizeEnum)
            holder.itemView.apply {
                if (this is ConstraintLayout) {
                    // Cloning copies the row's current constraints, so only `layer_outline`'s
                    // height and ratio change. Small and Middle share 138dp. Sizes outside the
                    // four branches keep the cloned height.
                    val constraintSet = ConstraintSet().also { set -> set.clone(this) }.apply {
                        when (sizeEnum) {
                            AppWidget.Size.Small -> {
                                constrainHeight(R.id.layer_outline, smallHeight)
                            }

                            AppWidget.Size.Middle -> {
                                constrainHeight(R.id.layer_outline, middleHeight)
                            }

                            AppWidget.Size.Large -> {
                                constrainHeight(R.id.layer_outline, largeHeight)
                            }

                            AppWidget.Size.SuperLarge -> {
                                constrainHeight(R.id.layer_outline, superLargeHeight)
                            }

                            else -> {}
                        }
                        // With the height fixed, the ratio string sets the card's proportions. A
                        // design size of (4, 2) gives "4:2", twice as wide as tall.
                        setDimensionRatio(
                            R.id.layer_outline,
                            "${designSize.first}:${designSize.second}"
                        )
                    }
                    constraintSet.applyTo(this)
                }
            }

            val ivPic = holder.getView<ImageView>(R.id.iv_pic)
            // Tags the image view with the style it now shows. `bindWidgetImage` checks this tag
            // by identity before it sets a late bitmap.
            ivPic.setTag(R.id.iv_pic, cardStyle)
            val cardOutLine = holder.getView<MaterialCardView>(R.id.layer_outline)
            val devicePanelLayer = holder.getViewOrNull<FrameLayout>(R.id.layer_device_panel)
            val contentLayer = holder.getViewOrNull<FrameLayout>(R.id.layer_content)
            val framePath = cardStyle.framePath
            // A frame image takes precedence, and no bitmap is generated or placeholder loaded
            // when one is set.
            if (framePath != null) {
                ViewBindUtils.bindImageUri(ivPic, framePath)
            } else {
                bindWidgetImage(cardOutLine, ivPic, cardStyle, sizeEnum)
            }
            bindDevicePanel(devicePanelLayer, cardStyle)
            bindWidgetContent(contentLayer, cardStyle, layoutContract)
            bindSuperWidgetClock(holder, cardStyle)
        }

        /**
         * Only super-widget styles reach the body. It shows the one clock container that matches
         * the style, hides the other three and styles that container's `TextClock`. It then starts
         * the background animation for the chosen type.
         */
        fun bindSuperWidgetClock(holder: BaseViewHolder, cardStyle: AppWidgetStyle) {
            if (cardStyle !is SuperWidgetStyle) return
            val clockBg = holder.getView<ImageView>(R.id.iv_clock_bg)
            val clockGirl = holder.getView<LinearLayout>(R.id.ll_clock_girl)
            val clockRabbit = holder.getView<LinearLayout>(R.id.ll_clock_rabbit)
            val clockDog = holder.getView<LinearLayout>(R.id.ll_clock_dog)
            val clockUniverse = holder.getView<LinearLayout>(R.id.ll_clock_universe)
            val animType = when (cardStyle) {
                is SuperWidgetGirl -> {
                    val clockGirlTV = holder.getView<TextClock>(R.id.super_girl_clock)
                    // Scales the stored size by 108dp over 375dp. If `375f.dpToPx()` gives 750 and
                    // `108.dpToPxInt()` gives 216, a size of 20 becomes 20 / 750 × 216 = 5.76. A
                    // null size gives 0.
                    clockGirlTV.textSize =
                            (cardStyle.clockTextSize ?: 0) / 375f.dpToPx() * 108.dpToPxInt()
                    cardStyle.clockTextColor?.let {
                        // The color is kept as a number that `toInt()` turns into a color int. A
                        // null color leaves the current text color.
                        clockGirlTV.setTextColor(it.toInt())
                    }
                    clockGirl.show()
                    clockRabbit.hide()
                    clockDog.hide()
                    clockUniverse.hide()
                    AnimeType.Girl
                }

                is SuperWidgetRabbit -> {
                    val clockRabbitTV = holder.getView<TextClock>(R.id.super_rabbit_clock)
                    clockRabbitTV.textSize =
                            (cardStyle.clockTextSize ?: 0) / 375f.dpToPx() * 108.dpToPxInt()
                    cardStyle.clockTextColor?.let {
                        clockRabbitTV.setTextColor(it.toInt())
                    }

                    clockGirl.hide()
                    clockRabbit.show()
                    clockDog.hide()
                    clockUniverse.hide()
                    AnimeType.Fan
                }

                is SuperWidgetPenguin -> {
                    val clockDogTV = holder.getView<TextClock>(R.id.super_dog_clock)

                    clockDogTV.textSize =
                            (cardStyle.clockTextSize ?: 0) / 375f.dpToPx() * 108.dpToPxInt()
                    cardStyle.clockTextColor?.let {
                        clockDogTV.setTextColor(it.toInt())
                    }
                    clockGirl.hide()
                    clockRabbit.hide()
                    clockDog.show()
                    clockUniverse.hide()
                    // The penguin style shows its clock but passes no animation type to
                    // `bindAnime`.
                    null
                }

                is SuperWidgetUniverse -> {
                    val clockUniverseTV = holder.getView<TextClock>(R.id.super_universe_clock)
                    clockUniverseTV.textSize =
                            (cardStyle.clockTextSize ?: 0) / 375f.dpToPx() * 108.dpToPxInt()
                    cardStyle.clockTextColor?.let {
                        clockUniverseTV.setTextColor(it.toInt())
                    }
                    clockGirl.hide()
                    clockRabbit.hide()
                    clockDog.hide()
                    clockUniverse.show()
                    AnimeType.Meteor
                }

                else -> {
                    logUnreachable("the branch can't arrive! ")
                    null
                }
            }
            ViewBindUtils.bindAnime(clockBg, animType, 350, 33)
        }

        /**
         * A placeholder image means no elevation and a Glide load with a color placeholder for
         * loading and errors. Otherwise the card gets 5dp elevation and shows the cached bitmap,
         * or generates one if the cache is unusable.
         */
        fun bindWidgetImage(
            cardOutLine: MaterialCardView,
            ivPic: ImageView,
            cardStyle: AppWidgetStyle,
            sizeEnum: AppWidget.Size,
        ) {
            val placeHolder = cardStyle.placeholder
            if (placeHolder != null) {
                cardOutLine.cardElevation = 0.dpToPxInt().toFloat()
                Glide.with(ivPic).load(placeHolder)
                    .placeholder(R.color.ic_place_holder_pic_style)
                    .error(R.color.ic_place_holder_pic_style).into(ivPic)
            } else {
                cardOutLine.cardElevation = 5.dpToPxInt().toFloat()
                // The cache counts as unusable if it is null or recycled, or if its width or
                // height is not positive. Elvis binds tighter than `<=`, so a null width reads as
                // 0 and fails the check.
                if (cardStyle.bitmap == null || cardStyle.bitmap?.isRecycled == true || cardStyle.bitmap?.width ?: 0 <= 0 || cardStyle.bitmap?.height ?: 0 <= 0) {
                    // Falls back to a new scope with an empty context when the adapter has no
                    // scope.
                    genWidgetBitmap(cardStyle, sizeEnum).collectIn(
                        scope ?: CoroutineScope(EmptyCoroutineContext)
                    ) { b ->
                        cardStyle.bitmap = b
                        // Rows are recycled. If the view now shows another style, its tag no
                        // longer matches, and this late bitmap is dropped instead of overwriting
                        // the newer content.
                        if (ivPic.getTag(R.id.iv_pic) === cardStyle) {
                            // A null or unusable result, including the null sent after a failure,
                            // shows the placeholder color.
                            if (cardStyle.bitmap == null || cardStyle.bitmap?.isRecycled == true || cardStyle.bitmap?.width ?: 0 <= 0 || cardStyle.bitmap?.height ?: 0 <= 0) {
                                ivPic.setImageResource(R.color.ic_place_holder_pic_style)
                            } else {
                                ivPic.setImageBitmap(cardStyle.bitmap)
                            }
                        }
                    }
                } else {
                    ivPic.setImageBitmap(cardStyle.bitmap)
                }
            }
        }

        /**
         * Templates and multi-chronometers always hide the content layer. Other styles show it
         * only when a layout contract exists. The contract's views are attached and scaled into
         * the cleared layer.
         */
        fun bindWidgetContent(
            contentLayer: FrameLayout?,
            cardStyle: AppWidgetStyle,
            layoutContract: AppWidgetLayoutContract?,
        ) {
            contentLayer?.let {
                // Skips binding when the adapter's context is a destroyed Activity. A non-Activity
                // context always passes.
                if ((context as? Activity)?.isDestroyed == true) return@let
                when (cardStyle) {
                    is AppWidgetTemplate,
                    is AppWidgetMultiChronometer -> {
                        it.visibility = View.GONE
                    }
                    else -> {
                        if (layoutContract != null) {
                            // The layer is cleared first, so a reused row never keeps a previous
                            // style's views.
                            contentLayer.removeAllViews()
                            contentLayer.visibility = View.VISIBLE
                            layoutContract.setViewParent(contentLayer)
                            layoutContract.scaleToView(contentLayer, 0f)
                        } else {
                            contentLayer.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Inflates the panel layout of a device-panel style into its layer and stretches the inner
         * `layer_company` view to fill it. Other styles hide the layer.
         */
        fun bindDevicePanel(
            devicePanelLayer: FrameLayout?,
            cardStyle: AppWidgetStyle,
        ) {
            devicePanelLayer?.let {
                if ((context as? Activity)?.isDestroyed == true) return@let
                if (cardStyle !is AppWidgetDevicePanel) {
                    devicePanelLayer.hide()
                    // Returns from the whole method from inside the inline `let`, after hiding the
                    // layer.
                    return
                }
                devicePanelLayer.show()
                devicePanelLayer.removeAllViews()
                View.inflate(context, cardStyle.layoutId, devicePanelLayer).apply {
                    findViewById<View>(R.id.layer_company)?.apply {
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            // Scales to fill the layer on each axis. A 300px layer over a 150px
                            // view gives a scale of 2.
                            scaleX = devicePanelLayer.width * 1f / width
                            scaleY = devicePanelLayer.height * 1f / height
                        } else addOnLayoutChangeListener(ViewScaleListener(devicePanelLayer))
                    }
                    findViewById<TextClock>(R.id.textClock)?.let {
                        // Falls back to dark gray when the style has no text color.
                        it.setTextColor(cardStyle.textColor ?: Color.DKGRAY)
                        it.typeface = TypefaceUtils.resolveTypeface(it.context.assets, cardStyle.fontName)
                        it.show()
                    }
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            // Turns off item animations for the list this adapter is attached to.
            recyclerView.disableItemAnimations()
            super.onAttachedToRecyclerView(recyclerView)
        }
        
        /**
         * A one-shot listener that scales the view it is attached to so it fills `layout`, using
         * the same ratio as the laid-out path in `bindDevicePanel`.
         */
        class ViewScaleListener(private val layout: FrameLayout): View.OnLayoutChangeListener{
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
                // Removes itself before scaling. Setting scale does not change the layout bounds,
                // so this only guarantees the listener runs once per inflate.
                v.removeOnLayoutChangeListener(this)
                v.scaleX = layout.width * 1f / v.width
                v.scaleY = layout.height * 1f / v.height
            }
        }

        /**
         * Picks a renderer by the style's runtime type, and unknown types give null. The renderers
         * run on `Dispatchers.Default`, and an exception upstream is caught and turned into a
         * single null. The collector in `bindWidgetImage` then shows the placeholder.
         */
        fun genWidgetBitmap(
            stylePerWidget: AppWidgetStyle,
            sizeEnum: AppWidget.Size,
        ): Flow<Bitmap?> {
            return stylePerWidget.let {
                flow<Bitmap?> {
                    val result = when (it) {
                        is AppWidgetAlbum -> {
                            // Album previews render index 0.
                            createAlbumBitmap(context, it, 0, sizeEnum)
                        }
                        is AppWidgetChronometer -> {
                            drawChronometer(context, it, sizeEnum)
                        }
                        is AppWidgetNote -> {
                            NoteWidgetRenderer.renderNote(context, it, sizeEnum)
                        }
                        is AppWidgetCalendar -> {
                            CalendarBitmapRenderer.createCalendarBitmap(context, it, sizeEnum)
                        }
                        is AppWidgetTodoList -> {
                            renderWidget(context, it, sizeEnum)
                        }
                        is AppWidgetPaster -> {
                            PasterWidgetRenderer.renderPaster(context, it, sizeEnum)
                        }
                        is SuperWidgetRabbit -> {
                            // The super-widget renderers take no size, unlike the other style
                            // types.
                            SuperWidgetRabbitRenderer.renderBitmap(context, it)
                        }
                        is SuperWidgetGirl -> {
                            SuperWidgetRenderer.getWidgetBitmap(context, it)
                        }
                        is SuperWidgetPenguin -> {
                            SuperWidgetPenguinRenderer.getWidgetBitmap(context, it)
                        }
                        is SuperWidgetUniverse -> {
                            SuperWidgetUniverseRenderer.renderBitmap(context, it)
                        }
                        is AppWidgetIsland -> {
                            createIslandBitmap(context, it, sizeEnum)
                        }
                        is AppWidgetDevicePanel -> {
                            DevicePanelPainter.renderWidget(context, it, sizeEnum)
                        }
                        else -> null
                    }
                    emit(result)
                }.flowOn(Dispatchers.Default).catch {
                    emit(null)
                }
            }
        }

        /**
         * Card heights per widget size are converted to pixels once, on first use of the companion
         * object, and reused for every bind.
         */
        companion object {
            private val smallHeight = 138.dpToPxInt()
            private val middleHeight = 138.dpToPxInt()
            private val largeHeight = 158.dpToPxInt()
            private val superLargeHeight = 162.dpToPxInt()
        }
    }
}
