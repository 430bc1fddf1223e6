/*
 * Header for a secondary list that shows category entries as a horizontal strip and hides itself
 * when there are none. The constructor pins the inner RecyclerView to the parent's edges. setData
 * then sets a horizontal layout manager, the lazily created adapter and a spacing decoration. Each
 * row shows a title and a square thumbnail, and a tap routes to the category page with the entry's
 * title and alias. The decoration sets item spacing by position, giving the two ends a wider inset
 * than the gaps between neighbours.
 */
package com.ralviria.main.view.secondary

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewHeaderCategoryBinding
import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt

class SecondaryListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseConstraintView<List<CategoryEntryModel>>(context, attrs, defStyleAttr, defStyleRes) {


    private val binding = ViewHeaderCategoryBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is declared before the init block, so it already holds the pixel value when the
     * constraints use it, because property initializers and init blocks run in source order.
     */
    private val margin = dpToPxInt(12)

    init {
        val header = binding
        header.categoryList.background = ContextCompat.getDrawable(context, R.drawable.default_white_bg)
        val viewTree = ConstraintSet()
        viewTree.clone(this)
        viewTree.connect(header.categoryList.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        viewTree.connect(header.categoryList.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        viewTree.connect(header.categoryList.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // Only the bottom edge gets a margin, which leaves a 12dp gap under the list.
        viewTree.connect(header.categoryList.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
        viewTree.applyTo(this)
    }

    /**
     * Created on first use by setItems or setData.
     */
    private val adapter: CategoryEntryAdapter by lazy {
        CategoryEntryAdapter()
    }

    /**
     * Only replaces the adapter's rows; unlike setData, it neither attaches the adapter nor
     * changes visibility.
     */
    override fun setItems(data: List<CategoryEntryModel>) {
        adapter.setList(data)
    }

    override fun setData(list: List<CategoryEntryModel>?) {
        if (list.isNullOrEmpty()) {
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        val header = this.binding
        header.categoryList.layoutManager = LinearLayoutManager(header.categoryList.context, LinearLayoutManager.HORIZONTAL, false)

        adapter.setList(list)
        header.categoryList.adapter = adapter
        // The guard stops repeated setData calls from stacking decorations, which would add their
        // offsets again on each call.
        if (header.categoryList.itemDecorationCount == 0) {
            header.categoryList.addItemDecoration(CategoryHeaderItemDecoration())
        }
    }


    class CategoryEntryAdapter :
        BaseQuickAdapter<CategoryEntryModel, BaseViewHolder>(R.layout.item_category_list_header) {

        override fun convert(helper: BaseViewHolder, item: CategoryEntryModel) {
            helper.getView<TextView>(R.id.title).text = item.title
            // The thumbnail URL is requested at size 200, and both loading and failed images show
            // the gray color.
            Glide.with(helper.itemView)
                .load(ImageUtils.getDuitangThumbSquareImgUrl(item.coverUrl, 200))
                .placeholder(R.color.default_gray)
                .error(R.color.default_gray)
                .into(helper.getView<ImageView>(R.id.image))

            helper.itemView.setOnClickListener { v ->
                val bundle = bundleOf("title" to item.title, "name" to item.alias)

                UrlRouter.route(context, "/category/", bundle = bundle)
            }
        }
    }

    class CategoryHeaderItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With no category adapter or no entries, no offsets are set.
            if (parent.adapter !is CategoryEntryAdapter || (parent.adapter as CategoryEntryAdapter).data.isNullOrEmpty()) {
                return
            }
            val margin = dpToPxInt(13)
            val topMargin = dpToPxInt(16)
            val size = (parent.adapter as CategoryEntryAdapter).data.size
            // top, bottom
            setVerticalOffsets(outRect, topMargin, topMargin)
            val position = parent.getChildLayoutPosition(view)
            // With three items, position 0 gets 16dp on the left and half of 13dp on the right
            // (integer-divided pixels). Position 1 gets that half on each side, and position 2
            // mirrors position 0, so neighbours sit about 13dp apart. A single item takes the
            // first branch, because 0 is checked before size - 1.
            when (position) {
                0 -> { // first
                    setHorizontalOffsets(outRect, topMargin, margin / 2)
                }
                size - 1 -> { // last
                    setHorizontalOffsets(outRect, margin / 2, topMargin)
                }
                else -> { // middle
                    setHorizontalOffsets(outRect, margin / 2, margin / 2)
                }
            }
        }

        fun setVerticalOffsets(outRect: Rect, topMargin: Int, bottomMargin: Int) {
            outRect.top = topMargin
            outRect.bottom = bottomMargin
        }

        fun setHorizontalOffsets(outRect: Rect, leftMargin: Int, rightMargin: Int) {
            outRect.left = leftMargin
            outRect.right = rightMargin
        }


    }
}
