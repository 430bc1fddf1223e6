/*
 * Shows the account-destroying screen inside a given container, swapping the SettingsActivity bar
 * title while the view exists and putting the old title back when the view is destroyed. Tapping
 * fourthText opens DestroyAccountHintDialog. Only that dialog's confirm callback starts the
 * destroy request, through UserRepository, in this fragment's lifecycleScope. On success the code
 * shows a toast and finishes the host activity. On failure, including an exception thrown while
 * handling success, it toasts the error message. setupTitle runs from onViewCreated, so
 * previousTitle is captured before onDestroyView needs it.
 */
package com.ralviria.main.view.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentDestroyAccountBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.toast
import com.ralviria.winston.Outcome
import kotlinx.coroutines.launch

//    使用说明：1. show(fragmentManager, containerViewId)
class DestroyAccountFragment : BaseFragment() {

    companion object {
        @IdRes
        private var containerId: Int = 0

        /**
         * Replaces whatever sits in containerId with a new instance and adds it to the back stack,
         * so Back returns to the previous screen; commitAllowingStateLoss lets this run even after
         * the host has saved its state.
         */
        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            this.containerId = containerId

            val fragment = DestroyAccountFragment()
            fragmentManager.beginTransaction().apply {
                replace(containerId, fragment)
                addToBackStack("DestroyAccountFragment")
                commitAllowingStateLoss()
            }
        }

        private fun onAccountNextClicked(fragment: DestroyAccountFragment, view: View) {
            // The callback runs only when the user confirms in the bottom sheet, and launching in
            // the fragment's lifecycleScope ties the request to this fragment's lifecycle.
            DestroyAccountHintDialog.show(fragment.parentFragmentManager) {
                fragment.lifecycleScope.launch {
                    // Declared var so a throw in the success branch can turn it into a Failure
                    // that the second check below then reports.
                    var outcome = UserRepository.sendDestroyingAccountRequest()
                    if (outcome is Outcome.Success) {
                        try {
                            outcome.model.logDebug("Destroy success")
                            fragment.safeContext.toast("注销申请成功，我们会尽快完成注销处理")
                            fragment.activity?.finish()
                        } catch (e: Exception) {
                            // 成功分支中的异常按失败处理
                            outcome = Outcome.Failure(e)
                        }
                    }
                    // A separate if rather than else, so a Success converted to Failure above also
                    // gets its error logged and toasted.
                    if (outcome is Outcome.Failure) {
                        outcome.error.let {
                            it.logDebug("Destroy failed")
                            fragment.safeContext.toast("注销失败 " + it.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so it never outlives the view; later uses
     * go through safe calls.
     */
    private var binding: FragmentDestroyAccountBinding? = null
    /**
     * Stays null unless hosted by SettingsActivity, and then onDestroyView leaves the title
     * untouched.
     */
    private var previousTitle: CharSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDestroyAccountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restores the title that was showing before this screen.
        if (activity is SettingsActivity && previousTitle != null)
            (activity as SettingsActivity).setBarTitle(previousTitle!!)

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        applyLineHeight()
        initAccountNextBtn()

    }

    private fun initAccountNextBtn() {
        binding?.fourthText?.setOnClickListener { onAccountNextClicked(this, it) }
    }

    /**
     * On API 28 and up the line height is set directly. Earlier versions add extra spacing equal
     * to the target minus the current height. For example, if 24.dpToPxInt() gives 36 and
     * lineHeight is 28, spacingAdd is 8 with multiplier 1.
     */
    private fun applyLineHeight() {
        // 行高24dp
        binding?.firstText?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.lineHeight = 24.dpToPxInt()
            } else
            // 所以计算在原始行高基础上增加的高度求出spacingAdd
            // n + x = lineHeight => x = lineHeight - n
                it.setLineSpacing((24.dpToPxInt() - it.lineHeight).toFloat(), 1f)
        }
    }

    private fun setupTitle() {
        // Title swapping only applies under SettingsActivity.
        if (activity !is SettingsActivity) return

        previousTitle = (activity as SettingsActivity).getBarTitle()
        (activity as SettingsActivity).setBarTitle(safeContext.getString(R.string.settings_destroy_account))
    }
}
