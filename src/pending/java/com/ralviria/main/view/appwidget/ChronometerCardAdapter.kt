/*
 * Renders a preview of an anniversary widget in three card sizes, one list item per size. The init
 * block registers each size's ordinal as an item type with its own layout and seeds one entity per
 * size. The setters store shared style and content state, and most of them call
 * notifyDataSetChanged. convert then re-applies all of that state to whichever card is bound. Once
 * the adapter is attached to a RecyclerView, a main-thread Handler rebinds everything every three
 * seconds until stopRefresh removes the task.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.base.date.CalendarHelper
import app.common.base.format.DateFormatter
import app.common.base.ui.widget.render.FontNameResolver
import app.common.base.ui.widget.render.ImageLoader
import app.common.base.ui.widget.render.TypefaceLoader

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem

import java.util.ArrayList
import java.util.Date

/**
 * Each item's itemType is an ordinal of IntentHelper.ForWidget.Size, and convert maps it back to
 * that enum to choose a branch.
 */
class ChronometerCardAdapter : BaseMultiItemQuickAdapter<AnniversaryEntity, BaseViewHolder>()  {
    /**
     * A colour string read by Color.parseColor on every bind; null leaves the card's layout
     * background unchanged, and a string parseColor cannot read throws during binding.
     */
    private var backgroundColor: String? = null
    /**
     * Read by applyTextColor once for every TextView it reaches; null means text keeps the
     * layout's colours.
     */
    private var textColor: String? = null
    /**
     * Passed to CalendarHelper.countDays as the second argument, before startOffset.
     */
    private var endOffset: Int? = null
    private var startOffset: Int? = null
    /**
     * While null, the date, count and number views keep their layout text.
     */
    private var date: Date? = null
    /**
     * Font paths are turned into asset font names through FontNameResolver and loaded from
     * context.assets on each bind.
     */
    private var dateFontPath: String? = null
    private var titleFontPath: String? = null
    private var title: String = "我们的恋爱纪念日"
    /**
     * Cover images; which index a card shows depends on its size and on the list length (see the
     * Middle and Large branches).
     */
    private var images: List<ImageItem>? = null
    /**
     * Exactly three entities in size order, so positions 0, 1 and 2 hold Small, Middle and Large.
     */
    private var items: MutableList<AnniversaryEntity> = ArrayList()

    fun setBackgroundColor(backgroundColor: String?) {
        this.backgroundColor = backgroundColor
        notifyDataSetChanged()
    }

    fun setTitle(string: String) {
        this.title = string
        notifyDataSetChanged()
    }


    /**
     * The past offset is stored as startOffset and the future one as endOffset; there is no notify
     * here, so the new values show at the next rebind, at the latest the periodic refresh.
     */
    fun setOffsets(pastEndOffset: Int, futureEndOffset: Int) {
        this.startOffset = pastEndOffset
        this.endOffset = futureEndOffset
    }


    fun setTextColor2(colorStr: String?) {
        this.textColor = colorStr
        notifyDataSetChanged()
    }

    fun setTitleFontPath(ttfPath: String) {
        this.titleFontPath = ttfPath
        notifyDataSetChanged()
    }


    fun setDateFontPath(ttfPath: String) {
        this.dateFontPath = ttfPath
        notifyDataSetChanged()
    }

    fun setDate(date: Date) {
        this.date = date
        notifyDataSetChanged()
    }

    /**
     * null clears every cover on the next bind, while an empty list loads nothing and leaves
     * whatever image the views already hold.
     */
    fun setImages(imgList: List<ImageItem>?) {
        this.images = imgList
        notifyDataSetChanged()
    }

    /**
     * Item types must be registered before setNewData so every entity's type has a layout when
     * views are created.
     */
    init {
        val small = IntentHelper.ForWidget.Size.Small.ordinal
        val mid = IntentHelper.ForWidget.Size.Middle.ordinal
        val large = IntentHelper.ForWidget.Size.Large.ordinal

        addItemType(small, R.layout.appwidget_cardview_small)
        addItemType(mid, R.layout.appwidget_card_middle)
        addItemType(large, R.layout.appwidget_card_large)

        items.add(AnniversaryEntity(small))
        items.add(AnniversaryEntity(mid))
        items.add(AnniversaryEntity(large))

        setNewData(items)
    }

    /**
     * Guards the Small card's right margin so it is written only on the first Small bind; later
     * binds keep whatever rightMargin the container's params already hold.
     */
    private var firstBind = true

    /**
     * values()[itemType] throws for any itemType that is not a Size ordinal. Each branch
     * re-applies all state because the same views are rebound on every notifyDataSetChanged.
     */
    override fun convert(helper: BaseViewHolder, anniversary: AnniversaryEntity) {
        when(IntentHelper.ForWidget.Size.values()[anniversary.itemType]){
            IntentHelper.ForWidget.Size.Small -> {
                helper.setText(R.id.title, title)
                if(titleFontPath != null ){
                    val titleTv = helper.getView<TextView>(R.id.title)
                    val fontName = FontNameResolver.resolve(titleFontPath!!)
                    titleTv.typeface = TypefaceLoader.load(context.assets, fontName)
                }
                if(dateFontPath != null){
                    val fontName = FontNameResolver.resolve(dateFontPath!!)
                    val typeface = TypefaceLoader.load(context.assets, fontName)
                    //显示完整时间的那个
                    helper.getView<TextView>(R.id.tvDate).typeface = typeface

                    helper.getView<TextView>(R.id.bigDay).typeface = typeface
                    helper.getView<TextView>(R.id.tvUnit).typeface = typeface
                    helper.getView<TextView>(R.id.countUp).typeface = typeface
                }
                if(textColor != null){
                    applyTextColor(helper.itemView as ViewGroup)
                }

                // countDays returns a five-part value read by position; the Small card shows only
                // the formatted target date, the count text and the big day number.
                date?.let {
                    val pack = CalendarHelper.countDays(it.time , endOffset, startOffset)
                    val dayCount = pack.component1()
                    val bigDay = pack.component2()
                    val month = pack.component3()
                    val day = pack.component4()
                    val targetMillis = pack.component5()
                    helper.setText(R.id.tvDate, DateFormatter.format(targetMillis, DateFormatter.createFormat("yyyy年MM月dd日") ))
                    helper.setText(R.id.countUp, dayCount)
                    helper.setText(R.id.bigDay, bigDay.toString())
                }
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // Sizes scale against a 375-unit-wide design, and multiplying before the integer
                // division keeps precision. On a 1080 px screen the width is 219 * 1080 / 375 =
                // 630 and the height is 138 * 1080 / 375 = 397.
                lp.width = 219 * helper.itemView.resources.displayMetrics.widthPixels / 375
                lp.height = 138 * helper.itemView.resources.displayMetrics.widthPixels / 375

                val containerView = helper.getView<MaterialCardView>(R.id.container)
                val iv = helper.getView<ImageView>(R.id.image_cover)
                // The Small card always uses the first image when one exists.
                if(images == null){
                    iv.setImageDrawable(null)
                }else{
                    if (images!!.size > 0){
                        ImageLoader.load(iv, images!![0])
                    }
                }
                backgroundColor?.let {
                    containerView.setCardBackgroundColor(Color.parseColor(it))
                }
                // The container is a square 138/375 of the screen width. Adding the 81/375 right
                // margin gives 219/375, the item's full width.
                val clp = containerView.layoutParams as FrameLayout.LayoutParams
                clp.width = 138 * helper.itemView.resources.displayMetrics.widthPixels / 375
                clp.height = 138 * helper.itemView.resources.displayMetrics.widthPixels / 375
                //只在 bind 第一个的时候设置，不在每次 bind 时都设置。
                if(firstBind){
                    clp.rightMargin = 81 * helper.itemView.resources.displayMetrics.widthPixels / 375
                    firstBind = false
                }
            }
            IntentHelper.ForWidget.Size.Middle -> {
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // Middle is 300 by 138 design units, so 810 by 397 px on a 1080 px screen.
                lp.width = 300 * helper.itemView.resources.displayMetrics.widthPixels / 375
                lp.height = 138 * helper.itemView.resources.displayMetrics.widthPixels / 375

                // The colour walk covers every TextView in the item, so running it before the
                // title text is set does not change the result.
                textColor?.let { applyTextColor(helper.itemView as ViewGroup) }

                val titleTv = helper.getView<TextView>(R.id.title)
                titleTv.text = title

                if(titleFontPath != null ){
                    val fontName = FontNameResolver.resolve(titleFontPath!!)
                    titleTv.typeface = TypefaceLoader.load(context.assets, fontName)
                }
                if(dateFontPath != null){
                    val fontName = FontNameResolver.resolve(dateFontPath!!)
                    val typeface = TypefaceLoader.load(context.assets, fontName)
                    helper.getView<TextView>(R.id.tvDate).typeface = typeface
                    helper.getView<TextView>(R.id.countUp).typeface = typeface
                    helper.getView<TextView>(R.id.bigDay).typeface = typeface
                    helper.getView<TextView>(R.id.monthNumber).typeface = typeface
                    helper.getView<TextView>(R.id.monthUnit).typeface = typeface
                    helper.getView<TextView>(R.id.dayNumber).typeface = typeface
                    helper.getView<TextView>(R.id.dayUnit).typeface = typeface
                    helper.getView<TextView>(R.id.tvUnit).typeface = typeface
                }
                date?.let {
                    val pack = CalendarHelper.countDays(it.time , endOffset, startOffset)
                    val dayCount = pack.component1()
                    val bigDay = pack.component2()
                    val month = pack.component3()
                    val day = pack.component4()
                    val targetMillis = pack.component5()
                    helper.setText(R.id.tvDate, DateFormatter.format(targetMillis, DateFormatter.createFormat("yyyy年MM月dd日") ))
                    helper.setText(R.id.countUp, dayCount)
                    helper.setText(R.id.bigDay, bigDay.toString())
                    helper.setText(R.id.monthNumber, month.toString())
                    helper.setText(R.id.dayNumber, day.toString())
                }

                val iv = helper.getView<ImageView>(R.id.image_cover)

                val containerView =  helper.getView<MaterialCardView>(R.id.root)
                if(images == null){
                    iv.setImageDrawable(null)
                }else{
                    // With exactly three images, each size gets its own: Small takes index 0,
                    // Middle index 1 and Large index 2. Any other non-empty length falls back to
                    // index 0 for every card.
                    if (images!!.size == 3){
                        ImageLoader.load(iv, images!![1])
                    }else{
                        if (images!!.size > 0){
                            ImageLoader.load(iv, images!![0])
                        }
                    }
                }
                backgroundColor?.let {
                    containerView.setCardBackgroundColor(Color.parseColor(it))
                }
            }
            IntentHelper.ForWidget.Size.Large -> {
                val lp = helper.itemView.layoutParams as RecyclerView.LayoutParams
                // Large is a 300 by 300 design-unit square, 864 px per side on a 1080 px screen.
                lp.width = 300 * helper.itemView.resources.displayMetrics.widthPixels / 375
                lp.height = 300 * helper.itemView.resources.displayMetrics.widthPixels / 375

                helper.setText(R.id.title, title)
                if(titleFontPath != null ){
                    val titleTv = helper.getView<TextView>(R.id.title)
                    val fontName = FontNameResolver.resolve(titleFontPath!!)
                    titleTv.typeface = TypefaceLoader.load(context.assets, fontName)
                }
                if(dateFontPath != null){
                    val fontName = FontNameResolver.resolve(dateFontPath!!)
                    val typeface = TypefaceLoader.load(context.assets, fontName)
                    helper.getView<TextView>(R.id.tvDate).typeface = typeface
                    helper.getView<TextView>(R.id.countUp).typeface = typeface
                    helper.getView<TextView>(R.id.bigDay).typeface = typeface
                    helper.getView<TextView>(R.id.monthNumber).typeface = typeface
                    helper.getView<TextView>(R.id.monthUnit).typeface = typeface
                    helper.getView<TextView>(R.id.dayNumber).typeface = typeface
                    helper.getView<TextView>(R.id.dayUnit).typeface = typeface
                    helper.getView<TextView>(R.id.tvUnit).typeface = typeface
                }
                if(textColor != null){
                    applyTextColor(helper.itemView as ViewGroup)
                }

                date?.let {
                    val pack = CalendarHelper.countDays(it.time , endOffset, startOffset)
                    val dayCount = pack.component1()
                    val bigDay = pack.component2()
                    val month = pack.component3()
                    val day = pack.component4()
                    val targetMillis = pack.component5()
                    helper.setText(R.id.tvDate, DateFormatter.format(targetMillis,  DateFormatter.createFormat("yyyy年MM月dd日")))
                    helper.setText(R.id.countUp, dayCount)
                    helper.setText(R.id.bigDay, bigDay.toString())
                    helper.setText(R.id.monthNumber, month.toString())
                    helper.setText(R.id.dayNumber, day.toString())
                }

                val iv = helper.getView<ImageView>(R.id.image_cover)

                val containerView =  helper.getView<MaterialCardView>(R.id.root)
                if(images == null){
                    iv.setImageDrawable(null)
                }else{
                    if (images!!.size == 3){
                        ImageLoader.load(iv, images!![2])
                    }else{
                        if (images!!.size > 0){
                            ImageLoader.load(iv, images!![0])
                        }
                    }
                }
                backgroundColor?.let {
                    containerView.setCardBackgroundColor(Color.parseColor(it))
                }
            }
        }
    }

    // 递归地给所有 TextView 设置文字颜色
    fun applyTextColor(root: ViewGroup) {
        val lenCount = root.childCount
        var i = 0
        while (i < lenCount) {
            val child = root.getChildAt(i)
            if (child is ViewGroup) {
                applyTextColor(
                    child
                )
            } else if (child is TextView) {
                child.setTextColor(Color.parseColor(textColor))
            }
            i++
        }
    }

    // 每隔 3 秒刷新一次预览
    private var refreshTask: Runnable = object : Runnable {
        override fun run() {
            this@ChronometerCardAdapter.notifyDataSetChanged()
            mainHandler.postDelayed(this, 3000L)
        }
    }
    /**
     * Declared after refreshTask but only read when the task runs, by which time this field has
     * been assigned.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The first refresh comes 1000 ms after attach, and then every 3000 ms. Each attach posts
        // one more copy of the task.
        mainHandler.postDelayed(refreshTask, 1000)
    }
    /**
     * Nothing else in this class stops the loop; the owner must call this, or the Handler keeps
     * posting the task and holding this adapter.
     */
    fun onDestroy() {
        stopRefresh()
    }

    fun stopRefresh() {
        // Removes every pending post of refreshTask, including any extra copies from repeated
        // attaches.
        mainHandler.removeCallbacks(refreshTask)
    }
}
