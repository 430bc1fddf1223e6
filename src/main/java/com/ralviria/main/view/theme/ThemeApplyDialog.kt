/*
 * Non-cancelable bottom dialog with three actions: open the icon changer, open a FAQ page, or
 * confirm. The theme id and icon list are read from the activity-scoped InstallThemeViewModel each
 * time they are used. Confirm dismisses the dialog and then runs the callback passed to show().
 * That callback lives only in memory, so a restored instance dismisses itself.
 */
package com.ralviria.main.view.theme

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.belvotro.totoro.utils.RCDeviceHelper
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogThemeApplyBinding
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.hide

class ThemeApplyDialog : BaseDialogFragment() {
    private val viewModel: InstallThemeViewModel by activityViewModels()
    /**
     * Throws a NullPointerException if read before onCreateView has set binding.
     */
    private val requireBinding get() = binding!!
    /**
     * These are getters rather than stored values, so each read sees the view model's current
     * theme and icons.
     */
    private val themeId get() = viewModel.theme.id
    private val iconList get() = viewModel.pkgAndUris

    private var binding: DialogThemeApplyBinding? = null
    private var onApplyCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog; confirm is the only button that
        // dismisses it.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog)
        // A restored dialog has lost its callback; the activity shows a new one for the state it
        // observes again.
        if (onApplyCallback == null && savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogThemeApplyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setLayout(-1, -2)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideIconChanger()

        requireBinding.apply {
            leftLayout.setOnClickListener(::onChangeIconClick)
            rightLayout.setOnClickListener(::onFaqClick)
            secondText.setOnClickListener(::onConfirmClick)
        }
    }

    private fun hideIconChanger() {
        // Both conditions must hold, so on devices that RCDeviceHelper.isXiaomi() rejects, the
        // hideIconChanger setting has no effect.
        val isXiaomi = RCDeviceHelper.isXiaomi()
        // 根据配置判断
        if (isXiaomi && AppConfigRepo.apiSettingsModel.hideIconChanger) {
            requireBinding.leftLayout.hide()
        }
    }

    private fun onChangeIconClick(view: View) {
        activity?.apply {
            // Sends the icon list under icon_list and the theme id under theme_id. This dialog
            // stays open while the route is shown.
            UrlRouter.routeUrl(this, "/change_icon/", bundle = bundleOf(
                "icon_list" to iconList,
                "theme_id" to themeId
            ))
        }
    }

    private fun onFaqClick(view: View) {
        context?.let { UrlRouter.routeUrl(it, "http://app.example/theme/faq2/") }
    }

    private fun onConfirmClick(view: View) {
        // Dismissal is requested before the callback runs. If the callback is null, the tap only
        // closes the dialog.
        dismissAllowingStateLoss()
        onApplyCallback?.invoke()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onApply: (() -> Unit)?) {
            fragmentManager.beginTransaction().apply {
                // The callback is set before add, so it is in place by the time onCreate checks
                // it.
                add(ThemeApplyDialog().apply {
                    onApplyCallback = onApply
                }, "ThemeApplyDialog")
                commitAllowingStateLoss()
            }
        }
    }
}
