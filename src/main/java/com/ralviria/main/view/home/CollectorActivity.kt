/*
 * Shows the signed-in user's collected items as a paged grid split into sections by header rows,
 * with pull-to-refresh and load-more, driven by the states that CollectorViewModel publishes.
 * Refreshing (swipe, or a resume with RefreshFlag set) calls viewModel.reset, and only the
 * LoadingState branch of handleState asks for the next page. SuccessState replaces the list when
 * the page starts at 0 and appends to it otherwise. CollectionListAdapter draws header rows and
 * square cells sized from the screen width and span count. CollectionListItemDecor tracks the
 * ranges between headers, so each cell's column, and so its spacing, is counted from the first
 * item of its own section.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.sylvanas.image.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.ActivityCollectorBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.flag.RefreshFlag
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toast
import com.ralviria.main.view.widget.sp.OnItemClickListener
import com.ralviria.main.viewmodel.home.CollectorViewModel

/**
 * 收藏页.
 *
 */
class CollectorActivity : BaseActivity() {

    /**
     * Page binding.
     *
     */
    private val binding by lazy {
        // Lazy, so the first access inflates the layout; onCreate touches it first through
        // setContentView.
        ActivityCollectorBinding.inflate(layoutInflater)
    }

    /**
     * 收藏列表 view model.
     *
     */
    private val viewModel: CollectorViewModel by viewModels()

    /**
     * 收藏列表项中间的空隙.
     *
     */
    private val spacing = dpToPx(9)

    /**
     * Collection items list adapter.
     *
     */
    private val adapter by lazy {
        // Reads the recycler view's start padding, so first use also inflates the binding; the
        // same padding is used for both sides when cell width is computed.
        CollectionListAdapter(binding.recyclerView.paddingStart, spacing)
    }

    /**
     * 收藏列表的布局管理器.
     *
     */
    private val layoutManager by lazy {
        // Starts with one span; handleState switches to three once items arrive, and
        // showPlaceholder goes back to one so the placeholder fills the width.
        GridLayoutManager(this, 1)
    }

    /**
     * 列表项的分割线.
     *
     */
    private var itemDecor: CollectionListItemDecor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before the setup calls below, which all reach views through the
        // binding.
        setContentView(binding.root)
        setupSwipeRefresh()
        binding.titleBar.setTitle("我的收藏")
        binding.titleBar.setBackButton { this.onBackClick(it) }
        // setup raises RefreshFlag, so the first onResume after creation runs refreshCollections.
        setup()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the check even when refreshCollections returns early for a
        // signed-out user.
        if (RefreshFlag.needRefresh()) {
            refreshCollections()
            RefreshFlag.setNeedRefresh(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.setList(null)
        viewModel.reset()
    }

    /**
     * 页面初始化.
     *
     */
    private fun setup() {
        setupRecyclerView()
        RefreshFlag.setNeedRefresh(true)
    }

    /**
     * 设置响应式数据的观察者.
     *
     */
    private fun observeViewModel() {
        viewModel.state.observe(this) {
            handleState(it)
        }
    }

    /**
     * 处理页面状态.下拉刷新还是读取新的数据.
     *
     * @param state 页面状态.
     */
    private fun handleState(state: CollectionState) {
        when (state) {
            is CollectionState.IdleState -> {
                logDebug("collectPageStatus is idle...")
            }
            is CollectionState.LoadingState -> {
                // Entering Loading both shows the spinner and starts the next-page request; a
                // signed-out user gets no request, so the spinner is stopped instead.
                if (!UserRepository.isLoggedIn()) {
                    hideLoadingState()
                    return
                }
                // Showing the spinner also turns load-more off, so a swipe refresh and a load-more
                // request are not triggered together; hideLoadingState turns it back on.
                showLoadingState()
                loadCollections()
            }
            is CollectionState.ErrorState -> {
                toast("发生错误 ${state.e.message}")
                hideLoadingState()
                // With nothing shown yet, the error replaces the list with the failed placeholder;
                // with items already shown, they stay and only the load-more footer reports the
                // failure.
                if (adapter.data.isNullOrEmpty()) {
                    binding.layer.visibility = View.GONE
                    showPlaceholder(false)
                    return
                }
                adapter.loadMoreModule.loadMoreFail()
            }
            is CollectionState.SuccessState -> {
                hideLoadingState()
                // Clearing the flag here stops a later onResume from refreshing a list that was
                // just loaded.
                RefreshFlag.setNeedRefresh(false)
                val page = state.page
                // An empty or null page shows the empty placeholder and returns before the header
                // layer is shown, unless it follows items already shown, where it ends load-more.
                val items = page.list.takeUnless { it.isNullOrEmpty() } ?: run {
                    // Example: an empty page at start 0 shows the no-content placeholder; an empty
                    // page at start 20 after items are shown only marks the footer as ended.
                    if (page.start != 0L && adapter.data.isNotEmpty()) {
                        adapter.loadMoreModule.loadMoreEnd()
                        return
                    }
                    showPlaceholder(true)
                    return
                }
                logDebug("Collection list shouldn't be null...")
                if (binding.layer.visibility != View.VISIBLE) {
                    binding.layer.visibility = View.VISIBLE
                }
                binding.secondaryText.text = getString(R.string.secondary_text, page.total)
                // Three columns for real items; this must match what convert and the decoration
                // read, since both compute width and spacing from spanCount.
                layoutManager.spanCount = 3
                // A page at start 0 is a new list: the old decoration is removed and detached so
                // its observer stops rebuilding sections, and the new one attaches itself on its
                // first getItemOffsets call and builds sections from position 0.
                if (page.start == 0L) {
                    binding.recyclerView.run {
                        setBackgroundResource(android.R.color.white)
                        itemDecor?.let {
                            removeItemDecoration(it)
                            it.detachAdapter()
                        }
                        itemDecor = CollectionListItemDecor().also {
                            addItemDecoration(it)
                        }
                    }
                    adapter.setList(items)
                } else {
                    adapter.addData(items)
                }
                val loadMore = adapter.loadMoreModule
                // hasMore decides whether the footer waits for another scroll-triggered load or
                // shows the end state.
                if (page.hasMore) {
                    loadMore.loadMoreComplete()
                } else {
                    loadMore.loadMoreEnd()
                }
            }
        }
    }

    /**
     * 读取下一页的数据.
     *
     */
    private fun loadCollections() {
        // Signed-out users never reach the view model, so no page is requested.
        if (!UserRepository.isLoggedIn()) {
            return
        }
        viewModel.fetchCollectionList()
    }

    /**
     * 刷新收藏列表.
     *
     */
    private fun refreshCollections() {
        if (!UserRepository.isLoggedIn()) {
            return
        }
        // Unlike onRefresh, this path checks sign-in before resetting.
        viewModel.reset()
    }

    /**
     * 显示空页面或错误页面的占位图.
     *
     * @param isEmpty 是否显示空列表的占位图, 否则显示错误的占位图.
     */
    private fun showPlaceholder(isEmpty: Boolean) {
        // Clears the list and removes the section decoration before installing the placeholder as
        // the adapter's empty view, so no leftover offsets or cells surround it.
        binding.layer.visibility = View.GONE
        layoutManager.spanCount = 1
        itemDecor?.let(binding.recyclerView::removeItemDecoration)
        adapter.setList(null)
        val placeholderBinding = ViewFailedBinding.inflate(layoutInflater, binding.recyclerView, false)
        if (isEmpty) {
            placeholderBinding.iconImage.setImageResource(R.drawable.placeholder_no_content)
            placeholderBinding.messageText.setText(R.string.placeholder_no_collection)
        } else {
            placeholderBinding.iconImage.setImageResource(R.drawable.placeholder_failed)
            placeholderBinding.messageText.setText(R.string.placeholder_failed)
        }
        adapter.setEmptyView(placeholderBinding.root)
        binding.recyclerView.setBackgroundResource(2131230856)
    }

    /**
     * 显示加载的进度圈.
     *
     */
    private fun showLoadingState() {
        // Used together with hideLoadingState to keep the swipe spinner and load-more mutually
        // exclusive.
        binding.swipeRefresh.isRefreshing = true
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.loadMoreModule.isAutoLoadMore = false
    }

    /**
     * 隐藏加载的进度圈.
     *
     */
    private fun hideLoadingState() {
        binding.swipeRefresh.isRefreshing = false
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
    }

    /**
     * 标题栏返回按钮响应调用.
     *
     * @param view 点击返回按钮的视图.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * 收藏列表项绑定时的曝光统计.
     *
     * @param model 绑定的收藏模型.
     * @param view 绑定的视图.
     * @param position 收藏在列表的中的位置.
     */
    private fun onItemClick(model: CollectionModel, view: View, position: Int) {
        // Reached from the adapter's onBindViewHolder through the listener, so it fires on every
        // bind of a non-header item, not on a tap; rebinding the same position reports it again.
        ExposeTracker.exposeCollectionCard(AppScene.Collection.name, model, view, position)
    }

    /**
     * 收藏列表的点击响应.
     *
     * @param adapter 收藏列表的 adapter.
     * @param view 被点击的视图.
     * @param position 被点击的收藏在列表的中的位置.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Records the click and then opens the detail, reading the item at the tapped position
        // from the adapter both times; the final 0 is passed through unchanged.
        viewModel.trackItemClick(this, this.adapter.getItem(position), position)
        viewModel.openDetail(this, this.adapter.getItem(position), 0)
    }

    /**
     * 收藏列表读取下一页时的响应.
     *
     */
    private fun onLoadMore() {
        loadCollections()
    }

    /**
     * 页面下拉刷新后的响应.
     *
     */
    private fun onRefresh() {
        // Swipe refresh resets the view model without the sign-in check that refreshCollections
        // makes.
        viewModel.reset()
    }

    /**
     * 初始化收藏列表视图的设置.
     *
     */
    private fun setupRecyclerView() {
        adapter.setItemClickListener(object : OnItemClickListener {
            // Indexes adapter.data directly; the adapter calls this only for positions inside the
            // data that are not headers.
            override fun onItemClick(view: View, position: Int) = onItemClick(adapter.data[position], view, position)
        })
        adapter.setOnItemChildClickListener(::onItemChildClick)
        binding.recyclerView.run {
            layoutManager = this@CollectorActivity.layoutManager
            adapter = this@CollectorActivity.adapter
            setExposeBlockId(AppScene.Collection.name)
            this@CollectorActivity.adapter.loadMoreModule.apply {
                setOnLoadMoreListener(::onLoadMore)
                // Auto load fires as the user nears the end, but never when the first page does
                // not fill the screen.
                isAutoLoadMore = true
                isEnableLoadMoreIfNotFullPage = false
            }
        }
    }

    /**
     * 初始化下拉刷新视图的设置.
     *
     */
    private fun setupSwipeRefresh() {
        binding.swipeRefresh.run {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.winston_tc_primary_400, theme))
            setOnRefreshListener(::onRefresh)
        }
    }

    /**
     * 分组的收藏列表分割线.
     *
     */
    class CollectionListItemDecor : RecyclerView.ItemDecoration() {

        /**
         * Inclusive range of item positions between two headers: startPos is the position after a
         * header, endPos the last non-header before the next header or the end; for 1..3, count is
         * 3.
         */
        class Section(
            var startPos: Int = 0,
            var endPos: Int = 0
        ) {

            val count: Int
                get() = endPos - startPos + 1

            fun containsPosition(position: Int): Boolean = position in startPos..endPos

            override fun toString(): String {
                return """
                Secition {
                    startPos: ${startPos},
                    endPos: ${endPos},
                    count: ${count}
                }
            """.trimIndent()
            }
        }

        private var adapter: CollectionListAdapter? = null

        /**
         * Every kind of change, including ones that keep the size, rebuilds sections.
         */
        private val dataObserver = object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                onAdapterDataChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onAdapterDataChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                onAdapterDataChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onAdapterDataChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                onAdapterDataChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onAdapterDataChanged()
            }
        }

        /**
         * Filled in position order by buildSections and only ever added to; a fresh list gets a
         * fresh decoration rather than a cleared one.
         */
        private val sections = ArrayList<Section>()

        private fun onAdapterDataChanged() = buildSections()

        /**
         * Gives every column the same total width and makes the gaps equal. Example: itemSpacing
         * 27 and spanCount 3 give 9; column 0 gets right 18, column 1 gets 9 on each side, column
         * 2 gets left 18, so both gaps are 18+9=27.
         */
        fun setHorizontalOffsets(outRect: Rect, horizontalSpacing: Int, position: Int, spanCount: Int) {
            if (position % spanCount == 0) {
                outRect.right = horizontalSpacing * 2
            } else if ((position + 1) % spanCount == 0) {
                outRect.left = horizontalSpacing * 2
            } else {
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing
            }
        }

        fun setBottomOffset(outRect: Rect, spacing: Int) {
            outRect.bottom = spacing
        }

        /**
         * Linear scan returning the first match; null for a header or any position outside every
         * section, in which case getItemOffsets leaves outRect unchanged.
         */
        fun findSection(position: Int): Section? {
            for (section in sections) {
                if (section.containsPosition(position)) {
                    return section
                }
            }
            return null
        }

        /**
         * Moves the observer off any previously attached adapter before registering it here, so
         * only one adapter drives rebuilds.
         */
        fun attachAdapter(adapter: CollectionListAdapter) {
            this.adapter?.unregisterAdapterDataObserver(dataObserver)
            adapter.registerAdapterDataObserver(dataObserver)
            this.adapter = adapter
            buildSections()
        }

        fun detachAdapter() {
            adapter?.unregisterAdapterDataObserver(dataObserver)
            adapter = null
        }

        /**
         * Example: data [H, a, b, c, H, d, e] gives sections 1..3 and 5..6; the header at position
         * 0 opens a section at 1 without closing one.
         */
        private fun buildSections() {
            val adapter = adapter ?: return
            if (adapter.data.isNullOrEmpty()) {
                return
            }
            var lastSection = if (sections.isNotEmpty()) {
                sections.last()
            } else {
                Section()
            }
            // Resumes from the last section's end, revisiting that position, so after an append
            // mostly new positions are scanned; with no sections the default Section starts the
            // scan at 0.
            val startPos = lastSection.endPos
            val newEndPos = adapter.data.size
            for (pos in startPos until newEndPos) {
                val data = adapter.data[pos]
                if (data.isHeader) {
                    if (pos != 0) {
                        lastSection.endPos = pos - 1
                        sections.add(lastSection)
                    }
                    lastSection = Section().apply { this.startPos = pos + 1 }
                } else {
                    lastSection.endPos = pos
                }
            }
            // Section does not override equals, so this is an identity check: the trailing section
            // is added only if it was newly opened in this pass.
            if (!sections.contains(lastSection)) {
                sections.add(lastSection)
            }
        }

        /**
         * Falls back to the default offsets unless the grid, adapter type and non-empty data are
         * all present, and attaches the adapter lazily on first use.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager !is GridLayoutManager) {
                return super.getItemOffsets(outRect, view, parent, state)
            }
            if (parent.adapter !is CollectionListAdapter) {
                return super.getItemOffsets(outRect, view, parent, state)
            }
            val listAdapter = (parent.adapter as CollectionListAdapter)
            if (listAdapter.data.isNullOrEmpty()) {
                return super.getItemOffsets(outRect, view, parent, state)
            }
            val layoutManager = parent.layoutManager as GridLayoutManager
            if (adapter == null) {
                attachAdapter(listAdapter)
            }
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            // Position 0, NO_POSITION (-1) and any position past the data, such as an extra footer
            // row, get no spacing.
            if (position <= 0 || position >= listAdapter.data.size) {
                outRect.set(0, 0, 0, 0)
                return
            }
            val data = listAdapter.data[position]
            if (data.isHeader) {
                outRect.set(0, 0, 0, 0)
                return
            }
            // Each cell takes a share of the gap; spanCount is 3 here whenever data exists, e.g.
            // 27/3 = 9.
            val horizontalSpacing = listAdapter.itemSpacing / spanCount
            // The column is counted from the section's first item, so each section's rows start in
            // column 0 even when the previous section's last row was short.
            findSection(position)?.let { section ->
                setHorizontalOffsets(outRect, horizontalSpacing, position - section.startPos, spanCount)
                setBottomOffset(outRect, listAdapter.itemSpacing)
            }
        }
    }

    /**
     * 收藏列表 adapter.
     *
     * @property horizontalPadding 列表左侧和右侧的内边距.
     * @property itemSpacing 每个收藏视图之间的空隙（像素单位）.
     * @property itemClickListener 收藏视图绑定时的回调.
     */
    class CollectionListAdapter(
        private val horizontalPadding: Int,
        val itemSpacing: Int
    ) : BaseSectionQuickAdapter<CollectionModel, BaseViewHolder>(
        R.layout.item_collection_section,
        R.layout.item_collection
    ), LoadMoreModule {

        /**
         * Enables the adapter's item animation.
         */
        init {
            animationEnable = true
        }

        private var itemClickListener: OnItemClickListener? = null

        fun setItemClickListener(listener: OnItemClickListener) {
            itemClickListener = listener
        }

        /**
         * Calls the listener after each bind of an in-range, non-header row; headers and rows past
         * the data are skipped.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (position >= data.size || data[position].isHeader) {
                return
            }
            itemClickListener?.onItemClick(holder.itemView, position)
        }

        /**
         * Needs a grid layout for sizing; under any other manager the cell is left unbound.
         */
        override fun convert(holder: BaseViewHolder, item: CollectionModel) {
            if (recyclerView.layoutManager !is GridLayoutManager) {
                return
            }
            val screenWidth = getScreenWidth(context)
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // Example: screen 1080, padding 30, spacing 27, 3 spans gives (1080 − 60 − 54) / 3 =
            // 322 px.
            val itemWidth = (screenWidth - horizontalPadding * 2 - itemSpacing * (layoutManager.spanCount - 1)) / layoutManager.spanCount
            // Type 1 shows the media size, type 2 the article icon; any other value leaves
            // whatever visibility the recycled holder had.
            when (item.mediaType) {
                1 -> {
                    holder.getView<TextView>(R.id.sizeText).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.articleIcon).visibility = View.INVISIBLE
                    holder.setText(R.id.sizeText, item.mediaSize.toString())
                }
                2 -> {
                    holder.getView<TextView>(R.id.sizeText).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.articleIcon).visibility = View.VISIBLE
                }
            }
            // Requests a thumbnail at the computed cell width; a null cover URL is passed through
            // as is.
            Glide.with(context)
                .load(ImageUtils.getDuitangThumbImgUrl(item.cover?.url, itemWidth))
                .placeholder(R.color.winston_placehodler)
                .error(R.color.winston_placehodler)
                .into(holder.getView<ImageView>(R.id.cover))
            // Height set equal to width keeps each cell square.
            holder.itemView.layoutParams.height = itemWidth
        }

        /**
         * Header rows show only the section header text.
         */
        override fun convertHeader(helper: BaseViewHolder, item: CollectionModel) {
            helper.setText(R.id.artistName, item.sectionHeader)
        }
    }

    companion object {

        /**
         * Start collector activity.
         *
         * @param context where to start activity.
         */
        fun start(context: Context) {
            // Starts the page from any context with no extras; the page needs none, since it reads
            // everything from the view model.
            val intent = Intent(context, CollectorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
