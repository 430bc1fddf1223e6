/*
 * A settings screen where the user enters a VIP code and checks it. Tapping the title text runs
 * verifyVipCode, which rejects blank input with a toast and otherwise passes the code to
 * UserRepository.checkVipCode with a success and a failure callback. On success the account is
 * fetched again in lifecycleScope, and only a successful fetch opens VipCodeOkayDialog with the
 * returned model. A failed check and a failed fetch both end in VipCodeInvalidToast. onCreate and
 * onDestroy switch the SettingsActivity title to the VIP label and then back to the settings
 * label.
 */
package com.ralviria.main.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentVipCodeBinding
import com.ralviria.main.model.net.VipCodeModel
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.d
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.showToast
import com.ralviria.main.util.toLogString
import kotlinx.coroutines.launch

internal class VipCodeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every read uses a safe call, so a null binding skips the work
     * silently.
     */
    private var binding: FragmentVipCodeBinding? = null

    private val shadowDrawable = ShadowDrawableUtils.Builder()
        .setShadowShape(1)
        .setShadowSide(15)
        .setShadowRadius(dpToPx(13f))
        .setUpperLayerRadius(dpToPx(20f))
        .setPaddingB(dpToPx(10f))
        .setPaddingE(dpToPx(10f))
        .setPaddingT(dpToPx(10f))
        .setPaddingS(dpToPx(10f))
        .setShadowColor(ContextCompat.getColor(safeContext, R.color.black_10))
        .setShadowAlpha(0X19)
        .build()

    override fun initView() {
        super.initView()
        binding?.apply {
            // The title text is the submit control here; each tap runs a new check.
            titleText.setOnClickListener { verifyVipCode() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with onDestroy, which puts the settings title back when this screen goes away.
        SettingsActivity.Launcher.showTitle(getString(R.string.label_vip_verify))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVipCodeBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        SettingsActivity.Launcher.showTitle(getString(R.string.label_settings))
    }

    private fun verifyVipCode() {
        val key = binding?.codeInput?.text?.toString()
        // isNullOrBlank covers a missing binding or text as well as whitespace-only input such as
        // "   ", and none of these reach the repository.
        if (key.isNullOrBlank()) {
            context?.let { context -> context.showToast(R.string.label_vip_verify_error) }
        } else {
            // Both outcomes lead to a dialog or toast, and VipCodeInvalidToast.show returns
            // without showing anything when it is called off the main looper.
            UserRepository.checkVipCode(key, onSuccess = { onCheckVipCodeSuccess(it) }, onFailure = { onCheckVipCodeFailure(it) })
        }
    }

    private fun onCheckVipCodeSuccess(model: VipCodeModel) {
        this.logDebug("VipCodeFragment") { toLogString(model) }
        // The manager is read once before launching, so if the fragment has no parent manager by
        // then, neither the account fetch nor the dialog happens.
        val fm = safeParentFragmentManager ?: return
        lifecycleScope.launch {
            // The account is fetched again with LoginType.GuestLogin; SuccessState shows the
            // dialog, ErrorState reuses the failure path, and any other state does nothing.
            val state = UserRepository.fetchUserAccountModel(
                LoginType.GuestLogin
            )
            if (state is LoginState.SuccessState) {
                VipCodeOkayDialog().apply {
                    setModel(model)
                    showSelf(fm, "VipCodeOkayDialog")
                }
            }
            if (state is LoginState.ErrorState) {
                onCheckVipCodeFailure(state.e)
            }
        }
    }

    private fun onCheckVipCodeFailure(e: Throwable) {
        this.d("VipCodeFragment", throwable = e) { "check vip code failure..." }
        // e.message can be null, and the toast then shows an empty tip.
        safeParentFragmentManager?.let { fm -> VipCodeInvalidToast.show(fm, e.message) }
    }

    companion object {

        /**
         * Shared across instances and overwritten by each show call.
         */
        @IdRes
        var containerId: Int = 0

        /**
         * Replaces whatever is in container id and adds the change to the back stack, so back
         * returns to the previous screen; commitAllowingStateLoss lets it commit even after state
         * was saved.
         */
        fun show(fragmentManager: FragmentManager, @IdRes id: Int) {
            containerId = id
            fragmentManager.beginTransaction()
                .replace(id, VipCodeFragment())
                .addToBackStack("VipCodeFragment")
                .commitAllowingStateLoss()
        }
    }
}
