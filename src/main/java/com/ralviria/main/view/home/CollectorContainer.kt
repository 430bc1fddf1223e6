/*
 * Shows up to four collection entries in fixed slots, each a rounded thumbnail with two text
 * lines. setData stores the list, shows or collapses stackLayout, then binds the entry at each
 * slot's list position or hides the slot. Clicking a bound thumbnail routes to the detail page
 * with the entry's id and its position in the stored list. It then pushes MyCollection onto
 * BlogSourceStack.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewCollectorContainerBinding
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDrawableCompat

class CollectorContainer<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mBinding = ViewCollectorContainerBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        initIcon()
    }

    private fun initIcon() {
        // setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
        // size, so a 28dp square is set first.
        val icon = context.getDrawableCompat(R.drawable.ic_collector_add)?.apply {
            setBounds(0, 0, 28.dpToPxInt, 28.dpToPxInt)
        }
        icon?.invalidateSelf()
        mBinding.footerText.setCompoundDrawables(icon, null, null, null)
    }

    private var models: List<CollectionModel>? = null

    fun setData(data: List<CollectionModel>?) {
        models = data
        // A null or empty list collapses stackLayout; the loop below still runs and hides all four
        // slots.
        if (models.isNullOrEmpty()) {
            mBinding.stackLayout.visibility = View.GONE
        } else {
            mBinding.stackLayout.visibility = View.VISIBLE
        }
        // Entries past the fourth are ignored. With two entries, slots 0 and 1 are bound and slots
        // 2 and 3 are hidden.
        for (i in 0 until 4) {
            val item = models?.getOrNull(i)

            // apply returns its non-null receiver, so run is reached only when getOrNull gave
            // null.
            item?.apply {
                when (i) {
                    0 -> bindItem(mBinding.leftIcon, mBinding.captionText, mBinding.titleText, this)
                    1 -> bindItem(mBinding.topIcon, mBinding.hintText, mBinding.countText, this)
                    2 -> bindItem(mBinding.bottomIcon, mBinding.valueText, mBinding.dateText, this)
                    3 -> bindItem(mBinding.rightIcon, mBinding.summaryText, mBinding.subtitleText, this)
                }
                return@apply
            } ?: run {
                when (i) {
                    0 -> hideItem(mBinding.leftIcon, mBinding.captionText, mBinding.titleText)
                    1 -> hideItem(mBinding.topIcon, mBinding.hintText, mBinding.countText)
                    2 -> hideItem(mBinding.bottomIcon, mBinding.valueText, mBinding.dateText)
                    3 -> hideItem(mBinding.rightIcon, mBinding.summaryText, mBinding.subtitleText)
                }
            }
        }
    }


    private fun bindItem(
        icon: ImageView,
        text: TextView,
        subText: TextView,
        item: CollectionModel
    ) {
        // Visibility is restored because an earlier setData may have hidden this slot.
        icon.visibility = View.VISIBLE
        text.visibility = View.VISIBLE
        subText.visibility = View.VISIBLE
        // The thumbnail URL is requested at 66dp in pixels, then center-cropped and rounded at
        // 8dp.
        val size = 66
        // Color resource used as placeholder and error image
        Glide.with(context)
            .load(ImageUtils.getDuitangThumbImgUrl(item.cover?.url, size.dpToPxInt))
            .placeholder(2131099815)
            .error(2131099815)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(8.dpToPxInt))
            )
            .into(icon)
        text.text = item.desc.trim()
        subText.text = item.mediaSize.toString()
        icon.setOnClickListener {
            // index is looked up when the click happens, so it comes from the latest list. indexOf
            // returns the first equal entry's position, or -1 if the entry is no longer in that
            // list.
            UrlRouter.routePath(
                context,
                "/detail/",
                null,
                bundleOf(
                    "id" to item.blogId,
                    "index" to models?.indexOf(item)
                )
            )
            BlogSourceStack.pushSource(MainBlogSource.MyCollection)
        }
    }
    private fun hideItem(icon: ImageView, text: TextView, subText: TextView) {
        // INVISIBLE keeps the slot's space in the layout, unlike GONE.
        icon.visibility = View.INVISIBLE
        text.visibility = View.INVISIBLE
        subText.visibility = View.INVISIBLE
    }

}
