/*
 * Lets DiffUtil match group rows by id. A matched row keeps its bind only when the old and new
 * groups are equal by ==.
 */
package com.ralviria.main.business.widget.entry.list

import androidx.recyclerview.widget.DiffUtil
import com.ralviria.main.model.net.widget.WidgetGridGroup

class WidgetEntrySceneDiffCallback : DiffUtil.ItemCallback<WidgetGridGroup>() {
    override fun areItemsTheSame(
        oldItem: WidgetGridGroup,
        newItem: WidgetGridGroup
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: WidgetGridGroup,
        newItem: WidgetGridGroup
    ): Boolean =
        oldItem == newItem
}
