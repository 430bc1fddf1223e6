/*
 * Hosts a picker for standby styles. Styles are grouped by scene, with one tab per named group, a
 * thumbnail card that shows the chosen style, and a landscape full-screen preview with its own
 * list. UI states observed from StandbyViewModel reach applyGroups, which builds the tabs and one
 * flat list of group headers and styles. A selection in either adapter goes through
 * standbyCallback, which loads the style's resources and attaches its view to the card or the
 * preview container. The fields standby, sceneGroups and mode are shared by these paths, and mode
 * changes only in onConfigurationChanged, based on orientation. Saving runs from the editor dialog
 * through login, VIP and location checks into startup, which stores the style and starts
 * StandbyService.
 */
package com.ralviria.main.business.standby

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.business.standby.editor.StandbyEditorDialog
import com.ralviria.main.business.standby.editor.StandbyPermissionDialog
import com.ralviria.main.constant.url.UrlOpenType
import com.ralviria.main.databinding.ActivityStandbyBinding
import com.ralviria.main.databinding.ActivityStandbyPreviewBinding
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.model.net.standby.SceneGroup
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.standby.StandbyService
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.getScreenHeight
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.permission.hasBackgroundLocationPermission
import com.ralviria.main.util.permission.hasLocationPermission
import com.ralviria.main.util.permission.requestPermissionsIfNeeded
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.util.disableItemAnimations
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.standby.StandbyView
import com.ralviria.winston.EmptyResultException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo

class StandbyActivity : BaseActivity() {

    private lateinit var binding: ActivityStandbyBinding
    /**
     * The style whose resources loaded last. It is set in standbyCallback's onSuccess and in
     * startUpStandby. The preview, editor and tutorial tracking do nothing useful while it is
     * null.
     */
    private var standby: StandbyStyle? = null
    /**
     * Shared by refresh and permissionCallback so that the weather request runs at most once per
     * activity. Whichever path sets it first blocks the other.
     */
    private var locationRequested = false
    /**
     * The groups last applied by applyGroups. While this is null or empty, refresh and
     * onNetworkChanged keep requesting styles, and the group and flat-position lookups fall back
     * to 0.
     */
    private var sceneGroups: List<SceneGroup>? = null
    /**
     * Makes the one-time wiring at the end of updatePreview run only on the first entry into
     * preview.
     */
    private var previewInitialized = false
    /**
     * The open editor, kept so that startup and startUpStandby can re-enable its confirm button on
     * failure or dismiss it on success.
     */
    private var editorDialog: StandbyEditorDialog? = null

    /**
     * The preview layout is inflated only when it is first used, which happens in updatePreview,
     * enterPreviewMode or onConfigurationChanged.
     */
    private val previewBindingLazy by lazy {
        ActivityStandbyPreviewBinding.inflate(layoutInflater)
    }

    private val previewBinding: ActivityStandbyPreviewBinding
        get() = previewBindingLazy

    /**
     * A title-bar button that switches to preview. Nothing happens unless a style has loaded.
     */
    private fun createPreviewButton() =
        TextView(this).apply {
            text = "预览"
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = getDrawableCompat(R.drawable.bg_standby_preview_button)
            setOnClickListener { enterPreviewMode() }
        }

    private fun createTutorialButton() =
        ImageView(this).apply {
            setImageResource(R.drawable.icon_live_quiz)
            background = getDrawableCompat(R.drawable.card_bg_rounded8)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener(::openTutorial)
        }

    private val viewModel: StandbyViewModel by viewModels()

    /**
     * The main grid adapter. Both adapters pass every style selection to standbyCallback.
     */
    private val standbyAdapterLazy by lazy {
        StandbyAdapter(::standbyCallback)
    }
    private val standbyAdapter: StandbyAdapter
        get() = standbyAdapterLazy

    /**
     * The preview list adapter. It holds only the current group's styles, so its positions are
     * relative to that group.
     */
    private val previewAdapterLazy by lazy {
        PreviewAdapter(::standbyCallback)
    }
    private val previewAdapter: PreviewAdapter
        get() = previewAdapterLazy
    /**
     * Starts in Edit. Only onConfigurationChanged changes it, so it follows the device orientation
     * and not the calls to enter or leave preview.
     */
    private var mode: Mode = Mode.Edit

    /**
     * A grid adapter over a flat list that mixes SceneGroup headers (view type 666) with
     * StandbyStyle items (view type 1911). It tracks one selected flat position in selectedIndex.
     * The callback receives the style, its position, the previous selection and the adapter, so
     * the receiver can tell which list the click came from.
     */
    open class StandbyAdapter(
        private val callback: (StandbyStyle, index: Int, selectedIndex: Int?, adapter: StandbyAdapter) -> Unit
    ) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

        /**
         * The flat position of the checked style. Null means nothing has been selected yet, and
         * the next style that binds is then chosen automatically in convert.
         */
        private var selectedIndex: Int? = null
        /**
         * The flat position of the header that the last getCurrentGroupAndOffset call found.
         * selectStyleInGroup uses it to turn preview positions back into flat positions.
         */
        private var groupPosition = 0

        init {
            addItemType(666, R.layout.item_standby_group)
            addItemType(1911, R.layout.item_standby_style)
            // The callback runs before selectStyle, so it still receives the previous
            // selectedIndex. Clicks on header rows are ignored.
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let { it ->
                    if (it is StandbyStyle) {
                        callback(it, position, selectedIndex, this)
                        selectStyle(position, it)
                    }
                }
            }
        }

        /**
         * Replaced by the grid's own span count when the adapter attaches.
         */
        private var spanCount = 2

        // group headers span the full row, styles take half of it
        private val lookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 2 spans, a header takes 2 spans and fills the row, while a style takes 2 / 2 =
            // 1 span, so styles sit two to a row.
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    666 -> spanCount
                    1911 -> spanCount / 2
                    else -> spanCount
                }
            }
        }

        /**
         * The lookup must be installed before the first layout. Adapters on non-grid layout
         * managers skip it and keep the default span count.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            val manager = recyclerView.layoutManager as? GridLayoutManager
            manager?.spanSizeLookup = lookup
            spanCount = manager?.spanCount ?: spanCount
            recyclerView.disableItemAnimations()
            super.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
        }

        /**
         * The first style bound while nothing is selected becomes the selection. It is checked and
         * reported to the callback with a null previous index, which loads its resources without
         * tracking a click. The index is set only after the callback so that later binds skip this
         * branch.
         */
        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            if (item is SceneGroup) {
                bindGroup(holder, item)
            } else if (item is StandbyStyle) {
                if (selectedIndex == null) {
                    val position = getItemPosition(item)
                    item.checked = true
                    callback.invoke(item, position, selectedIndex, this)
                    selectedIndex = position
                }
                bindStyle(holder, item)
            }
        }

        private fun bindGroup(holder: BaseViewHolder, item: SceneGroup) {
            // Headers whose showName is not true are hidden rather than removed. buildItems
            // already leaves those headers out of the main list.
            holder.itemView.visibility = if (item.showName == true) View.VISIBLE else View.GONE
            holder.itemView.setPadding(
                holder.itemView.paddingLeft,
                10.dpToPxInt(),
                holder.itemView.paddingRight,
                6.dpToPxInt()
            )
            holder.getView<TextView>(R.id.text)
                .apply {
                    textSize = 12f
                    paint.isFakeBoldText = true
                    setTextColor(this@StandbyAdapter.context.getColorCompat(R.color.black_text_98))
                    text = item.name
                }
            holder.setGone(R.id.tag_new,true)

        }

        private fun bindStyle(holder: BaseViewHolder, item: StandbyStyle) {
            holder.getViewOrNull<ImageView>(R.id.image)?.run {
                ViewBindUtils.bindImageUrl(this, item.thumbnailUrl)
            }
            holder.setVisible(R.id.checkbox, item.checked)
            holder.setVisible(R.id.vip_image, item.isVip)
            holder.setText(R.id.text, item.name)
        }

        /**
         * Walks back from the selection to the nearest header and returns that group with the
         * selection's offset inside it. Example: header at 4 and selection at 6 gives offset 6 - 4
         * - 1 = 1. With no header above, position ends at -1, the group is null and the offset
         * equals the selection itself. This also stores groupPosition for selectStyleInGroup.
         */
        fun getCurrentGroupAndOffset(): Pair<SceneGroup?, Int> {
            var position = selectedIndex ?: 0
            while (position >= 0 && getItemOrNull(position) !is SceneGroup) {
                position--
            }
            groupPosition = position
            val group = getItemOrNull(position) as? SceneGroup
            val realSelectedIndex = (selectedIndex ?: 0) - groupPosition - 1
            return group to realSelectedIndex
        }

        /**
         * Reselecting the same position does nothing. Otherwise the new item is checked, the old
         * one is unchecked, and both rows are redrawn.
         */
        fun selectStyle(position: Int, item: StandbyStyle) {
            if (selectedIndex != null && selectedIndex == position) return
            item.checked = true
            notifyItemChanged(position)
            selectedIndex?.let {
                val entity = getItem(it) as? StandbyStyle
                entity?.checked = false
                notifyItemChanged(it)
            }
            selectedIndex = position
        }

        fun setSelectedIndex(value: Int?) {
            selectedIndex = value
        }

        /**
         * Converts a group-relative position from the preview back to a flat position. Example:
         * groupPosition 4 and preview position 1 give 4 + 1 + 1 = 6. This depends on
         * getCurrentGroupAndOffset having run first, which updatePreview does.
         */
        fun selectStyleInGroup(position: Int, item: StandbyStyle) {
            val realSelectedIndex = position + groupPosition + 1
            selectStyle(realSelectedIndex, item)
        }
    }

    /**
     * The preview version of the style adapter. It sizes each item to a fixed 166dp width with
     * vertical margins and adds a foreground over the image.
     */
    class PreviewAdapter(
        callback: (StandbyStyle, index: Int, selectedIndex: Int?, adapter: StandbyAdapter) -> Unit
    ) : StandbyAdapter(callback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.width = 166.dpToPxInt()
                layoutParams.topMargin = 21.dpToPxInt()
                layoutParams.bottomMargin = 20.dpToPxInt()
                itemView.layoutParams = layoutParams
                getViewOrNull<ImageView>(R.id.image)?.foreground =
                    context.getDrawableCompat(R.drawable.bg_standby_preview_item)
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
        }

        /**
         * Clearing the selection on detach means the next list starts without a stale position
         * from the previous preview.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            setSelectedIndex(null)
        }

        /**
         * Sets the selection to the offset after setList, so convert finds a non-null index and
         * does not auto-select the first style again.
         */
        fun setPreviewStyles(list: List<StandbyStyle>, offset: Int) {
            setList(list)
            setSelectedIndex(offset)
        }
    }

    /**
     * Runs deferred work on the main thread. refresh uses it to stop the spinner.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {

        // Collection starts only once the activity reaches CREATED, which is after onCreate has
        // set binding. handleUiState relies on binding, so it must not run earlier.
        lifecycleScope.launchWhenCreated {
            viewModel.observeState().collect { handleUiState(it) }
        }
    }

    /**
     * The first location grant, fine or coarse, triggers one weather request unless refresh has
     * already made it. When the request completes, a local WEATHER_CHANGED broadcast is sent.
     */
    override fun permissionCallback(permission: String, granted: Boolean) {
        super.permissionCallback(permission, granted)
        if (!locationRequested && granted) {
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    locationRequested = true
                    viewModel.getWeatherNow(this) {
                        BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.receiver.action.WEATHER_CHANGED"))
                    }
                }
            }
        }
    }

    /**
     * Requests styles only while none are loaded. When groups already exist, the spinner is
     * stopped on a later main-thread turn instead of waiting for a new load.
     */
    override fun refresh() {
        if (!locationRequested) {
            locationRequested = true
            viewModel.getWeatherNow(this) {
                BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.receiver.action.WEATHER_CHANGED"))
            }
        }

        if (sceneGroups.isNullOrEmpty()) {
            viewModel.dispatch(StandbyIntent.GetStyles)
        } else {
            handler.post {
                stopRefreshing()
            }
        }
    }

    /**
     * Without force, a second delivery is ignored once groups exist. handleUiState passes the
     * success pair's Boolean as force. The first group's tab item gets true for its index == 0
     * argument.
     */
    private fun applyGroups(force: Boolean, list: List<SceneGroup>) {
        if (!force && !sceneGroups.isNullOrEmpty()) return
        val tabs = list.mapIndexed { index, group ->
            StandbyTabItem(group.name, group.showName, index == 0)
        }
        setTabLayout(tabs)
        setupRecyclerView(list)
        sceneGroups = list
    }

    private fun setupRecyclerView(group: List<SceneGroup>) {
        binding.recyclerView.apply {
            adapter = standbyAdapter
            setHasFixedSize(true)
            // Keeps up to 50 off-screen item views cached.
            setItemViewCacheSize(50)
        }

        standbyAdapter.setList(buildItems(group))
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Maps a flat list position to its group index. Each named group counts one header slot plus
     * its styles. Example: A (named, 3 styles) and B (named, 2 styles) fill positions 0–3 and 4–6,
     * so position 4 gives acc 4 after A and 7 after B, which returns 1. Positions past the end
     * return 0.
     */
    private fun findGroupIndex(position: Int): Int {
        var acc = 0
        sceneGroups?.forEachIndexed { index, group ->
            if (group.showName == true) acc += 1
            acc += group.styles?.size ?: 0
            if (acc > position) return index
        }
        return 0
    }

    /**
     * The reverse of findGroupIndex: it returns the flat position where the given group starts,
     * which is its header when the group is named. In the example above, group 1 starts at 4 and
     * group 0 at 0.
     */
    private fun findFlatPosition(groupIndex: Int): Int {
        var acc = 0
        sceneGroups?.forEachIndexed { index, group ->
            if (index >= groupIndex) return acc
            if (group.showName == true) acc += 1
            acc += group.styles?.size ?: 0
        }
        return acc
    }

    /**
     * A single group has its showName forced to false, so no header is shown for it and
     * findGroupIndex and findFlatPosition skip its header slot. With several groups, only named
     * groups get a header row. Every group's styles are added.
     */
    private fun buildItems(group: List<SceneGroup>): MutableList<MultiItemEntity> {
        val items = mutableListOf<MultiItemEntity>()
        if (group.size == 1) {
            group.last().showName = false
        }
        for (g in group) {
            if (g.showName == true && group.size > 1) items.add(g)
            g.styles?.let { items.addAll(it) }
        }
        return items
    }

    /**
     * The tab layout's tag holds the custom view styled as selected last time. It is unstyled here
     * before the new tab is styled.
     */
    private fun selectTabAt(position: Int) {
        if (position == binding.tabLayout.selectedTabPosition) return
        val tab = binding.tabLayout.getTabAt(position)
        binding.tabLayout.selectTab(tab)
        setTabViewState(binding.tabLayout.tag as? View, false)
        setTabViewState(tab?.customView, true)
        binding.tabLayout.tag = tab?.customView
    }

    /**
     * Scrolls the list so the clicked group's start row sits at the list's top edge. The variable
     * layoutManager holds the RecyclerView itself. The first argument is the selected tab position
     * when the click happened. When it equals the clicked index, the list only realigns, and
     * nothing happens if the start row is not laid out.
     */
    private fun scrollToPage(flatPosition: Int, groupIndex: Int) {
        val layoutManager = binding.recyclerView
        val scrollPosition = findFlatPosition(groupIndex)
        if (flatPosition == groupIndex) {
            val itemView =
                layoutManager.findViewHolderForLayoutPosition(scrollPosition)?.itemView ?: return
            val itemLocations = IntArray(2).apply {
                itemView.getLocationOnScreen(this)
            }
            val parentLocation = Rect().apply {
                layoutManager.getGlobalVisibleRect(this)
            }
            val top = itemLocations[1]
            val parentTop = parentLocation.top
            layoutManager.logDebug("smoothScrollBy... $top,  $parentTop ")
            // The distance is the row's on-screen top minus the list's visible top. Example: row
            // at 900px and list top at 300px scrolls 600px down over 600 ms.
            layoutManager.smoothScrollBy(
                0,
                top - parentTop,
                null,
                600
            )
        } else {
            // The tab is selected before scrolling, because onScrolled leaves the tab alone while
            // a click scroll is in progress.
            selectTabAt(groupIndex)
            val holder = layoutManager.findViewHolderForLayoutPosition(scrollPosition)?.itemView
            if (flatPosition >= groupIndex) {
                if (holder != null) {
                    IntArray(2).apply {
                        holder.getLocationOnScreen(this)
                    }.let {
                        Rect().apply {
                            layoutManager.getGlobalVisibleRect(this)
                        }.let { rect ->
                            layoutManager.logDebug("smoothScrollBy... ${it[1]},  ${rect.top} ")
                            layoutManager.smoothScrollBy(
                                0,
                                it[1] - rect.top,
                                null,
                                600
                            )
                        }
                    }
                } else {
                    // When the target row is not laid out, the list jumps to the row just after
                    // the group start, then scrolls by -110dp in portrait or -60dp in landscape.
                    // The posted calls run on a later main-thread turn than the jump request.
                    layoutManager.scrollToPosition(scrollPosition + 1)
                    layoutManager.post {
                        layoutManager.scrollBy(
                            0,
                            if (layoutManager.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) (-110).dpToPxInt() else (-60).dpToPxInt()
                        )
                    }
                    layoutManager.post {
                        layoutManager.adapter?.notifyItemChanged(scrollPosition)
                    }
                }
            } else {
                if (holder != null) {
                    IntArray(2).apply {
                        holder.getLocationOnScreen(this)
                    }.let {
                        Rect().apply {
                            layoutManager.getGlobalVisibleRect(this)
                        }.let { rect ->
                            layoutManager.logDebug("smoothScrollBy... ${it[1]},  ${rect.top} ")
                            layoutManager.smoothScrollBy(
                                0,
                                it[1] - rect.top,
                                null,
                                600
                            )
                        }
                    }
                } else {
                    // When moving back, the jump lands one row before the group start before
                    // applying the same posted offset and redraw.
                    layoutManager.scrollToPosition(scrollPosition - 1)
                    layoutManager.post {
                        layoutManager.scrollBy(
                            0,
                            if (layoutManager.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) (-110).dpToPxInt() else (-60).dpToPxInt()
                        )
                    }
                    layoutManager.post {
                        layoutManager.adapter?.notifyItemChanged(scrollPosition)
                    }
                }
            }
        }
    }

    /**
     * Builds one tab per item. Clicking a tab marks the scroll as click-driven, so onScrolled
     * stops changing tabs until the user drags, and then scrolls to that group. The tab strip
     * becomes visible once any item has checked set to true.
     */
    private fun setTabLayout(list: List<StandbyTabItem>) {
        val layout = binding.tabLayout
        list.forEachIndexed { index, item ->
            val tab = layout.newTab()
            val view = layoutInflater.inflate(R.layout.item_standby_scene_tab, layout, false)

            view.findViewById<TextView>(R.id.item_textView)?.text = item.name
            view.setOnClickListener {
                scrollListener.setClickScroll(true)
                scrollToPage(layout.selectedTabPosition, index)
            }

            tab.customView = view
            tab.customView?.visibility = if (item.checked == true) View.VISIBLE else View.GONE

            if (layout.visibility != View.VISIBLE && item.checked == true) {
                layout.visibility = View.VISIBLE
            }
            setTabViewState(tab.customView, item.isChecked)
            layout.addTab(tab)
        }
        layout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Styles a tab's custom view. Selected tabs get bold dark text and show the hot icon, while
     * the rest get regular grey text and hide the icon.
     */
    private fun setTabViewState(view: View?, selected: Boolean) {
        if (view == null) return
        logInfo("StandbyActivity") { "setTabViewSelected.." }
        view.findViewById<TextView>(R.id.item_textView)?.run {
            textSize = 14f
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextColor(
                if (selected) getColorCompat(com.belvotro.davinci.R.color.dark_grey) else getColorCompat(
                    R.color.grey_429
                )
            )
        }
        view.findViewById<ImageView>(R.id.icon_hot)?.visibility =
            if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Opens the editor only when a style is loaded and the thumbnail is enabled. Disabling the
     * thumbnail blocks repeat taps, because its touch listener performs clicks only while it is
     * enabled. Dismissing the dialog re-enables it. The dialog works on deepCopy() of the current
     * style, and its selection goes to startUpStandby.
     */
    private fun showEditorDialog(view: View) {
        if (standby != null && view.isEnabled) {
            StandbyEditorDialog().apply {
                standbyStyle = standby!!.deepCopy()
                setOnStyleSelectedListener {
                    startUpStandby(it)
                }
                setOnDismissListener {
                    view.isEnabled = true
                }
                showSelf(this@StandbyActivity.supportFragmentManager, "StandbyEditorDialog")
                editorDialog = this
            }
            viewModel.trackClickSave(view.context, standby!!)
            view.isEnabled = false
        }
    }

    private fun openTutorial(view: View?) {
        if (standby != null) {
            viewModel.trackClickTutorial(this, standby!!)
        }
        UrlRouter.open(
            this,
            "http://www.app.example/tutorials/standby/",
            bundle = bundleOf("__urlopentype" to UrlOpenType.pageweb)
        )
    }

    /**
     * Locks orientation with NOSENSOR, leaves full-screen and restores the edit layout. Tracking
     * reports how many styles the preview held.
     */
    fun enterEditMode() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        setFullScreen(false)
        clearDarkStatusIcons()
        setContentView(binding.root)
        viewModel.trackExitPreview(this, previewAdapter.data.size)
    }

    /**
     * Requests sensor landscape, goes full-screen and swaps to the preview layout. This does
     * nothing until a style has loaded. The mode switch, list rebuild and view reattach happen in
     * onConfigurationChanged.
     */
    private fun enterPreviewMode() {
        if (standby != null) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            setFullScreen(true)
            hideSystemBars()
            setContentView(previewBinding.root)
            viewModel.trackClickPreview(this, standby!!)
        }
    }

    private fun showRefreshing() {
        val refreshLayout = binding.swipeRefreshLayout
        if (!refreshLayout.isRefreshing) refreshLayout.isRefreshing = true
    }

    /**
     * The shared selection handler for both adapters. It first asks for any permissions the style
     * lists. The loading layer stays visible from onStart to onCompletion. On success the style
     * becomes current and its view goes into the card in Edit mode or into the preview container
     * otherwise. A selection made from the preview list is mirrored into the main grid.
     */
    private fun standbyCallback(
        style: StandbyStyle,
        position: Int,
        oldSelectedIndex: Int?,
        adapter: StandbyAdapter
    ) {
        val permissions = style.permissions
        if (!permissions.isNullOrEmpty()) {
            requestPermissionsIfNeeded(*permissions)
        }
        viewModel.loadStandbyResources(
            style,
            onStart = {
                binding.layer.visibility = View.VISIBLE
            },
            onCatch = ::`catch`,
            onSuccess = {
                standby = style
                binding.badgeImage.visibility = if (style.isVip) View.VISIBLE else View.GONE
                style.layout(this)
                val layoutGroup = if (mode == Mode.Edit)
                    binding.cardView
                else
                    previewBinding.frameContainer
                attachStandbyView(layoutGroup)
                if (adapter != standbyAdapter) {
                    standbyAdapter.selectStyleInGroup(position, style)
                }
            },
            onCompletion = { binding.layer.visibility = View.GONE }
        )
        // A null previous index comes from the automatic first selection in convert, so only real
        // clicks are tracked. Main-grid clicks report their group through findGroupIndex.
        if (oldSelectedIndex != null) {
            if (adapter == standbyAdapter) {
                viewModel.trackClickCard(this, sceneGroups?.getOrNull(findGroupIndex(position)), style)
            } else {
                viewModel.trackPreviewClickStandby(this, style)
            }
        }
    }

    /**
     * Saves a deepCopy of the current style under a loading dialog. On failure it tracks the
     * result, re-enables the editor's confirm button and shows the error. On success the saved
     * style is stored in StandbySettings with standby enabled, StandbyService is started, and a
     * toast is shown whose action opens StandbyingActivity. The editor is then dismissed.
     */
    private fun startup() {
        lifecycleScope.launch {
            Dialog.onLoading(
                this@StandbyActivity,
                title = "保存中",
            ) {
                val copyStyle = this@StandbyActivity.standby!!.deepCopy()
                viewModel.saveStandby(copyStyle)
            }.onFailure {
                viewModel.trackSaveStandby(this@StandbyActivity, standby!!, false)
                editorDialog?.enableConfirmButton()
                this@StandbyActivity.`catch`(it)
            }.onSuccess {
                StandbySettings.run {
                    enable = true
                    setStyle(it)
                }
                startService(Intent(this@StandbyActivity, StandbyService::class.java))
                StandbyAddOkayToast.show(supportFragmentManager) {
                    StandbyingActivity.start(this@StandbyActivity, true)
                }
                editorDialog?.dismissSafely("StandbyEditorDialog", true)
                viewModel.trackSaveStandby(this@StandbyActivity, it, true)
            }
        }
    }

    /**
     * Login and VIP checks come first. On Android Q and above, saving needs both location and
     * background location. Without them a permission dialog is shown, startup runs from its grant
     * listener, and the confirm button is re-enabled meanwhile. Below Q, the style saves directly.
     */
    private fun startUpStandby(style: StandbyStyle) {
        if (!checkLoginAndVip(style)) {
            editorDialog?.enableConfirmButton()
            return
        }

        standby = style

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startup()
        } else {
            if (!hasLocationPermission() || !hasBackgroundLocationPermission()) {
                StandbyPermissionDialog().apply {
                    setOnPermissionGrantedListener {
                        startup()
                    }
                }.showSelf(supportFragmentManager, "PermissionDialog")
                editorDialog?.enableConfirmButton()
            } else {
                startup()
            }
        }
    }

    /**
     * Sets up the title bar's preview and tutorial buttons, the back action, the thumbnail's tap
     * handling and pull-to-refresh.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        binding.apply {
            titleBar.setTitle("StandBy-灵动模式")
            titleBar.setTitleColor(getColorCompat(com.belvotro.davinci.R.color.dark_grey))
            titleBar.setTitleSize(16f)
            titleBar.addRightView(
                2131363824,
                view = createPreviewButton(),
                width = 48.dpToPxInt(),
                height = 24.dpToPxInt()
            )
            titleBar.addRightView(
                2131363822,
                view = createTutorialButton(),
                width = 30.dpToPxInt(),
                height = 30.dpToPxInt()
            )
            titleBar.setOnLeftClick(onLeftClicked = { finish() })

            // forward a finished touch as a click while the view is enabled
            thumbnailView.setOnTouchListener { view, event ->
                if (event?.actionMasked == MotionEvent.ACTION_UP && view.isEnabled) {
                    view.performClick()
                }
                true
            }
            thumbnailView.setOnClickListener(::showEditorDialog)

            swipeRefreshLayout.setColorSchemeColors(getColorCompat(R.color.orange_ec7225))
            swipeRefreshLayout.setOnRefreshListener {
                refresh()
            }
        }
    }

    /**
     * Removes StandbyView children from the target container, then attaches the current style's
     * view and adapts it to the container. This does nothing when no style is loaded.
     */
    private fun attachStandbyView(standbyLayout: ViewGroup) {
        if (standby == null) return
        for (i in 0 until standbyLayout.childCount) {
            val view = standbyLayout.getChildAt(i)
            if (view is StandbyView) standbyLayout.removeView(view)
        }
        standby!!.layout(this).run {
            attachTo(standbyLayout)
            adaptToView(standbyLayout, 0f)
        }
    }

    /**
     * Logs the failure and shows its message as a toast when there is one.
     */
    private fun `catch`(e: Throwable) {
        logError("StandbyActivity", throwable = e) { "catch... " }
        e.message?.let { toast(it) }
    }

    /**
     * Sends users who are not logged in to sign-in, and non-VIP users who pick a VIP style to the
     * VIP page with the style id as extra. Both cases report the entry scene and return false.
     */
    private fun checkLoginAndVip(style: StandbyStyle): Boolean {
        val userRepository = UserRepository
        if (!userRepository.isLoggedIn()) {
            UrlRouter.open(this, "/sign_in/")
            PageSceneTracker.setLoginScene(LoginScene.Standby)
            return false
        }
        if (style.isVip && !userRepository.isVip()) {
            val sceneId = style.id.toString()
            UrlRouter.open(
                this, "/vip/",
                bundle = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to sceneId
                )
            )
            PageSceneTracker.reportVipScene(VipScene.STANDBY.key, sceneId)
            return false
        }
        return true
    }

    /**
     * For Success, the scenes pair is unpacked as (force flag, groups). An empty or null group
     * list becomes a Message state, and any other error, including a bad cast, becomes a Failure
     * state. The resulting state then drives the toast, the refresh spinner or the error handler.
     */
    private fun handleUiState(uiState: StandbyUiState) {
        var resultState = uiState
        if (resultState is StandbyUiState.Success) {
            resultState = try {
                val withStandby = resultState.scenesPair.first as Boolean
                val scenes = resultState.scenesPair.second as List<SceneGroup>?
                if (scenes.isNullOrEmpty())
                    throw EmptyResultException()
                applyGroups(withStandby, scenes)
                resultState
            } catch (e: EmptyResultException) {
                StandbyUiState.Message("数据为空!")
            } catch (e: Throwable) {
                StandbyUiState.Failure(e)
            }
        }
        if (resultState is StandbyUiState.Message) resultState.message?.let {
            toast(it)
        }
        if (resultState is StandbyUiState.Empty) {
            showRefreshing()
        }
        if (resultState is StandbyUiState.Loading) {
            stopRefreshing()
        }
        if (resultState is StandbyUiState.Failure) `catch`(resultState.throwable)
    }

    private fun stopRefreshing() {
        val refreshLayout = binding.swipeRefreshLayout
        if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
    }

    /**
     * A regained connection refetches styles only while no groups have loaded.
     */
    override fun onNetworkChanged(info: NetworkInfo?) {
        super.onNetworkChanged(info)
        val scenes = sceneGroups
        if (scenes.isNullOrEmpty() && info?.isConnected == true) {
            viewModel.dispatch(StandbyIntent.GetStyles)
        }
    }

    /**
     * In preview, back returns to the edit layout instead of leaving the activity.
     */
    override fun onBackPressed() {
        // back to edit mode
        if (mode == Mode.Preview) {
            enterEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Orientation sets the mode. Landscape rebuilds the preview list and moves the style view into
     * the preview container, and any other orientation moves it back to the card.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mode = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // updatePreview
            updatePreview()
            attachStandbyView(previewBinding.frameContainer)
            Mode.Preview
        } else {
            attachStandbyView(binding.cardView)
            Mode.Edit
        }
    }

    /**
     * The binding must exist before setContentView and initView. refresh runs last because it may
     * touch the refresh layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.dispatch(StandbyIntent.Init)
        binding = ActivityStandbyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initStatusBar()
        initView()
        viewModel.trackPageExpose(this)
        refresh()
    }

    /**
     * Fills the preview with the selected style's group plus the styles of following groups, up to
     * the next named group. Example: the selection in group 0, group 1 unnamed and group 2 named
     * gives the styles of groups 0 and 1. When there is no header, the group is null, indexOf
     * gives -1, and collection starts at group 0.
     */
    private fun updatePreview() {
        previewBinding.run {
            // reset
            val groupAndOffset = standbyAdapter.getCurrentGroupAndOffset()
            val group = groupAndOffset.first
            val index = groupAndOffset.second

            val firstIndex = sceneGroups?.indexOf(group) ?: -1
            val size = sceneGroups?.size ?: 0
            var i = firstIndex
            val standbys = group?.styles?.toMutableList() ?: mutableListOf()
            // i is incremented before each test, so the loop starts at the group after firstIndex.
            while (++i in 0 until size) {
                if (sceneGroups?.get(i)?.showName == true) break
                sceneGroups?.get(i)?.styles?.let { standbys.addAll(it) }
            }
            previewAdapter.setPreviewStyles(standbys, index)

            // reset scroll pos
            scrollContainer.smoothScrollTo(0, 0)

            // The first-time hint layer is shown on the first preview only, because the flag is
            // cleared right after.
            layerFirst.visibility =
                if (StandbySettings.isFirstPreview) View.VISIBLE else View.GONE
            StandbySettings.isFirstPreview = false

            if (previewInitialized) return
            layerSecond.setOnClickListener { enterEditMode() }
            layerFirst.setOnClickListener { it.visibility = View.GONE }
            frameContainer.apply {
                val layoutParams = layoutParams
                layoutParams.height = getScreenHeight(this@StandbyActivity)
                this.layoutParams = layoutParams
            }
            recyclerView.adapter = previewAdapter
            previewInitialized = true
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mode == Mode.Preview) hideSystemBars() else clearDarkStatusIcons()
    }

    /**
     * On Android R and above, full-screen stops the decor from fitting system windows. Older
     * versions set or clear the layout-fullscreen flag.
     */
    private fun setFullScreen(force: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(!force)
        } else {
            if (force) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = 0
            }
        }
    }

    enum class Mode {
        Edit, Preview
    }

    /**
     * Keeps the tabs in step with manual scrolling and records the widest range of fully visible
     * positions between ON_START and ON_PAUSE for exposure tracking. It registers itself with the
     * activity lifecycle when created and unregisters on destroy.
     */
    private inner class ListScrollListener : RecyclerView.OnScrollListener(), LifecycleEventObserver {
        /**
         * True while a tab click drives the scroll. onScrolled then skips tab updates until a drag
         * clears it.
         */
        private var clickScroll = false
        private var firstVisibleItem = Int.MAX_VALUE
        private var lastVisibleItem = -1

        init {
            lifecycle.addObserver(this)
        }

        fun setClickScroll(value: Boolean) {
            clickScroll = value
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A user drag returns tab tracking to onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) setClickScroll(false)
        }

        /**
         * Maps the first visible flat position to its group and selects that tab only if the group
         * is named. The visible range only grows, as a running min of first positions and max of
         * last positions.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (clickScroll) return
            (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                findGroupIndex(findFirstVisibleItemPosition()).also { index ->
                    sceneGroups?.getOrNull(index)?.let {
                        if (it.showName == true) selectTabAt(index)
                    }
                }
                firstVisibleItem =
                    min(findFirstCompletelyVisibleItemPosition(), firstVisibleItem)
                lastVisibleItem = max(findLastCompletelyVisibleItemPosition(), lastVisibleItem)
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.trackListExpose(
                        this@StandbyActivity,
                        standbyAdapter.data,
                        firstVisibleItem,
                        lastVisibleItem
                    )
                }
                // Restarts the range from the positions currently fully visible. The min and max
                // against their initial values leave those positions unchanged.
                Lifecycle.Event.ON_START -> {
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)?.run {
                        firstVisibleItem =
                            min(findFirstCompletelyVisibleItemPosition(), Int.MAX_VALUE)
                        lastVisibleItem = max(findLastCompletelyVisibleItemPosition(), -1)
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    }

    private val scrollListener = ListScrollListener()

    private val tabSelectedListener = TabSelectedListener()

    /**
     * Applies selected or unselected styling to tab views as the TabLayout changes its selection.
     */
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            setTabViewState(tab?.customView, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabViewState(tab?.customView, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    companion object {
        /**
         * Opens this activity from any context.
         */
        fun start(context: Context, data: Bundle?) {
            context.startActivity(Intent(context, StandbyActivity::class.java))
        }
    }
}
