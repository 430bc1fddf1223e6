/*
 * Shows a four-column grid of selectable crop ratios and reports the chosen one through
 * onSelectRatio. init builds a RecyclerView with a fixed grid manager and uniform item spacing.
 * setGroupSize then fixes padding, spacing and cell size, and setRatioList fills the adapter and
 * selects the first entry. The selection lives in curSelectedPos and preSelectedPos, which the
 * outer view and the inner adapter share: the adapter reads them when binding and updates them on
 * clicks. Cell sizes stay -1 until setGroupSize runs.
 */
package com.belvotro.davinci.ucrop.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CheckableRatioGroupView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    companion object {
        const val SPAN_COUNT = 4

        private const val ITEM_RATIO = 0.75f

    }

    private val mRecyclerView by lazy {
        RecyclerView(context)
    }

    private val mAdapter by lazy {
        RatioGroupAdapter()
    }

    private val mLayoutManager by lazy {
        FixGridLayoutManager(context)
    }

    /**
     * Puts paddingHorizontal and paddingVertical on every side of each cell, so neighbouring cells
     * sit twice that distance apart. The values are read at layout time, so later setGroupSize
     * calls take effect.
     */
    private val mDecorManger by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {
                outRect.set(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
            }
        }
    }

    private var mItemWidth = -1

    private var mItemHeight = -1

    private var paddingHorizontal = 0

    private var paddingVertical = 0

    /**
     * Index of the checked item, or -1 before any list is set. preSelectedPos holds the previous
     * index so its cell can be redrawn unchecked.
     */
    private var curSelectedPos = -1

    private var preSelectedPos = -1

    var onSelectRatio: (CropRatio) -> Unit = {}

    init {
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mRecyclerView.apply {
            adapter = mAdapter
            layoutManager = mLayoutManager
            addItemDecoration(mDecorManger)
        }
    }

    /**
     * layoutParams is changed only when the view already has them, while padding, spacing and cell
     * size are always reset.
     */
    fun setGroupSize(width: Int, height: Int) {
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
        }
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )
        paddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        paddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        // The subtracted 6 × 16dp matches the layout: four columns with 8dp decoration on each
        // side, plus this view's 16dp left and right padding. Example at density 3 on a 1080px
        // screen: (1080 - 192 - 96) / 4 = 198, and the height becomes 198 / 0.75 = 264.
        mItemWidth =
            ((context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt() * 4 - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt() * 2) / SPAN_COUNT.toFloat()).toInt()
        mItemHeight = (mItemWidth / ITEM_RATIO).toInt()
        // Rebinds every cell so the new size and spacing reach existing items.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * An empty list is ignored and leaves the current items and selection in place. Otherwise the
     * first ratio becomes checked and onSelectRatio fires for it at once, before the grid is
     * redrawn.
     */
    fun setRatioList(list: List<CropRatio>) {
        if (list.isNotEmpty()) {
            mAdapter.mData.clear()
            mAdapter.mData.addAll(list)
            curSelectedPos = 0
            preSelectedPos = curSelectedPos
            onSelectRatio(list[0])
            mAdapter.notifyDataSetChanged()
        }
    }

    inner class RatioGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val mData by lazy {
            mutableListOf<CropRatio>()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mData[position]
            with((holder as RatioViewHolder).child) {
                // Checked state is set on every bind because holders are reused across positions.
                setChecked(curSelectedPos == position)
                setSize(mItemWidth, mItemHeight)
                setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                )
                setRounding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
                )
                setText(item.text)
                setRatio(item.value)
                // CheckableRatioView.performClick toggles the view before this listener runs.
                // Clicking a new cell toggles it on, so only the old cell needs redrawing.
                // Clicking the checked cell toggles it off, so setChecked(true) restores it.
                // onSelectRatio fires in both cases.
                setOnClickListener {
                    if (curSelectedPos != position) {
                        preSelectedPos = curSelectedPos
                        curSelectedPos = position
                        notifyItemChanged(preSelectedPos)
                    } else {
                        setChecked(true)
                        curSelectedPos = position
                    }
                    onSelectRatio.invoke(item)
                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): RecyclerView.ViewHolder {
            return RatioViewHolder(
                CheckableRatioView(
                    parent.context
                )
            )
        }

        inner class RatioViewHolder(val child: CheckableRatioView) :
            RecyclerView.ViewHolder(child)
    }

    /**
     * Wraps GridLayoutManager so any Throwable raised during child layout is printed instead of
     * propagating, which leaves that layout pass unfinished.
     */
    class FixGridLayoutManager(context: Context,spanCount: Int = SPAN_COUNT,
                               orientation: Int = RecyclerView.VERTICAL,
                               reverseLayout: Boolean = false) :
        GridLayoutManager(context, spanCount, orientation, reverseLayout) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?,
                                      state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
