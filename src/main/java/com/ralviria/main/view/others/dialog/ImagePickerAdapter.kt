/*
 * Shows each ImageItem as an image with a close button. A close click drops the item from data,
 * adds it to deletedList and hands a fresh copy of the remaining items to the optional callback.
 * deletedList is the list passed in, so its owner sees every removal.
 */
package com.ralviria.main.view.others.dialog

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil

class ImagePickerAdapter(
    mDeletedList: MutableList<ImageItem> = mutableListOf(), function: ((List<ImageItem>) -> Unit)? = null
) : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.image_picker_item_layout) {
    val deletedList: MutableList<ImageItem> = mDeletedList

    private var onSelectionChanged: ((List<ImageItem>) -> Unit)? = function

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        val imageView: ImageView = holder.getView(R.id.image_view)
        val closeImageView: View = holder.getView<ImageView>(R.id.iv_close)
        ImageUtil.displayImage(imageView, item)
        closeImageView.setOnClickListener { onItemDeleteClick(item, it) }
    }

    fun onItemDeleteClick(item: ImageItem, view: View) {
        // getItemPosition yields a negative index when the item is not in data, so the removal
        // from data is guarded.
        val position = getItemPosition(item)
        if (position >= 0) {
            data.removeAt(position)
        }
        deletedList.add(item)
        notifyItemRemoved(position)
        onSelectionChanged?.invoke(data.toMutableList())
    }
}
