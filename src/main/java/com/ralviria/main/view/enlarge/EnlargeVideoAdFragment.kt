/*
 * Shows an enlarged video ad from an EnlargeVideoAdHolder, which must be set through setAdHolder
 * before the view is created. Without a holder, onCreateView returns null, so no view exists and
 * onViewCreated is not called. Otherwise, onViewCreated binds the inflated root, and onDestroyView
 * releases the binding.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentEnlargeVideoAdBinding

class EnlargeVideoAdFragment : BaseFragment() {
    companion object {}

    private var adHolder: EnlargeVideoAdHolder? = null


    private var binding: FragmentEnlargeVideoAdBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val mBinding: FragmentEnlargeVideoAdBinding get() = binding!!

    fun setAdHolder(adHolder: EnlargeVideoAdHolder?) {
        this.adHolder = adHolder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        adHolder ?: return null
        binding = FragmentEnlargeVideoAdBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.root.bindAdData()
    }


}
