/*
 * Builds the main settings screen: a RecyclerView whose adapter gets a fixed list of seven rows
 * plus an account header. Each row is wired to a handler that routes to a web page, swaps in
 * another fragment or clears the media disk cache. The view binding lives from onCreateView to
 * onDestroyView, while the lazily built adapter and decoration belong to the fragment and outlive
 * view recreation. Fragment navigation reuses the container id that show stores in the companion,
 * so show must run before any of those handlers. The header's account layer is shown only for
 * tourist users and is refreshed when user state changes.
 */
package com.ralviria.main.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustRecyclerViewBinding
import com.ralviria.main.databinding.ViewSettingsHeaderBinding
import com.ralviria.main.model.SettingsModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UiState
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.logException
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.others.adapter.SettingsAdapter
import com.ralviria.main.view.others.itemdecoration.SettingsItemDecoration
import kotlinx.coroutines.launch

class MainSettingsFragment : BaseFragment() {

    /**
     * List order is display order. The third-party and collection rows bind function references
     * that take the clicked View and get their context from it; the other rows capture this
     * fragment and use safeContext.
     */
    private val settingItems = listOf(
        SettingsModel().apply {
            title = R.string.settings_support_page
            leftIconResId = R.mipmap.settings_feedback_icon
            onClickListener = View.OnClickListener { openSupportPage() }
        },

        SettingsModel().apply {
            title = R.string.settings_user_agreement
            leftIconResId = R.mipmap.settings_service_agreement_icon
            onClickListener = View.OnClickListener { openUserAgreement() }
        },

        SettingsModel().apply {
            title = R.string.settings_privacy_policy
            leftIconResId = R.mipmap.settings_privacy_policy_icon
            onClickListener = View.OnClickListener { openPrivacyPolicy() }
        },

        SettingsModel().apply {
            title = R.string.settings_third_party_sharing
            leftIconResId = R.mipmap.icon_information_list
            onClickListener = View.OnClickListener(::openThirdPartySharing)
        },

        SettingsModel().apply {
            title = R.string.settings_privacy_collection
            leftIconResId = R.mipmap.icon_information_list
            onClickListener = View.OnClickListener(::openPrivacyCollection)
        },

        SettingsModel().apply {
            title = R.string.settings_clear_cache
            leftIconResId = R.mipmap.settings_disk_cache_icon
            onClickListener = View.OnClickListener { clearDiskCache() }
        },

        SettingsModel().apply {
            title = R.string.settings_about_recommendation
            leftIconResId = R.mipmap.settings_about_recommendation_icon
            onClickListener = View.OnClickListener { openManageRecommendations() }
        },
    )

    /**
     * Lazy and held by the fragment rather than its view, so when the view is recreated the same
     * adapter, header included, is attached again.
     */
    private val adapter by lazy { SettingsAdapter() }
    private val decoration by lazy { SettingsItemDecoration() }

    /**
     * Non-null only between onCreateView and onDestroyView; setting it to null drops the reference
     * to the destroyed view hierarchy.
     */
    private var binding: LayoutJustRecyclerViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutJustRecyclerViewBinding.inflate(inflater, container, false).apply {
            // Zeroes any padding the shared layout declares on its RecyclerView root.
            root.setPaddingRelative(0, 0, 0, 0)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userStateReceiver.register()

        // The binding's root is the RecyclerView itself; the labelled this separates the
        // fragment's adapter from the RecyclerView's adapter property.
        binding?.root?.run {
            this@MainSettingsFragment.adapter.setList(settingItems)
            this.adapter = this@MainSettingsFragment.adapter
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.addItemDecoration(decoration)
        }

        // Because the adapter survives view recreation, this check keeps a second header from
        // being added each time the view is rebuilt.
        if (!adapter.hasHeaderLayout()) {
            adapter.addHeaderView(createHeaderView())
        }
    }

    override fun onUserStateChanged() {
        super.onUserStateChanged()
        // The account layer (avatar, name and login hint) follows user state changes, as it is set
        // when the header is built.
        adapter.headerLayout
            ?.findViewById<View>(R.id.topLayer)
            ?.run { isVisible = UserRepository.isTourist() }
    }

    private fun createHeaderView(): ConstraintLayout {
        val headerBinding =
            ViewSettingsHeaderBinding.inflate(layoutInflater, binding?.root, false)

        // Visible only for tourist users; the bottom layer's click handler branches on this
        // visibility.
        headerBinding.topLayer.isVisible = UserRepository.isTourist()

        headerBinding.topLayer.setOnClickListener { openManageAccount() }
        headerBinding.bottomLayer.setOnClickListener {
            onAccountEntryClicked(headerBinding, it)
        }

        return headerBinding.root
    }

    // With the account layer shown the VIP code page opens, otherwise the user is sent to sign in.
    private fun onAccountEntryClicked(binding: ViewSettingsHeaderBinding, it: View) {
        when {
            binding.topLayer.isVisible -> {
                VipCodeFragment.show(parentFragmentManager, containerId)
            }
            else -> {
                it.context.toastRes(R.string.main_vip_guest_hint)
                UrlRouter.routeUrl(it.context, "/sign_in/")
                PageSceneTracker.setLoginScene(LoginScene.Settings)
            }
        }
    }

    private fun openSupportPage() {
        UrlRouter.routeUrl(safeContext, "https://support.qq.com/product/PRODUCT_ID")
    }

    private fun clearDiskCache() {
        // Runs in the fragment's lifecycleScope, so the work is cancelled if the fragment is
        // destroyed. Any result other than Success or ErrorState shows no toast.
        lifecycleScope.launch {
            val result = MediaUtils.cleanMediaDiskCache()
            if (result is UiState.Success) {
                logInfo("Disk cache cleared! It works in main thread!")
                safeContext.toastRes(R.string.general_clear_cache_successful)
            }
            if (result is UiState.ErrorState) {
                logException(
                    "It works in main thread! Error occured when clear disk cache.",
                    throwable = result.e,
                )
                safeContext.toastRes(R.string.general_clear_cache_failed)
            }
        }
    }

    private fun openManageRecommendations() {
        ManageRecommendationFragment.replaceFragment(parentFragmentManager, containerId)
    }

    private fun openUserAgreement() {
        UrlRouter.routeUrl(safeContext, "https://www.company.example/static/lemon/user/agreement/")
    }

    private fun openPrivacyPolicy() {
        UrlRouter.routeUrl(safeContext, "https://www.company.example/static/lemon/policy/concise/")
    }

    private fun openManageAccount() {
        ManageAccountFragment.replaceFragment(parentFragmentManager, containerId)
    }

    private fun openThirdPartySharing(view: View?) {
        // Does nothing when the click passes a null view.
        view?.run {
            UrlRouter.routeUrl(
                context,
                "https://www.company.example/static/hasaki/configPage/thirdPartyInformationSharingList",
            )
        }
    }

    private fun openPrivacyCollection(view: View?) {
        view?.run {
            UrlRouter.routeUrl(
                context,
                "https://www.company.example/static/lemon/privacy/user_collection",
            )
        }
    }

    companion object {
        /**
         * Shared by every instance. show writes it, and the account, recommendation and VIP code
         * navigation read it, so it holds the value from the latest show call and is 0 before any
         * call.
         */
        @IdRes
        private var containerId: Int = 0

        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            this@Companion.containerId = containerId
            // Adds the fragment on top of the container's current content instead of replacing it.
            // commitAllowingStateLoss lets this run after state is saved, but then the transaction
            // is not restored when that state is recreated.
            fragmentManager.beginTransaction()
                .add(containerId, MainSettingsFragment())
                .commitAllowingStateLoss()
        }

    }
}
