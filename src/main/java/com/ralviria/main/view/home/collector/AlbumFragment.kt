/*
 * Shows the signed-in user's albums in a two-column grid, with swipe-to-refresh, paging and an
 * empty or failed state. Album page results come from the activity-scoped AlbumViewModel as
 * LiveData, and the albumState observer drives everything: loading and idle states start the
 * refresh spinner and request a page, and failure and success stop it and then fill, extend or
 * empty the adapter. Load-more and event-bus signals feed back through exposeAlbumList or
 * resetAlbumState. Each bound card also reports an exposure through ExposeTracker.
 */
package com.ralviria.main.view.home.collector

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutAlbumFragmentBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.repo.AlbumPageResult
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.dialog.CreateAlbumDialog
import com.ralviria.main.viewmodel.AlbumViewModel
import eventbus.EventBus
import app.adapter.click.ItemClickCallback

class AlbumFragment : BaseFragment() {

    /**
     * Adds card spacing only while the grid shows real album rows. Any other layout manager or
     * adapter, or an empty adapter, gets the default offsets.
     */
    class AlbumListItemDecor : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager !is GridLayoutManager ||
                parent.adapter !is AlbumListAdapter ||
                (parent.adapter as AlbumListAdapter).data.isEmpty()
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val albumListAdapter = parent.adapter as AlbumListAdapter
            val spanCount = gridLayoutManager.spanCount
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Positions past the data, such as the load-more footer, get zero offsets so the
            // footer spans the grid without gaps.
            if (childAdapterPosition >= albumListAdapter.data.size) {
                outRect.set(0, 0, 0, 0)
                return
            }
            // The 13dp gutter is split across the spans with integer division: with two spans, if
            // 13.dpToPxInt() gave 39, each side gets 19 px.
            outRect.left = 13.dpToPxInt() / spanCount
            outRect.right = 13.dpToPxInt() / spanCount
            outRect.bottom = 28.dpToPxInt()
        }
    }

    /**
     * Lazy, so safeContext is read only when setupAlbumList first needs the manager, after the
     * fragment is attached.
     */
    private val collectionLayoutManager by lazy { GridLayoutManager(safeContext, 2) }

    private val albumListAdapter by lazy { AlbumListAdapter() }

    /**
     * Shared with the host activity, so other screens of that activity see the same album state.
     */
    private val viewModel by activityViewModels<AlbumViewModel>()

    /**
     * Set in onCreateView. Methods that use binding!! rely on being called only after that.
     */
    private var binding: LayoutAlbumFragmentBinding? = null

    /**
     * Kept so the decoration can be removed before a new one is added or the failed view is shown.
     */
    private var itemDecor: AlbumListItemDecor? = null

    private fun handleAddAlbum() {
        // Tapping the cover image opens the create dialog. Its callback resets the album state so
        // the list reloads from the first page.
        binding?.coverImage?.setOnClickListener {
            CreateAlbumDialog.show(parentFragmentManager) {
                viewModel.resetAlbumState()
            }
        }
    }

    private fun finishRefreshing() {
        val binding = binding!!
        binding.refreshLayout.isRefreshing = false
        // Turns load-more back on, which startRefreshing switched off for the length of the
        // refresh.
        albumListAdapter.loadMoreModule.run {
            isAutoLoadMore = true
            isEnableLoadMore = true
        }
    }

    private fun setupAlbumList() {
        // This callback is fired from AlbumListAdapter.onBindViewHolder on every bind, not on
        // taps, so it reports card exposures.
        albumListAdapter.setItemClickListener(object : ItemClickCallback<AlbumModel> {
            override fun onItemClick(item: AlbumModel, view: View, position: Int) {
                ExposeTracker.instance.exposeAlbumCard(
                    "AlbumList",
                    view,
                    position,
                    item
                )
            }
        })

        // The source is pushed before tracking and opening, so both calls run with MyAlbum already
        // on the stack.
        albumListAdapter.setOnItemClickListener { _, _, position ->
            BlogSourceStack.pushSource(MainBlogSource.MyAlbum)
            viewModel.trackAlbumClick(
                safeContext,
                albumListAdapter.getItem(position),
                position
            )
            viewModel.openAlbum(safeContext, albumListAdapter.getItem(position))
        }
        binding!!.recyclerView.run {
            layoutManager = collectionLayoutManager
            adapter = albumListAdapter
            setExposeBlockId("AlbumList")
        }
        albumListAdapter.loadMoreModule.run {
            // Reaching the end of the list calls exposeAlbumList, which asks the view model for
            // the next page.
            setOnLoadMoreListener { exposeAlbumList() }
            isEnableLoadMore = true
            // The end footer does not respond to taps.
            enableLoadMoreEndClick = false
        }
    }

    private fun initList() {
        setupAlbumList()
    }

    private fun setupSwipeRefresh() {
        val binding = binding ?: return
        binding.refreshLayout.run {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.main_theme_color, null))
            setOnRefreshListener { viewModel.resetAlbumState() }
        }
    }

    private fun observeAlbums() {
        viewModel.albumState.observe(viewLifecycleOwner) {
            // Loading and idle both begin a fetch. startRefreshing disables load-more so paging
            // cannot overlap the refresh.
            if (it == AlbumPageResult.AlbumPageLoading || it == AlbumPageResult.AlbumPageIdle) {
                startRefreshing()
                exposeAlbumList()
            } else if (it is AlbumPageResult.AlbumPageFailure) {
                finishRefreshing()
                // With no rows shown, a failure replaces the list with the no-internet view. With
                // rows, only the load-more footer shows the failure and existing cards stay.
                if (albumListAdapter.data.isEmpty()) {
                    showFailedView(hasInternet = false)
                } else {
                    albumListAdapter.loadMoreModule.loadMoreFail()
                }
            } else if (it is AlbumPageResult.AlbumPageSuccess) {
                finishRefreshing()
                val albumPage = it.albumPage
                val albumList = albumPage.list

                // An empty first page goes through showFailedView, where hasInternet = true selects
                // the empty-album message; an empty later page only ends paging so the rows stay.
                if (albumList.isNullOrEmpty()) {
                    if (albumPage.start == 0L) {
                        showFailedView(hasInternet = true)
                    } else {
                        albumListAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                } else {
                    // When start is 0 the list is replaced and the decoration rebuilt; otherwise the
                    // page is appended.
                    if (albumPage.start == 0L) {
                        // Restores the white background that showFailedView replaced.
                        binding!!.recyclerView.run {
                            setBackgroundResource(android.R.color.white)
                            // The old decoration must go first, or offsets would stack and each
                            // refresh would widen the gaps.
                            itemDecor?.let { decor -> removeItemDecoration(decor) }
                            itemDecor = AlbumListItemDecor()
                            addItemDecoration(itemDecor!!)
                            albumListAdapter.setList(albumList)
                        }
                    } else {
                        // Later pages are appended after the rows already shown.
                        albumListAdapter.addData(albumList)
                    }

                    albumListAdapter.loadMoreModule.run {
                        // hasMore decides whether paging continues; loadMoreEnd(true) stops paging and
                        // hides the end footer.
                        if (albumPage.hasMore) {
                            loadMoreComplete()
                        } else {
                            loadMoreEnd(true)
                        }
                    }
                }
            }
        }
    }

    private fun observeAlbumListChange() {
        // Only a true value triggers a reload, and false is ignored. The observer is tied to the
        // view lifecycle, so it stops with the view.
        EventBus.getChannel<Boolean>("album_list_change")
            .observe(viewLifecycleOwner) { changed ->
                if (changed) {
                    viewModel.resetAlbumState()
                }
            }
    }

    private fun observeCollectionListChange() {
        // Same as the album channel: a change to collections also reloads albums from the first
        // page.
        EventBus.getChannel<Boolean>("collection_list_change")
            .observe(viewLifecycleOwner) { changed ->
                if (changed) {
                    viewModel.resetAlbumState()
                }
            }
    }

    private fun exposeAlbumList() {
        // Returns without sending the event or fetching unless UserRepository reports a tourist.
        if (!UserRepository.instance.isTourist()) {
            return
        }
        CacheTrackerHelper.sendEventCommand(
            "ALBUM_LIST_EXPOSE",
            BaseApplication.instance.context
        )
        viewModel.fetchAlbumList()
    }

    private fun showFailedView(hasInternet: Boolean) {
        // The decoration is removed first so the empty view is not given card offsets.
        itemDecor?.apply { binding?.recyclerView?.removeItemDecoration(this) }
        albumListAdapter.setList(null)
        // The recycler view is passed only for layout parameters. The view is not attached here,
        // and setEmptyView places it.
        val viewFailedBinding = ViewFailedBinding.inflate(layoutInflater, binding?.recyclerView, false)
        // hasInternet true means an empty first page and shows the empty-album message. False
        // means a load failure.
        if (hasInternet) {
            viewFailedBinding.iconImage.setImageResource(R.drawable.message_empty)
            viewFailedBinding.messageText.setText(R.string.empty_album)
        } else {
            viewFailedBinding.iconImage.setImageResource(R.drawable.feed_load_failed_icon)
            viewFailedBinding.messageText.setText(R.string.without_internet)
        }
        albumListAdapter.setEmptyView(viewFailedBinding.root)
        binding?.recyclerView?.setBackgroundResource(R.drawable.bg_collection_empty)
    }

    private fun startRefreshing() {
        // Called only from the view-lifecycle observer, so binding is already set.
        val binding = binding!!
        binding.refreshLayout.isRefreshing = true
        albumListAdapter.loadMoreModule.run {
            isAutoLoadMore = false
            isEnableLoadMore = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutAlbumFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clears the exposure record for this list and drops the adapter data when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ExposeTracker.instance.resetListView("AlbumList")
        albumListAdapter.setList(null)
    }

    override fun onPause() {
        super.onPause()
        // The expose event is sent on pause so the exposures seen so far are reported before the
        // screen is hidden.
        CacheTrackerHelper.sendEventCommand(
            "ALBUM_LIST_EXPOSE",
            BaseApplication.instance.context
        )
    }

    override fun onResume() {
        super.onResume()
        // On resume the recycler view asks its expose handler to check the visible cards again.
        binding?.recyclerView?.sendMessageToExposeHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and refresh layout are set up before the observers start, so the first state
        // they deliver finds the adapter and layout manager in place.
        initList()
        setupSwipeRefresh()
        observeAlbums()
        observeAlbumListChange()
        observeCollectionListChange()
        handleAddAlbum()
    }

    /**
     * Binds AlbumModel cards and adds the LoadMoreModule footer used for paging.
     */
    class AlbumListAdapter : BaseQuickAdapter<AlbumModel, BaseViewHolder>(R.layout.album_card), LoadMoreModule {

        private var itemClickListener: ItemClickCallback<AlbumModel>? = null

        override fun convert(holder: BaseViewHolder, item: AlbumModel) {
            val coverImage = holder.getView<ImageView>(R.id.cover_image)
            val nameText = holder.getView<TextView>(R.id.album_name)
            val collectionCountText = holder.getView<TextView>(R.id.album_info)

            nameText.text = item.name
            collectionCountText.text = "${item.blogCount}篇"

            // A blank cover URL gets a solid color placeholder instead of a Glide request.
            if (item.getCoverUrl().isNotBlank()) {
                // Loads the thumbnail URL that ImageUtils builds from the cover URL with size 600,
                // cropped to fill the view.
                Glide.with(coverImage).load(ImageUtils.getDuitangThumbSquareImgUrl(item.getCoverUrl(), 600))
                    .transform(CenterCrop())
                    .into(coverImage)
            } else {
                coverImage.setImageDrawable(ColorDrawable(Color.parseColor("#ffD8D8D8")))
            }
        }

        fun setItemClickListener(listener: ItemClickCallback<AlbumModel>) {
            itemClickListener = listener
        }

        // Notifies the listener for every bound data item; header and footer positions are skipped.
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Adapter positions include headers. With one header, position 3 maps to data[2], and
            // any position at or past headerLayoutCount plus data.size is a footer and is skipped.
            val currentPos = position - headerLayoutCount
            if (currentPos >= data.size) {
                return
            }
            // The callback gets the raw adapter position, not the data index.
            itemClickListener?.onItemClick(data[currentPos], holder.itemView, position)
        }
    }
}
