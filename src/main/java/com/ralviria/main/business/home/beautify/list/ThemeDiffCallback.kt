/*
 * Tells DiffUtil that two themes are the same item when their ids match, and that they have the
 * same contents when title and description match and the cover lists are the same size.
 */
package com.ralviria.main.business.home.beautify.list

import androidx.recyclerview.widget.DiffUtil
import com.ralviria.main.model.net.ThemeModel

class ThemeDiffCallback : DiffUtil.ItemCallback<ThemeModel>() {
    override fun areContentsTheSame(oldItem: ThemeModel, newItem: ThemeModel): Boolean {
        val titleSame = oldItem.title == newItem.title
        val descSame = oldItem.description == newItem.description
        // A new item whose covers are null or empty always counts as changed, so its row is
        // rebound.
        val coverSame = newItem.covers?.isNotEmpty()
            ?.takeIf { it }
            ?.let { return@let oldItem.covers?.size == newItem.covers?.size }
            ?: false

        return titleSame && descSame && coverSame
    }

    override fun areItemsTheSame(oldItem: ThemeModel, newItem: ThemeModel): Boolean {
        return oldItem.id == newItem.id
    }
}
