/*
 * Fills a section's grid of cards, each with a cover image, a name and a tag icon picked from its
 * state. The adapter works on its own mutable copy of the given list. A tap sends a CardClick to
 * the parent's callback with the item, the context, the section's search source and the card's
 * position, then pushes CategoryFeed onto BlogSourceStack.
 */
package com.ralviria.main.business.home.discovery.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvotro.dwarf.utils.ImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.ralviria.main.R
import com.ralviria.main.base.BaseQuickViewBindingAdapter
import com.ralviria.main.base.BaseViewBindingHolder
import com.ralviria.main.business.home.discovery.DiscoveryEvent
import com.ralviria.main.databinding.ListItemDiscoveryContentItemBinding
import com.ralviria.main.model.net.discovery.DiscoveryContentItem
import com.ralviria.main.model.net.discovery.DiscoveryItemState
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MainBlogSource

class DiscoveryContentItemAdapter(
    contentItems: List<DiscoveryContentItem>,
    private val onItemClick: (DiscoveryEvent.CardClick) -> Unit,
    private val searchSource: String?
) : BaseQuickViewBindingAdapter<DiscoveryContentItem, ListItemDiscoveryContentItemBinding>(
    contentItems.toMutableList()
) {

    override fun createBinding(parent: ViewGroup): ListItemDiscoveryContentItemBinding {
        return ListItemDiscoveryContentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun convert(
        holder: BaseViewBindingHolder<ListItemDiscoveryContentItemBinding>,
        item: DiscoveryContentItem
    ) {
        // Destructures by component order: the first component is skipped, then cover, name and
        // state.
        val (_, cover, name, state) = item

        loadImage(holder.binding.coverImage, cover)
        setName(holder.binding.titleText, name)
        bindTag(holder.binding.iconImage, state)

        holder.itemView.setOnClickListener {
            // A card no longer in the adapter reports -1 (NO_POSITION), and its tap is dropped.
            if (holder.bindingAdapterPosition <= -1) return@setOnClickListener
            onItemClick.invoke(
                DiscoveryEvent.CardClick(
                    item,
                    context,
                    searchSource,
                    holder.bindingAdapterPosition
                )
            )

            // Runs after the callback, so the source is pushed only once the click has been
            // dispatched.
            BlogSourceStack.pushSource(MainBlogSource.CategoryFeed)
        }
    }

    fun loadImage(view: ShapeableImageView, url: String?) {
        val coverUrl = ImageUtils.getDuitangThumbImgUrl(url, 300)
        Glide.with(view)
            .load(coverUrl)
            .placeholder(R.drawable.common_default_logo_big)
            .error(R.drawable.common_default_logo_big)
            .into(view)
    }

    fun bindTag(view: ImageView, state: DiscoveryItemState?) {
        // None hides the tag but, as INVISIBLE rather than GONE, keeps its space in the layout.
        if (state == DiscoveryItemState.None) {
            view.visibility = View.INVISIBLE
            return
        }

        // Only New gets the new icon; every other state, null included, shows the hot icon.
        val iconRes = if (state == DiscoveryItemState.New) {
            R.drawable.main_icon_discovery_tag_new
        } else {
            R.drawable.main_icon_discovery_tag_hot
        }

        // Set visible again because a recycled view may still be INVISIBLE from a None item.
        view.visibility = View.VISIBLE
        view.setImageResource(iconRes)
    }

    fun setName(view: TextView, text: String?) {
        view.text = text
    }

}
