/*
 * View holder that keeps the binding and uses its root as the item view.
 */
package com.ralviria.main.base

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseViewBindingHolder<VB : ViewBinding>(val binding: VB) :
    BaseViewHolder(binding.root) {

}
