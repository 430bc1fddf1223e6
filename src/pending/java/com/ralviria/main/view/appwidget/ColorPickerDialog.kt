/*
 * Bottom dialog that lets the user pick a font colour and a background colour from two fixed
 * horizontal palettes and reports changes through a callback. show() builds the dialog, gives it
 * the callback, close listener and initial colours, and adds it to the fragment manager.
 * onViewCreated marks the palette entries that match the initial colours, attaches the adapters
 * and click handlers, and lays out both lists. Each click updates its palette's checked flag,
 * selected index and current colour, then passes both current colours to the callback. Confirm
 * passes them once more before dismissing.
 */
package com.ralviria.main.view.appwidget

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogColorPickerBinding

class ColorPickerDialog : BaseDialogFragment() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            colorChangeCallback: ((String?, String?) -> Unit)?,
            closeListener: CloseListener?,
            initialFontColor: String?,
            initialBgColor: String?,
        ) {
            val transaction = fragmentManager.beginTransaction()
            // The close listener's onClose runs before the new dialog is even created.
            closeListener?.onClose()
            val dialog = ColorPickerDialog()
                .apply {
                    setColorChangeCallback(colorChangeCallback)
                    this.closeListener = closeListener
                    this.initialFontColor = initialFontColor
                    this.initialBgColor = initialBgColor
                }
            transaction.add(dialog, "ColorPickerDialog")
            // Commits even if the activity state has already been saved, at the cost of losing the
            // dialog if that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Receives the current font colour first and the background colour second; either may be null.
     */
    private var colorChangeCallback: ((String?, String?) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setColorChangeCallback(callback: ((String?, String?) -> Unit)?) {
        colorChangeCallback = callback
    }

    fun getColorChangeCallback() = colorChangeCallback

    fun getDismissCallback() = dismissCallback

    private var closeListener: CloseListener? = null

    private var initialFontColor: String? = null
    private var initialBgColor: String? = null

    private var binding: DialogColorPickerBinding? = null

    /**
     * Both start null and are set only by clicks, not from the initial colours, so a callback
     * after only a font click carries a null background colour.
     */
    private var fontColor: String? = null
    private var bgColor: String? = null
    /**
     * -1 means no entry of that palette is selected; set in onViewCreated when an initial colour
     * matches, then by clicks.
     */
    private var fontColorIndex: Int = -1
    private var bgColorIndex: Int = -1

    /**
     * Example: with index 2 selected, a click on 5 unchecks item 2, refreshes it, records 5 and
     * refreshes item 5; clicking 2 again only re-reports the colour.
     */
    private fun onFontColorClick(
        fontColor: ArrayList<WidgetColor>,
        dialog: ColorPickerDialog,
        fontColorAdapter: TextColorAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val widgetColor = fontColor[position]
        widgetColor.checked = true
        if (position != dialog.fontColorIndex) {
            if (dialog.fontColorIndex >= 0) {
                // Without this step the old entry would stay checked, leaving two entries marked
                // in the list.
                fontColor[dialog.fontColorIndex].checked = false
                fontColorAdapter.notifyItemChanged(dialog.fontColorIndex)
            }
            dialog.fontColorIndex = position
            fontColorAdapter.notifyItemChanged(position)
        }
        dialog.fontColor = widgetColor.color
        dialog.getColorChangeCallback()?.invoke(dialog.fontColor, dialog.bgColor)
    }

    /**
     * Same flow as the font handler, applied to the background palette, its index and its adapter.
     */
    private fun onBgColorClick(
        bgColor: ArrayList<WidgetColor>,
        dialog: ColorPickerDialog,
        bgColorAdapter: BgColorAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val widgetColor = bgColor[position]
        widgetColor.checked = true
        if (position != dialog.bgColorIndex) {
            if (dialog.bgColorIndex >= 0) {
                bgColor[dialog.bgColorIndex].checked = false
                bgColorAdapter.notifyItemChanged(dialog.bgColorIndex)
            }
            dialog.bgColorIndex = position
            bgColorAdapter.notifyItemChanged(position)
        }
        dialog.bgColor = widgetColor.color
        dialog.getColorChangeCallback()?.invoke(dialog.fontColor, dialog.bgColor)
    }

    private fun onCancelClick(dialog: ColorPickerDialog, view: View) {
        // Colours already reported by earlier clicks are not reverted here.
        dialog.getDismissCallback()?.invoke()
        dialog.dismissAllowingStateLoss()
    }

    /**
     * Re-sends the current pair so the receiver gets a final value even if no click changed
     * anything.
     */
    private fun onConfirmClick(dialog: ColorPickerDialog, view: View) {
        dialog.getColorChangeCallback()?.invoke(dialog.fontColor, dialog.bgColor)
        dialog.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2131951914)
        // Back press or an outside tap can dismiss the dialog, which reaches onDismiss but not the
        // dismiss callback.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?,
    ): View? {
        binding = DialogColorPickerBinding.inflate(inflater, container, false)
        // Safe to force-unwrap because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy after the view is destroyed; the binding?.also in
        // onViewCreated relies on this nullable field.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, including cancel, confirm and the back press.
        closeListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Sets full width and content height, anchored to the bottom; the window exists only
            // once super.onStart has shown the dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The palettes are rebuilt each time the view is created, so checked flags never carry
        // over from an earlier view.
        binding?.also { binding ->
            val fontColors = arrayListOf(
                WidgetColor("#ffffffff", false, true),
                WidgetColor("#FFFFE666", false),
                WidgetColor("#FFD6FDEE", false),
                WidgetColor("#FFFFF4CC", false),
                WidgetColor("#FFFFDACE", false),
                WidgetColor("#FFD6D4FE", false),
                WidgetColor("#FFEAD6FF", false),
                WidgetColor("#FFCDFCFF", false),
                WidgetColor("#FFF0F0F0", false),
                WidgetColor("#FF222222", false),
                WidgetColor("#FF405373", false),
                WidgetColor("#FF27805E", false),
                WidgetColor("#FF52471D", false),
                WidgetColor("#FFF3835F", false),
                WidgetColor("#FF6058F6", false),
                WidgetColor("#FF744DCD", false),
                WidgetColor("#FF0A119C", false),
                WidgetColor("#FFAB0000", false),
                WidgetColor("#FF00452E", false)
            )
            val bgColors = arrayListOf(
                WidgetColor("#ffffffff", false, true),
                WidgetColor("#FFFFE666", false),
                WidgetColor("#FF48A481", false),
                WidgetColor("#FFFFE580", false),
                WidgetColor("#FFFF9D7D", false),
                WidgetColor("#FFA7A2FF", false),
                WidgetColor("#FF744DCD", false),
                WidgetColor("#FF4D52CD", false),
                WidgetColor("#FFEF4949", false),
                WidgetColor("#FF477466", false),
                WidgetColor("#FF222222", false),
                WidgetColor("#FFE4EAF4", false),
                WidgetColor("#FFE6F3EE", false),
                WidgetColor("#FFF3F0E6", false),
                WidgetColor("#FFF2E6E2", false),
                WidgetColor("#FFE9E8F4", false),
                WidgetColor("#FFFAEDD4", false),
                WidgetColor("#FFCDFCFF", false),
                WidgetColor("#FFF0F0F0", false)
            )
            // Matching ignores case, so "#FFFFFFFF" selects the first entry written "#ffffffff"; a
            // null or unmatched initial colour leaves the index at -1.
            fontColors.forEachIndexed { index, widgetColor ->
                initialFontColor?.also {
                    if (it.equals(widgetColor.color, ignoreCase = true)) {
                        fontColorIndex = index
                        widgetColor.checked = true
                    }
                }
            }
            // Same matching as above, applied to the background palette and bgColorIndex.
            bgColors.forEachIndexed { index, widgetColor ->
                initialBgColor?.also {
                    if (it.equals(widgetColor.color, ignoreCase = true)) {
                        bgColorIndex = index
                        widgetColor.checked = true
                    }
                }
            }
            val fontColorAdapter = TextColorAdapter()
            val bgColorAdapter = BgColorAdapter()
            fontColorAdapter.w0(fontColors)
            bgColorAdapter.w0(bgColors)
            fontColorAdapter.C0 { adapter, view, position ->
                this@ColorPickerDialog.onFontColorClick(fontColors, this@ColorPickerDialog, fontColorAdapter, adapter, view, position)
            }
            bgColorAdapter.C0 { adapter, view, position ->
                this@ColorPickerDialog.onBgColorClick(bgColors, this@ColorPickerDialog, bgColorAdapter, adapter, view, position)
            }
            binding.fontColorList.apply {
                adapter = fontColorAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The first item gets no left offset, the last gets 10 on the right and the rest
                // get 20 on each side, so neighbours sit 40 px apart.
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val pos = parent.getChildAdapterPosition(view)
                        if (pos != 0) {
                            outRect.left = 20
                        }
                        if (pos != parent.adapter!!.itemCount - 1) {
                            outRect.right = 20
                        } else {
                            outRect.right = 10
                        }
                    }
                })
            }
            // Same layout and spacing as the font list, applied to the background palette.
            binding.bgColorList.apply {
                adapter = bgColorAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val pos = parent.getChildAdapterPosition(view)
                        if (pos != 0) {
                            outRect.left = 20
                        }
                        if (pos != parent.adapter!!.itemCount - 1) {
                            outRect.right = 20
                        } else {
                            outRect.right = 10
                        }
                    }
                })
            }
            // The cancel and confirm buttons route through the handlers above, which end with
            // dismissAllowingStateLoss.
            binding.cancel.setOnClickListener {
                this@ColorPickerDialog.onCancelClick(this@ColorPickerDialog, it)
            }
            binding.confirm.setOnClickListener {
                this@ColorPickerDialog.onConfirmClick(this@ColorPickerDialog, it)
            }
        }
    }
}
