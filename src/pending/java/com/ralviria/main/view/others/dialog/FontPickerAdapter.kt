/*
 * Binds FontItem rows for a font picker list. Each row gets a red border when selected, sample
 * text drawn in the font loaded from assets by ttfPath, and the font name. If any of this throws,
 * the error is logged as a debug event and the list keeps running.
 */
package com.ralviria.main.view.others.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.DensityUtils
import drawable.CheckedBorderDrawable
import font.TypefaceLoader

class FontPickerAdapter : BaseQuickAdapter<FontItem, BaseViewHolder>(
    R.layout.item_font_picker,
) {

    /**
     * Both branches set the border background, because a recycled row may still carry the previous
     * item's border.
     */
    override fun convert(holder: BaseViewHolder, item: FontItem) {
        if (item.isSelected) {
            holder.getView<ImageView>(R.id.font_border).background =
                CheckedBorderDrawable(Color.RED, DensityUtils.dp(2), DensityUtils.dp(12));
        } else {
            holder.getView<ImageView>(R.id.font_border).background = null;
        }
        try {
            // For this path no typeface is loaded, so the example text is reset to the default
            // typeface.
            if (item.ttfPath != "default-font.ttf") {
                holder.getView<TextView>(R.id.tv_example).typeface =
                    TypefaceLoader.load(context.assets, item.ttfPath)
            } else {
                holder.getView<TextView>(R.id.tv_example).typeface = Typeface.DEFAULT
            }

            holder.getView<TextView>(R.id.tv_font_name).text = item.fontName
        } catch (e: Exception) {
            // When loading throws, the name line is not reached for this row; the font name is
            // logged as a FONT_ERROR event.
            DTrace.event(BaseApplication.context, "DEBUG", "FONT_ERROR", item.fontName);
        }

    }
}
