/*
 * Binds each TreasureGroupModel to a row with a title, a title icon and up to four item slots, and
 * makes each slot open a URL when clicked. convert picks a rounded or section background from
 * roundBg and hides all four slots. It then shows and fills one slot for each listed treasure,
 * matched by position. Treasures past the fourth get no slot. The URL a click opens depends on the
 * group's type.
 */
package com.ralviria.main.view.home

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.model.Treasure
import com.ralviria.main.model.TreasureGroupModel
import com.ralviria.main.util.UrlRouter as Router

class TreasureAdapter: BaseQuickAdapter<TreasureGroupModel, BaseViewHolder>(R.layout.layout_treasure_group_item) {
    override fun convert(holder: BaseViewHolder, item: TreasureGroupModel
    ) {
        // The rounded drawable is used when roundBg is true, otherwise the section drawable.
        if (item.roundBg) {
            holder.setBackgroundResource(R.id.treasureRoot, R.drawable.common_round_drawable_4)
        } else {
            holder.setBackgroundResource(R.id.treasureRoot, R.drawable.color_section_bg)
        }
        holder.setText(R.id.title, item.titleText)
        holder.setImageResource(R.id.titleIcon, item.titleIcon)
        // Hide every slot first so a reused row shows only the slots bound below.
        holder.getView<LinearLayout>(R.id.treasureItemFirst).visibility = View.INVISIBLE
        holder.getView<LinearLayout>(R.id.treasureItemSecond).visibility = View.INVISIBLE
        holder.getView<LinearLayout>(R.id.treasureItemThird).visibility = View.INVISIBLE
        holder.getView<LinearLayout>(R.id.treasureItemFourth).visibility = View.INVISIBLE
        // A null items list leaves every slot hidden. Indexes 0 to 3 map to the first through
        // fourth slot views. A shown slot needs both the treasure's itemIcon and the group's
        // itemBg to be non-null, or the !! throws.
        item.items?.forEachIndexed { index, treasure: Treasure ->
            var itemView: View? = null
            if (index == 0) {
                itemView = holder.getView<LinearLayout>(R.id.treasureItemFirst)
                itemView.visibility = View.VISIBLE
                holder.setImageResource(R.id.treasureItemIcon, treasure.itemIcon!!)
                holder.setText(R.id.treasureItemText, treasure.itemTitle)
                holder.setBackgroundResource(R.id.treasureItemBackground, item.itemBg!!)
            }
            if (index == 1) {
                itemView = holder.getView<LinearLayout>(R.id.treasureItemSecond)
                itemView.visibility = View.VISIBLE
                holder.setImageResource(R.id.treasureItemIconSecond, treasure.itemIcon!!)
                holder.setText(R.id.treasureItemTextSecond, treasure.itemTitle)
                holder.setBackgroundResource(
                    R.id.treasureItemBackgroundSecond,
                    item.itemBg!!
                )
            }
            if (index == 2) {
                itemView = holder.getView<LinearLayout>(R.id.treasureItemThird)
                itemView.visibility = View.VISIBLE
                holder.setImageResource(R.id.treasureItemIconThird, treasure.itemIcon!!)
                holder.setText(R.id.treasureItemTextThird, treasure.itemTitle)
                holder.setBackgroundResource(R.id.treasureItemBackgroundThird, item.itemBg!!)
            }
            if (index == 3) {
                itemView = holder.getView<LinearLayout>(R.id.treasureItemFourth)
                itemView.visibility = View.VISIBLE
                holder.setImageResource(R.id.treasureItemIconFourth, treasure.itemIcon!!)
                holder.setText(R.id.treasureItemTextFourth, treasure.itemTitle)
                holder.setBackgroundResource(R.id.treasureItemBackgroundFourth, item.itemBg!!)
            }
            // itemView stays null for indexes above 3, so those treasures get no click listener.
            itemView?.setOnClickListener {
                // Types 0 and 1 open the treasure's own url. Types 2 and 3 ignore it and open a
                // fixed page chosen by slot position. Any other type makes the click do nothing.
                when (item.type) {
                    // open url
                    0 -> {
                        Router.openUrl(context, treasure.url)
                    }
                    1 -> {
                        Router.openUrl(context, treasure.url)
                    }
                    2 -> {
                        // Index 0 takes the first address. Indexes 1 to 3 all share the second, so
                        // in a four-item group, three slots open the same page.
                        val url = if (index == 0) {
                            "https://www.app-host.example/static/lemon/copywriting/lib/"
                        } else {
                            "https://www.app-host.example/static/lemon/fancy/fonts/"
                        }
                        Router.openUrl(context, url)
                    }
                    3 -> {
                        // As with type 2, only the first slot gets the first address, and every
                        // later slot opens the second.
                        val url = if (index == 0) {
                            "https://www.app-host.example/static/lemon/avatar/editor/"
                        } else {
                            "https://www.app-host.example/static/lemon/wallpaper/template/"
                        }
                        Router.openUrl(context, url)
                    }
                }
            }
        }
    }
}
