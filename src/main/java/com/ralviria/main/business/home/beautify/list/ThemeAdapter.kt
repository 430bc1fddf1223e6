/*
 * Binds a RecyclerView list of ThemeModel entries in which normal themes use view type 0 and ad
 * entries (WooThemeItemAdHolder) take their type from getAdTypeCode. Types 1 and 3 use a native ad
 * holder, type 2 uses an express ad holder, and type -1 gets an empty View. getDefItemViewType
 * writes the ad type onto each ad item before the base adapter reads it, onCreateDefViewHolder
 * builds the matching holder, and convert dispatches on itemType to bind either theme data or ad
 * data. Both ad holders share one option listener; closing an ad clears its source and rebinds its
 * row.
 */
package com.ralviria.main.business.home.beautify.list

import com.chad.library.adapter.base.module.LoadMoreModule
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.adapter.click.ItemClickCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ImageUtils
import com.google.android.material.imageview.ShapeableImageView
import com.ralviria.main.R
import com.ralviria.main.ad.getAdTypeCode
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.ad.view.AdBottomSheetDialogBuilder
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logInfo
import com.ralviria.main.view.ad.WooThemeExpressAdViewHolder
import com.ralviria.main.view.ad.WooThemeNativeAdViewHolder
import layout.ItemWidthCalculator

class ThemeAdapter : BaseMultiItemQuickAdapter<ThemeModel, BaseViewHolder>(null), LoadMoreModule {

    init {
        this.animationEnable = true
        // Type 0 is the only layout registered with the base adapter; every other type is built in
        // onCreateDefViewHolder.
        addItemType(0, R.layout.item_woo_theme_detail)
    }

    companion object Sizes {
        fun getAuthorBarHeight(): Int = 66.dpToPxInt

        fun getCoverHeight(): Int {
            // Evaluated on each call rather than cached, so every bind gets the value current at
            // that moment.
            return ItemWidthCalculator.getSpanWidth(0.44f)
        }
    }

    private var itemClickListener: ItemClickCallback<ThemeModel>? = null

    override fun getDefItemViewType(position: Int): Int {
        // The itemType has to be set before the super call, because the base adapter returns the
        // item's itemType as the view type.
        if (data[position] is WooThemeItemAdHolder) {
            data[position].itemType =
                getAdTypeCode(data[position] as WooThemeItemAdHolder)
        }
        return super.getDefItemViewType(position)
    }

    override fun convert(holder: BaseViewHolder, item: ThemeModel) {
        // Because the guards below return early, an ad item paired with a holder of the wrong
        // class is left unbound.
        when (item.itemType) {
            0 -> {
                bindThemeItem(holder, item)
            }
            1, 3 -> {
                if (holder !is WooThemeNativeAdViewHolder) return
                if (item !is WooThemeItemAdHolder) return
                holder.setAdData(item, item.adPositionYInList, null)
            }
            2 -> {
                if (holder !is WooThemeExpressAdViewHolder) return
                if (item !is WooThemeItemAdHolder) return
                holder.bindAdHolder(item, item.adPositionYInList)
            }
        }
    }

    private fun bindThemeItem(holder: BaseViewHolder, item: ThemeModel) {
        // thumbnail
        item.covers?.isEmpty()?.takeIf { it.not() }?.let {
            // Null or empty covers skip the image load entirely; otherwise the first cover is
            // requested as a 500-size thumbnail.
            Glide.with(context)
                .load(ImageUtils.getDuitangThumbImgUrl(item.covers?.firstOrNull(), 500))
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(holder.getView<ImageView>(R.id.iv_theme_item_normal_cover))
        }
        // A null author gives a null text, which a TextView shows as empty.
        holder.getView<TextView>(R.id.tv_theme_item_author).text = item.authorInfo?.name

        holder.getView<ImageView>(R.id.iv_theme_item_normal_cover_vip).isVisible =
            item.onlyVipCanUse

        holder.getView<ShapeableImageView>(R.id.iv_theme_item_normal_cover).apply {
            // Heights are set on every bind, so recycled views of any earlier size are resized to
            // the shared cover and author-bar sizes.
            layoutParams.height = Sizes.getCoverHeight()
        }

        holder.getView<ConstraintLayout>(R.id.cl_theme_item_etc_info_root).apply {
            layoutParams.height = Sizes.getAuthorBarHeight()
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            1, 3 -> {
                val mainView =
                    LayoutInflater.from(context).inflate(R.layout.item_woo_theme_native_ad, parent, false)
                // Both ad layouts get the same tag and share adOptionClickListener, which serves
                // their close and option actions.
                mainView.tag = "ADV_TAG"
                holder = WooThemeNativeAdViewHolder(mainView, adOptionClickListener)
            }
            2 -> {
                val mainView =
                    LayoutInflater.from(context).inflate(R.layout.item_woo_theme_express_ad, parent, false)
                mainView.tag = "ADV_TAG"
                holder = WooThemeExpressAdViewHolder(mainView, adOptionClickListener)
            }
            -1 -> {
                holder = BaseViewHolder(View(context))
            }
            else -> {
                // Falls through to the base adapter, which inflates the layout registered for type
                // 0.
                return super.onCreateDefViewHolder(parent, viewType)
            }
        }
        return holder
    }

    fun setItemClickListener(listener: ItemClickCallback<ThemeModel>?) {
        this.itemClickListener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Converts the adapter position to a data index; with one header, adapter position 3 maps
        // to data index 2, and header rows give a negative value and stop here.
        val posWithoutHeader = position - headerLayoutCount
        if (posWithoutHeader < 0) return

        when (holder) {
            is WooThemeExpressAdViewHolder -> {
                logInfo(this, "express ad posWithoutHead $posWithoutHeader", "balita")
            }
            is WooThemeNativeAdViewHolder -> logInfo(
                this,
                "native ad posWithoutHead $posWithoutHeader",
                "balita"
            )
            else -> {
                // Guards against footer or load-more positions that lie past the end of the data.
                if (posWithoutHeader >= data.size) return
                // For theme rows, every bind calls the click callback with the item, its view and
                // the data index.
                itemClickListener?.onItemClick(data[posWithoutHeader], holder.itemView, posWithoutHeader)
            }
        }
    }

    private var currentAdHolder: IAdHolder? = null

    private val bottomSheetDialogBuilder: AdBottomSheetDialogBuilder by lazy { AdBottomSheetDialogBuilder() }


    private val adOptionClickListener = object : WooAdOptionClickListener {
        override fun onCloseClicked(adHolder: IAdHolder, position: Int) {
            (adHolder as? WooThemeItemAdHolder)?.adSource = AdSourceSdk.UNDEFINED.source
            // The listener receives a data index, so the header count is added back: with one
            // header, index 4 rebinds adapter position 5.
            notifyItemChanged(position + headerLayoutCount)
        }

        override fun onOptionClicked(adHolder: IAdHolder, position: Int) {
            // The option action records the holder, then takes the same path as a close.
            currentAdHolder = adHolder
            onCloseClicked(adHolder, position)
        }
    }
}
