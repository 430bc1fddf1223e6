/*
 * Edits a chronometer-style app widget. The buttons, text field and pickers in the binding feed
 * the title, date, repeat cycle, colors and image into the parent editor's setters. Each override
 * here updates the parent state, updates its own row in the edit panel and refreshes the
 * horizontal card preview adapter. Either inflateContent or inflateContentView must run before
 * previewView or onInitContent is used, because only they set the lateinit binding. A picture and
 * a background color are kept mutually exclusive, and the adapter is released when an observed
 * lifecycle reaches ON_DESTROY.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.totoro.builder.OptionsPickerBuilder
import com.belvotro.totoro.builder.TimePickerBuilder
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewChronometerEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem
import drawable.SolidColorDrawable
import drawable.TransparencyBackground
import helper.ColorConverter
import helper.ImageDownloader
import java.util.Date

class UnreifiedChronometerEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentChronometerWidgetEditor(context, lifecycleScope), LifecycleEventObserver {

    /**
     * Exposes the parent's chronometer object, so edits made through the setters are read back
     * from the same instance.
     */
    override val style: AppWidgetStyle get() = chronometer

    /**
     * Reading this before either inflate method has run throws, because mBinding is still
     * uninitialized.
     */
    override val previewView: View get() = mBinding.root

    private lateinit var mBinding: ViewChronometerEditBinding

    /**
     * The adapter is created on first use and shares chronometer and typeConfig with this editor.
     * Tapping a card reports its index to checkModeButton, which switches the bottom radio group
     * and page.
     */
    private val chronometerCardAdapter: CardChronometerAdapter by lazy {
        CardChronometerAdapter(chronometer, typeConfig) {
            checkModeButton(it)
        }
    }

    /**
     * A non-empty list shows the picture and clears the background color. Clearing the color goes
     * through setBackgroundColorHex(null), which only hides the color swatch and does not call
     * back here. A null or empty list hides both picture views. Either way typeConfig gets the
     * list, even when it is null.
     */
    override fun setImageItems(imageItems: List<ImageItem>?) {
        super.setImageItems(imageItems)
        imageItems?.takeIf { it.isNotEmpty() }?.let {
            showPicture(it)
            setBackgroundColorHex(null)
        } ?: run {
            hidePictureViews()
        }
        typeConfig.updateImages(imageItems)
        chronometerCardAdapter.refreshData()
    }

    /**
     * A non-null color calls setImageItems(null), which takes that method's hide-pictures branch,
     * so the two setters never recurse into each other. With null, only the swatch is hidden and
     * the adapter is not refreshed here.
     */
    override fun setBackgroundColorHex(backgroundColorHex: String?) {
        super.setBackgroundColorHex(backgroundColorHex)
        backgroundColorHex?.let {
            showBackgroundColor(it)
            setImageItems(null)
            chronometerCardAdapter.refreshData()
        } ?: run {
            hideBackgroundPreview()
        }
    }

    override fun setCycle(count: Int, unit: Int) {
        super.setCycle(count, unit)
        chronometerCardAdapter.refreshData()

        // Units 1 to 4 map to day, week, month and year, matching option2 indices 1 to 4 of
        // showCyclePicker. For example, setCycle(3, 2) shows "每3周 重复". Unit 0 or any other value
        // falls back to the no-repeat label.
        val cycleStr = when (unit) {
            1 -> "每${count}天 重复"
            2 -> "每${count}周 重复"
            3 -> "每${count}月 重复"
            4 -> "每${count}年 重复"
            else -> "不重复"
        }
        // A count of 0 shows the no-repeat label whatever the unit is. This matches picker option1
        // index 0.
        mBinding.tvCycle.text = if (count != 0) cycleStr else "不重复"
    }

    override fun setTitleFontName(ttfPath: String) {
        super.setTitleFontName(ttfPath)
        chronometerCardAdapter.refreshData()
    }

    override fun setNormalFontName(ttfPath: String) {
        super.setNormalFontName(ttfPath)
        chronometerCardAdapter.refreshData()
    }

    /**
     * A null color leaves the swatch and the preview cards untouched.
     */
    override fun setTextColorHex(textColorHex: String?) {
        super.setTextColorHex(textColorHex)
        textColorHex?.let {
            mBinding.ivTextColor.apply {
                setImageDrawable(SolidColorDrawable(Color.parseColor(it)))
                background = TransparencyBackground(Color.WHITE)
            }
            chronometerCardAdapter.refreshData()
        }
    }

    override fun setTitle(title: String, updateEditText: Boolean) {
        super.setTitle(title, updateEditText)
        chronometerCardAdapter.refreshData()
        // setText fires the TextWatcher registered in onInitContent, which calls setTitle again
        // with the same text.
        if (updateEditText) {
            mBinding.etEdit.setText(title)
        }
    }

    override fun setTriggerDate(triggerDate: Date) {
        super.setTriggerDate(triggerDate)
        mBinding.tvDate.text = DateFormatter.format(triggerDate)
        chronometerCardAdapter.refreshData()
    }

    override fun inflateContent(container: ViewGroup) {
        // This path needs recyclerView, keyboardListener and radioGroup to be injected first.
        // onInitContent uses all three, and ColorPickerDialog receives keyboardListener.
        if (recyclerView == null || keyboardListener == null || radioGroup == null) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }
        // attachToRoot is true, so the edit panel is added to the container immediately.
        mBinding = ViewChronometerEditBinding.inflate(
            LayoutInflater.from(context),
            container, true
        )
    }

    override fun inflateContentView(view: ViewGroup) {
        // Unlike inflateContent, this performs no argument check and does not attach the view. The
        // caller must add mBinding.root itself.
        mBinding = ViewChronometerEditBinding.inflate(
            LayoutInflater.from(context),
            view, false
        )
    }

    override fun onInitContent() {
        hideUnusedFields(mBinding)
        // Every edit of the text pushes the whole current text through setTitle, so the preview
        // follows typing character by character.
        mBinding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val title = s.toString()
                setTitle(title)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })
        // Returning false leaves the editor action, such as the IME done key, to the default
        // handling.
        mBinding.etEdit.setOnEditorActionListener { _, _, _ ->
            false
        }
        mBinding.btnDate.setOnClickListener {
            showTimePicker()
        }
        mBinding.btnColor.setOnClickListener {
            // The dialog opens with the current colors converted to hex. Each non-null result is
            // applied through the setters above, so the picture/color exclusion still holds.
            ColorPickerDialog.show(
                fragmentManager = context.supportFragmentManager,
                onColorPicked = { textColor, backgroundColor ->
                    textColor?.let(::setTextColorHex)
                    backgroundColor?.let(::setBackgroundColorHex)
                },
                listener = keyboardListener,
                initTextColor = chronometer.textColor
                    ?.let(ColorConverter::toHexString),
                initBackgroundColor = chronometer.backgroundColor
                    ?.let(ColorConverter::toHexString)
            )
        }
        mBinding.btnCycle.setOnClickListener {
            showCyclePicker()
        }
        mBinding.btnPicture.setOnClickListener {
            val fragmentManager = context.supportFragmentManager
            // The gallery is limited to exactly one image. commitAllowingStateLoss lets the dialog
            // be added even after the activity has saved its state.
            fragmentManager.beginTransaction().add(
                IntentHelper.LaunchGallery.Builder()
                    .setMinCount(1)
                    .setMaxCount(1)
                    .setSuccessCallback { results ->
                        setSelectedImages(mutableListOf<ImageItem>().apply {
                            // Only the first result is wrapped, with index 0. setImageItems then
                            // reads it back through selectedImages, so showPicture takes its
                            // single-thumbnail branch.
                            add(ImageItem(0, results.first()))
                        })
                        setImageItems(selectedImages)
                    }
                    .setErrorCallback {
                    }
                    .build(),
                "LaunchGalleryDialog"
            ).commitAllowingStateLoss()
        }
        mBinding.btnReset.setOnClickListener {
            resetToTemplate()
        }
        recyclerView?.apply {
            adapter = chronometerCardAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            // Only WidgetMode changes the list. Other modes keep scrolling and the radio buttons.
            when (mode) {
                is EditMode.WidgetMode -> {
                    setScroll(false)
                    hideAllChildren(radioGroup)
                    // The adapter position equals widgetSize, so the list scrolls to the card for
                    // the widget's size. The !! throws if mode or its size is null.
                    smoothScrollToPosition(mode?.size?.widgetSize!!)
                    // Children are only laid out after this pass, so hiding waits for the first
                    // layout change. The listener removes itself so that the hiding runs only
                    // once.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            hideUnselectedChildren(this@apply)
                        }
                    })
                }
            }
        }
    }

    private fun hideUnselectedChildren(recyclerView: RecyclerView) {
        // Only children currently attached to the RecyclerView are checked. Cards bound later are
        // left visible.
        val size = mode?.size?.widgetSize
        val childCount = recyclerView.childCount
        for (index in 0 until childCount) {
            val view = recyclerView.getChildAt(index)
            // Every child except the one whose adapter position is widgetSize becomes INVISIBLE,
            // which keeps its space.
            if (recyclerView.getChildAdapterPosition(view) != size) {
                view.visibility = View.INVISIBLE
            }
        }
    }

    private fun hideBackgroundPreview() {
        // INVISIBLE keeps the swatch's space, so the layout does not shift when the color is
        // cleared.
        mBinding.ivBackgroundColor.visibility = View.INVISIBLE
    }

    private fun showPicture(imageItems: List<ImageItem>) {
        // A list of 1 loads the thumbnail, and a list of 3 shows the triple view without loading
        // anything here. Any other size leaves both views as they were.
        when (imageItems.size) {
            1 -> {
                mBinding.pictureTriple.visibility = View.GONE
                mBinding.pictureThumb.apply {
                    visibility = View.VISIBLE
                    ImageDownloader.loadImage(this, imageItems[0], circleCrop = false)
                }
            }
            3 -> {
                mBinding.pictureTriple.visibility = View.VISIBLE
                mBinding.pictureThumb.visibility = View.GONE
            }
        }
    }

    private fun showBackgroundColor(backgroundColor: String) {
        mBinding.ivBackgroundColor.apply {
            visibility = View.VISIBLE
            // parseColor throws IllegalArgumentException for a string it cannot parse. The
            // checkerboard background shows through translucent colors.
            setImageDrawable(SolidColorDrawable(Color.parseColor(backgroundColor)))
            background = TransparencyBackground(Color.WHITE)
        }
    }

    /**
     * GONE removes the buttons from the layout entirely, so in widget mode the mode switcher takes
     * no space.
     */
    private fun hideAllChildren(_radioGroup: RadioGroup?) {
        _radioGroup?.let {
            val childCount = it.childCount
            for (index in 0 until childCount) {
                val view = it.getChildAt(index)
                view.visibility = View.GONE
            }
        }
    }

    private fun hidePictureViews() {
        mBinding.pictureTriple.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.GONE
    }

    private fun checkModeButton(index: Int) {
        // Card indices 0, 1 and 2 select text, background and picture. Any other index is ignored.
        when (index) {
            0 -> {
                radioGroup?.check(R.id.bottom_edit_text)
                setPageIndex(0)
            }
            1 -> {
                radioGroup?.check(R.id.bottom_background)
                setPageIndex(1)
            }
            2 -> {
                radioGroup?.check(R.id.bottom_picture)
                setPageIndex(2)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The adapter is released only on ON_DESTROY; every other event is ignored.
            Lifecycle.Event.ON_DESTROY -> chronometerCardAdapter.release()
            else -> Unit
        }
    }

    private fun showCyclePicker() {
        var currentCount = 1
        var currentUnitId = 1

        chronometer?.run {
            // A negative stored count is clamped to 0 (no repeat), and a missing count defaults to
            // 1. For example, a stored -2 preselects "不重复".
            currentCount = cycleCount?.toInt()?.let { if (it < 0) 0 else it } ?: 1
            // Only units 0 to 4 exist in the second column; anything else or null preselects unit
            // 1.
            currentUnitId = when (cycleUnit?.toInt()) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 1
            }
        }

        // The keyboard is closed while the picker is open. It is reopened on both confirm and
        // cancel.
        keyboardListener?.onClose()

        val option1List = mutableListOf<String>()
        val option2List = mutableListOf<MutableList<String>>()

        // Index 0 is no-repeat and index n is "每n" for n from 1 to 30, so the option1 index can be
        // passed straight through as the count.
        option1List.add("不重复")

        for (itemIndex in 1..30) {
            option1List.add("每$itemIndex")
            // The second column's indices 0 to 4 line up with the units accepted by setCycle, with
            // "-" at index 0.
            option2List.add(mutableListOf("-", "天重复", "周重复", "月重复", "年重复"))
        }
        // 使两列选项数量一致
        option2List.add(mutableListOf("-", "天重复", "周重复", "月重复", "年重复"))

        OptionsPickerBuilder(context) { option1, option2, _, _ ->
            keyboardListener?.onOpen()
            // The raw indices from both columns become setCycle's count and unit without any
            // further mapping.
            setCycle(option1, option2)
        }.apply {
            setOutSideCancelable(false)
            addOnCancelClickListener {
                keyboardListener?.onOpen()
            }
            setSelectOptions(currentCount, currentUnitId)
            setContentTextSize(17)
            setLineSpacingMultiplier(3f)
            setCyclic(true, true, true)
            isDialog(true)
        }.build().run {
            setPicker(option1List, option2List)
            show()
        }
    }

    private fun showTimePicker() {
        keyboardListener?.onClose()
        TimePickerBuilder(context) { date, _ ->
            keyboardListener?.onOpen()
            // The chosen date is normalized by DateFormatter before it is stored and displayed.
            setTriggerDate(DateFormatter.normalized(date))
        }.apply {
            isCyclic(true)
            setOutSideCancelable(false)
            setContentTextSize(17)
            setLineSpacingMultiplier(3f)
            isDialog(true)
            setGravity(Gravity.BOTTOM)
            addOnCancelClickListener {
                keyboardListener?.onOpen()
            }
        }.build().show()
    }
}
