/*
 * Drives the editing panel of a chronometer widget. The panel's inputs are a title field, a date
 * picker, a color or image dialog, a repeat-cycle picker, a gallery pick and a submit button. Each
 * setter override first passes the value to the parent through super. It then mirrors the value
 * into the preview views of the binding and into a card adapter whose card taps choose the style.
 * A background image list and a color path exclude each other, so setting one clears the other.
 * inflateContent must run before bindListeners or any setter, because the lateinit binding is
 * assigned there. Both pickers close the editor state while they are open and restore it on
 * confirm or cancel.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.app.ui.widget.WidgetConfig
import base.common.app.ui.widget.drawable.SolidColorDrawable
import base.common.app.ui.widget.drawable.TransparentDrawable
import base.common.app.ui.widget.helper.ColorFormatter
import base.common.app.ui.widget.helper.ImageLoader
import base.common.app.util.TimeFormatter
import com.belvotro.totoro.builder.OptionsPickerBuilder
import com.belvotro.totoro.builder.TimePickerBuilder
import com.belvotro.totoro.listener.OnOptionsSelectListener
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewChronometerEditBinding
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem
import java.util.Date

class ChronometerWidgetEditor(
    val context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentChronometerWidgetEditor(context, lifecycleScope), LifecycleEventObserver {
    // initialized in inflateContent
    lateinit var binding: ViewChronometerEditBinding
    /**
     * Tapping a card passes its index to selectOptions, which checks the matching radio button and
     * sets the style index.
     */
    private val cardAdapter by lazy {
        CardChronometerAdapter { selectedCard ->
            selectOptions(selectedCard)
        }
    }

    override fun setImageItems(item: List<ImageItem>?) {
        super.setImageItems(item)

        // An empty list is treated like null, so it hides the thumbnails instead of showing one.
        val activated = item?.takeIf { it.isNotEmpty() }
        if (activated != null) {
            showImageThumb(activated)
            // Passing null takes the else branch of setImagePath, which only hides the color
            // preview, so the two setters do not call each other in a loop.
            setImagePath(null) // reset others
        } else {
            hidePictures()
        }

        cardAdapter.updateImageItems(item)
    }

    override fun setImagePath(path: String?) {
        super.setImagePath(path)

        if (path != null) {
            // showColorPreview parses the value with Color.parseColor, so it must be a color
            // string such as #FF0000.
            showColorPreview(path)
            // With null, setImageItems only hides the thumbnails and clears the adapter's images,
            // so there is no call back into this method.
            setImageItems(null) // reset others
            cardAdapter.updateImagePath(path)
        } else {
            hideImageView()
        }
    }

    override fun setRepeatMode(cycleValue: Int, cycleUnitValue: Int) {
        super.setRepeatMode(cycleValue, cycleUnitValue)

        cardAdapter.updateRepeatMode(cycleValue, cycleUnitValue)

        // The unit codes are 1 day, 2 week, 3 month and 4 year, and any other code gives the
        // no-repeat text; for example (3, 2) reads every 3 weeks.
        var repeatMode = when (cycleUnitValue) {
            1 -> "每${cycleValue}天 重复"
            2 -> "每${cycleValue}周 重复"
            3 -> "每${cycleValue}月 重复"
            4 -> "每${cycleValue}年 重复"
            else -> "不重复"
        }

        // A count of 0 overrides the unit, so (0, 2) still shows no repeat; this matches index 0
        // of the picker's first column.
        if (cycleValue == 0) repeatMode = "不重复"
        binding.tvCycle.text = repeatMode
    }

    override fun setFontPath(ttfPath: String) {
        super.setFontPath(ttfPath)
        cardAdapter.updateFontPath(ttfPath)
    }

    override fun setSecondaryFontPath(ttfPath: String) {
        super.setSecondaryFontPath(ttfPath)
        cardAdapter.updateSecondaryFontPath(ttfPath)
    }

    override fun setBackgroundColor(color: String?) {
        super.setBackgroundColor(color)
        // A null color leaves the thumbnail and the adapter unchanged.
        if (color != null) {
            binding.colorThumb.setImageDrawable(
                SolidColorDrawable(Color.parseColor(color))
            )
            binding.colorThumb.background = TransparentDrawable(-1)
            cardAdapter.updateBackgroundColor(color)
        }
    }

    override fun setTitle(title: String, setSelection: Boolean) {
        super.setTitle(title, setSelection)
        cardAdapter.updateTitle(title)
        // Writing into etEdit fires the afterTextChanged listener bound in bindListeners, which
        // calls setTitle again with the same text.
        if (setSelection) binding.etEdit.setText(title)
    }

    override fun setDate(date: Date) {
        super.setDate(date)
        binding.tvDate.text = TimeFormatter.formatDate(date)
        cardAdapter.updateDate(date)
    }
    /**
     * private helper functions
     */
    private fun hideExceptSelected(recyclerView: RecyclerView) {
        // With no position, every child is hidden; otherwise a child stays visible only when its
        // adapter position equals the position.
        val selectIndex = widgetConfig()?.size()?.position()
        // Only children currently attached to the RecyclerView are visited, so this must run after
        // a layout has placed them.
        recyclerView.forEach { child ->
            if (selectIndex == null || recyclerView.getChildAdapterPosition(child) != selectIndex) child.visibility = View.INVISIBLE
        }
    }

    private fun hideAllChildren(group: RadioGroup?) {
        group?.forEach { it.isVisible = false }
    }

    /**
     * Indices other than 0, 1 and 2 change nothing.
     */
    private fun selectOptions(index: Int) {
        when (index) {
            0 -> {
                this.styleRadioGroup()?.check(R.id.chronometer_introduce_left)
                setStyleIndex(0)
            }

            1 -> {
                this.styleRadioGroup()?.check(R.id.chronometer_introduce_mid)
                setStyleIndex(1)
            }

            2 -> {
                this.styleRadioGroup()?.check(R.id.chronometer_introduce_right)
                setStyleIndex(2)
            }
        }
    }

    private fun hideImageView() {
        binding.bgColorThumb.visibility = View.INVISIBLE
    }

    private fun hidePictures() {
        binding.multiPictureThumb.isVisible = false
        binding.pictureThumb.isVisible = false
    }

    override fun bindListeners() {
        /**
         * bind title
         */
        binding.etEdit.addTextChangedListener(
            afterTextChanged = { editable ->
                setTitle(editable.toString())
            }
        )
        // Returning false leaves the IME action to the default handling of the EditText.
        binding.etEdit.setOnEditorActionListener { _, _, _ ->
            false
        }

        /**
         * bind time action
         */
        binding.btnDate.setOnClickListener {
            showTimePicker()
        }

        /**
         * bind color picker and image picker
         */
        binding.btnColor.setOnClickListener {
            // The dialog callback may deliver a color, an image or both; an image goes through
            // setImagePath and so clears any picked photos.
            ColorPickerDialog.show(
                context.supportFragmentManager,
                { color: String?, image: String? ->
                    color?.let { setBackgroundColor(color) }
                    image?.let { setImagePath(image) }
                },
                editorState(),
                currentWidget().textColor?.let {
                    // The stored colors are numbers, converted to hex strings for the dialog, or
                    // null when unset.
                    ColorFormatter.toHex(it.toInt())
                },
                currentWidget().backgroundColor?.let {
                    ColorFormatter.toHex(it.toInt())
                }
            )
        }

        /**
         * bind cycle picker
         */
        binding.btnCycle.setOnClickListener {
            showCyclePicker()
        }

        binding.btnPicture.setOnClickListener {
            context.supportFragmentManager.beginTransaction().run {

                add(
                    IntentHelper.LaunchGallery
                        .Builder()
                        .setMaxCount(1).setMinCount(1)
                        .setOnPicked { uris: List<Uri> ->

                            val item = ImageItem(0, uris.first())
                            // The gallery is limited to exactly one pick, so only the first URI is
                            // wrapped, and it replaces the whole selection before the thumbnails
                            // are refreshed.
                            updateSelectedImages(mutableListOf(item))
                            setImageItems(selectedImages())
                        }
                        .setOnError {}
                        .build(), "LaunchGalleryDialog"
                )

                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                commitAllowingStateLoss()
            }
        }

        binding.btnSubmit.setOnClickListener {
            submit()
        }

        cardRecyclerView()?.let { recyclerView ->
            recyclerView.adapter = cardAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayout.HORIZONTAL, false)
            // A config with a fixed size pins the editor to one card: scrolling is off, the style
            // radio buttons are hidden, and the list moves to that size's position.
            if (widgetConfig() is WidgetConfig.ConfigWithSize) {
                //disable scroll recyclerView
                recyclerView.setScroll(false)
                hideAllChildren(this.styleRadioGroup())
                // The !! throws if the config has no size or position.
                val index = widgetConfig()?.size()?.position()!!
                recyclerView.smoothScrollToPosition(index)
                // The listener removes itself on its first call, so the other cards are hidden
                // only once, after the first layout that follows.
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        //remove callback
                        v.removeOnLayoutChangeListener(this)
                        hideExceptSelected(recyclerView)
                    }
                })
            }
        }

    }


    override fun inflateContent(container: ViewGroup) {
        // These three values are injected from outside and must be set before this call.
        if (cardRecyclerView() == null || editorState() == null || styleRadioGroup() == null) throw IllegalStateException(
            "before initContent, you must make sure the essential arguments has been injected"
        )
        binding = ViewChronometerEditBinding.inflate(LayoutInflater.from(context), container)
    }

    override fun release() {
        // Releases the parent's resources first, then the adapter's.
        super.release()
        cardAdapter.release()
    }

    /**
     * private helper functions
     */
    private fun showColorPreview(color: String) {
        binding.bgColorThumb.visibility = View.VISIBLE
        binding.bgColorThumb.setImageDrawable(SolidColorDrawable(Color.parseColor(color)))
        binding.bgColorThumb.background = TransparentDrawable(-1)
    }

    private fun showImageThumb(image: List<ImageItem>) {
        // Three items show the multi-picture thumbnail and one item loads the single thumbnail;
        // any other count leaves both views as they are.
        when (image.size) {
            3 -> {
                binding.multiPictureThumb.visibility = View.VISIBLE
                binding.pictureThumb.visibility = View.GONE
            }
            1 -> {
                val activatedUpdated = image.first()
                binding.multiPictureThumb.visibility = View.GONE
                binding.pictureThumb.visibility = View.VISIBLE
                ImageLoader.loadThumb(binding.pictureThumb, activatedUpdated, animate = false)
            }
            else -> {

            }
        }
    }

    private fun showCyclePicker() {
        val currentSelected = currentWidget()

        // pair of count and unit selection
        val selectedCycleUnit: Pair<Int, Int> =
            if (currentSelected == null) Pair(1, 1)
            else {
                // A missing count becomes 1 and a negative one becomes 0. Unit codes outside 0 and
                // 2 to 4 fall back to 1, so cycleCount 7 with cycleUnit 9 preselects (7, 1).
                val newCount =
                    (currentSelected.cycleCount?.toInt() ?: 1).coerceAtLeast(0)
                val newUnit = when(currentSelected.cycleUnit?.toInt()) {
                    0 -> 0
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    else -> 1
                }
                Pair(newCount, newUnit)
            }

        // The editor state is closed while the picker is open; restore() in the select and cancel
        // listeners reopens it.
        editorState()?.onClose()

        // init [cycleIntervals] and [cycleUnits]
        val cycleIntervals = mutableListOf<String>()
        val cycleUnits = mutableListOf<List<String>>()
        cycleIntervals.add("不重复")
        // This builds 31 intervals, where index 0 means no repeat and index i means every i. Each
        // interval gets its own copy of the unit list, so the option indices equal the count and
        // the unit code. Choosing every 3 with the week unit yields (3, 2) for setRepeatMode.
        for (i in 1..30) {
            cycleIntervals.add("每$i")
            cycleUnits.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))
        }
        cycleUnits.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))

        val pvOptions = OptionsPickerBuilder(
            this.context,
            OnOptionsSelectListener { option1: Int, option2: Int, _: Int, _: View? ->
                editorState()?.restore()
                setRepeatMode(option1, option2)
            }
        ).setOutSideCancelable(false)
            .addOnCancelClickListener { editorState()?.restore() }
            .setSelectOptions(selectedCycleUnit.first, selectedCycleUnit.second)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3.0f)
            .setCyclic(true, true, true)
            .isDialog(true)
            .build<String>()

        pvOptions.setPicker(cycleIntervals, cycleUnits as MutableList<MutableList<String>>?)
        pvOptions.show()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This runs only if the object is registered as an observer of a lifecycle; on destroy it
        // lets the adapter clean up.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cardAdapter.onDestroy()
        }
    }

    private fun showTimePicker() {
        editorState()?.onClose()

        //init pickerView
        TimePickerBuilder(context) { date: Date, _ ->
            editorState()?.restore()
            // The picked date is normalized by TimeFormatter before it reaches setDate, which
            // updates both the label and the adapter.
            setDate(TimeFormatter.normalizeDate(date))
        }.isCyclic(true).setOutSideCancelable(false).setContentTextSize(17).setLineSpacingMultiplier(3.0f)
            .isDialog(true).setGravity(Gravity.BOTTOM).addOnCancelClickListener { editorState()?.restore() }.build().show()
    }
}
