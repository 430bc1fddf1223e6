/*
 * Shows a list of chronometer rows in a view held at the design size of the widget's style. The
 * view stacks a background image, an effect overlay and a RecyclerView; ChronometerAdapter binds
 * the rows and SpacingDecoration spaces and divides them. Construction registers the avatar image
 * receiver, inflates the binding, wires up the list and calls refreshContent. refreshContent draws
 * the background, gives the text colour to both the decoration and the adapter, and submits the
 * widget's entities. Later updates come either as numbered messages through the LifecycleHandler,
 * each rebinding only part of the view, or as local broadcasts from sendImageChange that swap one
 * avatar bitmap. Row selection lives in the adapter and is reported back through the widget's
 * entityClickCallback.
 */
package com.ralviria.main.view.widget.chronometer

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.appwidget.LifecycleHandler
import gradient.GradientDrawableFactory
import com.ralviria.main.appwidget.tools.ChronometerInformation
import com.ralviria.main.appwidget.tools.calcRemainingTime
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ViewMultiChronometerStyleBinding
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.realBackType
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logMessage
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.disableItemAnimations
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayoutContract

import kotlinx.coroutines.runBlocking

import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class MultiChronometerLayout(context: Context, private val widget: AppWidgetMultiChronometer) :
    FrameLayout(context), AppWidgetLayoutContract, LifecycleEventObserver, LifecycleHandler.MessageCallback {

    /**
     * Design size for the widget's size value: first is the width and second the height, and both
     * are rounded into defWidth and defHeight.
     */
    private val defaultSize = AppWidgetSizes.getDesignSizeByStyle(widget.size)

    override fun getView() = this

    /**
     * Delivers messages to handleMessage below. Its lifecycle is set only when registerReceiver
     * gets past the sub type check and the context is a LifecycleOwner.
     */
    override val h = LifecycleHandler(callback = this)

    override val defWidth: Int = defaultSize.first.roundToInt()

    override val defHeight: Int = defaultSize.second.roundToInt()

    /**
     * Takes its offsets from the widget's border, size and main event flags. Its line colour
     * follows setColor2, which refreshContent and message 109 call.
     */
    private val spacingDecoration = SpacingDecoration(context, widget.haveBorder, widget.size, widget.haveMainEvent)

    private lateinit var binding: ViewMultiChronometerStyleBinding

    /**
     * Assigned in init after registerReceiver has run; every use goes through a safe call.
     */
    private var adapter: ChronometerAdapter? = null

    private var imageChangeReceiver: ImageChangeReceiver? = null

    companion object {
        /**
         * Broadcasts a new avatar bitmap for row slot index. The action and extra keys must match
         * the filter in registerReceiver and the reads in ImageChangeReceiver, so changing one
         * means changing all three.
         */
        fun sendImageChange(index: Int, bitmap: Bitmap) {
            val intent = Intent("com.ralviria.main.view.widget.chronometer.change_image").apply {
                putExtra("IMAGE_INDEX", index)
                putExtra("IMAGE_BITMAP", bitmap)
            }
            BroadcastHelper.sendLocalBroadcast(intent)
        }
    }

    /**
     * Sets up avatar updates. When the context is a LifecycleOwner, it also adds lifecycle
     * tracking for this view and for the handler, so ON_DESTROY can unregister the receiver.
     */
    private fun registerReceiver() {
        // Only the image sub type listens for avatar image changes
        if (widget.subType != 2) return
        imageChangeReceiver = ImageChangeReceiver()
        (context as? LifecycleOwner)?.let {
            it.lifecycle.addObserver(this)
            h.setLifecycle(it.lifecycle)
        }
        val intentFilter = IntentFilter().apply {
            addAction("com.ralviria.main.view.widget.chronometer.change_image")
        }
        // Not null here because it was assigned a few lines above; onStateChanged unregisters this
        // same instance.
        BroadcastHelper.registerLocal(imageChangeReceiver!!, intentFilter)
    }

    /**
     * registerReceiver runs before inflation because it touches no views; refreshContent at the
     * end is the first step that needs both the binding and the adapter.
     */
    init {
        registerReceiver()

        binding = ViewMultiChronometerStyleBinding.inflate(LayoutInflater.from(context), this)
        adapter = ChronometerAdapter(widget)
        binding.styleList.apply {
            // An event counts as consumed when performClick reports a handled click or when the
            // event is a move. Consumed events skip the RecyclerView's own touch handling, so drag
            // moves never scroll the list.
            setOnTouchListener { view, event ->
                view.performClick() || event.actionMasked == MotionEvent.ACTION_MOVE
            }
            disableItemAnimations()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@MultiChronometerLayout.adapter
            addItemDecoration(spacingDecoration)
        }
        logMessage("init... $widget", "TextStyleLayout")
        refreshContent()
    }

    /**
     * Full rebind: background, effect image, text colour, then row data. realBackType picks the
     * background: 0 or 1 gives a solid colour, 2 a gradient and 3 an image URL. Any other value,
     * or a null colour, gradient or drawable, leaves the drawable the view already had.
     */
    fun refreshContent() {
        binding.imgBack.apply {
            when (widget.realBackType) {
                0, 1 -> {
                    widget.backgroundColor?.let {
                        setImageDrawable(ColorDrawable(it))
                    }
                }
                2 -> {
                    widget.getGradientItem()?.let {
                        val drawable = GradientDrawableFactory.create(
                            it.angle,
                            it.startColor,
                            it.endColor
                        )
                        drawable?.let { d -> setImageDrawable(d) }
                    }
                }
                3 -> {
                    ViewBindUtils.bindImageUrl(
                        this,
                        widget.backgroundImage,
                        null,
                        !widget.effectKey.isNullOrBlank(),
                        widget.backgroundImage?.contains(".gif") == false,
                        5,
                        null,
                        2131099815
                    )
                }
            }
        }
        binding.imgEffect.apply {
            ViewBindUtils.bindImageUrl(this, widget.effectImage, null, null, null, null, null, 2131099815)
        }
        // The colour goes to the decoration and the adapter before the data, so rows bound from
        // the new list already use it.
        spacingDecoration.setColor2(widget.textColor)
        adapter?.setTextColor(widget.textColor)
        // toMutableList gives the adapter its own copy of the entity list; a null entities list
        // passes null through.
        adapter?.setDiffNewData(widget.entities?.toMutableList())
        // DiffCallback compares by identity, so rows that still hold the same entity objects would
        // not rebind. This forces every current row to rebind with the new colour.
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
    }

    /**
     * Children are measured against the incoming specs, but this view always reports the design
     * size, whatever its parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }

    /**
     * Every message id returns true, including ids with no branch. 100 does a full refresh, 109
     * reapplies only the text colour and 111 only the background. 115 redraws the background when
     * it is image based and always rebinds the effect image.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            115 -> {
                // Inside this guard realBackType is 3, so only the image branch of the when below
                // can run.
                if (widget.realBackType == 3) {
                    binding.imgBack.apply {
                        when (widget.realBackType) {
                            0, 1 -> {
                                widget.backgroundColor?.let {
                                    setImageDrawable(ColorDrawable(it))
                                }
                            }
                            2 -> {
                                widget.getGradientItem()?.let {
                                    val drawable = GradientDrawableFactory.create(
                                        it.angle,
                                        it.startColor,
                                        it.endColor
                                    )
                                    drawable?.let { d -> setImageDrawable(d) }
                                }
                            }
                            3 -> {
                                ViewBindUtils.bindImageUrl(
                                    this,
                                    widget.backgroundImage,
                                    null,
                                    !widget.effectKey.isNullOrBlank(),
                                    widget.backgroundImage?.contains(".gif") == false,
                                    5,
                                    null,
                                    2131099815
                                )
                            }
                        }
                    }
                }
                binding.imgEffect.apply {
                    ViewBindUtils.bindImageUrl(this, widget.effectImage, null, null, null, null, null, 2131099815)
                }
            }
            // No new data is submitted, so rows rebind from the entities they already hold.
            109 -> {
                spacingDecoration.setColor2(widget.textColor)
                adapter?.setTextColor(widget.textColor)
                adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
            }
            100 -> {
                refreshContent()
            }
            111 -> {
                binding.imgBack.apply {
                    when (widget.realBackType) {
                        0, 1 -> {
                            widget.backgroundColor?.let {
                                setImageDrawable(ColorDrawable(it))
                            }
                        }
                        2 -> {
                            widget.getGradientItem()?.let {
                                val drawable = GradientDrawableFactory.create(
                                    it.angle,
                                    it.startColor,
                                    it.endColor
                                )
                                drawable?.let { d -> setImageDrawable(d) }
                            }
                        }
                        3 -> {
                            ViewBindUtils.bindImageUrl(
                                this,
                                widget.backgroundImage,
                                null,
                                !widget.effectKey.isNullOrBlank(),
                                widget.backgroundImage?.contains(".gif") == false,
                                5,
                                null,
                                2131099815
                            )
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Applies a style other than the constructed one. The background and effect come from
     * appWidget, while the adapter keeps binding rows from the constructor's widget and keeps its
     * current text colour. Styles that are not AppWidgetMultiChronometer are ignored.
     */
    override fun previewStyle(appWidget: AppWidgetStyle) {
        val widget = appWidget as? AppWidgetMultiChronometer ?: return
        binding.imgBack.apply {
            when (widget.realBackType) {
                0, 1 -> {
                    widget.backgroundColor?.let {
                        setImageDrawable(ColorDrawable(it))
                    }
                }
                2 -> {
                    widget.getGradientItem()?.let {
                        val drawable = GradientDrawableFactory.create(
                            it.angle,
                            it.startColor,
                            it.endColor
                        )
                        drawable?.let { d -> setImageDrawable(d) }
                    }
                }
                3 -> {
                    ViewBindUtils.bindImageUrl(
                        this,
                        widget.backgroundImage,
                        null,
                        !widget.effectKey.isNullOrBlank(),
                        widget.backgroundImage?.contains(".gif") == false,
                        5,
                        null,
                        2131099815
                    )
                }
            }
        }
        binding.imgEffect.apply {
            // Unlike the other paths, the effect is bound through bindImageUri with only the image
            // argument.
            ViewBindUtils.bindImageUri(this, imageUri = widget.effectImage)
        }
        // runBlocking holds the calling thread until generateAvatar returns, so all rows rebind
        // only after it has finished; a slow generation stalls the caller for that long.
        runBlocking {
            widget.generateAvatar(context, this)
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
        }
    }

    /**
     * Inner so it can reach this layout's adapter. A missing index defaults to slot 0, and a
     * missing bitmap extra arrives as null, which setAvatarBitmap ignores.
     */
    inner class ImageChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val index = intent.getIntExtra("IMAGE_INDEX", 0)
            val bitmap = intent.getParcelableExtra<Bitmap>("IMAGE_BITMAP")
            adapter?.setAvatarBitmap(index, bitmap)
        }

    }

    /**
     * Only ON_DESTROY is handled: the receiver is unregistered, and the observer is removed when
     * the context is a BaseActivity.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val context = context
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                BroadcastHelper.unregisterLocal(imageChangeReceiver)
                (context as? BaseActivity)?.lifecycle?.removeObserver(this)
            }
            else -> {
            }
        }
    }

    /**
     * Binds each ChronometerEntity with a layout chosen by its item type, tracks one selected text
     * row and forwards row and avatar clicks to callbacks on the chronometer model. Its own state
     * is the selected position and the text colour, both kept across rebinds.
     */
    class ChronometerAdapter(val chronometer: AppWidgetMultiChronometer) :
        BaseMultiItemQuickAdapter<ChronometerEntity, BaseViewHolder>(),
        OnItemChildClickListener, OnItemClickListener {

        companion object {
            /**
             * Used as the view ids of the two avatar views in a row: registered for child clicks
             * below and looked up again by setAvatarBitmap.
             */
            const val CHANGE_AVATAR = 2131364854
            const val CHANGE_AVATAR2 = 2131364855
        }

        /**
         * Adapter position of the selected row; null until the first bind, which makes convert
         * pick a row.
         */
        private var selectedPosition: Int? = null
        /**
         * Applied to every text view of every row; replaced through setTextColor.
         */
        private var textColor: Int = Color.WHITE

        init {
            // Maps each entity item type to the row layout that convert will bind.
            addItemType(1638, R.layout.item_common_text_style)
            addItemType(1639, R.layout.item_common_image_style)
            addItemType(1640, R.layout.item_common_text_empty_style)
            addItemType(1911, R.layout.item_countdown_text_style)
            addItemType(1912, R.layout.item_countdown_image_style)
            addItemType(1913, R.layout.item_countdown_text_empty_style)
            addItemType(1920, R.layout.item_count_up_text_style)

            addChildClickViewIds(CHANGE_AVATAR, CHANGE_AVATAR2)

            setOnItemChildClickListener(this)
            setOnItemClickListener(this)

            // setDiffNewData uses this to decide which rows change.
            setDiffCallback(DiffCallback)
        }

        /**
         * Background and size tweaks for text rows. Type 1640 rows lose any background and skip
         * the size 0 tweaks. Size 0 rows get a 12sp title, hidden remaining time and symbol, and a
         * day view with no vertical shift and 2dp right padding.
         */
        private fun bindBackground(holder: BaseViewHolder, entity: TextStyleEntity) {
            if (entity.itemType == 1640) {
                holder.itemView.background = null
                return
            }
            if (chronometer.size == 0) {
                holder.getView<TextView>(R.id.title).textSize = 12F
                holder.setGone(R.id.remaining_time, true)
                holder.setGone(R.id.remaining_time_symbol, true)
                holder.getView<View>(R.id.remaining_time_day).apply {
                    translationY = 0F
                    setPadding(paddingLeft, paddingTop, 2.dpToPxInt(), paddingBottom)
                }
            }

            // A selected row in a globally focused widget gets a stroke in the text colour over a
            // fill. The fill is borderColor when borders or highlight apply, otherwise
            // transparent. An unselected row gets a plain borderColor fill in those cases and no
            // background otherwise; a highlighted row that is not selected, for example, gets just
            // the fill.
            holder.itemView.background = when {
                entity.selected && chronometer.globalFocused ->
                    if (chronometer.haveBorder || entity.highlight) {
                        createLayerDrawable(entity.borderColor, textColor)
                    } else createLayerDrawable(Color.TRANSPARENT, textColor)
                chronometer.haveBorder || entity.highlight -> {
                    createFillDrawable(entity.borderColor)
                }
                else -> null
            }
        }

        /**
         * Highlight sizing is applied or reset first because holders are recycled between
         * highlighted and plain rows. In size 1, a highlighted row gets a bold title and a 31sp
         * day count.
         */
        private fun bindTextItem(
            holder: BaseViewHolder,
            entity: TextStyleEntity,
            info: ChronometerInformation,
        ) {
            if (entity.highlight) {
                if (chronometer.size == 1) {
                    holder.getView<TextView>(R.id.title).paint.isFakeBoldText = true
                    holder.getView<TextView>(R.id.remaining_time_day).textSize = 31f
                }
                holder.setVisible(R.id.time, true)
            } else {
                // A recycled holder may come from a highlighted row: back to the layout's plain
                // title and 22sp day count.
                holder.getView<TextView>(R.id.title).paint.isFakeBoldText = false
                holder.getView<TextView>(R.id.remaining_time_day).textSize = 22f
            }

            bindBackground(holder, entity)

            // With a main event or a border, the time view keeps the visibility its layout or an
            // earlier bind gave it; otherwise it is shown.
            if (chronometer.haveMainEvent || chronometer.haveBorder) {
            } else holder.setVisible(R.id.time, true)

            holder.setTextColor(R.id.title, textColor)
            holder.setTextColor(R.id.time, textColor)
            holder.setTextColor(R.id.remaining_time_day, textColor)
            holder.setTextColor(R.id.remaining_time, textColor)
            holder.setTextColor(R.id.remaining_time_symbol, textColor)

            holder.setText(R.id.title, entity.title)
            // The date text, subtitle and day count all come from the ChronometerInformation that
            // convert computed for this entity.
            holder.setText(R.id.time, CalendarUtils.formatDate(entity.dateFormat, info.nextTriggerTime))
            holder.setText(R.id.remaining_time, info.subtitle)
            holder.setText(R.id.remaining_time_day, info.day.toString())
        }

        /**
         * Image rows get no background or highlight styling. Slots 0 and 1 each show their avatar
         * only when the matching image URL is not blank. A blank slot is hidden with INVISIBLE, so
         * it still takes up its space.
         */
        private fun bindImageItem(
            holder: BaseViewHolder,
            entity: ImageStyleEntity,
            info: ChronometerInformation,
        ) {
            holder.setTextColor(R.id.title, textColor)
            holder.setTextColor(R.id.time, textColor)
            holder.setTextColor(R.id.remaining_time_day, textColor)
            holder.setTextColor(R.id.remaining_time, textColor)
            holder.setTextColor(R.id.remaining_time_symbol, textColor)

            holder.setText(R.id.title, entity.title)
            holder.setText(R.id.time, CalendarUtils.formatDate(entity.dateFormat, info.nextTriggerTime))
            holder.setText(R.id.remaining_time_day, info.day.toString())
            val mainView = holder.getView<ShapeAvatarView>(R.id.main)
            val additionalView = holder.getView<ShapeAvatarView>(R.id.additional)
            val mainUrl = entity.imageUrls?.getOrNull(0)
            val additionalUrl = entity.imageUrls?.getOrNull(1)
            val mainEntity = entity.avatars?.getOrNull(0)
            val additionalEntity = entity.avatars?.getOrNull(1)
            if (mainUrl.isNullOrBlank()) {
                mainView.visibility = View.INVISIBLE
            } else {
                mainView.visibility = View.VISIBLE
                mainView.avatarEntity = mainEntity
            }
            if (additionalUrl.isNullOrBlank()) {
                additionalView.visibility = View.INVISIBLE
            } else {
                additionalView.visibility = View.VISIBLE
                additionalView.avatarEntity = additionalEntity
            }
        }

        /**
         * Pushes a bitmap into an avatar view already on screen without rebinding; null, recycled
         * or zero-sized bitmaps are dropped. Index 0 targets the CHANGE_AVATAR view and any other
         * index targets CHANGE_AVATAR2. findViewById returns the first match in the list, and
         * nothing happens when none is found.
         */
        fun setAvatarBitmap(index: Int, bitmap: Bitmap?) {
            if (bitmap == null || bitmap.isRecycled) return
            if (bitmap.width <= 0 || bitmap.height <= 0) return
            val view = if (index == 0) {
                recyclerView.findViewById<ShapeAvatarView>(CHANGE_AVATAR)
            } else {
                recyclerView.findViewById<ShapeAvatarView>(CHANGE_AVATAR2)
            } ?: return
            view.setMainBitmap(bitmap)
        }

        fun setTextColor(color: Int) {
            textColor = color
        }

        /**
         * Binds one row: caps the title width, settles the first selection, computes remaining
         * time from the entity's trigger and cycle, then hands off to the text or image binder.
         */
        override fun convert(holder: BaseViewHolder, item: ChronometerEntity) {
            val container = holder.getViewOrNull<View>(R.id.base_text_style_time_container)
            val title = holder.getView<TextView>(R.id.title)
            container?.also {
                // A container that is laid out with no pending layout already has its final width;
                // otherwise MaxWidthLayoutListener applies the width once the next layout
                // completes.
                if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                    title.maxWidth = it.width
                } else {
                    it.addOnLayoutChangeListener(MaxWidthLayoutListener(title))
                }
            }

            // On the first bind, or after the model sets reset, the row being bound becomes the
            // selection and the callback is told. reset is cleared, so this runs once per request,
            // and the selection lands on whichever row is bound first.
            if (selectedPosition == null || chronometer.reset) {
                chronometer.reset = false
                selectedPosition = getItemPosition(item)
                if (item is TextStyleEntity) {
                    item.selected = true
                }
                chronometer.entityClickCallback?.invoke(
                    item,
                    selectedPosition ?: 0
                ) { notifyItemChanged(it) }
            }
            // Keeps selectedPosition in step with an entity that is already marked selected, for
            // example one whose flag was set outside onItemClick.
            if (item is TextStyleEntity) {
                if (item.selected) {
                    selectedPosition = getItemPosition(item)
                }
            }
            val info = calcRemainingTime(item.triggerMillis, item.cycleUnit, item.cycleCount)
            when (item) {
                is TextStyleEntity -> bindTextItem(holder, item, info)
                is ImageStyleEntity -> bindImageItem(holder, item, info)
            }
        }

        /**
         * Avatar taps report slot 0 or 1 together with the tapped view; the row position is not
         * passed on.
         */
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            if (view.id == CHANGE_AVATAR) {
                chronometer.avatarClickCallback?.invoke(view, 0)
            } else if (view.id == CHANGE_AVATAR2) {
                chronometer.avatarClickCallback?.invoke(view, 1)
            }
        }

        /**
         * Tapping the selected row only re-sends the callback. Tapping another row clears the old
         * text row's flag, marks the new row if it is a text row, rebinds both and moves
         * selectedPosition. For example, with row 1 selected, tapping row 3 rebinds rows 1 and 3
         * and stores 3.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Positions outside the current data are ignored.
            val curEntity = getItemOrNull(position) ?: return
            selectedPosition?.also {
                if (it == position) {
                    logMessage(
                        "curEntity pos($position) is selected... ",
                        "TextStyleLayout",
                    )
                    chronometer.entityClickCallback?.invoke(
                        curEntity,
                        position
                    ) { index -> notifyItemChanged(index) }
                    return
                }
            }
            selectedPosition?.also { select ->
                (getItemOrNull(select) as? TextStyleEntity)?.also {
                    it.selected = false
                    notifyItemChanged(select)
                }
            }
            if (curEntity is TextStyleEntity) {
                curEntity.selected = true
                notifyItemChanged(position)
            }
            selectedPosition = position
            chronometer.entityClickCallback?.invoke(
                curEntity,
                position
            ) { notifyItemChanged(it) }
        }

        /**
         * areContentsTheSame is only asked about pairs that are the same object, so a changed
         * entity kept in the list is not rebound by the diff; the notifyItemRangeChanged in
         * refreshContent covers that case.
         */
        object DiffCallback : DiffUtil.ItemCallback<ChronometerEntity>() {
            override fun areItemsTheSame(
                oldItem: ChronometerEntity,
                newItem: ChronometerEntity,
            ): Boolean = oldItem === newItem

            override fun areContentsTheSame(
                oldItem: ChronometerEntity,
                newItem: ChronometerEntity,
            ): Boolean = oldItem == newItem
        }

        /**
         * Rounded outline: the eight radii give each corner an 8dp x and y radius, traced by a 1dp
         * stroke in strokeColor.
         */
        fun createStrokeDrawable(strokeColor: Int): ShapeDrawable {
            val sd = ShapeDrawable()
            sd.shape = RoundRectShape(
                floatArrayOf(
                    8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(),
                    8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx()
                ), null, null
            )
            sd.paint.style = Paint.Style.STROKE
            sd.paint.strokeWidth = 1f.dpToPx()
            sd.paint.strokeCap = Paint.Cap.ROUND
            sd.paint.strokeJoin = Paint.Join.ROUND
            sd.paint.isDither = false
            sd.paint.color = strokeColor
            return sd
        }

        /**
         * Same 8dp rounded shape, filled solid with fillColor.
         */
        fun createFillDrawable(fillColor: Int): ShapeDrawable {
            val sd = ShapeDrawable()
            sd.shape = RoundRectShape(
                floatArrayOf(
                    8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(),
                    8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx()
                ), null, null
            )
            sd.paint.style = Paint.Style.FILL
            sd.paint.isDither = false
            sd.paint.color = fillColor
            return sd
        }

        /**
         * The fill is inset 1dp on each side under a full-size stroke, so the outline sits at the
         * edge with the fill inside it; later array entries draw on top.
         */
        fun createLayerDrawable(fillColor: Int, strokeColor: Int): LayerDrawable {
            val fill = InsetDrawable(
                createFillDrawable(fillColor),
                1.dpToPxInt(), 1.dpToPxInt(), 1.dpToPxInt(), 1.dpToPxInt()
            )
            return LayerDrawable(arrayOf(fill, createStrokeDrawable(strokeColor)))
        }
    }

    /**
     * Adds per-row spacing from the widget's size and flags, caches each row's offsets by adapter
     * position, and draws a faint divider above each visible row after the first when the widget
     * has no border.
     */
    class SpacingDecoration(
        private val context: Context,
        private val haveBorder: Boolean,
        private val size: Int?,
        private val haveMainEvent: Boolean,
    ) : RecyclerView.ItemDecoration() {

        /**
         * Line colour; 0, which is fully transparent, until setColor2 is called.
         */
        @ColorInt
        private var color: Int = 0

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Rects are stored by adapter position, and onDraw reads them by each child's adapter
         * position.
         */
        private val offsets = arrayListOf<Rect>()

        /**
         * Fallback for rows whose offsets were never cached; it puts the line at the child's top
         * edge.
         */
        private val emptyRect = Rect()

        init {
            paint.apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = 0.5f.dpToPx()
            }
        }

        /**
         * Sets horizontal insets by size: 6dp for size 0, 10dp for sizes 1 and 2, none otherwise.
         * It then sets a vertical gap. For example, size 1 with no main event and no border gives
         * row 2 10dp sides and a 10dp top.
         */
        private fun applyOffsets(rect: Rect, index: Int, count: Int) {
            when (size) {
                0 -> {
                    rect.left = 6.dpToPxInt()
                    rect.right = 6.dpToPxInt()
                }
                1 -> {
                    rect.left = 10.dpToPxInt()
                    rect.right = 10.dpToPxInt()
                }
                // For size 2 with a main event, the first row stays full width and later rows are
                // inset.
                2 -> if (index > 0 || !haveMainEvent) {
                    rect.left = 10.dpToPxInt()
                    rect.right = 10.dpToPxInt()
                }
                else -> {
                }
            }
            // With a main event every row gets the same gap: a top gap for sizes 0 and 1, a bottom
            // gap for size 2, none for other sizes. For example, size 0 gives 6dp sides and a 5dp
            // top on every row.
            if (haveMainEvent) {
                when (size) {
                    0 -> {
                        rect.top = 5.dpToPxInt()
                    }
                    1 -> {
                        rect.top = 3.dpToPxInt()
                    }
                    2 -> {
                        rect.bottom = 10.dpToPxInt()
                    }
                    else -> return
                }
            } else {
                // Without a main event, the first row and an unknown position of -1 get no top
                // gap; later rows get 8dp with borders or 10dp without.
                if (index <= 0) return
                if (haveBorder) rect.top = 8.dpToPxInt()
                else rect.top = 10.dpToPxInt()
            }
        }

        fun setColor2(@ColorInt color: Int) {
            this.color = color
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val pos = parent.getChildAdapterPosition(view)
            // Fields that applyOffsets leaves alone keep the zeros RecyclerView puts into outRect
            // before asking each decoration.
            applyOffsets(outRect, pos, state.itemCount)
            // Removed or unbound views report -1 and are not cached. The list grows with empty
            // rects up to pos, so a row at position 4 fills slots 0 to 4 on first sight.
            if (pos >= 0) {
                while (offsets.size <= pos) offsets.add(Rect())
                offsets[pos].set(outRect)
            }
        }

        /**
         * Draws nothing when the widget has borders. The divider uses the text colour passed
         * through withAlpha(0.2f) and the 0.5dp round-capped stroke set in init.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (haveBorder) return
            paint.color = color.withAlpha(0.2f)
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // i counts laid-out children, so the line is skipped for the first visible child,
                // not for adapter position 0.
                if (i != 0) {
                    val offset = offsets.getOrNull(parent.getChildAdapterPosition(child)) ?: emptyRect
                    // The line runs between the child's edges, each moved inward by its cached
                    // offset, margin and padding.
                    val left = child.left * 1f + offset.left +
                            ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) +
                            child.paddingLeft
                    // Halfway through the row's vertical gap: with a 10dp top and 0 bottom offset,
                    // the line is 5dp above the child's top.
                    val top = child.top - (offset.top + offset.bottom) / 2f
                    val right = child.right * 1f - offset.right -
                            ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
                            child.paddingRight
                    val bottom = top
                    canvas.drawLine(left, top, right, bottom, paint)
                }
            }
        }
    }

}
