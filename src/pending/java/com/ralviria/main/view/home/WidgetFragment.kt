/*
 * Shows the widget tab: a pull-to-refresh list of widget groups fed by a shared WidgetViewModel,
 * with a horizontal strip of five fixed shortcuts above it. Views are built in onViewCreated, and
 * then the LiveData of view states drives the list. Loading starts a fetch and shows the spinner,
 * Success fills the group adapter, and Failure clears it and shows an inline failed view plus a
 * toast. A pull-to-refresh calls the same fetch, and every resume asks the home view model to
 * refresh. Tapping a shortcut logs a trace event and opens the style list for that widget type.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentWidgetBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.ralviria.main.viewmodel.home.WidgetViewModel
import shared.core.app.state.ViewState
import shared.core.app.util.CommonUtils
import com.app.main.model.home.WidgetHeaderItem

class WidgetFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls, so
     * a callback that arrives without a view does nothing.
     */
    private var binding: FragmentWidgetBinding? = null

    /**
     * Scoped to the activity, so the state is shared with other fragments of the same activity and
     * survives this fragment's view being recreated.
     */
    private val widgetViewModel: WidgetViewModel by activityViewModels()

    private val homeViewModel: BaseHomeViewModel by activityViewModels()

    /**
     * Created once per fragment instance and bound to the fragment's lifecycleScope rather than
     * the view's, so it outlives view recreation. initRecyclerView relies on that by clearing old
     * headers first.
     */
    private val groupAdapter: WidgetGroupAdapter = WidgetGroupAdapter(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWidgetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive while the
        // fragment sits on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only when the fragment is first shown.
        homeViewModel.dispatch(BaseHomeViewModel.Action.Refresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTitleBar()
        initSwipeRefresh()
        initRecyclerView()
        // Views are configured before observing, so the first delivered state finds the adapter
        // and refresh layout already in place.
        observeViewModel()
    }

    private fun observeViewModel() {
        widgetViewModel.getWidgetList().observe(viewLifecycleOwner, ::handleViewState)
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val headerView = generateHeaderView(this.context)
            // The adapter survives view recreation, so without this clear each new view would
            // stack another header strip.
            groupAdapter.removeAllHeaderView()
            groupAdapter.addHeaderView(headerView)
            adapter = groupAdapter
        }
    }

    private fun initSwipeRefresh() {
        binding?.swipeRefresh?.run {
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    R.color.appTheme,
                    fragmentContext().theme
                )
            )
            // A user pull only fetches; SwipeRefreshLayout shows its own indicator for the
            // gesture.
            setOnRefreshListener(::onRefreshRequested)
        }
    }

    private fun initTitleBar() {
        binding?.titleBar?.run {
            setTitle("小组件")
        }
    }

    private fun onRefreshRequested() {
        refreshWidgets()
    }

    private fun handleViewState(viewState: ViewState<List<BaseItem>>) {
        when (viewState) {
            is ViewState.Loading -> {
                // A Loading state itself starts the fetch, so whatever posts Loading triggers the
                // load here.
                refreshWidgets()
                showLoading()
            }
            is ViewState.Success -> {
                groupAdapter.setNewData(viewState.items)
                hideLoading()
            }
            is ViewState.Failure -> {
                // Clearing the data lets the failed view, set next as the adapter's empty view,
                // take the list's place. With a null error message, the toast shows only its
                // prefix.
                groupAdapter.setNewData(null)
                showFailedView()
                CommonUtils.showToast(fragmentContext(), "发生错误 ${viewState.error.message ?: ""}")
                hideLoading()
            }
        }
    }

    private fun hideLoading() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun showLoading() {
        // Returns early when there is no view. Setting isRefreshing only when it is false leaves
        // an indicator that a pull already started untouched.
        val refreshing = binding?.swipeRefresh?.isRefreshing ?: return
        if (!refreshing) {
            binding?.swipeRefresh?.isRefreshing = true
        }
    }

    private fun refreshWidgets() {
        widgetViewModel.fetchWidgetList()
    }

    private fun showFailedView() {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // holds it as the empty view.
        val view = ViewFailedBinding.inflate(layoutInflater, binding?.recyclerView, false).root
        groupAdapter.setEmptyView(view)
    }

    private fun generateHeaderView(context: Context): View {
        val recyclerView = RecyclerView(context)
        // Full-width strip 102 dp tall, with a 12 dp gap below it before the first group.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            CommonUtils.dp(102)
        )
        recyclerView.background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.item_header_background,
            context.theme
        )
        params.bottomMargin = CommonUtils.dp(12)
        val headerAdapter = WidgetHeaderAdapter()
        recyclerView.run {
            layoutParams = params
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = headerAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // do nothing
                }
            })
        }
        // The order here is the on-screen order from left to right, and the click position indexes
        // into this same list.
        val headerList = mutableListOf(
            WidgetHeaderItem().apply {
                iconRes = R.drawable.ic_header_calendar
                title = "日历"
                type = IntentHelper.ForWidget.Type.Calendar
            },
            WidgetHeaderItem().apply {
                iconRes = R.drawable.ic_header_album
                title = "相框"
                type = IntentHelper.ForWidget.Type.Album
            },
            WidgetHeaderItem().apply {
                iconRes = R.drawable.ic_header_timer
                title = "倒数日"
                type = IntentHelper.ForWidget.Type.Chronometer
            },
            WidgetHeaderItem().apply {
                iconRes = R.drawable.ic_header_note
                title = "便签"
                type = IntentHelper.ForWidget.Type.Note
            },
            WidgetHeaderItem().apply {
                iconRes = R.drawable.ic_header_todolist
                title = "Todo List"
                type = IntentHelper.ForWidget.Type.TodoList
            },
        )
        headerAdapter.setNewData(headerList)
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            onHeaderItemClick(headerAdapter, context, adapter, view, position)
        }
        return recyclerView
    }

    private fun onHeaderItemClick(
        headerAdapter: WidgetHeaderAdapter,
        context: Context,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The position comes from the header adapter's own click callback, so it indexes
        // headerAdapter.data directly.
        val headerItem = (headerAdapter.data[position] as WidgetHeaderItem)
        val params = ArrayMap<String, String>()
        params["type_id"] = headerItem.type.id.toString()
        // For a type whose id is 3, the map serializes to a JSON object holding "type_id":"3". If
        // serialization returns null, an empty string is sent instead.
        DTrace.event(context, "WIDGET", "STYLE_LIST_CLICK", CommonUtils.toJson(params) ?: "")
        context.startActivity(
            IntentHelper.ForWidget.StyleListIntentBuilder.Builder()
                .setContext(context)
                .setTitle(headerItem.title)
                .setType(headerItem.type)
                .build()
        )
    }

    companion object {

        /**
         * Plain factory with no arguments, since the fragment reads no Bundle state.
         */
        fun newInstance(): WidgetFragment {
            return WidgetFragment()
        }

    }

}
