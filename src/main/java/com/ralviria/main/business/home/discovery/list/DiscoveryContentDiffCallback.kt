package com.ralviria.main.business.home.discovery.list

import androidx.recyclerview.widget.DiffUtil
import com.ralviria.main.model.net.discovery.DiscoveryContent

class DiscoveryContentDiffCallback : DiffUtil.ItemCallback<DiscoveryContent>() {

    override fun areItemsTheSame(oldItem: DiscoveryContent, newItem: DiscoveryContent): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DiscoveryContent, newItem: DiscoveryContent): Boolean {
        val titleSame = oldItem.title == newItem.title
        val iconSame = oldItem.titleIcon == newItem.titleIcon
        val items = newItem.items
        // Items count as the same only when both lists are non-empty and hold equal entries in the
        // same order, and a null or empty list always reports a change.
        val contentSame =
            !items.isNullOrEmpty() && !oldItem.items.isNullOrEmpty() && oldItem.items == items
        return titleSame && iconSame && contentSame
    }
}
