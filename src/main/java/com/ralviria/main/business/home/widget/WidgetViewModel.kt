/*
 * Drives the widget channel screen: it loads the channel menus into a state flow that the screen
 * observes, and turns UI events into routing and analytics calls. Events enter through
 * handleEvent, which dispatches on their subtype. Only the dismiss and refresh events touch the
 * state flow, moving it from Idle through Loading to Loaded or Error. The other handlers build
 * JSON properties in local helper functions and hand them to DTracker or the exposure helpers.
 * Some of them first route to another page or record the page scene in PageSceneTracker.
 */
package com.ralviria.main.business.home.widget

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.UiStateViewModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetMenuRepo
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.WidgetEditScene
import com.ralviria.main.util.jsonOf
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject
import java.util.Locale

class WidgetViewModel(app: Application) : UiStateViewModel<Any, WidgetEvent>(
    application = app
) {
    /**
     * Holds Idle until the first fetch, and only fetchWidgetPage writes to it afterwards.
     */
    private val _uiState =
        MutableStateFlow<WidgetMenuState>(WidgetMenuState.Idle)
    /**
     * Exposes the same flow read-only, so observers cannot set the state themselves.
     */
    val uiStateFlow: StateFlow<WidgetMenuState> get() = _uiState

    private val menuRepo = WidgetMenuRepo()

    override fun handleEvent(event: WidgetEvent) {
        when (event) {
            // Dismiss and refresh both reload the menus. They differ only in the refresh flag that
            // fetchWidgetPage puts into Loaded.
            WidgetEvent.DismissEvent -> fetchWidgetPage(event)
            WidgetEvent.RefreshEvent -> fetchWidgetPage(event)
            is WidgetEvent.ViewBoundEvent -> handleListExpose(event)
            is WidgetEvent.ItemSelectedEvent -> handleListMoreClick(event)
            is WidgetEvent.VisibilityEvent -> handleMyWidgetExpose(event)
            is WidgetEvent.ToggleEvent -> handleMyWidgetClick(event)
            is WidgetEvent.WidgetLoadEvent -> handleListClick(event)
            is WidgetEvent.PromotionEvent -> handleBanner(event)
            is WidgetEvent.MenuTypeEvent -> handleNavigationSelect(event)
            is WidgetEvent.MenuSelected -> handleNavigationExpose(event)
        }
    }

    /**
     * Each call starts a new collection in viewModelScope and returns its Job. An earlier call is
     * not cancelled, so a slower fetch can write its state after a newer one.
     */
    fun fetchWidgetPage(event: WidgetEvent) = flow<WidgetMenuState> {
        val menus = menuRepo.fetchWidgetMenus()
        val isPullToRefresh = event is WidgetEvent.RefreshEvent
        // A RefreshEvent yields Loaded(true to menus) and a DismissEvent yields Loaded(false to
        // menus), which tells the screen whether the load came from pull to refresh.
        emit(WidgetMenuState.Loaded(isPullToRefresh to menus))
    }.catch {
        // Because catch sits upstream of onStart and onEach, it turns only failures from the fetch
        // and emit into Error. An exception thrown while setting the state is not caught here.
        emit(WidgetMenuState.Error(it))
    }.onStart {
        // Loading is emitted before the fetch body runs, so observers always see Loading first and
        // then either Loaded or Error.
        emit(WidgetMenuState.Loading)
    }.onEach {
        _uiState.value = it
    }.onCompletion {
    }.launchIn(viewModelScope)

    fun handleListExpose(event: WidgetEvent.ViewBoundEvent) {
        event.logDebug("sceneName: WidgetChannel, widget: ${event.style.id}/${event.style.name}, ", "WidgetViewModel")
        // Nested into the channel object under card_list, so one exposure record carries both the
        // channel and the card's style and group.
        fun addGroupAndStyle(json: JSONObject) = json.apply {
            put("style_id", "${event.style.id}")
            put("style_name", event.style.name)
            put("style_type_id", "${event.style.typeId}")
            put("scenario_group_id", "${event.group.id}")
            put("layout_type", event.group.layout?.toString())
        }
        // Passed by reference to exposeWithProps as well, and each call builds a fresh card_list
        // object.
        fun addMenu(json: JSONObject) = json.apply {
            put("channel_id", "${event.menu.id}")
            put("channel_name", event.menu.name)

            put("card_list", addGroupAndStyle(jsonOf()))
        }
        val props = addMenu(jsonOf())

        // The cached event data is stored even when the view is null, before the early return
        // below.
        CacheTrackerHelper.addEventData(EVENT_WIDGET_EXPOSE, props)

        val view = event.view ?: return
        val styleId = event.style.id.toString()
        val pScene = "WidgetChannel"
        // The exposure key joins style id and position. For example, style 12 at position 3 gives
        // "12_3", so the same style at two positions gets two keys.
        ExposeTracker.exposeWithProps(pScene, view, styleId + "_" + event.position, event.position, props, ::addMenu)
    }

    fun handleListMoreClick(event: WidgetEvent.ItemSelectedEvent) {
        fun addWidgetClick(json: JSONObject) = json.apply {
            put("scenario_group_id", event.tagId)
            put("url", event.target)
        }

        // The route is taken before the click is tracked. event.target is both the route and the
        // tracked url.
        UrlRouter.route(event.context, event.target)
        DTracker.track(event.context, EVENT_WIDGET_LIST_MORE_CLICK) { addWidgetClick(this) }
    }

    fun handleMyWidgetExpose(event: WidgetEvent.VisibilityEvent) {
        fun addToggle(json: JSONObject) = json.apply {
            // The red-point flag is taken from the event's visible field, while the click handler
            // below takes it from enabled.
            put("if_redpoint", event.visible)
        }

        DTracker.track(event.context, EVENT_MY_WIDGET_EXPOSE) { addToggle(this) }
    }

    fun handleMyWidgetClick(event: WidgetEvent.ToggleEvent) {
        // Either branch routes somewhere, and the click is tracked in both cases.
        // isTourist() is true for a signed-in user (a token and an account), so only a user who
        // is not signed in goes to sign-in.
        if (!UserRepository.isTourist()) {
            // The bundle tells the sign-in page which entry and tab it was opened from.
            UrlRouter.route(event.context, "/sign_in/", bundle = bundleOf(
                "entry_refer" to "MY_WIDGET_ENTRY",
                "entry_refer_extra" to "MINE"
            ))
        } else {
            UrlRouter.route(event.context, "/widget_my/", bundle = bundleOf(
                "KEY_REFERER" to "/home/widget_channel/"
            ))
        }

        fun addToggle(json: JSONObject) = json.apply {
            put("if_redpoint", event.enabled)
        }

        DTracker.track(event.context, EVENT_MY_WIDGET_CLICK, ::addToggle)
    }

    fun handleListClick(event: WidgetEvent.WidgetLoadEvent) {
        // Both scenes are recorded before routing, so they are already set when the detail page
        // opens.
        PageSceneTracker.setWidgetEditScene(WidgetEditScene.CHANNEL.value)
        PageSceneTracker.setPrimarySource(PageScene.CHANNEL.value)

        // Uses only the first group entry. A null or empty list, or a missing id, falls back to 0.
        val groupId = event.style.groupInfo?.getOrNull(0)?.groupId ?: 0
        // For example, a first groupId of 7 gives referer_extra "7". With groupId 0 and style
        // typeId 4 it gives "4". The type_id key always carries the style's typeId.
        val typeId = if (groupId > 0) groupId else event.style.typeId
        val bundle = bundleOf(
            "groupId" to groupId,
            "id" to event.style.id,
            "type_id" to event.style.typeId,
            "referer" to "WIDGET_HOME",
            "referer_extra" to "$typeId"
        )
        UrlRouter.route(event.context, "/widget_list_detail/", bundle = bundle)

        fun addWidgetClick(json: JSONObject) = json.apply {
            put("channel_name", event.menu.name)
            put("channel_id", "${event.menu.id}")
            put("style_id", "${event.style.id}")
            put("style_type_id", "${event.style.typeId}")
            put("scenario_group_id", "${event.group.id}")
            put("layout_type", event.group.layout?.toString())
        }

        DTracker.track(event.context, EVENT_WIDGET_LIST_CLICK, ::addWidgetClick)
    }

    fun handleBanner(event: WidgetEvent.PromotionEvent) {
        // Only these two promotion subtypes are handled. Any other PromotionEvent is ignored.
        // PagerFragment sends PromotionShownEvent on a tap and PromotionClickedEvent on exposure.
        if (event is WidgetEvent.PromotionShownEvent) {
            // Routes first, then tracks the click, then records the VIP scene.
            UrlRouter.route(event.context, event.promotion.jumpUrl)

            DTracker.track(event.context, EVENT_WIDGET_BANNER_CLICK) {
                put("activity_id", "${event.promotion.id}")
                put("activity_name", event.promotion.name)
                put("channel_id", "${event.menu.id}")
                put("channel_name", event.menu.name)
                put("url", event.promotion.jumpUrl)
            }

            // The match is case-insensitive through Locale.ROOT. A null jumpUrl makes the chain
            // null, which fails == true, so no VIP or login scene is set.
            if (event.promotion.jumpUrl?.lowercase(Locale.ROOT)?.contains("/static/lemon/vip/buy/") == true) {
                PageSceneTracker.setVipPlace(VipScene.WidgetActivityConfig.value, "${event.promotion.id}")
                PageSceneTracker.setLoginScene(LoginScene.WidgetActivityConfig)
            }
        } else if (event is WidgetEvent.PromotionClickedEvent) {
            // This branch only tracks, with the same properties as the click branch, and does not
            // route.
            DTracker.track(event.context, EVENT_WIDGET_BANNER_EXPOSE) {
                put("activity_id", "${event.promotion.id}")
                put("activity_name", event.promotion.name)
                put("channel_id", "${event.menu.id}")
                put("channel_name", event.menu.name)
                put("url", event.promotion.jumpUrl)
            }
        }
    }

    fun handleNavigationSelect(event: WidgetEvent.MenuTypeEvent) {
        DTracker.track(event.context, EVENT_WIDGET_NAVIGATION_SELECT) {
            // select_type is sent with the channel so that selections can be grouped per channel.
            put("select_type", event.type)
            put("channel_id", "${event.menu.id}")
            put("channel_name", event.menu.name)
        }
    }

    fun handleNavigationExpose(event: WidgetEvent.MenuSelected) {
        DTracker.track(event.context, EVENT_WIDGET_NAVIGATION_EXPOSE) {
            put("channel_id", "${event.menu.id}")
            put("channel_name", event.menu.name)
        }
    }

    companion object {
        /**
         * These strings are the event names handed to CacheTrackerHelper and DTracker. Changing
         * one changes the name under which the analytics event is recorded.
         */
        private const val EVENT_WIDGET_EXPOSE = "WICHANNEL_LIST_EXPOSE"
        private const val EVENT_WIDGET_LIST_MORE_CLICK = "NWIDGET_LIST_MORE_CLICK"
        private const val EVENT_MY_WIDGET_EXPOSE = "WICHANNEL_MYWIDGET_EXPOSE"
        private const val EVENT_MY_WIDGET_CLICK = "WICHANNEL_MYWIDGET_CLICK"
        private const val EVENT_WIDGET_LIST_CLICK = "WICHANNEL_LIST_CLICK"
        private const val EVENT_WIDGET_BANNER_CLICK = "WICHANNEL_BANNER_CLICK"
        private const val EVENT_WIDGET_BANNER_EXPOSE = "WICHANNEL_BANNER_EXPOSE"
        private const val EVENT_WIDGET_NAVIGATION_SELECT = "WICHANNEL_NAVIGATION_SELECT"
        private const val EVENT_WIDGET_NAVIGATION_EXPOSE = "WICHANNEL_NAVIGATION_EXPOSE"
    }
}
