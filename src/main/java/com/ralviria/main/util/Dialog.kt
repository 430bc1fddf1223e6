/*
 * Shows dialog fragments on a FragmentActivity and ties them to suspend work. onLoading adds a
 * LoadingDialog, runs the block, dismisses the dialog in a finally and returns the outcome as a
 * Result; show forwards to it. onSaving adds a SaveSuperWidgetDialog and gives the caller its
 * state LiveData before the block runs. SheetDialog is a bottom sheet whose two buttons run
 * optional callbacks and then close it. Every add here commits with commitAllowingStateLoss.
 */
package com.ralviria.main.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogNormalBinding
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog
import com.ralviria.main.view.binding.TextViewBindingAdapters

object Dialog {

    /**
     * The defaults give the no-argument constructor that the fragment manager restores with; a
     * restored dialog has no work behind it and closes itself.
     */
    class LoadingDialog(
        private val cancelable: Boolean = false,
        private val title: String? = null,
        private val message: String? = null
    ) : BaseDialogFragment() {


        companion object {

            /**
             * Runs from the delayed post in onViewCreated and shows the message if set, else the
             * title; with both null it clears the text.
             */
            private fun refreshText(dialog: LoadingDialog) {
                dialog.binding?.textLoading?.text = dialog.message ?: dialog.title
            }

        }

        /**
         * Set in onCreateView, then read by onViewCreated and refreshText through safe calls.
         */
        private var binding: ViewLoadingBinding? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // dialog theme style resource
            setStyle(STYLE_NO_FRAME, 2131951904)
            setCancelable(cancelable)
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return ViewLoadingBinding
                .inflate(inflater, container, false)
                .also { binding = it }
                .root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Without a title, the layout's own text stays until the delayed refresh.
            title?.let {
                binding?.textLoading?.text = it
                binding?.textLoading?.let { TextViewBindingAdapters.applyTextStyle(null, null, it) }
            }
            // after a delay, show the message in place of the title
            view.postDelayed({ refreshText(this) }, 3000L)
        }

    }

    /**
     * The context's default gives the no-argument constructor that the fragment manager restores
     * with; a restored sheet has no actions, so its buttons only close it.
     */
    open class SheetDialog(
        private val context: FragmentActivity? = null,
        private var positiveAction: (() -> Unit)? = null,
        private var negativeAction: (() -> Unit)? = null
    ) : BottomSheetDialogFragment() {

        /**
         * The view is inflated once, at construction, with the activity's inflater, and
         * onCreateView returns this same root. A restored sheet, given no activity, inflates it
         * there with its own inflater.
         */
        private var binding: DialogNormalBinding? =
            context?.let { DialogNormalBinding.inflate(it.layoutInflater) }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): FrameLayout? {
            // Reuses the view inflated at construction, or inflates one here for a restored sheet
            // and keeps it.
            return (binding ?: DialogNormalBinding.inflate(inflater).also { binding = it }).root
        }

        /**
         * The click listeners read positiveAction when clicked, so setting it after the view
         * exists still takes effect.
         */
        fun setPositiveAction(action: (() -> Unit)?) {
            this.positiveAction = action
        }

        /**
         * Does nothing for a sheet with no activity, such as one the fragment manager restored.
         */
        fun show() {
            context?.supportFragmentManager?.beginTransaction()?.apply {
                add(this@SheetDialog, "LoadingDialog")
                commitAllowingStateLoss()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // dialog theme style resource
            setStyle(STYLE_NO_FRAME, 2131951904)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // secondText runs the positive action and firstText the negative one; either click
            // then dismisses the sheet, even with no action set.
            binding?.secondText?.setOnClickListener {
                positiveAction?.invoke()
                dismissAllowingStateLoss()
            }
            binding?.firstText?.setOnClickListener {
                negativeAction?.invoke()
                dismissAllowingStateLoss()
            }
        }

        /**
         * withContext must be called first because it creates the sheet; calling setPositiveAction
         * or build before it throws, since dialog is still uninitialized.
         */
        class Builder {

            private lateinit var dialog: SheetDialog

            fun build(): SheetDialog = dialog

            fun withContext(context: FragmentActivity): Builder {
                dialog = SheetDialog(context)
                return this
            }

            fun setPositiveAction(function: (() -> Unit)?): Builder {
                dialog.setPositiveAction(function)
                return this
            }

        }

    }

    /**
     * Returns success with the block's value, or null when there is no block, and failure with
     * whatever the transaction or the block threw; the finally dismisses the dialog on both paths.
     */
    suspend fun <T> onLoading(
        context: FragmentActivity,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean = false,
        block: (suspend () -> T)? = null,
    ): Result<T?> = runCatching {
        val dialog = LoadingDialog(cancelable, title, message)
        context.supportFragmentManager.beginTransaction().apply {
            add(dialog, "LoadingDialog")
            commitAllowingStateLoss()
        }
        try {
            block?.invoke()
        } finally {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Same as onLoading with the same arguments.
     */
    suspend fun <T> show(
        context: FragmentActivity,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean = false,
        block: (suspend () -> T)? = null,
    ): Result<T?> = onLoading(context, title, message, cancelable, block)

    /**
     * Unlike onLoading, this does not dismiss the dialog; onSaved becomes its onSavedCallback, and
     * onState gets its state LiveData before block starts.
     */
    suspend fun <T> onSaving(
        context: FragmentActivity,
        onSaved: () -> Unit,
        onState: (MutableLiveData<SaveSuperWidgetDialog.State>) -> Unit,
        block: (suspend () -> T)?
    ): Result<T?> = runCatching {
        val dialog = SaveSuperWidgetDialog()
        dialog.onSavedCallback = onSaved
        context.supportFragmentManager.beginTransaction().apply {
            add(dialog, "SaveSuperWidgetDialog")
            commitAllowingStateLoss()
        }
        onState.invoke(dialog.stateLiveData)
        block?.invoke()
    }

}
