/*
 * Shows a non-cancelable confirmation dialog pinned to the bottom of the screen. It runs whichever
 * callback was given to show() and then dismisses itself. show() stores both callbacks on the new
 * instance before adding it under the class's simple name. onViewCreated makes the dialog the
 * click listener for the cancel and confirm views, and onClick maps view ids to the callbacks.
 */
package com.ralviria.main.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogDeleteAlbumBinding

class DeleteAlbumDialog: BaseDialogFragment(), View.OnClickListener {
    private var binding: DialogDeleteAlbumBinding? = null

    /**
     * Either callback may be null; the dialog still dismisses on that click.
     */
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null


    /**
     * Clicks from any other view id are ignored and the dialog stays open.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cancel_text -> {
                onCancel?.invoke()
                dismissAllowingStateLoss()
            }
            R.id.confirm_button -> {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?) {
            fragmentManager.beginTransaction().apply {
                val fragment = DeleteAlbumDialog()
                fragment.onCancel = onCancel
                fragment.onConfirm = onConfirm
                add(fragment, DeleteAlbumDialog::class.java.simpleName)
                commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.VoicelabDialogTheme)
        // Back presses and outside taps cannot close it, so the two click targets are the only
        // exits.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogDeleteAlbumBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.BOTTOM)

                // A dim amount of zero leaves the screen behind the dialog undimmed.
                attributes.dimAmount = 0f
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Both views go to the same onClick, which tells them apart by id.
            cancelText.setOnClickListener(this@DeleteAlbumDialog)
            confirmText.setOnClickListener(this@DeleteAlbumDialog)
        }
    }
}
