/*
 * Non-cancelable bottom dialog whose only exit is its second text, which calls dismiss(). show()
 * adds it under a fixed tag using commitAllowingStateLoss. Unlike the other dialogs here, it holds
 * no callback, so it does not dismiss itself after recreation.
 */
package com.ralviria.main.view.theme

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogThemeCopyrightBinding

class ThemeCopyrightDialog : BaseDialogFragment() {
    private var binding: DialogThemeCopyrightBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogThemeCopyrightBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // Full width, height fitted to the content, pinned to the bottom of the screen.
                setLayout(-1, -2)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.apply {
            secondText.setOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        // Plain dismiss() commits its removal normally, unlike the dismissAllowingStateLoss() used
        // by the other dialogs.
        dismiss()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().apply {
                add(ThemeCopyrightDialog(), "ThemeCopyrightDialog")
                commitAllowingStateLoss()
            }
        }
    }
}
