/*
 * Builds the calendar widget editor's panel: it inflates a binding into a target view group, wires
 * clicks to the color, font, gallery and save actions, and mirrors each style change into preview
 * views and into CardCalendarAdapter. createContent must run before onInitContent, because it is
 * where mBinding is assigned and it throws if recyclerView, editorState or layoutGroup is null.
 * Each override calls the superclass first and then updates the preview. A background color and
 * images exclude each other: setting a color clears the images and setting images clears the
 * color, and because the null branches make no cross-call, the chain stops after one step.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewCalendarEditBinding
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.main.view.others.dialog.LayoutSelectDialog
import common.ui.app.widget.editor.WidgetConfig
import common.ui.app.widget.editor.drawable.SolidColorDrawable
import common.ui.app.widget.editor.drawable.TransparentDrawable
import common.ui.app.widget.editor.util.ColorFormatter
import common.ui.app.widget.editor.util.FontNameExtractor
import common.ui.app.widget.editor.util.ImageLoader

class CalendarWidgetEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentCalendarWidgetEditor(context, lifecycleScope) {

    val context = context
    lateinit var mBinding: ViewCalendarEditBinding
    /**
     * Created on first access; the adapter gets selectLayout as its callback, so tapping a card
     * runs the same path as the layout radio buttons.
     */
    val cardAdapter by lazy { CardCalendarAdapter(::selectLayout) }

    override fun onInitContent() {
        hideGrid()
        mBinding.g.setOnClickListener {
            // The current colors are formatted and passed in as initial values; a null result for
            // either color leaves that color unchanged.
            ColorPickerDialog.factory.show(
                context.supportFragmentManager,
                { textColor, backgroundColor ->
                    textColor?.let { onTextColorChanged(it) }
                    backgroundColor?.let { onBackgroundColorChanged(it) }
                },
                editorState,
                styleConfig.textColor?.let { ColorFormatter.format(it) },
                styleConfig.backgroundColor?.let { ColorFormatter.format(it) },
            )
        }
        mBinding.h.setOnClickListener {
            FontPickerDialog.factory.show(
                context.supportFragmentManager,
                { fontFile ->
                    fontFile?.let {
                        // The part before the last dot becomes the font name, so "abc.ttf" gives
                        // "abc" and "my.font.ttf" gives "my.font". A name with no dot is kept
                        // whole.
                        onFontSelected(it.substringBeforeLast("."))
                    }
                },
                editorState,
                styleConfig.fontName ?: "default-font",
            )
        }
        mBinding.f.setOnClickListener {
            // The gallery picker is added as a fragment; commitAllowingStateLoss lets the commit
            // go through even after the activity has saved its state, where a plain commit would
            // throw.
            context.supportFragmentManager.beginTransaction().apply {
                add(
                    IntentHelper.LaunchGallery.Builder()
                        .setMaxCount(1)
                        .setMinCount(1)
                        .setOnSuccess { uriList ->
                            val imageItem = ImageItem(0, uriList.first())
                            // Min and max count are both 1, so the list holds one URI. If
                            // showCalendarDetail is 1, the image list is replaced; otherwise a set
                            // bitmapId means a single picture is replaced, and with no bitmapId
                            // the image is used as a one-item list.
                            val selectedIndex = styleConfig.showCalendarDetail
                            if (selectedIndex == 1) {
                                onImagesSelected(mutableListOf(imageItem))
                            } else {
                                if (bitmapId != null) {
                                    onImageSelected(imageItem)
                                } else {
                                    onImagesSelected(mutableListOf(imageItem))
                                }
                            }
                        }
                        .setOnError {
                        }.build(),
                    "LaunchGalleryDialog"
                )
            }.commitAllowingStateLoss()
        }
        mBinding.w.setOnClickListener {
            saveConfig()
        }
        recyclerView?.run {
            adapter = cardAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            (widgetConfig as? WidgetConfig.ConfigWithSize)?.let {
                setScroll(false)
                layoutGroup.hideRadioGroup()
                val selectedIndex= it.size?.getSelectedIndex()
                smoothScrollToPosition(selectedIndex!!)
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // only needs to run once, after the first layout pass
                        view.removeOnLayoutChangeListener(this)
                        // Children are only attached after layout, so running this before the
                        // first pass would find childCount 0 and hide nothing.
                        setRecyclerItemsHidden(this@run)
                    }
                })
            }
        }
    }

    fun setRecyclerItemsHidden(recyclerView: RecyclerView) {
        // For example, with selected index 2 and children at adapter positions 0 to 3, positions
        // 0, 1 and 3 become INVISIBLE, so they still take up their space. Only children attached
        // right now are checked.
        val selectedIndex= widgetConfig?.size?.getSelectedIndex()
        // i counts attached children; each child's adapter position is compared. If no index is
        // selected, every child is hidden.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (selectedIndex == null || recyclerView.getChildAdapterPosition(child) != selectedIndex) {
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null group does nothing; only the buttons go GONE, while the group itself stays visible.
     */
    fun RadioGroup?.hideRadioGroup() {
        if (this != null) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.visibility = View.GONE
            }
        }
    }

    override fun createContent(target: ViewGroup) {
        if (
            recyclerView == null || editorState == null || layoutGroup == null
        ) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments" +
                    " has been injected")
        }
        // Old content is cleared so that calling this again does not stack two editor panels.
        target.removeAllViews()
        mBinding = ViewCalendarEditBinding.inflate(LayoutInflater.from(context), target)
    }

    override fun onBackgroundColorChanged(bgColorString: String?) {
        super.onBackgroundColorChanged(bgColorString)
        // A non-null color is shown in the preview and sent to the adapter, and
        // onImagesSelected(null) clears any images; a null color only hides the swatch.
        if (bgColorString != null) {
            cardAdapter.setBackgroundColor(bgColorString)
            showBackgroundColor(bgColorString)
            onImagesSelected(null)
        } else {
            hideBackgroundPreview()
        }
    }

    override fun onImageSelected(imageItem: ImageItem) {
        super.onImageSelected(imageItem)
        showPicture(imageItem)
        cardAdapter.setImage(imageItem)
    }

    override fun onImagesSelected(images: List<ImageItem>?) {
        super.onImagesSelected(images)
        // An empty list is handled like null for the preview and hides the picture views, but the
        // adapter still receives the original list, empty or null.
        val nonEmptyImages = images?.takeIf { it.isNotEmpty() }
        if (nonEmptyImages != null) {
            showImages(nonEmptyImages)
            onBackgroundColorChanged(null)
        } else {
            hidePictureViews()
        }
        cardAdapter.setImages(images)
    }

    override fun onFontSelected(ttfPath: String) {
        super.onFontSelected(ttfPath)
        cardAdapter.setFont(ttfPath)
        // The label shows the name taken from the font path, while the adapter receives the full
        // path.
        mBinding.y.text = FontNameExtractor.extractName(ttfPath)
    }

    override fun onShowDetailChanged(showDetail: Boolean) {
        super.onShowDetailChanged(showDetail)
        cardAdapter.setShowDetail(showDetail)
    }

    override fun onLayoutChanged(position: Int, orientation: Int) {
        super.onLayoutChanged(position, orientation)
        // The label comes from positionName, so positions 0 to 3 get a label and any other value
        // gives an empty label.
        mBinding.z.text = position.positionName()
        cardAdapter.setLayout(position, orientation)
    }

    override fun onTextColorChanged(textColorString: String?) {
        super.onTextColorChanged(textColorString)
        // A null color leaves the swatch and the adapter as they are. Color.parseColor throws
        // IllegalArgumentException if the string cannot be parsed.
        if (textColorString != null){
            mBinding.m.setImageDrawable(SolidColorDrawable(Color.parseColor(textColorString)))
            mBinding.m.background = TransparentDrawable(Color.WHITE)
            cardAdapter.setTextColor(textColorString)
        }
    }

    /**
     * 选择日历的布局
     * @param type 0, 1, 2
     */
    fun selectLayout(type: Int) {
        // The orientation passed on equals the type. Type 0 always uses position 0, while types 1
        // and 2 restore their own remembered positions, position1 and position2. Any other type
        // does nothing.
        when(type){
            0 -> {
                hideGrid()
                layoutGroup?.check(R.id.radio_card)
                setLayoutType(type)
                onLayoutChanged(0, 0)
            }
            1 -> {
                showGrid()
                layoutGroup?.check(R.id.radio_grid)
                setLayoutType(type)
                onLayoutChanged(position1, 1)
                // Each selection replaces the earlier click listener on i, so the dialog opens
                // with the current type's position and orientation.
                mBinding.i.setOnClickListener {
                    LayoutSelectDialog.show(
                        context.supportFragmentManager,
                        LayoutSelectDialog.Builder().setCallback {
                            // Stored so that switching back to type 1 later restores this
                            // position.
                            position1 = it
                            onLayoutChanged(position1,1)
                        }.setListener(editorState).setPosition(position1).setOrientation(1).build()
                    )
                }
            }
            2 -> {
                showGrid()
                layoutGroup?.check(R.id.radio_background)
                setLayoutType(type)
                onLayoutChanged(position2, 2)
                mBinding.i.setOnClickListener {
                    LayoutSelectDialog.show(
                        context.supportFragmentManager,
                        LayoutSelectDialog.Builder().setCallback {
                            // Kept apart from position1, so each layout type remembers its own
                            // position.
                            position2 = it
                            onLayoutChanged(position2,2)
                        }.setListener(editorState).setPosition(position2).setOrientation(2).build()
                    )
                }
            }
        }
    }

    fun hideBackgroundPreview() {
        // INVISIBLE keeps the swatch's space, so the layout does not shift when the color returns.
        mBinding.b.visibility = View.INVISIBLE
    }

    fun hidePictureViews() {
        mBinding.s.visibility = View.GONE
        mBinding.t.visibility = View.GONE
    }

    fun hideGrid(){
        mBinding.e.visibility = View.INVISIBLE
    }

    fun showBackgroundColor(bgColorString: String) {
        mBinding.b.visibility = View.VISIBLE
        mBinding.b.setImageDrawable(SolidColorDrawable(Color.parseColor(bgColorString)))
        mBinding.b.background = TransparentDrawable(Color.WHITE)
    }

    fun showImages(images: List<ImageItem>) {
        // Only lists of 3 or 1 images change the views. With 3, view s is shown but no image is
        // loaded here. Any other size leaves visibility as it was.
        if (images.size == 3) {
            mBinding.s.visibility = View.VISIBLE
            mBinding.t.visibility = View.GONE
        } else if (images.size == 1) {
            val singleImage = images.first()
            mBinding.s.visibility = View.GONE
            mBinding.t.visibility = View.VISIBLE
            // With skipCache false, the loader may reuse a cached image for this item.
            ImageLoader.search(mBinding.t, singleImage, skipCache = false)
        }
    }

    fun showPicture(it: ImageItem) {
        mBinding.s.visibility = View.GONE
        mBinding.t.visibility = View.VISIBLE
        // Unlike showImages, this also changes the label u when a single picture is replaced.
        mBinding.u.text = "展示图片替换"
        ImageLoader.search(mBinding.t, it, skipCache = false)
    }

    fun showGrid(){
        mBinding.e.visibility = View.VISIBLE
    }

    /**
     * Maps a position index from 0 to 3 to its label; any other value gives an empty string.
     */
    fun Int.positionName():String {
        return when (this) {
            0 -> "靠左"
            1 -> "靠右"
            2 -> "靠上"
            3 -> "靠下"
            else -> ""
        }
    }
}
