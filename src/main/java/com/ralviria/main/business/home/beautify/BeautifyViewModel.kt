/*
 * Builds the UI state of a theme list screen from header widget items, widget scene data and paged
 * theme items, and mixes list ads into it. At construction it gathers ad holders for one ad place,
 * first from the repository map, then from a JSON list cached in shared preferences, then from the
 * ad config. It hands them to a ListAdManager and starts the first load. UI events, including
 * those relayed from the ad manager, enter through onUiEvent and go to broadcasts, tracking, ad
 * loading or paging. The paging cursor, hasMore flag and loaded themes live in the UI state, so
 * each load depends on the state the previous one wrote.
 */
package com.ralviria.main.business.home.beautify

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.UiStateViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.ui.home.beautify.BeautifyUiState
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.DeepLinkUtils
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.ListAdManager
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.logDebug
import app.ad.holder.AdHolderRegistry
import app.ad.events.AdListEventRelay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class BeautifyViewModel(application: Application) :
    UiStateViewModel<BeautifyUiState, BeautifyEvent>(application) {
    val scene = AppScene.ThemeList
    /**
     * Set once in init and used only through safe calls, so every ad action is skipped while it is
     * null.
     */
    private var adHelper: ListAdManager<ThemeModel, WooThemeItemAdHolder>? = null
    private val adPlace = "ap_010"

    /**
     * The visible range from the last ExposeRange event. Both ad-loading calls receive it, and
     * both values stay 0 until the first such event arrives.
     */
    private var exposeStartPos = 0
    private var exposeEndPos = 0

    private val repo = BeautifyRepo()

    init {
        // 初始化广告数据
        val adConst = AdHolderHelper.adConst
        // An ad constant that exists and reports disabled yields no holders at all. A null
        // constant takes the normal lookup path.
        val adHolders: List<WooThemeItemAdHolder> = if (adConst != null && !adConst.enabled()) {
            emptyList()
        } else {
            val repoHolders = mutableListOf<WooThemeItemAdHolder>()
            if (AdRepository.adInfoMap.containsKey(adPlace)) {
                val adInfos = AdRepository.adInfoMap[adPlace]
                if (adInfos != null) {
                    // Only the values of the map for this place are used, and each key is ignored.
                    for ((_, adInfo) in adInfos) {
                        val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                        if (holder is WooThemeItemAdHolder) {
                            // Holders of another type are skipped, as on the config path below.
                            repoHolders.add(holder)
                        }
                    }
                }
            }
            // Holders from the repository are used when at least one was built. Otherwise the
            // cached JSON list is tried, then the config.
            repoHolders.takeIf { it.isNotEmpty() } ?: BaseApplication.context.run {
                // The cache time is read but not checked
                getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getLong("ad_list_cache_${adPlace}_cache_time", 0L)
                val json = getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getString("ad_list_cache_$adPlace", null)
                var storedHolders: List<WooThemeItemAdHolder> = emptyList()
                if (json != null) {
                    try {
                        val holders: List<WooThemeItemAdHolder> =
                            Gson().fromJson(json, ThemeAdHolderListType().type)
                        // Cached entries with a null or blank adPlace are dropped, so a list of
                        // only such entries counts as empty and falls through to the config.
                        storedHolders = holders.filter { !it.adPlace.isNullOrBlank() }
                    } catch (e: Throwable) {
                        // A parse failure leaves storedHolders empty, which sends the code to the
                        // config fallback below.
                        e.printStackTrace()
                        Log.e("AdStorage", "generate json string error.")
                    }
                }
                if (storedHolders.isEmpty()) {
                    // Fall back to the ad config of this place
                    storedHolders = try {
                        val config = AdHolderConfig.getAdModelListString(adPlace)
                        if (config != null) {
                            val adInfos: List<AdInfoModel>? =
                                Gson().fromJson(config, object : TypeToken<List<AdInfoModel>>() {}.type)
                            val configHolders = mutableListOf<WooThemeItemAdHolder>()
                            adInfos?.forEach { adInfo ->
                                val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                                if (holder is WooThemeItemAdHolder) {
                                    configHolders.add(holder)
                                }
                            }
                            configHolders
                        } else {
                            emptyList()
                        }
                    } catch (e: Throwable) {
                        // A failure here gives the ad manager an empty holder list rather than
                        // stopping construction.
                        e.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                        emptyList()
                    }
                }
                storedHolders
            }
        }
        // The relay feeds ad-list events back into onUiEvent, so they share the same dispatch as
        // screen events.
        val eventListener = AdListEventRelay(::onUiEvent)
        adHelper = ListAdManager(adPlace, adHolders, eventListener)
        // Runs in viewModelScope, so the first load is cancelled if the view model is cleared
        // before it ends.
        viewModelScope.launch { initHeaderWidgetItemsAndThemeItems() }
    }

    fun broadcastDataSetChanged(event: BeautifyEvent.VisibilityChanged) {
        // Only a change to visible acts: ads are dismissed and a data-set-changed broadcast is
        // sent. A change to hidden does nothing.
        if (!event.visible) return
        adHelper?.dismissAds()
        val intent = Intent("action_data_set_changed")
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    fun refreshThemeList() {
        // The cursor and hasMore must be reset before reloading, because loadThemeItems reads
        // them. A stale hasMore of false would make its check fail. If the state is still null,
        // copy yields null and the state stays null.
        state.value = state.value?.copy(
            headerItems = emptyList(),
            themeItems = mutableListOf(),
            next = 0L,
            hasMore = true,
            e = null
        )
        // Clears expose tracking for the list named ThemeList so items can be counted as exposed
        // again after the refresh.
        ExposeTracker.resetListView("ThemeList")
        viewModelScope.launch { initHeaderWidgetItemsAndThemeItems() }
    }

    fun broadcastItemRemoved(event: BeautifyEvent.PositionChanged) {
        // The position goes out under key_pos_without_header, so receivers get it without header
        // rows counted.
        val bundle = bundleOf("key_pos_without_header" to event.position)
        val intent = Intent("action_item_removed").putExtras(bundle)
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    fun onThemeItemClick(event: BeautifyEvent.ContextTarget) {
        val context = event.context
        val url = event.target.url
        val extras = event.target.toBundle()
        // Only theme detail routes are tracked and routed. Any other target is ignored.
        if (event.target is ThemeRoute.ThemeDetailRoute) {
            trackThemeDetailClick(context, event.target as ThemeRoute.ThemeDetailRoute)
            UrlRouter.routeUrl(context, url, extras = extras)
        }
    }

    fun trackThemeDetailClick(
        context: Context, target: ThemeRoute.ThemeDetailRoute
    ) {
        val id = target.themeId
        val pos = target.position
        val title = target.title
        val isVip = target.vipAvailable
        logDebug(this, "trackThemeDetailClick: $id, $pos, $title, $isVip")
        // The single card's attributes are wrapped in a one-element card_list array, and
        // card_position sits beside that array.
        val attr = JSONObject().apply {
            put("theme_id", id)
            put("theme_name", title)
            put("if_theme_vip", isVip)
        }
        val arr = JSONArray().put(attr)
        val json = JSONObject()
        json.put("card_list", arr)
        json.put("card_position", pos)
        DTracker.track(context, "THEME_CARD_CLICK", json)
    }

    fun onAdExpose(event: BeautifyEvent.ActivityPosition) {
        // Loads ads at the event position using the last reported visible range.
        adHelper?.loadAdsNoScroll(
            event.activity, event.position, exposeStartPos, exposeEndPos
        )
    }

    fun onExposeRangeChanged(event: BeautifyEvent.ExposeRange) {
        val start = event.start
        val end = event.end
        exposeStartPos = start
        exposeEndPos = end
        logDebug(this, "exposeStart: $start, exposeEnd: $end")
    }

    fun onAdLoadMore(event: BeautifyEvent.ActivityScroll) {
        adHelper?.loadAdsWithScroll(
            event.activity, event.position, event.scrollState, exposeStartPos, exposeEndPos
        )
    }

    fun trackWidgetCategoryExpose(event: BeautifyEvent.ExposedItem) {
        // An exposed event without an item is not tracked.
        val categoryItem = event.item ?: return
        val position = event.position
        Log.d("BeautifyViewModel", "exposeWidgetCategoryItem: pos-$position")
        DTracker.track(
            BaseApplication.context,
            "WIDGET_ENTRY_EXPOSE",
            JSONObject().apply {
                put("card_name", categoryItem.itemName)
                put("card_position", position)
                // Both the target type id and its name come from the item's target URL through
                // DeepLinkUtils.
                put("target_type_id", DeepLinkUtils.getDetailId(categoryItem.targetUrl))
                put("target_type_name", DeepLinkUtils.getPageType(categoryItem.targetUrl))
                put("sub_label_type", categoryItem.tag.name.lowercase())
                put("url", categoryItem.targetUrl)
            },
        )
    }

    fun trackThemeItemClick(event: BeautifyEvent.ThemeClick) {
        val model = event.item
        val view = event.view
        val pos = event.position
        ExposeTracker.exposeThemeCard(
            scene.name,
            model,
            view,
            pos,
            "theme"
        )
    }

    fun sendItemChanged(event: BeautifyEvent.PageSelected) {
        val position = event.position
        val bundle = bundleOf("key_pos_without_header" to position)
        val intent = Intent("action_item_changed").putExtras(bundle)
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    override fun onCleared() {
        super.onCleared()
        // Ads are dismissed before the manager is released.
        adHelper?.dismissAds()
        adHelper?.release()
    }

    /**
     * Each of the three loads fails on its own terms: headers become an empty list, scene data
     * becomes null, and themes become an empty list with cursor 0 and hasMore true, with the error
     * kept in e. The state is replaced rather than copied, so this works when no state exists yet.
     */
    suspend fun initHeaderWidgetItemsAndThemeItems() {
        val headerItems = try {
            repo.getBeautifyHeaderWidgetItems()
        } catch (e: Exception) {
            emptyList()
        }
        val sceneData = try {
            repo.getWidgetSceneData()
        } catch (e: Exception) {
            null
        }
        var err: Exception? = null
        val (themes, next, hasMore) = try {
            loadThemeItems()
        } catch (e: Exception) {
            err = e
            Triple(mutableListOf<ThemeModel>(), 0L, true)
        }
        state.value = BeautifyUiState(
            headerItems = headerItems,
            themeItems = themes,
            widgetSceneData = sceneData,
            next = next,
            hasMore = hasMore,
            e = err,
        )
    }

    /**
     * Returns the launched Job, and the result is written into the state when it completes.
     */
    fun loadMoreThemeItems() = viewModelScope.launch {
        @Suppress("NAME_SHADOWING")
        val state = state.value
        var err: Exception? = null
        // On failure the loaded themes, the previous cursor and hasMore are kept, so the next
        // attempt asks for the same page again.
        val (themes, next, hasMore) = try {
            loadThemeItems()
        } catch (e: Exception) {
            err = e
            Triple(
                state?.themeItems?.toMutableList() ?: mutableListOf<ThemeModel>(),
                state?.next ?: 0L,
                state?.hasMore ?: true
            )
        }
        // Copies onto the current state, so nothing is written if no state exists yet.
        this@BeautifyViewModel.state.value = this@BeautifyViewModel.state.value?.copy(
            themeItems = themes, next = next, hasMore = hasMore, e = err
        )
    }

    /**
     * Returns the merged theme list, the next cursor and whether more pages exist, and does not
     * write the state itself.
     */
    suspend fun loadThemeItems(): Triple<MutableList<ThemeModel>, Long, Boolean> {
        val state = state.value
        val cursor = state?.next ?: 0L
        val hasMore = state?.hasMore ?: true
        val themes = state?.themeItems
        val offset = themes?.size ?: 0
        // Throws IllegalStateException when hasMore is false. Both callers catch Exception, so
        // this ends up in the state's e field instead of crashing.
        check(hasMore) { "No more data. Try to refresh to get new data." }
        // The offset is the number of themes already loaded, and the cursor is the value the
        // previous page returned.
        val (loadedThemes, next, hasMore2) = repo.getBeautifyThemeItems(
            adHelper, scene, offset, cursor
        )
        // A non-empty current list is copied with the loaded page added after it. An empty or
        // absent list is replaced by the loaded page. Example: 20 items loaded gives offset 20,
        // and the next page is added after them.
        val items = themes?.takeIf {
            it.isNotEmpty()
        }?.toMutableList()?.apply { addAll(loadedThemes) } ?: loadedThemes.toMutableList()
        return Triple(items, next, hasMore2)
    }

    override fun onUiEvent(event: BeautifyEvent) {
        when (event) {
            BeautifyEvent.Refresh -> refreshThemeList()
            // Returning to the screen resumes the ads.
            BeautifyEvent.Back -> adHelper?.resumeAds()
            is BeautifyEvent.VisibilityChanged -> broadcastDataSetChanged(event)
            is BeautifyEvent.PageSelected -> sendItemChanged(event)
            is BeautifyEvent.PositionChanged -> broadcastItemRemoved(event)
            is BeautifyEvent.ContextTarget -> onThemeItemClick(event)
            is BeautifyEvent.ActivityPosition -> onAdExpose(event)
            is BeautifyEvent.ActivityScroll -> onAdLoadMore(event)
            is BeautifyEvent.ExposeRange -> onExposeRangeChanged(event)
            is BeautifyEvent.ExposedItem -> trackWidgetCategoryExpose(event)
            is BeautifyEvent.ThemeClick -> trackThemeItemClick(event)
            // Dismiss starts loading the next page of themes.
            BeautifyEvent.Dismiss -> loadMoreThemeItems()
            else -> Unit
        }
    }

    /**
     * A named TypeToken subclass keeps the generic list type at runtime so Gson can parse the
     * cached holder list.
     */
    class ThemeAdHolderListType : TypeToken<List<WooThemeItemAdHolder>>()
}
