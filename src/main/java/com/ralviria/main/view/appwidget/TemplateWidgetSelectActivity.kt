/*
 * Shows a paged list of widget templates for one widget type and opens the widget editor for the
 * tapped template. The view model is built from the launching intent's "title" string and "id"
 * int. Its selection LiveData drives handleState, which starts fetches, fills or appends to the
 * adapter, and toggles the refresh spinner and load more. Pull-to-refresh calls clearSelection and
 * reaching the list end calls markSelected, so the activity only reacts to the states it observes.
 * Each bound row is reported to ExposeTracker under the WidgetTemplates scene name, which is also
 * the recycler's block id and is reset in onDestroy.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.LayoutCenterTitleBarWithRecyclerViewBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.ScreenUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.toast
import app.adapter.click.ItemClickCallback
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.viewmodel.appwidget.TemplateWidgetSelectViewModel
import com.ralviria.main.viewmodel.appwidget.TemplateWidgetSelectViewModelFactory

class TemplateWidgetSelectActivity : BaseActivity() {
    /**
     * With no extras, the title is null and the type comes from getWidgetType(0). The view model
     * is created on first access, which happens in initViews.
     */
    private val viewModel: TemplateWidgetSelectViewModel by viewModels {
        val bundle = intent.extras
        TemplateWidgetSelectViewModelFactory(
            bundle?.getString("title"),
            AppWidget.Type.getWidgetType(bundle?.getInt("id") ?: 0)
        )
    }

    /**
     * Inflated on first access in setContentView, so every later use sees the same views.
     */
    private val binding by lazy { LayoutCenterTitleBarWithRecyclerViewBinding.inflate(layoutInflater) }
    private val itemDecor by lazy { ItemDecor() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        // Observation starts after the adapter is installed because handleState reads the adapter
        // back from the recycler view and throws if it is not an Adapter.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same key passed to setExposeBlockId and notifyExposureWidgetStyleModel.
        ExposeTracker.resetListView(AppScene.WidgetTemplates.name)
    }

    private fun initViews() {
        initTitleBar()
        initRefresh()
        setupRecycler()
    }

    private fun initTitleBar() {
        binding.titleBar.setTitle(viewModel.templateId)
        binding.titleBar.setLeftButton { onBackPressed() }
    }

    private fun initRefresh() {
        binding.refreshLayout.run {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, theme))
            // Refresh does not fetch directly; any fetch starts only from handleState when the
            // observed state changes.
            setOnRefreshListener { viewModel.clearSelection() }
        }
    }

    private fun setupRecycler() {
        val widgetType = viewModel.widgetType
        val adapter = Adapter(widgetType).apply {
            animationEnable = true
            loadMoreModule.apply {
                isAutoLoadMore = true
                enableLoadMoreEndClick = false
                // As with refresh, load more only notifies the view model; fetching happens in
                // handleState.
                setOnLoadMoreListener { viewModel.markSelected() }
            }

            // This callback runs on each bind (see onBindViewHolder), not on taps.
            setItemClickListener { data, itemView, position ->
                ExposeTracker.notifyExposureWidgetStyleModel(AppScene.WidgetTemplates.name, data, itemView, position)
            }

            setOnItemClickListener { _, _, position ->
                val list = data.takeIf { position < it.size } ?: return@setOnItemClickListener

                // Album templates open the editor at Small size; every other type opens at Middle.
                val size = if (viewModel.widgetType == AppWidget.Type.Album) AppWidget.Size.Small else AppWidget.Size.Middle

                // Type and size go as enum ordinals and the list id as a string. A null templateId
                // becomes an empty string.
                val widget = bundleOf(
                    "type" to viewModel.widgetType.ordinal,
                    "size" to size.ordinal,
                    "widget_template_model" to list[position],
                    "title" to viewModel.templateId.orEmpty(),
                    "WIDGET_LIST" to viewModel.widgetType.id.toString()
                )
                WidgetEditActivity.start(this@TemplateWidgetSelectActivity, widget, null)
            }
        }

        val layoutManager = LinearLayoutManager(this@TemplateWidgetSelectActivity, RecyclerView.VERTICAL, false)

        binding.recyclerView.run {
            // Clears the shared layout's padding; the first row's top gap comes from ItemDecor
            // instead.
            setPaddingRelative(0, 0, 0, 0)
            setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.white, theme))
            this.layoutManager = layoutManager
            this.adapter = adapter
            addItemDecoration(itemDecor)
            // Same scene name as the exposure reset and the per-row notifications.
            setExposeBlockId(AppScene.WidgetTemplates.name)
        }
    }

    private fun observeViewModel() {
        viewModel.selection.observe(this) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: TemplateState) {
        try {
            when {
                // The first load (LoadingState) and a refresh (EmptyState) show the loading indicator
                // before fetching. A load more (IdleState) fetches with no indicator.
                state == TemplateState.LoadingState || state == TemplateState.EmptyState -> {
                    showLoading(state)
                    // showLoading runs first so load more is off before the fetch starts.
                    // hideLoading turns it back on when a page or an error arrives.
                    viewModel.fetchTemplateWidgets()
                }
                state == TemplateState.IdleState -> viewModel.fetchTemplateWidgets()
                // Rethrown so fetch errors and any failure inside the page branch share the catch
                // below.
                state is TemplateState.ErrorState -> throw state.e
                state is TemplateState.WidgetPageState -> {
                    val page = state.page

                    // takeIf turns an empty list into null, so null and empty take one branch.
                    val data = page.list.takeIf { source ->
                        !source.isNullOrEmpty()
                    }

                    // An empty or null list shows the toast only on the first page (offset 0). An
                    // empty later page stops the loading indicator and ends load more.
                    if (data == null) {
                        hideLoading()
                        val error = page.start == 0L
                        if (error) {
                            toast("暂无数据")
                        } else {
                            (binding.recyclerView.adapter as? Adapter)?.loadMoreModule?.loadMoreEnd(true)
                        }
                    } else {
                        val inTheFirstPage = page.start == 0L
                        // A missing or wrong adapter throws here, and the catch turns that into
                        // the error display.
                        val adapter =
                            binding.recyclerView.adapter as? Adapter ?: throw IllegalArgumentException("Adapter type error.")
                        // Update list.
                        if (inTheFirstPage) {
                            adapter.setList(data)
                        } else {
                            adapter.addData(data)
                        }

                        val hasMore = page.hasMore
                        val loadMore = adapter.loadMoreModule
                        // When hasMore is true, load more can fire again. When it is false, load
                        // more is ended for this list.
                        if (hasMore) {
                            loadMore.loadMoreComplete()
                        } else {
                            loadMore.loadMoreEnd(true)
                        }
                        // Runs after the list update, re-enabling load more and stopping the
                        // spinner.
                        hideLoading()
                    }
                }
            }
        } catch (ex: Exception) {
            logError("Error occured when fetch template widgets.", null, true, ex)
            // The state's lastUpdated value picks which of the two error displays updateEmptyState
            // uses. hideLoading then restores load more either way.
            updateEmptyState(state.lastUpdated)
            hideLoading()
        }
    }

    private fun showLoading(state: TemplateState) {
        try {
            val provider = binding.recyclerView.adapter as? Adapter
            provider?.loadMoreModule?.apply {
                // Load more stays off while a first load or refresh is fetching, so the
                // end-of-list trigger cannot start a second fetch alongside it.
                isEnableLoadMore = false
                isAutoLoadMore = false
            }

            // Only the first load turns on the pull-to-refresh spinner. A refresh just logs.
            if (state == TemplateState.LoadingState) {
                // The check avoids setting again a spinner the user's pull has already shown.
                if (!binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = true
            } else {
                logDebug(this, "before collect..." + javaClass.simpleName + " -> state:" + state::class.java.simpleName)
            }
        } catch (ex: Exception) {
            logError("Error occured before collect.", null, true, ex)
        }
    }

    private fun hideLoading() {
        try {
            val provider = binding.recyclerView.adapter as? Adapter
            provider?.loadMoreModule?.apply {
                isEnableLoadMore = true
                isAutoLoadMore = true
            }

            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.isRefreshing = false
            }

        } catch (ex: Exception) {
            logError("Error occured after collect.", null, true, ex)
        }
    }

    /**
     * An offset of 0 means the first page failed, so the list is cleared and a failed view is
     * shown. Any other offset leaves the loaded rows alone and only calls loadMoreFail().
     */
    private fun updateEmptyState(errorType: Long) {
        val provider = binding.recyclerView.adapter as? Adapter ?: return
        if (errorType == 0L) {
            // Passing null clears every loaded row.
            provider.setList(null)

            // setList(null) has already run, so the list is cleared even when this returns early
            // without inflating a failed view.
            if (provider.emptyLayout != null) return

            // Inflated against the recycler view for its layout params but not attached; the
            // adapter shows it as its empty view.
            val failedViewBinding = ViewFailedBinding.inflate(layoutInflater, binding.recyclerView, false)

            provider.setEmptyView(failedViewBinding.root)
        } else {
            // Rows already loaded stay visible.
            provider.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Album types use their own row layout; binding code and styling are shared by both layouts.
     */
    class Adapter(widgetType: AppWidget.Type) : BaseQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>(
        if (widgetType == AppWidget.Type.Album) R.layout.item_template_widget_album_select else R.layout.item_template_widget_select
    ), LoadMoreModule {
        /**
         * Each of these three values is resolved on first use and then reused by makeCardStyle for
         * every row.
         */
        private val shadowColor by lazy {
            ResourcesCompat.getColor(context.resources, R.color.cardview_shadow_start_color, context.theme)
        }

        private val upperLayerColor by lazy {
            ResourcesCompat.getColor(context.resources, R.color.colorWhiteAlpha20, context.theme)
        }

        private val upperLayerRadius by lazy {
            context.getDimensionPx(R.dimen.radius_size_5)
        }

        /**
         * Stays null until setItemClickListener runs; while it is null, binding reports nothing.
         */
        private var itemClickListener: ItemClickCallback<TemplateWidgetStyleModel>? = null

        fun setItemClickListener(listener: ItemClickCallback<TemplateWidgetStyleModel>) {
            this.itemClickListener = listener
        }

        /**
         * Despite the listener's name, this fires on every bind rather than on a tap. The activity
         * uses it to report item exposure, so a row is reported again each time it is rebound.
         * Positions at or past the size of data are skipped.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val list = data

            if (position < list.size) {
                itemClickListener?.onItemClick(list[position], holder.itemView, position)
            }
        }

        override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
            val templateWrapper = holder.getView<View>(R.id.templateCardView)
            // If the card's params are not margin params, the shadow offset falls back to 0.
            val layoutParams = templateWrapper.layoutParams as? ViewGroup.MarginLayoutParams
            // A new shadow drawable is built on every bind.
            templateWrapper.setLayerBackground(makeCardStyle(layoutParams?.topMargin?.toFloat() ?: 0f))

            // The same translucent color stands in while loading and on failure.
            Glide.with(context).load(item.thumbnailUrl).placeholder(R.color.colorWhiteAlpha20).error(R.color.colorWhiteAlpha20)
                .into(holder.getView<ImageView>(R.id.templateIconView))


            holder.getView<TextView>(R.id.templateNameView).apply {
                text = item.name
                // Caps the name at 45% of the screen width, for example 486 px on a 1080 px
                // screen.
                maxWidth = (ScreenUtils.getScreenWidth(context) * 0.45f).toInt()
            }

            holder.getView<TextView>(R.id.templateDescView).apply {
                text = item.desc
            }

            // The use-count view may be missing from the inflated layout, so it is looked up with
            // getViewOrNull and skipped when absent.
            holder.getViewOrNull<TextView>(R.id.tempUseTimeView)?.apply {
                text = this@Adapter.context.getString(R.string.androidx_steamlined_font_use_times_fmtstr, item.useTimeStr)
            }

            // Shown only when vipAvailable is exactly true; null settings or a null flag hide it.
            holder.getView<ImageView>(R.id.vipTagView).visibility = if (item.templateSettings?.vipAvailable == true) View.VISIBLE else View.GONE
        }

        private fun makeCardStyle(topMargin: Float): ShadowDrawableUtils {
            val builder = ShadowDrawableUtils.Builder()
            builder.setShadowShape(1)
            builder.setShadowAlpha(15)
            builder.setShadowColor(shadowColor)
            // Half the card's top margin; for example, a 16 px margin gives an 8 px downward
            // offset.
            builder.setShadowOffsetY(topMargin / 2)
            builder.setShadowRadius(dpToPx(30f))
            builder.setUpperLayerRadius(upperLayerRadius)
            builder.setForegroundColor(upperLayerColor)
            return builder.build()
        }
    }

    class ItemDecor : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the item at layout position 0 gets a top gap; every other row keeps a zero
            // offset.
            if (parent.getChildLayoutPosition(view) != 0) return

            // Adds 4 dp above the first row, in place of the padding cleared in setupRecycler.
            outRect.top = dpToPxInt(4)
        }
    }
}
