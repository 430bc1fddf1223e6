/*
 * Shows a full-width, bottom-anchored dialog offering two layout choices. The icons, labels and
 * reported values depend on an orientation of 1 or 2. Builder copies the orientation, starting
 * position, selection callback and EditorState listener into a new instance, and show() adds it to
 * a FragmentManager. Once the view exists, updateSelection wires the click handlers and highlights
 * the image for the current position; onClick then moves the position, swaps the highlight and
 * reports the new value. The EditorState listener gets onClose before the dialog is added and
 * onDismissed when it goes away.
 */
package com.ralviria.main.view.others.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogLayoutSelectBinding
import com.ralviria.main.util.dpToPx
import com.ralviria.main.view.appwidget.dialog.FontItem
import drawable.RoundedRectDrawable

class LayoutSelectDialog() : BaseDialogFragment(), View.OnClickListener {

    private var items: MutableList<FontItem> = mutableListOf()
    private var onLayoutSelected: ((Int) -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not hold the destroyed view hierarchy.
     */
    private var binding: DialogLayoutSelectBinding? = null
    private var closeListener: EditorState? = null
    /**
     * Orientation 1 uses the first icon and label set, with values 0 and 1, and orientation 2 uses
     * the second set, with values 2 and 3. Any other value leaves the views unconfigured, and the
     * two layouts then report 2 and 3.
     */
    private var orientation = 1

    /**
     * Throws NullPointerException if called outside the view's lifetime.
     */
    private fun requireBinding(): DialogLayoutSelectBinding {
        return binding!!
    }

    fun getCloseListener(): EditorState? {
        return closeListener
    }

    fun setCloseListener(listener: EditorState?) {
        this.closeListener = listener
    }

    fun setOnLayoutSelectedListener(listener: ((Int) -> Unit)?) {
        this.onLayoutSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes early enough for
        // that.
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131951905)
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
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is sized here to span the width, wrap its
        // height and sit at the bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSelection()
    }

    /**
     * Also attaches this fragment as the click listener of the four tappable views. With
     * orientation 1, position 0 highlights imageFour and position 1 highlights imageSix; with
     * orientation 2, positions 2 and 3 do the same. A position outside the orientation's pair,
     * such as 2 with orientation 1, leaves both images unhighlighted.
     */
    private fun updateSelection() {
        val binding = requireBinding()
        binding.textFive.setOnClickListener(this)
        binding.textFour.setOnClickListener(this)
        binding.layoutFour.setOnClickListener(this)
        binding.layoutThree.setOnClickListener(this)
        if (orientation == 1) {
            binding.imageThree.setImageResource(2131231103)
            binding.textTwo.text = "靠左"
            binding.imageFive.setImageResource(2131231104)
            binding.textThree.text = "靠右"
            when (position) {
                0 -> {
                    highlight(requireBinding().imageFour)
                    unhighlight(requireBinding().imageSix)
                }

                1 -> {
                    highlight(requireBinding().imageSix)
                    unhighlight(requireBinding().imageFour)
                }
            }
        } else if (orientation == 2) {
            binding.imageThree.setImageResource(2131231105)
            binding.textTwo.text = "靠上"
            binding.imageFive.setImageResource(2131231102)
            binding.textThree.text = "靠下"
            when (position) {
                2 -> {
                    highlight(requireBinding().imageFour)
                    unhighlight(requireBinding().imageSix)
                }

                3 -> {
                    highlight(requireBinding().imageSix)
                    unhighlight(requireBinding().imageFour)
                }
            }
        }
    }

    /**
     * Replaces the whole background with a rounded yellow drawable. unhighlight sets the
     * background to null, so any background these views had in the layout is gone after the first
     * toggle.
     */
    private fun highlight(v: View?) {
        v?.background = RoundedRectDrawable(
            Color.parseColor("#FFE666"),
            dpToPx(3),
            dpToPx(12)
        )
    }

    private fun unhighlight(v: View?) {
        v?.background = null
    }

    /**
     * text_four closes without confirming, and text_five runs onConfirm first. A layout tap acts
     * only when the position changes, so repeated taps do not fire the callback again. Example:
     * with orientation 2 and position 3, tapping layout_four gives side 2; the position becomes 2,
     * imageFour is highlighted, the callback gets 2 and imageSix is cleared.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_four -> {
                dismissAllowingStateLoss()
            }
            R.id.text_five -> {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
            R.id.layout_four -> {
                val side = if (orientation == 1) 0 else 2
                if (position != side) {
                    position = side
                    highlight(requireBinding().imageFour)
                    if (orientation == 1) {
                        onLayoutSelected?.invoke(0)
                    } else {
                        onLayoutSelected?.invoke(2)
                    }
                    unhighlight(requireBinding().imageSix)
                }
            }
            R.id.layout_three -> {
                val side = if (orientation == 1) 1 else 3
                if (position != side) {
                    position = side
                    highlight(requireBinding().imageSix)
                    unhighlight(requireBinding().imageFour)
                    if (orientation == 1) {
                        onLayoutSelected?.invoke(1)
                    } else {
                        onLayoutSelected?.invoke(3)
                    }
                }
            }
        }
    }

    /**
     * The selected value. Builder sets it before the view exists, and updateSelection and onClick
     * read it.
     */
    private var position: Int = 0

    /**
     * The defaults are orientation 1 and position 0, so an unconfigured builder shows the first
     * set with imageFour highlighted.
     */
    class Builder {

        private var orientation: Int = 1
        private var position: Int = 0
        private var callback: ((Int) -> Unit)? = null
        private var listener: EditorState? = null

        fun setListener(listener: EditorState?): Builder {
            this.listener = listener
            return this
        }

        fun setCallback(callback: ((Int) -> Unit)?): Builder {
            this.callback = callback
            return this
        }

        fun setPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun build(): LayoutSelectDialog {
            return LayoutSelectDialog().apply {
                setCloseListener(listener)
                setOnLayoutSelectedListener(callback)
                this.position = this@Builder.position
                this.orientation = this@Builder.orientation
            }
        }

    }

    companion object {
        /**
         * A null manager does nothing. onClose runs before the add transaction.
         * commitAllowingStateLoss lets the commit go through even after the host has saved its
         * state.
         */
        fun show(manager: FragmentManager?, dialog: LayoutSelectDialog) {
            manager?.let {
                val ft = manager.beginTransaction()
                dialog.getCloseListener()?.onClose()
                ft.add(dialog, "LayoutSelectDialog")
                ft.commitAllowingStateLoss()
            }
        }
    }
}
