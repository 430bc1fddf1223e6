package com.ralviria.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralviria.main.databinding.ViewFailedBinding

/**
 * Page shown for a position that has no page of its own; a tap on it runs the hide callback.
 */
class ErrorFragment : Fragment() {

    private var onHideCallback: (() -> Unit)? = null

    fun setOnHideCallback(callback: (() -> Unit)?) {
        onHideCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewFailedBinding.inflate(inflater, container, false).root.apply {
            setOnClickListener { onHideCallback?.invoke() }
        }
    }
}
