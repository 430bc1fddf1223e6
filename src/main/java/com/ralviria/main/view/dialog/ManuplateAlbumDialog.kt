/*
 * Bottom action sheet with three choices and no other way to close it. show() stores two optional
 * callbacks in fields and adds a new instance. onViewCreated routes the three text views to
 * onClick, which picks the action by view id: two ids run their callback and then dismiss, and the
 * third only dismisses. A null callback is skipped.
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
import com.ralviria.main.databinding.DialogManuplateAlbumBinding

class ManuplateAlbumDialog : BaseDialogFragment(), View.OnClickListener {

    private var binding: DialogManuplateAlbumBinding? = null

    private var onFirstClick: (() -> Unit)? = null
    private var onSecondClick: (() -> Unit)? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager, onFirstClick: (() -> Unit)?,
            onSecondClick: (() -> Unit)?
        ) {
            fragmentManager.beginTransaction().apply {
                add(
                    ManuplateAlbumDialog().apply {
                        this.onFirstClick = onFirstClick
                        this.onSecondClick = onSecondClick
                    },
                    "ManuplateAlbumDialog"
                )

                // Uses commit(), so it must be called before the host saves its state, or it
                // throws.
                commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.DialogOutOfBounds)
        // Back presses and outside taps are ignored, so one of the three choices has to be tapped
        // to close the sheet.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogManuplateAlbumBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            // Keeps the soft keyboard shown for as long as the sheet is visible.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            thirdText.setOnClickListener(this@ManuplateAlbumDialog)
            firstText.setOnClickListener(this@ManuplateAlbumDialog)
            secondText.setOnClickListener(this@ManuplateAlbumDialog)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A tap whose view id matches none of these branches leaves the sheet open and calls
            // nothing.
            R.id.thirdText_b9c -> {
                dismissAllowingStateLoss()
            }
            R.id.firstText_b97 -> {
                // The callback runs before dismissAllowingStateLoss, so it executes while the
                // sheet is still attached.
                onFirstClick?.invoke()
                dismissAllowingStateLoss()
            }
            R.id.secondText_b9a -> {
                onSecondClick?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }
}
