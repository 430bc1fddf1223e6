/*
 * Renders a three-card preview of the calendar widget in a quick-adapter list, with one card each
 * for the small, middle and large sizes. The init block registers one layout per size and fixes
 * the list order as small, middle, large, so list positions 0, 1 and 2 match those sizes. Setters
 * store styling state such as font, colours, compact mode, alignments and images, and most of them
 * request a rebind. convert then reads that state, draws the calendar bitmaps through
 * WidgetBitmapFactory and sizes each card's views.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralviria.main.R
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.model.database.CalendarAppWidget
import com.ralviria.main.util.IntentHelper.ForWidget
import com.ralviria.main.view.others.dialog.ImageItem

import com.app.common.widget.WidgetBitmapFactory
import com.app.common.widget.WidgetSizeCalculator
import com.app.common.util.ScreenMetrics
import com.app.common.view.dialog.image.ImageLoader

import kotlin.math.roundToInt

class CalendarCardAdapter(private val calendarAppWidget: CalendarAppWidget) :
    BaseMultiItemQuickAdapter<CalendarEntity, BaseViewHolder>() {
    private var fontPath: String? = null
    private var compact: Boolean = false
    private var leftAlignment: Int = 0
    private var largeAlignment: Int = 2
    private var textColor: String? = null
    private var cardColor: String? = null
    /**
     * Stays true until the small card has been bound once; convert sets the small card's right
     * margin only on that first bind.
     */
    private var firstBind: Boolean = true
    /**
     * Backing list passed to setList in init; it holds exactly three entities, one per size.
     */
    private var entities: MutableList<CalendarEntity> = ArrayList()
    /**
     * Per-size images indexed by size ordinal; the middle and large cards fall back to index 0
     * when their slot is missing.
     */
    private var imageItems: List<ImageItem>? = null
    /**
     * Single image loaded into the overlay view of the middle and large cards when compact mode is
     * off.
     */
    private var imageItem: ImageItem? = null

    fun setCardColor(color: String?) {
        cardColor = color
        notifyDataSetChanged()
    }

    /**
     * Item type values are size ordinals, which convert maps back with values()[itemType]. The
     * entity order here is what setAlignment relies on when it refreshes positions 1 and 2.
     */
    init {
        val small = ForWidget.Size.Small.ordinal
        val middle = ForWidget.Size.Middle.ordinal
        val large = ForWidget.Size.Large.ordinal
        addItemType(small, R.layout.item_calendar_card_s)
        addItemType(middle, R.layout.item_calendar_card_m)
        addItemType(large, R.layout.item_calendar_card_l)
        entities.add(CalendarEntity(small))
        entities.add(CalendarEntity(middle))
        entities.add(CalendarEntity(large))
        setList(entities)
    }

    fun setImageItems(list: List<ImageItem>?) {
        imageItems = list
        notifyDataSetChanged()
    }

    /**
     * Stores the flag without requesting a rebind, so the change only shows on the next bind that
     * another setter or the list triggers.
     */
    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    fun setFontPath(fontPath: String) {
        this.fontPath = fontPath
        notifyDataSetChanged()
    }

    // type 1: middle card, type 2: large card
    fun setAlignment(alignment: Int, type: Int) {
        // Only position 1 (middle) or position 2 (large) is refreshed, and only when the value
        // actually changes; any other type is ignored.
        when (type) {
            1 -> {
                if (leftAlignment == alignment) return
                leftAlignment = alignment
                notifyItemChanged(1)
            }
            2 -> {
                if (largeAlignment == alignment) return
                largeAlignment = alignment
                notifyItemChanged(2)
            }
        }
    }

    fun setTextColor(color: String?) {
        textColor = color
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CalendarEntity) {
        val type = ForWidget.Size.values()[item.itemType]
        val (width, height) =
            WidgetSizeCalculator.getWidgetSize(type, holder.itemView.resources.displayMetrics.widthPixels)

        // A null or blank colour falls back to black. A non-blank string goes through
        // Color.parseColor, which throws IllegalArgumentException when it cannot parse it.
        val color = textColor?.let {
            if (it.isBlank().not()) {
                Color.parseColor(it)
            } else Color.BLACK
        } ?: Color.BLACK
        // In compact mode the small card draws the compact bitmap at middle size. The middle card
        // is right-aligned only when leftAlignment is 1 and left-aligned otherwise. The large card
        // always draws centred at scale 1.7311828f, whatever largeAlignment holds.
        val bitmap = when (type) {
            ForWidget.Size.Small -> {
                if (compact) {
                    WidgetBitmapFactory.createCompactBitmap(context, ForWidget.Size.Middle, color, fontPath)
                } else {
                    WidgetBitmapFactory.createCalendarBitmap(context, type, 1.0f, color, fontPath)
                }
            }
            ForWidget.Size.Middle -> WidgetBitmapFactory.createCalendarBitmap(
                context, type, 1.0f, color, fontPath,
                align = if (leftAlignment == 1) Paint.Align.RIGHT else Paint.Align.LEFT
            )
            ForWidget.Size.Large -> WidgetBitmapFactory.createLargeCalendarBitmap(
                context, type, 1.7311828f, color, fontPath,
                align = Paint.Align.CENTER
            )
        }
        when (type) {
            ForWidget.Size.Small -> {
                // extra space to the right of the small card
                val items = (ScreenMetrics.getScreenWidth(context) * 0.216f).roundToInt()
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                lp.width = width + items
                lp.height = height
                val cardView = holder.getView<MaterialCardView>(R.id.container)
                val cardLp = cardView.layoutParams as FrameLayout.LayoutParams
                cardLp.width = width
                lp.height = height
                if (firstBind) {
                    // The right margin reserves that extra width beside the card inside the wider
                    // item.
                    cardLp.rightMargin = items
                    firstBind = false
                }
                cardColor?.let { cardView.setCardBackgroundColor(Color.parseColor(it)) }

                val imageView = holder.getView<ImageView>(R.id.imageView)
                // Unlike bindImageView, the small card has no fallback to image 0; a missing slot
                // clears the image.
                val mItem = imageItems?.getOrNull(type.ordinal)
                if (mItem != null) ImageLoader.loadImage(imageView, mItem)
                else imageView.setImageDrawable(null)


                if (bitmap != null) holder.getView<ImageView>(R.id.back).setImageBitmap(bitmap)
            }
            ForWidget.Size.Middle,
            ForWidget.Size.Large -> {
                // applyItemLayout casts the item root to MaterialCardView, so the middle and large
                // layouts must have one as their root.
                applyItemLayout(holder.itemView, width, height)
                bindImageView(type, holder.getView(R.id.imageView))

                val backView = holder.getView<ImageView>(R.id.back)
                val backLp = backView.layoutParams as FrameLayout.LayoutParams
                bitmap?.let { backView.setImageBitmap(it) }

                val overLayView = holder.getView<ImageView>(R.id.over)
                val overLayLp = overLayView.layoutParams as FrameLayout.LayoutParams
                // Compact mode replaces the overlay with a generated bitmap. Otherwise the overlay
                // shows imageItem when one is set and is left untouched when it is not.
                if (compact) {
                    val overlayBitmap = when (type) {
                        ForWidget.Size.Middle -> {
                            WidgetBitmapFactory.createMiddleOverlayBitmap(context, type, color, fontPath)
                        }
                        ForWidget.Size.Large -> {
                            WidgetBitmapFactory.createCompactBitmap(context, type, color, fontPath)
                        }
                        else -> null
                    }
                    overLayView.setImageBitmap(overlayBitmap)
                } else {
                    imageItem?.let { ImageLoader.loadImage(overLayView, it) }
                }

                // The placement rectangles use largeAlignment for the large card and leftAlignment
                // for the middle card.
                val align =
                    (if (type == ForWidget.Size.Large) largeAlignment else leftAlignment)
                val backBounds = WidgetBitmapFactory.getContentRect(context, type, 0.9324324f, compact, align)
                val overlayBounds = WidgetBitmapFactory.getOverlayRect(context, type, 0.9324324f, compact, align)

                // The back and overlay views are positioned through margins inside their
                // FrameLayout parent, copying each rectangle's size and top-left corner.
                backLp.width = backBounds.width()
                backLp.height = backBounds.height()
                backLp.leftMargin = backBounds.left
                backLp.topMargin = backBounds.top

                overLayLp.width = overlayBounds.width()
                overLayLp.height = overlayBounds.height()
                overLayLp.leftMargin = overlayBounds.left
                overLayLp.topMargin = overlayBounds.top
            }
        }
    }

    /**
     * Loads the image at the size's ordinal, then falls back to the first image, and clears the
     * view when neither exists or the list is null.
     */
    fun bindImageView(type: ForWidget.Size, view: ImageView) {
        val mItem = imageItems?.getOrNull(type.ordinal)
        if (mItem != null) {
            ImageLoader.loadImage(view, mItem)
        } else {
            val item = imageItems?.getOrNull(0)
            if (item != null) ImageLoader.loadImage(view, item)
            else view.setImageDrawable(null)
        }
    }

    /**
     * Sizes the list item and tints the card only when cardColor is set. The cast throws
     * ClassCastException if the item root is not a MaterialCardView.
     */
    fun applyItemLayout(view: View, width: Int, height: Int) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.width = width
        lp.height = height
        val cardView = view as MaterialCardView
        cardColor?.let {
            cardView.setCardBackgroundColor(Color.parseColor(it))
        }
    }

    /**
     * Triggers a full rebind, but the new image only appears on the middle and large cards when
     * compact mode is off.
     */
    fun setImageItem(imageItem: ImageItem) {
        this.imageItem = imageItem
        notifyDataSetChanged()
    }
}
