/*
 * Shows a bottom-anchored, cancelable sheet for choosing a note widget's text alignment (Left,
 * Center or Right). `Builder` gathers the fragment manager, listener, alignment callback and
 * starting alignment, then creates and adds the dialog. On screen, the image matching the current
 * alignment gets a yellow rounded background, and tapping a different row moves that background
 * and reports the new alignment through `onAlignSelected`. The listener gets `onClose` when
 * `Builder` shows the dialog and `onConfirm` on every dismissal, however the dialog was closed.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogLayoutSelectBinding
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import drawable.RoundedRectDrawable

class NoteLayoutSelectDialog : BaseDialogFragment(), View.OnClickListener {

    private var binding: DialogLayoutSelectBinding? = null
    /**
     * Valid only between `onCreateView` and `onDestroyView`. Outside that window the `!!` throws.
     */
    private val safeBinding get() = binding!!

    class Builder {

        private var listener: ConfirmListener? = null
        private var fragmentManager: FragmentManager? = null
        private var layoutIndex: Int = 1
        private var alignCallback: ((WidgetTextAlign) -> Unit)? = null
        private var align: WidgetTextAlign = WidgetTextAlign.Center

        fun setFragmentManager(fragmentManager: FragmentManager?): Builder {
            this.fragmentManager = fragmentManager
            return this
        }

        fun setListener(listener: ConfirmListener?): Builder {
            this.listener = listener
            return this
        }

        fun setAlignCallback(callback: ((WidgetTextAlign) -> Unit)?): Builder {
            this.alignCallback = callback
            return this
        }

        fun setAlign(align: WidgetTextAlign): Builder {
            this.align = align
            return this
        }

        /**
         * When no fragment manager was set, nothing is shown and `onClose` is not called.
         * Otherwise `onClose` fires before the add transaction is committed. `onConfirm` is not
         * passed on, so it stays null for dialogs built here.
         */
        fun show() {
            val dialog = NoteLayoutSelectDialog()
            dialog.listener = listener
            dialog.onAlignSelected = alignCallback
            dialog.align = align
            fragmentManager?.let {
                val ft = it.beginTransaction()
                dialog.listener?.onClose()
                ft.add(dialog, "NoteLayoutSelectDialog")
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called with `onClose` by `Builder.show` and with `onConfirm` from `onDismiss`.
     */
    var listener: ConfirmListener? = null
    private var align: WidgetTextAlign = WidgetTextAlign.Center
    private var fontItems: List<FontItem> = mutableListOf()
    var onAlignSelected: ((WidgetTextAlign) -> Unit)? = null
    /**
     * Run only by the `textFive` button, just before dismissal. Callers must assign it directly.
     */
    var onConfirm: (() -> Unit)? = null

    /**
     * Safe-call receiver, so a null view is a no-op. The drawable gets the yellow colour and two
     * dp sizes converted to pixels.
     */
    fun View?.highlight() {
        this?.background = RoundedRectDrawable(
            Color.parseColor("#FFE666"),
            3.dpToPxInt(),
            12.dpToPxInt()
        )
    }

    fun View?.unhighlight() {
        this?.background = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransBottomDialogTheme)
        // Back presses and outside taps also dismiss the dialog, and they still reach `onDismiss`.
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
        // Drops the views once the view is destroyed. Any later `safeBinding` access throws.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for the cancel button, the confirm button and cancel gestures alike, so `onConfirm`
        // here does not mean the user confirmed.
        listener?.onConfirm()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Wires the three alignment rows and the two buttons to `onClick`. It then highlights exactly
     * one of `imageFour`, `imageTwo` and `imageSix` to match the starting alignment.
     */
    private fun setupViews() = safeBinding.run {
        layoutOne.isVisible = true
        textFour.setOnClickListener(this@NoteLayoutSelectDialog)
        textFive.setOnClickListener(this@NoteLayoutSelectDialog)
        layoutThree.setOnClickListener(this@NoteLayoutSelectDialog)
        layoutOne.setOnClickListener(this@NoteLayoutSelectDialog)
        layoutFour.setOnClickListener(this@NoteLayoutSelectDialog)
        // Mapping: `imageFour` is Left, `imageTwo` is Center and `imageSix` is Right. `onClick`
        // uses the same mapping through `layoutFour`, `layoutOne` and `layoutThree`.
        when (align) {
            WidgetTextAlign.Left -> {
                safeBinding.imageFour.highlight()
                safeBinding.imageTwo.unhighlight()
                safeBinding.imageSix.unhighlight()
            }
            WidgetTextAlign.Center -> {
                safeBinding.imageTwo.highlight()
                safeBinding.imageFour.unhighlight()
                safeBinding.imageSix.unhighlight()
            }
            WidgetTextAlign.Right -> {
                safeBinding.imageSix.highlight()
                safeBinding.imageFour.unhighlight()
                safeBinding.imageTwo.unhighlight()
            }
        }
    }

    /**
     * Clicks from views not listed here are ignored. textFour cancels and textFive confirms.
     */
    override fun onClick(v: View) = safeBinding.run {
        when (v) {
            layoutOne -> {
                // Tapping the row that is already selected changes nothing and fires no callback.
                // Each real change leaves exactly one image highlighted.
                if (align != WidgetTextAlign.Center) {
                    align = WidgetTextAlign.Center

                    imageTwo.highlight()
                    onAlignSelected?.invoke(WidgetTextAlign.Center)

                    imageSix.unhighlight()
                    imageFour.unhighlight()
                }
            }
            layoutFour -> {
                if (align != WidgetTextAlign.Left) {
                    align = WidgetTextAlign.Left

                    imageFour.highlight()
                    onAlignSelected?.invoke(WidgetTextAlign.Left)

                    imageSix.unhighlight()
                    imageTwo.unhighlight()
                }
            }
            layoutThree -> {
                if (align != WidgetTextAlign.Right) {
                    align = WidgetTextAlign.Right

                    imageSix.highlight()
                    imageFour.unhighlight()
                    imageTwo.unhighlight()
                    // In this branch the callback runs after the other highlights are cleared. The
                    // Left and Center branches call it before clearing them.
                    onAlignSelected?.invoke(WidgetTextAlign.Right)
                }
            }
            textFour -> {
                // Closes without running `onConfirm`, yet `onDismiss` still calls
                // `listener.onConfirm`.
                dismissAllowingStateLoss()
            }
            textFive -> {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
            else -> Unit
        }
    }
}
