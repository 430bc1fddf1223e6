/*
 * Binds each settings row: the trailing slot shows either a description text or an icon, and the
 * title gets an optional leading icon plus the row's click listener. The title's start margin from
 * the inflated layout is captured on the first bind and restored whenever an icon is shown. Rows
 * bound without an icon set a fixed margin instead, and recycled views carry that margin into
 * later binds.
 */
package com.ralviria.main.view.others.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.model.SettingsModel
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getDimensionPixelSize

class SettingsAdapter : BaseQuickAdapter<SettingsModel, BaseViewHolder>(R.layout.others_item_settings) {
    // Start margin of the title as inflated from the layout, read before any bind changes it.
    private var defaultTitleMarginStart: Int? = null

    override fun convert(holder: BaseViewHolder, item: SettingsModel) {
        val textDesc = holder.getView<TextView>(R.id.others_item_settings_desc)
        val textArrow = holder.getView<ImageView>(R.id.others_item_settings_arrow)
        // A null, empty or whitespace-only endDescription shows rightIconResId and hides the
        // description. Otherwise the description shows and the icon hides, so exactly one of the
        // two is visible.
        if (item.endDescription.isNullOrBlank()) {
            textDesc.visibility = View.GONE
            textArrow.apply {
                visibility = View.VISIBLE
                setImageResource(item.rightIconResId)
            }
        } else {
            textDesc.apply {
                visibility = View.VISIBLE
                text = item.endDescription
            }
            textArrow.visibility = View.GONE
        }

        holder.getView<TextView>(R.id.others_item_settings_title).apply {
            setText(item.title)

            val imageWidth = getDimensionPixelSize(context, R.dimen.iconSize2x)
            // runCatching turns a failed lookup of leftIconResId into null, which sends the title
            // down the icon-less branch. The bounds make a square iconSize2x wide, because
            // setCompoundDrawables uses the drawable's bounds as given.
            val icon = runCatching {
                ResourcesCompat.getDrawable(resources, item.leftIconResId, context.theme)
                    ?.apply { setBounds(0, 0, imageWidth, imageWidth) }
            }.getOrNull()

            val titleParams = layoutParams
            // This is captured only once for the whole adapter, and later binds reuse that value
            // for every row.
            if (defaultTitleMarginStart == null && titleParams is ViewGroup.MarginLayoutParams) {
                defaultTitleMarginStart = MarginLayoutParamsCompat.getMarginStart(titleParams)
            }

            // 图标显示失败时使用 margin 进行对齐
            if (icon != null) {
                setCompoundDrawables(icon, null, null, null)
                val start = defaultTitleMarginStart
                if (titleParams is ViewGroup.MarginLayoutParams && start != null) {
                    // The restore is needed because a recycled title may still hold the 27.5dp
                    // margin set by the icon-less branch.
                    MarginLayoutParamsCompat.setMarginStart(titleParams, start)
                }
            } else {
                setCompoundDrawables(null, null, null, null)
                val params = layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    MarginLayoutParamsCompat.setMarginStart(params, dpToPx(27.5f).toInt())
                }
            }
        }

        // This replaces any listener left on the recycled row by the item bound before.
        holder.itemView.setOnClickListener(item.onClickListener)
    }
}
