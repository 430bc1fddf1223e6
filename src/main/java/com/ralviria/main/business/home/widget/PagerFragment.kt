/*
 * Builds one scrolling page of a widget menu and the ads shown in it. The page is a RecyclerView
 * list made of an optional promotion row, then for each scene group an optional header, its style
 * cards and sometimes one banner ad. The first resume after the view is created runs onInitView
 * through a short delayed post. onInitView picks the ad holders with fetchAds and then builds the
 * rows with updateItems. PagerAdapter binds each row, sizes grid spans and loads the next ad in
 * the scroll direction. ScrollListener gathers the range of visible rows and passes it to
 * onExposedView on each pause.
 */
package com.ralviria.main.business.home.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope as lifecycleScopeOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.getAdTypeCode
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentPagerBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.widget.Promotion
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.Tag
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logWarn
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.view.ad.ComposeBannerAdView
import com.ralviria.main.view.ad.ExpressBannerAdView
import com.ralviria.main.view.binding.ViewBindUtils
import app.ad.holder.AdHolderRegistry
import ad.holder.AdPositionItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

open class PagerFragment : BaseFragment() {
    private var pageIndex = 0
    /**
     * Supplies the tags, scene groups and promotions. updateItems, the exposure handlers and the
     * click dispatchers return early or skip work while it is null.
     */
    var menuModel: WidgetMenuModel? = null
    /**
     * Stays null for fragments made by newInstance, so the menu's first tag is used instead.
     */
    private var groupTag: Tag? = null
    /**
     * Holds the dy of the latest scroll callback. bindAdHolder reads its sign to choose which
     * neighbouring ad to preload.
     */
    private var scrollDy = 0

    val viewModel by activityViewModels<WidgetViewModel>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted from onResume and removed in onPause and onDestroyView, so the page is initialised
     * only while the fragment stays resumed.
     */
    private val initRunnable = Runnable { flushExposure() }
    /**
     * Once a header has been marked first this stays false, so later updateItems calls on the same
     * fragment mark no header as first.
     */
    var isFirstGroup = true

    private var binding: FragmentPagerBinding? = null
    /**
     * Jobs from onExposedView run in the fragment's lifecycle scope and are cancelled when the
     * fragment is destroyed.
     */
    private val lifecycleScope: LifecycleCoroutineScope = lifecycleScopeOf

    var adapter: PagerAdapter? = null

    /**
     * Created lazily by fetchAds and dropped by clearAds. A later fetchAds then builds a new one.
     */
    private var adHelper: AdEntityHelper<AdPositionItem>? = null
    /**
     * Sorted ascending by adPositionYInList and limited to positions below the group count.
     * updateItems and loadAd both depend on this order.
     */
    private var adHolders: List<AdPositionItem>? = null

    /**
     * Drops every ad holder when UserRepository.isVip2() is true. The rows already in the adapter
     * are not rebuilt here.
     */
    override fun onUserStateChanged() {
        super.onUserStateChanged()
        if (UserRepository.isVip2()) {
            clearAds()
        }
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // Arguments are read only while the view has not been initialised, because active is null
        // after flushExposure.
        if (active == null) return
        pageIndex = arguments?.getInt("key_index") ?: pageIndex
        menuModel = (arguments?.getSerializable("key_page_widget_menu") as? WidgetMenuModel)
        groupTag = (arguments?.getSerializable("key_group_tag") as? Tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Reuses an existing binding instead of inflating a new one. onDestroyView clears it, so
        // each new view gets a fresh inflation.
        binding = (binding ?: FragmentPagerBinding.inflate(inflater, container, false))
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes pending init posts and the view listeners, and drops the binding. Setting active
        // back to false makes the next resume initialise the new view again.
        handler.removeCallbacksAndMessages(null)
        binding?.recyclerView?.setOnLayoutChangeListener(null)
        binding?.recyclerView?.clearOnScrollListeners()
        binding = null
        active = false

        clearAds()
    }

    // null once the view has been initialised
    private var active: Boolean? = false

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(initRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (active != null) {
            handler.removeCallbacks(initRunnable)
            // The pending post is removed before a new one is added, so repeated resumes never
            // queue two inits.
            handler.postDelayed(initRunnable, 23)
        }
    }

    fun flushExposure() {
        // Marks the view as initialised and starts listening for user state changes only after the
        // list is built.
        onInitView()
        active = null
        userStateReceiver.register()
    }

    fun clearAds() {
        // Dismisses and resets the helper before dropping both references, so no loaded ad stays
        // attached to the old helper.
        adHelper?.dismissAll()
        adHelper?.reset()
        adHelper = null
        adHolders = null
    }

    /**
     * A concrete subclass that carries the generic List<AdPositionItem> type to Gson.
     */
    private class AdHolderListToken : TypeToken<List<AdPositionItem>>()

    /**
     * Orders holders by their group position. The casts assume every element is an AdPositionItem.
     */
    private class AdPositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return (o1 as AdPositionItem).adPositionYInList.compareTo(
                (o2 as AdPositionItem).adPositionYInList
            )
        }

    }

    fun getAdHolders(): List<AdPositionItem>? {
        return adHolders
    }

    /**
     * groupLimit is the number of scene groups on the page. Holders placed at or beyond that group
     * index are dropped, because updateItems could never insert them.
     */
    fun fetchAds(groupLimit: Int) {
        val place = ""
        val adConst = AdHolderHelper.adConst
        // When the ad config says ads are disabled, the list is empty and the method returns
        // before touching any ad state.
        val holders: List<AdPositionItem> = if (adConst != null && !adConst.enabled()) {
            emptyList()
        } else {
            val fromRepo = ArrayList<AdPositionItem>()
            // First source: holders built from AdRepository.adInfoMap, skipping infos that have no
            // builder.
            if (AdRepository.adInfoMap.containsKey(place)) {
                AdRepository.adInfoMap[place]?.forEach { (_, info) ->
                    AdHolderRegistry.instance.findBuilder(info)?.createHolder(info)?.let {
                        fromRepo.add(it as AdPositionItem)
                    }
                }
            }
            if (fromRepo.isNotEmpty()) {
                fromRepo
            } else {
                // falls back to the cached holders, then to the ad config
                val context = BaseApplication.context
                // the cache time is read but not used
                context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getLong("ad_list_cache_" + place + "_cache_time", 0L)
                // Second source: a JSON list stored in the ad_cache preferences. Entries with a
                // blank adPlace are removed, and a parse failure is logged and treated as empty.
                val cacheJson = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getString("ad_list_cache_" + place, null)
                val cached: List<AdPositionItem> = cacheJson?.let { json ->
                    runCatching {
                        Gson().fromJson<List<AdPositionItem>>(json, AdHolderListToken().type)
                            .filter { !it.adPlace.isNullOrBlank() }
                    }.onFailure { e ->
                        e.printStackTrace()
                        Log.e("AdStorage", "generate json string error.")
                    }.getOrNull()
                } ?: emptyList()
                // Third source: the ad config string parsed as AdInfoModel items. Any exception is
                // logged and gives an empty list.
                cached.ifEmpty {
                    runCatching {
                        AdHolderConfig.getAdModelListString(place)?.let { json ->
                            val infos: List<AdInfoModel>? =
                                Gson().fromJson(json, object : TypeToken<List<AdInfoModel>>() {}.type)
                            val fromConfig = ArrayList<AdPositionItem>()
                            infos?.forEach { info ->
                                val holder = AdHolderRegistry.instance.findBuilder(info)?.createHolder(info)
                                if (holder is AdPositionItem) {
                                    fromConfig.add(holder)
                                }
                            }
                            fromConfig
                        } ?: emptyList()
                    }.onFailure { e ->
                        e.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                    }.getOrDefault(emptyList())
                }
            }
        }

        // Example: holders at positions 5, 0 and 2 with groupLimit 4 become [0, 2], and the holder
        // at 5 is discarded.
        val sorted = holders.sortedWith(AdPositionComparator()).filter { it.adPositionYInList < groupLimit }
        // With nothing to show, the method returns before assigning, so any earlier adHolders and
        // adHelper are left as they were.
        if (sorted.isEmpty()) return
        adHolders = sorted

        val helper = adHelper ?: AdEntityHelper()
        adHelper = helper
        helper.reset()
        // The helper reports list positions through this listener. Both change and removal rebind
        // the row through notifyAdChanged.
        adHelper?.setSdkAdInListRequestListener(object : AdEntityHelper.SdkAdInListRequestListener {
            override fun onAdDataEmpty(itemPos: Int) {
                super.onAdDataEmpty(itemPos)
            }

            override fun notifyItemChange(itemPos: Int) {
                adapter?.notifyAdChanged(itemPos)
            }

            override fun notifyItemRemove(itemPos: Int) {
                adapter?.notifyAdChanged(itemPos)
            }
        })
        // Only the first holder is requested here. The rest are loaded as neighbouring ad rows get
        // bound.
        sorted.firstOrNull()?.adPositionYInList?.let { loadAd(it) }
    }

    /**
     * Finds the holder placed at pos and loads the one offset entries after it. Example: positions
     * [0, 2, 5] with pos 2 and offset 1 load the holder at 5. An offset past either end, or a pos
     * with no holder, does nothing.
     */
    fun loadAd(pos: Int, offset: Int = 0) {
        val startIndex = adHolders?.indexOfFirst { it.adPositionYInList == pos } ?: return
        val needLoadHolder = adHolders?.getOrNull(startIndex + offset) ?: return
        // Holders that already carry ad data are never requested again.
        if (needLoadHolder.isAdEmpty()) {
            adHelper?.initAdHolders(listOf(needLoadHolder))
            adHelper?.loadAds(activity, needLoadHolder.adPlace)
        }
    }

    open fun onInitView() {
        // A new adapter and scroll listener are created on each call. onDestroyView clears the
        // scroll listeners, so each view has at most one.
        adapter = PagerAdapter(viewModel::onUiEvent)
        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.addOnScrollListener(
            ScrollListener(lifecycle, ::onExposedView)
        )

        val tags = groupTag ?: menuModel?.tags?.firstOrNull()
        val count = tags?.sceneGroups?.size ?: 0
        // Must run before updateItems, which interleaves the adHolders chosen here into the rows.
        fetchAds(count)

        updateItems()
    }

    /**
     * Row order is: the promotion row, then for each group its header, its styles and any ad
     * placed after it. findGroupAt and notifyAdChanged count rows in this same order.
     */
    fun updateItems() {
        val tag = groupTag ?: menuModel?.tags?.firstOrNull()
        val style = tag?.sceneGroups

        val list = mutableListOf<MultiItemEntity>()
        menuModel?.promotions
            ?.takeIf { it.isNotEmpty() }
            ?.let { list.add(PromotionUI(it, menuModel?.promotionLayout)) }

        var adCount = 0
        var globCounter = 0
        style?.forEach { group ->
            if (group.showName == true) {
                // Only the first header shown gets first set to true, and bindSceneGroup gives
                // that header no top padding.
                group.first = isFirstGroup == true
                isFirstGroup = false

                list.add(group)
            }

            // A group without styles adds no cards and does not advance the group counter used for
            // ad placement.
            val styles = group.styles ?: return@forEach
            list.addAll(styles)

            // An ad is inserted after the group whose counter equals its adPositionYInList.
            // Example: ads at [0, 2] go after the first and third groups that have styles. Once
            // the ads run out, the rest of the loop still adds rows but no longer counts.
            val ad = adHolders?.getOrNull(adCount) ?: return@forEach
            if (globCounter == ad.adPositionYInList) {
                list.add(ad)
                adCount++

                group.hasAds = true
            }
            globCounter++
        }
        // The adapter keeps the same group list, so its row counting matches these rows.
        adapter?.setGroups(style)
        adapter?.setList(list)
    }

    /**
     * Collects the widest range of visible positions between pauses, and ties itself to the given
     * lifecycle so it can report and detach without outside calls.
     */
    open inner class ScrollListener(
        private val lifecycle: Lifecycle,
        private val callback: (Int, Int) -> Job
    ) : RecyclerView.OnScrollListener(), LifecycleEventObserver {

        private var rvRef: WeakReference<RecyclerView>? = null

        /**
         * These start values mean nothing has been seen yet: any real position lowers the first
         * and raises the last.
         */
        private var firstVisibleItem = Int.MAX_VALUE
        private var lastVisibleItem = -1

        init {
            lifecycle.addObserver(this)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollDy = dy

            // Keeps the first RecyclerView it sees without holding the view alive, so ON_RESUME
            // can sample it again.
            rvRef = rvRef ?: WeakReference(recyclerView)
            val manager = recyclerView.layoutManager
            if (manager is LinearLayoutManager) {
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, give a
                // range. Example: views of 0–5 and then 3–9 give the range 0–9.
                firstVisibleItem = min(firstVisibleItem, manager.findFirstVisibleItemPosition())
                lastVisibleItem = max(lastVisibleItem, manager.findLastVisibleItemPosition())
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Samples the currently visible rows with zero deltas, so a page returned to
                // without scrolling is still counted.
                Lifecycle.Event.ON_RESUME -> rvRef?.get()?.let { onScrolled(it, 0, 0) }
                Lifecycle.Event.ON_PAUSE -> {
                    // When no range was recorded since the last report, nothing is sent. After a
                    // report the range resets for the next visit.
                    if (firstVisibleItem > lastVisibleItem) return

                    callback(firstVisibleItem, lastVisibleItem)
                    lastVisibleItem = -1
                    firstVisibleItem = Int.MAX_VALUE
                }
                // Unhooks from both the view and the lifecycle so it is not called again after
                // destruction.
                Lifecycle.Event.ON_DESTROY -> {
                    rvRef?.get()?.removeOnScrollListener(this)
                    rvRef = null
                    lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. Each row in the inclusive range is sent to the matching handler
     * by its type, and rows of other types are skipped.
     */
    fun onExposedView(startPos: Int, endPos: Int): Job = lifecycleScope.launch(Dispatchers.Default) {
        this.logDebug("onExposedWidget:  $startPos,  $endPos", "PagerFragment")
        for (i in startPos..endPos) {
            val any = adapter?.getItemOrNull(i)

            if (any is PromotionUI) {
                handlePromotion(any)
            } else if (any is TemplateWidgetStyleModel) {
                handleStyleExpose(any, i)
            }
        }
        // The list exposure command is sent once per reported range, after the rows have been
        // handled.
        CacheTrackerHelper.sendEventCommand("WICHANNEL_LIST_EXPOSE", safeContext)
    }

    /**
     * Emits one view model event for each promotion in the row. Nothing is sent while there is no
     * context or no menu.
     */
    private fun handlePromotion(e: PromotionUI) = e.promotions?.forEach { promotion ->
        val ctx = context ?: return@forEach
        val menu = menuModel ?: return@forEach

        viewModel.onUiEvent(WidgetEvent.PromotionClickedEvent(ctx, promotion, menu))
    }

    /**
     * Passes the style with the group found by counting rows. The event is skipped when the row
     * index maps to no group.
     */
    private fun handleStyleExpose(style: TemplateWidgetStyleModel, index: Int) {
        val menu = menuModel ?: return
        val group = adapter?.findGroupAt(index) ?: return

        val promotions = menuModel?.promotions
        viewModel.onUiEvent(
            WidgetEvent.ViewBoundEvent(
                view = null,
                menu = menu,
                group = group,
                position = index,
                style = style,
                promotions = promotions
            )
        )
    }

    /**
     * A single row holding all promotions and their layout code. updateItems adds it only when the
     * list is not empty.
     */
    data class PromotionUI(
        val promotions: List<Promotion>?,
        val layout: Int?
    ) : MultiItemEntity {
        /**
         * Must equal typePromotion in PagerAdapter so the base adapter inflates the promo layout
         * for this row.
         */
        override val itemType: Int get() = 777

        companion object
    }

    /**
     * Used for item type 1. Its root view is the ad view, which getAdView casts back.
     */
    class ComposeBannerViewHolder(
        context: Context,
        adClickListener: WooAdOptionClickListener
    ) : BaseViewHolder(ComposeBannerAdView(context, adClickListener)) {
        init {
            setRoundOutline(itemView, 8f.dpToPx)
        }

        fun getAdView(): ComposeBannerAdView? {
            return (itemView as? ComposeBannerAdView)
        }

        fun bindAd(adHolder: IAdHolder) {
            getAdView()?.let {
                it.initWithAdHolders(listOf(adHolder))
                it.setAdData(adHolder, 1.7777778f)
            }
        }
    }

    /**
     * Used for item type 2. Its close and option clicks are passed to adClickListener when one is
     * given.
     */
    class ExpressBannerViewHolder(
        context: Context,
        val adClickListener: WooAdOptionClickListener? = null
    ) : BaseViewHolder(ExpressBannerAdView(context)) {
        init {
            setRoundOutline(itemView, 8f.dpToPx)
        }

        fun getAdView(): ExpressBannerAdView? {
            return itemView as? ExpressBannerAdView
        }

        fun bindAd(activity: Activity?, adHolder: IAdHolder) {
            // The ad is bound at the width ScreenUtils gives for this context.
            val widthPx = ScreenUtils.getInstance().dynamicWidth(itemView.context)
            getAdView()?.let {
                it.setAdHolders(listOf(adHolder))
                it.bindAdHolder(adHolder, widthPx)
                it.bindOptionListener(activity, adClickListener)
            }
        }

    }

    /**
     * A multi-type adapter that also sizes grid spans. Several of its methods read fragment state
     * (menuModel, scrollDy, adHolders), so it is created as an inner class.
     */
    inner class PagerAdapter(
        private val onUiEvent: (WidgetEvent) -> Unit
    ) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
        private var groups: List<SceneGroup>? = null

        private val tag = "PagerAdapter"

        /**
         * Layout type codes registered in init. Ad rows instead use the codes from getAdTypeCode,
         * which onCreateDefViewHolder handles on its own.
         */
        private val typeSceneGroup = 1638
        private val typeTemplateStyle = 1911
        private val typeSection = 2184
        private val typeStyleCard = 2457
        private val typeStyleSpecial = 666
        private val typePromotion = 777

        /**
         * Defaults to 12 until onAttachedToRecyclerView copies the GridLayoutManager's span count.
         */
        private var spanCount = 12

        /**
         * The type code is written onto ad items just before the base class reads itemType, so ad
         * rows resolve to their banner holder.
         */
        override fun getDefItemViewType(position: Int): Int {
            val item = data.getOrNull(position)
            if (item is AdPositionItem) {
                item.setItemType(getAdTypeCode(item))
            }
            return super.getDefItemViewType(position)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            when (item) {
                is SceneGroup -> bindSceneGroup(holder, item)
                is TemplateWidgetStyleModel -> bindStyle(holder, item)
                is PromotionUI -> bindPromotion(holder, item)
                is AdPositionItem -> bindAdHolder(holder, item)
                else -> {}
            }
        }

        fun bindAdHolder(holder: BaseViewHolder, item: AdPositionItem) {
            // Preloads the next ad below when scrolling down or idle, and the previous one when
            // scrolling up.
            val flag = if (scrollDy < 0) -1 else 1
            loadAd(item.adPositionYInList, flag)

            val lp = holder.itemView.layoutParams
            val itemView = holder.itemView
            // An ad without data is hidden and its height set to 0, so it takes no space. Because
            // views are recycled, the height is reset to WRAP_CONTENT once data exists.
            itemView.visibility = if (item.isAdEmpty()) View.GONE else View.VISIBLE
            val height = if (item.isAdEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            if (lp != null && lp.height != height) {
                itemView.layoutParams =
                    (itemView.layoutParams as ViewGroup.LayoutParams).apply {
                        this.height = height
                    }
            }
            // Requests this holder's own ad. When it arrives, the helper listener rebinds the row.
            if (item.isAdEmpty()) {
                loadAd(item.adPositionYInList)
                return
            }

            // 1: native (compose) banner, 2: express banner
            when (item.itemType) {
                1 -> {
                    logDebug(tag) { "native ad convert" }
                    if (holder is ComposeBannerViewHolder) {
                        logDebug(tag) { "native ad setData" }
                        holder.bindAd(item)
                    }
                }
                2 -> {
                    logDebug(tag) { "express ad convert" }
                    if (holder is ExpressBannerViewHolder) {
                        logDebug(tag) { "express ad setData" }
                        holder.bindAd(activity, item)
                    }
                }
            }
        }

        fun bindPromotion(holder: BaseViewHolder, item: PromotionUI) {
            // The cast assumes the promo layout's root is a PromotionView.
            val sv = (holder.itemView as PromotionView)
            sv.lifecycleOwner = this@PagerFragment.viewLifecycleOwner
            sv.setLayoutType(item.layout)
            sv.setPromotions(item.promotions)
            // When menuModel is null the method returns before setting a callback, so promotion
            // clicks on this row do nothing.
            sv.setCallback(PromotionClickCallback(onUiEvent, menuModel ?: return))
        }

        fun bindSceneGroup(holder: BaseViewHolder, data: SceneGroup) {
            val bgImage = holder.getView<View>(R.id.pagerTemplateBg)
            val barrier = holder.getView<Layer>(R.id.pagerTemplateBgCenterBarrier)
            val tag = holder.getView<TextView>(R.id.pagerChannelGroupTag)

            tag.text = data.name

            // A blank target hides the arrow layer, which is also the view whose click opens the
            // group.
            val noArrow = data.target.isNullOrBlank()
            barrier.visibility = if (noArrow) View.INVISIBLE else View.VISIBLE
            tag.visibility = if (data.showName == false || data.name.isNullOrBlank()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            bgImage.visibility = if (tag.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // Padding is set both ways because header views are recycled: the first header gets 0
            // top padding and the others at least 22dp.
            if (data.first == true && holder.itemView.paddingTop > 0) {
                holder.itemView.updatePadding(top = 0)
            }
            if (data.first != true && holder.itemView.paddingTop < dpToPxInt(22)) {
                holder.itemView.updatePadding(top = dpToPxInt(22))
            }
        }

        fun bindStyle(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
            val ivBg = holder.getView<ImageView>(R.id.pagerTemplateItemBgImage)
            val tvTag = holder.getView<TextView>(R.id.pagerTemplateItemBgTag)

            val iconViewVip = holder.getView<ImageView>(R.id.pagerTemplateItemVipIcon)
            val baubleLottie = holder.getViewOrNull<ImageView>(R.id.pagerBaubleItemLottieImage)
            val previewImage = holder.getView<ImageView>(R.id.pagerBaubleItemPreviewImage)

            // Only a known non-gif URL is loaded as a bitmap. A null URL gives false, because null
            // == false is false.
            ViewBindUtils.bindImageUrl(
                previewImage,
                item.thumbImageUrl,
                asBitmap = item.thumbImageUrl?.contains(".gif") == false
            )
            ViewBindUtils.bindLabelTip(ivBg, item.tip)
            iconViewVip.visibility = if (item.vipAvailable) View.VISIBLE else View.GONE
            tvTag.text = item.name

            baubleLottie?.let {
                ViewBindUtils.bindAnime(it, item.animeType, 300)
                // Example: an offsetY of 0.5 moves the image down by 100dp. A null animeType gives
                // no offset.
                it.translationY = 200f.dpToPx * (item.animeType?.offsetY ?: 0f)
            }
        }

        /**
         * Ad codes 1 and 2 get banner holders, and -1 gets an empty View. All other codes fall
         * through to the layouts registered in init.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
            2 -> ExpressBannerViewHolder(parent.context, adClickListener)
            else -> when (viewType) {
                1 -> ComposeBannerViewHolder(parent.context, adClickListener)
                -1 -> BaseViewHolder(View(parent.context))
                else -> super.onCreateDefViewHolder(parent, viewType)
            }
        }

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            super.onItemViewHolderCreated(viewHolder, viewType)
            // Returns when the layout has no shadow background, so the preview corner radius is
            // applied only to layouts that hold both views.
            val v = viewHolder.getViewOrNull<View>(R.id.previewItemImageBg) ?: return
            ViewBindUtils.bindShadow(
                contentView = v,
                shadowOffsetY = 4f,
                shadowColor = getColorCompat(viewHolder.itemView.context, R.color.shadow_black),
                shadowAlpha = 0.233f
            )

            val preview = viewHolder.getViewOrNull<ImageView>(R.id.pagerBaubleItemPreviewImage) ?: return
            ViewBindUtils.bindRadius(preview, 15f.dpToPx)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            val lm = recyclerView.layoutManager
            val glm = (lm as? GridLayoutManager)

            if (recyclerView is ExposeRecyclerView) {
                recyclerView.setExposeBlockId("WidgetChannel")
            }
            // The lookup and span count are set before super, so spans are correct from the first
            // layout.
            glm?.spanSizeLookup = spanSizeLookup
            spanCount = glm?.spanCount ?: spanCount

            super.onAttachedToRecyclerView(recyclerView)
        }

        private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Promotion, header, ad and unknown rows span the full width, and only style cards are
            // narrower.
            override fun getSpanSize(pos: Int): Int {
                val item = (data.getOrNull(pos))
                return if (item is PromotionUI || item is SceneGroup || item is AdPositionItem) {
                    spanCount
                } else if (item is TemplateWidgetStyleModel) {
                    calculateSpan(item, pos)
                } else {
                    spanCount
                }
            }
        }

        /**
         * Both close and option clicks set the holder's adSource to UNDEFINED and rebind its row.
         */
        private val adClickListener = object : WooAdOptionClickListener {
            override fun onCloseClicked(adHolder: IAdHolder, position: Int) {
                val ad = adHolder as? AdPositionItem
                ad?.adSource = AdSourceSdk.UNDEFINED.source
                notifyAdChanged(position)
            }

            override fun onOptionClicked(adHolder: IAdHolder, position: Int) {
                onCloseClicked(adHolder, position)
            }
        }

        // counts the rows up to each group to find the group that holds the position
        fun findGroupAt(pos: Int): SceneGroup? {
            // Example: with promotions shown the count starts at 1. A first group with a header
            // and 4 styles brings it to 6, so rows 0–5 map to that group and row 6 moves on to the
            // next group. Past the last group the result is null.
            var expectedAt = 0
            if (!menuModel?.promotions.isNullOrEmpty()) {
                expectedAt++
            }
            groups?.forEach { group ->
                expectedAt += group.styles?.size ?: 0
                if (group.showName == true) {
                    expectedAt++
                }
                if (group.hasAds) {
                    expectedAt++
                }

                if (expectedAt > pos) {
                    return group
                }
            }
            return null
        }

        fun dispatchGroupClick(group: SceneGroup) {
            onUiEvent(
                WidgetEvent.ItemSelectedEvent(
                    context = context, target = group.target, tagId = group.id
                )
            )
        }

        /**
         * Uses the same index for the group lookup, so the group is found by counting rows.
         */
        fun dispatchStyleClick(model: TemplateWidgetStyleModel, index: Int) {
            val menu = menuModel ?: return
            val group = findGroupAt(index) ?: return
            val promotions = menuModel?.promotions
            onUiEvent(
                WidgetEvent.WidgetLoadEvent(
                    context = context,
                    menu = menu,
                    style = model,
                    group = group,
                    promotions = promotions
                )
            )
        }

        private fun onTemplateClick(adapt: BaseQuickAdapter<*, *>, v: View, pos: Int) {
            // Clicks on rows that are not style cards, such as headers or ads, are logged and
            // ignored.
            val toll = adapt.data.getOrNull(pos) as? TemplateWidgetStyleModel
            if (toll == null) {
                logWarn("widget should be clicked... miss position($pos)", tag, true)
            } else {
                dispatchStyleClick(toll, pos)
            }
        }

        /**
         * Example with 12 spans: group layouts 2, 6 and 8 give 6 for sizes 1–3 and 3 otherwise.
         * Layouts 1 and 7 give 8 for sizes 1–2, 6 for size 3 and 4 otherwise. Any other layout
         * gives 6. Division is done before multiplying, so 12 / 3 * 2 is 8.
         */
        fun calculateSpan(model: TemplateWidgetStyleModel, index: Int): Int {
            val maxSpanCount = spanCount
            val group = findGroupAt(index)
            val groupLayout = group?.layout
            val styleSize = model.size
            return when {
                groupLayout == 2 || groupLayout == 6 || groupLayout == 8 -> {
                    if (styleSize == 1 || styleSize == 2 || styleSize == 3) {
                        maxSpanCount / 2
                    } else {
                        maxSpanCount / 4
                    }
                }
                groupLayout == 1 || groupLayout == 7 -> when (styleSize) {
                    1, 2 -> maxSpanCount / 3 * 2
                    3 -> maxSpanCount / 2
                    else -> maxSpanCount / 3
                }
                else -> {
                    maxSpanCount / 2
                }
            }
        }

        private fun onGroupClick(adapt: BaseQuickAdapter<*, *>, v: View, pos: Int) {
            val item = adapt.data.getOrNull(pos)
            // Only header rows dispatch a group click, and any other row is logged and ignored.
            if (item !is SceneGroup) {
                logWarn("target should be clicked, miss position($pos)", tag, true)
                return
            }
            dispatchGroupClick(item)
        }

        fun notifyAdChanged(position: Int) {
            // Treats position as a group index and finds that group's last row, where updateItems
            // puts its ad. Example: promotions, then a group with a header, 4 styles and an ad,
            // give -1+1+4+1+1 = 6 for position 0. An index past the last group gives the final
            // counted row.
            var value = -1
            val promotions = menuModel?.promotions

            if (!promotions.isNullOrEmpty()) {
                value++
            }

            groups?.let {
                for ((i, group) in it.withIndex()) {
                    value += group.styles?.size ?: 0
                    if (group.showName == true) {
                        value++
                    }

                    if (group.hasAds) {
                        value++
                    }

                    if (position == i) {
                        break
                    }
                }
            }
            logDebug(tag) {
                "prepared banner ad: ${
                    data.getOrNull(value) is AdPositionItem
                }"
            }

            // Out-of-range rows are not notified.
            if (value in data.indices) {
                notifyItemChanged(value)
            }
        }

        fun setGroups(list: List<SceneGroup>?) {
            this.groups = list
        }

        init {
            logDebug("init...", "PagerAdapter")

            // Each code maps to a layout that the base adapter inflates for items reporting that
            // itemType.
            addItemType(typeSceneGroup, R.layout.item_harbor_pager_group)
            addItemType(typeTemplateStyle, R.layout.item_harbor_pager_style)
            addItemType(typeSection, R.layout.item_harbor_pager_section)
            addItemType(typeStyleCard, R.layout.item_pager_card)
            addItemType(typeStyleSpecial, R.layout.item_harbor_pager_special)
            addItemType(typePromotion, R.layout.item_promo_view)

            // A tap on a whole row goes to onTemplateClick. A tap on the header's arrow layer goes
            // to onGroupClick.
            setOnItemClickListener(::onTemplateClick)
            addChildClickViewIds(R.id.pagerTemplateBgCenterBarrier)
            setOnItemChildClickListener(::onGroupClick)
        }
    }

    /**
     * Emits the promotion event with the view's context when a promotion is clicked.
     */
    class PromotionClickCallback(
        private val onUiEvent: (WidgetEvent) -> Unit,
        private val menuModel: WidgetMenuModel
    ) : PromotionView.PromotionCallback {
        override fun onPromotionClick(v: View, promotion: Promotion) {
            onUiEvent(
                WidgetEvent.PromotionShownEvent(v.context, promotion, menuModel)
            )
        }
    }

    companion object {
        /**
         * Only the index and menu are stored. With no group tag, the page shows the menu's first
         * tag.
         */
        fun newInstance(index: Int, page: WidgetMenuModel?): PagerFragment {
            return PagerFragment().also {
                it.arguments = Bundle().apply {
                    putInt("key_index", index)
                    putSerializable("key_page_widget_menu", page)
                }
            }
        }
    }
}
