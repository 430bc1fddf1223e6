/*
 * Builds a vertical picker for widget backgrounds. It has five tab buttons (default, transparent,
 * gradient, color, image), a horizontally scrolled row of color swatches, one of gradient
 * swatches, and an optional row of effect items taken from the app settings. Each row remembers
 * its selected child by storing that child view in the row's own tag, while each child's tag holds
 * its model. Taps travel through onClick or per-swatch listeners to BackgroundSelectorCallback or
 * the effect lambda. The select methods restore a saved choice by performing clicks in code, so
 * the same callbacks fire for them.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewMultiBackgroundSelectorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.clearViewFocus
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.toPx
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import drawable.CircleBackgroundDrawable
import kotlin.math.roundToInt

class MultiBackgroundSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    /**
     * The two-argument inflate attaches the layout to this view as parent, so the tab buttons and
     * rows become direct content of this LinearLayout.
     */
    private val binding =
        ViewMultiBackgroundSelectorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both listeners may be null; taps then still update tab and swatch selection but report
     * nothing.
     */
    private var backgroundCallback: BackgroundSelectorCallback? = null
    private var transparentEffectCallback: ((View, WidgetEffectItem) -> Unit)? = null

    /**
     * onColorSelected is also used for the transparent tab, with BgColorItem.transparent as model,
     * and onImagesSelected receives a one-item list from this view.
     */
    interface BackgroundSelectorCallback {
        fun onColorSelected(view: View, model: BgColorItem)
        fun onDefaultSelected()
        fun onImagesSelected(list: List<ImageItem>)
        fun onGradientSelected(view: View, model: GradientItem)
    }

    /**
     * Click routing is wired before initView builds the swatch rows, and every tab button shares
     * the single onClick dispatcher below.
     */
    init {
        orientation = VERTICAL
        binding.run {
            btnDefaultBg.setOnClickListener(this@MultiBackgroundSelectorView)
            btnTransparentBg.setOnClickListener(this@MultiBackgroundSelectorView)
            btnGradientBg.setOnClickListener(this@MultiBackgroundSelectorView)
            btnColorBg.setOnClickListener(this@MultiBackgroundSelectorView)
            btnImageBg.setOnClickListener(this@MultiBackgroundSelectorView)
        }
        initView()
    }

    fun setBackgroundCallback(callback: BackgroundSelectorCallback?) {
        backgroundCallback = callback
    }

    fun setTransparentEffectCallback(callback: ((View, WidgetEffectItem) -> Unit)?) {
        transparentEffectCallback = callback
    }

    private fun initView() {
        binding.run {
            // NOTE: Swatch rows
            val swatchColors = resources.getStringArray(R.array.widget_background_colors)
            for (index in swatchColors.indices step 2) {
                val colorItem = BgColorItem(
                    Color.parseColor(swatchColors[index]),
                    Color.parseColor(swatchColors[index + 1])
                )
                bgColorSelector.createColorSwatch(colorItem, index == 0) { view, model ->
                    this@MultiBackgroundSelectorView.clearViewFocus()
                    backgroundCallback?.onColorSelected(view, model)
                }
            }

            // Read in triples: nine strings give gradient swatches at indices 0, 3 and 6. Only the
            // first and second color of each triple are drawn by createGradientSwatch.
            val swatchGradient = resources.getStringArray(R.array.widget_gradient_colors)
            for (index in swatchGradient.indices step 3) {
                val gradientItem = GradientItem(
                    Color.parseColor(swatchGradient[index]),
                    Color.parseColor(swatchGradient[index + 1]),
                    Color.parseColor(swatchGradient[index + 2]),
                )
                bgGradientSelector.createGradientSwatch(gradientItem, index == 0) { view, model ->
                    this@MultiBackgroundSelectorView.clearViewFocus()
                    backgroundCallback?.onGradientSelected(view, model)
                }
            }
            // !NOTE: Swatch rows
            val widgetTransparentList = AppConfigRepo.apiSettingsModel.widgetEffectType
            // With no effects configured, the method returns here and never makes layerEffects
            // visible, so the effect row keeps the visibility the layout gives it.
            if (widgetTransparentList.isNullOrEmpty()) {
                return
            }
            layerEffects.isVisible = true
            widgetTransparentList.forEach { widgetEffectItem ->
                // Effects without transparent images keep no key
                widgetEffectItem.key = widgetEffectItem.key.takeIf {
                    widgetEffectItem.transparentImages.isNullOrEmpty().not()
                }
                effectSelector.createEffectItem(widgetEffectItem) { view, model ->
                    this@MultiBackgroundSelectorView.clearViewFocus()
                    transparentEffectCallback?.invoke(view, model)
                }
            }

        }
    }

    /**
     * Tabs are compared by identity, so exactly one tab is marked when a tab is passed. Only the
     * color and gradient rows are toggled; choosing default, transparent or image hides both rows.
     */
    private fun setTabSelected(view: View) {
        binding.run {
            // NOTE: TAB Layout label
            btnDefaultBg.isSelected = btnDefaultBg == view
            btnTransparentBg.isSelected = btnTransparentBg == view
            btnImageBg.isSelected = btnImageBg == view
            btnColorBg.isSelected = btnColorBg == view
            btnGradientBg.isSelected = btnGradientBg == view
            // !NOTE: TAB Layout label
            // NOTE Scroll views visible toggle
            scrolledBgColorSelector.isVisible = btnColorBg.isSelected
            scrolledBgGradientSelector.isVisible = btnGradientBg.isSelected
        }
    }

    /**
     * Deselects and forgets the remembered swatch in both rows. After this, tapping the color or
     * gradient tab changes the tab but reports no model. Tabs and the effect row are left as they
     * are.
     */
    fun clearSelection() {
        binding.run {
            bgColorSelector.tag.castOrNull<View>()?.isSelected = false
            bgColorSelector.tag = null
            bgGradientSelector.tag.castOrNull<View>()?.isSelected = false
            bgGradientSelector.tag = null
        }
    }

    /**
     * A null item is ignored. Marking the image tab also hides both swatch rows through
     * setTabSelected.
     */
    fun selectImage(item: ImageItem?) {
        if (item == null) {
            return
        }
        backgroundCallback?.onImagesSelected(listOf(item))
        setTabSelected(binding.btnImageBg)
    }

    fun selectEffect(key: String?) {
        binding.run {
            // The return inside forEach leaves selectEffect at the first child whose model key
            // matches. performClick runs onEffectClick, which marks the item and calls
            // transparentEffectCallback. When nothing matches, nothing changes.
            effectSelector.forEach {
                val model = it.tag.castOrNull<WidgetEffectItem>()
                if (model?.key == key) {
                    it.performClick()
                    return
                }
            }
        }
    }

    fun selectColor(model: BgColorItem?) {
        binding.run {
            if (model == null) return
            // The transparent color only switches the tab here and does not call onColorSelected,
            // unlike tapping the transparent tab.
            if (model.equalsIgnoreTextColor(BgColorItem.transparent)) {
                setTabSelected(btnTransparentBg)
                return
            }
            // Clicking the tab runs onClick. That first re-reports any swatch already remembered
            // in bgColorSelector's tag before the loop below picks the new one.
            btnColorBg.performClick()
            var equalColor: View? = null
            bgColorSelector.forEach { v ->
                if (v.tag == model) {
                    v.performClick()
                    // Before layout, a child's x and the widths are not final, so the centering
                    // scroll is deferred until the swatch has been laid out.
                    if (v.isLaidOut && !v.isLayoutRequested) {
                        scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, v), 0)
                    } else {
                        v.doOnLayout {
                            scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, v), 0)
                        }
                    }
                    // Leaves selectColor entirely; the near-match fallback below runs only when no
                    // exact match exists.
                    return
                }
                // Keeps the first swatch that equals the model ignoring text color, as a fallback
                // when no tag is exactly equal.
                if (equalColor == null && model.equalsIgnoreTextColor(v.tag)) {
                    equalColor = v
                }
            }
            // The fallback mirrors onColorSwatchClick by hand but without a click, so no callback
            // fires. If no near match was found either, the previous swatch is deselected and the
            // row's tag becomes null.
            bgColorSelector.tag.castOrNull<View>()?.isSelected = false
            equalColor?.isSelected = true
            bgColorSelector.tag = equalColor
            equalColor?.let { target ->
                if (target.isLaidOut && !target.isLayoutRequested) {
                    scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, target), 0)
                } else {
                    target.doOnLayout {
                        scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, it), 0)
                    }
                }
            }
        }
    }

    fun selectDefault() {
        binding.run {
            setTabSelected(btnDefaultBg)
        }
    }

    /**
     * Works like selectColor for the gradient row: an exact tag match is clicked and reported,
     * otherwise the first near match is marked silently. There is no transparent shortcut.
     */
    fun selectGradient(model: GradientItem?) {
        binding.run {
            if (model == null) return
            // As with the color tab, this click re-reports any previously remembered gradient
            // before the new one is chosen.
            btnGradientBg.performClick()
            var equalColor: View? = null
            bgGradientSelector.forEach { v ->
                if (model == v.tag) {
                    v.performClick()
                    if (v.isLaidOut && !v.isLayoutRequested) {
                        scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, v), 0)
                    } else {
                        v.doOnLayout {
                            scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, it), 0)
                        }
                    }
                    return
                }
                if (equalColor == null && model.equalsIgnoreTextColor(v.tag)) {
                    equalColor = v
                }
            }
            // Silent fallback: the row's tag and selection change, but onGradientSelected is not
            // called for the near match.
            bgGradientSelector.tag.castOrNull<View>()?.isSelected = false
            equalColor?.isSelected = true
            bgGradientSelector.tag = equalColor
            equalColor?.let { target ->
                if (target.isLaidOut && !target.isLayoutRequested) {
                    scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, target), 0)
                } else {
                    target.doOnLayout {
                        scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, it), 0)
                    }
                }
            }
        }
    }

    // Scroll offset that centers the child inside the parent
    private fun centerOffset(parent: ViewGroup, child: View): Int {
        // child.x is relative to the scrolled row, so subtracting half the free width centers the
        // child. For example, a 360 px viewport, a 52 px child at x 500: 500 - (360 - 52) / 2 =
        // 500 - 154 = 346. The subtraction uses integer division before rounding.
        return (child.x - (parent.width - child.width) / 2).roundToInt()
    }

    fun openImageGallery() {
        binding.run {
            // Without a FragmentActivity context the gallery is silently not opened.
            val ctx = context.castOrNull<FragmentActivity>() ?: return
            // allowStateLoss lets the dialog be added even after the activity has saved its state.
            ctx.supportFragmentManager.commit(allowStateLoss = true) {
                LaunchGallery.Builder()
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setOnPicked { uriList ->
                        selectImage(item = ImageItem(0, uriList.firstOrNull()))
                        scrolledBgColorSelector.isVisible = false
                        scrolledBgGradientSelector.isVisible = false
                    }
                    .setOnError { }
                    .build()
                    .let {
                        add(it, "LaunchGalleryDialog")
                    }
            }
        }

    }

    override fun onClick(v: View) {
        binding.run {
            // Focus is cleared first so any focused input in the surrounding screen gives it up
            // before the selection changes.
            this@MultiBackgroundSelectorView.clearViewFocus()
            when (v) {
                btnDefaultBg -> {
                    backgroundCallback?.onDefaultSelected()
                    setTabSelected(v)
                }
                btnTransparentBg -> {
                    backgroundCallback?.onColorSelected(v, BgColorItem.transparent)
                    setTabSelected(v)
                }
                btnImageBg -> {
                    openImageGallery()
                }
                btnColorBg -> {
                    setTabSelected(v)
                    // Re-reports and scrolls to the swatch remembered in the row's tag. If none is
                    // remembered, on first use or after clearSelection, only the tab changes.
                    // isFirst gives the first swatch a margin but does not preselect it.
                    bgColorSelector.tag.castOrNull<View>()?.run {
                        tag.castOrNull<BgColorItem>()?.let {
                            backgroundCallback?.onColorSelected(this, it)
                        }
                        if (isLaidOut && !isLayoutRequested) {
                            scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, this), 0)
                        } else {
                            doOnLayout {
                                scrolledBgColorSelector.smoothScrollTo(centerOffset(scrolledBgColorSelector, this), 0)
                            }
                        }
                    }

                }
                btnGradientBg -> {
                    setTabSelected(v)
                    // Same as the color tab: the remembered gradient swatch is reported and
                    // centered, and nothing is reported when none is remembered.
                    bgGradientSelector.tag.castOrNull<View>()?.run {
                        tag.castOrNull<GradientItem>()?.let {
                            backgroundCallback?.onGradientSelected(this, it)
                        }
                        if (isLaidOut && !isLayoutRequested) {
                            scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, this), 0)
                        } else {
                            doOnLayout {
                                scrolledBgGradientSelector.smoothScrollTo(centerOffset(scrolledBgGradientSelector, this), 0)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Each swatch is a 52 dp square with a 16 dp end margin; the first also gets a start
         * margin so the row has padding at both ends. The swatch's tag holds its model, which
         * selectColor compares against.
         */
        private fun ViewGroup.createColorSwatch(
            bgColorItem: BgColorItem, isFirst: Boolean, callback: ((View, BgColorItem) -> Unit)?,
        ): View {
            val viewParent = this
            val margin16 = 16.toPx
            return ViewGroup.MarginLayoutParams(52.toPx, 52.toPx).apply {
                if (isFirst) {
                    marginStart = margin16
                }
                marginEnd = margin16
            }.let { params ->
                ImageView(viewParent.context).apply {
                    val margin4 = 4.toPx
                    setPadding(margin4, margin4, margin4, margin4)
                    background = context.getDrawableCompat(R.drawable.swatch_frame)
                    // Only the item's color is drawn, as a circle framed by the swatch_frame
                    // background.
                    setImageDrawable(CircleBackgroundDrawable(bgColorItem.color))
                    tag = bgColorItem
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    viewParent.addView(this, params)
                    setOnClickListener {
                        onColorSwatchClick(viewParent, callback, bgColorItem, it)
                    }
                }
            }
        }

        /**
         * Single selection within a row: the previously remembered view is deselected, the tapped
         * one selected and stored in the parent's tag. Tapping the same swatch again reselects it
         * and fires the callback again.
         */
        private fun onColorSwatchClick(
            viewParent: ViewGroup, callback: ((View, BgColorItem) -> Unit)?, bgColorItem: BgColorItem,
            view: View,
        ) {
            viewParent.tag.castOrNull<View>()?.isSelected = false
            view.isSelected = true
            viewParent.tag = view
            callback?.invoke(view, bgColorItem)
        }

        private fun ViewGroup.createGradientSwatch(
            graItem: GradientItem, isFirst: Boolean, callback: ((View, GradientItem) -> Unit)?,
        ): View {
            val viewParent = this
            val margin16 = 16.toPx
            return ViewGroup.MarginLayoutParams(52.toPx, 52.toPx).apply {
                if (isFirst) {
                    marginStart = margin16
                }
                marginEnd = margin16
            }.let { params ->
                ImageView(viewParent.context).apply {
                    val margin4 = 4.toPx
                    setPadding(margin4, margin4, margin4, margin4)
                    background = context.getDrawableCompat(R.drawable.swatch_frame)
                    // The drawable runs from bottom-right to top-left, using only the start and
                    // end colors, with 8 dp rounded corners.
                    val shape = GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        intArrayOf(graItem.startColor, graItem.endColor)
                    ).apply {
                        cornerRadius = 8f.dpToPx
                    }
                    setImageDrawable(shape)
                    tag = graItem
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    viewParent.addView(this, params)
                    setOnClickListener {
                        onGradientSwatchClick(viewParent, callback, graItem, it)
                    }
                }
            }
        }

        private fun onGradientSwatchClick(
            viewParent: ViewGroup, callback: ((View, GradientItem) -> Unit)?,
            graItem: GradientItem, view: View,
        ) {
            viewParent.tag.castOrNull<View>()?.isSelected = false
            view.isSelected = true
            viewParent.tag = view
            callback?.invoke(view, graItem)
        }

        /**
         * Each effect is a vertical container holding an 81 by 44 dp thumbnail above its name. The
         * default index of -1 appends it to the end of the row.
         */
        private fun ViewGroup.createEffectItem(
            widgetTransparentItem: WidgetEffectItem, index: Int = -1,
            callback: ((View, WidgetEffectItem) -> Unit)? = null,
        ): View {
            val viewParent = this
            return ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = 7.toPx
            }.let { params ->
                LinearLayout(viewParent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    // NOTE: Create views
                    val imgView = ImageView(context).apply {
                        setPadding(3.toPx, 3.toPx, 3.toPx, 3.toPx)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        ImageUtil.displayImage(
                            this,
                            ImageItem(
                                1,
                                url = ImageUtils.getDuitangThumbImgUrl(widgetTransparentItem.thumbnailUrl, 200)
                            )
                        )
                        setBackgroundResource(R.drawable.swatch_frame)
                    }
                    val txtView = TextView(context).apply {
                        text = widgetTransparentItem.name
                        textSize = 11f
                        gravity = Gravity.CENTER
                        // The name's color follows the selected state of the text view itself,
                        // which onEffectClick sets on the container's children.
                        setTextColor(
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_selected),
                                    intArrayOf(-android.R.attr.state_selected)
                                ),
                                intArrayOf(
                                    context.getColorCompat(2131099738),
                                    context.getColorCompat(com.belvotro.davinci.R.color.grey)
                                )
                            )
                        )
                    }
                    // The model sits on the container, which is the view selectEffect inspects and
                    // clicks.
                    this.tag = widgetTransparentItem
                    // !NOTE: Create views
                    addView(imgView, LinearLayout.LayoutParams(81.toPx, 44.toPx))
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = 8.toPx
                    }.let { txtParams ->
                        addView(txtView, txtParams)
                    }
                    viewParent.addView(this, index, params)
                    setOnClickListener { layer ->
                        onEffectClick(viewParent, callback, widgetTransparentItem, layer)
                    }
                }
            }
        }

        /**
         * The parent's tag remembers the tapped container. Selection is set on the container's
         * children, not on the container, so the thumbnail's frame and the name's color reflect
         * it. The previous container's children are cleared first, keeping one effect marked at a
         * time.
         */
        private fun onEffectClick(
            viewParent: ViewGroup, callback: ((View, WidgetEffectItem) -> Unit)?,
            widgetTransparentItem: WidgetEffectItem, view: View,
        ) {
            viewParent.tag.castOrNull<ViewGroup>()
                ?.forEach { it.isSelected = false }
            view.castOrNull<ViewGroup>()
                ?.forEach { it.isSelected = true }
            viewParent.tag = view
            callback?.invoke(view, widgetTransparentItem)
        }
    }
}
