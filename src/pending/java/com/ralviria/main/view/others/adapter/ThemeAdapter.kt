/*
 * Feeds a BRVAH multi-item list that mixes theme cards with native and express ad rows.
 * getDefItemViewType lets AdItemTypeResolver set the item type of each WooThemeItemAdHolder entry.
 * X builds a matching holder for the ad types and for the hidden type, and convert binds each item
 * according to that type. All ad holders created in X share one option listener: the option button
 * opens a lazily built bottom sheet, and the close button changes the holder's source and rebinds
 * the row so its type is resolved again.
 */
package com.ralviria.main.view.others.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.shared.core.ad.AdItemTypeResolver
import app.shared.core.ad.dialog.BottomSheetDialogBuilder
import app.shared.core.display.DimensionUtils
import app.shared.core.util.dpToPx
import app.shared.core.util.logD
import app.shared.core.util.logI
import app.shared.core.view.list.listener.ItemClickListener
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.sylvanas.image.ImageUtils
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.view.ad.WooThemeExpressAdViewHolder
import com.ralviria.main.view.ad.WooThemeNativeAdViewHolder
import e.d.a.b_2
import e.e.a.c.a.i.d_2

class ThemeAdapter : BaseMultiItemQuickAdapter<ThemeModel, BaseViewHolder>(),
    d_2 {

    companion object {

        /**
         * Recomputed on every read; it gives the 66dp height of each theme row's main layout.
         */
        val height: Int
            get() {
                return dpToPx(66)
            }

        /**
         * Height of the image card, taken from DimensionUtils.screenRatioToPx with 0.44 on every
         * read.
         */
        val ratioHeight: Int
            get() {
                return DimensionUtils.screenRatioToPx(0.44f)
            }
    }

    /**
     * Built on first use, so no builder exists until an ad option is tapped.
     */
    private val dialogBuilderLazy = lazy { BottomSheetDialogBuilder() }
    private val dialogBuilder: BottomSheetDialogBuilder
        get() {
            return dialogBuilderLazy.value
        }

    private var itemClickListener: ItemClickListener<ThemeModel>? = null
    private var adHolder: IAdHolder? = null

    init {
        f0(true)
        // Type 0 inflates the theme row layout through the base adapter, while the ad types are
        // built in X.
        addItemType(0, 2131558696)
    }

    private val adOptionClickListener: WooAdOptionClickListener =
        object : WooAdOptionClickListener {
            override fun onOptionClicked(adHolder: IAdHolder, position: Int) {
                this@ThemeAdapter.adHolder = adHolder
                //展示dialog
                dialogBuilder
                    .create(context, adHolder, this)
                    ?.show()

            }

            // Sets source to -1 only on WooThemeItemAdHolder instances, then rebinds at the
            // position offset by E(). The rebind runs getDefItemViewType again, so the resolver
            // sees the new source.
            override fun onCloseClicked(adHolder: IAdHolder, position: Int) {
                (adHolder as? WooThemeItemAdHolder)?.source = -1
                notifyItemChanged(position + E())
            }

        }

    /**
     * Positions below E() get only the base bind. Example: if E() returns 1, adapter position 3
     * maps to data index 2. Ad holders only log. Any other holder with an in-range index passes
     * the item, its view and the index to itemClickListener on each bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val posWithoutHead = position - E()
        if (posWithoutHead < 0) {
            return
        }
        when (holder) {
            is WooThemeExpressAdViewHolder -> {
                logI("express ad posWithoutHead $posWithoutHead", "balibv")
            }
            is WooThemeNativeAdViewHolder -> {
                logI("native ad posWithoutHead $posWithoutHead", "balibv")
            }
            else -> {
                if (posWithoutHead >= data.size) {
                    return
                }
                itemClickListener?.onItemClick(
                    data[posWithoutHead],
                    holder.itemView,
                    posWithoutHead
                )
            }
        }

    }


    /**
     * Type -1 gets an empty plain View, types 1 and 3 get the native ad layout and type 2 the
     * express layout. Both ad layouts are tagged ADV_TAG and receive the shared option listener.
     * Any other type, including 0, goes to super.X.
     */
    override fun X(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {

            -1 -> {
                BaseViewHolder(View(context))
            }
            1, 3 -> {
                val view =
                    LayoutInflater.from(context).inflate(2131558828, parent, false)
                view.tag = "ADV_TAG"
                WooThemeNativeAdViewHolder(view, adOptionClickListener)
            }

            2 -> {
                val view =
                    LayoutInflater.from(context).inflate(2131558827, parent, false)
                view.tag = "ADV_TAG"
                WooThemeExpressAdViewHolder(view, adOptionClickListener)
            }
            else -> {
                super.X(parent, viewType)
            }
        }

    }


    /**
     * Rewrites itemType in place on ad entries before the base class reads it, so an ad row's type
     * follows its holder's current state.
     */
    override fun getDefItemViewType(pos: Int): Int {
        if (data[pos] is WooThemeItemAdHolder) {
            (this.data[pos] as ThemeModel).itemType =
                AdItemTypeResolver.resolveItemType(data[pos] as WooThemeItemAdHolder)
        }
        return super.getDefItemViewType(pos)
    }

    /**
     * If the holder class or item class does not match the type, convert returns without binding.
     * Types other than 0 to 3 are left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: ThemeModel) {
        when (item.itemType) {
            0 -> {
                bindThemeItem(holder, item)
            }
            2 -> {
                if (holder !is WooThemeExpressAdViewHolder) {
                    return
                }
                if (item !is WooThemeItemAdHolder) {
                    return
                }
                holder.bindAd(item, item.adPositionYInList)
            }
            1, 3 -> {
                logI("native ad convert", "balibv")
                if (holder !is WooThemeNativeAdViewHolder) {
                    return
                }
                if (item !is WooThemeItemAdHolder) {
                    return
                }
                logD("native ad convert setData", "balibv")
                holder.setData(item, item.adPositionYInList, null)
            }
        }
    }

    /**
     * Only the first cover is shown, as a 500-size thumbnail URL. With no covers or no avatar,
     * those image views are not touched. A null authorInfo sets the name to null. The two heights
     * are written into the existing layout params of the card and of the main layout.
     */
    private fun bindThemeItem(holder: BaseViewHolder, item: ThemeModel) {
        if (!item.covers.isNullOrEmpty()) {
            val url = item.covers?.get(0)
            val thumbUrl = ImageUtils.getDuitangThumbImgUrl(url, 500)
            b_2.t(context)
                .w(thumbUrl)
                .U(2131099781)
                .j(2131099781)
                .v0(holder.getView<ImageView>(R.id.ivTheme))
        }
        item.authorInfo?.let {
            if (!TextUtils.isEmpty(it.avatar)) {
                b_2.t(context)
                    .w(ImageUtils.getDuitangThumbSquareImgUrl(it.avatar, 100))
                    .U(2131099781)
                    .j(2131099781)
                    .v0(holder.getView<ImageView>(R.id.avatar))
            }
        }
        holder.getView<TextView>(R.id.tvName).text = item.authorInfo?.name
        holder.getView<ImageView>(R.id.vipBadge).visibility =
            if (item.onlyVipCanUse) View.VISIBLE else View.GONE


        val card =
            holder.getView<MaterialCardView>(R.id.layoutImage).layoutParams
        card.height = ratioHeight

        holder.getView<ConstraintLayout>(R.id.mainLayout).layoutParams.height = height
    }

    fun setItemClickListener(listener: ItemClickListener<ThemeModel>?) {
        this.itemClickListener = listener
    }

}
