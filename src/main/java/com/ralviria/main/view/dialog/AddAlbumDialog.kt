/*
 * Shows a bottom-anchored dialog that lists the user's albums so the current blog can be added to
 * one of them. On first observation the idle album state triggers a fetch through AlbumViewModel,
 * and a non-empty result fills the list adapter. Any other outcome shows a placeholder view.
 * Tapping an album asks the activity-scoped BlogViewModel to add the blog to it. Success shows a
 * confirmation and closes the dialog, while the header buttons either switch to album creation or
 * just close.
 */
package com.ralviria.main.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.databinding.DialogAddAlbumBinding
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.repo.AlbumPageResult
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.viewmodel.AlbumViewModel
import com.ralviria.main.viewmodel.BlogViewModel
import com.ralviria.winston.EmptyResultException

class AddAlbumDialog : BaseChangeDimDialog(), View.OnClickListener {

    private var binding: DialogAddAlbumBinding? = null
    /**
     * Created with the fragment instance rather than the view, so the same adapter is reattached
     * if the view is recreated.
     */
    private var adapter = SelectAlbumAdapter()
    private val albumViewModel: AlbumViewModel by viewModels()
    /**
     * Activity-scoped, so blogId here is the value shared with the rest of the activity.
     */
    private val blogViewModel: BlogViewModel by activityViewModels()

    companion object {
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().run {
                add(AddAlbumDialog(), "AddAlbumDialog")
                // Allowing state loss lets show run after the host saved its state, but the added
                // dialog may then be missing after restore.
                commitAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NoTitleAppTheme)
        // Back presses and outside taps do not close the dialog; only the title, confirm, or a
        // successful add dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddAlbumBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            albumList.adapter = adapter
            albumList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            confirmText.setOnClickListener(this@AddAlbumDialog)
            titleText.setOnClickListener(this@AddAlbumDialog)

            adapter.setOnItemClickListener { quickAdapter, view1, position ->
                (quickAdapter.data[position] as? AlbumModel)?.let {
                    val ctx = view1.context
                    blogViewModel.addBlogToAlbum(
                        ctx,
                        blogViewModel.blogId,
                        it.albumId,
                        it.name,
                        {
                            // On success the confirmation toast is shown before this dialog
                            // removes itself.
                            AddAlbumOkayToast.show(parentFragmentManager)
                            dismissAllowingStateLoss()
                        },
                        {
                            ToastUtil.toast(ctx, "加入专辑失败")
                            // A fixed message is followed by the exception's message, or an empty
                            // string when it has none.
                            ToastUtil.toast(ctx, it.message ?: "")
                        })
                }
            }
        }
        observeAlbumState()
    }

    private fun observeAlbumState() {
        albumViewModel.albumState.observe(this) {
            try {
                when (it) {
                    is AlbumPageResult.AlbumPageIdle, is AlbumPageResult.AlbumPageLoading -> {
                        // Both the idle and loading states request the list; the outcome comes
                        // back through this observer as a later state.
                        albumViewModel.fetchAlbumList()
                    }
                    is AlbumPageResult.AlbumPageSuccess -> {
                        // A missing or empty album list is treated as a failure
                        val albumList = it.albumPage.list.takeIf { list -> !list.isNullOrEmpty() }
                            ?: throw EmptyResultException()
                        // Replaces the adapter contents with the fetched albums.
                        adapter.setList(albumList)
                    }
                    is AlbumPageResult.AlbumPageFailure -> {
                        showEmptyView()
                    }
                }
            } catch (e: Exception) {
                // Catches the EmptyResultException thrown above as well as any other error, so
                // every failure path ends in the same placeholder.
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        adapter.setEmptyView(R.layout.view_loading_item)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Done in onStart, once the dialog window exists, to span the full width and sit at
            // the bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_text -> {
                // Opens the create-album dialog for the same blog, then closes this picker.
                CreateAlbumDialog.show(parentFragmentManager, blogViewModel.blogId)

                dismissAllowingStateLoss()
            }
            R.id.title_text -> dismissAllowingStateLoss()
        }
    }
}
