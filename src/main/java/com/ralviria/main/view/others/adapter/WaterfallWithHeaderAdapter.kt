/*
 * Feeds a waterfall list that mixes blog cards with native and express ad items.
 * getDefItemViewType writes each ad's type code from getAdTypeCode onto the item,
 * onCreateDefViewHolder builds the matching holder, and convert dispatches to card or ad binding.
 * onBindViewHolder subtracts header rows and reports each bound non-ad row to exposureListener.
 * The shared optionClickListener resets an ad's source and rebinds its row when the user closes it
 * or picks an option.
 */
package com.ralviria.main.view.others.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.adapter.click.ItemClickCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.voljin.DConfig
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.ad.getAdTypeCode
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.ad.view.AdBottomSheetDialogBuilder
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logVerbose
import com.ralviria.main.view.ad.WooBlogExpressAdViewHolder
import com.ralviria.main.view.ad.WooBlogNativeAdViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import layout.ItemWidthCalculator

class WaterfallWithHeaderAdapter :
    BaseMultiItemQuickAdapter<FeedModel, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * This is set only by optionClickListener, to the ad whose option was clicked last.
     */
    var adHolder: IAdHolder? = null

    /**
     * It is called from onBindViewHolder each time a non-ad row is bound, as an exposure report
     * rather than a click.
     */
    var exposureListener: ItemClickCallback<FeedModel>? = null

    var clickListener: View.OnClickListener? = null

    private val bottomSheetDialogBuilder: Lazy<AdBottomSheetDialogBuilder> = lazy {
        AdBottomSheetDialogBuilder()
    }

    init {
        animationEnable = true
        // Only type 0 is registered with a layout, because onCreateDefViewHolder builds ad types
        // 1, 2 and 3 itself.
        addItemType(0, R.layout.blog_item_waterfall)
    }

    // 广告条目按广告类型更新 itemType
    override fun getDefItemViewType(position: Int): Int {
        // setItemType runs before super reads the type, so super returns the ad's current code for
        // this position.
        if (data[position] is WooBlogItemAdHolder) {
            (data[position] as FeedModel).setItemType(
                getAdTypeCode(data[position] as WooBlogItemAdHolder))
        }
        return super.getDefItemViewType(position)
    }

    override fun convert(holder: BaseViewHolder, item: FeedModel) {
        // Type 0 is a blog card, types 1 and 3 are native ads, and type 2 is an express ad. Any
        // other type binds nothing. Each ad branch also checks the holder class, so a mismatched
        // holder is left unbound.
        when (item.itemType) {
            0 -> {
                bindItem(holder, item)
            }
            1, 3 -> {
                logInfo(this, "native ad convert", "balibv")
                if (holder is WooBlogNativeAdViewHolder && item is WooBlogItemAdHolder) {
                    logVerbose(this, "native ad convert setData", "balibv")
                    holder.setAdData(item, item.adPositionYInList, clickListener)
                }
            }
            2 -> {
                if (holder is WooBlogExpressAdViewHolder && item is WooBlogItemAdHolder) {
                    holder.bindAdHolder(item, item.adPositionYInList)
                }
            }
        }
    }

    private fun bindFeedItem(
        holder: BaseViewHolder,
        model: FeedModel
    ) {
        // The thumbnail is requested 500 px wide, with height 500 divided by the cover ratio. For
        // example, a ratio of 2.0 gives 250 px.
        Glide.with(context)
            .load(ImageUtils.getDuitangThumbImgUrl(model.getCoverUrl(), 500))
            .override(500, (500 / model.getCoverRatio()).toInt())
            .placeholder(2131099815)
            .error(2131099815)
            .into(holder.getView<ImageView>(R.id.iv_pic))
        holder.setText(
            R.id.tv_brief_in_card,
            model.brief.trim().toString().replace('\n', ' ')
        )

        // When DLOG_OPEN is set, the count view instead lists every data index holding this
        // blogId. For example, if the same blog sits at indices 3 and 7, it shows "_3_7".
        if (DConfig.DLOG_OPEN) {
            var posStr = ""
            data.forEachIndexed { i, feed ->
                if (feed.blogId == model.blogId) {
                    posStr += "_$i"
                }
            }
            holder.setText(R.id.tv_feed_collect_count, posStr)
        } else {
            holder.setText(R.id.tv_feed_collect_count, model.getCollectCountStr())
        }

        holder.setText(R.id.tv_sender_name, model.senderName)
        // Only mediaType 1 and 2 show one of these two views. Any other value hides both.
        if (model.mediaType == 1) {
            holder.setVisible(R.id.tv_multi_image, true)
            holder.setVisible(R.id.iv_mark_gif, false)
            holder.setText(R.id.tv_multi_image, model.mediaSize.toString())
        } else if (model.mediaType == 2) {
            holder.setVisible(R.id.tv_multi_image, false)
            holder.setVisible(R.id.iv_mark_gif, true)
        } else {
            holder.setVisible(R.id.tv_multi_image, false)
            holder.setVisible(R.id.iv_mark_gif, false)
        }
    }

    private fun bindItem(holder: BaseViewHolder, model: FeedModel) {
        // Items with blogId 0, or with mediaSize 0 or less, skip both the layout adjustment and
        // the binding.
        if (model.blogId != 0 && model.mediaSize > 0) {
            adjustCardLayout(holder, model)
            bindFeedItem(holder, model)
        }
    }

    private fun adjustCardLayout(
        holder: BaseViewHolder,
        model: FeedModel
    ) {
        // The sender name's width is fixed to the measured width of this six-character sample in
        // the view's own paint, so it does not depend on the actual name.
        val testStr = "测试六个字符"
        val cardWidth = holder.getView<TextView>(R.id.tv_sender_name)
            .paint
            .measureText(testStr)

        val card: MaterialCardView = holder.getView(R.id.feedCard)
        // Despite the name, this value comes from getSpanWidth with the cover ratio, and it is
        // applied as the card's height.
        val cardHeight: Int =
            ItemWidthCalculator.getSpanWidth(model.getCoverRatio())
        val set = ConstraintSet()
        val constraintLayout: ConstraintLayout = holder.getView(R.id.main_container)
        // Cloning copies the current constraints, so applyTo changes only the two sizes set below.
        set.clone(constraintLayout)

        set.constrainHeight(card.id, cardHeight) // 动态调整卡片的高度
        set.constrainWidth(R.id.tv_sender_name, cardWidth.toInt())
        set.applyTo(constraintLayout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positionTotal: Int) {
        super.onBindViewHolder(holder, positionTotal)
        // Header rows come before the data. With one header, adapter position 5 is data index 4,
        // and a negative result means a header row. Positions past data.size, such as load-more
        // rows, are skipped below.
        val posWithoutHead = positionTotal - headerLayoutCount
        if (posWithoutHead < 0) return
        when (holder) {
            is WooBlogExpressAdViewHolder -> {
                logInfo(this, "express ad posWithoutHead $posWithoutHead", "balibv")
            }
            is WooBlogNativeAdViewHolder -> {
                logInfo(this, "native ad posWithoutHead $posWithoutHead", "balibv")
            }
            else -> {
                if (posWithoutHead >= data.size) return
                exposureListener?.onItemClick(
                    data[posWithoutHead] as FeedModel,
                    holder.itemView, posWithoutHead
                )
            }
        }
    }

    /**
     * One listener is shared by every ad holder. Its position is a data index, so
     * headerLayoutCount is added to get the adapter position.
     */
    val optionClickListener = object : WooAdOptionClickListener {
        override fun onOptionClicked(adHolder: IAdHolder, position: Int) {
            this@WaterfallWithHeaderAdapter.adHolder = adHolder
            // Choosing an option also runs the close path, so the ad is cleared either way.
            onCloseClicked(adHolder, position)
        }

        override fun onCloseClicked(adHolder: IAdHolder, position: Int) {
            (adHolder as? WooBlogItemAdHolder)?.setAdSource(AdSourceSdk.UNDEFINED.source)
            // Rebinding runs getDefItemViewType again, which reads the new source through
            // getAdTypeCode.
            notifyItemChanged(position + headerLayoutCount)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder
        when (viewType) {
            -1 -> viewHolder = BaseViewHolder(View(context))
            1, 3 -> {
                viewHolder = WooBlogNativeAdViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.ad_native_layout, parent, false).also {
                        it.tag = "ADV_TAG"
                    }, optionClickListener
                )
            }
            2 -> {
                viewHolder = WooBlogExpressAdViewHolder(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.ad_fl_layout, parent, false).also {
                        it.tag = "ADV_TAG"
                    }, optionClickListener
                )
            }
            else -> {
                viewHolder = super.onCreateDefViewHolder(parent, viewType)
            }
        }
        return viewHolder
    }

    companion object
}
