/*
 * Shows a user's saved widgets of one size as a list that can be empty, fully shown, collapsed to
 * a first few items, or expanded. It also runs install and delete actions for each item. A host
 * passes the full list and page state into submitWidgets, which picks a ListState and hands the
 * adapter either the whole list or its first collapseDisplayItemCount items. The inner Adapter
 * binds each card (frame image or layout, device panel, super-clock styles) and reads the outer
 * view's widgets, listState, pageState and scope. Deleting an item removes it from the cached list
 * and runs the same state choice again through removeWidgetAt.
 */
package com.ralviria.main.view.appwidget.ui

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.business.widget.edit.WidgetImageRenderer
import com.ralviria.main.databinding.ViewMyWidgetsBinding
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.ext.layoutId
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.collectIn
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.hide
import com.ralviria.main.util.logError
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.dialog.InstallSuperWidgetDialog
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.others.layoutmanager.ForbidScrollLinearLayoutManager
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.widget.MyWidgetsViewModel

import app.adapter.click.ItemClickCallback

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.json.JSONObject

import com.belvotro.tyrande.DTracker
import eventbus.EventBus

class MyWidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = ViewMyWidgetsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set only through the scope property; while null, each read of scope builds a new
     * CoroutineScope, so flows launched then are not tied to any caller's lifetime.
     */
    private var externalScope: CoroutineScope? = null

    /** 该组件内部的一些状态变化需要使用协程来完成，使用外部协程作用域，未设置时使用新的作用域 */
    var scope: CoroutineScope
        get() = externalScope ?: CoroutineScope(EmptyCoroutineContext)
        set(value) {
            externalScope = value
        }

    private var adapter: Adapter? = null
    /**
     * Full cached list from the last non-empty submission; the adapter may hold only its first
     * collapseDisplayItemCount items. An empty or null submission leaves this unchanged.
     */
    private var widgets: MutableList<ManageWidgetEntity>? = null

    /**
     * Text placed into the empty-state message; replaced by the XML title attribute in init, but
     * not by setTitle.
     */
    private var title = "该尺寸小组件"
    /**
     * Number of items left visible while collapsed; lists of this size or smaller are shown in
     * full with no toggle.
     */
    private var collapseDisplayItemCount = 0
    private var itemClickListener: ((List<ManageWidgetEntity>, itemIndex: Int) -> Unit)? = null

    private var initState: InitState = InitState.Collapse
    /**
     * Last page state passed to submitWidgets; the adapter reads it to choose button labels and
     * whether an install counts as having a widget id.
     */
    private var pageState: MyWidgetsViewModel.State = MyWidgetsViewModel.State.Loading
    /**
     * Starts as EmptyState to match the showEmpty call in init, so the first non-empty submission
     * takes the initial-population branch.
     */
    private var listState: ListState = ListState.EmptyState

    /**
     * Null when the view is inflated in a context that is not a BaseActivity; the install dialogs
     * then return early.
     */
    private val activity: BaseActivity? = (context as? BaseActivity)

    init {
        showEmpty()

        val theme = context.theme
        val typedArray = theme.obtainStyledAttributes(
            attrs, R.styleable.MyWidgetsView, defStyleAttr, defStyleRes
        )
        try {
            collapseDisplayItemCount = typedArray.getInteger(R.styleable.MyWidgetsView_myWidgetsCollapseCount, 0)
            // The XML enum index maps to InitState by position, so 0 is Collapse and 1 is Expand;
            // an index outside that range throws and the catch below skips the rest of the setup,
            // including the adapter.
            initState = InitState.values()[typedArray.getInt(R.styleable.MyWidgetsView_myWidgetsInitState, 0)]
            // Throws when the title attribute is missing; the catch then leaves the adapter null,
            // so every later submitWidgets call shows the empty state.
            title = typedArray.getStringOrThrow(R.styleable.MyWidgetsView_myWidgetsTitle).also {
                binding.footerText.text = it
                binding.titleText.text = context.getString(R.string.no_widgets_text, it)
            }

            val margin = typedArray.getDimension(R.styleable.MyWidgetsView_myWidgetsListMarginTop, 0F)
            val layoutId = typedArray.getResourceIdOrThrow(R.styleable.MyWidgetsView_myWidgetsItemLayout)

            // Clones the current constraints so setupRecyclerView can change the list's top margin
            // before applyTo writes them back to this layout.
            val constraintSet = ConstraintSet().also { it.clone(this) }
            setupRecyclerView(constraintSet, margin, layoutId)
            constraintSet.applyTo(this)
        } catch (e: Exception) {
            logError("Error occured while use typed array...", report = true, throwable = e)
        } finally {
            typedArray.recycle()
        }

        // Resubmits the cached list. With no cached list it stays empty; when a list is already
        // showing, the non-delete path flips collapsed and expanded.
        binding.emptyView.setOnClickListener {
            submitWidgets(widgets, pageState)
        }
    }

    /**
     * Writes the mode into both the adapter's items and the cached full list, so a later
     * resubmission or expand keeps it. The full-range change notification makes convert rebind
     * every action button.
     */
    fun changeManageMode(mode: ManageMode) {
        adapter?.data?.forEach { it.mode = mode }
        widgets?.forEach { it.mode = mode }

        val count = adapter?.data?.size ?: 0
        adapter?.notifyItemRangeChanged(0, count)
    }

    /**
     * Repeating the same object state does nothing. CollapsedState is a plain class, so every new
     * instance counts as a change and showCollapsed recomputes the hidden count. Example: 5
     * widgets with a collapse count of 2 shows "3 more".
     */
    private fun updateListState(value: ListState) {
        if (listState == value) return
        when (value) {
            ListState.EmptyState -> showEmpty()
            ListState.FullState -> showFull()
            is ListState.CollapsedState -> showCollapsed(value.count - collapseDisplayItemCount)
            ListState.ExpandedState -> showExpanded()
        }
        listState = value
    }

    /**
     * Chooses the list state and adapter contents. From EmptyState it fills the list for the first
     * time. Otherwise a non-delete call with more than collapseDisplayItemCount items toggles
     * between collapsed and expanded, and a call after a delete keeps the collapsed or expanded
     * choice.
     */
    fun submitWidgets(
        list: List<ManageWidgetEntity>?,
        pageState: MyWidgetsViewModel.State,
        fromDelete: Boolean = false
    ) {
        this.pageState = pageState

        // Returns before widgets is reassigned, so an empty submission hides the list but the
        // earlier cache is kept.
        if (list.isNullOrEmpty()) {
            updateListState(ListState.EmptyState)
            return
        }

        widgets = list.toMutableList()
        // Null when init failed to read its attributes; nothing can be displayed then.
        val adapter = adapter ?: run {
            updateListState(ListState.EmptyState)
            return
        }

        if (listState is ListState.EmptyState) {
            // Clears stale items before the first fill. Example with a collapse count of 3: 2
            // widgets go to FullState, while 5 widgets go to Collapsed(5) showing 3 (Collapse) or
            // to Expanded showing all 5 (Expand).
            clearAdapter()
            when {
                list.size <= collapseDisplayItemCount -> {
                    updateListState(ListState.FullState)
                    adapter.setList(list)
                }
                initState == InitState.Collapse -> {
                    updateListState(ListState.CollapsedState(list.size))
                    adapter.setDiffNewData(list.subList(0, collapseDisplayItemCount).toMutableList())
                }
                initState == InitState.Expand -> {
                    updateListState(ListState.ExpandedState)
                    adapter.setDiffNewData(widgets)
                }
            }
            return
        }

        // Applies whatever state the list is in. A list that shrinks to the collapse count or
        // below always becomes FullState.
        if (list.size <= collapseDisplayItemCount) {
            updateListState(ListState.FullState)
            adapter.setDiffNewData(widgets)
        } else if (!fromDelete) {
            when (listState) {
                is ListState.ExpandedState -> {
                    updateListState(ListState.CollapsedState(list.size))
                    adapter.setDiffNewData(list.subList(0, collapseDisplayItemCount).toMutableList())
                }
                is ListState.CollapsedState -> {
                    updateListState(ListState.ExpandedState)
                    adapter.setDiffNewData(widgets)
                }
                is ListState.FullState -> if (initState == InitState.Collapse) {
                    updateListState(ListState.CollapsedState(list.size))
                    adapter.setDiffNewData(list.subList(0, collapseDisplayItemCount).toMutableList())
                } else {
                    updateListState(ListState.ExpandedState)
                    adapter.setDiffNewData(widgets)
                }
                else -> {}
            }
        } else {
            // After a delete, a collapsed list stays collapsed with its new size for the
            // hidden-count text, and any other state shows the whole list.
            when (listState) {
                is ListState.CollapsedState -> {
                    updateListState(ListState.CollapsedState(list.size))
                    adapter.setDiffNewData(list.subList(0, collapseDisplayItemCount).toMutableList())
                }
                else -> adapter.setDiffNewData(widgets)
            }
            updateListState(listState)
        }
    }

    /**
     * count is the number of hidden items. Animations are turned off while collapsed and back on
     * when expanded.
     */
    private fun showCollapsed(count: Int) {
        setVisible(binding.footerText)
        setVisible(binding.widgetList)

        setVisible(binding.contentGroup)
        hide(binding.titleText)

        binding.subtitleText.text = context.getString(R.string.__quick_have_more_widgets, count)
        // The down arrow is drawn unrotated here; showExpanded rotates the same drawable 180
        // degrees.
        MediaUtils.loadRotatedDrawable(resources, R.drawable.ic_arrow_down).also {
            binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
        }
        adapter?.animationEnable = false
    }

    /**
     * Hides both the list and the expand toggle group, leaving only the title message and footer.
     */
    private fun showEmpty() {
        setVisible(binding.footerText)
        hide(binding.widgetList)

        hide(binding.contentGroup)
        setVisible(binding.titleText)

        binding.titleText.text = context.getString(R.string.no_widgets_text, title)
    }

    private fun showExpanded() {
        setVisible(binding.footerText)
        setVisible(binding.widgetList)

        setVisible(binding.contentGroup)
        hide(binding.titleText)

        binding.subtitleText.setText(R.string.yearly_term_fee_desc_hide)
        MediaUtils.loadRotatedDrawable(resources, R.drawable.ic_arrow_down, 180F).also {
            binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
        }
        adapter?.animationEnable = true
    }

    /**
     * Shows every item with no toggle group, because nothing is hidden.
     */
    private fun showFull() {
        setVisible(binding.footerText)
        setVisible(binding.widgetList)

        hide(binding.contentGroup)
        hide(binding.titleText)
    }

    /**
     * Changes only how later submitWidgets calls split the list; the current display is not
     * redrawn.
     */
    fun setCollapseDisplayItemCount(count: Int) {
        collapseDisplayItemCount = count
    }

    fun setItemClickListener(l: (widgets: List<ManageWidgetEntity>, index: Int) -> Unit) {
        itemClickListener = l
    }

    /**
     * Read by submitWidgets only on a first fill, or when a FullState list grows past the collapse
     * count.
     */
    fun setListInitState(state: InitState) {
        initState = state
    }

    /**
     * Updates only the footer; the empty-state message keeps the title from XML.
     */
    fun setTitle(title: CharSequence) {
        binding.footerText.text = title
    }

    /**
     * Diffing against null empties the adapter's data.
     */
    fun clearAdapter() = adapter?.setDiffNewData(null)

    private fun setupRecyclerView(
        constraintSet: ConstraintSet,
        margin: Float,
        @LayoutRes layoutId: Int,
    ) {
        // Only recorded in the constraint set; it takes effect when init calls applyTo.
        constraintSet.setMargin(binding.widgetList.id, ConstraintSet.TOP, margin.toInt())

        adapter = Adapter(layoutId).apply {
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            // Passes the adapter's current data, which may be the collapsed subset, along with the
            // tapped position. The item's edit-button text is logged as the button name.
            setOnItemClickListener { _, view, position ->
                itemClickListener?.invoke(data, position)
                onClickTracking(view.findViewById<TextView>(R.id.my_widget_edit_btn).text, getItem(position))
            }
            // Runs on every bind, not on taps, and reports the bound item's style as exposed under
            // the "MyWidget" block.
            setItemBindListener(object : ItemClickCallback<ManageWidgetEntity> {
                override fun onItemClick(item: ManageWidgetEntity, view: View, position: Int) {
                    ExposeTracker.exposeWidgetStyle("MyWidget", item.style, view, position)
                }
            })
        }

        binding.widgetList.apply {
            setExposeBlockId("MyWidget")
            // With no item animator, adapter updates apply without RecyclerView's default change
            // animations.
            itemAnimator = null
            layoutManager = ForbidScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@MyWidgetsView.adapter
        }
    }

    enum class InitState {
        Collapse,
        Expand;
    }

    /**
     * States of the list. Only CollapsedState carries data: the full list size, used to work out
     * how many items are hidden.
     */
    private sealed interface ListState {
        object EmptyState : ListState

        class CollapsedState(var count: Int) : ListState

        object ExpandedState : ListState

        object FullState : ListState
    }

    /**
     * Binds ManageWidgetEntity items into the given item layout and handles their install and
     * delete actions. Since it is an inner class, it reads and changes the outer view's cached
     * list and list state.
     */
    inner class Adapter(
        @LayoutRes private val layoutId: Int
    ) : BaseQuickAdapter<ManageWidgetEntity, BaseViewHolder>(layoutId) {
        private var itemBindListener: ItemClickCallback<ManageWidgetEntity>? = null

        init {
            // Items match when the entities are equal, and contents match when their style ids are
            // equal; setDiffNewData uses both to decide which rows change.
            setDiffCallback(object : DiffUtil.ItemCallback<ManageWidgetEntity>() {
                override fun areItemsTheSame(
                    oldItem: ManageWidgetEntity,
                    newItem: ManageWidgetEntity
                ): Boolean = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: ManageWidgetEntity,
                    newItem: ManageWidgetEntity
                ): Boolean = oldItem.style.id == newItem.style.id
            })
        }

        fun setItemBindListener(listener: ItemClickCallback<ManageWidgetEntity>) {
            itemBindListener = listener
        }

        /**
         * Lets super bind the row through convert first, then hands the bound item and row view to
         * the exposure listener.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
            super.onBindViewHolder(holder, i)
            itemBindListener?.onItemClick(data[i], holder.itemView, i)
        }

        /**
         * Render size for generated preview bitmaps, taken from the item layout. Any other layout
         * gives null, which makes genWidgetBitmapFlow fall back to the placeholder.
         */
        private val size = when (layoutId) {
            R.layout.item_widget_style_horiz_small -> AppWidget.Size.Small
            R.layout.item_widget_style_horiz_middle -> AppWidget.Size.Middle
            R.layout.item_widget_style_horiz_large -> AppWidget.Size.Large
            R.layout.item_widget_style_horiz_super_large -> AppWidget.Size.SuperLarge
            else -> null
        }

        /**
         * Frame, device panel and text binding run only for the four horizontal card layouts;
         * clock styling and the action button run for every layout.
         */
        override fun convert(holder: BaseViewHolder, item: ManageWidgetEntity) {
            val editButton = holder.getView<TextView>(R.id.my_widget_edit_btn)
            val actionButton = holder.getView<TextView>(R.id.item_delete)
            val vipBadge = holder.getView<ImageView>(R.id.vip_badge)

            val style = item.style
            val card = listOf(
                R.layout.item_widget_style_horiz_small,
                R.layout.item_widget_style_horiz_middle,
                R.layout.item_widget_style_horiz_large,
                R.layout.item_widget_style_horiz_super_large
            )

            vipBadge.visibility = if (style.vip == 1) View.VISIBLE else View.GONE
            if (layoutId in card) {
                val cardView = holder.getView<MaterialCardView>(R.id.item_card_view)
                val frameView = holder.getViewOrNull<FrameLayout>(R.id.item_frame_view)

                bindFrame(cardView, style)
                bindDevicePanel(frameView, style)
                bindTexts(holder, style)
            }
            bindClockStyle(holder, style)

            // Delete mode hides the edit button and asks for confirmation. Install mode treats
            // every page state except NoWidgetId as having a widget id and passes that as the
            // third argument.
            when (item.mode) {
                ManageMode.Delete -> {
                    actionButton.text = "删除"
                    editButton.visibility = View.GONE
                    actionButton.setOnClickListener { showDeleteSheet(style, holder, it) }
                }
                ManageMode.Install -> {
                    val hasWidgetId = pageState != MyWidgetsViewModel.State.NoWidgetId

                    actionButton.text = "安装"
                    editButton.visibility = View.VISIBLE
                    actionButton.setOnClickListener {
                        onInstallClick(item, style, hasWidgetId, it)
                    }
                }
            }
        }

        /**
         * 绑定底图
         */
        private fun bindFrame(view: MaterialCardView, style: AppWidgetStyle) {
            // Skips binding once the host activity is destroyed. Existing children are removed
            // because a recycled card still holds the previous item's frame.
            if ((context as? Activity)?.isDestroyed == true) return
            view.removeAllViews()

            // A layout-based frame is tried only when framePath is null or blank. If bindLayout
            // gives nothing, an image view is used, and a blank but non-null framePath still goes
            // to bindImageUri.
            val layoutContract = style.takeIf { style.framePath.isNullOrBlank() }?.bindLayout(context)
            if (layoutContract != null) {
                layoutContract.setViewParent(view)
                layoutContract.scaleToView(view, 0F)
                return
            }
            val imageView = ImageView(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundResource(R.color.widget_placeholder)
            }
            view.addView(imageView)
            style.framePath?.let {
                ViewBindUtils.bindImageUri(imageView, it)
            } ?: run {
                loadWidgetBitmap(imageView, style)
            }
        }

        private fun bindTexts(holder: BaseViewHolder, style: AppWidgetStyle) {
            holder.setText(R.id.item_style_name, style.styleName)
            holder.setText(R.id.item_desc, style.styleDesc)
            // 按钮的文字根据当前状态而定
            holder.setText(
                R.id.my_widget_edit_btn,
                if (pageState == MyWidgetsViewModel.State.NoWidgetId) context.getText(R.string.no_widgets_add_text)
                else context.getText(R.string.button_widget_use)
            )
        }

        /**
         * 绑定设备面板
         */
        private fun bindDevicePanel(layout: FrameLayout?, style: AppWidgetStyle) {
            // Cards without the optional frame container, or bound after the activity is
            // destroyed, are left untouched.
            if ((context as? Activity)?.isDestroyed == true || layout == null) {
                return
            }
            if (style is AppWidgetDevicePanel) {
                layout.removeAllViews()
                // Inflates the panel into the container and stretches its root to fill it.
                // Example: a 300 px container over a 600 px panel root gives scaleX 0.5.
                val view = View.inflate(context, style.layoutId, layout)
                val displaySize = view.findViewById<View>(R.id.__device_panel_root)
                if (displaySize != null) {
                    // A root that is already laid out can be scaled now; otherwise its width and
                    // height are not final yet, so the scale waits for the first layout pass.
                    if (ViewCompat.isLaidOut(displaySize) && !displaySize.isLayoutRequested) {
                        val right = layout.width * 1F / displaySize.width
                        val bottom = layout.height * 1F / displaySize.height
                        displaySize.scaleX = right
                        displaySize.scaleY = bottom
                    } else {
                        // 布局完成后按容器尺寸缩放一次
                        displaySize.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removing the listener first makes it fire only once, so later
                                // layouts do not scale the panel again.
                                v.removeOnLayoutChangeListener(this)
                                v.scaleX = layout.width * 1F / v.width
                                v.scaleY = layout.height * 1F / v.height
                            }
                        })
                    }
                }
                val clockTextView = layout.findViewById<TextClock>(R.id.__dp_clock_secondary)
                if (clockTextView != null) {
                    // Styles without a text color fall back to dark gray.
                    clockTextView.setTextColor(style.textColor ?: Color.DKGRAY)

                    val assets = clockTextView.context.assets
                    val typeface = TypefaceUtils.resolveTypeface(assets, style.fontName)

                    clockTextView.typeface = typeface
                    setVisible(clockTextView)
                }
                setVisible(layout)
            } else {
                hide(layout)
            }
        }

        /**
         * 绑定几个超级表盘的样式
         */
        private fun bindClockStyle(holder: BaseViewHolder, style: AppWidgetStyle) {
            // Only super-widget styles show the clock-type label and one of the four clock
            // layouts; every other style returns here.
            val isSuperWidget = style is SuperWidgetStyle
            val clockTypeView = holder.getViewOrNull<View>(R.id.tv_pop_clock_type)
            clockTypeView?.visibility = if (isSuperWidget) View.VISIBLE else View.GONE
            if (!isSuperWidget) {
                return
            }
            val iconAnimIv = holder.getView<ImageView>(R.id.widget_anim_icon_iv)
            val girlClockLayout = holder.getView<LinearLayout>(R.id.clock_girl_ll)
            val rabbitClockLayout = holder.getView<LinearLayout>(R.id.clock_rabbit_ll)
            val penguinClockLayout = holder.getView<LinearLayout>(R.id.clock_penguin_ll)
            val universeClockLayout = holder.getView<LinearLayout>(R.id.clock_universe_ll)
            var animeType: AnimeType? = null
            when (style) {
                is SuperWidgetGirl -> {
                    val superWidgetGirl = holder.getView<TextClock>(R.id.clock_tv_girl)
                    style.clockTextColor?.let {
                        superWidgetGirl.setTextColor(it.toInt())
                    }
                    // Scales the stored clock size by the card width against a 375 dp reference.
                    // For example, if dpToPx(375F) gives 1125, dpToPxInt(40) gives 120 and the
                    // screen is 1080 px, a size of 60 becomes 60/1125 × 960 × 0.46 ≈ 23.6. A null
                    // size gives 0.
                    superWidgetGirl.textSize =
                        (style.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(context) - dpToPxInt(40)) * 0.46f
                    setVisible(girlClockLayout)
                    hide(rabbitClockLayout)
                    hide(penguinClockLayout)
                    hide(universeClockLayout)
                    animeType = AnimeType.Girl
                }
                is SuperWidgetRabbit -> {
                    val superWidgetRabbit = holder.getView<TextClock>(R.id.clock_tv_rabbit)
                    style.clockTextColor?.let {
                        superWidgetRabbit.setTextColor(it.toInt())
                    }
                    superWidgetRabbit.textSize =
                        (style.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(context) - dpToPxInt(40)) * 0.46f
                    hide(girlClockLayout)
                    setVisible(rabbitClockLayout)
                    hide(penguinClockLayout)
                    hide(universeClockLayout)
                    animeType = AnimeType.Fan
                }
                is SuperWidgetPenguin -> {
                    val superWidgetPenguin = holder.getView<TextClock>(R.id.clock_tv_penguin)
                    style.clockTextColor?.let {
                        superWidgetPenguin.setTextColor(it.toInt())
                    }
                    superWidgetPenguin.textSize =
                        (style.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(context) - dpToPxInt(40)) * 0.46f
                    hide(girlClockLayout)
                    hide(rabbitClockLayout)
                    setVisible(penguinClockLayout)
                    hide(universeClockLayout)
                }
                is SuperWidgetUniverse -> {
                    val superWidgetUniverse = holder.getView<TextClock>(R.id.clock_tv_universe)
                    style.clockTextColor?.let {
                        superWidgetUniverse.setTextColor(it.toInt())
                    }
                    superWidgetUniverse.textSize =
                        (style.clockTextSize ?: 0) / dpToPx(375F) * (getScreenWidth(context) - dpToPxInt(40)) * 0.46f
                    hide(girlClockLayout)
                    hide(rabbitClockLayout)
                    hide(penguinClockLayout)
                    setVisible(universeClockLayout)
                    animeType = AnimeType.Meteor
                }
            }
            ViewBindUtils.bindAnime(iconAnimIv, animeType, 300, 33)
        }

        /**
         * Reuses the bitmap cached on the style when it is unrecycled and non-empty. Otherwise it
         * renders one and stores the result back on the style, even when that result is null.
         */
        private fun loadWidgetBitmap(imgView: ImageView, style: AppWidgetStyle) {
            if (style.bitmap?.isRecycled == false &&
                (style.bitmap?.width ?: 0) > 0 &&
                (style.bitmap?.height ?: 0) > 0
            ) {
                imgView.setImageBitmap(style.bitmap)
            } else {
                genWidgetBitmapFlow(style).collectIn(scope) {
                    style.bitmap = it
                    if (it?.isRecycled == false &&
                        it.width > 0 &&
                        it.height > 0
                    ) {
                        imgView.setImageBitmap(it)
                    } else {
                        imgView.setImageResource(R.color.widget_placeholder)
                    }
                }
            }
        }

        /**
         * Renders the style for this list's size; styles with nothing to render give null.
         */
        private fun genWidgetBitmapFlow(style: AppWidgetStyle) = flow {
            // A layout with no mapped size throws here; the catch turns this, and any rendering
            // failure, into a null emission, which shows the placeholder.
            val size = size ?: throw NullPointerException("Size is null.")
            emit(WidgetImageRenderer.renderBitmap(context, style, size))
        }.flowOn(Dispatchers.Default).catch { emit(null) }

        /**
         * 安装点击事件
         */
        private fun onInstallClick(
            item: ManageWidgetEntity,
            style: AppWidgetStyle,
            isTourist: Boolean,
            view: View
        ) {
            // The third parameter receives the hasWidgetId value computed in convert, under the
            // name isTourist.
            onClickTracking((view as TextView).text, item)
            // VIP means isVip2 is true and isExVip is false.
            val isVip = UserRepository.isVip2() && !UserRepository.isExVip()

            // 安装
            if (isTourist) {
                // Vip 小组件鉴权
                val vipPass = style.vip == 0 || (style.vip == 1 && isVip)
                if (vipPass && style is SuperWidgetStyle) {
                    // (activity ?: return) leaves onInstallClick entirely when there is no
                    // BaseActivity, so the listener call below is skipped as well.
                    InstallSuperWidgetDialog.show(
                        (activity ?: return).supportFragmentManager ?: return,
                        Uri.parse(style.superWidgetImage?.wallpaperImg),
                        true
                    )
                }
                if (vipPass && style is SuperWidgetStyleV2) {
                    InstallSuperWidgetDialog.show(
                        (activity ?: return).supportFragmentManager ?: return,
                        Uri.parse(style.wallpaper),
                        true
                    )
                }
                // MacOs styles with no wallpaper in their settings return without calling the item
                // click listener.
                if (vipPass && style is AppWidgetEntity && style.type == AppWidget.Type.MacOs) {
                    val wallpaper = (style.settings as? MacOsSettings)?.wallpaper
                    if (wallpaper.isNullOrBlank()) return
                    setStaticWallpaper(context, Uri.parse(wallpaper))
                }
                // Looks the item up in the adapter's current data, which may be the collapsed
                // subset, and reports its index in that list.
                itemClickListener?.invoke(data, data.indexOf(item))
                return
            }

            // 未登录，跳登陆
            if (!UserRepository.isTourist()) {
                PageSceneTracker.setLoginScene(LoginScene.MyWidget)
                SignInActivity.start(context)
                return
            }

            // 未开通 VIP 时使用 VIP 小组件，去 VIP 页面
            if (isVip || style.vip != 1) {
                if (style is SuperWidgetStyle) {
                    InstallSuperWidgetDialog.show(
                        (activity ?: return).supportFragmentManager ?: return,
                        Uri.parse(style.superWidgetImage?.wallpaperImg),
                        isTourist
                    )
                } else if (style is SuperWidgetStyleV2) {
                    InstallSuperWidgetDialog.show(
                        (activity ?: return).supportFragmentManager ?: return,
                        Uri.parse(style.wallpaper),
                        isTourist
                    )
                } else if (!isTourist) {
                    WidgetGuideActivity.start(context)
                }
            } else {
                UrlRouter.routeUrl(
                    context,
                    "/vip/",
                    bundle = bundleOf(
                        "entry_refer" to "WIDGET_ENTRY", "entry_refer_extra" to style.styleId
                    )
                )
                PageSceneTracker.setVipPlace(
                    VipScene.WIDGET.value, style.styleId?.toString() ?: ""
                )
            }
        }

        /**
         * Returns without showing anything when the context is not a FragmentActivity. Deleting
         * starts only from the sheet's positive action.
         */
        private fun showDeleteSheet(style: AppWidgetStyle, holder: BaseViewHolder, view: View) {
            Dialog.SheetDialog.Builder()
                .withContext(context.castOrNull<FragmentActivity>() ?: return)
                .setPositiveAction {
                    deleteAppWidgetFlow(style, successCallback = {
                        deleteWidget(holder, style)
                    })
                }
                .build().show()
        }

        private fun setStaticWallpaper(ctx: Context, uri: Uri) = flow<Unit> {
            // uri.toFile() accepts only file URIs. Other schemes throw, and the catch decodes
            // through the content resolver instead, with ImageDecoder on Android P and later or
            // MediaStore on older versions.
            val bitmap: Bitmap = try {
                BitmapFactory.decodeFile(uri.toFile().absolutePath)
            } catch (e: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(ctx.contentResolver, uri)
                    )
                } else {
                    MediaStore.Images.Media.getBitmap(ctx.contentResolver, uri)
                }
            }
            WallpaperManager.getInstance(ctx.applicationContext).setBitmap(bitmap)
        }.flowOn(Dispatchers.Default)
            .catch {
                ctx.toastRes(R.string.set_wallpaper_failed)
            }
            .launchIn(scope)

        /**
         * Deletes the stored style and refreshes its home-screen widget, if it has an id, on the
         * IO dispatcher. The success callback runs only after the emission; on failure the catch
         * logs, calls errorCallback, and emits nothing, so successCallback is skipped.
         */
        private fun deleteAppWidgetFlow(
            style: AppWidgetStyle,
            successCallback: (() -> Unit)? = null,
            errorCallback: (() -> Unit)? = null
        ) = flow {
            WidgetRepository.deleteSpecificWidgetStyle(style)
            style.appWidgetId?.let { id ->
                AppWidgetHelper.modifyWidget2(context, intArrayOf(id.toInt()))
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO).catch {
            logError("try delete widget error...", report = true, throwable = it)
            errorCallback?.invoke()
        }.onEach {
            // Runs in the collecting scope (the page's, on the main thread), since it changes the
            // list.
            successCallback?.invoke()
        }.launchIn(scope)

        private fun deleteWidget(holder: BaseViewHolder, style: AppWidgetStyle) {
            // A negative position means the holder is no longer bound to a row, so nothing is
            // removed.
            val position = holder.bindingAdapterPosition
            if (position < 0) {
                return
            }
            removeWidgetAt(position)
            // Tells other listeners that the widget list changed, then records the delete with the
            // style's fields.
            EventBus.get<Boolean>("widget_list_change").postValue(true)
            DTracker.track(context, "MY_WIDGET_DELETE", JSONObject().apply {
                put("style_id", style.styleId.toString())
                put("style_name", style.styleName)
                put("type_id", style.type.id.toString())
                put("type_name", style.type.typeName)
                put("if_widget_vip", style.vip == 1)
                put("type_size", style.widgetSize?.sizeNameEn)
                put("if_new_style", style.newStyle == 1)
            })
        }

        /**
         * A null entity is ignored, and no event is sent.
         */
        fun onClickTracking(btnName: CharSequence, entity: ManageWidgetEntity?) {
            if (entity == null) {
                return
            }
            DTracker.track(context, "MY_WIDGET_LIST_CLICK", JSONObject().apply {
                put("style_id", entity.style.styleId)
                put("style_name", entity.style.styleName)
                put("type_id", entity.style.type.id)
                put("type_name", entity.style.type.typeName)
                put("if_widget_vip", entity.style.vip == 1)
                put("type_size", entity.style.widgetSize?.sizeNameEn)
                put("if_new_style", entity.style.newStyle == 1)
                put("button_name", btnName)
            })
        }

        /**
         * The adapter position is used as an index into the full cached list; this lines up
         * because a collapsed view shows the list's first items. Example with a collapse count of
         * 2: deleting from 4 collapsed items leaves Collapsed(3) showing 2, and the next delete
         * leaves 2 items in FullState.
         */
        private fun removeWidgetAt(index: Int) {
            try {
                val originalList = widgets ?: throw IllegalStateException("originalList is null!")
                originalList.removeAt(index)

                val current = listState
                val newList = if (current is ListState.CollapsedState) {
                    val list = if (originalList.size > collapseDisplayItemCount) {
                        originalList.subList(0, collapseDisplayItemCount).toMutableList()
                    } else {
                        originalList
                    }
                    Pair(list, ListState.CollapsedState(originalList.size))
                } else {
                    Pair(originalList, current)
                }

                val list = newList.first
                var state = newList.second

                if (originalList.size <= 0) {
                    state = ListState.EmptyState
                } else if (originalList.size <= collapseDisplayItemCount) {
                    state = ListState.FullState
                }

                // When the adapter already holds this same list object, the removeAt above has
                // already changed its data, so notifying one removed row is enough; any other list
                // is diffed in.
                if (data === list) {
                    notifyItemRemoved(index)
                } else {
                    setDiffNewData(list)
                }
                // Applied after the data change; an empty list switches to the empty message, and
                // a list at or below the collapse count loses the toggle.
                updateListState(state)
            } catch (e: Throwable) {
                // Any failure, including a missing cache or an out-of-range index, is logged and
                // reported, and the display is left as it was.
                logError("catch when a widget on deleted... ", "MyWidgetsView", true, e)
            }
        }
    }
}
