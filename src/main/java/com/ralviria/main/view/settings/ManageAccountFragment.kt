/*
 * Shows the account-management settings screen as a vertical list of rows followed by a logout
 * footer. The row models are built once per fragment instance from UserRepository's account model.
 * The adapter and its footer outlive each view, so onViewCreated reattaches them and adds the
 * footer only the first time. Tapping the delete row opens DestroyAccountFragment in the container
 * remembered by the Launcher companion. Tapping the footer runs the logout sequence in the
 * fragment's lifecycle scope. Callers go through addFragment or replaceFragment so that
 * containerId is set before the delete row can be tapped.
 */
package com.ralviria.main.view.settings

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eventbus.EventBus
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustRecyclerViewBinding
import com.ralviria.main.model.SettingsModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getDimensionPixelSize
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.toast
import com.ralviria.main.view.others.adapter.SettingsAdapter
import com.ralviria.main.view.others.itemdecoration.SettingsItemDecoration
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 管理账号设置页
 */
class ManageAccountFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var binding : LayoutJustRecyclerViewBinding? = null
    /**
     * Created once per fragment instance and kept when the view is destroyed and rebuilt, so
     * anything added to it, such as the footer, persists across view recreation.
     */
    private val adapter by lazy { SettingsAdapter() }
    private val decoration by lazy { SettingsItemDecoration() }
    /**
     * Evaluated when the fragment is constructed, so the rows reflect the account model at that
     * moment and are not reloaded when the view is recreated.
     */
    private val models = listOf(
        SettingsModel().apply {
            // With no account model this block is skipped, leaving the first row with the
            // SettingsModel defaults.
            UserRepository.getAccountModel()?.apply {
                val userId = userId
                title = R.string.str_account_id
                endDescription = "$userId"
            }
        },
        SettingsModel().apply {
            // account type: 0 = phone, 1 = WeChat, 2 = QQ
            when(UserRepository.getAccountModel()?.accountType) {
                // An account type outside 0, 1 and 2, or a missing account model, matches no
                // branch, so this row keeps the SettingsModel defaults.
                0 -> {
                    title = R.string.settings_manage_account_bind_tel
                    // Falls back to a fixed text when the account has no phone number.
                    endDescription = UserRepository.getAccountModel()
                        ?.tel
                        ?: "手机号获取失败"
                }
                2 -> {
                    title = R.string.settings_bind_third_party
                    endDescription = "QQ"
                }
                1 -> {
                    title = R.string.settings_bind_third_party
                    endDescription = "微信"
                }
            }
        },
        SettingsModel().apply {
            title = R.string.settings_delete_account
            // The bound function reference captures this fragment instance, so the handler can
            // reach parentFragmentManager.
            onClickListener = View.OnClickListener(::onDestroyAccountClick)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutJustRecyclerViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.apply {
            setPaddingRelative(0, 0, 0, 0)
            // The binding root is used as the RecyclerView, and inside this block a bare adapter
            // means the RecyclerView's own property, so the fragment's adapter is reached through
            // the qualified this.
            this@ManageAccountFragment.adapter.setList(models)
            this@ManageAccountFragment.adapter.also {
                adapter = it
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(decoration)
        }

        // Because the adapter survives onDestroyView, without this check a return to the screen
        // would add a second logout footer.
        if (!adapter.hasFooterLayout()) {
            val footerMargin = dpToPx(15f)
            // Subtracts the shadow margin drawn inside the footer from the wanted inset; at 2 px
            // per dp the margin is 30 px, horizontal padding 55 − 30 = 25 px and vertical padding
            // 129 − 30 = 99 px.
            val footerPaddingH = (dpToPx(27.5f) - footerMargin).toInt()
            val footerPaddingV = (dpToPx(64.5f) - footerMargin).toInt()

            createLogoutFooter(footerMargin, footerPaddingH).apply {
                setOnClickListener {
                    onLogoutClick(this, it)
                }

                adapter.addFooterView(this)
            }.also {
                with(adapter) {
                    // Padding is applied only when footerLayout returns a view.
                    footerLayout?.apply {
                        // Pads the adapter's footer container rather than the TextView, so the
                        // total inset is this padding plus the shadow margin inside the footer's
                        // background.
                        ViewCompat.setPaddingRelative(
                            this, footerPaddingH,
                            footerPaddingV, footerPaddingH, footerPaddingV
                        )
                    }
                }
            }
        }
    }

    private fun onDestroyAccountClick(view: View) {
        // Uses the container id last stored by the Launcher companion, which stays 0 until
        // addFragment or replaceFragment has run.
        DestroyAccountFragment.show(parentFragmentManager, containerId)
    }

    private fun onLogoutClick(footer: TextView, view: View) {
        // Stays disabled for the whole coroutine so repeated taps cannot start a second logout
        // while one is running.
        footer.isEnabled = false
        lifecycleScope.launch {
            // Every later step in this coroutine runs only after this call returns.
            UserRepository.logout()
            adapter.removeAllFooterView()
            adapter.removeAllHeaderView()
            activity?.finish()
            safeContext.toast("您已退出登录")
            DTracker.track(
                safeContext,
                "LOGOUT",
                JSONObject().apply {
                    // Session length in whole seconds since the stored login time; integer
                    // division drops the remainder, so 90,500 ms becomes 90.
                    put("duration", (System.currentTimeMillis() - AppConfigRepo.userLoginTime) / 1000)
                }
            )
            // Lets observers of this event key know the collection list should be refreshed after
            // the account change.
            EventBus.get<Boolean>("collection_list_change").postValue(true)
            footer.isEnabled = true
        }
    }

    private fun createLogoutFooter(
        padding: Float,
        horizontalPadding: Int
    ): TextView = TextView(context).apply {
        // Screen width minus the horizontal padding on both sides, so footer plus container
        // padding spans the screen.
        width = getScreenWidth(context) - horizontalPadding * 2
        // Adds the shadow padding for top and bottom to the dimension, so the area inside the
        // background's padding keeps the dimension's height.
        height = (context.getDimensionPixelSize(R.dimen.dp_64) + 2 * padding).toInt()

        setText(R.string.settings_logout)
        setTextColor(ResourcesCompat.getColor(resources, R.color.dwarfColorAlertC2, context.theme))
        textSize = 15f
        setTypeface(typeface, Typeface.BOLD)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        gravity = Gravity.CENTER

        // The shadow radius and the padding on all four sides share one value, the same margin the
        // caller subtracted from the footer container's padding.
        setLayerBackground(
            ShadowDrawableUtils.Builder()
                .setShadowShape(1)
                .setShadowSide(15)
                .setUpperLayerRadius(context.getDimensionPx(R.dimen.dp_6_5))
                .setShadowRadius(padding)
                .setPaddingS(padding)
                .setPaddingT(padding)
                .setPaddingE(padding)
                .setPaddingB(padding)
                .setShadowColor(ResourcesCompat.getColor(resources, R.color.dwarfColorAlertC2_8, context.theme))
                .setShadowAlpha(12)
                .setForegroundColor(Color.WHITE)
                .build()
        )
    }

    companion object Launcher {
        /**
         * Shared by every instance of this fragment; each add or replace overwrites it, so the
         * most recent call wins.
         */
        @IdRes
        var containerId = 0

        private fun rememberContainerId(@IdRes viewId: Int) {
            containerId = viewId
        }

        fun addFragment(fragmentManager: FragmentManager, @IdRes viewId: Int) {
            rememberContainerId(viewId)
            // Adds without a back stack entry, while replaceFragment records one so back returns
            // to the previous screen; both commit allowing state loss.
            fragmentManager.beginTransaction()
                .add(viewId, ManageAccountFragment())
                .commitAllowingStateLoss()
        }

        fun replaceFragment(fragmentManager: FragmentManager, @IdRes viewId: Int) {
            rememberContainerId(viewId)
            fragmentManager.beginTransaction()
                .replace(viewId, ManageAccountFragment())
                .addToBackStack("ManageAccountFragment")
                .commitAllowingStateLoss()
        }
    }
}
