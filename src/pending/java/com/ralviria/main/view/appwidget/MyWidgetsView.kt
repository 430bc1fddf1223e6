/*
 * A titled list of widget style previews that switches between four states: empty, plain content,
 * collapsed and expanded. The init block reads styled attributes for the collapsed item count, the
 * initial fold state, the title, the list's top margin and the row layout, then builds the
 * Adapter. Callers push data through updateStyles, which picks a ListState, applies it to the
 * views and hands the adapter either every style or only the first collapseDisplayItemCount. The
 * expand button calls updateStyles again with the stored styles, which toggles between collapsed
 * and expanded. Each row renders its preview bitmap on Dispatchers.IO, caches it on the style and
 * loads it on the main thread with Glide.
 */
package com.ralviria.main.view.appwidget

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AlbumBitmapRenderer
import com.ralviria.main.appwidget.CalendarBitmapRenderer
import com.ralviria.main.appwidget.ChronometerBitmapRenderer
import com.ralviria.main.appwidget.NoteWidgetRenderer
import com.ralviria.main.appwidget.PasterWidgetRenderer
import com.ralviria.main.appwidget.TodoListBitmapRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.ViewMyWidgetsBinding
import com.ralviria.main.databinding.WidgetViewBinding
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.util.ExposureTracker
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.d
import com.ralviria.main.view.others.adapter.ItemBinder
import com.ralviria.main.view.others.layoutmanager.ForbidScrollLinearLayoutManager
import com.ralviria.main.viewmodel.appwidget.MyWidgetsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class MyWidgetsView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle, defStyleRes) {

  private val binding = ViewMyWidgetsBinding.inflate(LayoutInflater.from(context), this)

  /**
   * CollapsedState keeps the total style count for the expand label and is the only state with
   * data; updateStyles changes that count in place on immediate refreshes.
   */
  sealed interface ListState {
    @StabilityInferred(parameters = 0)
    object EmptyState : ListState

    @StabilityInferred(parameters = 0)
    object ContentState : ListState

    @StabilityInferred(parameters = 0)
    class CollapsedState(var count: Int) : ListState

    @StabilityInferred(parameters = 0)
    object ExpandedState : ListState
  }

  /**
   * Used in the empty tip text; setTitle changes only the title view, so this field keeps the
   * attribute or default value.
   */
  private var title = "该尺寸小组件"
  /**
   * Read by the adapter at bind time to choose the button text, so updateStyles stores it before
   * handing the adapter any data.
   */
  private var pageState = MyWidgetsViewModel.State.Loading
  private var initState = InitState.Collapse
  private var listState: ListState = ListState.EmptyState
  /**
   * With 3 and five styles, a collapsed list shows rows 0 to 2 and its label carries 5; with 0,
   * every non-empty list that is not shown expanded gets zero rows.
   */
  private var collapseDisplayItemCount = 0
  private var itemClickListener: Function2<List<AppWidgetStyle>, Int, Unit>? = null

  enum class InitState {
    Collapse, Expand
  }

  private var adapter: Adapter? = null
  /**
   * The last non-empty list given to updateStyles; the expand button replays it.
   */
  private var styles: List<AppWidgetStyle>? = null


  init {
    // Runs before the attributes are read, so the tip first shows the default title.
    showEmpty()
    val a = obtainAttributes(context.theme, attributeSet, defStyle, defStyleRes)
    try {
      collapseDisplayItemCount = a.getInteger(1, 0)
      // The integer is used as an ordinal, 0 for Collapse and 1 for Expand; any other value
      // throws, skipping the rest of the block.
      initState = InitState.values()[a.getInteger(2, 0)]
      // Throws when the attribute is missing, and then no adapter is created, so updateStyles can
      // only show the empty state.
      title = a.getStringOrThrow(4)
      binding.titleText.text = title

      val marginTop = a.getDimensionOrThrow(3)
      val itemLayout = a.getResourceIdOrThrow(0)
      // Cloning first keeps the inflated constraints, so applyTo changes only the recycler's top
      // margin.
      ConstraintSet().apply {
        clone(this@MyWidgetsView)
        setupAdapter(this, marginTop, itemLayout)
        applyTo(this@MyWidgetsView)
      }
    } catch (e: Exception) {
      a.d("Error occured while use typed array...", force = true, throwable = e)
    } finally {
      a.recycle()
    }
    // Replays the stored styles with updateImmediate false, so each click flips collapsed and
    // expanded.
    binding.expandButton.setOnClickListener {
      updateStyles(styles, pageState)
    }
  }

  /**
   * updateStyles calls this before it fills a list that was in the empty state.
   */
  fun clearAdapterData() {
    adapter?.w0(null)
  }

  private fun obtainAttributes(theme: Resources.Theme, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int): TypedArray {
    return theme.obtainStyledAttributes(
      attributeSet,
      R.styleable.MyWidgetsView,
      defStyle,
      defStyleRes
    )
  }

  private fun setupAdapter(constraintSet: ConstraintSet, marginTop: Float, itemLayout: Int) {
    constraintSet.setMargin(binding.recyclerView.id, ConstraintSet.TOP, marginTop.toInt())
    adapter = Adapter(itemLayout).also { adapter ->
      adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
      // The listener gets the adapter's current data, which is only the visible first rows while
      // collapsed, plus the clicked position.
      adapter.C0 { _, _, position ->
        itemClickListener?.invoke(adapter.data, position)
      }
      adapter.setItemBinder(WidgetItemBinder)
    }
    binding.recyclerView.apply {
      // The same scene name is used by WidgetItemBinder, so item exposures match this block id.
      setExposeBlockId(AppScene.MyWidget.name)
      layoutManager = ForbidScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false)
      adapter = this@MyWidgetsView.adapter
    }
  }

  /**
   * The views are updated first and the state stored afterwards, so updateStyles can re-apply the
   * current state to refresh the label.
   */
  fun applyListState(state: ListState) {
    when (state) {
      ListState.EmptyState -> {
        showEmpty()
      }
      ListState.ContentState -> {
        showContent()
      }
      is ListState.CollapsedState -> {
        showCollapsed(state.count)
      }
      ListState.ExpandedState -> {
        showExpanded()
      }
    }
    listState = state
  }

  fun updateStyles(
    styles: List<AppWidgetStyle>?,
    pageState: MyWidgetsViewModel.State,
    updateImmediate: Boolean = false
  ) {
    this.pageState = pageState
    // The stored styles are left as they were, and since the state becomes empty, the next
    // non-empty list goes through first-time setup again.
    if (styles.isNullOrEmpty()) {
      applyListState(ListState.EmptyState)
      return
    }
    this.styles = styles

    val adapter = adapter ?: run {
      applyListState(ListState.EmptyState)
      return
    }

    // 列表为空时初始化列表
    if (listState is ListState.EmptyState) {
      clearAdapterData()
      // A list that fits within the collapsed count needs no expand bar and is shown whole.
      if (styles.size <= collapseDisplayItemCount) {
        applyListState(ListState.ContentState)
        adapter.w0(styles)
        return
      }
      when (initState) {
        InitState.Collapse -> {
          applyListState(ListState.CollapsedState(styles.size))
          adapter.w0(styles.subList(0, collapseDisplayItemCount))
        }
        InitState.Expand -> {
          applyListState(ListState.ExpandedState)
          adapter.w0(styles)
        }
      }
      return
    }
    // 非立即刷新时切换展开与收起，立即刷新时保持当前状态
    if (styles.size <= collapseDisplayItemCount) {
      applyListState(ListState.ContentState)
      adapter.w0(styles)
    } else if (!updateImmediate) {
      when (listState) {
        is ListState.ExpandedState -> {
          applyListState(ListState.CollapsedState(styles.size))
          adapter.w0(styles.subList(0, collapseDisplayItemCount))
        }
        is ListState.CollapsedState -> {
          applyListState(ListState.ExpandedState)
          adapter.w0(styles)
        }
        else -> {}
      }
    } else {
      // An immediate refresh keeps the fold. Example: collapsed with 5 styles, 7 arrive, the count
      // becomes 7 and rows 0 to 2 stay visible.
      when (listState) {
        is ListState.CollapsedState -> {
          (listState as ListState.CollapsedState).count = styles.size
          adapter.w0(styles.subList(0, collapseDisplayItemCount))
        }
        else -> adapter.w0(styles)
      }
      // Re-applying the same state rebuilds the label with the updated count.
      applyListState(listState)
    }
  }

  private fun showCollapsed(collapsedCount: Int) {
    binding.apply {
      titleText.visibility = VISIBLE
      recyclerView.visibility = VISIBLE
      expandLayout.visibility = VISIBLE
      emptyTipText.visibility = GONE
      // collapsedCount is the full style count, not the number of visible rows.
      expandText.text = context.getString(2131886201, collapsedCount)
      expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        MediaUtils.getRotatedDrawable(resources, 2131231161),
        null
      )
    }
    adapter?.m0(false)
  }

  private fun showEmpty() {
    binding.apply {
      titleText.visibility = VISIBLE
      recyclerView.visibility = GONE
      expandLayout.visibility = GONE
      emptyTipText.visibility = VISIBLE
      emptyTipText.text = context.getString(2131886231, title)
    }
  }

  /**
   * The same arrow drawable as the collapsed state, turned 180 degrees.
   */
  private fun showExpanded() {
    binding.apply {
      titleText.visibility = VISIBLE
      recyclerView.visibility = VISIBLE
      expandLayout.visibility = VISIBLE
      emptyTipText.visibility = GONE
      expandText.setText(2131886200)
      expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        MediaUtils.getRotatedDrawable(resources, 2131231161, 180f),
        null
      )
    }
    adapter?.m0(true)
  }

  /**
   * The expand bar is hidden because every style is already listed.
   */
  private fun showContent() {
    binding.apply {
      titleText.visibility = VISIBLE
      recyclerView.visibility = VISIBLE
      expandLayout.visibility = GONE
      emptyTipText.visibility = GONE
    }
  }

  /**
   * Like the other setters here, this only affects later updateStyles calls and does not redraw
   * the list.
   */
  fun setCollapseDisplayItemCount(collapseDisplayItemCount: Int) {
    this.collapseDisplayItemCount = collapseDisplayItemCount
  }

  fun setItemClickListener(itemClickListener: Function2<List<AppWidgetStyle>, Int, Unit>) {
    this.itemClickListener = itemClickListener
  }

  fun setListInitState(initState: InitState) {
    this.initState = initState
  }

  fun setTitle(title: CharSequence) {
    binding.titleText.text = title
  }

  /**
   * Inner class, so rows read the outer pageState and context when they bind.
   */
  inner class Adapter(
    @LayoutRes private val layoutRes: Int
  ) : BaseQuickAdapter<AppWidgetStyle, BaseViewHolder>(layoutRes) {

    /**
     * Only the three preview row layouts map to a size; any other layout leaves this null.
     */
    private val sizeType = when (layoutRes) {
      2131558745 -> ForWidget.Size.Small
      2131558744 -> ForWidget.Size.Middle
      2131558743 -> ForWidget.Size.Large
      else -> null
    }

    private var itemBinder: ItemBinder<AppWidgetStyle>? = null

    override fun convert(holder: BaseViewHolder, item: AppWidgetStyle) {
      val layouts = arrayOf(
        2131558745,
        2131558744,
        2131558743
      )
      // Only the three sized layouts get a preview, which keeps the null sizeType check in
      // renderPreview from being reached through convert.
      if (layouts.contains(layoutRes)) {
        val viewWidget = holder.getView<MaterialCardView>(R.id.appWidgetRootView)
        renderPreview(viewWidget, item)
        bindStyleText(holder, item)
      }
      // The VIP badge is shown only when vip equals 1.
      val viewVip = holder.getView<ImageView>(R.id.widget_vip)
      viewVip.visibility = if (item.vip == 1) View.VISIBLE else View.GONE
    }

    @ColorInt
    private fun getCardBackgroundColor(): Int {
      return ResourcesCompat.getColor(context.resources, 2131099812, context.theme)
    }

    /**
     * The when has no else, so these branches cover every subtype of the sealed AppWidgetStyle.
     */
    private fun createWidgetBitmap(style: AppWidgetStyle, size: ForWidget.Size): Bitmap {
      return when (style) {
        is AppWidgetAlbum -> AlbumBitmapRenderer.createBitmap(context, style, 0, size)
        is AppWidgetChronometer -> ChronometerBitmapRenderer.createBitmap(context, style, size)
        is AppWidgetNote -> NoteWidgetRenderer.createBitmap(context, style, size)
        is AppWidgetCalendar -> CalendarBitmapRenderer.createBitmap(context, style, size)
        is AppWidgetTodoList -> TodoListBitmapRenderer.createBitmap(context, style, size)
        is AppWidgetPaster -> PasterWidgetRenderer.createBitmap(context, style, size)
      }
    }

    private fun bindStyleText(holder: BaseViewHolder, style: AppWidgetStyle) {
      holder.apply {
        setText(R.id.title_text_view, style.styleName)
        setText(R.id.sub_title_text_view, style.styleDesc)
        // Read at bind time, so rows bound before a pageState change keep their old button text
        // until they bind again.
        val enter = pageState
        setText(
          R.id.button,
          when (enter) {
            MyWidgetsViewModel.State.NoWidgetId -> context.getText(2131886199)
            else -> context.getText(R.string.button_widget_use)
          }
        )
      }
    }

    fun setItemBinder(binder: ItemBinder<AppWidgetStyle>) {
      itemBinder = binder
    }

    /**
     * Each bind replaces the card's children with a newly inflated image view.
     */
    fun renderPreview(viewGroup: MaterialCardView, style: AppWidgetStyle) {
      (context as? Activity)?.let {
        // destroy page
        if (it.isDestroyed) return
      }

      val binding = WidgetViewBinding.inflate(LayoutInflater.from(viewGroup.context))
      binding.root.scaleType = ImageView.ScaleType.CENTER_CROP
      viewGroup.removeAllViews()
      viewGroup.addView(binding.root)
      binding.root.setBackgroundColor(getCardBackgroundColor())

      // Throws when the adapter was built with a layout outside the three sized ones.
      val size = sizeType ?: throw NullPointerException("Size is null.")

      // 在后台生成预览图，回到主线程加载
      CoroutineScope(Dispatchers.IO).launch {
        // The bitmap is cached on the style, so later binds of the same object skip rendering.
        if (style.bitmap == null) {
          style.bitmap = createWidgetBitmap(style, size)
        }
        // The destroyed check is repeated because rendering on the IO thread can outlast the page.
        withContext(Dispatchers.Main) {
          // The page may have been destroyed while the bitmap was being drawn.
          if ((context as? Activity)?.isDestroyed == true) return@withContext
          Glide.with(context)
            .load(style.bitmap)
            .placeholder(2131099812)
            .error(2131099812)
            .into(binding.root)
        }
      }
    }

    /**
     * After the base binding, every row is passed to the item binder with its data and position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
      super.onBindViewHolder(holder, position)
      itemBinder?.let {
        it.bind(data[position], holder.itemView, position)
      }
    }
  }

  /**
   * A shared stateless binder that reports each bound item to ExposureTracker under the MyWidget
   * scene.
   */
  object WidgetItemBinder : ItemBinder<AppWidgetStyle> {
    override fun bind(itemData: AppWidgetStyle, itemView: View, position: Int) {
      ExposureTracker.exposeItem(AppScene.MyWidget.name, itemData, itemView, position)
    }
  }
}
