/*
 * Adapter base that builds each view holder from a ViewBinding made by the subclass. It passes 0
 * to the parent adapter instead of a layout resource id.
 */
package com.ralviria.main.base

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseQuickViewBindingAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewBindingHolder<VB>>(0, data) {

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<VB> {
        val binding = createBinding(parent)
        return BaseViewBindingHolder(binding)
    }

    abstract fun createBinding(parent: ViewGroup): VB
}
