/*
 * Builds a two-by-two grid of category cards in code and fills it from a list of category models.
 * init creates four groups of item layout, title and image, records their ids in creation order
 * and applies one ConstraintSet sized from the screen width. setData finds each group through
 * those ids to set a shadowed background, title, image and click handler. A card click sends
 * analytics events, pushes scene and source values and routes to the item's target.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.model.net.HomeHeaderCategoryModel
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.setLayerBackground
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

class HomeHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseConstraintView<Any?>(context, attrs, defStyleAttr, defStyleRes) {

    companion object

    /**
     * Each item layout exceeds its card by itemGap on every side; setData pads the shadow drawable
     * by the same 15dp.
     */
    private val itemGap = 15.dpToPxInt

    /**
     * Two cards share the screen width minus 16dp side margins and a 13dp middle gap, at a
     * width-to-height ratio of 2.0625. At 3px per dp on a 1080px screen: width (1080 - 96 - 39) /
     * 2 = 472, height 472 / 2.0625 = 228.8, truncated to 228.
     */
    private val mBackgroundCardHeight: Int
        get() = (mBackgroundCardWidth / 2.0625f).toInt()

    private val mBackgroundCardWidth: Int
        get() {
            val value =
                (context.getScreenWidth() - 16.dpToPxInt * 2 - 13.dpToPxInt) / 2
            return value
        }

    /**
     * With those numbers and a 45px gap, an item layout is 562 by 318 px and the image square is
     * 228 - 48 = 180 px, leaving 8dp of card above and below it.
     */
    private val mItemWidth: Int
        get() = mBackgroundCardWidth + itemGap * 2

    private val mItemHeight: Int
        get() = mBackgroundCardHeight + itemGap * 2

    private val mImageViewSize: Int
        get() = mBackgroundCardHeight - (8.dpToPxInt * 2)

    private val mImageViewHMargin: Int
        get() = itemGap + 8.dpToPxInt


    /**
     * Index i in each list belongs to grid slot i, because init adds one view of each kind per
     * slot; setData relies on this to find a slot's views.
     */
    private val layoutIds = mutableListOf<Int>()
    private val titleIds = mutableListOf<Int>()
    private val imageIds = mutableListOf<Int>()

    private fun createLayout(context: Context): ConstraintLayout {
        val layout = ConstraintLayout(context)
        layout.id = View.generateViewId()
        return layout
    }

    private fun createTitleView(context: Context): TextView {
        val text = TextView(context)
        text.id = View.generateViewId()
        text.textSize = 15f
        text.gravity = Gravity.CENTER
        text.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        text.setTypeface(text.typeface, Typeface.BOLD)
        return text
    }


    /**
     * Sizes are read here once, from the screen width at construction. The views are siblings in
     * this header, and the item layout is added first so it is drawn beneath its title and image.
     */
    init {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        repeat(4) {
            val constraintLayout = createLayout(context)
            val textView = createTitleView(context)
            val imageView = ImageView(context)
            imageView.id = generateViewId()
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addChildView(constraintLayout)
            addChildView(textView)
            addChildView(imageView)
            constraintSet.constrainItem(constraintLayout, textView, imageView)
            // Must follow addChildView, since odd slots read layoutIds[i - 1].
            constraintSet.connectItem(constraintLayout, it)
        }
        constraintSet.applyTo(this)
    }

    private fun ConstraintSet.connectItem(
        constraintLayout: ConstraintLayout,
        i: Int
    ) {
        // Even slots form the left column. Rows step by mItemHeight - itemGap, so the second row's
        // layout overlaps the first by itemGap and the cards end up itemGap apart. In the example,
        // slot 0 starts at 48 px and slot 2 at 48 + 318 - 45 = 321 px.
        if (i % 2 == 0) {
            // Starting the layout itemGap before 16dp puts the card itself 16dp from the edge.
            val left = 16.dpToPxInt - itemGap
            val top = 16.dpToPxInt + (i / 2) * (mItemHeight - itemGap)
            connect(constraintLayout.id, START, PARENT_ID, START, left)
            connect(constraintLayout.id, TOP, PARENT_ID, TOP, top)
            // Only slot 2 ties to the parent bottom, leaving 28dp below the last card.
            if (i >= 2) {
                val bottom = 28.dpToPxInt - itemGap
                connect(constraintLayout.id, BOTTOM, PARENT_ID, BOTTOM, bottom)
            }
        } else {
            // Odd slots take the vertical span of the slot to their left, and their card ends 16dp
            // from the right edge.
            val previous = layoutIds[i - 1]
            val right = 16.dpToPxInt - itemGap
            connect(constraintLayout.id, TOP, previous, TOP)
            connect(constraintLayout.id, BOTTOM, previous, BOTTOM)
            connect(constraintLayout.id, END, PARENT_ID, END, right)
        }
    }

    private fun ConstraintSet.constrainItem(
        constraintLayout: ConstraintLayout,
        textView: TextView,
        imageView: ImageView
    ) {
        constrainWidth(constraintLayout.id, mItemWidth)
        constrainHeight(constraintLayout.id, mItemHeight)
        constrainWidth(imageView.id, mImageViewSize)
        constrainHeight(imageView.id, mImageViewSize)
        constrainWidth(textView.id, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(textView.id, ConstraintSet.WRAP_CONTENT)
        // The image is vertically centered in the item layout and sits 8dp inside the card's left
        // edge. The title spans from the image's end to the card's right edge and is centered on
        // the image.
        connect(imageView.id, START, constraintLayout.id, START, mImageViewHMargin)
        connect(imageView.id, TOP, constraintLayout.id, TOP)
        connect(imageView.id, BOTTOM, constraintLayout.id, BOTTOM)
        connect(textView.id, START, imageView.id, END)
        connect(textView.id, END, constraintLayout.id, END, itemGap)
        connect(textView.id, TOP, imageView.id, TOP)
        connect(textView.id, BOTTOM, imageView.id, BOTTOM)
    }

    private fun addChildView(view: View) {
        addView(view)
        if (view is ConstraintLayout) {
            layoutIds.add(view.id)
        } else if (view is TextView) {
            titleIds.add(view.id)
        } else if (view is ImageView) {
            imageIds.add(view.id)
        }
    }


    override fun setData(data: Any?) {
        // The cast is unchecked, so element types are not verified before delegating to the typed
        // overload.
        val data = data as List<HomeHeaderCategoryModel>?
        setData(data)
    }

    fun setData(data: List<HomeHeaderCategoryModel>?) {
        // Hiding returns early and leaves slot contents from an earlier call unchanged.
        if (data == null || data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        data.forEachIndexed { index, item ->
            if (index < layoutIds.size) {
                val shadowColor = ResourcesCompat.getColor(resources, R.color.shadow_color, context.theme)
                ShadowDrawableUtils.Builder()
                    .setShadowShape(1)
                    .setShadowSide(15)
                    .setUpperLayerRadius(context.getDimensionPx(R.dimen.px_8))
                    .setShadowRadius(15f.dpToPx)
                    .setPaddingS(15f.dpToPx)
                    .setPaddingT(15f.dpToPx)
                    .setPaddingE(15f.dpToPx)
                    .setPaddingB(15f.dpToPx)
                    .setShadowOffsetX(5f.dpToPx)
                    .setShadowOffsetY(5f.dpToPx)
                    .setShadowColor(shadowColor)
                    .setShadowAlpha(0x13)
                    .setForegroundColor(item.backgroundColor).build().apply {
                        findViewById<ConstraintLayout>(layoutIds[index])
                            .setLayerBackground(this)
                        findViewById<ConstraintLayout>(layoutIds[index]).setOnClickListener {
                            onCategoryClick(item,it)
                        }
                    }


                findViewById<TextView>(titleIds[index]).apply {
                    text = item.title
                    // Color.parseColor throws IllegalArgumentException for a titleColor it cannot
                    // parse.
                    setTextColor(Color.parseColor(item.titleColor))
                }

                // No placeholder or error image is set for this load.
                Glide.with(context).load(
                    ImageUtils.getDuitangThumbImgUrl(
                        item.imageUrl,
                        300
                    )
                ).into(findViewById<ImageView>(imageIds[index]))

            }
        }
    }


    private fun onCategoryClick(item: HomeHeaderCategoryModel,view:View) {
        DTrace.event(context, "MAIN", "TOP_CAT_CLICK", item.target)
        DTracker.track(context, "TOP_CAT_CLICK", JSONObject().apply {
            put("target_name", item.title)
        })

        MobclickAgent.onEvent(context, AppTrack.HomeEnterCate.eventName)

        // These values are pushed before routePath runs.
        PageSceneTracker.apply {
            pushBlogScene(BlogScene.MAIN.value)
            setPrimarySource(PageScene.MAIN.value)
        }
        BlogSourceStack.pushSource(MainBlogSource.MainCategory)
        UrlRouter.routePath(context, item.target, item.deepLink)
    }

}
