/*
 * Binds each AlbumModel to an album_card row: the name, the count text and the cover, which Glide
 * loads when it has a URL and a grey fill replaces when it has none.
 */
package com.ralviria.main.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.belvotro.dwarf.utils.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.model.net.AlbumModel

/**
 * The user's albums in AddAlbumDialog: cover, name and post count; a tap adds the post to it.
 */
class SelectAlbumAdapter : BaseQuickAdapter<AlbumModel, BaseViewHolder>(R.layout.album_card) {

    override fun convert(holder: BaseViewHolder, item: AlbumModel) {
        holder.setText(R.id.album_name, item.name)
        // The count string is shown with a unit character after it and no space.
        holder.setText(R.id.album_info, "${item.getBlogCountStr()}篇")
        val coverImage = holder.getView<ImageView>(R.id.cover_image)
        if (item.getCoverUrl().isNotBlank()) {
            // Loads a square thumbnail form of the cover URL, cropped to fill the view.
            Glide.with(coverImage).load(ImageUtils.getDuitangThumbSquareImgUrl(item.getCoverUrl(), 200))
                .transform(CenterCrop())
                .into(coverImage)
        } else {
            // Rows are recycled, so any load still pending from the row's previous album is
            // cancelled first; otherwise it could land over the grey fill.
            Glide.with(coverImage).clear(coverImage)
            coverImage.setImageDrawable(ColorDrawable(Color.parseColor("#ffD8D8D8")))
        }
    }
}
