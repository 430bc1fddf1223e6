/*
 * Shows the device's photo albums as a vertical list inside a fragment that shares
 * GalleryViewModel with its host activity. The view model's album state drives the screen: idle
 * shows a loading view, loaded fills the adapter, and an error logs, toasts and closes the
 * activity. Tapping a row passes that album's title to the view model. The view binding lives only
 * between onCreateView and onDestroyView, while the adapter and layout manager are created once
 * per fragment instance.
 */
package com.ralviria.main.view.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustRecyclerViewBinding
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.logError
import com.ralviria.main.util.toast
import com.ralviria.main.viewmodel.GalleryViewModel

class GalleryAlbumFragment : BaseFragment() {
    private var binding: LayoutJustRecyclerViewBinding? = null
    /**
     * Scoped to the activity, so any other screen in the same activity sees the same album state
     * and selection calls.
     */
    private val viewModel by activityViewModels<GalleryViewModel>()
    private val adapter by lazy { Adapter() }
    private val layoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = LayoutJustRecyclerViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view tree from being held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            root.adapter = adapter
            root.layoutManager = layoutManager
            root.setBackgroundColor(
                    ResourcesCompat.getColor(root.resources, android.R.color.white, safeContext.theme))
            root.setPaddingRelative(0, 0, 0, 0)
        }

        // The position indexes adapter.data directly, so it matches the list last passed to
        // setList.
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.toggleSelectionMode(adapter.data[position].title)
        }
        initCollectors()
    }


    private fun initCollectors() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is non-null inside each branch.
        viewModel.albumListState.observe(viewLifecycleOwner) { state ->
            when (state) {
                GalleryViewModel.AlbumState.AlbumIdle -> {
                    // Show a loading view until the albums arrive
                    val loadingBinding = ViewLoadingBinding.inflate(layoutInflater, binding?.root, false)
                    // The root is passed only for layout parameters and is not attached, because
                    // the adapter places the view itself.
                    adapter.setEmptyView(loadingBinding.root)
                }
                is GalleryViewModel.AlbumState.AlbumError -> {
                    val msg = "${this.javaClass.simpleName} error."
                    logError(this@GalleryAlbumFragment, msg, report = true, error = state.e)
                    // The check skips the toast and finish when the fragment is no longer
                    // attached, where requireActivity would throw.
                    if (activity != null) {
                        requireActivity().toast("获取相册失败！${state.e.message}")
                        requireActivity().finish()
                    }
                }
                is GalleryViewModel.AlbumState.AlbumsLoaded -> {
                    // Removing the loading view first means an empty album list shows a blank
                    // screen rather than the spinner.
                    adapter.removeEmptyView()
                    adapter.setList(state.galleryAlbums)
                }
            }
        }
    }


    class Adapter :
            BaseQuickAdapter<GalleryViewModel.GalleryAlbumModel, BaseViewHolder>(R.layout.item_gallery_album) {

        init {
            animationEnable = true
        }

        override fun convert(holder: BaseViewHolder, item: GalleryViewModel.GalleryAlbumModel) {
            val ivCover = holder.getView<ImageView>(R.id.iv_cover)
            val viewDivider = holder.getView<View>(R.id.divider)
            // The same drawable serves as placeholder and error image, so a missing cover looks
            // like a loading one.
            Glide.with(ivCover)
                .load(item.coverUri)
                .placeholder(R.drawable.ic_default_empty)
                .error(R.drawable.ic_default_empty)
                .into(ivCover)
            // Hiding the divider on the item flagged last avoids a trailing line under the final
            // row.
            viewDivider.visibility = if (item.isLast) View.GONE else View.VISIBLE
            // A null or blank title clears tv_album_name.
            holder.setText(R.id.tv_album_name, item.title?.takeUnless { it.isBlank() }.orEmpty())
            holder.setText(R.id.tv_item_num, item.mediaCount.toString())
        }
    }

    companion object {
        fun show(fm: FragmentManager, @IdRes containerId: Int, bundle: Bundle? = null) {
            val ft = fm.beginTransaction()
            val fragment = GalleryAlbumFragment()
            fragment.arguments = bundle
            ft.replace(containerId, fragment)
            // The replace is not added to the back stack, so pressing back does not return to the
            // previous fragment in this container.
            ft.commit()
        }
    }

}
