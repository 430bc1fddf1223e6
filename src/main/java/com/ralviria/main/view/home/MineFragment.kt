/*
 * Shows a profile page with a settings title bar, VIP status and ad views, a collection grid, a
 * widget list, treasure data and an optional guide entry. onViewCreated first wires the static
 * views and click handlers, then registers LiveData and EventBus observers tied to the view
 * lifecycle. Account state redraws the VIP views and turns swipe refresh on or off. The collection
 * state drives the refresh spinner and the fetch, and a widgets LoadingState triggers loadWidgets.
 * Each resume records the page scene, pushes this page's tint to the shared home view model and
 * sends an exposure event.
 */
package com.ralviria.main.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.model.net.NewUsersGiftModel
import com.ralviria.main.model.net.VipTextModel
import com.ralviria.main.repo.AccountState
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.toast
import com.ralviria.main.util.trackWith
import com.ralviria.main.view.home.collector.CollectorAlbumActivity
import com.ralviria.main.view.settings.SettingsActivity
import com.ralviria.main.view.vip.VipUiEventListener
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.ralviria.main.viewmodel.home.MineViewModel
import com.ralviria.main.viewmodel.home.WidgetsState
import com.tencent.mmkv.MMKV
import eventbus.EventBus
import org.json.JSONObject
import app.storage.decodeTyped

class MineFragment : HomeProfileFragment() {

    /**
     * Lives from onCreateView to onDestroyView; every access uses ?. so callbacks that arrive
     * while no view exists do nothing.
     */
    private var binding: FragmentMineBinding? = null
    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    private val baseHomeViewModel by activityViewModels<BaseHomeViewModel>()
    private val mineViewModel by activityViewModels<MineViewModel>()

    /**
     * Resolved once, when the fragment object is constructed, not per view.
     */
    @ColorInt
    private val tintColor = ContextCompat.getColor(safeContext, R.color.colorMine)

    companion object {
        fun newInstance() = MineFragment()
    }

    /**
     * Sends the same color as both the background and the text color event, so the host uses one
     * tint for this page each time onResume calls this.
     */
    private fun emitTintColors() {
        baseHomeViewModel.handleEvent(BaseHomeViewModel.ColorEvent(tintColor))
        baseHomeViewModel.handleEvent(BaseHomeViewModel.TextColorEvent(tintColor))
    }

    /**
     * The spinner started by pulling is only turned off by the collection observer, on ErrorState
     * or SuccessState.
     */
    private fun initSwipeRefresh() {
        binding?.refreshLayout?.apply {
            setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.colorPrimary, safeContext.theme)
            )
            setOnRefreshListener {
                mineViewModel.resetCollectionState()
                mineViewModel.showLoading()
            }
        }
    }

    private fun showRefreshing() {
        binding?.refreshLayout?.isRefreshing = true
    }

    private fun hideRefreshing() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Branches on isTourist(): when true it opens the album and tracks the click; otherwise it
     * routes to /vip/ with entry extras and sets the login scene and VIP place. The album branch
     * sets the primary source to MY_COLLECTION, which onResume later resets to MY.
     */
    private fun bindCollectionClick() {
        binding?.collectorContainer?.setOnClickListener {
            if (UserRepository.isTourist()) {
                PageSceneTracker.setPrimarySource(PageScene.MY_COLLECTION.value)
                CollectorAlbumActivity.start(safeContext)
                DTracker.track(safeContext, "COLLECT_ENTRY_CLICK", JSONObject())
            } else {
                DTrace.event(activity, "VIP", "OTHER_ENTRY", "MINE")
                UrlRouter.routeUrl(
                    activity,
                    path = "/vip/",
                    extras = bundleOf("entry_refer" to "MY_COLLECTION_ENTRY", "entry_refer_extra" to "MINE")
                )
                PageSceneTracker.setLoginScene(LoginScene.MyColl)
                PageSceneTracker.setVipPlace(VipScene.MY.value)
            }
        }
    }

    private fun initTitleBar() {
        binding?.titleBar?.setLeftAction(
            titleResId = R.string.mine,
            iconResId = R.drawable.ic_setting_gear,
        ) { SettingsActivity.start(safeContext) }
    }

    /**
     * One listener instance is given to both stateView and adsView, so login and VIP clicks from
     * either view are routed and tracked the same way.
     */
    private fun initVipViews() {
        val vipUiEventListener = object : VipUiEventListener {
            override fun onLoginClick(view: View) {
                // Runs the interface's default onLoginClick before routing to sign-in.
                super.onLoginClick(view)
                UrlRouter.routeUrl(
                    context,
                    path = "/sign_in/",
                    extras = bundleOf(
                        "entry_refer" to "MY_WIDGET_ENTRY",
                        "entry_refer_extra" to "MINE",
                    ),
                )
                PageSceneTracker.setLoginScene(LoginScene.MyLogin)
            }

            override fun onVipClick(view: View) {
                DTrace.event(
                    activity,
                    "VIP",
                    "OTHER_ENTRY",
                    "MINE"
                )
                UrlRouter.routeUrl(
                    activity,
                    path = "/vip/",
                    extras = bundleOf(
                        "entry_refer" to "VIP_ENTRY",
                        "entry_refer_extra" to "MINE",
                    ),
                )
                PageSceneTracker.setLoginScene(LoginScene.MyVip)
                PageSceneTracker.setVipPlace(VipScene.MY.value)
            }
        }
        binding?.stateView?.setUiEventListener(vipUiEventListener)
        binding?.adsView?.setUiEventListener(vipUiEventListener)
    }

    private fun updateVipState() {
        // 计算 vipWidgetState
        val widgetState: WidgetState = when {
            !UserRepository.isTourist() -> {
                WidgetState.LoadingState
            }
            UserRepository.isVip2() -> {
                WidgetState.IdState(UserRepository.vipEndMillis)
            }
            UserRepository.isExVip() -> {
                WidgetState.TimestampState(UserRepository.vipEndMillis)
            }
            else -> {
                WidgetState.ErrorState
            }
        }
        // The ads view is hidden for isVip2() users, independent of which widget state was chosen
        // above.
        binding?.adsView?.isVisible = !UserRepository.isVip2()
        binding?.stateView?.updateState(widgetState)
        val vipTextList = AppConfigRepo.vipTextList.orEmpty()
        var guaranteeTextModel: VipTextModel? = null
        var recommendGiftTextModel: VipTextModel? = null
        // Only space 2 (title) and space 3 (button) are used and other spaces are ignored. If a
        // space repeats, the last entry wins because each match overwrites the variable; a null
        // list leaves both null.
        vipTextList.forEach {
            when (it.space) {
                2 -> guaranteeTextModel = it
                3 -> recommendGiftTextModel = it
            }
        }
        // checkNotNull throws IllegalStateException when the default MMKV instance is null. A
        // missing stored model leaves roundAdImageUrl null.
        val newUsersGiftModel: NewUsersGiftModel? =
            checkNotNull(MMKV.defaultMMKV()) { "MMKV.defaultMMKV() == null, handle == 0 " }
                .decodeTyped("ralviria_key_new_user_active_model", NewUsersGiftModel::class.java)
        binding?.adsView?.updateVipState(
            vipState = widgetState,
            benefits = AppConfigRepo.apiSettingsModel.vipBenefits,
            titleModel = guaranteeTextModel,
            buttonModel = recommendGiftTextModel,
            roundAdImageUrl = newUsersGiftModel?.vipMarketingUrl
        )
    }

    private fun observeAccount() {
        // LiveData delivers the current state once the view starts, so this also runs right after
        // onViewCreated. Both branches redraw the VIP views; swipe refresh is enabled only when
        // logged in.
        UserRepository.accountLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is AccountState.LoggedIn -> {
                    // Redraws the VIP views, then asks the view model to reload and resets the
                    // collection state so the collection observer starts over.
                    updateVipState()
                    mineViewModel.showLoading()
                    mineViewModel.resetCollectionState()
                    binding?.refreshLayout?.isEnabled = true
                }
                else -> {
                    updateVipState()
                    binding?.refreshLayout?.isEnabled = false
                    // While not logged in, the widget area shows a loading state and the
                    // collection grid is emptied.
                    binding?.widgetContainer?.state = WidgetState.LoadingState
                    clearCollections()
                }
            }
        }
    }

    /**
     * Reacts only to true events while isTourist() is true; other events are ignored.
     */
    private fun observeCollectionChange() {
        EventBus.get<Boolean>("collection_list_change").observe(viewLifecycleOwner) { changed ->
            if (changed && UserRepository.isTourist()) {
                mineViewModel.resetCollectionState()
            }
        }
    }

    /**
     * Passing null empties the grid.
     */
    private fun clearCollections() {
        binding?.collectorContainer?.setData(null)
    }

    /**
     * Like the collection event, this only reloads when the value is true and isTourist() is true.
     */
    private fun observeWidgetChange() {
        EventBus.get<Boolean>("widget_list_change").observe(viewLifecycleOwner) { changed ->
            if (changed && UserRepository.isTourist()) {
                mineViewModel.showLoading()
            }
        }
    }

    /**
     * Fetches only when isTourist() is true; otherwise it returns without a request.
     */
    private fun loadCollectionsIfLoggedIn() {
        if (!UserRepository.isTourist()) return
        mineViewModel.fetchCollectionList()
    }

    private fun observeCollections() {
        mineViewModel.getCollectionState().observe(viewLifecycleOwner) { state ->
            when {
                // Loading and Idle are handled the same way: show the spinner, then attempt the
                // fetch.
                state == CollectionState.LoadingState || state == CollectionState.IdleState -> {
                    showRefreshing()
                    loadCollectionsIfLoggedIn()
                }

                state is CollectionState.ErrorState -> {
                    // Shows the exception message in the toast; a null message is printed as
                    // "null".
                    toast(safeContext, "发生错误 ${state.e.message}")
                    hideRefreshing()
                }

                state is CollectionState.SuccessState -> {
                    hideRefreshing()
                    binding?.collectorContainer?.setData(state.page.list)
                }
            }
        }
    }

    /**
     * WidgetsState.LoadingState is the trigger for loadWidgets, and an error shows the empty state
     * rather than an error view.
     */
    private fun observeWidgets() {
        mineViewModel.getWidgetsState().observe(viewLifecycleOwner) { state ->
            when {
                state is WidgetsState.LoadingState -> mineViewModel.loadWidgets()

                state is WidgetsState.ErrorState -> {
                    binding?.widgetContainer?.state = WidgetState.EmptyState
                }

                state is WidgetsState.SuccessState -> {
                    binding?.widgetContainer?.state = WidgetState.WidgetListState(state.styles)
                }
            }
        }
    }

    /**
     * When the guide flag is true, the text view gets a route-and-track click; when false, the
     * whole info layout is removed from layout.
     */
    private fun initContent() {
        binding?.treasureContainer?.setData(mineViewModel.getTreasureData())
        // 发布指南入口
        if (AppConfigRepo.apiSettingsModel.guideToDuitang) {
            binding?.textView?.setOnClickListener {
                UrlRouter.routeUrl(context, "https://www.guide.example/static/lemon/guide/")
                DTracker.track(safeContext, "PUBLISH_GUIDE_CLICK", JSONObject())
            }
        } else {
            binding?.infoLayout?.isGone = true
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so all of them are dropped on onDestroyView and
     * registered again when the view is recreated.
     */
    private fun observeViewModels() {
        observeWidgets()
        observeCollections()
        observeAccount()
        observeCollectionChange()
        observeWidgetChange()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the view's scope, which ends when this fragment's view is destroyed.
        binding?.widgetContainer?.scope = viewLifecycleOwner.lifecycleScope
        initTitleBar()
        initSwipeRefresh()
        initVipViews()
        // Draws the VIP views right away; the account observer draws them again when it receives
        // the current account state.
        updateVipState()
        bindCollectionClick()
        initContent()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Sets the primary source back to MY on every resume, overriding what the collection click
        // set before opening the album.
        PageSceneTracker.setPrimarySource(PageScene.MY.value)
        emitTintColors()
        DTracker.trackWith(safeContext, "MY_EXPOSE") {
            // The event properties are computed fresh on each resume from the current user
            // identity and inventory id.
            put("user_identity", UserRepository.getUserIdentity().getValue())
            put("inventory_group_id", AppConfigRepo.inventoryId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding is released once the view is gone; later ?. accesses
        // then do nothing.
        binding = null
    }
}
