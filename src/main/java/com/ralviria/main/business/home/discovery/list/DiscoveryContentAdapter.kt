/*
 * Binds the discovery sections, each a row with a title, an icon and a three-column grid of child
 * cards built by DiscoveryContentItemAdapter. convert fills one section and gives adapter position
 * 0 a drawable background and all others white. onBindViewHolder also passes each item and its
 * view to listener on every bind. Card taps go to onItemClick, which each nested adapter receives
 * along with the section title as its search source.
 */
package com.ralviria.main.business.home.discovery.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.ItemClickCallback
import com.bumptech.glide.Glide
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseQuickViewBindingAdapter
import com.ralviria.main.base.BaseViewBindingHolder
import com.ralviria.main.business.home.discovery.DiscoveryEvent
import com.ralviria.main.databinding.ListItemDiscoveryContentBinding
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.net.discovery.DiscoveryContentItem

class DiscoveryContentAdapter(
    private val onItemClick: (DiscoveryEvent.CardClick) -> Unit
) : BaseQuickViewBindingAdapter<DiscoveryContent, ListItemDiscoveryContentBinding>() {

    companion object

    /**
     * When null, binds skip the per-row callback.
     */
    var listener: ItemClickCallback<DiscoveryContent>? = null

    override fun createBinding(parent: ViewGroup): ListItemDiscoveryContentBinding {
        return ListItemDiscoveryContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    init {
        animationEnable = true
    }

    override fun onBindViewHolder(
        holder: BaseViewBindingHolder<ListItemDiscoveryContentBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // Position without the header rows
        val itemPosition = position - headerLayoutCount
        if (itemPosition < 0) return
        // This runs on every bind, not only on a tap, with the position counted from the first
        // item: the listener (DiscoveryItemClickHandler) binds the row's exposure tracking.
        listener?.onItemClick(data[itemPosition], holder.itemView, itemPosition)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ListItemDiscoveryContentBinding>,
        item: DiscoveryContent
    ) {
        // Destructures by component order: the first component is skipped, then title, icon and
        // items.
        val (_, title, titleIcon, items) = item
        // Sections with null or empty items have their title, icon and child items cleared.
        val content = items
        if (content.isNullOrEmpty()) {
            holder.binding.titleText.text = ""
            // Clearing the image and the nested adapter stops a recycled row from showing the
            // previous section's icon and cards.
            Glide.with(holder.binding.coverImage).clear(holder.binding.coverImage)
            holder.binding.recyclerView.adapter = null
            return
        }
        // This position counts header rows, so with one header the first section is at 1 and gets
        // the white background.
        val layoutPosition = holder.adapterPosition

        val itemView = holder.itemView
        if (layoutPosition == 0) {
            itemView.setBackgroundResource(R.drawable.main_discovery_content_bg)
        } else {
            itemView.setBackgroundColor(Color.WHITE)
        }

        loadTitleIcon(holder.binding.coverImage, titleIcon)
        setTitle(holder.binding.titleText, title)
        bindItems(holder.binding.recyclerView, content, title)
    }

    fun loadTitleIcon(view: ImageView, url: String?) {
        // Asks for the icon at size 100, smaller than the 300 the cards use; the default logo
        // shows while loading and on failure.
        val coverUrl = ImageUtils.getDuitangThumbImgUrl(url, 100)
        Glide.with(view)
            .load(coverUrl)
            .placeholder(R.drawable.common_default_logo_big)
            .error(R.drawable.common_default_logo_big)
            .into(view)
    }

    fun bindItems(
        view: ExposeRecyclerView,
        items: List<DiscoveryContentItem>,
        source: String?
    ) {
        // A fresh nested adapter and layout manager are made on every bind, so a recycled grid
        // never keeps an earlier section's cards.
        val adapter =
            DiscoveryContentItemAdapter(items, onItemClick, source)
        view.layoutManager = createLayoutManager()
        view.adapter = adapter
    }

    fun setTitle(view: TextView, text: String?) {
        view.text = text.orEmpty()
    }

    fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
    }
}
