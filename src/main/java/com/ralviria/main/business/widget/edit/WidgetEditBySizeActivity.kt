/*
 * Shows a horizontally paged list of widget template previews and lets the user edit and save the
 * one snapped to the centre. The previews are loaded either for a whole group (the "groupId"
 * extra) or for one template (the "id" extra). onCreate reads the extras and subscribes to one of
 * two view-model LiveData streams; loading states trigger the fetch, and loaded data builds the
 * adapter once through initAdapter. When scrolling comes to rest, selectEditorAt binds that page's
 * editor to the shared edit view model, moves its view into the bottom sheet and sets up the add
 * button. Saving, sign-in and VIP routing all read the mode held by that shared view model.
 */
package com.ralviria.main.business.widget.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityWidgetEditWithSizeBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.widget.GroupInfo
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.AppWidget.Size
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.ScreenUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import com.ralviria.main.view.appwidget.customviews.KeyboardHeightObserver
import com.ralviria.main.view.appwidget.dialog.WidgetGuideDialog
import com.ralviria.main.view.appwidget.editor.BaseWidgetEditor
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import com.ralviria.main.view.others.dialog.UserGuideToCommentDialog
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.widget.TemplateStyleState
import com.ralviria.main.viewmodel.widget.WidgetEditBySizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetEditViewModelFactory
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The suppression covers the touch listener on the preview list, which only clears focus and
 * returns false so the list still handles the touch.
 */
@SuppressLint("ClickableViewAccessibility")
class WidgetEditBySizeActivity : BaseActivity() {

    companion object {
        /**
         * With a launcher the caller can receive a result; without one the activity is started
         * plainly and nothing is delivered back. The bundle is expected to carry "groupId" or "id"
         * as an Int, read in readIntentExtras.
         */
        fun start(context: Context, bundle: Bundle, launcher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, WidgetEditBySizeActivity::class.java).putExtras(bundle)
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    private val powerfulTemplatesSizeViewModel by viewModels<WidgetEditBySizeViewModel>()
    /**
     * The factory gets the first Type and first Size enum values and null arguments as
     * placeholders. The real mode is assigned in selectEditorAt, and every page's editor is
     * pointed at this same instance.
     */
    private val powerfulTemplatesEditViewModel: WidgetEditFullSizeViewModel by viewModels {
        // 在尺寸页面还没有选择 type，这里给个占位
        WidgetEditViewModelFactory(null, AppWidget.Type.values()[0], AppWidget.Size.values()[0], null, null, application)
    }

    /**
     * Computed only on first access, which happens in onAddClick, from whichever mode is set at
     * that moment; later reassignments of mode do not change the cached value.
     */
    private val styleId by lazy {
        when (val style = powerfulTemplatesEditViewModel.mode) {
            is WidgetEditorSpec.TemplateEditorSpec -> style.template.id
            is WidgetEditorSpec.StoredStyleEditorSpec -> style.style?.styleId
        }
    }

    /**
     * Set by showEmptyState and cleared when data arrives; the scroll listener checks it to skip
     * the automatic first-page selection.
     */
    private var emptyStateShown: Boolean = false
    /**
     * Updated by the keyboard observer; hideKeyboard does nothing while it is false.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Guards observeKeyboard so the observer is registered once, even though onResume runs on
     * every return to the page.
     */
    private var keyboardObserved: Boolean = false
    /**
     * Zero means the extra was absent; a positive groupId takes precedence over templateId in
     * observeWidgetData.
     */
    private var groupId: Int = 0
    private var templateId: Int = 0
    /**
     * Stays Large until initAdapter stores the size of the first loaded item; selectEditorAt
     * builds each TemplateEditorSpec with it.
     */
    private var size: Size = Size.Large
    /**
     * Null until initAdapter runs; once set, it stops initAdapter from building a second adapter.
     */
    private var previewAdapter: WidgetPreviewBySizeAdapter? = null
    /**
     * The editor of the currently selected page; onAddClick reads its state and saves through it.
     */
    private var editor: BaseWidgetEditor? = null

    private val binding by lazy {
        (ActivityWidgetEditWithSizeBinding.inflate(layoutInflater))
    }

    override fun getPageName(): String = PageNeedTrack.WIDGET_DETAIL.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before observeWidgetData, which chooses its data source from groupId and
        // templateId.
        readIntentExtras()
        setupTitleBar()
        observeWidgetData()
        showGuideIfFirstTime()
        setupListeners()
    }

    private fun setupListeners() {
        binding.rvEditStyleList.setOnTouchListener { _, _ ->
            currentFocus?.clearFocus()
            false
        }
        binding.swipeRefresh.run {
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    R.color.theme_color,
                    theme
                )
            )

            // Both states are reset because only one of them is observed, depending on which extra
            // opened the page.
            setOnRefreshListener {
                powerfulTemplatesSizeViewModel.resetSizeState()
                powerfulTemplatesSizeViewModel.resetLoadState()
            }
        }
    }

    private fun showGuideIfFirstTime() {
        // The key defaults to true, so the guide appears whenever the flag has never been written;
        // this method only reads it.
        val sp = getSharedPreferences("widget_config", Context.MODE_PRIVATE)
        val showGuide = sp.getBoolean(WidgetGuideDialog.getShowGuideKey(), true)
        if (showGuide) {
            WidgetGuideDialog.show(supportFragmentManager, null)
        }
    }

    private fun observeWidgetData() {
        // If both ids are zero, neither branch runs and nothing is ever fetched.
        when {
            groupId > 0 -> {
                observeGroupData()
            }

            templateId > 0 -> {
                observeEditEvents()
            }

        }
    }

    fun observeGroupData() {
        powerfulTemplatesSizeViewModel.getSizeStateLiveData().observe(this) { response ->
            try {
                when (response) {
                    // Loading and Empty both start the spinner and request the group; the result
                    // comes back through this same LiveData as another state.
                    TemplateState.LoadingState, TemplateState.EmptyState -> {
                        startRefreshing()
                        powerfulTemplatesSizeViewModel.fetchTemplateWidgetsByGroupId(groupId)
                    }
                    is TemplateState.ErrorState -> {
                        // Large is a fallback so that an adapter exists for showEmptyState to
                        // attach its empty view to.
                        initAdapter(Size.Large)
                        showEmptyState()
                    }
                    is TemplateState.WidgetPageState -> {
                        var list = response.page.list?.toMutableList() ?: mutableListOf()
                        // The layout size comes from the first item, else the current size.
                        // Because initAdapter returns early once built, a later refresh keeps the
                        // first layout.
                        initAdapter(list.getOrNull(0)?.widgetSize ?: size)
                        if (list.size > 0) {
                            emptyStateShown = false
                            // 最多展示 8 个
                            if (list.size > 8) {
                                list = list.subList(0, 8)
                            }
                            previewAdapter?.setList(list)
                            if (list.size == 1) {
                                binding.paginatorIndicator.isGone = true
                            } else {
                                binding.paginatorIndicator.isVisible = true
                                binding.paginatorIndicator.itemCount = list.size
                            }
                            stopRefreshing()
                            // Scrolls to the template named by the "id" extra when it is in the
                            // group. Index 0 is already showing, and -1 means it was not found;
                            // neither scrolls.
                            val index = list.indexOfFirst { it.id == templateId }
                            if (index > 0) {
                                binding.rvEditStyleList.smoothScrollToPosition(index)
                            }
                        } else {
                            showEmptyState()
                        }
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
            }
        }
    }

    fun observeEditEvents() {
        // Single-template path: a Loaded state fills the list with one element and the page
        // indicator is hidden.
        powerfulTemplatesSizeViewModel.getLoadStateLiveData().observe(this) {
            try {
                when (it) {
                    is TemplateStyleState.Loading -> {
                        startRefreshing()
                        powerfulTemplatesSizeViewModel.fetchTemplateWidgetById(templateId)
                    }

                    is TemplateStyleState.Loaded -> {
                        emptyStateShown = false
                        val model = it.style
                        binding.paginatorIndicator.isGone = true
                        initAdapter(model.widgetSize ?: size)
                        previewAdapter?.let { adapter ->
                            adapter.setList(mutableListOf(model))
                            stopRefreshing()
                        }
                    }

                    is TemplateStyleState.Failure -> {
                        initAdapter(Size.Large)
                        showEmptyState()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun readIntentExtras() {
        // A missing intent, missing extras or missing key all end as 0.
        groupId = intent?.extras?.getInt("groupId", 0) ?: 0
        templateId = intent?.extras?.getInt("id", 0) ?: 0
    }

    private fun setupTitleBar() {
        binding.appTitleBar.setLeftButton { finish() }
        binding.tvEditStyleTitle.text = "添加到\"我的小组件\""
        binding.appTitleBar.addRightButton(R.id.appwidget_template_title_bar_help, R.drawable.ic_review) {
            WidgetGuideDialog.show(supportFragmentManager, null)
        }
    }

    fun observeKeyboard() {
        // When the keyboard appears, the container is shifted by the reported height. When the
        // height returns to 0, it is reset. The showSoftInput checks stop repeated height
        // callbacks from applying the same adjustment twice.
        KeyboardHeightObserver(this, windowManager, window.decorView, object : KeyboardHeightObserver.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(keyboardHeight: Int, isVisible: Boolean, keyboardChanged: Boolean) {
                keyboardVisible = isVisible
                binding.editAppWidgetContainer.run {
                    if (keyboardHeight > 0 && !showSoftInput) {
                        adjustSoftInput(keyboardHeight.toFloat())
                    }

                    if (keyboardHeight == 0 && showSoftInput) {
                        resetSoftInput()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!keyboardObserved) {
            keyboardObserved = true
            observeKeyboard()
        }
    }

    private fun updateAddButton(isVip: Boolean) {
        // The listener is replaced on every selection, so the click always uses the isVip value of
        // the page currently shown.
        binding.updateButton.isVisible = isVip
        binding.addButton.setOnClickListener { onAddClick(isVip, it) }
    }

    /**
     * Called when a scroll settles on a page, and once after the first layout. currentEditor can
     * be null if the adapter has none at that index. In that case, only the mode and the button
     * are updated.
     */
    fun selectEditorAt(index: Int) {
        val currentEditor = previewAdapter?.getEditorAt(index)
        val temp = previewAdapter?.data?.getOrNull(index)
        editor = currentEditor

        fun initEditor() = currentEditor?.run {
            viewModel = powerfulTemplatesEditViewModel

            // The mode is assigned before trackEvent runs below, so the expose event reports the
            // newly selected template; if temp is null, the previous mode is reported.
            temp?.run {
                val newMode = WidgetEditorSpec.TemplateEditorSpec(this.widgetType, this@WidgetEditBySizeActivity.size, this)
                // The editor reads its mode from the shared view model, as trackEvent and styleId
                // do.
                powerfulTemplatesEditViewModel.mode = newMode
            }

            this@WidgetEditBySizeActivity.trackEvent("WIDGET_DETAIL_EXPOSE")

            // Confirm slides the editing container off screen. Close first hides the keyboard and
            // then animates the container back into place.
            closeKeyboardListener = object : ConfirmListener {
                override fun onConfirm() {
                    this@WidgetEditBySizeActivity.hideFlexibleLayout()
                }
                override fun onClose() {
                    // 隐藏键盘
                    this@WidgetEditBySizeActivity.hideKeyboard()
                    this@WidgetEditBySizeActivity.showFlexibleLayout()
                }
            }
        }

        fun updateUI() {
            // The bottom sheet is cleared and the editor view is detached from any previous parent
            // before it is added. A View can have only one parent, and addView would throw
            // otherwise.
            lifecycleScope.launch {
                binding.llEditAppWidgetBottomSheet.removeAllViews()
                currentEditor?.let { widgetEditor ->
                    widgetEditor.detachView()
                    val view = widgetEditor.getRootView()
                    // 先从旧容器中移除，避免重复添加
                    if (view.parent != null) {
                        (view.parent as? ViewGroup)?.removeView(view)
                    }
                    binding.editAppWidgetContainer.resetSoftInput()
                    binding.llEditAppWidgetBottomSheet.addView(view)
                }
            }
        }

        fun updateTitle(model: TemplateWidgetStyleModel) {
            binding.appTitleBar.setTitle(model.widgetType.typeName)
        }

        fun updateAddBtn(model: TemplateWidgetStyleModel) {
            // Missing template settings count as not VIP.
            val isVip = model.newTemplateSettings?.vipAvailable ?: false
            updateAddButton(isVip)
        }

        initEditor()
        updateUI()
        if (temp != null) {
            updateAddBtn(temp)
            updateTitle(temp)
        }
    }

    private fun initAdapter(size: Size) {
        // The size argument is taken from whichever state arrives first; every later call is
        // ignored.
        if (previewAdapter != null) return // 防止重复执行
        this@WidgetEditBySizeActivity.size = size

        val itemRes = when (size) {
            Size.Small -> R.layout.item_powerful_template_edit_list_small
            Size.Middle -> R.layout.item_powerful_template_edit_list_middle
            Size.Large, Size.SuperLarge -> R.layout.item_powerful_template_edit_list_large
        }

        previewAdapter = WidgetPreviewBySizeAdapter(itemRes, size, this, lifecycleScope)

        val snapHelper = PagerSnapHelper()

        // The preview width is 154dp for Small and 316dp for every other size; the page indicator
        // uses it to map scroll offset to a page.
        val previewWidth = when (size) {
            Size.Small -> DensityUtils.dp(154)
            Size.Middle -> DensityUtils.dp(316)
            Size.Large, Size.SuperLarge -> DensityUtils.dp(316)
        }

        binding.paginatorIndicator.setupWithRecyclerView(binding.rvEditStyleList, previewWidth)

        binding.rvEditStyleList.run {
            adapter = previewAdapter
            layoutManager = LinearLayoutManager(this@WidgetEditBySizeActivity, LinearLayoutManager.HORIZONTAL, false)
            snapHelper.attachToRecyclerView(this)
            // Pads the first item on the left and the last on the right by half the leftover
            // screen width, so that the end items can snap to the centre. For example, on a 1080px
            // screen where dp(316) gives 948px, each side gets (1080 − 948) / 2 = 66px.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 首尾留白，使首个和最后一个预览居中
                    val past = when (size) {
                        Size.Small -> (ScreenUtils.getScreenWidth(this@WidgetEditBySizeActivity) - DensityUtils.dp(154)) / 2
                        Size.Middle -> (ScreenUtils.getScreenWidth(this@WidgetEditBySizeActivity) - DensityUtils.dp(316)) / 2
                        Size.Large, Size.SuperLarge -> (ScreenUtils.getScreenWidth(this@WidgetEditBySizeActivity) - DensityUtils.dp(316)) / 2
                    }
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = past
                    } else {
                        outRect.left = DensityUtils.dp(0)
                    }

                    // A single-item list receives both paddings; with no adapter the comparison is
                    // false and no right padding is applied.
                    if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
                        outRect.right = past
                    } else {
                        outRect.right = DensityUtils.dp(0)
                    }
                }
            }, 0)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var isFirstScroll = true

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only a settled scroll selects a page; the snap view gives the centred item,
                    // and -1 covers both no snap view and a detached view.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val view = snapHelper.findSnapView(recyclerView.layoutManager)
                        val pos = if (view == null) -1 else recyclerView.getChildAdapterPosition(view)
                        if (pos == -1) return
                        selectEditorAt(pos)
                    }
                }

                // RecyclerView also calls onScrolled with zero deltas after a layout pass. That
                // lets the first page be selected without a user scroll, posted so that its views
                // exist. In the empty state the flag is left untouched, so selection can still
                // happen once data arrives.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (isEmptyStateShown()) return
                    if (isFirstScroll) {
                        recyclerView.post {
                            selectEditorAt(0)
                        }
                        isFirstScroll = false
                    }
                }
            })
        }
    }

    private fun isEmptyStateShown() = emptyStateShown

    private fun showFlexibleLayout() {
        binding.editAppWidgetContainer.animateToTarget()
    }

    private fun hideFlexibleLayout() {
        binding.editAppWidgetContainer.animateOffScreen()
    }

    private fun hideKeyboard() {
        if (!keyboardVisible) return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        // Reset here as well as through the observer, so the container is restored even before the
        // height callback arrives.
        binding.editAppWidgetContainer.resetSoftInput()
    }

    private fun startRefreshing() {
        binding.swipeRefresh.run {
            // Both helpers check the current value first, so that repeated calls leave the spinner
            // as it is.
            if (isRefreshing) return@run
            isRefreshing = true
        }
    }

    private fun stopRefreshing() {
        binding.swipeRefresh.run {
            if (!isRefreshing) return@run
            isRefreshing = false
        }
    }

    private fun showEmptyState() {
        emptyStateShown = true

        stopRefreshing() // 停止Loading

        binding.paginatorIndicator.isGone = true

        // The adapter is read back from the RecyclerView; both failure paths call initAdapter just
        // before, so it is normally present.
        val adapter = binding.rvEditStyleList.adapter as? WidgetPreviewBySizeAdapter ?: return
        adapter.run {
            setList(null)

            // The failure view is inflated only once; later empty states reuse the attached view.
            if (emptyLayout != null) return@run
            val customView = ViewFailedBinding.inflate(
                this@WidgetEditBySizeActivity.layoutInflater,
                binding.rvEditStyleList,
                false
            ).root
            setEmptyView(customView)
        }
    }

    private fun onAddClick(isVip: Boolean, fromView: View) {
        // Three outcomes: sign-in when logged out, the VIP page for a VIP template and a non-VIP
        // user, otherwise a save through the current editor. The first two outcomes are tracked as
        // not saved.
        if (!UserRepository.isLogin()) {
            // 未登录 去登录
            SignInActivity.start(
                this,
                extra = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to styleId.toString()
                )
            )
            trackEvent("WIDGET_SAVE_CLICK", false)
        } else if (isVip && !UserRepository.isVip()) {
            // VIP 样式且当前用户不是 VIP，跳转 VIP 页面
            DTrace.event(this, "VIP", "WIDGET_ENTRY", styleId.toString())
            UrlRouter.open(
                fromView.context,
                "/vip/",
                extras = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to styleId.toString()
                )
            )
            PageSceneTracker.setVipScene(VipScene.WIDGET.value, styleId.toString())
            trackEvent("WIDGET_SAVE_CLICK", false)
        } else {
            // A template without group info gets one built from this page's groupId, which is 0 on
            // the single-template path.
            val mode = editor?.getState()
            if (mode is WidgetEditorSpec.TemplateEditorSpec) {
                // 模板没有分组信息时补上当前分组
                val currentGroupId = mode.template.groupInfo?.getOrNull(0)?.groupId
                if (currentGroupId == null) {
                    val info = GroupInfo(groupId)
                    mode.template.groupInfo = arrayListOf(info)
                }
            }
            // The save result arrives in the callback; both save events are tracked with it before
            // the toast. On success, an interstitial is shown, and its completion opens the
            // comment prompt.
            editor?.dispatchEditState { success ->
                trackEvent("WIDGET_SAVE_CLICK", success)
                trackEvent("WIDGET_DETAIL_SAVE", success)
                if (success) {
                    // 保存成功提示
                    toastRes(this, 2131886590)
                    InterstitialAdDialog.loadAndShowAd(
                        "WidgetEditBySizeActivity",
                        this,
                        "ap_016",
                        CommonPopUpAdView(this)
                    ) {
                        UserGuideToCommentDialog.showUserGuideDialog(this)
                    }
                } else {
                    // 保存失败提示
                    toastRes(this, 2131886589)
                }
            }
        }
    }

    private fun trackEvent(eventName: String, isSaved: Boolean? = null) {
        // Only a TemplateEditorSpec mode produces an event; any other mode sends nothing.
        val mode = powerfulTemplatesEditViewModel.mode
        if (mode is WidgetEditorSpec.TemplateEditorSpec) {
            val model = mode.template
            // Prefers the page's groupId and falls back to the template's first group, so it can
            // be null.
            val trackGroupId = if (groupId > 0) groupId else model.groupInfo?.getOrNull(0)?.groupId
            val json = JSONObject()
            json.put("style_id", model.id.toString())
            json.put("style_name", model.name)
            json.put("type_id", model.typeId.toString())
            json.put("type_name", model.widgetType.typeName)
            if (groupId > 0) {
                json.put("group_id", groupId)
            }
            json.put("if_widget_vip", model.newTemplateSettings?.vipAvailable ?: false)
            json.put("type_size", mode.size.sizeNameEn)
            // A styleVersion of exactly 2 is reported as a new style; any other value is false.
            json.put("if_new_style", model.styleVersion == 2)
            // This put replaces the group_id written above. If trackGroupId is null, org.json's
            // put removes the key, so the event then carries no group_id.
            json.put("group_id", trackGroupId)
            json.put("primary_sources", PageSceneTracker.getCurrentBlogScene())
            if (eventName == "WIDGET_DETAIL_SAVE" || eventName == "WIDGET_SAVE_CLICK") {
                // isSaved is sent only for the two save events, and a missing value is reported as
                // false.
                json.put("if_save", isSaved ?: false)
            }
            DTracker.track(this, eventName, json)
        }
    }
}
