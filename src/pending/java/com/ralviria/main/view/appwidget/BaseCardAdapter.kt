/*
 * Shows a horizontal carousel of three widget cards (small, middle, large) and sizes every card,
 * margin and gap as a fraction of the screen width measured against a 375-unit design width.
 * `init` registers the three item types and fills the list, `convert` sizes each card at bind
 * time, and subclasses supply the styling of each size. Attaching to a `RecyclerView` adds
 * spacing, one-page snapping and a scroll listener. The listener reports the snapped position
 * through the callback and narrows the first card's right margin as the list scrolls.
 * `resolveImageUri` suspends until an image item yields a file or content Uri, or until a Glide
 * download settles.
 */
package com.ralviria.main.view.appwidget

import android.content.ContentResolver
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.view.others.dialog.ImageItem
import image.ImageDownloader
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseCardAdapter(
    private val scrollIdleCallback: (Int) -> Unit,
) :
    BaseMultiItemQuickAdapter<CardEntity, BaseViewHolder>(null) {

    /**
     * One entity per size, added in enum order, so adapter positions 0, 1 and 2 are Small, Middle
     * and Large; the item decoration depends on that order.
     */
    var cards: MutableList<CardEntity> = mutableListOf()
    /**
     * Only the first Small bind sets the initial right margin, so a rebind keeps whatever margin
     * the scroll listener has since set.
     */
    var isFirstBind = true

    init {
        val sizeS = ForWidget.Size.Small.ordinal
        val sizeM = ForWidget.Size.Middle.ordinal
        val sizeL = ForWidget.Size.Large.ordinal
        addItemType(sizeS, R.layout.item_widget_card_small)
        addItemType(sizeM, R.layout.item_widget_card_middle)
        addItemType(sizeL, R.layout.item_widget_card_large)
        cards.add(CardEntity(sizeS))
        cards.add(CardEntity(sizeM))
        cards.add(CardEntity(sizeL))
        setList(cards)
    }

    override fun convert(holder: BaseViewHolder, item: CardEntity) {
        // The item type is the enum ordinal registered in `init`; a type outside the enum's range
        // throws here.
        when (ForWidget.Size.values()[item.itemType]) {
            ForWidget.Size.Small -> {
                val lp1 = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val w1 = holder.itemView.resources.displayMetrics.widthPixels
                // On a 1080 px screen the item is 630 × 397 (integer division) and the container
                // is 397 square; 138 + 81 = 219, so container plus margin spans the item width.
                lp1.width = w1 * 219 / 375
                lp1.height = w1 * 138 / 375
                val container = holder.getView<MaterialCardView>(R.id.container)
                val lp2 = container.layoutParams as FrameLayout.LayoutParams
                lp2.width = w1 * 138 / 375
                lp2.height = w1 * 138 / 375
                if (isFirstBind) {
                    lp2.rightMargin = w1 * 81 / 375
                    isFirstBind = false
                }
                setSmallCardStyle(container)
            }
            ForWidget.Size.Middle -> {
                val lp1 = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val w1 = holder.itemView.resources.displayMetrics.widthPixels
                lp1.width = w1 * 300 / 375
                lp1.height = w1 * 138 / 375
                // The middle and large layouts must have a `MaterialCardView` root or this cast
                // throws.
                setMiddleCardStyle(holder.itemView as MaterialCardView)
            }
            ForWidget.Size.Large -> {
                val lp1 = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val w1 = holder.itemView.resources.displayMetrics.widthPixels
                lp1.width = w1 * 300 / 375
                lp1.height = w1 * 300 / 375
                setLargeCardStyle(holder.itemView as MaterialCardView)
            }
            else -> {
            }
        }
    }

    /**
     * A null item gives null. For type 0, a file Uri is returned unchanged, a content Uri goes
     * through `convertUri`, and any other scheme or a missing Uri gives null. For type 1, the Uri
     * comes from a Glide download.
     */
    suspend fun resolveImageUri(item: ImageItem?): Uri? = suspendCoroutine { continuation ->
        if (item == null) {
            continuation.resume(null)
            return@suspendCoroutine
        }
        when (item.type) {
            0 -> when (item.uri?.scheme) {
                ContentResolver.SCHEME_FILE -> continuation.resume(item.uri)
                ContentResolver.SCHEME_CONTENT -> continuation.resume(
                    item.uri?.let {
                        ImageDownloader.convertUri(it,
                            2,
                            context,
                            "")
                    }
                )
                else -> continuation.resume(null)
            }
            1 -> {
                // `downloadOnly` delivers the downloaded file rather than a decoded image, so the
                // result is a file on disk.
                Glide.with(context)
                    .downloadOnly()
                    .load(item.url)
                    .error(R.drawable.image_loading_place_holder)
                    .into(UriTarget(continuation))
            }
        }
    }

    /**
     * Resumes its continuation at most once, because a second resume would throw.
     */
    class UriTarget(private val continuation: Continuation<Uri?>) : CustomTarget<File>() {
        private var resumed = false

        private fun finish(uri: Uri?) {
            if (resumed) return
            resumed = true
            continuation.resume(uri)
        }

        // A stop clears a running load and the start after it runs it again, so only the
        // screen's destroy ends the wait.
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onDestroy() {
            finish(null)
        }

        /**
         * The error drawable is only displayed; the caller still receives null.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            finish(null)
        }

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // `toUri` on a `File` gives a file-scheme Uri, the same kind that type 0 passes
            // through.
            finish(resource.toUri())
        }
    }

    abstract fun setSmallCardStyle(cardView: MaterialCardView)

    abstract fun setMiddleCardStyle(cardView: MaterialCardView)

    abstract fun setLargeCardStyle(cardView: MaterialCardView)

    fun getScrollIdleCallback(): (Int) -> Unit = scrollIdleCallback

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Read once, when the decoration is created.
            private val screenWidth = context.resources.displayMetrics.widthPixels
            private val designWidth = 375
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Top plus bottom plus card height is 330 design units in every case: 96 + 138 +
                // 96 and 15 + 300 + 15. The first left inset, 118.5, equals (375 − 138) / 2, and
                // the last right inset, 37.5, equals (375 − 300) / 2. Other positions, including
                // an unbound view's -1, get no offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.left = (screenWidth * 118.5 / designWidth).toInt()
                    outRect.right = screenWidth * 10 / designWidth
                    outRect.top = screenWidth * 96 / designWidth
                    outRect.bottom = screenWidth * 96 / designWidth
                }
                if (position == 1) {
                    outRect.left = screenWidth * 10 / designWidth
                    outRect.right = screenWidth * 10 / designWidth
                    outRect.top = screenWidth * 96 / designWidth
                    outRect.bottom = screenWidth * 96 / designWidth
                }
                if (position == 2) {
                    outRect.left = screenWidth * 10 / designWidth
                    outRect.right = (screenWidth * 37.5 / designWidth).toInt()
                    outRect.top = screenWidth * 15 / designWidth
                    outRect.bottom = screenWidth * 15 / designWidth
                }
            }
        })
        // Snaps to one card per fling, and `findSnapView` below reports which card that is.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The running sum of `dx` since attach is the list's horizontal offset from its start.
            private var scrolledDistance = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findSnapView(recyclerView.layoutManager)?.let { view ->
                        val adapterPosition = recyclerView.getChildAdapterPosition(view)
                        // The reported value is the adapter position of the snapped card, which
                        // equals its size ordinal.
                        scrollIdleCallback(adapterPosition)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolledDistance += dx
                // `getChildAt(0)` is the leftmost laid-out child, not always the small card. The
                // `container` lookup below skips any child without that id.
                val frameLayout = recyclerView.getChildAt(0) as? FrameLayout
                if (frameLayout == null) {
                    return
                }
                // At 1080 px, `max` is 921 and `init` is 233. After 460 px of scrolling, the
                // margin is 233 × 461 / 921 = 116, and it reaches 0 at 921. Beyond `max` it is no
                // longer updated.
                val max = context.resources.displayMetrics.widthPixels * (290 + 30) / 375
                val init = context.resources.displayMetrics.widthPixels * 81 / 375
                // Shrink the first card's right margin as the list scrolls horizontally
                if (scrolledDistance <= max) {
                    frameLayout.findViewById<MaterialCardView>(R.id.container)?.let {
                        val lp = it.layoutParams as FrameLayout.LayoutParams
                        lp.rightMargin = init * (max - scrolledDistance) / max
                        // Reassigning the layout params makes the new margin take effect on the
                        // next layout.
                        it.layoutParams = lp
                    }
                }
            }
        })
    }
}
