/*
 * Shows a dialog pinned to the bottom of the screen with two horizontal color lists, one for font
 * color and one for background color. The companion show attaches the listeners and then adds the
 * fragment. onViewCreated builds both lists and wires their clicks. Each tap checks the tapped
 * item and unchecks the one checked before it. The tap stores the color in fontColor or bgColor
 * and reports the current pair through colorChangeListener. Confirm reports the pair again and
 * dismisses. Cancel runs cancelCallback and dismisses. Every dismissal ends in onDismiss, which
 * notifies dismissListener.
 */
package com.ralviria.main.view.others.dialog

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

import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogColorPickerBinding

import app.widget.ui.view.dialog.DialogStateListener

class ColorPickerDialog : BaseDialogFragment() {


    /**
     * Non-null only between onCreateView and onDestroyView, which is why the other code reaches it
     * through ?.
     */
    private var binding: DialogColorPickerBinding? = null
    /**
     * Receives the font color first and the background color second. Each stays null until the
     * user taps an item in its list.
     */
    var colorChangeListener: ((String?, String?) -> Unit)? = null
    /**
     * show never assigns this, so it stays null unless it is set on an instance directly.
     */
    var cancelCallback: (()->Unit)? = null
    /**
     * show assigns this. onClose is called inside show, and onDismissed is called from onDismiss.
     */
    private var dismissListener: DialogStateListener? = null

    private var fontColor: String? = null
    private var bgColor: String? = null

    /**
     * -1 means nothing is selected in the font list yet. Otherwise it holds the position of the
     * checked item, so that item can be unchecked when a different one is tapped.
     */
    private var fontColorIndex: Int = -1
    private var bgColorIndex: Int = -1



    companion object {
        fun show(
            fragmentManager: FragmentManager,
            listener: ((String?, String?) -> Unit)?,
            stateListener: DialogStateListener?
        ) {
            // The listeners are assigned before the transaction commits, so they are already in
            // place when the dialog's lifecycle starts. commitAllowingStateLoss lets the add go
            // through even after the host has saved its state.
            val transition = fragmentManager.beginTransaction()
            stateListener?.onClose()
            val dialog = ColorPickerDialog()
            dialog.colorChangeListener = listener
            dialog.dismissListener = stateListener
            transition.add(dialog, "UpdateDialog")
            transition.commitAllowingStateLoss()
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, so it is set here in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialog)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogColorPickerBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment does not keep destroyed views, because the fragment
        // can outlive its view.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for cancel, confirm, and, since isCancelable is true, any other dismissal of
        // the dialog.
        dismissListener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart because the dialog and its window exist by
        // then. The dialog fills the width, takes only the height it needs, and sits at the
        // bottom.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val colorFontDataList = ArrayList<WidgetColor>()
            val colorBgDataList = ArrayList<WidgetColor>()
            // The third argument marks the first entry in each list as isFirst, and the adapters
            // draw that entry as an empty circle. Tapping it still reports "#ffffffff".
            colorFontDataList.add(WidgetColor("#ffffffff",false,true))
            colorFontDataList.add(WidgetColor("#FFFFE666",false))
            colorFontDataList.add(WidgetColor("#FFD6FDEE",false))
            colorFontDataList.add(WidgetColor("#FFFFF4CC",false))
            colorFontDataList.add(WidgetColor("#FFFFDACE",false))
            colorFontDataList.add(WidgetColor("#FFD6D4FE",false))
            colorFontDataList.add(WidgetColor("#FFEAD6FF",false))
            colorFontDataList.add(WidgetColor("#FFCDFCFF",false))
            colorFontDataList.add(WidgetColor("#FFF0F0F0",false))
            colorFontDataList.add(WidgetColor("#FF222222",false))
            colorFontDataList.add(WidgetColor("#FF405373",false))
            colorFontDataList.add(WidgetColor("#FF27805E",false))
            colorFontDataList.add(WidgetColor("#FF52471D",false))
            colorFontDataList.add(WidgetColor("#FFF3835F",false))
            colorFontDataList.add(WidgetColor("#FF6058F6",false))
            colorFontDataList.add(WidgetColor("#FF744DCD",false))
            colorFontDataList.add(WidgetColor("#FF0A119C",false))
            colorFontDataList.add(WidgetColor("#FFAB0000",false))
            colorFontDataList.add(WidgetColor("#FF00452E",false))

            colorBgDataList.add(WidgetColor("#ffffffff",false,true))
            colorBgDataList.add(WidgetColor("#FFFFE666",false))
            colorBgDataList.add(WidgetColor("#FF48A481",false))
            colorBgDataList.add(WidgetColor("#FFFFE580",false))
            colorBgDataList.add(WidgetColor("#FFFF9D7D",false))
            colorBgDataList.add(WidgetColor("#FFA7A2FF",false))
            colorBgDataList.add(WidgetColor("#FF744DCD",false))
            colorBgDataList.add(WidgetColor("#FF4D52CD",false))
            colorBgDataList.add(WidgetColor("#FFEF4949",false))
            colorBgDataList.add(WidgetColor("#FF477466",false))
            colorBgDataList.add(WidgetColor("#FF222222",false))
            colorBgDataList.add(WidgetColor("#FFE4EAF4",false))
            colorBgDataList.add(WidgetColor("#FFE6F3EE",false))
            colorBgDataList.add(WidgetColor("#FFF3F0E6",false))
            colorBgDataList.add(WidgetColor("#FFF2E6E2",false))
            colorBgDataList.add(WidgetColor("#FFE9E8F4",false))
            colorBgDataList.add(WidgetColor("#FFFAEDD4",false))
            colorBgDataList.add(WidgetColor("#FFCDFCFF",false))
            colorBgDataList.add(WidgetColor("#FFF0F0F0",false))
            // TextColorAdapter renders the font list and BgColorAdapter renders the background
            // list. Each adapter shares its list instance with the click handler below, so a flag
            // changed there is what the adapter draws.
            val fontColorAdapter = TextColorAdapter()
            fontColorAdapter.setList(colorFontDataList)
            val bgColorAdapter = BgColorAdapter()
            bgColorAdapter.setList(colorBgDataList)
            // Example: with fontColorIndex at 3, tapping 5 unchecks item 3 and redraws it, then
            // sets the index to 5 and redraws item 5. Tapping 5 again only re-marks it checked and
            // reports the pair once more.
            fontColorAdapter.setOnItemClickListener { adapter, view, position ->
            colorFontDataList[position].isChecked = true
            if (position!=fontColorIndex){
                // a negative index means nothing was selected before
                if (fontColorIndex >= 0){
                    colorFontDataList[fontColorIndex].isChecked = false
                    fontColorAdapter.notifyItemChanged(fontColorIndex)
                }
                fontColorIndex=position
                fontColorAdapter.notifyItemChanged(fontColorIndex)
            }
            fontColor = colorFontDataList[position].color

                // The pair is reported on every tap, so the caller sees each choice before
                // confirm. bgColor is still null if nothing in the background list has been
                // picked.
                colorChangeListener?.invoke(fontColor,bgColor)
        }
            // Uses the same selection logic as the font list, applied to bgColorIndex and bgColor.
            bgColorAdapter.setOnItemClickListener { adapter, view, position ->
                colorBgDataList[position].isChecked = true
                if (position!=bgColorIndex){
                    if (bgColorIndex >= 0){
                        colorBgDataList[bgColorIndex].isChecked = false
                        bgColorAdapter.notifyItemChanged(bgColorIndex)
                    }
                    bgColorIndex=position
                    bgColorAdapter.notifyItemChanged(bgColorIndex)
                }
                bgColor = colorBgDataList[position].color

                colorChangeListener?.invoke(fontColor,bgColor)
        }
            this.fontColorRecycler.adapter = fontColorAdapter
            this.fontColorRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            this.fontColorRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Offsets are in pixels. Example with 19 items: position 0 gets left 0 and
                    // right 20, position 18 gets left 20 and right 10, and any two neighbours end
                    // up 40 apart.
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos != 0) outRect.left = 20
                    // The adapter is set before the decoration is added, so parent.adapter is
                    // present when offsets are measured.
                    if (pos != parent.adapter!!.itemCount - 1) outRect.right = 20 else outRect.right =
                        10

                }
            })
            this.bgColorRecycler.adapter = bgColorAdapter
            this.bgColorRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            this.bgColorRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos != 0) outRect.left = 20
                    if (pos != parent.adapter!!.itemCount - 1) outRect.right = 20 else outRect.right =
                        10

                }
            })

            // Cancel does not undo colors that earlier taps already reported through
            // colorChangeListener.
            this.cancelButton.setOnClickListener {
                cancelCallback?.invoke()
                dismissAllowingStateLoss()
            }

            this.confirmButton.setOnClickListener {
                // Reports the latest pair again even if it has not changed since the last tap.
                // Dismissing afterwards leads to onDismiss and then dismissListener.
                colorChangeListener?.invoke(fontColor,bgColor)
                dismissAllowingStateLoss()

            }
        }

    }

}
