/*
 * Bottom sheet that asks the user to confirm destroying the account. Confirming runs the caller's
 * callback and then dismisses; cancelling only dismisses. The callback is a plain field assigned
 * in show before the add transaction. A dialog recreated by the framework through its no-argument
 * constructor therefore has a null callback, and confirm then just dismisses.
 */
package com.ralviria.main.view.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralviria.main.R
import com.ralviria.main.databinding.DialogDestroyAccountHintBinding

class DestroyAccountHintDialog : BottomSheetDialogFragment() {
    /**
     * Cleared in onDestroyView so the binding does not outlive the view.
     */
    private var binding: DialogDestroyAccountHintBinding? = null

    private var callback: (() -> Unit)? = null

    companion object {
        fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
            val transaction = fragmentManager.beginTransaction()

            val dialog = DestroyAccountHintDialog()
            dialog.callback = callback

            // Added without a container; as a dialog fragment it shows itself as a window, tagged
            // with a fixed name.
            transaction.add(dialog, "DestroyAccountHintDialog")
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the custom bottom-sheet style when a context is available, otherwise the default
        // dialog.
        return context?.let { BottomSheetDialog(it, R.style.DestroyAccountHintDialog) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DialogDestroyAccountHintBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lineOneText works as confirm and titleText as cancel.
        binding?.lineOneText?.setOnClickListener { onConfirmClicked(this, it) }
        binding?.titleText?.setOnClickListener { onCancelClicked(this, it) }
    }

    private fun onConfirmClicked(dialog: DestroyAccountHintDialog, view: View) {
        // The callback runs before dismissal, and the safe call makes confirm a plain dismiss when
        // no callback is set.
        callback?.invoke()
        dialog.dismissAllowingStateLoss()
    }

    private fun onCancelClicked(dialog: DestroyAccountHintDialog, view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
