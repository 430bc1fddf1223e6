/*
 * Shows one category of widget templates as a paged list with pull-to-refresh and load-more, and
 * routes a tapped template to a detail page. The view model is built from the host activity's
 * intent extras, and the card size comes from the fragment arguments. Pages flow from the view
 * model's uiState LiveData into observeState, which fills the quick adapter and drives its
 * load-more footer. Refresh and load-more only call clearSelection or retainSelection on the view
 * model, and the results come back through that same observer. The SuperWidgetV2 category switches
 * to SuperWidget once its pages run out, so both feeds end up in one grid.
 */
package com.ralviria.main.business.widget.category

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.LayoutRecyclerViewInSwipeRefreshLayoutBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.AppWidget.Type
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.WidgetEditScene
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logError
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.toast
import com.ralviria.main.view.binding.ViewBindUtils
import app.adapter.click.ItemClickCallback
import com.chad.library.adapter.base.module.LoadMoreModule
import org.json.JSONObject

/**
 * Fragment that owns the recycler view binding and reacts to view model states; create it through
 * show so the size argument is set.
 */
class WidgetCategoryFragment : BaseFragment() {
    private val viewModel by viewModels<WidgetCategoryViewModel> {
        // The `!!` throws if the host activity has no intent extras, so the view model cannot be
        // built outside such an activity. The first read of viewModel, in initRecyclerView, runs
        // this block.
        val bundle = activity?.getIntent()?.getExtras()!!
        widgetTypeId = bundle.getInt("id")
        // A SuperWidget id from the intent is replaced by SuperWidgetV2, so the V2 feed is always
        // paged first.
        if (widgetTypeId == Type.SuperWidget.id)
            widgetTypeId = Type.SuperWidgetV2.id
        val title = bundle.getString("title")
        val type = bundle.getString("type")

        WidgetCategoryViewModel.Factory(title, widgetTypeId, type)
    }
    /**
     * Set in onCreateView; every use goes through `?.`, so calls made while it is still null do
     * nothing.
     */
    private var binding: LayoutRecyclerViewInSwipeRefreshLayoutBinding? = null
    /**
     * Written as a side effect when the view model factory runs; until then it stays 0.
     */
    private var widgetTypeId = 0
    private val widgetSize: AppWidget.Size? by lazy {
        // Null when the argument is missing or is not an AppWidget.Size; fetches then use size 0
        // and the adapter uses the middle layout.
        arguments?.getSerializable("widget_size") as? AppWidget.Size
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = LayoutRecyclerViewInSwipeRefreshLayoutBinding.inflate(
            inflater, container, false
        ).also { binding = it }
        return v.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initSwipeRefresh()
        observeState()
    }

    private fun enableLoadMore() {
        // Turns load-more back on and stops the refresh spinner once a result or an error has been
        // handled. Any exception is logged rather than rethrown.
        try {
            (binding?.recyclerView?.adapter as? Adapter)?.loadMoreModule?.let { loadMoreModule ->
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
            }
            binding?.root?.let { swipeRefreshLayout ->
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        } catch (e: Exception) {
            logError("Error occured after collect.", null, true, e)
        }
    }

    private fun disableLoadMore(state: TemplateState) {
        // Stops load-more while a fresh load is running, so the footer does not ask for a next
        // page at the same time.
        try {
            (binding?.recyclerView?.adapter as? Adapter)?.loadMoreModule?.let { loadMoreModule ->
                loadMoreModule.isEnableLoadMore = false
                loadMoreModule.isAutoLoadMore = false
            }
        } catch (e: Exception) {
            logError("Error occured before collect.", null, true, e)
        }
    }

    /**
     * lastUpdated is the paging position of the state that failed; 0 means the first page failed.
     */
    private fun updateEmptyState(lastUpdated: Long) {
        val adapter = binding?.recyclerView?.adapter as? Adapter ?: return
        val hasData = lastUpdated != 0L
        // On a failed first page the list is cleared and the failure view is set as the empty
        // view. It is inflated only once, even if the first page fails repeatedly.
        if (!hasData) {
            adapter.setList(null)
            if (adapter.emptyLayout == null) {
                adapter.setEmptyView(
                    ViewFailedBinding.inflate(
                        layoutInflater, binding?.recyclerView, false
                    ).root
                )
            }
        } else {
            // A later page failed, so the loaded items stay and the footer shows the load-more
            // failure.
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Observer tied to the view lifecycle. Errors, including ErrorState, which is rethrown on
     * purpose, fall into the catch below. That catch shows the empty view or the footer failure.
     */
    private fun observeState() = viewModel.uiState.observe(viewLifecycleOwner) { state ->
        try {
            // Loading and Empty both start a fetch with load-more paused. Idle starts a fetch with
            // load-more left as it is.
            if (state == TemplateState.LoadingState || state == TemplateState.EmptyState) {
                disableLoadMore(state)
                viewModel.fetchTemplateWidgetsBySize(widgetSize?.widgetSize ?: 0)
            } else if (state == TemplateState.IdleState) {
                viewModel.fetchTemplateWidgetsBySize(widgetSize?.widgetSize ?: 0)
            } else if (state is TemplateState.ErrorState) throw state.e
            else if (state is TemplateState.WidgetPageState) {
                val templatePage = state.page
                // Pages for other sizes are dropped. With no widget_size argument, pages for size 0
                // are kept, matching the fetch above.
                if (state.index != (widgetSize?.widgetSize ?: 0)) return@observe
                // An empty list is turned into null so it takes the same no-items branch as a
                // missing list.
                val items = templatePage.list.let { templates ->
                    if (templates.isNullOrEmpty()) null
                    else templates
                }
                if (items != null) {
                    val lastUpdated = templatePage.start
                    val adapter = binding?.recyclerView?.adapter as? Adapter
                        ?: throw IllegalArgumentException("Adapter type error.")
                    // A page with start 0 replaces the list, except in the SuperWidget category.
                    // After the V2 feed ends, SuperWidget pages start again at 0 but must be added
                    // after the V2 items.
                    if (lastUpdated == 0L && viewModel.categoryId != Type.SuperWidget.id) {
                        adapter.setList(items)
                    } else {
                        adapter.addData(items)
                    }

                    val hasMore = templatePage.hasMore
                    // Example: the last V2 page arrives with hasMore false. The category becomes
                    // SuperWidget and lastUpdated is reset to 0. The footer stays loadable, so the
                    // next load-more fetches SuperWidget from its first page and addData appends
                    // it.
                    if (!hasMore && viewModel.categoryId == Type.SuperWidgetV2.id) {
                        // V2 items exhausted: continue paging the SuperWidget category from the start
                        viewModel.categoryId = Type.SuperWidget.id
                        val st = viewModel.uiState.value
                        if (st != null) {
                            st.lastUpdated = 0L
                        }
                        adapter.loadMoreModule.loadMoreComplete()
                    } else if (hasMore) {
                        adapter.loadMoreModule.loadMoreComplete()
                    } else {
                        // Passing true hides the end footer instead of showing a no-more view.
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                    enableLoadMore()
                } else {
                    enableLoadMore()
                    val lastUpdated = templatePage.start
                    // A toast appears only when the first page comes back empty. An empty later
                    // page just ends silently.
                    if(lastUpdated == 0L){
                        safeContext.toast("暂无数据")
                    }
                }
            }

        } catch (e: Exception) {
            logError("Error occured when fetch template widgets.", null, true, e)
            // Uses the lastUpdated of the state that failed, so the empty view appears only for a
            // first-page failure.
            updateEmptyState(state.lastUpdated)
            enableLoadMore()
        }

    }

    private fun initRecyclerView() {
        // Builds the adapter, its load-more and click handling, and a layout chosen by category.
        val adapter = Adapter(widgetSize).apply {
            animationEnable = true
            with(loadMoreModule) {
                isAutoLoadMore = true
                enableLoadMoreEndClick = false
                // The next page is requested by calling retainSelection. The result arrives
                // through observeState.
                setOnLoadMoreListener {
                    viewModel.retainSelection()
                }
            }
            // This callback runs on every bind (see onBindViewHolder), so it reports exposure
            // rather than taps. Lists of type "type" send no group key or id.
            setItemClickListener { template, itemView, position ->
                val scene = AppScene.WidgetTemplates
                if(viewModel.categoryName == "type")
                    ExposeTracker.notifyExposureWidgetStyleModel(scene.name, template, itemView, position, typeList = "type")
                else
                    ExposeTracker.notifyExposureWidgetStyleModel(scene.name, template, itemView, position, viewModel.categoryKey, viewModel.categoryId, "group")
            }
            setOnItemClickListener { _, _, position ->
                val itemList = data
                // Ignores positions past the data, such as the load-more footer.
                if (itemList.size > position) {
                    val item = itemList[position]
                    PageSceneTracker.setWidgetEditScene(WidgetEditScene.NWIDGET_TYPE_LIST.value)
                    PageSceneTracker.setPrimarySource(PageScene.WIDGET_TYPE_LIST.value)
                    val extraMap = JSONObject()
                    extraMap.put("style_id", item.id.toString())
                    extraMap.put("style_name", item.name)
                    extraMap.put("type_id", item.typeId.toString())
                    extraMap.put("type_name", item.widgetType.typeName)
                    extraMap.put("style_list_type", viewModel.categoryName)
                    if(viewModel.categoryName == "group"){
                        extraMap.put("group_name", viewModel.categoryKey)
                        extraMap.put("group_id", viewModel.categoryId)
                    }
                    // When both settings objects exist, the newTemplateSettings value overwrites
                    // if_widget_vip.
                    if(item.templateSettings != null)
                        extraMap.put("if_widget_vip", item.templateSettings?.vipAvailable ?: false)
                    if(item.newTemplateSettings != null)
                        extraMap.put("if_widget_vip", item.newTemplateSettings?.vipAvailable ?: false)
                    extraMap.put("if_new_style", item.styleVersion == 2)
                    if(item.styleVersion == 2)
                        extraMap.put("type_size", item.widgetSize?.sizeNameEn)
                    extraMap.put("card_position", position)
                    DTracker.track(safeContext, "TYPE_WIDGET_CARD_CLICK", extraMap)

                    // Album templates open at small size and all others at middle. This only feeds
                    // the old detail route.
                    val size = if (viewModel.categoryId == Type.Album.id) AppWidget.Size.Small else AppWidget.Size.Middle
                    var url: String? = null
                    var bundle: Bundle? = null
                    // hit old version
                    if(item.templateSettings != null){
                        url = "/widget_detail/"
                        bundle = bundleOf(
                            "type" to item.widgetType.ordinal,
                            "size" to size.ordinal,
                            "widget_template_model" to item,
                            "title" to (viewModel.categoryKey ?: ""),
                            "referer" to "NWIDGET_LIST",
                            "referer_extra" to viewModel.categoryId.toString()
                        )
                    }
                    // hit the new version
                    if(item.newTemplateSettings != null){
                        url = "/widget_list_detail/"
                        // The first group of the template is used. If groupInfo is null or empty,
                        // groupId is null and referer_extra becomes "null".
                        val groupId = item.groupInfo?.getOrNull(0)?.groupId
                        bundle = bundleOf(
                            "groupId" to groupId,
                            "id" to item.id,
                            "referer" to "WIDGET_HOME",
                            "referer_extra" to groupId.toString()
                        )
                    }
                    UrlRouter.urlRouter(safeContext, url, bundle = bundle)
                }
            }
        }
        // This first read of viewModel builds it. Both super widget categories use a two-column
        // grid, and other categories use a single vertical list.
        val (manager, decoration) = if (viewModel.categoryId == Type.SuperWidget.id || viewModel.categoryId == Type.SuperWidgetV2.id) {
            GridLayoutManager(safeContext, 2) to GridItemDecoration()
        } else LinearLayoutManager(safeContext, RecyclerView.VERTICAL, false) to TopOffsetItemDecoration()
        binding?.recyclerView?.apply {
            setPaddingRelative(0, 0, 0, 0)
            setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
            layoutManager = manager
            this.adapter = adapter
            addItemDecoration(decoration)
            setExposeBlockId("WidgetTemplates")
        }
    }

    /**
     * Pull-to-refresh moves SuperWidget back to SuperWidgetV2, so a refresh pages the V2 feed from
     * the start again before clearSelection.
     */
    private fun initSwipeRefresh() = binding?.root?.run {
        setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.pigeon, null))
        setOnRefreshListener {
            if (viewModel.categoryId == Type.SuperWidget.id) {
                viewModel.categoryId = Type.SuperWidgetV2.id
            }
            viewModel.clearSelection()
        }
    }

    /**
     * Adds 4dp above the first item only, so the list does not touch the top edge.
     */
    private class TopOffsetItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = dpToPxInt(4)
            }
        }
    }

    /**
     * For a two-column grid, the left column (even positions) gets 7dp outside and 1dp inside, and
     * the right column the mirror. For example, position 3 gives 3 % 2 = 1, so it is in the right
     * column with 1dp left and 7dp right. Every cell gets 8dp below it.
     */
    private class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Does nothing when the layout manager is not a GridLayoutManager.
            val manager = parent.layoutManager.castOrNull<GridLayoutManager>() ?: return
            val position = parent.getChildAdapterPosition(view)
            if (position % manager.spanCount == 0) {
                outRect.left = dpToPxInt(7)
                outRect.right = dpToPxInt(1)
            } else {
                outRect.left = dpToPxInt(1)
                outRect.right = dpToPxInt(7)
            }
            outRect.bottom = dpToPxInt(8)
        }
    }

    /**
     * The item layout is chosen once from the widget size. A null or unlisted size falls back to
     * the middle layout.
     */
    private class Adapter(size: AppWidget.Size?) : BaseQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>(
        when (size) {
            AppWidget.Size.Small -> R.layout.layout_inapp_widget_template_small
            AppWidget.Size.Middle -> R.layout.layout_inapp_widget_template_middle
            AppWidget.Size.Large -> R.layout.layout_inapp_widget_template_large
            AppWidget.Size.SuperLarge -> R.layout.layout_inapp_widget_template_super_large
            else -> R.layout.layout_inapp_widget_template_middle
        }
    ), LoadMoreModule {
        // Called from onBindViewHolder on each bind, not on taps; taps use the base adapter's own
        // item click listener.
        private var itemClickListener: ItemClickCallback<TemplateWidgetStyleModel>? = null

        override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
            val container = holder.getView<View>(R.id.container)
            val ivCover = holder.getView<ImageView>(R.id.thumb_image)
            val layoutParam = container.layoutParams as? ViewGroup.MarginLayoutParams
            // The shadow is sized from the container's top margin; without margin params it uses
            // 0.
            val shadow = createCardShadow((layoutParam?.topMargin ?: 0) * 1f)
            container.setLayerBackground(shadow)
            val thumbImage = item.thumbImageUrl
            ViewBindUtils.bindImageUrl(
                view = ivCover,
                imageUrl = thumbImage,
                asBitmap = thumbImage?.endsWith(".gif") == false
            )
            val tvTitle = holder.getView<TextView>(R.id.title)
            tvTitle.text = item.name
            // Caps the title at 45% of screen width, for example 486px on a screen 1080px wide.
            tvTitle.maxWidth = (getScreenWidth(tvTitle.context) * 0.45f).toInt()
            holder.getView<TextView>(R.id.desc).text = item.desc
            // use_time, like anime_container below, exists only in some of the size layouts, so
            // both use getViewOrNull.
            holder.getViewOrNull<TextView>(R.id.use_time)?.text = context.getString(R.string.layout_inapp_widget_template_used_time, item.useTimeStr)
            // The ad_widget marker is hidden for templates that are not VIP-only.
            holder.getView<View>(R.id.ad_widget).isGone = !item.vipAvailable
            // Layouts without an animation view stop binding here.
            val animeContainer = holder.getViewOrNull<ImageView>(R.id.anime_container) ?: return
            ViewBindUtils.bindAnime(animeContainer, item.animeType)
            // offsetY is a fraction of 190dp; for example, 0.5 moves the animation down by 95dp in
            // pixels. It is 0 when animeType is null.
            val offsetY = dpToPx(190f) * (item.animeType?.offsetY ?: 0f)
            animeContainer.translationY = offsetY
        }

        // Builds the card background with a shadow blurred over 30dp. The shadow is shifted down
        // by half the top margin, and the top and bottom padding change by that half in opposite
        // directions. For example, a 20px margin gives an offset of 10, top padding of blur−10 and
        // bottom padding of blur+10.
        private fun createCardShadow(topMargin: Float): ShadowDrawableUtils {
            val shadowColor = context.getColorCompat(R.color.shadow_yuque_normal)
            val viewBgColor = context.getColorCompat(R.color.pure_white)
            val viewBgRadius = context.getDimensionPx(R.dimen.radius_widget_template_card)
            val blurRadius = dpToPx(30f)
            return ShadowDrawableUtils.Builder()
                .setShadowShape(1)
                .setShadowSide(15)
                .setShadowColor(shadowColor)
                .setShadowAlpha(25)
                .setShadowOffsetY(topMargin / 2)
                .setShadowRadius(blurRadius)
                .setPaddingS(blurRadius)
                .setPaddingT(blurRadius - topMargin / 2)
                .setPaddingE(blurRadius)
                .setPaddingB(blurRadius + topMargin / 2)
                .setUpperLayerRadius(viewBgRadius)
                .setForegroundColor(viewBgColor)
                .build()
        }

        fun setItemClickListener(listener: ItemClickCallback<TemplateWidgetStyleModel>) {
            this.itemClickListener = listener
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Only rows holding data trigger the callback. The load-more footer sits past the data
            // and is skipped.
            val itemList = data
            if(itemList.size > position){
                itemClickListener?.onItemClick(itemList[position], holder.itemView, position)
            }
        }
    }

    companion object {
        /**
         * Adds a new instance to the container with the given arguments, which should carry
         * widget_size. It commits immediately and does not add the transaction to the back stack.
         */
        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int, arguments: Bundle?) {
            fragmentManager.beginTransaction().apply {
                val fragment = WidgetCategoryFragment().apply { setArguments(arguments) }
                add(containerId, fragment)
                commit()
            }
        }
    }
}
