/*
 * Shown when no user is signed in, this fragment inflates its binding, sets up a title bar whose
 * action opens settings, and makes the sign-in button open sign-in; both start activities from the
 * host activity. On each resume it sends a default color event to the activity-scoped home view
 * model.
 */
package com.ralviria.main.view.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentNotLoggedInBinding
import com.ralviria.main.view.settings.SettingsActivity
import com.ralviria.main.viewmodel.home.BaseHomeViewModel

class NotSignedInFragment : BaseFragment() {
    /**
     * Nullable so onDestroyView can drop it while the fragment instance outlives its view.
     */
    private var binding: FragmentNotLoggedInBinding? = null

    private val viewModel by activityViewModels<BaseHomeViewModel>()

    companion object {
        fun newInstance(): NotSignedInFragment = NotSignedInFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        binding = FragmentNotLoggedInBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The view model belongs to the host activity and outlives this fragment, so the color
        // is reset to the default on every resume.
        viewModel.handleEvent(BaseHomeViewModel.DefaultColorEvent)
    }

    private fun openSettings(view: View) {
        SettingsActivity.start(requireActivity())
    }

    private fun openSignIn(view: View) {
        SignInActivity.start(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            titleBar.apply {
                setTitle(2131886435)
                // The lambda forwards the clicked view to openSettings, which ignores it.
                setAction(R.id.settings_action, 2131231072) {
                    openSettings(it)
                }
            }
        }
        binding?.run {
            // The function reference fits because openSignIn takes the listener's single View
            // argument.
            signIn.setOnClickListener(::openSignIn)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?.run block in this class does nothing until onCreateView runs
        // again.
        binding = null
    }
}
