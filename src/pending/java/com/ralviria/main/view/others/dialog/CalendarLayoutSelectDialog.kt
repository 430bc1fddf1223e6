/*
 * Shows a full-width dialog at the bottom of the screen that offers two placement choices for a
 * calendar layout: left/right when layoutType is 1, or up/down when it is 2. The Builder copies
 * listeners and the starting choice into a new instance, and show() adds that instance to a
 * FragmentManager. setupViews fills in the images and titles for the layout type and highlights
 * the starting choice. onClick then moves the border between logo1 and logo2 and reports a
 * position code through positionListener. Confirm runs confirmListener and then dismisses the
 * dialog, and onDismiss passes each dismissal on to dismissListener.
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
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.view.appwidget.CloseListener
import drawable.CheckedBorderDrawable

class CalendarLayoutSelectDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Receives the code for a newly chosen position: 0 or 1 in layout type 1, and 2 or 3
     * otherwise.
     */
    var positionListener: ((Int) -> Unit)? = null
    /**
     * The Builder does not set this, so callers must assign it on the instance; it runs on
     * confirm, before the dialog closes.
     */
    var confirmListener: (() -> Unit)? = null
    // 0 / 1: left / right, 2 / 3: top / bottom
    private var selectedPosition = 0
    /**
     * 1 selects the left/right images and titles and 2 selects up/down; any other value skips the
     * image, title and highlight setup in setupViews.
     */
    private var layoutType = 1
    private var binding: DialogLayoutSelectBinding? = null
    var dismissListener: CloseListener? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val binder get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CalendarWidgetDialog)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLayoutSelectBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the screen width and is
        // only as tall as its content.
        window.setLayout(-1, -2)
        window.setGravity(Gravity.BOTTOM)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    private fun setupViews() {
        binder.apply {
            imLeft.setOnClickListener(this@CalendarLayoutSelectDialog)
            imRight.setOnClickListener(this@CalendarLayoutSelectDialog)
            tvConfirm.setOnClickListener(this@CalendarLayoutSelectDialog)
            dismiss.setOnClickListener(this@CalendarLayoutSelectDialog)
        }

        // In type 1 only the positions 0 and 1 highlight anything, and in type 2 only 2 and 3; any
        // other starting position leaves both logos without a border.
        if (layoutType == 1) {
            binder.apply {
                imSelect1.setImageResource(R.drawable.pic_calendar_left)
                title1.text = "靠左"
                imSelect2.setImageResource(R.drawable.pic_calendar_right)
                title2.text = "靠右"
            }

            when (selectedPosition) {
                0 -> {
                    highlightView(binder.logo1)
                    clearBackground(binder.logo2)
                }
                1 -> {
                    highlightView(binder.logo2)
                    clearBackground(binder.logo1)
                }
            }
        } else if(layoutType == 2) {
            binder.apply {
                imSelect1.setImageResource(R.drawable.pic_calendar_up)
                title1.text = "靠上"
                imSelect2.setImageResource(R.drawable.pic_calendar_down)
                title2.text = "靠下"
            }

            when (selectedPosition) {
               2 -> {
                   highlightView(binder.logo1)
                   clearBackground(binder.logo2)
               }
               3 -> {
                   highlightView(binder.logo2)
                   clearBackground(binder.logo1)
               }
           }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.im_left -> {
                // The guard skips a tap on the choice that is already current, so positionListener
                // fires only when the selection changes.
                if (selectedPosition != 0) {
                    selectedPosition = 0
                    highlightView(binder.logo1)
                    if(layoutType == 1) {
                        positionListener?.invoke(0)
                    } else {
                        positionListener?.invoke(2)
                    }
                    clearBackground(binder.logo2)
                }
            }
            // Example: in layout type 2 with selectedPosition 0, tapping im_right sets
            // selectedPosition to 1, moves the border to logo2 and reports 3.
            R.id.im_right -> {
                if (selectedPosition != 1) {
                    selectedPosition = 1
                    highlightView(binder.logo2)
                    clearBackground(binder.logo1)
                    if(layoutType == 1) {
                        positionListener?.invoke(1)
                    } else {
                        positionListener?.invoke(3)
                    }
                }
            }
            R.id.tv_confirm -> {
                confirmListener?.invoke()
                // Allowing state loss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }

            R.id.dismiss -> dismissAllowingStateLoss()
        }
    }

    /**
     * Replaces the background with a CheckedBorderDrawable in #FFE666, built from dp(3) and
     * dp(12); a null view is ignored.
     */
    private fun highlightView(view: View?) {
        view?.background = CheckedBorderDrawable(
            Color.parseColor("#FFE666"),
            DensityUtils.dp(3),
            DensityUtils.dp(12)
        )
    }

    private fun clearBackground(view: View?) {
        view?.background = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views; any binder access after this throws.
        binding = null
    }

    /**
     * Collects settings before the fragment exists and copies them into its fields in build();
     * confirmListener is not one of them.
     */
    class Builder {
        private var dismissListener: CloseListener? = null
        private var positionListener: ((Int) -> Unit)? = null
        private var selectedPosition = 0
        private var layoutType = 1

        fun setDismissListener(listener: CloseListener?): Builder {
            dismissListener = listener
            return this
        }

        fun setPositionListener(listener: ((Int) -> Unit)?): Builder {
            positionListener = listener
            return this
        }

        fun setSelectedPosition(position: Int): Builder {
            selectedPosition = position
            return this
        }

        fun setLayoutType(type: Int): Builder {
            layoutType = type
            return this
        }

        fun build(): CalendarLayoutSelectDialog {
            val dialog = CalendarLayoutSelectDialog()
            dialog.dismissListener = dismissListener
            dialog.positionListener = positionListener
            dialog.selectedPosition = selectedPosition
            dialog.layoutType = layoutType
            return dialog
        }
    }

    companion object {
        fun show(manager: FragmentManager?, dialogCalendar: CalendarLayoutSelectDialog) {
            manager ?: return
            val transaction = manager.beginTransaction()
            // The instance's dismissListener gets onClose before the dialog is added, so a
            // listener passed through the Builder is called here first.
            dialogCalendar.dismissListener?.onClose()
            // The fragment is registered in the manager under this fixed tag.
            transaction.add(dialogCalendar, "CalendarLayoutSelectDialog")
            transaction.commitAllowingStateLoss()
        }
    }
}
