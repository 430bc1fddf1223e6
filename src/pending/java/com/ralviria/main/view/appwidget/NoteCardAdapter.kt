/*
 * Shows one preview card for each widget size, Small, Middle and Large, all built from the same
 * text, colours, font and images, which the adapter holds rather than the items. The constructor
 * pairs each Size ordinal with a layout and adds three entries. convert maps itemType back to a
 * Size by ordinal, sizes the item in proportion to screen width, then applies whichever shared
 * values are set. Each setter stores its value and rebinds every card with notifyDataSetChanged,
 * so a change shows on all sizes at once.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.ui.R
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem

import com.ralviria.main.widget.helper.FontNameResolver
import com.ralviria.main.widget.helper.ImageLoader
import com.ralviria.main.widget.helper.TypefaceLoader

import java.util.ArrayList

class NoteCardAdapter : BaseMultiItemQuickAdapter<NoteEntity, BaseViewHolder>() {

    /**
     * Shared display values; null leaves that part of the view as the layout or an earlier bind
     * left it.
     */
    private var text: String? = null
    private var textColor: String? = null
    private var cardColor: String? = null
    private var fontPath: String? = null
    private var images: List<ImageItem>? = null
    private val noteList: MutableList<NoteEntity> = ArrayList()

    init {
        val typeSmall = IntentHelper.ForWidget.Size.Small.ordinal
        val typeMiddle = IntentHelper.ForWidget.Size.Middle.ordinal
        val typeLarge = IntentHelper.ForWidget.Size.Large.ordinal
        // addItemType maps each Size ordinal to its layout, so an entry's itemType must equal an
        // ordinal for convert to resolve it.
        addItemType(typeSmall, 2131558541)
        addItemType(typeMiddle, 2131558540)
        addItemType(typeLarge, 2131558539)
        // One entry per size, in Small, Middle, Large order.
        noteList.run {
            add(NoteEntity(typeSmall))
            add(NoteEntity(typeMiddle))
            add(NoteEntity(typeLarge))
        }
        k0(noteList)
    }

    private var firstBind: Boolean = true

    override fun convert(helper: BaseViewHolder, item: NoteEntity) {
        // values() is indexed by itemType, so a type outside the ordinals throws here.
        val type = IntentHelper.ForWidget.Size.values()[item.itemType]
        when (type) {
            IntentHelper.ForWidget.Size.Small -> {

                val itemHelper = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // Sizes scale with screen width over 375: on a 1080 px wide screen the small item
                // is 219*1080/375 = 630 wide and 138*1080/375 = 397 tall, with integer division.
                itemHelper.width =
                    219 * helper.itemView.resources.displayMetrics.widthPixels / 375
                itemHelper.height =
                    138 * helper.itemView.resources.displayMetrics.widthPixels / 375

                val parent = helper.getView<MaterialCardView>(R.id.container)
                val para = parent.layoutParams as FrameLayout.LayoutParams
                // The card's width and right margin use 138 and 81, which add to the item's 219;
                // at 1080 px that is 397 + 233 = 630, filling the item width.
                para.width =
                    138 * helper.itemView.resources.displayMetrics.widthPixels / 375
                para.rightMargin =
                    81 * helper.itemView.resources.displayMetrics.widthPixels / 375
                // 第一次加载布局调整一下子 view 的margin right 属性
                if (firstBind) {
                    para.rightMargin =
                        81 * helper.itemView.resources.displayMetrics.widthPixels / 375
                    firstBind = false
                }
                val textTv = helper.getView<TextView>(2131363335)
                text?.run {
                    textTv.text = text
                }
                textColor?.run {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so colour values must be in a form it accepts.
                    textTv.setTextColor(Color.parseColor(this))
                }
                cardColor?.run {
                    parent.setCardBackgroundColor(Color.parseColor(this))
                }
                fontPath?.run {
                    val fontName = FontNameResolver.resolveFontName(this)
                    textTv.typeface = TypefaceLoader.loadTypeface(context.assets, fontName)
                }

                val img = helper.getView<ImageView>(2131362930)

                val localImages = images

                // A null list clears the image; an empty list neither loads nor clears it.
                if (localImages == null) {
                    img.setImageDrawable(null)
                } else {
                    // The small card always uses the first image.
                    if (localImages.size > 0)
                        ImageLoader.loadImage(img, localImages[0])
                }
            }
            IntentHelper.ForWidget.Size.Middle -> {

                val itemHelper = helper.itemView.layoutParams as RecyclerView.LayoutParams
                itemHelper.width =
                    300 * helper.itemView.resources.displayMetrics.widthPixels / 375
                itemHelper.height =
                    138 * helper.itemView.resources.displayMetrics.widthPixels / 375

                val textTv = helper.getView<TextView>(2131363335)
                val imageCard = helper.itemView as MaterialCardView
                text?.run {
                    textTv.text = text
                }
                textColor?.run {
                    textTv.setTextColor(Color.parseColor(this))
                }
                cardColor?.run {
                    imageCard.setCardBackgroundColor(Color.parseColor(this))
                }
                fontPath?.run {
                    val fontName = FontNameResolver.resolveFontName(this)
                    textTv.typeface = TypefaceLoader.loadTypeface(context.assets, fontName)
                }

                val img = helper.getView<ImageView>(2131362930)

                val localImages = images

                if (localImages == null) {
                    img.setImageDrawable(null)
                } else {
                    // With exactly three images the middle card uses the second; any other
                    // non-empty count uses the first.
                    if (localImages.size == 3)
                        ImageLoader.loadImage(img, localImages[1])
                    else if (localImages.size > 0)
                        ImageLoader.loadImage(img, localImages[0])
                }
            }
            IntentHelper.ForWidget.Size.Large -> {
                val itemHelper = helper.itemView.layoutParams as RecyclerView.LayoutParams
                itemHelper.width =
                    300 * helper.itemView.resources.displayMetrics.widthPixels / 375
                itemHelper.height =
                    300 * helper.itemView.resources.displayMetrics.widthPixels / 375
                val textTv = helper.getView<TextView>(2131363335)
                val imageCard = helper.itemView as MaterialCardView
                text?.run {
                    textTv.text = text
                }
                textColor?.run {
                    textTv.setTextColor(Color.parseColor(this))
                }
                cardColor?.run {
                    imageCard.setCardBackgroundColor(Color.parseColor(this))
                }
                fontPath?.run {
                    val fontName = FontNameResolver.resolveFontName(this)
                    textTv.typeface = TypefaceLoader.loadTypeface(context.assets, fontName)
                }

                val img = helper.getView<ImageView>(2131362930)
                val localImages = images

                if (localImages == null) {
                    img.setImageDrawable(null)
                } else {
                    // With exactly three images the large card uses the third, so each size then
                    // shows its own picture.
                    if (localImages.size == 3)
                        ImageLoader.loadImage(img, localImages[2])
                    else if (localImages.size > 0)
                        ImageLoader.loadImage(img, localImages[0])
                }
            }
        }
    }

    /**
     * 设置卡片颜色
     */
    fun setCardColor(color: String?) {
        // Each setter triggers a full rebind of all three cards, since every card reads the same
        // shared values.
        cardColor = color
        notifyDataSetChanged()
    }

    /**
     * 设置图片
     */
    fun setImages(images: List<ImageItem>?) {
        this.images = images
        notifyDataSetChanged()
    }

    /**
     * 设置字体
     */
    fun setFontPath(ttfPath: String) {
        fontPath = ttfPath
        notifyDataSetChanged()
    }

    /**
     * 设置字体色
     */
    fun setTextColor(textColor: String?) {
        this.textColor = textColor
        notifyDataSetChanged()
    }

    /**
     * 设置文字
     */
    fun setText(str: String) {
        text = str
        notifyDataSetChanged()
    }
}
