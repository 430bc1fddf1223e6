/*
 * Binds one widget preview cell. It loads the cover with Glide, shows the VIP badge for VIP
 * widgets and draws a white rounded shape with a primary-colored border behind the cell.
 */
package com.ralviria.main.view.home

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.app.main.util.dpF
import com.app.main.util.getDimen
import com.app.ui.BackgroundDrawable.ShapeBuilder
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.model.net.WidgetItem

/**
 * The layout is passed in, so one adapter serves both list and grid cells. Each layout needs the
 * cover, VIP and background ids.
 */
class WidgetItemAdapter(widgetItemRes: Int) :
    BaseQuickAdapter<WidgetItem, BaseViewHolder>(widgetItemRes) {
    override fun convert(holder: BaseViewHolder, item: WidgetItem) {
        val image: ImageView = holder.getView(R.id.list_item_cover)
        val free: ImageView = holder.getView(R.id.list_item_vip)
        val bg: View = holder.getView(R.id.list_item_bg)

        // White shows while the cover loads and also when the load fails.
        Glide.with(image)
            .load(item.cover)
            .placeholder(R.color.white)
            .error(R.color.white)
            .into(image)
        free.visibility = if (item.vipWidget) View.VISIBLE else View.GONE

        val c = ResourcesCompat.getColor(context.resources, R.color.colorPrimary, context.theme)
        val b = ResourcesCompat.getColor(context.resources, R.color.white, context.theme)

        bg.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The border width comes from a dimen resource, and the 12dp corner radius is converted to
        // pixels.
        bg.background = ShapeBuilder()
            .layout(1)
            .small(15)
            .border(getDimen(context, R.dimen.border_width_s))
            .cornerRadius(12f.dpF)
            .borderColor(c)
            .shadowAlpha(51)
            .colorStatic(b)
            .build()
    }
}
