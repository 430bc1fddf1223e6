/*
 * Shows a non-cancelable dialog pinned to the bottom of the screen that reads an album name and
 * asks AlbumViewModel to create the album for the current account. If show() received an albumId,
 * a successful create then calls BlogViewModel.addBlogToAlbum with that id before the dialog
 * reports back; otherwise the new id is reported at once. show() sets the callback and id fields
 * on the new instance before committing the add transaction, and onViewCreated reads that id to
 * label the button. Once the create call has been made, every path ends in
 * dismissAllowingStateLoss.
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.databinding.DialogCreateAlbumBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.viewmodel.AlbumViewModel
import com.ralviria.main.viewmodel.BlogViewModel

class CreateAlbumDialog : BaseChangeDimDialog(), View.OnClickListener {
    /**
     * Set in onCreateView and null before then, so every use goes through a safe call.
     */
    private var binding: DialogCreateAlbumBinding? = null

    private var onAlbumCreated: ((albumId: Int) -> Unit)? = null
    /**
     * The id passed to show(). When it is non-null, it changes the button label and adds the join
     * step after the album is created.
     */
    private var albumId: Int? = null

    private val albumViewModel: AlbumViewModel by viewModels()
    private val blogViewModel: BlogViewModel by activityViewModels()

    /**
     * The Throwable is not inspected. The user sees a toast and the dialog closes.
     */
    private fun onCreateAlbumFailed(e: Throwable) {
        ToastUtil.toast(safeContext,"创建专辑失败")
        dismissAllowingStateLoss()
    }

    /**
     * The albumId parameter shadows the field, so the field value (it) goes in as the second
     * argument and the new album's id as the third.
     */
    private fun onCreateAlbumOkay(albumId: Int, coverUrl: String) {
        // With a target id set, the new album is also joined before the dialog closes
        this.albumId?.let {
            blogViewModel.addBlogToAlbum(
                safeContext,
                it,
                albumId,
                coverUrl,
                {
                    AddAlbumOkayToast.show(parentFragmentManager)
                    onAlbumCreated?.invoke(albumId)
                    dismissAllowingStateLoss()
                },
                {
                    // Joining failed, but the album already exists, so the caller is still given
                    // its id.
                    ToastUtil.toast(safeContext, "加入专辑失败")
                    onAlbumCreated?.invoke(albumId)
                    dismissAllowingStateLoss()
                }
            )
        } ?: kotlin.run {
            // With no id from show(), the new album is reported and the dialog closes straight
            // away.
            onAlbumCreated?.invoke(albumId)
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Because isCancelable is false, the hint text is the only way to close the dialog
            // without creating an album.
            R.id.hint_text -> dismissAllowingStateLoss()
            R.id.title_text -> {
                // Trimming makes a name of only spaces count as empty. A null binding also gives
                // null, which TextUtils.isEmpty treats as empty.
                val name = binding?.nameInput?.text?.trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.toast(safeContext, "请输入专辑标题")
                } else {
                    // If there is no account, the tap does nothing: no toast and no create call.
                    val currentUser = UserRepository.instance.getAccountModel()?.userId
                    if (!TextUtils.isEmpty(name) && currentUser != null) {
                        // The function references send the asynchronous result back to
                        // onCreateAlbumOkay or onCreateAlbumFailed.
                        albumViewModel.createAlbum(name.toString(), currentUser, ::onCreateAlbumOkay, ::onCreateAlbumFailed)
                    }
                }
            }
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            albumId: Int? = null,
            onAlbumCreated: ((albumId: Int) -> Unit)? = null
        ) {
            fragmentManager.beginTransaction().apply {
                val fragment = CreateAlbumDialog()
                // The callback and id are set directly on the instance rather than passed in a
                // Bundle.
                fragment.onAlbumCreated = onAlbumCreated
                fragment.albumId = albumId
                add(fragment, CreateAlbumDialog::class.java.simpleName)
                commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.VoicelabDialogTheme)
        // Back presses and outside taps are ignored. Only the hint text or a create result closes
        // the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCreateAlbumBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // The dialog spans the full width at content height. With the keyboard kept
                // visible, nameInput can be typed into at once.
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.BOTTOM)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            hintText.setOnClickListener(this@CreateAlbumDialog)
            // The label says whether the album will only be created or also joined.
            albumId?.let {
                titleText.text = "新建并加入"
            } ?: kotlin.run {
                titleText.text = "新建"
            }
            titleText.setOnClickListener(this@CreateAlbumDialog)
            nameInput.requestFocus()
        }
    }

}
