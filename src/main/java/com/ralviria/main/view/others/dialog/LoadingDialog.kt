/*
 * Shows a frameless full-screen loading view that the user cannot dismiss, so it closes only when
 * code dismisses it. The binding is kept only from onCreateView to onDestroyView.
 */
package com.ralviria.main.view.others.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding

class LoadingDialog : BaseDialogFragment() {
    private var binding:ViewLoadingBinding?=null
    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_FullScreenDialog_LoadingBackground)
        // Back presses and outside touches do not close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = ViewLoadingBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
