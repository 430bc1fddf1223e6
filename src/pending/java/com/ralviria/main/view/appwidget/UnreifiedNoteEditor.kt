/*
 * Edits the look of a note-style app widget inside an activity. It inflates an edit panel, wires
 * its buttons to color, font, layout and reset actions, and fills a horizontal RecyclerView of
 * preview cards. Each setter calls the parent's version first, then redraws the cards through
 * notesAdapter and updates its label or swatch. A background color and image items exclude each
 * other: a color clears the images, and a non-empty image list clears the color. The binding must
 * be inflated by initContent or bindContainer before bindListeners or any setter runs.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.ViewNoteEditBinding
import com.ralviria.main.model.WidgetFontSize
import com.ralviria.main.model.WidgetTextAlign
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.main.view.others.dialog.NoteLayoutSelectDialog
import drawable.SolidColorDrawable
import drawable.TransparencyBackground
import util.ColorConverter
import util.FontManager

class UnreifiedNoteEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentNoteWidgetEditor(context, lifecycleScope) {

    private lateinit var binding: ViewNoteEditBinding

    /**
     * Built on first use, so note and widgetModel must be ready by then; tapping a card calls
     * onCardSelect.
     */
    private val notesAdapter: CardNoteAdapter by lazy {
        CardNoteAdapter(note, widgetModel, ::onCardSelect)
    }

    /**
     * The current colors go to the dialog as strings so it opens on them. Each returned value is
     * applied only when it is non-null, so one color can change without touching the other.
     */
    fun openColorPicker(it: View) {
        ColorPickerDialog.show(
            context.supportFragmentManager,
            { textColorHex, bgColorHex ->
                textColorHex?.let(::setTextColor)
                bgColorHex?.let(::applyBackgroundColor)
            },
            keyboardListener,
            note.textColor?.let(ColorConverter::toColorString),
            note.backgroundColor?.let(ColorConverter::toColorString)
        )
    }

    fun openFontPicker(view: View) {
        with(FontPickerDialog.Builder) {
            fragmentManager(context.supportFragmentManager)
            // The font name loses its last extension before it is applied, so "serif.ttf" becomes
            // "serif". The size is applied separately, only when the dialog returns one.
            fontSelectedCallback { fontName, fontSize ->
                fontName?.let { applyFontName(it.substringBeforeLast(".")) }
                if (fontSize != null) {
                    setFontSize(fontSize)
                }
            }
            closeListener(keyboardListener)
            fontSize(note.fontSize)
            widgetType(ForWidget.Type.Note)
            // A note with no font name is passed to the picker as "default-font".
            fontName(note.fontName ?: "default-font")
            show()
        }
    }

    override fun initContent(container: ViewGroup) {
        // Throws before touching the container if recyclerView, keyboardListener or radioGroup has
        // not been injected yet.
        if (recyclerView == null || keyboardListener == null || radioGroup == null) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }
        // Clears the container so the panel is attached as its only child.
        container.removeAllViews()
        binding = ViewNoteEditBinding.inflate(
            LayoutInflater.from(context),
            container,
            true
        )
    }

    private fun onSettingsClick(it: View) {
        // Ignores the clicked view and restores the template style.
        resetToTemplate()
    }

    private fun hideRadioButtons(group: RadioGroup?) {
        group?.let {
            // Hides every child of the group, whether or not it is a radio button; a null group is
            // skipped.
            for (idx in 0 until group.childCount) {
                group.getChildAt(idx).visibility = View.GONE
            }
        }
    }

    override fun bindListeners() {
        attachBinding(binding)
        // Each change sends the whole current text to the one-argument setNoteContent; the before
        // and after hooks do nothing.
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                s?.let { setNoteContent(it.toString()) }
            }
        })
        binding.color.setOnClickListener(::openColorPicker)
        binding.font.setOnClickListener(::openFontPicker)
        binding.more.setOnClickListener(::openLayoutPicker)
        binding.settings.setOnClickListener(::onSettingsClick)

        recyclerView?.let { view ->
            view.adapter = notesAdapter
            view.layoutManager = LinearLayoutManager(
                view.context, RecyclerView.HORIZONTAL, false
            )
            // Only in widget mode is the list locked and cut down to one card; in other modes
            // every card stays scrollable and the radio buttons stay visible.
            if (mode is EditMode.WidgetMode) {
                view.setScroll(false)
                hideRadioButtons(radioGroup)
                val size = mode?.size
                // In widget mode the mode must carry a size, because the `!!` throws otherwise.
                // Its widgetSize is used both as the card position to scroll to and as the card
                // position kept visible.
                val index = size?.widgetSize!!
                view.smoothScrollToPosition(index)
                // Wait for the first layout so the cards exist before hiding them
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so the hiding runs only on the first
                        // layout after it is added.
                        v.removeOnLayoutChangeListener(this)
                        hideOverflowItems(view)
                    }
                })
            }
        }
    }

    // Only the card matching the widget size stays visible
    private fun hideOverflowItems(view: RecyclerView) {
        val size = mode?.size
        val maxIndex = size?.widgetSize
        for (idx in 0 until view.childCount) {
            val child = view.getChildAt(idx)
            // With no size known, every card is hidden. Cards are matched by adapter position, not
            // by their index among attached child views.
            if (maxIndex == null || view.getChildAdapterPosition(child) != maxIndex) {
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The note itself serves as the style.
     */
    override val style: AppWidgetStyle
        get() = note

    private fun openLayoutPicker(it: View) {
        NoteLayoutSelectDialog.Builder()
            .setFragmentManager(context.supportFragmentManager)
            .setAlignListener(::setTextAlign)
            .closeListener(keyboardListener)
            .setAlign(note.textAlign)
            .show()
    }

    /**
     * A non-null hex shows the swatch, redraws the cards and clears the images. A null hex only
     * hides the swatch. Calling setImageItems(null) does not call back into this method, because
     * only a non-empty list does, so the two never loop.
     */
    override fun applyBackgroundColor(hex: String?) {
        super.applyBackgroundColor(hex)
        hex?.let {
            showBackgroundPreview(hex)
            notesAdapter.refreshAll()
            setImageItems(null)
        } ?: hideBackgroundPreview()
    }

    private fun showBackgroundPreview(hex: String) {
        binding.preview.visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException if the string cannot be parsed.
        val color = Color.parseColor(hex)
        val drawable = SolidColorDrawable(color)
        binding.preview.setImageDrawable(drawable)
        binding.preview.background = TransparencyBackground(Color.WHITE)
    }

    private fun hideBackgroundPreview() {
        binding.preview.visibility = View.INVISIBLE
    }

    /**
     * A null or empty list leaves the background color alone. A non-empty list clears it through
     * applyBackgroundColor(null), which also hides the swatch. widgetModel receives the list in
     * every case, including null.
     */
    override fun setImageItems(images: List<ImageItem>?) {
        super.setImageItems(images)
        images?.let {
            if (it.isNotEmpty()) {
                applyBackgroundColor(null)
            }
        }
        widgetModel.updateImageItems(images)
        notesAdapter.refreshAll()
    }

    override fun setNoteContent(content: String, sync: Boolean) {
        super.setNoteContent(content, sync)
        notesAdapter.refreshAll()
        // Writing the text back into the field fires the text watcher, which calls setNoteContent
        // again with the same content.
        if (sync) {
            binding.etContent.setText(content)
        }
    }

    override fun applyFontName(ttfPath: String) {
        super.applyFontName(ttfPath)
        notesAdapter.refreshAll()
        // The label shows the name that FontManager reads from the path, not the path itself.
        binding.fontLabel.text = FontManager.readFontName(ttfPath)
    }

    override fun setFontSize(fontSize: WidgetFontSize) {
        super.setFontSize(fontSize)
        notesAdapter.refreshAll()
    }

    override fun setTextAlign(textAlign: WidgetTextAlign) {
        super.setTextAlign(textAlign)
        notesAdapter.refreshAll()
        // Left and Right each get their own label; every other value, center included, gets the
        // centered label.
        when (textAlign) {
            WidgetTextAlign.Left -> binding.alignLabel.text = "居左对齐"
            WidgetTextAlign.Right -> binding.alignLabel.text = "居右对齐"
            else -> binding.alignLabel.text = "居中对齐"
        }
    }

    fun onCardSelect(position: Int) {
        // Positions 0 to 2 check the matching radio button and set the same page index; any other
        // position is ignored.
        when (position) {
            0 -> {
                radioGroup?.check(R.id.radioBtn00)
                setPageIndex(0)
            }
            1 -> {
                radioGroup?.check(R.id.radioBtn01)
                setPageIndex(1)
            }
            2 -> {
                radioGroup?.check(R.id.radioBtn02)
                setPageIndex(2)
            }
            else -> Unit
        }
    }

    override fun setTextColor(hex: String?) {
        super.setTextColor(hex)
        // A null hex still reaches the parent, but the swatch and the cards keep their old state.
        hex?.let {
            binding.textColorPreview.setImageDrawable(SolidColorDrawable(Color.parseColor(it)))
            binding.textColorPreview.background = TransparencyBackground(Color.WHITE)
            notesAdapter.refreshAll()
        }
    }

    override val previewView: View
        get() = binding.root

    override fun bindContainer(view: ViewGroup) {
        // Unlike initContent, this inflates without attaching to the given view, so it does not
        // add the panel to it.
        binding = ViewNoteEditBinding.inflate(
            LayoutInflater.from(context), view, false
        )
    }
}
