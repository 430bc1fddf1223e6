/*
 * Drives the note widget's editor panel. It inflates ViewNoteEditBinding into a container and
 * wires its buttons to the color, font and alignment picker dialogs. Each chosen value is mirrored
 * into the views after the parent class stores it. Every setter override calls super first and
 * then notifies the optional updateCallback, except a null background color, which only hides the
 * swatch. Background color and images exclude each other, and mBinding must be inflated by
 * initContent or bindContainer before initListeners or any setter runs.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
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
import helper.ColorConverter
import helper.FontFileHelper

/**
 * updateCallback may be null, in which case edits are stored but nobody is notified.
 */
class ReifiedSizeNoteEditor(
  context: FragmentActivity,
  lifecycleScope: LifecycleCoroutineScope,
  private val updateCallback: (() -> Unit)?
) : ParentNoteWidgetEditor(context, lifecycleScope) {
  /**
   * Replaced by each call to initContent or bindContainer; because it is lateinit, reading it
   * before either has run throws.
   */
  private lateinit var mBinding: ViewNoteEditBinding

  fun pickTextColor(@Suppress("UNUSED_PARAMETER") view: View) {
    // Existing colors are converted to strings and passed to the dialog, and a null color stays
    // null.
    val textColor: String? =
      note.textColor?.let { ColorConverter.toColorString(it) }
    val backgroundColor: String? =
      note.backgroundColor?.let { ColorConverter.toColorString(it) }
    ColorPickerDialog.show(
      context.supportFragmentManager,
      { color1: String?, color2: String? ->
        color1?.apply { applyTextColor(this) }
        // Either result may be null, and each non-null one is applied on its own, so one pick can
        // change the text color, the background, or both.
        color2?.apply { applyBackgroundColor(this) }
      }, keyboardListener, textColor, backgroundColor
    )

  }

  fun pickFont(@Suppress("UNUSED_PARAMETER") view: View) {
    val builder = FontPickerDialog.Builder
    builder.fragmentManager(context.supportFragmentManager)
    builder.fontSelectedCallback { path: String?, size: WidgetFontSize? ->
      path?.apply { applyFontName(substringBeforeLast(".")) }
      size?.apply { setFontSize(this) }
    }
    builder.closeListener(keyboardListener)
    builder.fontSize(note.fontSize)
    builder.widgetType(ForWidget.Type.Note)
    // Falls back to "default-font" when the note has no font name yet.
    builder.fontName(note.fontName ?: "default-font")
    builder.show()
  }

  fun pickTextAlign(@Suppress("UNUSED_PARAMETER") view: View) {
    NoteLayoutSelectDialog.Builder()
      .setFragmentManager(context.supportFragmentManager)
      .setAlignListener {
        setTextAlign(it)
      }
      .setCloseListener(keyboardListener)
      .setAlign(note.textAlign).show()
  }

  fun onDoneClick(@Suppress("UNUSED_PARAMETER") view: View) {
    resetToTemplate()
  }

  override fun applyBackgroundColor(colorStr: String?) {
    super.applyBackgroundColor(colorStr)
    // A non-null color shows the swatch, notifies, then clears images with setImageItems(null).
    // That call does not come back here, because it only clears the color for a non-empty list. A
    // null color just hides the swatch and sends no notification.
    colorStr?.apply {
      showBackground(this)
      notifyChanged()
      setImageItems(null)
    } ?: hideBackground()
  }

  override fun setImageItems(imageItems: MutableList<ImageItem>?) {
    super.setImageItems(imageItems)
    // A non-empty list clears the background color through applyBackgroundColor(null), which only
    // hides the swatch, so the two setters never call each other in a loop.
    if (imageItems != null && imageItems.isNotEmpty()) {
      applyBackgroundColor(null)
    }
    widgetModel.updateImages(imageItems)
    notifyChanged()
  }

  override fun setNoteContent(content: String, fromUi: Boolean) {
    super.setNoteContent(content, fromUi)
    notifyChanged()
    // Only content that did not come from the text field is written back into etContent.
    if (fromUi) {
      mBinding.etContent.setText(content)
    }
  }

  override fun applyFontName(fontPath: String) {
    super.applyFontName(fontPath)
    notifyChanged()

    fontPath.let { value ->
      FontFileHelper.getFontDisplayName(value).apply {
        // The label shows the display name derived from the stored path, not the raw path.
        mBinding.tvFontName.setText(this)
      }
    }
  }

  override fun setFontSize(fontSize: WidgetFontSize) {
    super.setFontSize(fontSize)
    notifyChanged()
  }

  override fun setTextAlign(textAlign: WidgetTextAlign) {
    super.setTextAlign(textAlign)
    notifyChanged()
    // Any value other than Left or Right falls through to the last label.
    when (textAlign) {
      WidgetTextAlign.Left -> mBinding.tvTextAlign.setText("居左对齐")
      WidgetTextAlign.Right -> mBinding.tvTextAlign.setText("居右对齐")
      else -> mBinding.tvTextAlign.setText("居中对齐")
    }
  }

  override fun applyTextColor(colorStr: String?) {
    super.applyTextColor(colorStr)
    colorStr?.apply {
      // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
      mBinding.ivTextColor.setImageDrawable(
        SolidColorDrawable(
          Color.parseColor(this)
        )
      )
      mBinding.ivTextColor.background = TransparencyBackground(Color.WHITE)
      notifyChanged()
    }

  }

  private fun hideBackground() {
    mBinding.ivBackgroundColor.visibility = View.INVISIBLE
  }

  override fun initContent(container: ViewGroup) {
    // These values must already be set on the parent before the panel is built; otherwise this
    // throws IllegalStateException.
    if (recyclerView == null || keyboardListener == null || radioGroup == null) {
      throw IllegalStateException("before initContent, you must make sure the essential arguments " +
        "has been injected")
    }
    container.apply {
      // Clearing earlier children first means repeated calls leave exactly one panel attached to
      // the container.
      removeAllViews()
      mBinding = ViewNoteEditBinding.inflate(
        LayoutInflater.from(this@ReifiedSizeNoteEditor.context), this@apply, true
      )
    }
  }

  override fun initListeners() {
    // Must run after initContent or bindContainer, since every listener here is attached to
    // mBinding.
    hideUneditableViews(mBinding)
    mBinding.etContent.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) = Unit
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.apply {
          // Each change forwards the whole current text, not just the edited range.
          setNoteContent(toString())
        }
      }
    })
    mBinding.btnColor.setOnClickListener { pickTextColor(it) }
    mBinding.btnFont.setOnClickListener { pickFont(it) }
    mBinding.btnTextAlign.setOnClickListener { pickTextAlign(it) }
    mBinding.btnReset.setOnClickListener { onDoneClick(it) }
  }

  private fun notifyChanged() {
    updateCallback?.invoke()
  }

  private fun showBackground(colorStr: String) {
    mBinding.ivBackgroundColor.visibility = View.VISIBLE
    mBinding.ivBackgroundColor.setImageDrawable(
      SolidColorDrawable(
        Color.parseColor(colorStr)
      )
    )
    mBinding.ivBackgroundColor.background = TransparencyBackground(Color.WHITE)
  }

  override fun getStyle(): AppWidgetStyle = note

  override fun getTopView(): View = mBinding.root

  override fun bindContainer(view: ViewGroup) {
    // Inflates without attaching to the container, and getTopView then returns this root for the
    // caller to place.
    mBinding = ViewNoteEditBinding.inflate(
      LayoutInflater.from(context), view, false
    )
  }

}
