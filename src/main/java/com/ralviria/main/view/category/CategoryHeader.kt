/*
 * Shows a horizontal strip of category entries inside a constraint layout, and hides itself when
 * there is nothing to show. setData takes the raw value from the base view, casts it to a list of
 * entries, and then either hides the view or installs a horizontal layout manager, the shared
 * lazily built adapter and, once, a spacing decoration. The adapter binds each entry's title and
 * cover image, and opens a category route with the entry's title and alias when tapped. The
 * decoration reads the adapter's list size to give the first and last items outer padding and the
 * inner items half gaps.
 */
package com.ralviria.main.view.category

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.sylvanas.image.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewHeaderCategoryBinding
import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt

class CategoryHeader @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : BaseConstraintView<Any?>(context, attributeSet, defStyle, defStyleRes) {

    class CategoryEntryAdapter :
        BaseQuickAdapter<CategoryEntryModel, BaseViewHolder>(2131558679) {

        override fun convert(holder: BaseViewHolder, item: CategoryEntryModel) {
            holder.getView<TextView>(R.id.category_text).text = item.title
            // The same resource serves as placeholder and error image
            Glide.with(holder.itemView).load(ImageUtils.getDuitangThumbSquareImgUrl(item.coverUrl, 200))
                .placeholder(2131099781).error(2131099781)
                .into(holder.getView<ImageView>(R.id.category_icon))
            holder.itemView.setOnClickListener(OpenClickListener(item))
        }

        private inner class OpenClickListener(private val entryModel: CategoryEntryModel) :
            View.OnClickListener {
            override fun onClick(clickedView: View) {
                // Inside apply, this is the adapter's context, which the router receives together
                // with the bundle.
                context.apply {
                    val bundle = Bundle()
                    // The entry's title and alias travel under the keys "title" and "name".
                    bundle.putString("title", entryModel.title)
                    bundle.putString("name", entryModel.alias)
                    UrlRouter.open(
                        this,
                        "/category/",
                        bundle = bundle
                    )
                }
            }

        }
    }

    val spacing = dpToPxInt(12)

    private val binding = ViewHeaderCategoryBinding.inflate(LayoutInflater.from(context), this)

    private val mAdapter by lazy {
        CategoryEntryAdapter()
    }

    init {
        binding.categoryList.apply {
            background = ContextCompat.getDrawable(context, 2131230854)
        }
        val constraintSet = ConstraintSet()
        // Cloning first copies the constraints already on this layout's children, so applyTo keeps
        // them while the list is pinned to all four parent edges.
        constraintSet.clone(this)
        constraintSet.connect(binding.categoryList.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(binding.categoryList.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(binding.categoryList.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // Only the bottom edge carries a margin, spacing (12dp converted to pixels), which leaves
        // a gap below the list.
        constraintSet.connect(binding.categoryList.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, spacing)
        constraintSet.applyTo(this)
    }

    fun setEntries(data: List<CategoryEntryModel>) {
        mAdapter.setList(data)
    }

    override fun setData(o: Any?) {
        val value = o as List<CategoryEntryModel>?
        setData(value)
    }

    fun setData(values: List<CategoryEntryModel>?) {
        // A null list and an empty list both hide the whole header and leave the adapter's
        // previous data untouched.
        if (values == null || values.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        with(binding.categoryList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter.apply {
                setList(values)
            }
            // setData can run many times, and this count check stops decorations from stacking,
            // which would add their offsets again on each call.
            if (itemDecorationCount == 0) addItemDecoration(CategoryHeaderItemDecoration())
        }
    }

    class CategoryHeaderItemDecoration : RecyclerView.ItemDecoration() {

        fun Rect.setHorizontalOffsets(left: Int, right: Int) {
            this.left = left
            this.right = right
        }

        fun Rect.setVerticalOffsets(top: Int, bottom: Int) {
            this.top = top
            this.bottom = bottom
        }

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Offsets are set only for this adapter type; with any other adapter, outRect stays as
            // RecyclerView passed it.
            if (parent.adapter is CategoryEntryAdapter) {
                val values = (parent.adapter as CategoryEntryAdapter).data
                if (values.isNullOrEmpty()) return
                val outerOffset = dpToPxInt(16)
                val innerOffset = dpToPxInt(13)
                val itemCount = (parent.adapter as CategoryEntryAdapter).data.size
                outRect.setVerticalOffsets(outerOffset, outerOffset)
                val position = parent.getChildLayoutPosition(view)
                // With one item, position 0 is also the last position, and this first branch wins,
                // giving that item the outer offset on the left and a half gap on the right.
                // innerOffset / 2 is integer division, so if 13dp came to 39 px, each side would
                // get 19.
                if (position == 0) {
                    outRect.setHorizontalOffsets(outerOffset, innerOffset / 2)
                } else if (position == itemCount - 1) {
                    outRect.setHorizontalOffsets(innerOffset / 2, outerOffset)
                } else {
                    outRect.setHorizontalOffsets(innerOffset / 2, innerOffset / 2)
                }
            }
        }
    }
}
