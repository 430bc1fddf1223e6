/*
 * Adapter for a preview carousel with one card per widget size, each sized from the screen width
 * and showing a ViewFlipper of the current images over a cover picture. Init registers a layout
 * per size and builds the entities in Size ordinal order, and convert maps each itemType back to
 * its Size. setImages and setFlipInterval store their value and rebind all cards, while setCovers
 * only stores.
 */
package com.ralviria.main.view.appwidget

import android.content.res.Resources
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.navigation.ui.R
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem

import com.app.common.ui.image.loader.ImageLoader

class AlbumCardAdapter(private val resources: Resources) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(null) {

    /**
     * Milliseconds between flips, applied to each ViewFlipper on bind and truncated to Int there.
     */
    private var flipInterval: Long = 1000
    private var images: List<ImageItem> = ArrayList()
    private var covers: List<ImageItem> = ArrayList()

    private val entities = mutableListOf<AlbumEntity>()
    /**
     * True until the first Small card is bound, and gates the one-time right margin.
     */
    private var firstBind = true

    init {
        val smallItemType = IntentHelper.ForWidget.Size.Small.ordinal
        val middleItemType = IntentHelper.ForWidget.Size.Middle.ordinal
        val largeItemType = IntentHelper.ForWidget.Size.Large.ordinal

        // Each Size ordinal serves as its view type and is tied to a layout resource given as a
        // raw id.
        addItemType(smallItemType, 2131558525)
        addItemType(middleItemType, 2131558524)
        addItemType(largeItemType, 2131558523)

        entities.add(AlbumEntity(smallItemType))
        entities.add(AlbumEntity(middleItemType))
        entities.add(AlbumEntity(largeItemType))

        k0(entities)
    }

    override fun convert(helper: BaseViewHolder, item: AlbumEntity) {
        // itemType is used as an index into Size.values(), so it must be an ordinal of that enum
        // or the lookup throws.
        when (IntentHelper.ForWidget.Size.values()[item.itemType]) {
            IntentHelper.ForWidget.Size.Small -> {
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // All sizes scale against a 375-unit width. On a 1080 px screen the Small card is
                // 1080*219/375 = 630 px wide and 1080*138/375 = 397 px tall, because integer
                // division drops the fraction.
                lp.width = helper.itemView.resources.displayMetrics.widthPixels * 219 / 375
                lp.height = helper.itemView.resources.displayMetrics.widthPixels * 138 / 375

                val container = helper.getView<MaterialCardView>(R.id.container)
                val flipper = helper.getView<ViewFlipper>(2131363399)
                val cover = helper.getView<ImageView>(2131362311)

                val containerLP = container.layoutParams as FrameLayout.LayoutParams
                containerLP.width = helper.itemView.resources.displayMetrics.widthPixels * 138 / 375
                containerLP.height = helper.itemView.resources.displayMetrics.widthPixels * 138 / 375

                if (firstBind) {
                    // Only the first Small bind sets this margin, which is 233 px on a 1080 px
                    // screen; later binds leave it untouched.
                    containerLP.rightMargin = helper.itemView.resources.displayMetrics.widthPixels * 81 / 375
                    firstBind = false
                }

                // The flipper is cleared first so that rebinding does not stack a second copy of
                // every image in it.
                flipper.removeAllViews()
                images.forEach { image ->
                    val imageView = ImageView(context)
                    ImageLoader.load(imageView, image)
                    imageView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    flipper.addView(imageView)
                }
                flipper.flipInterval = flipInterval.toInt()

                // With no covers the bind ends here and the cover view is not loaded by this bind.
                val image = if (covers.size > 0) covers else null
                if (image == null) return
                ImageLoader.load(cover, image[0], ImageView.ScaleType.FIT_XY)
            }
            IntentHelper.ForWidget.Size.Middle -> {
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // Middle is 300/375 of the screen wide and 138/375 tall, for example 864 by 397 px
                // at 1080 px.
                lp.width = helper.itemView.resources.displayMetrics.widthPixels * 300 / 375
                lp.height = helper.itemView.resources.displayMetrics.widthPixels * 138 / 375

                val flipper = helper.getView<ViewFlipper>(2131363399)
                val cover = helper.getView<ImageView>(2131362311)

                flipper.removeAllViews()
                images.forEach { image ->
                    val imageView = ImageView(context)
                    ImageLoader.load(imageView, image)
                    imageView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    flipper.addView(imageView)
                }
                flipper.flipInterval = flipInterval.toInt()

                // With exactly three covers each size takes its own slot, index 1 for Middle and
                // index 2 for Large. Any other non-empty list falls back to the first cover, and
                // an empty list loads nothing.
                if (covers.size == 3) {
                    ImageLoader.load(cover, covers[1], ImageView.ScaleType.FIT_XY)
                } else if (covers.size > 0) {
                    ImageLoader.load(cover, covers[0], ImageView.ScaleType.FIT_XY)
                }
            }
            IntentHelper.ForWidget.Size.Large -> {
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                lp.width = helper.itemView.resources.displayMetrics.widthPixels * 300 / 375
                lp.height = helper.itemView.resources.displayMetrics.widthPixels * 300 / 375

                val flipper = helper.getView<ViewFlipper>(2131363399)
                val cover = helper.getView<ImageView>(2131362311)

                flipper.removeAllViews()
                images.forEach { image ->
                    val imageView = ImageView(context)
                    ImageLoader.load(imageView, image)
                    imageView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    flipper.addView(imageView)
                }
                flipper.flipInterval = flipInterval.toInt()

                if (covers.size == 3) {
                    ImageLoader.load(cover, covers[2], ImageView.ScaleType.FIT_XY)
                } else if (covers.size > 0) {
                    ImageLoader.load(cover, covers[0], ImageView.ScaleType.FIT_XY)
                }
            }
        }
    }

    fun setImages(mImages: List<ImageItem>) {
        images = mImages
        // Rebinds every card so that each flipper is rebuilt from the new list.
        notifyDataSetChanged()
    }

    fun setFlipInterval(l: Long) {
        flipInterval = l
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and the previous covers stay. No rebind is triggered, so new covers
     * show only after the next bind.
     */
    fun setCovers(list: List<ImageItem>?) {
        list?.let {
            covers = list
        }
    }
}
