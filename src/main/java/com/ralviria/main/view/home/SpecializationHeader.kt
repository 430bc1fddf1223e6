/*
 * Shows at most the first four items of a SpecializationTotalModel as cells with a name and a
 * cover image, and makes each cell open its target link and send a click event. setData hides the
 * view when there is no data; otherwise it sets up the list view with a four-column grid and the
 * shared adapter. bindItems only replaces the adapter's list, so it shows nothing until setData
 * has attached that adapter. The accepted model is kept so that clicks can report its id.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewHeaderSpecializationBinding
import com.ralviria.main.model.net.SpecializationModel
import com.ralviria.main.model.net.SpecializationTotalModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.DeepLinkUtils
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt
import org.json.JSONObject

class SpecializationHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseConstraintView<SpecializationTotalModel>(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The two-argument inflate adds the layout's views under this view.
     */
    private val binding: ViewHeaderSpecializationBinding =
        ViewHeaderSpecializationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * bindItems and setData both go through this one instance, so a later bindItems updates the
     * list that setData attached.
     */
    private val adapter: Lazy<SpecializationHeaderAdapter> = lazy { SpecializationHeaderAdapter() }


    private val headerAdapter: SpecializationHeaderAdapter
        get() = adapter.value

    /**
     * Holds the last model that had items. The click handler reads its id for strategy_id, which
     * becomes the text "null" while no model has been accepted.
     */
    var model: SpecializationTotalModel? = null

    init {
        binding.root.background = ContextCompat.getDrawable(context, R.drawable.shape_grey_8)
    }

    /**
     * Null or empty items return early and leave both the view and the stored model untouched,
     * unlike setData, which hides the view; other items show the view again.
     */
    fun bindItems(data: SpecializationTotalModel) {
        val items = data.items
        if (items.isNullOrEmpty()) {
            return
        }
        // Keeps the first four entries, so six items show indices 0 to 3. Four or fewer items pass
        // through as they are.
        val list = if (items.size > 4) {
            items.subList(0, 4)
        } else items
        model = data
        visibility = VISIBLE
        headerAdapter.setList(list)
    }

    /**
     * Null data or empty items set the view to GONE; the non-empty path sets it back to
     * VISIBLE.
     */
    override fun setData(p: SpecializationTotalModel?) {
        val items = p?.items
        if (p == null || items.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        val list = if (items.size > 4) {
            items.subList(0, 4)
        } else items
        model = p
        visibility = VISIBLE
        with(binding.itemList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Four columns match the four-item cap, so all cells fit in one row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = headerAdapter.apply {
                setList(list)
            }
            addItemDecoration(SpecializationHeaderItemDecoration())
        }
    }

    /**
     * 分类适配器
     */
    inner class SpecializationHeaderAdapter :
        BaseQuickAdapter<SpecializationModel, BaseViewHolder>(R.layout.layout_specialization_header_item) {

        override fun convert(holder: BaseViewHolder, item: SpecializationModel) {
            with(holder) {
                getView<TextView>(R.id.item_name).text = item.name
                // The cover URL goes through ImageUtils with 200 before loading. The placeholder
                // colour shows while the image loads and when it fails.
                Glide.with(itemView)
                    .load(ImageUtils.getDuitangThumbSquareImgUrl(item.cover, 200))
                    .placeholder(R.color.placeholder_grid_square)
                    .error(R.color.placeholder_grid_square)
                    .into(getView<ImageView>(R.id.item_cover))
                // The listener is set again on every bind, so it always uses the item now in this
                // holder. Items without a target ignore taps.
                itemView.setOnClickListener {
                    item.target?.let { targetUrl ->
                        val uri = Uri.parse(targetUrl)
                        val isWidgetStyle = uri.path == "/widget_stylelist/"
                        if (isWidgetStyle) {
                            val id = uri.getQueryParameter("id")?.toIntOrNull()
                            UrlRouter.routeUrl(context, targetUrl, bundle = bundleOf("id" to id, "title" to item.name))
                        } else {
                            UrlRouter.routeUrl(context, targetUrl)
                        }
                        // Routing has already happened at this point, so a holder that is no
                        // longer bound still navigates but sends no event.
                        val adapterPosition = adapterPosition
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return@setOnClickListener
                        }

                        val context = context
                        val attr = org.json.JSONObject().apply {
                            val pageType = DeepLinkUtils.getPageType(targetUrl)
                            val detailId = DeepLinkUtils.getDetailId(targetUrl)
                            put("card_position", adapterPosition)
                            // For page type "other", the full target URL is sent instead of the
                            // detail id.
                            put("target_type_id", if (pageType == "other") targetUrl else detailId)
                            put("target_type_name", pageType)
                            put("label_id", item.id.toString())
                            put("strategy_id", model?.id.toString())
                            put("configure_position", "main")
                            // The flag is read before it is cleared below, so only the first
                            // tracked click while the flag is true reports true.
                            put("if_first", AppConfigRepo.isFirstTimeClickRecommendation)
                        }
                        DTracker.track(context, "AD_STRATEGY_CLICK", attr)
                        AppConfigRepo.isFirstTimeClickRecommendation = false
                        BlogSourceStack.pushSource(MainBlogSource.MainRecommend)
                    }
                }
            }
        }
    }

    /**
     * 分类间距
     */
    class SpecializationHeaderItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Offsets are only considered when the list uses SpecializationHeaderAdapter and holds
            // at least one item. Otherwise outRect is left as given.
            val adapter = parent.adapter
            if (adapter !is SpecializationHeaderAdapter) return
            if (adapter.data.isNullOrEmpty()) return
            // 列间距
            val columnSpace = 13.dpToPxInt()
            // 行间距
            @Suppress("UnusedVariable") val rowSpace = 16.dpToPxInt()
            adapter.data.size
            val position = parent.getChildLayoutPosition(view)
        }
    }
}
