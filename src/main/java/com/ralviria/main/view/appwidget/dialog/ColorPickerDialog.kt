/*
 * Bottom dialog showing a horizontal row of colors parsed from a string array resource, with
 * entries equal to initialColor checked at start. Each tap checks the tapped color, unchecks the
 * previous one and reports the color to onColorSelected at once. hexText reports the current color
 * again and closes, while titleText invokes onCancel and closes. show wires the callbacks and
 * calls the listener's onClose before adding; onDismiss calls its onConfirm.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogColorPickerBinding
import com.ralviria.main.view.appwidget.editor.ConfirmListener

class ColorPickerDialog(
) : BaseDialogFragment() {

    private var binding: DialogColorPickerBinding? = null

    private var onColorSelected: ((Int?) -> Unit)? = null
    private var closeListener: ConfirmListener? = null
    /**
     * Public and not set by show; titleText invokes it before closing.
     */
    var onCancel: (() -> Unit)? = null

    @ColorInt
    private var initialColor: Int? = null

    /**
     * Stays null until a color is tapped, even when initialColor matched an entry, so hexText can
     * report null.
     */
    @ColorInt
    private var currentColor: Int? = null

    /**
     * Index of the checked entry, or -1 when none is checked.
     */
    private var selectedIndex: Int = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val dialogView = DialogColorPickerBinding.inflate(inflater, container, false)
        binding = dialogView
        return dialogView.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onConfirm()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val colors = ArrayList<WidgetColor>()
        var isFirst = true
        resources.getStringArray(R.array.widget_font_colors).forEach {
            val c = Color.parseColor(it)
            // The third argument is true only for the first parsed entry.
            colors.add(WidgetColor(c, false, isFirst))
            isFirst = false
        }
        colors.forEachIndexed { index, widgetColor ->
            val c = widgetColor.color
            // Every entry equal to initialColor is checked, and with duplicates selectedIndex ends
            // on the last match. A null initialColor checks nothing.
            if (initialColor?.let { c == it } == true) {
                selectedIndex = index
                widgetColor.isChecked = true
            }
        }
        val fontColorAdapter = TextColorAdapter().apply {
            setList(colors)
            setOnItemClickListener { adapter, view, position ->
                onColorItemClick(colors, adapter, view, position)
            }
        }

        b.colorList.apply {
            adapter = fontColorAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Offsets in pixels: every item but the first gets 20 on the left, and the
                    // last gets 10 on the right instead of 20. With three items, the left and
                    // right offsets are (0,20), (20,20) and (20,10).
                    val position = parent.getChildAdapterPosition(view)
                    if (position != 0) {
                        outRect.left = 20
                    }
                    if (position != parent.adapter!!.itemCount - 1) {
                        outRect.right = 20
                    } else {
                        outRect.right = 10
                    }
                }
            })
        }

        b.titleText.setOnClickListener {
            onCancel?.invoke()
            dismissAllowingStateLoss()
        }

        b.hexText.setOnClickListener {
            onColorSelected?.invoke(currentColor)
            dismissAllowingStateLoss()
        }
    }

    private fun onColorItemClick(
        colors: ArrayList<WidgetColor>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The tapped entry is marked checked even on a repeat tap, but rows are redrawn only when
        // the position changes: the old row is unchecked and redrawn if one existed, then the new
        // one is redrawn. Example: going from index 2 to 5 unchecks 2 and refreshes both rows.
        val widgetColor = colors[position]
        widgetColor.isChecked = true
        if (selectedIndex != position) {
            selectedIndex.takeIf { selectedIndex >= 0 }
                ?.let {
                    colors[selectedIndex].isChecked = false
                    adapter.notifyItemChanged(selectedIndex)
                }
            selectedIndex = position;
            adapter.notifyItemChanged(position)
        }
        currentColor = widgetColor.color
        // Reported on every tap, including repeat taps on the same color.
        onColorSelected?.invoke(currentColor)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onColorSelected: ((Int?) -> Unit)?,
            listener: ConfirmListener?,
            @ColorInt initialColor: Int?,
        ) {
            fragmentManager.beginTransaction().apply {
                // onClose runs before the dialog is added; the listener's onConfirm runs from
                // onDismiss on any close.
                listener?.onClose()
                add(ColorPickerDialog().apply {
                    this.onColorSelected = onColorSelected
                    this.closeListener = listener
                    this.initialColor = initialColor
                }, "ColorPickerDialog")
                commitAllowingStateLoss()
            }
        }
    }
}
