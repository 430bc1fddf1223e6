/*
 * Shows collection entries as a paged, sectioned, two-column waterfall list with pull-to-refresh,
 * load-more and an empty view. The activity-scoped CollectorViewModel's state LiveData drives the
 * screen. Loading and idle states start the spinner and a fetch, success states replace or append
 * pages in CollectionListAdapter, and errors or empty pages show the failure view.
 * CollectionListItemDecor watches the same adapter to keep ranges of non-header items between
 * headers and spaces those items. Pull-to-refresh and the "collection_list_change" event both end
 * in viewModel.resetIfLoggedIn, and every bound non-header item is reported to ExposeTracker.
 */
package com.ralviria.main.view.home.collector

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.click.ItemClickCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.dwarf.utils.ImageUtils
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutRecyclerViewInSwipeRefreshLayoutBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.home.CollectorViewModel
import eventbus.EventBus
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.module.LoadMoreModule

class CollectorFragment : BaseFragment() {
    /**
     * Set in onCreateView and read with !! afterwards, so the lazy adapter and every refresh
     * helper need the view to be created first.
     */
    private var binding: LayoutRecyclerViewInSwipeRefreshLayoutBinding? = null

    /**
     * Decoration that spaces non-header cells and leaves headers flush. It binds itself to the
     * adapter the first time it is asked for offsets.
     */
    class CollectionListItemDecor : RecyclerView.ItemDecoration() {
        /**
         * Inclusive range of adapter positions holding non-header items between two headers. It is
         * compared by identity, because it is not a data class.
         */
        private class Section {
            var startPos = 0
            var endPos = 0

            operator fun contains(position: Int): Boolean = startPos <= position && position <= endPos

            /**
             * Inclusive length, e.g. startPos 1 and endPos 2 give 2.
             */
            val count: Int
                get() = endPos - startPos + 1

            override fun toString(): String = """
                |Secition {
                |    startPos: $startPos,
                |    endPos: $endPos,
                |    count: $count
                |}
            """.trimMargin()
        }

        /**
         * The adapter whose data observer this decoration has registered. It is null until the
         * first getItemOffsets call or after the decoration detaches.
         */
        private var adapter: CollectionListAdapter? = null

        /**
         * Sections kept in position order. rebuildSections only appends or extends the last one
         * and never clears this list.
         */
        private val sections = mutableListOf<Section>()

        /**
         * The RecyclerView last seen in getItemOffsets, used to check whether this decoration is
         * still added to it.
         */
        private var attachedParent: RecyclerView? = null

        /**
         * Every kind of adapter change, including moves and removals, triggers the same
         * incremental rebuild.
         */
        private val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = rebuildSections()

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = rebuildSections()

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = rebuildSections()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = rebuildSections()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = rebuildSections()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    rebuildSections()
        }

        /**
         * Left and right are equal, so each cell shares the gap with its neighbour.
         */
        private fun setHorizontalOffset(outRect: Rect, offset: Int) {
            outRect.left = offset
            outRect.right = offset
        }

        private fun setBottomOffset(outRect: Rect) {
            outRect.bottom = 28.dpToPxInt
        }

        /**
         * Linear scan; returns null for headers and for positions past the last scanned item.
         */
        private fun findSectionAt(position: Int): Section? {
            return sections.firstOrNull { it.contains(position) }
        }

        private fun isAttached(): Boolean {
            // Before the first getItemOffsets call there is no parent yet, so the decoration
            // counts as attached.
            val parent = attachedParent ?: return true
            return (0 until parent.itemDecorationCount).any { parent.getItemDecorationAt(it) === this }
        }

        /**
         * Moves the observer from any previous adapter to the new one, so only one adapter ever
         * notifies this decoration.
         */
        fun setAdapter(adapter: CollectionListAdapter) {
            this.adapter?.unregisterAdapterDataObserver(dataObserver)
            adapter.registerAdapterDataObserver(dataObserver)
            this.adapter = adapter
            rebuildSections()
        }

        // Continues from the last known section; every header item closes the current section.
        private fun rebuildSections() {
            // A decoration no longer on its RecyclerView stops following the adapter.
            if (!isAttached()) {
                adapter?.unregisterAdapterDataObserver(dataObserver)
                adapter = null
                return
            }
            adapter?.let { checkedAdapter ->
                val list = checkedAdapter.data
                if (!list.isNullOrEmpty()) {
                    // With no sections yet, a fresh Section starts at 0, so the scan begins at
                    // position 0.
                    var section = if (sections.isNotEmpty()) sections.last() else Section()
                    // Rescans from the last section's end so that items appended after a load-more
                    // extend it, e.g. endPos 5 resumes at 5.
                    val start = section.endPos
                    for (position in start until checkedAdapter.data.size) {
                        val model = checkedAdapter.data[position]
                        if (model.isHeader) {
                            // A header at position 0 has no items before it, so no empty section
                            // is stored for it. For data [H, A, B, H, C] the result is sections
                            // 1..2 and 4..4.
                            if (position != 0) {
                                section.endPos = position - 1
                                sections.add(section)
                            }
                            section = Section()
                            section.startPos = position + 1
                        } else {
                            section.endPos = position
                        }
                    }
                    // The open trailing section is added only once. When the scan resumed from the
                    // last stored section, that same object is already in the list.
                    if (!sections.contains(section)) {
                        sections.add(section)
                    }
                }
            }
        }

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
        ) {
            val innerAdapter = parent.adapter
            // Only the staggered layout with a CollectionListAdapter gets custom spacing; any
            // other setup, or empty data, falls back to the default offsets.
            if (parent.layoutManager !is StaggeredGridLayoutManager || innerAdapter !is CollectionListAdapter) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }
            val data = innerAdapter.data
            if (data.isNullOrEmpty()) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }
            val manager = parent.layoutManager as StaggeredGridLayoutManager
            // Recorded on every pass so that isAttached can later detect removal from this
            // RecyclerView.
            attachedParent = parent
            if (adapter == null) {
                setAdapter(innerAdapter)
            }
            val spanCount = manager.spanCount
            val childPos = parent.getChildAdapterPosition(view)
            // Position 0, positions not in the adapter such as a removed view's NO_POSITION, and
            // footer rows beyond the data all get zero offsets through Rect.set(0, 0, 0, 0).
            if (childPos <= 0 || childPos >= innerAdapter.data.size) {
                outRect[0, 0, 0] = 0
                return
            }
            if (innerAdapter.data[childPos].isHeader) {
                outRect[0, 0, 0] = 0
                return
            }
            val section = findSectionAt(childPos)
            if (section != null) {
                // Integer division of the adapter's paddingEnd by the span count. For example, 26
                // px over 2 spans gives 13 px on each side of every cell.
                val overlapOffset = innerAdapter.paddingEnd / spanCount
                setHorizontalOffset(outRect, overlapOffset)
                setBottomOffset(outRect)
            }
        }
    }

    /**
     * Replaced with a new instance on each first page, so its section list starts empty again.
     */
    private var decor: CollectionListItemDecor? = null

    /**
     * Scoped to the activity, so its state outlives this fragment; onDestroy resets it.
     */
    private val viewModel by activityViewModels<CollectorViewModel>()

    /**
     * Makes the collection-change observer drop its first delivery.
     */
    private var isFirstLoad = true

    /**
     * Load-more is switched off while the swipe spinner runs, so a page append cannot start during
     * a refresh.
     */
    private fun startRefreshing() {
        binding!!.root.isRefreshing = true
        collectionListAdapter.loadMoreModule.isAutoLoadMore = false
        collectionListAdapter.loadMoreModule.isEnableLoadMore = false
    }

    private fun hideRefreshing() {
        binding!!.root.isRefreshing = false
        collectionListAdapter.loadMoreModule.isAutoLoadMore = true
        collectionListAdapter.loadMoreModule.isEnableLoadMore = true
    }

    /**
     * Two vertical columns. GAP_HANDLING_NONE stops the staggered layout from moving items to fill
     * gaps.
     */
    private val collectionListLayoutManager: WaterfallFlowLayoutManager by lazy {
        WaterfallFlowLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
    }

    private val itemSpacing = 13.dpToPxInt
    /**
     * Lazy because it reads the RecyclerView's paddingStart, which only exists once the binding is
     * inflated. itemSpacing goes in as paddingEnd, which also sets the decoration's side offsets.
     */
    private val collectionListAdapter: CollectionListAdapter by lazy {
        CollectionListAdapter(
                paddingStart = binding!!.recyclerView.paddingStart,
                paddingEnd = itemSpacing,
        )
    }

    private fun initRecyclerView() {
        // Fired from onBindViewHolder, so this exposure report runs each time a non-header card is
        // bound, not only on a tap.
        collectionListAdapter.listener = object : ItemClickCallback<CollectionModel?> {
            override fun onItemClick(itemData: CollectionModel?, view: View, position: Int) {
                if (itemData != null) ExposeTracker.exposeCollectionCard("Collection", itemData, view, position)
            }
        }
        // The blog scene and source are pushed before tracking and opening detail, so the detail
        // screen sees MyCollection as its origin.
        collectionListAdapter.setOnItemClickListener { adapter, view, position ->
            PageSceneTracker.pushBlogScene(BlogScene.MY_COLLECTION.value)
            BlogSourceStack.pushSource(MainBlogSource.MyCollection)
            viewModel.trackItemClick(safeContext, collectionListAdapter.getItem(position), position)
            viewModel.openDetail(safeContext, collectionListAdapter.getItem(position), position)
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding!!.recyclerView.run {
            layoutManager = collectionListLayoutManager
            adapter = collectionListAdapter
            setExposeBlockId("Collection")
        }
        // The load-more footer is enabled but does not trigger by itself until hideRefreshing
        // turns auto load-more on after the first response.
        collectionListAdapter.loadMoreModule.apply {
            setOnLoadMoreListener { onExposeAndFetch() }
            isEnableLoadMore = true
            isAutoLoadMore = false
        }
    }

    private fun setupSwipeRefresh() {
        binding?.root?.run {
            setColorSchemeColors(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.duitang_color,
                            null
                    ),
            )
            // A pull restarts through the view model; the spinner itself is driven by the state
            // observer.
            setOnRefreshListener { viewModel.resetIfLoggedIn() }
        }
    }

    private fun observeCollectionListChange() {
        EventBus.get<Boolean>("collection_list_change").observe(viewLifecycleOwner) { changed ->
            if (isFirstLoad) {

                // Only the first value delivered to this observer is skipped. Later true values
                // restart the list, and false values are ignored.
                isFirstLoad = false

                return@observe
            }
            if (changed) {
                loadNextPageIfLoggedIn()
            }
        }
    }

    private fun observeCollections() {
        viewModel.state.observe(viewLifecycleOwner) { currentState ->
            when (currentState) {
                // Loading and idle both show the spinner and request data. The request only
                // happens when onExposeAndFetch's isTourist() check passes.
                CollectionState.LoadingState,
                CollectionState.IdleState,
                -> {
                    startRefreshing()
                    onExposeAndFetch()
                }
                is CollectionState.ErrorState -> {
                    hideRefreshing()
                    val data = collectionListAdapter.data
                    // If an error arrives with nothing on screen, the empty view appears with the
                    // guide content. If items are already shown, only the load-more footer reports
                    // failure.
                    if (data == null || data.isEmpty()) {
                        showEmptyState(false)
                    } else {
                        collectionListAdapter.loadMoreModule.loadMoreFail()
                    }
                }
                is CollectionState.SuccessState -> {
                    hideRefreshing()
                    val model = currentState.page
                    val data = model.list
                    if (data == null || data.isEmpty()) {
                        showEmptyState(true)
                        return@observe
                    }
                    // A start of 0 marks a first page. It resets the background and installs a
                    // fresh decoration before setList, so sections are rebuilt from position 0.
                    // Later pages are appended, and the existing decoration extends its sections
                    // through its data observer.
                    if (model.start == 0L) {
                        binding!!.recyclerView.run {
                            setBackgroundResource(android.R.color.white)
                            decor?.let { removeItemDecoration(it) }
                            decor = CollectionListItemDecor()
                            addItemDecoration(decor!!)
                        }
                        collectionListAdapter.setList(data)
                    } else {
                        collectionListAdapter.addData(data)
                    }
                    collectionListAdapter.loadMoreModule.run {
                        // loadMoreEnd(true) ends paging once hasMore is false; otherwise the
                        // footer is readied for the next page.
                        if (!model.hasMore) {
                            loadMoreEnd(true)
                        } else {
                            loadMoreComplete()
                        }
                    }
                }
            }
        }
    }

    private fun onExposeAndFetch() {
        // Returns without fetching unless UserRepository.isTourist() is true. The same check
        // guards loadNextPageIfLoggedIn.
        if (!UserRepository.isTourist()) return
        CacheTrackerHelper.sendEventCommand("COLLECT_LIST_EXPOSE", BaseApplication.context)
        viewModel.fetchCollectionList()
    }

    private fun loadNextPageIfLoggedIn() {
        if (!UserRepository.isTourist()) return
        viewModel.resetIfLoggedIn()
    }

    private fun showEmptyState(hasLoggedIn: Boolean) {
        // The decoration is removed before the list is cleared so that the empty view gets no cell
        // offsets.
        decor?.let { binding?.recyclerView?.removeItemDecoration(it) }
        collectionListAdapter.setList(null)
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // hosts it through setEmptyView.
        val failedBinding = ViewFailedBinding.inflate(
                layoutInflater,
                binding?.recyclerView,
                false,
        )
        if (hasLoggedIn) {
            failedBinding.iconImage.setImageResource(R.drawable.ic_empty_folder_camera)
            failedBinding.messageText.setText(R.string.messageCollectionEmpty)
        } else {
            failedBinding.iconImage.setImageResource(R.drawable.ic_empty_folder_guide)
            failedBinding.messageText.setText(R.string.messageCollectionGuide)
        }
        collectionListAdapter.setEmptyView(failedBinding.root)
        binding?.recyclerView?.setBackgroundResource(R.drawable.design_fragment_bg_shape)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = LayoutRecyclerViewInSwipeRefreshLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clears the list and resets the shared view model, so a later instance of this fragment
     * starts from a fresh state.
     */
    override fun onDestroy() {
        super.onDestroy()
        collectionListAdapter.setList(null)
        viewModel.reset()
    }

    /**
     * Sends the same expose event command that is sent before each fetch.
     */
    override fun onPause() {
        super.onPause()
        CacheTrackerHelper.sendEventCommand("COLLECT_LIST_EXPOSE", BaseApplication.context)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView and load-more listener are set up before the state observer is added,
        // so any state delivered on observe finds the adapter and layout in place.
        initRecyclerView()
        setupSwipeRefresh()
        observeCollections()
        observeCollectionListChange()
    }

    /**
     * Section adapter using one layout for header rows and another for entry cards. LoadMoreModule
     * supplies the loadMoreModule used for paging.
     */
    class CollectionListAdapter(
            private val paddingStart: Int,
            val paddingEnd: Int,
    ) : BaseSectionQuickAdapter<CollectionModel, BaseViewHolder>(
            R.layout.layout_collection_section_header,
            R.layout.duitang_cell_collectionentry,
    ), LoadMoreModule {

        init {
            animationEnable = true
        }

        override fun convert(
                holder: BaseViewHolder,
                item: CollectionModel,
        ) {
            val ctx = context
            val maxWidth = ctx.getScreenWidth()
            val manager = recyclerView.layoutManager
            val spanCount = (manager as StaggeredGridLayoutManager).spanCount
            // Column width after both paddings on both sides. For example, a 1080 px screen with
            // paddingStart 20 and paddingEnd 40 gives (1080 − 40 − 80) / 2 = 480 px.
            val thumbWidth = (maxWidth - paddingStart * 2 - paddingEnd * 2) / spanCount
            // mediaType 1 shows the media count and hides the outfit icon, 2 does the reverse, and
            // any other value leaves both views as the recycled holder had them.
            if (item.mediaType == 1) {
                holder.getView<View>(R.id.cellIndicator).visibility = View.VISIBLE
                holder.getView<View>(R.id.imgOutfitType).visibility = View.INVISIBLE
                holder.setText(R.id.cellIndicator, item.mediaSize.toString())
            } else if (item.mediaType == 2) {
                holder.getView<View>(R.id.cellIndicator).visibility = View.INVISIBLE
                holder.getView<View>(R.id.imgOutfitType).visibility = View.VISIBLE
            }
            Glide
                    .with(ctx)
                    .load(ImageUtils.getDuitangThumbImgUrl(item.cover?.url, thumbWidth))
                    .placeholder(R.color.alternate_loading_image)
                    .error(R.color.alternate_loading_image)
                    .transform(RoundedCorners(8.dpToPxInt))
                    .into(holder.getView<View>(R.id.imgPhoto) as ImageView)
            val cardView = holder.getView<MaterialCardView>(R.id.cardView)
            val params = cardView.layoutParams
            // Card height comes from the cover ratio, e.g. 480 / 0.75 = 640 px. The existing
            // layout params object is changed in place.
            val calculatedHeight = (thumbWidth / item.getCoverRatio()).toInt()
            params.height = calculatedHeight
            holder.getView<TextView>(R.id.contentText).text = item.desc
        }

        override fun convertHeader(
                helper: BaseViewHolder,
                item: CollectionModel,
        ) {
            helper.setText(R.id.headerText, item.sectionHeader)
        }

        var listener: ItemClickCallback<CollectionModel?>? = null

        /**
         * After normal binding, each non-header row inside the data range is passed to listener.
         * This also skips load-more footer positions, which lie at or beyond data.size.
         */
        override fun onBindViewHolder(
                holder: BaseViewHolder,
                position: Int,
        ) {
            super.onBindViewHolder(holder, position)
            if (position < data.size && !data[position].isHeader) {
                listener?.onItemClick(data[position], holder.itemView, position)
            }
        }
    }
}
