/*
 * Shows the user's collections as a sectioned grid, fed by a page LiveData on the activity-scoped
 * HomeViewModel, with pull-to-refresh and manual load-more. Each page the LiveData emits drives
 * the list. A null page clears the adapter and starts a load, an empty page shows a placeholder or
 * ends paging, and a filled page is set or appended with the grid at three columns. Refresh and
 * placeholder states drop the grid to one column so the empty view spans the width.
 * CollectionListItemDecoration rebuilds header-delimited section ranges from the adapter data to
 * space cells by column, and CollectionListAdapter sizes each cell from screen width, padding,
 * spacing and span count.
 */
package com.ralviria.main.view.home

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.lib.common.ui.list.listener.OnItemBindListener

import com.belvotro.sylvanas.image.ImageUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.AppScene
import com.ralviria.main.data.GlobalVariable
import com.ralviria.main.databinding.FragmentCollectionBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.showToast
import com.ralviria.main.view.settings.SettingsActivity
import com.ralviria.main.viewmodel.home.HomeViewModel

class CollectionFragment : BaseFragment() {

    private var binding: FragmentCollectionBinding? = null
    /**
     * Throws if called before onCreateView has inflated the binding or after onDestroy has cleared
     * it.
     */
    private fun getBinding() = binding!!

    private val homeViewModel: HomeViewModel by activityViewModels()
    private fun getViewModel() = homeViewModel

    /**
     * The adapter lives as long as the fragment, not the view, and reads paddingStart from the
     * first binding only. Its first access must therefore come after inflation, which
     * setupRecyclerView guarantees.
     */
    private val adapter by lazy {
        CollectionListAdapter(binding!!.recyclerView.paddingStart, itemSpacing)
    }
    private fun getCollectionAdapter() = adapter

    private val gridLayoutManager by lazy {
        // Starts with one column; the observer switches it to three once real items arrive, and
        // refresh or placeholder switch it back to one.
        GridLayoutManager(context, 1)
    }
    private fun getLayoutManager() = gridLayoutManager

    private val itemSpacing = dpToPx(9)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // observeCollections registers before the RecyclerView is set up, but LiveData delivers
        // only once viewLifecycleOwner is started, so every setup step has run before the first
        // page is handled.
        binding = FragmentCollectionBinding.inflate(inflater, container, false)
        setupToolbar()
        observeCollections()
        setupRecyclerView()
        setupSwipeRefresh()
        setupLoadMore()
        return getBinding().root
    }

    /// 配置 Toolbar
    private fun setupToolbar() {
        getBinding().titleBar.apply {
            setTitle(R.string.main_home_tab_collection)
            setAction(R.id.btn_settings, R.drawable.ic_menu) {
                SettingsActivity.start(safeContext)
            }
        }
    }

    /// 观察文件夹数据
    private fun observeCollections() {
        // Three cases follow: null resets and loads, an empty list ends paging or shows the empty
        // placeholder, and a filled list is shown in three columns.
        getViewModel().getCollections().observe(viewLifecycleOwner) { page ->
            if (page == null) {
                // Clearing first means the filled-page branch below takes setList rather than
                // addData for the next page.
                getCollectionAdapter().setList(null)
                // Avoids re-triggering the spinner when a swipe already started it.
                if (!getBinding().swipeRefreshLayout.isRefreshing) {
                    startRefreshing()
                }
                loadCollections()
                return@observe
            }
            // Any non-null page, empty or not, ends the refresh and turns auto load-more on again.
            onRefreshCollectionsFinish()
            if (page.list.isNullOrEmpty()) {
                // With no items at all this is a genuinely empty collection; with items already
                // shown it just means no further pages.
                if (getCollectionAdapter().data.isNullOrEmpty()) {
                    getBinding().textView.isVisible = false
                    showPlaceholder(true)
                } else {
                    getCollectionAdapter().loadMoreModule.loadMoreEnd()
                }
                return@observe
            }
            // Whether the count label was invisible or gone, it is made visible before its text is
            // set.
            if (getBinding().textView.visibility == View.INVISIBLE) {
                getBinding().textView.isVisible = true
            } else if (getBinding().textView.visibility == View.GONE) {
                getBinding().textView.isVisible = true
            }
            getBinding().textView.text = getString(R.string.main_collection_count, page.total)
            getBinding().recyclerView.setBackgroundColor(Color.WHITE)
            getLayoutManager().spanCount = 3
            getCollectionAdapter().apply {
                if (data.isNullOrEmpty()) {
                    setList(page.list)
                } else {
                    // The double-bang cannot fail here, because the null-or-empty case has already
                    // returned above.
                    addData(page.list!!)
                }
                // hasMore decides whether the footer stays ready for another pull-up or shows the
                // end state.
                if (page.hasMore) {
                    loadMoreModule.loadMoreComplete()
                } else {
                    loadMoreModule.loadMoreEnd(true)
                }
            }
        }
    }

    /// 配置文件夹列表
    private fun setupRecyclerView() {
        getBinding().recyclerView.apply {
            layoutManager = this@CollectionFragment.getLayoutManager()
            adapter = getCollectionAdapter()
            addItemDecoration(CollectionListItemDecoration())
            setExposeBlockId(AppScene.Collection.name)
        }

        // Despite its name, this listener fires on every bind of a non-header cell and is used for
        // exposure tracking. The catch keeps a tracking failure from breaking the bind.
        getCollectionAdapter().setItemClickListener(object : OnItemBindListener<CollectionModel> {
            override fun onItemBind(item: CollectionModel, view: View, position: Int) {
                try {
                    ExposeTracker.exposeCollectionCard(AppScene.Collection.name, item, view, position)
                } catch (e: Throwable) {
                    // failures are ignored
                }
            }
        })

        // Both view model calls receive the item at the tapped position.
        getCollectionAdapter().setOnItemClickListener { _, _, pos ->
            getViewModel().retrieveList(safeContext, getCollectionAdapter().getItem(pos))
            getViewModel().reportHolidayEnd(safeContext, getCollectionAdapter().getItem(pos))
        }
    }

    /// 配置上拉加载更多
    private fun setupLoadMore() = getCollectionAdapter().loadMoreModule.run {
        setOnLoadMoreListener { loadCollections() }
        isEnableLoadMore = true
        isAutoLoadMore = false
    }

    /// 配置下拉刷新
    private fun setupSwipeRefresh() = getBinding().swipeRefreshLayout.apply {
        setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.base_color_text_highlight,
                safeContext.theme
            )
        )
        setOnRefreshListener {
            // Removes any failure or empty placeholder so the list area is clear while the reload
            // runs.
            getCollectionAdapter().removeEmptyView()
            refreshCollections()
        }
    }

    /**
     * Load-more is disabled while refreshing so a pull-up cannot request the next page during a
     * reload.
     */
    private fun startRefreshing() = getBinding().swipeRefreshLayout.run {
        isRefreshing = true
        getCollectionAdapter().loadMoreModule.run {
            isAutoLoadMore = false
            isEnableLoadMore = false
        }
    }

    /**
     * Reverses startRefreshing, this time enabling auto load-more.
     */
    private fun onRefreshCollectionsFinish() {
        getBinding().swipeRefreshLayout.isRefreshing = false
        getCollectionAdapter().loadMoreModule.run {
            isAutoLoadMore = true
            isEnableLoadMore = true
        }
    }

    /// 加载文件夹
    private fun loadCollections() {
        // Only a logged-in user triggers a request; otherwise the spinner is stopped.
        if (UserRepository.isLoggedIn()) {
            // The callback handles errors only: it shows a toast, stops the spinner, then shows
            // the failure placeholder if nothing is listed, or ends paging if items remain.
            getViewModel().loadCollections { error ->
                showToast(safeContext, error.toString())
                onRefreshCollectionsFinish()
                if (getCollectionAdapter().data.isNullOrEmpty()) {
                    getBinding().textView.isVisible = false
                    showPlaceholder(isSucc = false)
                } else {
                    getCollectionAdapter().loadMoreModule.loadMoreEnd()
                }
            }
        } else {
            // Logged out, the list keeps whatever it shows and only the spinner stops.
            onRefreshCollectionsFinish()
        }
    }

    private fun refreshCollections() {
        // Drops to one column before asking the view model to reload.
        getLayoutManager().spanCount = 1
        getViewModel().reloadCollections()
    }

    /**
     * isSucc picks the empty-collection illustration and text; false picks the loading-failed
     * pair.
     */
    private fun showPlaceholder(isSucc: Boolean) {
        getLayoutManager().spanCount = 1
        // Transparent background lets the placeholder sit on the page, undoing the white set when
        // items are shown.
        getBinding().recyclerView.setBackgroundColor(Color.TRANSPARENT)
        getCollectionAdapter().setEmptyView(
            ViewFailedBinding.inflate(layoutInflater, getBinding().recyclerView, false).apply {
                if (isSucc) {
                    iconImage.setImageResource(R.drawable.img_illustrations_3)
                    messageText.setText(R.string.main_collection_empty)
                } else {
                    iconImage.setImageResource(R.drawable.img_illustrations_7)
                    messageText.setText(R.string.main_failed_loading)
                }
                // Tapping the placeholder retries through the same path as a swipe refresh.
                root.setOnClickListener { refreshCollections() }
            }.root
        )
    }

    override fun onDestroyView() {
        // Detaches the fragment-scoped layout manager, because RecyclerView rejects a layout
        // manager that is still attached elsewhere, and the same instance is set again on a
        // recreated view.
        binding?.recyclerView?.layoutManager = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is kept until onDestroy; a recreated view replaces it in onCreateView.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Refreshes on every start while the list is empty or
        // GlobalVariable.isCollectionListChanged is set. The flag is not cleared here.
        if (getCollectionAdapter().data.isNullOrEmpty() || GlobalVariable.isCollectionListChanged) {
            refreshCollections()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal class CollectionListItemDecoration : RecyclerView.ItemDecoration() {

        private var adapter: CollectionListAdapter? = null
        private val sections: MutableList<Section> = mutableListOf()
        internal class Section {
            // startPos and endPos are inclusive adapter positions of non-header items; for example
            // 1..3 gives a count of 3.
            var startPos: Int = 0
            var endPos: Int = 0
            fun containsPosition(pos: Int) = startPos <= pos && endPos >= pos
            fun getCount() = 1 + endPos - startPos

            override fun toString(): String {
                return """
                |Secition {
                |    startPos: $startPos,
                |    endPos: $endPos,
                |    count: ${getCount()}
                |}
            """.trimMargin("|")
            }
        }

        /**
         * onChanged clears and rebuilds all sections; range callbacks only extend from the last
         * known section.
         */
        private val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                sections.clear()
                computeSections()
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = computeSections()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = computeSections()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = computeSections()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = computeSections()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = computeSections()
        }

        private fun findSection(pos: Int) = sections.find { it.containsPosition(pos) }

        /**
         * Moves the data observer from any previous adapter to the new one, so only one adapter
         * drives the sections.
         */
        private fun attachAdapter(adapter: CollectionListAdapter) {
            this@CollectionListItemDecoration.adapter?.unregisterAdapterDataObserver(dataObserver)
            adapter.registerAdapterDataObserver(dataObserver)
            this@CollectionListItemDecoration.adapter = adapter
            computeSections()
        }

        private fun computeSections() {
            adapter?.let { currentAdapter ->
                if (!currentAdapter.data.isNullOrEmpty()) {
                    // Resumes from the last section's endPos instead of position 0. Example, full
                    // rebuild over [H, a, b, c, H, d, e]: the header at 0 only opens a section at
                    // 1, the header at 4 closes 1..3 and opens 5, and the loop ends with 5..6
                    // added after it.
                    var section = if (sections.isNotEmpty()) sections.last() else Section()
                    val lastCount = currentAdapter.data.size
                    for (pos in section.endPos until lastCount) {
                        currentAdapter.data[pos].let { model ->
                            if (model.isHeader) {
                                // A header at position 0 has no section before it to close.
                                if (pos != 0) {
                                    // 忽略头部显示
                                    section.endPos = pos - 1
                                    sections.add(section)
                                }
                                // 更新分组
                                section = Section().apply { startPos = pos + 1 }
                            } else {
                                section.endPos = pos
                            }
                        }
                    }
                    // last section
                    if (!sections.contains(section)) {
                        sections.add(section)
                    }
                }
            }
        }

        /// 应用列偏移
        private fun applySpanOffsets(outRect: Rect, spacing: Int, sectionPos: Int, spanCount: Int) {
            // The edge columns put their whole double gap on the inner side, while middle columns
            // split it. Example with spacing 27 and three columns: per-column spacing is 9, so
            // column 0 gets right 18, column 2 gets left 18, and column 1 gets 9 on each side.
            when {
                sectionPos % spanCount == 0 -> outRect.right = spacing * 2
                (sectionPos + 1) % spanCount == 0 -> outRect.left = spacing * 2
                else -> {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }
        }

        /// 应用行偏移
        private fun applyBottomOffset(outRect: Rect, spacing: Int) {
            outRect.bottom = spacing
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Falls back to no offsets unless it is a grid with this adapter and some data.
            if (parent.layoutManager !is GridLayoutManager || parent.adapter !is CollectionListAdapter) {
                return super.getItemOffsets(outRect, view, parent, state)
            }

            val adapter = (parent.adapter as CollectionListAdapter)
            if (adapter.data.isNullOrEmpty()) {
                return super.getItemOffsets(outRect, view, parent, state)
            }

            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            // Attaches lazily on the first real layout pass, because the decoration is created
            // without an adapter.
            if (this@CollectionListItemDecoration.adapter == null) {
                attachAdapter(adapter)
            }
            parent.getChildAdapterPosition(view).let { pos ->
                if (pos > 0 && pos < adapter.data.size) {
                    if (adapter.data[pos].isHeader) {
                        outRect.set(0, 0, 0, 0)
                        return
                    }
                    findSection(pos)?.let { section ->
                        applySpanOffsets(outRect, adapter.spacing / spanCount, pos - section.startPos, spanCount)
                        applyBottomOffset(outRect, adapter.spacing)
                    }
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * A section adapter with a header layout and a grid cell layout; spacing is public so the
     * decoration can read it.
     */
    internal class CollectionListAdapter(private val paddingStart: Int, val spacing: Int) :
        BaseSectionQuickAdapter<CollectionModel, BaseViewHolder>(R.layout.adapter_collection_section_header, R.layout.adapter_collection_grid), LoadMoreModule {
        private var itemClickListener: OnItemBindListener<CollectionModel>? = null

        init {
            animationEnable = true
        }

        override fun convertHeader(helper: BaseViewHolder, item: CollectionModel) {
            helper.setText(R.id.tvTitle, item.sectionHeader)
        }

        fun setItemClickListener(l: OnItemBindListener<CollectionModel>) {
            itemClickListener = l
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // every bound non-header item is reported to the listener
            if (position < data.size && !data[position].isHeader) {
                itemClickListener?.onItemBind(data[position], holder.itemView, position)
            }
        }

        override fun convert(helper: BaseViewHolder, item: CollectionModel) {
            if (recyclerView.layoutManager is GridLayoutManager) {
                // Cell size is the screen width minus both side paddings and the inner gaps,
                // divided by the columns. Example: (1080 - 2*30 - 27*2) / 3 = 322.
                val itemSize = (getScreenWidth(context) - paddingStart * 2 - spacing * ((recyclerView.layoutManager as GridLayoutManager).spanCount -1)) / (recyclerView.layoutManager as GridLayoutManager).spanCount
                // mediaType 1 shows the media count; mediaType 2 hides it and shows the live mark.
                if (item.mediaType == 1) {
                    helper.getView<TextView>(R.id.tvCount).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.ivLiveMark).visibility = View.INVISIBLE
                    helper.setText(R.id.tvCount, item.mediaSize.toString())
                } else if (item.mediaType == 2) {
                    helper.getView<TextView>(R.id.tvCount).visibility = View.INVISIBLE
                    helper.getView<ImageView>(R.id.ivLiveMark).visibility = View.VISIBLE
                }
                with(Glide.with(context)) {
                    // Requests a thumbnail sized to the cell, showing the placeholder color while
                    // loading and on failure.
                    load(ImageUtils.getDuitangThumbImgUrl(item.cover?.url, itemSize))
                        .placeholder(R.color.base_color_background_image_placeholder)
                        .error(R.color.base_color_background_image_placeholder)
                        .into(helper.getView<ImageView>(R.id.ivCover))
                }
                helper.itemView.run {
                    // Sets the cell height to the computed size, which makes the grid cells
                    // roughly square.
                    layoutParams.height = itemSize
                }
            }
        }
    }

    companion object {
        /**
         * Passes the optional bundle through unchanged as the fragment's arguments.
         */
        fun newInstance(extra: Bundle? = null) = CollectionFragment().apply {
            arguments = extra
        }
    }
}
