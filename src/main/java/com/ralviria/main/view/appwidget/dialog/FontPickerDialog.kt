/*
 * Bottom-anchored dialog that lets the user pick a widget font from a fixed list and a size among
 * small, medium and large. It is shown through FontPickerDialogBuilder, which copies the initial
 * font name, size, widget type, listener and size callback into a new fragment before adding it. A
 * font tap or a size tap reports at once through fontSizeCallback, with the other argument null.
 * Confirm reports both values together and dismisses. The font selection is kept in fontItems and
 * selectedIndex, and the items themselves carry the flag the adapter draws.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogFontPickerBinding
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.RoundedRectDrawable

class FontPickerDialog : BaseDialogFragment() {
    /**
     * Seeded by the builder, changed by size taps and sent on confirm.
     */
    private var fontSize: WidgetFontSize = WidgetFontSize.Medium
    /**
     * Turned into an asset path by FontRegistry and matched against each item's ttfPath to choose
     * the preselected font.
     */
    private var defaultFontName = "default-font"
    var cancelCallback: (() -> Unit)? = null
    private var fontCallback: ((String?) -> Unit)? = null
    var fontSizeCallback: ((String?, WidgetFontSize?) -> Unit)? = null
    private var listener: ConfirmListener? = null
    /**
     * Stays null until the user taps a font, so confirming without a tap passes null even when a
     * font was preselected.
     */
    private var selectedTtfPath: String? = null
    private var binding: DialogFontPickerBinding? = null
    private var fontItems = mutableListOf<FontItem>()
    /**
     * -1 means no item is selected, for example when the default name matches none of the listed
     * paths.
     */
    private var selectedIndex: Int = -1
    /**
     * Only Note shows the second container and textThree.
     */
    private var widgetType =
        AppWidget.Type.Note

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener gets onClose as the dialog is created and onConfirm when it is dismissed.
        listener?.onClose()
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the frameless full theme to
        // apply.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Full)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFontPickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held; every later access goes through binding?.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the cancel path, so the listener cannot tell cancel
        // from confirm here.
        listener?.onConfirm()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // Full width and content height with bottom gravity make a sheet along the bottom
            // edge; the window exists only once the dialog is created, so this is done in onStart.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.fontList?.let {
            // With no item animator, the two notifyItemChanged calls swap the highlight without
            // the default change animation.
            it.itemAnimator = null
            it.adapter = createAdapter()
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        binding?.let {
            it.textOne.setOnClickListener(::onCancelClick)
            // Shows the size passed in by the builder before any tap.
            when (fontSize) {
                WidgetFontSize.Small -> highlightSmall()
                WidgetFontSize.Medium -> highlightMedium()
                WidgetFontSize.Large -> highlightLarge()
            }

            // Third container maps to small, first to medium and fourth to large; their icons are
            // second, fourth and fifth.
            it.thirdContainer.setOnClickListener(::onSmallClick)
            it.firstContainer.setOnClickListener(::onMediumClick)
            it.fourthContainer.setOnClickListener(::onLargeClick)
            it.textTwo.setOnClickListener(::onConfirmClick)

            if (widgetType == AppWidget.Type.Note) {
                it.secondContainer.visibility = View.VISIBLE
                it.textThree.visibility = View.VISIBLE
            } else {
                it.secondContainer.visibility = View.GONE
                it.textThree.visibility = View.GONE
            }
        }
    }

    /**
     * Each highlight helper marks one of the three size icons and clears the other two, so only
     * one stays marked.
     */
    private fun highlightLarge() {
        binding?.let {
            highlightView(it.iconFifth)
            clearBackground(it.iconSecond)
            clearBackground(it.iconFourth)
        }
    }

    private fun highlightMedium() {
        binding?.let {
            highlightView(it.iconFourth)
            clearBackground(it.iconSecond)
            clearBackground(it.iconFifth)
        }
    }

    private fun highlightSmall() {
        binding?.let {
            highlightView(it.iconSecond)
            clearBackground(it.iconFourth)
            clearBackground(it.iconFifth)
        }
    }

    /**
     * Builds a new drawable on each call instead of sharing one.
     */
    private fun highlightView(view: View?) {
        (view)?.background = RoundedRectDrawable(
            Color.parseColor("#FFE666"),
            dpToPxInt(3),
            dpToPxInt(12)
        )
    }

    private fun clearBackground(view: View?) {
        (view)?.background = null
    }

    private fun onCancelClick(view: View) {
        // Dismissing still reaches onDismiss, so listener.onConfirm runs after this callback.
        cancelCallback?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * A size tap reports right away with a null path; the path is sent only on confirm or on a
     * font tap.
     */
    private fun onSmallClick(view: View) {
        highlightSmall()
        fontSize = WidgetFontSize.Small
        fontSizeCallback?.invoke(null, WidgetFontSize.Small)
    }

    private fun onMediumClick(view: View) {
        highlightMedium()
        fontSize = WidgetFontSize.Medium
        fontSizeCallback?.invoke(null, WidgetFontSize.Medium)
    }

    private fun onLargeClick(view: View) {
        highlightLarge()
        fontSize = WidgetFontSize.Large
        fontSizeCallback?.invoke(null, WidgetFontSize.Large)
    }

    /**
     * Calls both callbacks, with selectedTtfPath possibly null, then dismisses.
     */
    private fun onConfirmClick(view: View) {
        fontCallback?.invoke(selectedTtfPath)
        fontSizeCallback?.invoke(selectedTtfPath, fontSize)
        dismissAllowingStateLoss()
    }

    private fun createAdapter(): FontPickerAdapter {
        // The order of the adds fixes the positions; index 0 is the default font.
        fontItems.add(
            FontItem("默认", false, FontRegistry.fontFileOf("default-font"))
        )
        fontItems.add(
            FontItem(
                "思源宋体 细",
                false,
                FontRegistry.fontFileOf("SourceHanSerifCN-Regular")
            )
        )
        fontItems.add(
            FontItem(
                "拐杖ONE",
                false,
                FontRegistry.fontFileOf("Stick-Regular")
            )
        )
        fontItems.add(
            FontItem(
                "图层凤凰点阵体",
                false,
                FontRegistry.fontFileOf("VonwaonBitmap-16px")
            )
        )
        fontItems.add(
            FontItem(
                "杨任东竹石体",
                false,
                FontRegistry.fontFileOf("YRDZST-Regular")
            )
        )
        fontItems.add(
            FontItem(
                "源柔ゴシック",
                false,
                FontRegistry.fontFileOf("GenJyuuGothic-P-Bold")
            )
        )
        /*** 代码逻辑根据初始化时传进的变量来让选中的字体默认被选中 ***/
        val adapter = FontPickerAdapter()
        // For example, defaultFontName "Stick-Regular" matches the third item, so selectedIndex
        // becomes 2 and that item is flagged before setList.
        val dPath = FontRegistry.fontFileOf(defaultFontName)
        fontItems.forEachIndexed{
            index, fontItem -> run{
            if(fontItem.ttfPath == dPath){
                selectedIndex = index
                fontItem.isSelected = true
            }
        }
        }
        adapter.setList(fontItems)

        // A new position clears the old flag, sets the new one and redraws both cells; tapping the
        // selected item skips the redraw but still reports its path.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (position != selectedIndex) {
                if (selectedIndex >= 0) {
                    // 取消上一个选中
                    fontItems[selectedIndex].isSelected = false
                    adapter.notifyItemChanged(selectedIndex)
                }
                fontItems[position].isSelected = true
                selectedIndex = position
                adapter.notifyItemChanged(position)
            }
            // This path is kept for the confirm button.
            selectedTtfPath = fontItems[position].ttfPath
            fontCallback?.invoke(selectedTtfPath)
            fontSizeCallback?.invoke(selectedTtfPath, null)
        }
        return adapter
    }

    companion object

    /**
     * Singleton builder, so its fields live across calls. reset clears only the fragment manager,
     * the listener and the callback, so the font name, size and widget type carry over to the next
     * show unless they are set again.
     */
    object FontPickerDialogBuilder {
        private var listener: ConfirmListener? = null
        private var fragmentManager: FragmentManager? = null
        private var fontSizeCallback: ((String?, WidgetFontSize?) -> Unit)? = null
        private var defaultFontName: String = "default-font"
        private var defaultFontSize: WidgetFontSize = WidgetFontSize.Medium
        private var widgetType: AppWidget.Type = AppWidget.Type.Note

        fun setDefaultFontSize(defaultFontSize: WidgetFontSize): FontPickerDialogBuilder {
            this.defaultFontSize = defaultFontSize
            return this
        }

        fun setWidgetType(widgetType: AppWidget.Type): FontPickerDialogBuilder{
            this.widgetType = widgetType
            return this
        }

        fun setDefaultFontName(fontName: String?): FontPickerDialogBuilder {
            // A null name falls back to the default font.
            defaultFontName = fontName ?: "default-font"
            return this
        }

        fun setFragmentManager(fragmentManager: FragmentManager): FontPickerDialogBuilder {
            this.fragmentManager = fragmentManager
            return this
        }

        fun setFontSizeCallback(callback: ((String?, WidgetFontSize?) -> Unit)?): FontPickerDialogBuilder {
            fontSizeCallback = callback
            return this
        }

        fun setListener(listener: ConfirmListener?): FontPickerDialogBuilder {
            this.listener = listener
            return this
        }

        fun show() {
            // With no fragment manager nothing is shown, but reset still runs.
            fragmentManager?.run {
                this.beginTransaction().run {
                    val fontPickerDialog = FontPickerDialog().also {
                        it.fontSizeCallback = fontSizeCallback
                    }
                    fontPickerDialog.defaultFontName = defaultFontName
                    fontPickerDialog.listener = listener
                    fontPickerDialog.fontSize = defaultFontSize
                    fontPickerDialog.widgetType = widgetType
                    add(fontPickerDialog, "FontPickerDialog")
                    // Allows the commit even after the host's state has been saved.
                    commitAllowingStateLoss()
                }
            }
            reset()
        }

        private fun reset() {
            fragmentManager = null
            listener = null
            fontSizeCallback = null
        }
    }
}
