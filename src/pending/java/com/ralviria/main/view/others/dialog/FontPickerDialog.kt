/*
 * Shows a bottom-anchored picker with a fixed horizontal list of fonts and, for note widgets only,
 * three size buttons. The caller sets the current font name, size, widget type and callbacks on a
 * fresh instance, through the Builder object or the companion show, before the fragment is added.
 * onViewCreated then builds the list, marks the entry whose path matches the font name, and
 * highlights the current size. Tapping a font reports its path at once, tapping a size reports
 * only the size, and confirm reports both and then dismisses.
 */
package com.ralviria.main.view.others.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.DialogFontPickerBinding
import com.ralviria.main.model.WidgetFontSize
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.view.appwidget.CloseListener
import drawable.CheckedBorderDrawable
import font.FontFileHelper

class FontPickerDialog : BaseDialogFragment() {
	/**
	 * Receives only the font path, on each font tap and on confirm.
	 */
	var fontNameCallback: ((String?) -> Unit)? = null
	/**
	 * Receives (path, size); a font tap passes a null size, a size tap passes a null path, and
	 * confirm passes both.
	 */
	var fontSelectedCallback: ((String?, WidgetFontSize?) -> Unit)? = null
	var cancelCallback: (() -> Unit)? = null

	private var closeListener: CloseListener? = null
	private var binding: DialogFontPickerBinding? = null
	private var fontItems: MutableList<FontItem> = mutableListOf()
	/**
	 * Stays null until a font item is tapped, so confirming without a tap reports a null path.
	 */
	private var selectedFontPath: String? = null

	/**
	 * -1 means no list entry is selected; onFontItemClick skips clearing an old row while it is
	 * negative.
	 */
	private var selectedIndex = -1
	private var fontSize = WidgetFontSize.Medium
	/**
	 * Bare font name, resolved with FontFileHelper.getTtfPath and compared against each item's
	 * ttfPath to find the initial selection.
	 */
	private var fontName: String = "default-font"
	/**
	 * Only Note shows the size title and buttons; every other type hides them in onViewCreated.
	 */
	private var widgetType = ForWidget.Type.Note

	override fun onCreate(savedInstanceState: Bundle?) {
		// The close listener gets onClose at creation, before any view exists, and gets onDismiss
		// later from onDismiss.
		closeListener?.onClose()
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_NaiyouBaozi_Dialog_NoBackground)
		isCancelable = true
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val viewBinding = DialogFontPickerBinding.inflate(inflater, container, false).also {
			binding = it
		}
		return viewBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Once the view is gone, the size handlers call through binding?. and so skip the
		// highlight step.
		binding = null
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		closeListener?.onDismiss()
	}

	override fun onStart() {
		super.onStart()
		// Set in onStart, when the dialog window exists: full width, content height, pinned to the
		// bottom edge.
		dialog?.window?.apply {
			setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
			setGravity(Gravity.BOTTOM)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.run {
			// With no item animator, the two notifyItemChanged calls in onFontItemClick rebind
			// rows without change animations.
			fontListView.itemAnimator = null
			fontListView.adapter = createFontAdapter()
			fontListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
			cancelButton.setOnClickListener(::onCancelClick)

			// The starting highlight reflects the size passed in before showing; any other enum
			// value leaves all three buttons plain.
			when (fontSize) {
				WidgetFontSize.Small -> highlightSmallSize()
				WidgetFontSize.Medium -> highlightMediumSize()
				WidgetFontSize.Large -> highlightLargeSize()
				else -> Unit
			}
			smallSizeButton.setOnClickListener(::onSmallSizeClick)
			mediumSizeButton.setOnClickListener(::onMediumSizeClick)
			largeSizeButton.setOnClickListener(::onLargeSizeClick)
			confirmButton.setOnClickListener(::onConfirmClick)

			if (widgetType == ForWidget.Type.Note) {
				fontSizeTitle.visibility = View.VISIBLE
				sizeLayout.visibility = View.VISIBLE
			} else {
				fontSizeTitle.visibility = View.GONE
				sizeLayout.visibility = View.GONE
			}
		}
	}

	/**
	 * Each highlight helper gives exactly one of the three size views the border and clears the
	 * other two.
	 */
	private fun DialogFontPickerBinding.highlightLargeSize() {
		highlightView(largeSize)
		clearBackground(mediumSize)
		clearBackground(smallSize)
	}

	private fun DialogFontPickerBinding.highlightMediumSize() {
		highlightView(mediumSize)
		clearBackground(smallSize)
		clearBackground(largeSize)
	}

	private fun DialogFontPickerBinding.highlightSmallSize() {
		highlightView(smallSize)
		clearBackground(mediumSize)
		clearBackground(largeSize)
	}

	private fun clearBackground(view: View?) {
		view?.background = null
	}

	private fun highlightView(view: View?) {
		// Both dimensions are given in dp and converted to pixels for the border drawable.
		view?.background = CheckedBorderDrawable(Color.parseColor("#FFE666"),
			DensityUtils.dpToPx(3),
			DensityUtils.dpToPx(12)
		)
	}

	/**
	 * Appends seven fixed entries, each pairing a display label with a path resolved from a bare
	 * font name, then wires the adapter.
	 */
	private fun createFontAdapter(): FontPickerAdapter {
		val ttfFileHelper = FontFileHelper;

		fontItems.add(FontItem("默认", ttfPath = ttfFileHelper.getTtfPath("default-font")))
		fontItems.add(FontItem("思源宋体 细", ttfPath = ttfFileHelper.getTtfPath("SourceHanSerifCN-Regular")))
		fontItems.add(FontItem("拐杖ONE", ttfPath = ttfFileHelper.getTtfPath("Stick-Regular")))
		fontItems.add(FontItem("图层凤凰点阵体", ttfPath = ttfFileHelper.getTtfPath("VonwaonBitmap-16px")))
		fontItems.add(FontItem("杨任东竹石体", ttfPath = ttfFileHelper.getTtfPath("YRDZST-Regular")))
		fontItems.add(FontItem("源柔ゴシック", ttfPath = ttfFileHelper.getTtfPath("GenJyuuGothic-P-Bold")))
		fontItems.add(FontItem("文鼎DC陈森田", ttfPath = ttfFileHelper.getTtfPath("MORITA-Regular")))

		val adapter = FontPickerAdapter()

		// find the selected font path index
		val fontFileName: String = FontFileHelper.getTtfPath(fontName)
		// Example: fontName "Stick-Regular" resolves to the third entry's path, so selectedIndex
		// becomes 2 and that item is flagged; if no path matches, the index stays -1.
		fontItems.forEachIndexed { index, fontItem ->
			if (fontItem.ttfPath == fontFileName) {
				selectedIndex = index
				fontItem.isSelected = true
			}
		}

		adapter.w0(fontItems)
		adapter.C0(::onFontItemClick)

		return adapter
	}

	/**
	 * Example: with index 2 selected, tapping 4 clears row 2, flags row 4 and rebinds both;
	 * tapping the selected row rebinds nothing but still reports the path.
	 */
	private fun onFontItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		if (position != selectedIndex) {
			if (selectedIndex >= 0) {
				fontItems[selectedIndex].isSelected = false
				adapter.notifyItemChanged(selectedIndex)
			}

			fontItems[position].isSelected = true
			selectedIndex = position
			adapter.notifyItemChanged(position)
		}

		selectedFontPath = fontItems[position].ttfPath
		fontNameCallback?.invoke(selectedFontPath)
		fontSelectedCallback?.invoke(selectedFontPath, null)
	}

	/**
	 * The cancel callback runs before dismissal; dismissAllowingStateLoss does not throw if the
	 * host state was already saved.
	 */
	private fun onCancelClick(v: View) {
		cancelCallback?.invoke()
		dismissAllowingStateLoss()
	}

	/**
	 * Each size handler updates the highlight, stores the size for confirm, and reports the size
	 * alone.
	 */
	private fun onSmallSizeClick(v: View) {
		binding?.highlightSmallSize()
		fontSize = WidgetFontSize.Small
		fontSelectedCallback?.invoke(null, fontSize)
	}

	private fun onMediumSizeClick(v: View) {
		binding?.highlightMediumSize()
		fontSize = WidgetFontSize.Medium
		fontSelectedCallback?.invoke(null, fontSize)
	}

	private fun onLargeSizeClick(v: View) {
		binding?.highlightLargeSize()
		fontSize = WidgetFontSize.Large
		fontSelectedCallback?.invoke(null, fontSize)
	}

	/**
	 * Reports the last tapped path together with the current size, then closes.
	 */
	private fun onConfirmClick(v: View) {
		fontNameCallback?.invoke(selectedFontPath)
		fontSelectedCallback?.invoke(selectedFontPath, fontSize)
		dismissAllowingStateLoss()
	}

	/**
	 * A singleton, so its settings are shared by every caller; the setters chain and show builds
	 * one dialog from the current values.
	 */
	object Builder {
		private var fragmentManager: FragmentManager? = null
		private var closeListener: CloseListener? = null
		private var fontSelectedCallback: ((String?, WidgetFontSize?) -> Unit)? = null
		private var fontSize: WidgetFontSize = WidgetFontSize.Medium
		private var fontName = "default-font"
		private var widgetType = ForWidget.Type.Note

		/**
		 * Clears only the manager and callbacks; size, font name and widget type carry over into
		 * the next show.
		 */
		fun reset() {
			fragmentManager = null
			closeListener = null
			fontSelectedCallback = null
		}

		fun fontSize(defaultFontSize: WidgetFontSize): Builder {
			fontSize = defaultFontSize
			return this
		}

		fun fontName(fontNameWithoutSuffix: String): Builder {
			fontName = fontNameWithoutSuffix
			return this
		}

		fun fragmentManager(fragmentManager: FragmentManager): Builder {
			this.fragmentManager = fragmentManager
			return this
		}

		fun fontSelectedCallback(callback: ((String?, WidgetFontSize?) -> Unit)?): Builder {
			fontSelectedCallback = callback
			return this
		}

		fun closeListener(listener: CloseListener?): Builder {
			closeListener = listener
			return this
		}

		fun widgetType(widgetType: ForWidget.Type): Builder {
			this.widgetType = widgetType
			return this
		}

		/**
		 * Without a fragment manager nothing is shown, but reset still runs.
		 */
		fun show() {
			fragmentManager?.beginTransaction()?.run {
				FontPickerDialog().also {
					it.fontSelectedCallback = fontSelectedCallback
					it.fontName = fontName
					it.closeListener = closeListener
					it.fontSize = fontSize
					it.widgetType = widgetType
				}.also {
					add(it, TAG)
				}
				commitAllowingStateLoss()
			}
			reset()
		}

		private const val TAG = "FontPickerDialog"
	}

	companion object {
		fun show(fragmentManager: FragmentManager,
				 callback: ((String?) -> Unit)?,
				 closeListener: CloseListener?,
				 fontNameWithoutSuffix: String
		) {
			fragmentManager.beginTransaction().run {
				FontPickerDialog().also {
					it.fontNameCallback = callback
					it.fontName = fontNameWithoutSuffix
					it.closeListener = closeListener
					it.widgetType = ForWidget.Type.TodoList
				}.also {
					add(it, "FontPickerDialog")
				}
				commitAllowingStateLoss()
			}
		}
	}
}
