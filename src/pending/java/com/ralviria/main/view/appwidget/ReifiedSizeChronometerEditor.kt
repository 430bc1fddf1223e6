/*
 * Chronometer widget editor that ties an inflated edit layout to the setters inherited from
 * ParentChronometerWidgetEditor. Each overridden setter calls super first, then refreshes its
 * preview view and, in most cases, reports the change through the optional onChange callback. The
 * date, color, cycle and gallery buttons open pickers whose results flow back into those same
 * setters. A background color and an image exclude each other, so setting one clears the other.
 * Either bindContainer or initContent must run before any setter or listener, because all of them
 * read the lateinit binding.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.belvotro.totoro.builder.OptionsPickerBuilder
import com.belvotro.totoro.builder.TimePickerBuilder
import com.belvotro.totoro.listener.OnOptionsSelectListener
import com.ralviria.main.databinding.ViewChronometerEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem
import drawables.SolidColorDrawable
import drawables.TransparencyBackground
import helpers.ColorConverter
import helpers.ImageDownloader
import java.util.Date

class ReifiedSizeChronometerEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope,
    private val onChange: (() -> Unit)?
) : ParentChronometerWidgetEditor(context, lifecycleScope) {

    /**
     * Assigned by bindContainer or initContent; reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewChronometerEditBinding

    /**
     * The picker passes its column indices straight in, so cycleCount is the count column index
     * and cycleUnit is the unit column index.
     */
    override fun setCycle(
        cycleCount: Int,
        cycleUnit: Int
    ) {
        super.setCycle(cycleCount, cycleUnit)

        notifyChanged()

        // Units 1 to 4 mean day, week, month and year, and unit 0 or any unknown unit gives the
        // no-repeat label. A count of 0 also forces that label whatever the unit: (0, 2) shows no
        // repeat, while (3, 2) shows repeat every 3 weeks.
        binding.tvCycle.text = when (cycleUnit) {
            0 -> "不重复"
            1 -> "每${cycleCount}天 重复"
            2 -> "每${cycleCount}周 重复"
            3 -> "每${cycleCount}月 重复"
            4 -> "每${cycleCount}年 重复"
            else -> "不重复"
        }.let {
            if (cycleCount == 0) "不重复"
            else it
        }
    }

    override fun setTriggerDate(date: Date) {
        super.setTriggerDate(date)
        binding.tvDate.setText(DateFormatter.format(date))
        notifyChanged()
    }

    /**
     * A null or empty list hides both image views; a non-empty list shows it.
     */
    override fun setImageItems(imageItems: List<ImageItem>?) {
        super.setImageItems(imageItems)

        // Passing null to setBackgroundColorHex takes only its hide branch, so this cannot bounce
        // back into setImageItems.
        imageItems
            ?.takeIf { it.isNotEmpty() }
            ?.also { showImagePreview(it) }
            ?.also { setBackgroundColorHex(null) }
            ?: hideImagePreview()

        typeConfig.updateImageItems(imageItems)

        notifyChanged()
    }

    override fun setTitleFontName(ttfPath: String) {
        super.setTitleFontName(ttfPath)
        notifyChanged()
    }

    override fun setNormalFontName(ttfPath: String) {
        super.setNormalFontName(ttfPath)
        notifyChanged()
    }

    /**
     * A null hex changes only the base state, with no preview update and no notification;
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    override fun setTextColorHex(hexCode: String?) {
        super.setTextColorHex(hexCode)
        hexCode?.let { textHex ->
            val drawable = SolidColorDrawable(Color.parseColor(textHex))
            binding.ivTextColor.setImageDrawable(drawable)

            val transparencyBackground = TransparencyBackground(Color.WHITE)
            binding.ivTextColor.background = transparencyBackground

            notifyChanged()
        }
    }

    override fun setBackgroundColorHex(hexCode: String?) {
        super.setBackgroundColorHex(hexCode)
        // A non-null color drops any image through setImageItems(null), which hides the image
        // views, updates typeConfig and notifies too, so onChange fires twice on this path.
        hexCode?.also { bgHex ->
            showColorPreview(bgHex)
            setImageItems(null)
            notifyChanged()
        } ?: hideColorPreview()
    }

    override fun setTitle(title: String, fromInput: Boolean) {
        super.setTitle(title, fromInput)
        notifyChanged()
        // setText fires the TextWatcher added in bindListeners, which calls the one-argument
        // setTitle with the same text.
        if (fromInput) binding.etEdit.setText(title)
    }

    override fun getStyle(): AppWidgetStyle = chronometer

    override fun getContentView(): View = binding.root

    /**
     * Inflates without attaching (attachToRoot false), so the caller must add getContentView() to
     * a parent itself.
     */
    override fun bindContainer(view: ViewGroup) {
        binding = ViewChronometerEditBinding.inflate(
            LayoutInflater.from(context),
            view,
            false
        )
    }

    /**
     * Unlike bindContainer, this attaches the inflated layout to container directly.
     */
    override fun initContent(container: ViewGroup) {
        // Throws IllegalStateException unless recyclerView, keyboardListener and radioGroup were
        // all set beforehand.
        check(this.recyclerView != null && this.keyboardListener != null && this.radioGroup != null)
        { "before initContent, you must make sure the essential arguments has been injected" }
        binding = ViewChronometerEditBinding.inflate(
            LayoutInflater.from(context),
            container,
            true
        )
    }

    override fun bindListeners() {
        hideUnusedFields(binding)

        binding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                setTitle(editable.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Returning false leaves the editor action to the default handling.
        binding.etEdit.setOnEditorActionListener a@{
            v, actionId, event ->
            return@a false
        }
        binding.btnDate.setOnClickListener {
            showTimePicker()
        }
        // The dialog opens with the current colors converted to hex. A text color is applied
        // before a background color, and a background color also clears any selected image.
        binding.btnColor.setOnClickListener {
            ColorPickerDialog.show(
                supportFragmentManager = context.supportFragmentManager,
                onColorSelected = { textColor, bgColor ->
                    textColor?.also {
                        setTextColorHex(it)
                    }
                    bgColor?.also {
                        setBackgroundColorHex(it)
                    }
                },
                onDismiss = keyboardListener,
                textColor = chronometer.textColor?.let { ColorConverter.toHex(it) },
                bgColor = chronometer.backgroundColor?.let { ColorConverter.toHex(it) }
            )
        }
        binding.btnCycle.setOnClickListener {
            showCyclePicker()
        }
        binding.btnPicture.setOnClickListener {
            // Min and max count of 1 means the callback gets one file, so the single-item list
            // reaches the one-image branch of showImagePreview.
            with(IntentHelper.LaunchGallery.GalleryBuilder()) {
                setMinCount(1)
                setMaxCount(1)
                setSuccessCallback { imageFileList ->
                    val item = ImageItem(0, imageFileList.first())
                    selectedImages = arrayListOf(item)
                    setImageItems(selectedImages)
                }
                setErrorCallback {

                }
            }.build().let { dialog ->
                context.supportFragmentManager.beginTransaction()
                    .add(
                        dialog,
                        "LaunchGalleryDialog"
                    )
                    .commitAllowingStateLoss()
            }
        }
        binding.btnReset.setOnClickListener {
            resetToTemplate()
        }
    }

    // 根据图片的列表大小, 选择使用哪个view来显示图片
    private fun showImagePreview(images: List<ImageItem>) {
        // Any size other than 1 or 3 leaves both views as they were.
        when {
            images.size == 3 -> {
                binding.pictureGroup.visibility = View.VISIBLE
                binding.pictureThumb.visibility = View.GONE
            }
            images.size == 1 -> {
                val imageItem = images.first()
                binding.pictureGroup.visibility = View.GONE
                binding.pictureThumb.visibility = View.VISIBLE
                ImageDownloader.load(binding.pictureThumb, imageItem, centerCrop = false)
            }
        }
    }

    private fun hideImagePreview() {
        binding.pictureGroup.visibility = View.GONE
        binding.pictureThumb.visibility = View.GONE
    }

    private fun hideColorPreview() {
        binding.ivBackgroundColor.visibility = View.INVISIBLE
    }

    private fun showColorPreview(backgroundHex: String) {
        binding.ivBackgroundColor.visibility = View.VISIBLE
        val drawable = SolidColorDrawable(Color.parseColor(backgroundHex))
        binding.ivBackgroundColor.setImageDrawable(drawable)
        val transparencyBackground = TransparencyBackground(Color.WHITE)
        binding.ivBackgroundColor.background = transparencyBackground
    }

    /**
     * keyboardListener.onClose runs before the picker opens, and onDismiss runs on both confirm
     * and cancel so that each open is paired with a dismiss.
     */
    private fun showTimePicker() {
        keyboardListener?.onClose()
        TimePickerBuilder(
            context
        ) { realDate: Date, _: View? ->
            keyboardListener?.onDismiss()
            setTriggerDate(DateFormatter.toTriggerDate(realDate))
        }.apply {
            isCyclic(true)
            setOutSideCancelable(false)
            setContentTextSize(17)
            setLineSpacingMultiplier(3f)
            isDialog(true)
            setGravity(Gravity.BOTTOM)
        }.addOnCancelClickListener {
            keyboardListener?.onDismiss()
        }.build()
            .apply {
                show()
            }
    }

    /**
     * A null count gives 1 and a negative count gives 0; a null or unknown unit gives 1.
     */
    private fun showCyclePicker() {
        // 获取与当前的cycle相对应的选项
        val (defaultCount, defaultUnit) = chronometer.run {
            (cycleCount?.toInt()?.coerceAtLeast(0) ?: 1) to
                    when (cycleUnit?.toInt()) {
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        0 -> 0
                        else -> 1
                    }
        }

        keyboardListener?.onClose()

        val option1 = ArrayList<String>()
        val option2 = ArrayList<List<String>>()

        option1.add("不重复")

        // option1 ends up with 31 entries, where index 0 is no repeat and index i means every i,
        // so the selected index equals the count.
        for (i in 1..30) {
            option1.add("每$i")
            option2.add(
                listOf(
                    "-",
                    "天重复",
                    "周重复",
                    "月重复",
                    "年重复"
                )
            )
        }
        // This 31st unit list matches option1's 31 entries, since the picker needs one
        // second-column list per first-column entry; index 0, "-", maps to unit 0.
        option2.add(
            listOf(
                "-", "天重复", "周重复", "月重复", "年重复"
            )
        )

        OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { options1, option2, _, _ ->
                keyboardListener?.onDismiss()
                // Choosing every 3 with the week entry gives setCycle(3, 2).
                setCycle(options1, option2)
            }
        ).apply {
            setOutSideCancelable(false)
            setContentTextSize(17)
            setLineSpacingMultiplier(3f)
            isDialog(true)
            setCyclic(true, true, true)
            addOnCancelClickListener {
                keyboardListener?.onDismiss()
            }
            setSelectOptions(
                defaultCount,
                defaultUnit
            )
        }.build<Any>().apply {
            setPicker(
                option1,
                option2
            )
        }.show()
    }

    /**
     * Does nothing when no onChange callback was given.
     */
    private fun notifyChanged() {
        onChange?.invoke()
    }
}
