/*
 * Bottom-anchored sheet that renames an existing album. show() adds a new instance and stores the
 * album id and result callback in fields. onViewCreated routes two text views to onClick, which
 * checks the trimmed name and passes it to the view model's updateAlbum. On success the callback
 * gets true and the trimmed name, then the sheet closes; on failure a toast appears and the sheet
 * closes without calling the callback.
 */
package com.ralviria.main.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogCreateAlbumBinding
import com.ralviria.main.util.toast
import com.ralviria.main.viewmodel.AlbumViewModel

class EditAlbumDialog : BaseDialogFragment(), View.OnClickListener {

    private var binding: DialogCreateAlbumBinding? = null
    private val viewModel by viewModels<AlbumViewModel>()

    private var onResult: ((Boolean, String) -> Unit)? = null
    private var albumId: Int? = null

    companion object {
        /**
         * Uses commit(), not commitAllowingStateLoss(), so calling it after the host has saved its
         * state throws an IllegalStateException.
         */
        fun show(
            fragmentManager: FragmentManager,
            albumId: Int?,
            onResult: ((Boolean, String) -> Unit)?
        ) {
            fragmentManager.beginTransaction().apply {
                add(
                    EditAlbumDialog().apply {
                        this.onResult = onResult
                        this.albumId = albumId
                    },
                    "EditAlbumDialog"
                )

                commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.DialogOutOfBounds)
        // Back presses and outside taps do not close the sheet; only the hint_text tap or the
        // outcome of updateAlbum does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogCreateAlbumBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            // Keeps the soft keyboard visible, so the nameInput focused in onViewCreated can be
            // typed into at once.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            hintText.setOnClickListener(this@EditAlbumDialog)
            cancelText.text = "编辑专辑"
            titleText.text = "确认"
            titleText.setOnClickListener(this@EditAlbumDialog)
            nameInput.requestFocus()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.hint_text -> {
                dismissAllowingStateLoss()
            }
            R.id.title_text -> {
                // Trimming turns a name of only spaces, such as "   ", into an empty value, which
                // the check below rejects with a toast.
                val name = binding?.nameInput?.text?.trim()
                if (TextUtils.isEmpty(name)) {
                    safeContext.toast("请输入专辑标题")
                } else {
                    // When albumId is null, a valid name does nothing: no update, no toast, and
                    // the sheet stays open.
                    if (!TextUtils.isEmpty(name) && albumId != null) {
                        albumId?.let {
                            viewModel.updateAlbum(it, name.toString(), {
                                // Reports the trimmed text, so an input of "  Trip " reaches the
                                // caller as "Trip".
                                onResult?.invoke(true, name.toString())
                                dismissAllowingStateLoss()
                            }, {
                                safeContext.toast("编辑专辑失败")
                                dismissAllowingStateLoss()
                            })
                        }
                    }
                }
            }
        }
    }
}
