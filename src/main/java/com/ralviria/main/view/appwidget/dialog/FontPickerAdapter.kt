/*
 * Binds each FontItem into one picker cell: the image gets a rounded highlight when the item is
 * selected, the sample text is drawn in the item's typeface loaded from the app assets, and the
 * label shows the font name. Selection state lives on the items, so the owner flips isSelected and
 * notifies the changed positions to redraw them.
 */
package com.ralviria.main.view.appwidget.dialog

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import drawable.RoundedRectDrawable

class FontPickerAdapter : BaseQuickAdapter<FontItem, BaseViewHolder>(R.layout.item_font_picker) {

    /**
     * Built on first use and reused as the background of every selected cell.
     */
    val selectedDrawable by lazy {
        RoundedRectDrawable(
            context.getColorCompat(R.color.tangerine),
            dpToPxInt(3),
            dpToPxInt(12)
        )
    }

    override fun convert(holder: BaseViewHolder, item: FontItem) {
        // The else branch has to clear the background because holders are recycled, so a reused
        // cell would otherwise keep an old highlight.
        if (item.isSelected) holder.getView<ImageView>(R.id.font_picker_image).background = selectedDrawable
        else holder.getView<ImageView>(R.id.font_picker_image).background = null
        try {
            // The default font resets the sample to the default typeface. If loading throws, the
            // name below is never set and only a DEBUG event is logged.
            if (item.ttfPath != "default-font.ttf") holder.getView<TextView>(R.id.font_picker_content).typeface =
                TypefaceUtils.loadTypeface(context.assets, item.ttfPath)
            else holder.getView<TextView>(R.id.font_picker_content).typeface = Typeface.DEFAULT
            holder.getView<TextView>(R.id.font_picker_text).text = item.fontName
        } catch (e : Exception) {
            DTrace.event(BaseApplication.context, "DEBUG", "FONT_ERROR", item.fontName)
        }
    }
}
