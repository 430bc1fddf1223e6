/*
 * Shows one album's collected posts as a two-column staggered grid with pull-to-refresh, paging
 * and an album header. The album name and id come from the launching Intent's extras. Loading is
 * driven by the view model's collectionState. Idle and loading states start a fetch, success
 * states fill or extend the adapter, and error states show either a failure view or a load-more
 * failure. Title-bar actions open dialogs that edit or delete the album, and an EventBus channel
 * reloads the list when collections change elsewhere.
 */
package com.ralviria.main.view.home.collector

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import eventbus.EventBus
import app.adapter.click.ItemClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.dwarf.utils.ImageUtils
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.databinding.ActivityAlbumBinding
import com.ralviria.main.databinding.ViewAlbumFailedBinding
import com.ralviria.main.databinding.ViewAlbumHeaderBinding
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.toast
import com.ralviria.main.view.dialog.DeleteAlbumDialog
import com.ralviria.main.view.dialog.EditAlbumDialog
import com.ralviria.main.view.dialog.ManuplateAlbumDialog
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.AlbumViewModel

class AlbumActivity : BaseActivity() {

    /**
     * Null until onCreate inflates it; the lazy adapter reads its RecyclerView padding, so the
     * adapter must not be touched before inflation.
     */
    private var binding: ActivityAlbumBinding? = null
    private var albumName: String? = null
    /**
     * Null only when the Intent carries no extras at all; with extras but no "id" key,
     * Bundle.getInt yields 0.
     */
    private var albumId: Int? = null
    private var headerView: LinearLayout? = null
    private var itemDecor: CollectionListItemDecor? = null

    private val viewModel by viewModels<AlbumViewModel>()
    /**
     * Two vertical columns; the adapter and the item decoration both read this span count back
     * when sizing cells.
     */
    private val mCollectionListLayoutManager by lazy { WaterfallFlowLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) }
    private val itemSpacing = 13.dpToPxInt()
    /**
     * headerWithEmptyEnable keeps the album header visible above the failure view that
     * showFailedView sets as the empty view.
     */
    private val mCollectionListAdapter by lazy {
        CollectionListAdapter(binding!!.recyclerView.paddingStart, itemSpacing).apply {
            headerWithEmptyEnable = true
        }
    }

    /**
     * Binding is inflated before setUpList because building the adapter lazily reads binding, and
     * observers are registered only after the list exists, because their callbacks drive the
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        readIntentExtras()
        setUpList()
        initRefresh()
        observeCollections()
        observeCollectionListChanged()
        initTitleBar()
        setStatusBarColor2(Color.parseColor("#fff9f9f9"))
    }

    /**
     * Clears the adapter and resets the view model's collection state so no page of this album is
     * left behind for the next album opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCollectionListAdapter.setList(null)
        viewModel.resetCollection()
    }

    /**
     * Sends the exposure event for the album detail page each time the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        CacheTrackerHelper.sendEventCommand(
            "ALBUM_DETAIL_EXPOSE", BaseApplication.instance.context
        )
    }

    /**
     * Callers pass a Bundle with "name" (String) and "id" (Int), which readIntentExtras reads
     * back.
     */
    companion object Launcher {
        fun start(context: Context, extras: Bundle) {
            val intent = Intent(context, AlbumActivity::class.java)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    /**
     * Posts true on "album_list_change" so observers of that channel can refresh, then closes this
     * screen because the album no longer exists.
     */
    private fun onDeleteSuccess() {
        toast("成功删除专辑")
        EventBus.channel<Boolean>("album_list_change").value = true
        finish()
    }

    /**
     * The name argument is not used; the album is fetched again so the header title and albumName
     * take the server's value. Nothing happens if albumId is null.
     */
    private fun onEditAlbumSuccess(success: Boolean, name: String) {
        if (!success) {
            return
        }

        val albumId = albumId ?: return
        viewModel.fetchAlbumById(albumId, { album ->
            headerView?.findViewById<TextView>(R.id.header_title_text)?.text = album.name
            albumName = album.name
            EventBus.channel<Boolean>("album_list_change").value = true
        }, {})
    }

    private fun onEditClick() {
        EditAlbumDialog.show(
            supportFragmentManager, albumId, ::onEditAlbumSuccess
        )
    }

    private fun onDeleteFailed(e: Throwable) {
        toast("删除专辑失败")
    }

    /**
     * The delete request runs only from the dialog's confirm callback, and only when albumId is
     * non-null.
     */
    private fun onDeleteClick() {
        DeleteAlbumDialog.show(supportFragmentManager, {
            val albumId = albumId ?: return@show
            viewModel.deleteAlbum(
                albumId, ::onDeleteSuccess, ::onDeleteFailed
            )
        }, {})
    }

    /**
     * Returns without fetching unless isTourist() is true. Otherwise it sends the exposure event
     * and requests the collection list for albumId; results arrive through collectionState.
     */
    private fun loadAlbum() {
        if (!UserRepository.instance.isTourist()) {
            return
        }
        CacheTrackerHelper.sendEventCommand(
            "ALBUM_DETAIL_EXPOSE", BaseApplication.instance.context
        )
        viewModel.fetchCollectionList(albumId)
    }

    /**
     * Guarded by the same isTourist() check as loadAlbum, then resets the view model's collection
     * state.
     */
    private fun reloadList() {
        if (!UserRepository.instance.isTourist()) {
            return
        }
        viewModel.resetCollectionOnLogin()
    }

    /**
     * The header is added with a total of 0 only when no header exists yet. An existing header
     * keeps its earlier subtitle.
     */
    private fun showFailedView(isNetworkError: Boolean) {
        addHeaderView(0)
        itemDecor?.let {
            binding?.recyclerView?.removeItemDecoration(it)
        }
        // Clearing the data makes the adapter show the empty view set below; the spacing
        // decoration is removed first because the failure view needs no offsets.
        mCollectionListAdapter.setList(null)

        val binding = ViewAlbumFailedBinding.inflate(
            layoutInflater, binding?.recyclerView, false
        )
        if (isNetworkError) {
            binding.iconImage.setImageResource(R.drawable.ic_album_failed_ne)
            binding.messageText.setText(R.string.collection_load_failed)
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_album_failed_ne_empty)
            binding.messageText.setText(R.string.album_load_failed)
        }
        // isNetworkError only selects the icon and message: true gives ic_album_failed_ne with
        // collection_load_failed, false gives the _empty icon with album_load_failed.
        mCollectionListAdapter.setEmptyView(binding.root)
        this.binding?.recyclerView?.setBackgroundResource(R.drawable.bg_album_failed)
    }

    /**
     * Shows the refresh spinner; hideRefreshing is its counterpart and turns load-more back on.
     */
    private fun showLoading() {
        binding!!.refreshLayout.isRefreshing = true
        // Load-more stays off while the list refreshes
        mCollectionListAdapter.loadMoreModule.isEnableLoadMore = false
        mCollectionListAdapter.loadMoreModule.isAutoLoadMore = false
    }

    @Suppress("DEPRECATION")
    private fun setStatusBarColor2(@ColorInt color: Int) {
        window?.statusBarColor = color
    }

    /**
     * Adds the header once per adapter. Later calls return early, so the subtitle keeps the first
     * total it was given. For example, a total of 12 shows "12篇".
     */
    private fun addHeaderView(total: Long) {
        if (mCollectionListAdapter.hasHeaderLayout()) {
            return
        }
        val headerView = ViewAlbumHeaderBinding.inflate(layoutInflater).root
        this.headerView = headerView
        val titleTextView = headerView.findViewById<TextView>(R.id.header_title_text)
        titleTextView?.text = albumName
        val subTitleTextView = headerView.findViewById<TextView>(R.id.header_subtitle_text)
        subTitleTextView?.text = "${total}篇"
        mCollectionListAdapter.addHeaderView(headerView)
    }

    /**
     * The safe call on intent is redundant but harmless; albumName is null when "name" is absent.
     */
    private fun readIntentExtras() {
        albumName = intent.extras?.getString("name")
        albumId = intent?.extras?.getInt("id")
    }

    private fun hideRefreshing() {
        binding!!.refreshLayout.isRefreshing = false
        mCollectionListAdapter.loadMoreModule.isEnableLoadMore = true
        mCollectionListAdapter.loadMoreModule.isAutoLoadMore = true
    }

    private fun setUpList() {
        initRecyclerView()
    }

    /**
     * itemClickListener is not a tap handler. CollectionListAdapter calls it on every bind of a
     * data item to report exposure, and the !! on albumName and albumId throw if either extra was
     * missing.
     */
    private fun initRecyclerView() {
        mCollectionListAdapter.itemClickListener = object : ItemClickCallback<CollectionModel> {
            override fun onItemClick(data: CollectionModel, view: View, i: Int) {
                ExposeTracker.exposeAlbumCollectionCard(
                    "AlbumDetailList", albumName!!, albumId!!, data, view, i
                )
            }
        }
        // Taps push the MY_ALBUM blog scene before tracking and opening the detail page, so the
        // detail screen sees that scene.
        mCollectionListAdapter.setOnItemClickListener { _, _, i ->
            PageSceneTracker.pushBlogScene(BlogScene.MY_ALBUM.scene)
            viewModel.trackAlbumDetailClick(this, mCollectionListAdapter.getItem(i),albumId, albumName, i)
            viewModel.openBlogDetail(this, mCollectionListAdapter.getItem(i),i)
        }

        binding!!.recyclerView.run {
            layoutManager = mCollectionListLayoutManager
            adapter = mCollectionListAdapter
            setExposeBlockId("AlbumDetailList")
        }

        // Scrolling to the end calls loadAlbum for the next page. Load-more is not triggered while
        // the first page does not fill the screen.
        mCollectionListAdapter.loadMoreModule.run {
            setOnLoadMoreListener {
                loadAlbum()
            }
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
    }


    /**
     * Pull-to-refresh only resets the view model's state; the fetch itself happens in
     * observeCollections when a LoadingState or IdleState arrives.
     */
    private fun initRefresh() {
        binding?.refreshLayout?.let {
            it.setColorSchemeColors(ResourcesCompat.getColor(it.resources, R.color.refresh_icon_color, null))
            it.setOnRefreshListener {
                viewModel.resetCollectionOnLogin()
            }
        }
    }

    private fun initTitleBar() {
        binding?.titleBar?.let {
            it.title = "专辑详情"

            it.setLeftButton {
                onBackPressed()
            }
            it.addRightButton(
                R.id.btn_right_icon, R.drawable.ic_home_plus
            ) {
                ManuplateAlbumDialog.show(
                    supportFragmentManager, ::onEditClick, ::onDeleteClick
                )
            }
        }
    }

    /**
     * Only an explicit true on "collection_list_change" triggers a reload; false and null are
     * ignored.
     */
    private fun observeCollectionListChanged() {
        EventBus.channel<Boolean>("collection_list_change").observe(this, {
            if (it != true) {
                return@observe
            }

            reloadList()
        })
    }

    private fun observeCollections() {
        viewModel.collectionState.observe(this) {
            when (it) {
                // Both states show the spinner and request the next page for this album.
                CollectionState.LoadingState,
                CollectionState.IdleState -> {
                    showLoading()
                    loadAlbum()
                }
                is CollectionState.ErrorState -> {
                    hideRefreshing()
                    if (mCollectionListAdapter.data.isNullOrEmpty()) {
                        showFailedView(false)
                    } else {
                        mCollectionListAdapter.loadMoreModule.loadMoreFail()
                    }
                }
                is CollectionState.SuccessState -> {
                    hideRefreshing()
                    val page = it.page
                    // An empty list is treated like a null list and replaces the grid with the
                    // failure view.
                    val list = page.list?.takeIf { it.isNotEmpty() }
                    if (list == null) {
                        showFailedView(true)
                        return@observe
                    }

                    addHeaderView(page.total)
                    // A start of 0 marks the first page. The old decoration is removed before a
                    // new one is added so offsets are not applied twice, and the list is replaced
                    // instead of appended.
                    if (page.start == 0L) {
                        binding!!.recyclerView.run {
                            setBackgroundResource(android.R.color.white)
                            itemDecor?.let {
                                removeItemDecoration(it)
                            }
                            addItemDecoration(CollectionListItemDecor().also { itemDecor = it })
                        }
                        mCollectionListAdapter.setList(list)
                    } else {
                        mCollectionListAdapter.addData(list)
                    }

                    // When hasMore is false, loadMoreEnd(true) stops further paging and hides the
                    // end footer. Otherwise the footer resets so the next scroll can load again.
                    mCollectionListAdapter.loadMoreModule.run {
                        if (!page.hasMore) {
                            loadMoreEnd(true)
                        } else {
                            loadMoreComplete()
                        }
                    }
                }
            }
        }
    }

    /**
     * Section adapter: regular items use item_collection, section headers use item_album_header.
     * LoadMoreModule gives it the loadMoreModule used by the activity. paddingStart and
     * itemSpacing are px values read by both convert and CollectionListItemDecor.
     */
    class CollectionListAdapter(val paddingStart: Int, val itemSpacing: Int) : BaseSectionQuickAdapter<CollectionModel, BaseViewHolder>(
        R.layout.item_collection,
        R.layout.item_album_header
    ), LoadMoreModule {

        var itemClickListener: ItemClickCallback<CollectionModel>? = null

        init {
            animationEnable = true
        }

        override fun convert(helper: BaseViewHolder, item: CollectionModel) {
            val screenWidth = getScreenWidth(context)
            val spanCount = (recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount
            // Column width is what remains after both side paddings and two spacings. For example,
            // 1080 px screen, 30 px padding, 39 px spacing: (1080 - 60 - 78) / 2 = 471.
            val imageWidth = (screenWidth - 2 * paddingStart - 2 * itemSpacing) / spanCount

            // Type 1 shows the image count, type 2 shows the play icon, and any other value
            // changes neither view's visibility.
            if (item.mediaType == 1) {
                helper.getView<TextView>(R.id.tv_image_count).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_video_play).visibility = View.INVISIBLE
                helper.setText(R.id.tv_image_count, item.mediaSize.toString())
            } else if (item.mediaType == 2) {
                helper.getView<TextView>(R.id.tv_image_count).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_video_play).visibility = View.VISIBLE
            }
            // The thumbnail URL is requested at the computed column width; loading and failure
            // both show the placeholder colour.
            Glide.with(context)
                .load(ImageUtils.getDuitangThumbImgUrl(item.cover?.url, imageWidth))
                .placeholder(R.color.image_placeholder).error(R.color.image_placeholder)
                .transform(RoundedCorners(8.dpToPxInt()))
                .into(helper.getView<ImageView>(R.id.iv_collection_cover))

            // Card height follows the cover's ratio. For example, width 471 and ratio 0.75 give
            // 471 / 0.75 = 628 px.
            helper.getView<MaterialCardView>(R.id.card_collection).layoutParams.height = (imageWidth / item.getCoverRatio()).toInt()
            helper.getView<TextView>(R.id.tv_collection_post_title).text = item.desc
        }

        override fun convertHeader(helper: BaseViewHolder, item: CollectionModel) {
            helper.setText(R.id.tv_section_header, item.sectionHeader)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Every bound non-header item is passed to itemClickListener; the activity uses this
            // for exposure tracking, not for taps. The album header view comes before the data.
            val posWithoutHeader = position - headerLayoutCount
            // Positions past data, such as the load-more footer or an empty view, are skipped. For
            // example, with one header, position 3 maps to data index 2.
            if (posWithoutHeader < 0 || posWithoutHeader >= data.size) return
            if (data[posWithoutHeader].isHeader != true) {
                itemClickListener?.onItemClick(data[posWithoutHeader], holder.itemView, posWithoutHeader)
            }
        }
    }

    /**
     * Horizontal gaps between columns and a 28dp bottom gap under each data card in the album
     * grid.
     */
    class CollectionListItemDecor : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Any other layout manager or adapter, or an empty data list, gets the default
            // offsets.
            if (parent.layoutManager !is StaggeredGridLayoutManager
                || parent.adapter !is CollectionListAdapter) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }

            val adapter = parent.adapter as CollectionListAdapter
            if (adapter.data.isNullOrEmpty()) {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }

            val spanCount = (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            // For a view being removed, getChildAdapterPosition gives RecyclerView.NO_POSITION
            // (-1), which the check below also zeroes.
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Position 0 is the album header, and positions past the data (the load-more row) get
            // no offset.
            if (childAdapterPosition <= 0 || childAdapterPosition >= adapter.data.size + adapter.headerLayoutCount) {
                outRect.set(0, 0, 0, 0)
                return
            }

            // Each side gets itemSpacing / spanCount. For example, 39 / 2 = 19 px per side, so two
            // neighbouring cards sit 38 px apart.
            outRect.run {
                left = adapter.itemSpacing / spanCount
                right = left
                bottom = 28.dpToPxInt()
            }
        }
    }
}
