/*
 * Shows the photos of the current album as a grid, driven by the activity-scoped GalleryViewModel.
 * onViewCreated first attaches the layout manager, adapter and item decoration to the
 * RecyclerView, then observes three LiveData streams. The media list state switches between a
 * one-column loading view, a three-column grid of media, or an error that toasts and finishes the
 * activity. Selection changes rebind the affected cells, and currentIndex sets the bottom inset of
 * the last row. Clicks only ask the view model to select or deselect, and the grid updates when
 * those changes come back through the observers.
 */
package com.ralviria.main.view.gallery

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustRecyclerViewBinding
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.toast
import com.ralviria.main.viewmodel.GalleryViewModel

class GalleryMediaFragment : BaseFragment() {
    companion object {
        fun show(fm: FragmentManager, @IdRes containerViewId: Int, args: Bundle? = null) {
            fm.beginTransaction()
                .replace(containerViewId, GalleryMediaFragment().also {
                    it.arguments = args
                })
                .commit()
        }
    }

    /**
     * Exists only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: LayoutJustRecyclerViewBinding? = null
    private val viewModel by activityViewModels<GalleryViewModel>()
    /**
     * Begins with one span for the loading view, and the loaded state raises it to three.
     */
    private val mLayoutManager: GridLayoutManager by lazy { GridLayoutManager(safeContext, 1) }
    private val mAdapter: Adapter by lazy { Adapter() }
    private val mItemDecor: ItemDecor by lazy { ItemDecor() }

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
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeData so the adapter and layout manager are attached before any
        // observer delivers a value.
        setupRecyclerView()

        observeData()
    }

    private fun collectBottomViewHeight() {
        viewModel.currentIndex.observe(viewLifecycleOwner) {
            mItemDecor.lastRowOutRectBottom = it
            // Refresh the last row so the new bottom inset is applied.
            val totalCount = mAdapter.data.size
            // Finds the first position of the last row: 10 items in 3 spans gives 10 % 3 = 1, so
            // start 9 and range 1, while 9 items gives 0, so start becomes 3 and then 6, with
            // range 3.
            var start = totalCount % mLayoutManager.spanCount
            if (start == 0) start = mLayoutManager.spanCount
            start = totalCount - start
            this@GalleryMediaFragment.logDebug("notify start:$start, range:${totalCount - start}")
            mAdapter.notifyItemRangeChanged(start, totalCount - start)
        }
    }

    private fun collectMediaInCurrentAlbum() {
        viewModel.mediaListState.observe(viewLifecycleOwner) {
            when (it) {
                is GalleryViewModel.MediaListState.MediaIdle -> {
                    this@GalleryMediaFragment.logDebug("${this::class.java.simpleName} loading...")
                    // A single column lets the loading empty view span the full width.
                    mLayoutManager.spanCount = 1
                    mAdapter.setEmptyView(ViewLoadingBinding.inflate(layoutInflater, binding?.root, false).root)
                }
                is GalleryViewModel.MediaListState.MediaLoaded -> {
                    this@GalleryMediaFragment.logDebug(
                        "${this::class.java.simpleName} success. data size:${it.galleryMedia.size}"
                    )
                    mLayoutManager.spanCount = 3
                    mAdapter.removeEmptyView()
                    mAdapter.setList(it.galleryMedia)
                }
                is GalleryViewModel.MediaListState.MediaError -> {
                    this@GalleryMediaFragment.logError(
                        "${this::class.java.simpleName} error.",
                        printStack = true,
                        exception = it.e
                    )
                    // With no attached activity the error is only logged.
                    activity?.let { activity ->
                        activity.toast("获取相册图片失败！${it.e.message}")
                        activity.finish()
                    }
                }
            }
        }
    }

    private fun collectSelections() {
        viewModel.selectionState.observe(viewLifecycleOwner) {
            when (it) {
                is GalleryViewModel.SelectionState.SelectionChanged -> {
                    // Rebinds the clicked cell and each selected cell, since every selected cell
                    // shows its own number in the selected list and those numbers can shift.
                    mAdapter.notifyItemChanged(it.clickedItem.positionInList)
                    it.currentSelectedMedia.forEach { medium ->
                        mAdapter.notifyItemChanged(medium.positionInList)
                    }
                }
                else -> {}
            }
        }
    }

    private fun observeData() {
        collectMediaInCurrentAlbum()
        collectSelections()
        collectBottomViewHeight()
    }

    private fun setupRecyclerView() {
        binding?.root?.apply {
            // Sets only the start, top and end padding, and keeps the layout's own bottom padding.
            setPaddingRelative(dpToPxInt(2), dpToPxInt(1), dpToPxInt(2), this.paddingBottom)
            layoutManager = mLayoutManager
            adapter = mAdapter
            addItemDecoration(mItemDecor)
            (itemAnimator as SimpleItemAnimator?)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
        }
        mAdapter.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val medium = mAdapter.getItem(position)
        // Toggles based on the model's current flag, and leaves the redraw to the selectionState
        // observer.
        if (!medium.isSelected) {
            viewModel.selectMedium(medium)
        } else {
            viewModel.deselectMedium(medium)
        }
    }

    // Adds extra bottom space below the items of the last row.
    private class ItemDecor : RecyclerView.ItemDecoration() {
        /**
         * Zero or a negative value adds no extra space.
         */
        var lastRowOutRectBottom: Int = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter
            // With any other adapter or layout manager the offsets stay at their defaults.
            if (adapter !is Adapter) return
            val size = adapter.data.size
            val layoutManager = parent.layoutManager
            if (layoutManager !is GridLayoutManager) return
            val spanCount = layoutManager.spanCount
            val currentViewPos = parent.getChildLayoutPosition(view)
            // With 10 items in 3 spans, totalRow is 9 / 3 = 3, so only position 9 gets the inset,
            // while with 9 items positions 6 to 8 share row 2.
            val totalRow = (size - 1) / spanCount
            val currentRow = currentViewPos / spanCount
            this@ItemDecor.logDebug(
                "currentViewPos:$currentViewPos, currentRow:$currentRow, totalRow:$totalRow"
            )
            if (totalRow == currentRow) {
                this@ItemDecor.logDebug(
                    "$currentViewPos is in last row. lastRowOutRectBottom: $lastRowOutRectBottom"
                )
                if (lastRowOutRectBottom <= 0) return
                outRect.bottom = lastRowOutRectBottom
            }
        }
    }

    private class Adapter : BaseQuickAdapter<GalleryViewModel.GalleryMediumModel, BaseViewHolder>
        (R.layout.view_gallery_media_item) {
        init {
            animationEnable = true
        }

        override fun convert(holder: BaseViewHolder, item: GalleryViewModel.GalleryMediumModel) {
            holder.getView<ImageView>(R.id.thumbnailIv).let { iv ->
                holder.getView<TextView>(R.id.selectedTv).isSelected = item.isSelected
                // A positive index is shown as its number, and any other value gives null text,
                // which leaves the badge empty.
                holder.getView<TextView>(R.id.selectedTv).text = item.indexInSelectedList
                    .takeIf { it > 0 }
                    ?.toString()
                // The mask and the badge's selected state both follow isSelected, so they always
                // change together.
                holder.getView<View>(R.id.selectedMaskView).isVisible = item.isSelected
                // Glide cancels any earlier load on a recycled view and fills the thumbnail with a
                // semi-transparent colour while loading or when the load fails.
                Glide.with(iv)
                    .load(item.fileUri)
                    .placeholder(R.color.mid_transparent)
                    .error(R.color.mid_transparent)
                    .into(iv)
            }
        }
    }
}
