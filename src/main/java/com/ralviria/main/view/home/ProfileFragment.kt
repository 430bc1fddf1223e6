/*
 * Hosts one container view and swaps a MineFragment child into it when the observed account state
 * is logged in. onCreateView inflates the container, and onViewCreated subscribes to account
 * changes for as long as the view lives. Each change calls updateMineFragment, which needs the
 * binding to exist. onDestroyView clears both the binding and the remembered child.
 */
package com.ralviria.main.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutJustFragmentContainerViewBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.AccountState

class ProfileFragment: BaseFragment() {
    var binding: LayoutJustFragmentContainerViewBinding? = null
    var currentFragment: HomeProfileFragment? = null
    /**
     * Does nothing when the view is gone or the state is not logged in. A repeated logged-in state
     * keeps the existing MineFragment instead of replacing it.
     */
    private fun updateMineFragment(logged: Boolean) {
        val containerId = binding?.root?.id ?: return
        if (logged) {
            if (currentFragment is MineFragment) return
            currentFragment = MineFragment.newInstance()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(containerId, currentFragment!!)
            transaction.commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutJustFragmentContainerViewBinding.inflate(inflater, container, false).apply {
            root.fitsSystemWindows = true
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cleared so that, once the view is rebuilt, the next logged-in state puts a new
        // MineFragment into the container.
        currentFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserRepository.accountLiveData.observe(viewLifecycleOwner, {
            updateMineFragment(it is AccountState.LoggedIn)
        })
    }

    companion object {
        fun newInstance() = ProfileFragment()
    }
}
