/*
 * Drives a calendar widget style editor: it inflates the edit panel, wires its rows to color,
 * font, picture and layout dialogs, and pushes each change into the shared style and a horizontal
 * card preview. Each setter override calls the parent setter first, then updates its thumbnail or
 * label and refreshes the card adapter. The binding must be inflated through initContent or
 * bindContainer before onInitContent or any setter runs. Background color and images are mutually
 * exclusive: setting one clears the other through the setBackgroundColor2 and setImageItems pair.
 * Card taps come back through applyLayoutType, which picks the page index and alignment for that
 * layout.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewCalendarEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.CalendarLayoutSelectDialog
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem
import drawables.SolidColorDrawable
import drawables.TransparencyBackground
import helpers.ColorConverter
import helpers.FontManager
import helpers.ImageDownloader

class UnreifiedCalendarEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentCalendarWidgetEditor(context, lifecycleScope) {

    /**
     * Exposes the parent's calendarStyle as the edited style, so the dialogs and the adapter read
     * and write the same object.
     */
    override val style: AppWidgetStyle
        get() = calendarStyle
    /**
     * Reading this before the binding is inflated throws UninitializedPropertyAccessException,
     * because binding is lateinit.
     */
    override val previewView: View
        get() = binding.root

    lateinit var binding: ViewCalendarEditBinding

    /**
     * Built on first access with the calendarStyle and widgetTypeHolder current at that moment. A
     * card tap passes its page index to applyLayoutType.
     */
    val calendarCardAdapter by lazy {
        CardCalendarAdapter(calendarStyle, widgetTypeHolder) {
            applyLayoutType(it)
        }
    }

    override fun initContent(container: ViewGroup) {
        // Fails with IllegalStateException unless recyclerView, keyboardListener and radioGroup
        // were all set beforehand.
        check(
            recyclerView != null &&
                    keyboardListener != null &&
                    radioGroup != null
        ) { "before initContent, you must make sure the essential arguments has been injected" }

        container.removeAllViews()
        // Attaches the inflated panel to the cleared container, so the container ends up holding
        // only this panel.
        binding = ViewCalendarEditBinding.inflate(
            LayoutInflater.from(context),
            container,
            true
        )
    }

    override fun bindContainer(view: ViewGroup) {
        // Inflates without attaching, so the caller decides where binding.root goes.
        binding = ViewCalendarEditBinding.inflate(LayoutInflater.from(context), view, false)
    }

    override fun onInitContent() {
        hideDisabledEditViews(binding)
        hideLayoutSelector()

        binding.colorRow.setOnClickListener {
            // Current colors are passed as hex strings, or null when unset. A null color coming
            // back from the dialog leaves that color unchanged.
            ColorPickerDialog.show(
                fm = context.supportFragmentManager,
                onColorSelected = { fontColor, bgColor ->
                    fontColor?.let(::setTextColor2)
                    bgColor?.let(::setBackgroundColor2)
                },
                onDismiss = keyboardListener,
                currentFontColor = calendarStyle.textColor?.toInt()
                    ?.let(ColorConverter::toHexString),
                currentBackgroundColor = calendarStyle.backgroundColor?.toInt()
                    ?.let(ColorConverter::toHexString)
            )
        }
        binding.fontRow.setOnClickListener {
            FontPickerDialog.show(
                fm = context.supportFragmentManager,
                onDismiss = keyboardListener,
                currentFontName = calendarStyle.fontName ?: "default-font",
                onFontSelected = { fontName ->
                    fontName?.run {
                        // Keeps the part before the last '.', so "Foo.ttf" becomes "Foo". A name
                        // without a '.' is kept whole.
                        setFontPath(substringBeforeLast("."))
                    }
                }
            )
        }
        binding.pictureRow.setOnClickListener {
            context.supportFragmentManager.beginTransaction()
                .apply {
                    // Min and max count are both 1, so the success callback takes its single URI
                    // from first().
                    val launchGalleryDialog = IntentHelper.LaunchGallery.GalleryBuilder()
                        .setMinCount(1)
                        .setMaxCount(1)
                        .setSuccessCallback { galleryUris ->
                            val uri = galleryUris.first()
                            val element = ImageItem(0, uri)
                            // With detail mode 1 the picture always becomes the image list.
                            // Otherwise it replaces the content image only if one already exists,
                            // and falls back to the image list when none does.
                            when (calendarStyle.showCalendarDetail) {
                                1 -> {
                                    setImageItems(arrayListOf(element))
                                }
                                else -> {
                                    if (contentImage != null) {
                                        setContentImage(element)
                                    } else {
                                        setImageItems(arrayListOf(element))
                                    }
                                }
                            }
                        }
                        .setErrorCallback {
                            // Do nothing.
                        }
                        .build()
                    // The gallery is started as a tagged fragment. commitAllowingStateLoss lets
                    // the transaction go through even after the activity has saved its state.
                    add(launchGalleryDialog, "LaunchGalleryDialog")
                }
                .commitAllowingStateLoss()
        }
        binding.resetButton.setOnClickListener {
            resetToTemplate()
        }

        recyclerView?.run {
            adapter = calendarCardAdapter
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // In widget mode the size is fixed, so only the card for that size stays on screen.
            // The !! throws if mode has no widget size.
            if (mode is EditMode.WidgetMode) {
                setScroll(false)
                hideRadioButtons(radioGroup)
                val widgetSizePosition = mode
                    ?.size
                    ?.widgetSize
                smoothScrollToPosition(widgetSizePosition!!)
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int,
                        bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so the hiding runs only on the first
                        // layout after this setup.
                        view.removeOnLayoutChangeListener(this)
                        hideCardsExcept(this@run)
                    }
                })
            }
        }
    }

    /**
     * Clearing the color (null) only hides the thumb. A real color calls setImageItems(null),
     * which hides the image thumbs and does not come back here, so the recursion stops after one
     * step.
     */
    override fun setBackgroundColor2(backgroundColor: String?) {
        super.setBackgroundColor2(backgroundColor)
        when (backgroundColor) {
            null -> {
                hideBackgroundView()
            }
            else -> {
                calendarCardAdapter.refreshAll()
                showBackgroundColor(backgroundColor)
                setImageItems(null)
            }
        }
    }

    override fun setImageItems(imageItems: List<ImageItem>?) {
        super.setImageItems(imageItems)
        // Null and empty lists both take the else branch. A non-empty list clears the background
        // color through setBackgroundColor2(null), which only hides the color thumb, so the mutual
        // calls end there.
        when (imageItems?.isNotEmpty() ?: false) {
            true -> {
                showImageThumbs(imageItems!!)
                setBackgroundColor2(null)
            }
            else -> {
                hideImageViews()
            }
        }
        // The holder and the adapter are updated in every case, including null, so the preview
        // also drops its images when they are cleared.
        widgetTypeHolder.updateImages(imageItems)
        calendarCardAdapter.refreshAll()
    }

    override fun setContentImage(imageItem: ImageItem) {
        super.setContentImage(imageItem)
        // The thumb shows the replacement image, and the holder receives it as a one-element
        // content image list.
        showReplacedImage(imageItem)
        val contentImages = arrayListOf(imageItem)
        widgetTypeHolder.updateContentImages(contentImages)
        calendarCardAdapter.refreshAll()
    }

    override fun setFontPath(ttfPath: String) {
        super.setFontPath(ttfPath)
        calendarCardAdapter.refreshAll()
        binding.fontNameText.text = FontManager.displayName(ttfPath)
    }

    override fun setShowDetail(showDetail: Boolean) {
        super.setShowDetail(showDetail)
        calendarCardAdapter.refreshAll()
    }

    /**
     * The parent stores the alignment first. The label then comes from alignLabel, for example 2
     * gives the label for value 2, and only the cards of the given page take the new alignment.
     */
    override fun setTextAlign(textAlign: Int, pageIndex: Int) {
        super.setTextAlign(textAlign, pageIndex)
        binding.alignText.text = alignLabel(textAlign)
        calendarCardAdapter.setTextAlignForSize(textAlign, pageIndex)
    }

    override fun setTextColor2(fontColor: String?) {
        super.setTextColor2(fontColor)
        // A null color leaves the thumb and the preview as they were. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        fontColor?.run {
            binding.textColorThumb.setImageDrawable(SolidColorDrawable(Color.parseColor(fontColor)))
            binding.textColorThumb.background = TransparencyBackground(Color.WHITE)
            calendarCardAdapter.refreshAll()
        }
    }

    /**
     * Pages 1 and 2 show the layout row and rebind its picker to horizontalAlign or verticalAlign
     * respectively. Page 0 hides the row and resets alignment to 0. Any other index changes
     * nothing.
     */
    fun applyLayoutType(pageIndex: Int) {
        when (pageIndex) {
            1 -> {
                showLayoutSelector()
                radioGroup?.check(R.id.vertical_layout_selector)
                setPageIndex(1)
                setTextAlign(horizontalAlign, pageIndex)
                // The click listener is replaced on each call, so the picker always edits the
                // alignment of the most recently applied page.
                binding.layoutPicker.setOnClickListener {
                    val calendarLayoutSelectDialog = CalendarLayoutSelectDialog.Builder()
                        .setPositionListener {
                            // Stores the picked position, then reapplies it so the label and the
                            // cards follow the new value.
                            setHorizontalAlign(it)
                            setTextAlign(horizontalAlign, pageIndex)
                        }
                        .setCloseListener(keyboardListener)
                        .setSelectedPosition(horizontalAlign)
                        .setLayoutType(pageIndex)
                        .build()
                    CalendarLayoutSelectDialog.show(
                        context.supportFragmentManager,
                        calendarLayoutSelectDialog
                    )
                }
            }
            2 -> {
                showLayoutSelector()
                radioGroup?.check(R.id.vertical_top_layout_selector)
                setPageIndex(2)
                setTextAlign(verticalAlign, pageIndex)
                binding.layoutPicker.setOnClickListener {
                    val calendarLayoutSelectDialog = CalendarLayoutSelectDialog.Builder()
                        .setPositionListener {
                            setVerticalAlign(it)
                            setTextAlign(verticalAlign, pageIndex)
                        }
                        .setCloseListener(keyboardListener)
                        .setSelectedPosition(verticalAlign)
                        .setLayoutType(pageIndex)
                        .build()
                    CalendarLayoutSelectDialog.show(
                        context.supportFragmentManager,
                        calendarLayoutSelectDialog
                    )
                }
            }
            0 -> {
                hideLayoutSelector()
                radioGroup?.check(R.id.horizontal_layout_selector)
                setPageIndex(0)
                setTextAlign(textAlign = 0, pageIndex = 0)
            }
        }
    }

    /**
     * Only children currently attached to the RecyclerView are visited. If mode has no widget
     * size, selectedSize is null, which matches no position, so every card is hidden.
     */
    fun hideCardsExcept(rvCards: RecyclerView) {
        val selectedSize = mode
            ?.size
            ?.widgetSize
        for (index in 0 until rvCards.childCount) {
            val card = rvCards[index]
            // Cards are matched by adapter position, not child index. They become invisible rather
            // than gone, so the selected card keeps its place.
            if (selectedSize != rvCards.getChildAdapterPosition(card)) {
                card.isInvisible = true
            }
        }
    }

    /**
     * Hides every child of the group, radio buttons and any other child alike, with GONE so they
     * free their space.
     */
    fun hideRadioButtons(selector: RadioGroup?) {
        selector?.run {
            for (index in 0 until childCount) {
                val layoutSelector = getChildAt(index)
                layoutSelector.visibility = View.GONE
            }
        }
    }

    fun hideBackgroundView() {
        // INVISIBLE rather than GONE, so the row keeps its layout when the color thumb disappears.
        binding.backgroundColorThumb.isInvisible = true
    }

    fun hideImageViews() {
        binding.pictureGroupThumb.isGone = true
        binding.pictureThumb.isGone = true
    }

    fun hideLayoutSelector() {
        binding.layoutRow.isInvisible = true
    }

    fun showBackgroundColor(backgroundColor: String) {
        binding.backgroundColorThumb.isVisible = true
        binding.backgroundColorThumb.setImageDrawable(SolidColorDrawable(Color.parseColor(backgroundColor)))
        binding.backgroundColorThumb.background = TransparencyBackground(Color.WHITE)
    }

    /**
     * A list of 3 shows the group thumb, and a list of 1 loads the single thumb. Any other size
     * leaves both thumbs as they were.
     */
    fun showImageThumbs(imageItems: List<ImageItem>) {
        when {
            imageItems.size == 3 -> {
                binding.pictureGroupThumb.isVisible = true
                binding.pictureThumb.isGone = true
            }
            imageItems.size == 1 -> {
                val img = imageItems.first()
                binding.pictureGroupThumb.isGone = true
                binding.pictureThumb.isVisible = true
                ImageDownloader.loadInto(binding.pictureThumb, img, crossFade = false)
            }
        }
    }

    fun showReplacedImage(imageItem: ImageItem) {
        binding.pictureGroupThumb.isGone = true
        binding.pictureThumb.isVisible = true
        // The label is replaced with fixed text and is not restored by the other show and hide
        // methods.
        binding.pictureLabel.text = "展示图片替换"
        ImageDownloader.loadInto(binding.pictureThumb, imageItem, crossFade = false)
    }

    fun showLayoutSelector() {
        binding.layoutRow.isVisible = true
    }

    /**
     * Maps align values 0 to 3 to fixed labels. Any other value gives an empty label.
     */
    fun alignLabel(align: Int) = when (align) {
        0 -> "靠左"
        1 -> "靠右"
        2 -> "靠上"
        3 -> "靠下"
        else -> ""
    }
}
