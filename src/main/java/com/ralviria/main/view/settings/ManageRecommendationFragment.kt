/*
 * Shows two switches for content and ad recommendations and stores their states in AppConfigRepo.
 * onViewCreated copies the stored values into the switches before attaching listeners, so the
 * initial setup writes nothing. Each listener then writes a new value only when it differs from
 * the stored one. replaceFragment puts the screen on the back stack under the class's simple name.
 */
package com.ralviria.main.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentManageRecommendationBinding
import com.ralviria.main.repo.AppConfigRepo

/**
 * 个性化设置
 */
class ManageRecommendationFragment : BaseFragment() {
    /**
     * Non-null only while the view exists, and cleared in onDestroyView.
     */
    private var binding: FragmentManageRecommendationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentManageRecommendationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // secondSwitch reflects the content setting and firstSwitch the ad setting.
            secondSwitch.isChecked = AppConfigRepo.isUserContentRecommendChecked
            firstSwitch.isChecked = AppConfigRepo.isUserAdRecommendChecked
            // Listeners are attached after isChecked is set, so those assignments do not call back
            // into the handlers.
            secondSwitch.setOnCheckedChangeListener(::onRecommendChecked)
            firstSwitch.setOnCheckedChangeListener(::onPersonalizedChecked)
        }
    }

    companion object Launcher {
        @IdRes
        var containerId = 0

        private fun rememberContainerId(@IdRes viewId: Int) {
            containerId = viewId
        }

        fun replaceFragment(fragmentManager: FragmentManager, @IdRes viewId: Int) {
            rememberContainerId(viewId)
            fragmentManager.beginTransaction()
                .replace(viewId, ManageRecommendationFragment())
                .addToBackStack(ManageRecommendationFragment::class.simpleName)
                .commitAllowingStateLoss()
        }

        /*
            切换处理
         */
        private fun onRecommendChecked(button: CompoundButton, checked: Boolean) {
            // Skips the write when the stored value already matches the new state.
            if (AppConfigRepo.isUserContentRecommendChecked == checked) return
            AppConfigRepo.isUserContentRecommendChecked = checked
        }

        private fun onPersonalizedChecked(button: CompoundButton, checked: Boolean) {
            if (AppConfigRepo.isUserAdRecommendChecked == checked) return
            AppConfigRepo.isUserAdRecommendChecked = checked
        }
    }
}
