/*
 * Shows the gallery's images as a sectioned grid backed by the activity-scoped GalleryViewModel
 * and lets the user check and uncheck them. onCreateView inflates the binding, starts observing
 * galleryModels, then gives the RecyclerView a GridLayoutManager, the section adapter, a spacing
 * decoration and a loading view as its empty view. onStart asks the view model to load; each
 * emitted list switches the grid to three columns and replaces the adapter data, while a load
 * failure drops to one column, shows a toast and finishes the activity. Cell size and spacing both
 * read the live span count.
 */
package com.ralviria.main.view.gallery

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.Glide
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustRecyclerViewBinding
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.viewmodel.GalleryViewModel
import com.ralviria.main.util.dp
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.showToast

class SingleFolderGalleryFragment : BaseFragment() {
    // ---- view models -------------------------------------------------------
    private val viewModel: GalleryViewModel by activityViewModels()
    /**
     * Shared by the RecyclerView, the data observer and the error callback, which change its span
     * count; it starts at one column.
     */
    private val layoutManager by lazy { GridLayoutManager(safeContext, 1) }

    // ---- helper properties -------------------------------------------------
    private val spacing = 9.dp

    private lateinit var adapter: GalleryListAdapter

    companion object {
        /**
         * Replaces whatever occupies container with a new instance carrying bundle as arguments;
         * the transaction is not added to the back stack.
         */
        fun add(fm: FragmentManager, @IdRes container: Int, bundle: Bundle? = null) {
            fm.beginTransaction().apply {
                replace(container, SingleFolderGalleryFragment().apply {
                    arguments = bundle
                })
            }.commit()
        }
    }

    private fun observeGalleryModels() {
        // Tied to viewLifecycleOwner so updates stop with the view; the span count is set before
        // setList so convert sizes cells for three columns, and removing the empty view hides the
        // loading indicator.
        viewModel.galleryModels.observe(viewLifecycleOwner) { models ->
            layoutManager.run {
                spanCount = 3
                adapter.removeEmptyView()
                adapter.setList(models)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.root.run {
            // Both sides get the same padding because the adapter's width formula doubles
            // paddingStart to account for the end side.
            setPaddingRelative(16.dp, paddingTop, 16.dp, paddingBottom)
            layoutManager = this@SingleFolderGalleryFragment.layoutManager
            // setup adapter
            adapter = GalleryListAdapter(viewModel, paddingStart, spacing)
                .also { this@SingleFolderGalleryFragment.adapter = it }
            addItemDecoration(GalleryListItemDecoration())
            // The loading layout is inflated without attaching and shown by the adapter until the
            // first list arrives.
            ViewLoadingBinding.inflate(layoutInflater, binding.root, false)
                .root
                .let { this@SingleFolderGalleryFragment.adapter.setEmptyView(it) }
        }
    }

    /**
     * It will be initialized when [onCreateView()] is called
     * whose life is controlled by support library
     */
    private var _binding: LayoutJustRecyclerViewBinding? = null

    /**
     * This property is only valid between [onCreateView()] and [onDestroyView()].
     */
    private val binding get() = _binding!!

    /**
     * _binding must be set before the other two steps read binding; LiveData only delivers once
     * the owner starts, after this returns, so the lateinit adapter is ready by then.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        LayoutJustRecyclerViewBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .also { observeGalleryModels() }
            .also { setupRecyclerView() }
            .root

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onCreateView.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads; a detached fragment ignores
        // the failure.
        viewModel.loadGalleryModels { exception ->
            val activity = activity ?: return@loadGalleryModels
            layoutManager.spanCount = 1
            activity.showToast("获取相册图片失败: ${exception.message}")
            activity.finish()
        }
    }

    /**
     * Header rows use the header layout and show a title; other rows show an image with a
     * selection mark toggled through the view model.
     */
    class GalleryListAdapter(
        private val viewModel: GalleryViewModel,
        private val paddingStart: Int,
        val spacing: Int
    ) : BaseSectionQuickAdapter<GalleryViewModel.GalleryModel, BaseViewHolder>(
        R.layout.item_gallery_model_header,
        R.layout.item_gallery_image
    ) {
        init {
            animationEnable = true
        }

        override fun convert(holder: BaseViewHolder, item: GalleryViewModel.GalleryModel) {
            // Without a grid no width can be computed, so the holder is left unbound.
            if (recyclerView.layoutManager !is GridLayoutManager) return
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // Example: screen 1080, paddingStart 48, spacing 27, span 3 gives (1080 - 96 - 54) / 3
            // = 310; integer division drops any remainder.
            val viewItemWidth = (context.getScreenWidth() - paddingStart * 2 - spacing * (layoutManager.spanCount - 1)) / layoutManager.spanCount
            val image = holder.getView<ImageView>(R.id.gallery_item_image)
            val selected = holder.getView<ImageView>(R.id.gallery_item_selected)
            selected.isSelected = item.isChecked
            Glide.with(image)
                .load(item.imagePath)
                .placeholder(R.drawable.stub_image_places_holder)
                .error(R.drawable.stub_image_places_holder)
                .into(image)
            holder.itemView.run {
                // Using the width as the height makes each cell square.
                layoutParams.height = viewItemWidth
                setOnClickListener {
                    // Adding goes through the view model: the first callback marks the item, the
                    // second shows a toast naming maxSelectCount. Removing clears the mark in
                    // either callback.
                    if (!item.isChecked) {
                        // unselected, should try add it into checked models
                        viewModel.addCheckedModel(item, {
                            item.isChecked = true
                            selected.isSelected = true
                        }) {
                            context.showToast("最多只能选择${viewModel.maxSelectCount}张图片哦～")
                        }
                    } else {
                        // selected, should try remove it from checked models
                        viewModel.removeCheckedModel(item, {
                            item.isChecked = false
                            selected.isSelected = false
                        }, {
                            item.isChecked = false
                            selected.isSelected = false
                        })
                    }
                }
            }
        }

        override fun convertHeader(helper: BaseViewHolder, item: GalleryViewModel.GalleryModel) {
            helper.setText(R.id.gallery_title_content, item.title)
        }
    }

    class GalleryListItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Receives spacing divided by span count. With padding 9 and three columns: first column
         * right 18, middle 9 and 9, last left 18, so each gap is 27, the full spacing. With one
         * column every position takes the first branch.
         */
        private fun setHorizontalOffsets(outRect: Rect, padding: Int, position: Int, spanCount: Int) {
            when {
                // 第一列
                position % spanCount == 0 -> {
                    outRect.right = padding * 2
                }
                // 最后一列
                (position + 1) % spanCount == 0 -> {
                    outRect.left = padding * 2
                }
                // 中间
                else -> {
                    outRect.left = padding
                    outRect.right = padding
                }
            }
        }

        /**
         * Only a section's first row gets a top offset; every row gets a bottom one, so rows are
         * separated by exactly padding.
         */
        private fun setVerticalOffsets(outRect: Rect, padding: Int, position: Int, spanCount: Int) {
            // 第一排
            if (position / spanCount == 0) {
                outRect.top = padding
            }
            outRect.bottom = padding
        }

        /**
         * Walks back to the nearest header; e.g. data [H, A, B, C, D] and position 4 stops at 1
         * and returns 3. Null entries count as non-headers.
         */
        private fun positionInSection(data: List<GalleryViewModel.GalleryModel?>, position: Int): Int {
            var start = position
            while (start > 0 && data[start - 1]?.isHeader != true) start--
            return position - start
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Other adapters, non-grid layouts and empty data fall back to the default offsets.
            val adapter = (parent.adapter as? GalleryListAdapter)
            if (parent.layoutManager is GridLayoutManager && adapter != null) {
                val adapterData = adapter.data
                if (adapterData != null && adapterData.isNotEmpty()) {
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    // 占据的列数和间隔
                    val spanCount = layoutManager.spanCount
                    val padding = adapter.spacing
                    val filePosition = parent.getChildAdapterPosition(view)
                    // An unbound or removed view has no adapter position, so outRect is left
                    // untouched.
                    if (filePosition == RecyclerView.NO_POSITION) return
                    val fileItem = adapter.data[filePosition]
                    if (fileItem?.isHeader == true) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        val sectionPosition = positionInSection(adapterData, filePosition)
                        // Offsets use the index within the section so columns restart after each
                        // header.
                        setHorizontalOffsets(outRect, padding / spanCount, sectionPosition, spanCount)
                        setVerticalOffsets(outRect, padding, sectionPosition, spanCount)
                    }
                    return
                }
            }
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
