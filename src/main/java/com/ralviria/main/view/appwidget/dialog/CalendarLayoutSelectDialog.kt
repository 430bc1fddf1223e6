/*
 * Bottom dialog for choosing which side a calendar layout sits on, offering two choices whose
 * images, labels and side codes depend on orientation: codes 0 and 1 for orientation 1, and 2 and
 * 3 for orientation 2. Callers configure it through Builder and add it with show, which calls the
 * close listener's onClose first; onDismiss later calls its onConfirm. Each tap on a new side
 * updates selectedSide, moves the highlight and reports the code at once. textFive and textFour
 * close the dialog, with textFive first invoking onConfirm if set.
 */
package com.ralviria.main.view.appwidget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogLayoutSelectBinding
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import drawable.RoundedRectDrawable
import android.content.DialogInterface

class CalendarLayoutSelectDialog : BaseDialogFragment(), View.OnClickListener {

    private var closeListener: ConfirmListener? = null
    private var onLayoutSelected: ((Int) -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null
    /**
     * Side code: 0 or 1 when orientation is 1, and 2 or 3 when it is 2. A code that does not fit
     * the current orientation leaves both images unhighlighted in setupViews.
     */
    private var selectedSide: Int = 0
    private var fontItems: MutableList<FontItem> = mutableListOf()
    private var orientation:Int = 1 // 1 -> left/right, 2 -> top/bottom

    private var binding: DialogLayoutSelectBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroyView, so it is used only from view
     * callbacks.
     */
    private fun getBinding(): DialogLayoutSelectBinding = binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Picks images and labels for the orientation, then highlights the image matching
     * selectedSide. Any orientation other than 1 or 2 keeps the layout's own images and labels and
     * highlights nothing.
     */
    private fun setupViews() {
        val b = getBinding()
        b.textFour.setOnClickListener(this)
        b.textFive.setOnClickListener(this)
        b.layoutThree.setOnClickListener(this)
        b.layoutFour.setOnClickListener(this)


        if (orientation == 1){
            b.imageThree.setImageResource(R.drawable.icon_calendar_layout_left)
            b.textTwo.text = "靠左"
            b.imageFive.setImageResource(R.drawable.icon_calendar_layout_right)
            b.textThree.text = "靠右"

            when (selectedSide) {
                0 -> {
                    highlightView(getBinding().imageFour)
                    clearHighlight(getBinding().imageSix)
                }
                1 -> {
                    highlightView(getBinding().imageSix)
                    clearHighlight(getBinding().imageFour)
                }
            }
        }
        else if (orientation == 2){
            b.imageThree.setImageResource(R.drawable.icon_calendar_layout_top)
            b.textTwo.text = "靠上"
            b.imageFive.setImageResource(R.drawable.icon_calendar_layout_bottom)
            b.textThree.text = "靠下"

            when (selectedSide) {
                2 -> {
                    highlightView(getBinding().imageFour)
                    clearHighlight(getBinding().imageSix)
                }
                3 -> {
                    highlightView(getBinding().imageSix)
                    clearHighlight(getBinding().imageFour)
                }
            }
        }
    }

    private fun highlightView(view: View?) {
        // Each call assigns a newly built rounded drawable, replacing any earlier background; the
        // two dp values are converted to pixels first.
        view?.background = RoundedRectDrawable(
            Color.parseColor("#FFE666"),
            dpToPxInt(3),
            dpToPxInt(12),
        )
    }

    private fun clearHighlight(view: View?) {
        view?.background = null
    }

    override fun onClick(v: View) {
        // Tapping the side already selected changes nothing and fires no callback.
        // layoutFour is the first side (left or top), layoutThree the second; textFive confirms
        // and textFour cancels.
        val b = getBinding()
        when (v) {
            b.layoutFour -> {
                // Example: with orientation 2 and selectedSide 3, a tap here gives side 2. It
                // moves the highlight to imageFour and invokes onLayoutSelected(2).
                val side = if (orientation == 1) 0 else 2
                if (selectedSide != side) {
                    selectedSide = side
                    highlightView(getBinding().imageFour)
                    if(orientation == 1){
                        onLayoutSelected?.invoke(0)
                    }else{
                        onLayoutSelected?.invoke(2)
                    }
                    clearHighlight(getBinding().imageSix)
                }
            }

            b.layoutThree -> {
                val side = if (orientation == 1) 1 else 3
                if (selectedSide != side) {
                    selectedSide = side
                    highlightView(getBinding().imageSix)
                    clearHighlight(getBinding().imageFour)
                    if(orientation == 1){
                        onLayoutSelected?.invoke(1)
                    }else{
                        onLayoutSelected?.invoke(3)
                    }
                }
            }
            b.textFive -> {
                onConfirm?.invoke()
                // Every way of closing passes through onDismiss, so closeListener.onConfirm runs
                // for confirm, cancel and outside taps alike.
                dismissAllowingStateLoss()
            }

            b.textFour -> {
                dismissAllowingStateLoss()
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
        // Back press and outside taps may close this dialog, and they still reach onDismiss.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val dialogView = DialogLayoutSelectBinding.inflate(inflater, container, false)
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
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Collects settings and copies them into a new dialog's private fields in build. A side code
     * that does not fit the orientation starts with no side highlighted.
     */
    class Builder {
        private var closeListener: ConfirmListener? = null
        private var side: Int = 0
        private var orientation: Int = 1 // 1 -> left/right, 2 -> top/bottom
        private var onSelect: ((Int) -> Unit)? = null

        fun setCloseListener(l: ConfirmListener?) = apply { closeListener = l }
        fun setSide(s: Int) = apply { side = s }
        fun setOnSelect(cb: ((Int) -> Unit)?) = apply { onSelect = cb }

        /**
         * Only 1 and 2 have matching branches in setupViews; in onClick, any value other than 1
         * behaves like 2.
         */
        fun setOrientation(o: Int) = apply { orientation = o }


        fun build(): CalendarLayoutSelectDialog = CalendarLayoutSelectDialog().apply {
            this.closeListener = this@Builder.closeListener
            this.onLayoutSelected = this@Builder.onSelect
            this.selectedSide = this@Builder.side
            this.orientation = this@Builder.orientation
        }

    }

    companion object {
        fun show(
            fragmentManager: FragmentManager?,
            dialogCalendar: CalendarLayoutSelectDialog,
        ) {
            fragmentManager?.let {
                it.beginTransaction().apply {
                    // onClose runs before the dialog is added and onConfirm runs from onDismiss,
                    // so a listener sees one call on opening and one on closing.
                    dialogCalendar.closeListener?.onClose()
                    add(dialogCalendar, "CalendarLayoutSelectDialog")

                    // Allows the add even after state is saved. With a null manager nothing is
                    // shown and onClose is skipped too.
                    commitAllowingStateLoss()
                }
            }
        }

    }
}
