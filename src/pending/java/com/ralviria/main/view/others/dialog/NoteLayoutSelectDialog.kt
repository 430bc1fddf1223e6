/*
 * A dialog fragment anchored to the bottom of the screen that lets the user choose left, center or
 * right text alignment for a widget, and outlines the chosen frame with a bordered drawable. It is
 * created through the nested Builder, which copies the alignment and the listeners into a new
 * instance before adding it to a fragment manager. Tapping one of the three layout rows updates
 * align, repaints the outlines and reports the new value through alignListener at once, so the
 * choice is delivered before confirm or cancel. Confirm and cancel both end in
 * dismissAllowingStateLoss. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ralviria.main.view.others.dialog

import android.content.DialogInterface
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
import com.ralviria.main.model.WidgetTextAlign
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.view.appwidget.CloseListener
import drawable.CheckedBorderDrawable

class NoteLayoutSelectDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Tag under which Builder.show adds the dialog to the fragment manager.
         */
        private const val TAG = "NoteLayoutSelectDialog"
    }

    /**
     * Fluent builder: each setter stores a value and returns the same Builder so calls can chain,
     * and nothing is created until show; alignment defaults to Center when setAlign is not called.
     */
    class Builder {
        private var align:WidgetTextAlign = WidgetTextAlign.Center
        private var closeListener: CloseListener? = null
        private var alignListener: ((WidgetTextAlign) -> Unit)? = null
        private var fragmentManager: FragmentManager? = null

        fun setCloseListener(listener: CloseListener?): Builder {
            closeListener = listener
            return this
        }

        fun setAlignListener(listener: ((WidgetTextAlign) -> Unit)?):Builder{
            alignListener = listener
            return this
        }

        fun setFragmentManager(fragmentManager: FragmentManager?): Builder {
            this.fragmentManager = fragmentManager
            return this
        }

        fun setAlign(align:WidgetTextAlign):Builder{
            this.align = align
            return this
        }

        /**
         * Builds a new dialog and writes the stored values straight into its private fields.
         * Inside the transaction closeListener.onClose runs before the dialog is added and
         * committed, and committing with state loss allowed avoids an exception after
         * onSaveInstanceState. With no fragment manager set, nothing is shown and onClose is not
         * called.
         */
        fun show() {
            val dialog = NoteLayoutSelectDialog()
            dialog.closeListener = closeListener
            dialog.alignListener = alignListener
            dialog.align = align

            fragmentManager?.beginTransaction()?.apply {
                dialog.closeListener?.onClose()
                add(dialog, TAG)
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding asserts non-null, so it throws
     * NullPointerException outside that window.
     */
    private var binding: DialogLayoutSelectBinding? = null

    fun getBinding() = binding!!

    private var closeListener: CloseListener? = null

    /**
     * Seeded by the Builder before the view exists; initViews reads it to paint the first outline,
     * and onClick keeps it current.
     */
    private var align: WidgetTextAlign = WidgetTextAlign.Center

    private var alignListener: ((WidgetTextAlign) -> Unit)? = null

    private var onConfirm: (() -> Unit)? = null

    fun setCloseListener(listener:CloseListener?){
        closeListener = listener
    }

    fun setAlignListener(listener:((WidgetTextAlign) -> Unit)?){
        alignListener = listener
    }

    /**
     * Each alignment branch is skipped when the tapped row is already selected, so alignListener
     * never receives the same value twice in a row. Example: with align Left, tapping ll_h_layout
     * sets Center, outlines the center frame, reports Center, then clears the left and right
     * frames.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm -> {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }

            R.id.cancel -> {
                dismissAllowingStateLoss()
            }

            R.id.ll_h_layout -> {
                if(align != WidgetTextAlign.Center) {
                    align = WidgetTextAlign.Center
                    highlight(getBinding().centerAlignFrame)
                    alignListener?.invoke(align)
                    clearHighlight(getBinding().rightAlignFrame)
                    clearHighlight(getBinding().leftAlignFrame)
                }

            }

            R.id.ll_v_layout -> {
                if(align != WidgetTextAlign.Left) {
                    align = WidgetTextAlign.Left
                    highlight(getBinding().leftAlignFrame)
                    alignListener?.invoke(align)
                    clearHighlight(getBinding().rightAlignFrame)
                    clearHighlight(getBinding().centerAlignFrame)
                }
            }

            R.id.ll_v_layout2 -> {
                if(align != WidgetTextAlign.Right) {
                    align = WidgetTextAlign.Right
                    highlight(getBinding().rightAlignFrame)
                    clearHighlight(getBinding().leftAlignFrame)
                    clearHighlight(getBinding().centerAlignFrame)
                    alignListener?.invoke(align)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless dialog styled by ContactDialogStyle; being cancelable lets the back press
        // dismiss it.
        setStyle(STYLE_NO_FRAME, R.style.ContactDialogStyle)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLayoutSelectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created; it is stretched to full width, sized
        // to its content height and pinned to the bottom.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from confirm, cancel or a cancel gesture.
        closeListener?.onDismissed()
    }

    /**
     * Registers this fragment as the click handler for all five controls, then outlines the frame
     * that matches align; any other WidgetTextAlign value leaves the frames as inflated.
     */
    private fun initViews(){
        val binding = getBinding()

        binding.confirm.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.llVLayout.setOnClickListener(this)
        binding.llHLayout.setOnClickListener(this)
        binding.llVLayout2.setOnClickListener(this)

        when(align){
            WidgetTextAlign.Left -> {
                highlight(getBinding().leftAlignFrame)
                clearHighlight(getBinding().centerAlignFrame)
                clearHighlight(getBinding().rightAlignFrame)
            }

            WidgetTextAlign.Center -> {
                highlight(getBinding().centerAlignFrame)
                clearHighlight(getBinding().leftAlignFrame)
                clearHighlight(getBinding().rightAlignFrame)
            }

            WidgetTextAlign.Right -> {
                highlight(getBinding().rightAlignFrame)
                clearHighlight(getBinding().leftAlignFrame)
                clearHighlight(getBinding().centerAlignFrame)
            }

            else -> {}
        }
    }

    /**
     * Draws the outline with a 12dp corner radius and a 3dp stroke, both converted to pixels for
     * the screen density; a null view is ignored.
     */
    private fun highlight(view: View?) {
        view ?: return

        val radius = DensityUtils.dpToPx(12)
        val stroke = DensityUtils.dpToPx(3)
        view.background = CheckedBorderDrawable(Color.parseColor("#FFE666"), stroke,radius)
    }

    /**
     * Setting the background to null removes any drawable, including one set by the layout.
     */
    private fun clearHighlight(view:View?) {
        view ?: return
        view.background = null
    }
}
