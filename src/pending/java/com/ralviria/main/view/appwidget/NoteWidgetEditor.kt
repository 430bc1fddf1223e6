/*
 * Drives a note widget editing screen. Typing, text color, background color, font and style card
 * choices go to the parent editor's handlers and are mirrored into a horizontal card preview
 * adapter and the small preview views of the inflated layout. onCreateContent must run before
 * onInitContent, because it checks the injected views and creates mBinding, which onInitContent
 * and the handlers use. A solid background color and images exclude each other: choosing one
 * clears the other. When the config carries a size, the card list stops scrolling, the style
 * choices are hidden, and after the next layout only the card at the configured position stays
 * visible.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.widget.editor.WidgetConfig
import app.core.ui.widget.editor.drawable.SolidColorDrawable
import app.core.ui.widget.editor.drawable.TransparentDrawable
import app.core.ui.widget.editor.util.ColorFormatter
import app.core.ui.widget.editor.util.FontNameExtractor
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewNoteEditBinding
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem

/**
 * Editor for the note widget: edits the text, text color, background and font,
 * and previews them on the card list.
 *
 * @param context used to show the color and font picker dialogs
 */
class NoteWidgetEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentNoteWidgetEditor(context, lifecycleScope) {

    private val activity = context

    val context: FragmentActivity
        get() = activity

    val noteCardAdapter by lazy {
        CardNoteAdapter { checkStyle(it) }
    }

    private fun onTextColorClick(view: View) {
        // The dialog returns a text color and a background color, and either may be null. Only
        // non-null values are applied. The stored numeric colors are turned into strings by
        // ColorFormatter so the dialog can preselect them.
        ColorPickerDialog.factory.show(
            fragmentManager = context.supportFragmentManager,
            callback = { selected, bg ->
                selected?.let(::onSelectTextColor)
                bg?.let(::onSelectSolidColor)
            },
            currentPage = currentViewId,
            selectedTextColor = config.textColor?.toInt()?.let(ColorFormatter::format),
            selectedSolidColor = config.backgroundColor?.toInt()?.let(ColorFormatter::format),
        )

    }

    private fun onFontClick(view: View) {
        // When no font is configured yet, "default-font" is passed as the current font so the
        // dialog still has a value to preselect.
        FontPickerDialog.factory.show(
            fragmentManager = context.supportFragmentManager,
            callback = {
                it?.let {
                    // strip the file extension
                    onSelectFont(it.substring(0, it.indexOf(".")))
                }
            },
            currentPage = currentViewId,
            currentFont = config.fontName ?: "default-font",
        )

    }

    private fun onConfirmClick(view: View) {
        onComplete()
    }

    /**
     * With a color such as "#FF0000", the preview is shown, the adapter gets the color, and images
     * are cleared through onSelectImages(null). That call does not come back here, because a null
     * list never clears the color. With null, only the preview is hidden.
     */
    override fun onSelectSolidColor(solidColor: String?) {
        super.onSelectSolidColor(solidColor)
        if (solidColor != null) {
            showBackgroundPreview(solidColor)
            noteCardAdapter.setSolidColor(solidColor)
            onSelectImages(null)
        } else {
            hideBackgroundPreview()
        }
    }

    override fun onSelectImages(images: List<ImageItem>?) {
        super.onSelectImages(images)
        // This test is true only for a non-null, non-empty list. The color is then cleared with
        // null, which just hides the preview and does not call onSelectImages again, so the two
        // handlers cannot loop.
        if (images?.isNullOrEmpty() == false) {
            onSelectSolidColor(null)
        }
        noteCardAdapter.setImages(images)
    }

    override fun onContentChanged(content: String, forceSave: Boolean) {
        super.onContentChanged(content, forceSave)
        noteCardAdapter.setContent(content)
        // setText fires the text watcher installed in onInitContent, which calls onContentChanged
        // again through the one-argument form.
        if (forceSave) {
            mBinding.etContent.setText(content)
        }
    }

    override fun onSelectFont(ttfPath: String) {
        super.onSelectFont(ttfPath)
        noteCardAdapter.setFont(ttfPath)
        mBinding.tvFontName.text = FontNameExtractor.getDisplayName(ttfPath)
    }

    override fun onSelectTextColor(colorHexString: String?) {
        super.onSelectTextColor(colorHexString)
        // A null color changes nothing. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        colorHexString?.let {
            mBinding.ivTextColor.setImageDrawable(
                SolidColorDrawable(
                    colorInt = Color.parseColor(it)
                )
            )
            mBinding.ivTextColor.background = TransparentDrawable(-1)
            noteCardAdapter.setTextColor(colorHexString)
        }
    }

    fun hideOtherChildren(recyclerView: RecyclerView) {
        // The child's adapter position is compared with the configured position. With no position,
        // every child becomes invisible.
        val cardIndex = widgetConfig?.size?.position
        // Only children currently attached to the RecyclerView are visited, so hiding must run
        // after layout has created the cards.
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).also { child ->
                if (cardIndex == null || recyclerView.getChildAdapterPosition(child) != cardIndex) {
                    child.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Returns null when there is no group. Otherwise the options are set to GONE, so they take no
     * space.
     */
    fun hideAllChildren(radioGroup: RadioGroup?) =
        radioGroup?.run {
            children.forEach {
                it.visibility = View.GONE
            }
        }

    private fun checkStyle(index: Int) {
        // Indices outside 0 to 2 are ignored, leaving the radio group and the style unchanged.
        when (index) {
            0 -> {
                styleRadioGroup?.check(R.id.rb_style_1)
                onStyleSelected(0)
            }
            1 -> {
                styleRadioGroup?.check(R.id.rb_style_2)
                onStyleSelected(1)
            }
            2 -> {
                styleRadioGroup?.check(R.id.rb_style_3)
                onStyleSelected(2)
            }
        }
    }

    fun hideBackgroundPreview() {
        // INVISIBLE keeps the preview's space in the layout, so the row does not shift when it is
        // shown again.
        mBinding.ivBackgroundColor.visibility = View.INVISIBLE
    }

    fun showBackgroundPreview(solidColor: String) {
        mBinding.ivBackgroundColor.visibility = View.VISIBLE
        mBinding.ivBackgroundColor.setImageDrawable(
            SolidColorDrawable(
                colorInt = Color.parseColor(solidColor)
            )
        )
        mBinding.ivBackgroundColor.background = TransparentDrawable(-1)
    }

    override fun onInitContent() {
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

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
                // A null sequence is skipped. Each keystroke sends the whole current text.
                s?.let {
                    onContentChanged(it.toString())
                }
            }
        })

        mBinding.btnTextColor.setOnClickListener(::onTextColorClick)

        mBinding.btnFont.setOnClickListener(::onFontClick)

        mBinding.btnConfirm.setOnClickListener(::onConfirmClick)

        cardRecyclerView?.let { r ->

            r.adapter = noteCardAdapter

            r.layoutManager = LinearLayoutManager(
                r.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // A sized config fixes the widget to one card: scrolling and style choices are turned
            // off.
            if (widgetConfig is WidgetConfig.ConfigWithSize) {
                r.setScroll(false)

                hideAllChildren(styleRadioGroup)

                // The position is assumed to be set for a sized config. A null there throws
                // NullPointerException.
                val filteredIndex = widgetConfig?.size?.position!!

                r.run {
                    smoothScrollToPosition(filteredIndex)
                    // The listener removes itself first, so hiding runs once, on the first layout
                    // after the scroll request, when the target card is attached.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            hideOtherChildren(r)
                        }
                    })
                }
            }
        }
    }

    /**
     * Set only in onCreateContent. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ViewNoteEditBinding

    override fun onCreateContent(parent: ViewGroup) {
        // All three injected values must be present before inflating. Otherwise
        // IllegalStateException stops creation.
        if (cardRecyclerView == null || currentViewId == null || styleRadioGroup == null) throw IllegalStateException(
            "before initContent, " +
                    "you must make sure the essential arguments has been injected"
        )
        // Views already in the parent are removed, so a repeated call replaces the old editor
        // views rather than adding to them.
        parent.removeAllViews()
        mBinding = ViewNoteEditBinding.inflate(
            LayoutInflater.from(activity),
            parent
        )
    }

}
