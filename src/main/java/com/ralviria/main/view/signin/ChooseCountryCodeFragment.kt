/*
 * Shows a pull-to-refresh list of phone number rules and lets the user pick one. Setup in
 * onViewCreated shows a loading view and asks the activity-scoped SignInViewModel to load the
 * rules. Only failures come back through the callback: they show a toast and a failed view that
 * retries when tapped. The rules themselves arrive through the phoneRules LiveData, which is
 * observed from onResume. Tapping a row stores that rule on the shared view model and pops this
 * screen off the back stack.
 */
package com.ralviria.main.view.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.LayoutCenterTitleBarWithRecyclerViewBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.main.util.toast
import com.ralviria.main.viewmodel.SignInViewModel

class ChooseCountryCodeFragment : BaseFragment() {

    companion object {
        @IdRes
        private var containerId: Int = 0

        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            this.containerId = containerId
            fragmentManager.beginTransaction().apply {
                replace(containerId, ChooseCountryCodeFragment())
                // Adding to the back stack is what lets the row click and the title bar back
                // button return to the previous screen with popBackStack.
                addToBackStack("ChooseCountryCodeFragment")
            }.commit()
        }
    }

    private val viewModel by activityViewModels<SignInViewModel>()
    private var binding: LayoutCenterTitleBarWithRecyclerViewBinding? = null

    private val adapter by lazy { ChooseCountryCodeAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutCenterTitleBarWithRecyclerViewBinding.inflate(inflater, container, false)
        // Clears any padding the shared layout gives the list.
        binding!!.recyclerView.setPaddingRelative(0, 0, 0, 0)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Without an activity the view model and back handling cannot be used, so the screen
        // removes itself instead of observing.
        if (activity == null) {
            parentFragmentManager.popBackStack()
            return
        }
        observeCountryCodes()
        (activity as? BaseActivity)?.setDarkStatusIcons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupRecyclerView()
        setupSwipeRefresh()
        loadCountryCodes(false)
    }

    private fun loadCountryCodes(refreshing: Boolean) {
        // A retry tap or refresh can arrive after the fragment is detached, and layoutInflater
        // needs an attached fragment.
        if (!isAdded) {
            return
        }
        // The loading view stays as the empty view until the phoneRules observer removes it or the
        // failure callback replaces it.
        adapter.setEmptyView(ViewLoadingBinding.inflate(layoutInflater, binding?.recyclerView, false).root)
        // The lambda runs only on failure, and it also stops the refresh spinner.
        viewModel.loadPhoneRules(refreshing) { msg ->
            context?.toast(msg)
            binding?.refreshLayout?.isRefreshing = false
            ViewFailedBinding.inflate(layoutInflater, binding?.recyclerView, false).root.apply {
                setOnClickListener { loadCountryCodes(true) }
                adapter.setEmptyView(this)
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    private fun observeCountryCodes() {
        // The observer clears the loading or failed view before filling the list, so an empty
        // result shows a blank list.
        viewModel.phoneRules.observe(viewLifecycleOwner) { models ->
            adapter.removeEmptyView()
            adapter.setList(models)
            binding?.refreshLayout?.isRefreshing = false
        }
    }

    private fun setupSwipeRefresh() {
        binding?.refreshLayout?.apply {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.btn_dark_green, safeContext.theme))
            setOnRefreshListener { loadCountryCodes(true) }
            // Starts the spinner for the first load from onViewCreated; data or failure turns it
            // off.
            isRefreshing = true
        }
    }

    private fun setupTitleBar() {
        binding?.titleBar?.let { bar ->
            bar.setTitle(R.string.un_used_choose_country_code)
            bar.setBackButton(onBackClick = { activity?.onBackPressed() })
        }
    }

    /**
     * Declared inner so rows can reach the fragment's viewModel and parentFragmentManager.
     */
    private inner class ChooseCountryCodeAdapter :
        BaseQuickAdapter<PhoneNumberRuleModel, BaseViewHolder>(R.layout.item_phone_rule) {
        override fun convert(holder: BaseViewHolder, item: PhoneNumberRuleModel) {
            holder.setText(
                R.id.tv_country,
                item.countryOrRegionName
            ).setText(
                R.id.tv_prefix,
                context.getString(R.string.phone_number_prefix, item.countryOrRegionCode)
            )
            // The last row has no divider
            holder.getView<View>(com.ralviria.main.R.id.divider).visibility =
                if (data.indexOf(item) == data.size - 1) View.GONE else View.VISIBLE
            // The sign-in screen can read viewModel.phoneRule after the pop, because the view
            // model is scoped to the activity.
            holder.itemView.setOnClickListener {
                viewModel.phoneRule = item
                parentFragmentManager.popBackStack()
            }
        }
    }
}
