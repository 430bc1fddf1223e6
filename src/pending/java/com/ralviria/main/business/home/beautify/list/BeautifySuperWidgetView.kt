/*
 * Shows a list of widget style templates in a RecyclerView, with a detail entrance view. setData
 * passes the list straight to the inner TemplateAdapter through q0. The adapter binds each
 * template into its row and reports exposures and clicks through listener fields held by the outer
 * view. Because those fields are read at bind and click time, a listener set at any point applies
 * to the next bind or click.
 */
package com.ralviria.main.business.home.beautify.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ListItemBeautifySuperWidgetBinding
import com.ralviria.main.databinding.ViewBeautifySuperWidgetBinding
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel

@StabilityInferred(parameters = 0)
class BeautifySuperWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseConstraintView<MutableList<TemplateWidgetStyleModel>>(context, attrs, defStyleAttr, defStyleRes),
    View.OnClickListener {
    private val binding: ViewBeautifySuperWidgetBinding
    private val adapter = TemplateAdapter()

    private var onWidgetDetailEntranceClickListener: (() -> Unit)? = null
    private var onItemExposeListener: ((TemplateWidgetStyleModel, View, Int) -> Unit)? = null
    private var onItemClickListener: ((Int, TemplateWidgetStyleModel) -> Unit)? = null

    /**
     * Turning off clipChildren and clipToPadding lets child views draw beyond this view's bounds
     * and padding.
     */
    init {
        binding = ViewBeautifySuperWidgetBinding.inflate(LayoutInflater.from(context), this)
        clipChildren = false
        clipToPadding = false
        setupViews()
    }

    private fun setupViews() {
        binding.recyclerView.adapter = this.adapter
        binding.detailEntrance.setOnClickListener(this)
    }

    /**
     * Only detailEntrance is registered with this listener, so this is the one click that can
     * reach this method.
     */
    override fun onClick(v: View?) {
        if (v == binding.detailEntrance) {
            this.onWidgetDetailEntranceClickListener?.invoke()
        }
    }

    override fun setData(items: MutableList<TemplateWidgetStyleModel>?) {
        this.adapter.q0(items)
    }

    fun setOnItemClickListener(listener: (Int, TemplateWidgetStyleModel) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemExposeListener(listener: (TemplateWidgetStyleModel, View, Int) -> Unit) {
        this.onItemExposeListener = listener
    }

    fun setOnWidgetDetailEntranceClickListener(listener: () -> Unit) {
        this.onWidgetDetailEntranceClickListener = listener
    }

    inner class TemplateAdapter :
        BaseQuickAdapter<TemplateWidgetStyleModel, BaseDataBindingHolder<ListItemBeautifySuperWidgetBinding>>(0) {
        override fun convert(
            holder: BaseDataBindingHolder<ListItemBeautifySuperWidgetBinding>,
            item: TemplateWidgetStyleModel
        ) {
            holder.a()?.setWidgetTemplate(item)
            // The reported position comes from indexOf on v(), not from the holder. If an item
            // equals an earlier one in the list, the earlier item's index is reported instead.
            this@BeautifySuperWidgetView.onItemExposeListener?.invoke(
                item,
                holder.itemView,
                this.v().indexOf(item)
            )
        }

        override fun Y(
            parent: ViewGroup,
            viewType: Int
        ): BaseDataBindingHolder<ListItemBeautifySuperWidgetBinding> {
            // The row is inflated without a parent, so its root gets no layout params from the
            // RecyclerView when it is inflated.
            return BaseDataBindingHolder(
                ListItemBeautifySuperWidgetBinding.inflate(
                    LayoutInflater.from(context)
                ).root
            )
        }

        init {
            w0 { _, _, position ->
                val model = this@BeautifySuperWidgetView.onItemClickListener ?: return@w0
                // A null result for this position also drops the click, so the listener never
                // receives a null item.
                val item = I(position) ?: return@w0
                model(position, item)
            }
        }
    }
}
