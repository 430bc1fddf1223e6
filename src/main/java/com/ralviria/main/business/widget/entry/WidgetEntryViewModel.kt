/*
 * Turns widget entry screen events into tracking calls, page routes and changes to a
 * WidgetEntryUiState held in mutableState. handleEvent is the one public entry point, and it hands
 * each WidgetEntryEvent to a private handler. The state is built by generateWidgetEntryUiState,
 * once at creation and again on every refresh. Title and tab selection rewrite only the selected
 * indices and linkage of the current state. Card clicks set the PageSceneTracker scene and source,
 * then launch a coroutine in viewModelScope that routes to a detail page.
 */
package com.ralviria.main.business.widget.entry

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.UiStateViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.ui.widget.Linkage
import com.ralviria.main.model.ui.widget.WidgetEntryUiState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.WidgetEditScene
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.showToast
import com.ralviria.main.util.toJsonString
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.signin.SignInActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import tracker.WidgetTracker

class WidgetEntryViewModel(application: Application) :
    UiStateViewModel<WidgetEntryUiState, WidgetEntryEvent>(application) {

    /**
     * The only reader of this repo is generateWidgetEntryUiState.
     */
    private val repo = WidgetEntryRepo()

    /**
     * Loads the first state when the view model is created, so observers get content without
     * sending a RefreshEvent first; until this coroutine finishes, the state holds whatever the
     * base class starts with.
     */
    init {
        viewModelScope.launch {
            mutableState.value = generateWidgetEntryUiState()
        }
    }

    override fun handleEvent(event: WidgetEntryEvent) {
        when (event) {
            WidgetEntryEvent.RefreshEvent -> {
                refreshList()
            }
            // These two events are accepted but change nothing.
            WidgetEntryEvent.NoOpEvent, WidgetEntryEvent.LoadMoreEvent -> {
            }
            is WidgetEntryEvent.MoreClickEvent -> {
                onMoreClick(event)
            }
            is WidgetEntryEvent.TypeClickEvent -> {
                onTypeClick(event)
            }
            is WidgetEntryEvent.CardClickEvent -> {
                routeToEdit(event)
            }
            is WidgetEntryEvent.CardClickBySizeEvent -> {
                routeToEditBySize(event)
            }
            is WidgetEntryEvent.ItemClickEvent -> {
                onItemClick(event)
            }
            is WidgetEntryEvent.TitleSelectEvent -> {
                selectTitleLinkage(event.listIndex, event.titleIndex)
            }
            is WidgetEntryEvent.ScrollPositionChanged -> {
                onTabSelected(event.tabIndex)
            }
            is WidgetEntryEvent.MyWidgetClickEvent -> {
                routeToMyWidget(event)
            }
        }
    }

    /** 刷新小组件场景列表 */
    private fun refreshList() {
        val sceneName = AppScene.WidgetChannel.name
        WidgetTracker.trackRefresh(sceneName)
        // Each refresh launches its own coroutine, so after two quick refreshes the state comes
        // from whichever one finishes last.
        viewModelScope.launch {
            mutableState.value = generateWidgetEntryUiState()
        }
    }

    /** 小组件类型点击 */
    private fun onTypeClick(event: WidgetEntryEvent.TypeClickEvent) {
        // A positive groupId picks the group list, otherwise the type list. With groupId 12 and
        // typeId 5, the route gets id 12, the key is "group_id" and the type is "group"; with
        // groupId 0 they become id 5, "type_id" and "type".
        val groupId = if (event.groupId > 0) event.groupId else event.typeId
        val queryKey = if (event.groupId > 0) "group_id" else "type_id"
        val listType = if (event.groupId > 0) "group" else "type"
        DTracker.track(
            event.context,
            "WIDGET_ENTRY_CLICK",
            JSONObject().apply {
                put("type_id", event.typeId.toString())
                put("type_name", event.typeName)
                put("style_list_type", listType)
                if (listType == "group") {
                    put("group_id", event.groupId.toString())
                    put("group_name", event.typeName)
                }
            }
        )
        DTracker.track(
            event.context,
            "TYPE_ENTRY_CLICK",
            JSONObject().apply { put("style_type_id", event.typeId.toString()) }
        )
        // The extra is the JSON form of a one-entry map keyed by queryKey; if toJsonString gives
        // null or an empty string, an empty string is sent instead.
        val extra = mapOf(queryKey to groupId).toJsonString()?.takeIf { it.isNotEmpty() }.orEmpty()
        DTrace.event(
            event.context,
            "WIDGET",
            "STYLE_LIST_CLICK",
            extra
        )
        UrlRouter.route(
            event.context,
            "/widget_stylelist/",
            bundle = bundleOf("id" to groupId, "title" to event.typeName, "type" to listType),
        )
    }

    /** 小组件"更多"点击 */
    private fun onMoreClick(event: WidgetEntryEvent.MoreClickEvent) {
        // The page opens straight from the url carried by the event, and the tracked event records
        // that same url with the group id.
        UrlRouter.route(event.context, event.url)
        DTracker.track(
            event.context, "NWIDGET_LIST_MORE_CLICK", JSONObject().apply {
                put("scenario_group_id", event.groupId)
                put("url", event.url)
            }
        )
    }

    /** 小组件卡片点击 */
    private fun routeToEdit(event: WidgetEntryEvent.CardClickEvent) {
        // Scene and source are set here and again inside the coroutine, so both hold when the
        // click is tracked and again just before routing after the suspend fetch.
        PageSceneTracker.setWidgetEditScene(WidgetEditScene.NWIDGET_LIST.sceneName)
        PageSceneTracker.setPrimarySource(PageScene.WIDGET_LIST.sceneName)
        val context = event.context
        val styleId = event.styleId
        val isVip = event.isVip
        val position = event.position
        val groupId = event.groupId
        val typeId = event.typeId
        DTracker.track(
            context, "WIDGET_CARD_CLICK", JSONObject().apply {
                put("style_id", styleId)
                put("if_widget_vip", isVip)
                put("card_position", position)
            }
        )
        viewModelScope.launch {
            PageSceneTracker.setWidgetEditScene(WidgetEditScene.NWIDGET_LIST.sceneName)
            PageSceneTracker.setPrimarySource(PageScene.WIDGET_LIST.sceneName)
            // This suspends on the fetch; a null template shows a network toast, and no page
            // opens.
            val template = WidgetFetcher.fetchTemplateWidgetById(styleId)
            if (template == null) {
                context.showToast("获取小组件配置失败 请检查网络连接")
                return@launch
            }
            // 没有分组时以类型 id 作为来源
            val refererId = if (groupId <= 0) typeId else groupId
            // The detail page gets the fetched template object itself, with its widget type passed
            // as an ordinal.
            UrlRouter.route(
                context, "/widget_detail/", bundle = bundleOf(
                    "type" to template.widgetType.ordinal,
                    "widget_template_model" to template,
                    "referer" to "WIDGET_HOME",
                    "referer_extra" to refererId.toString()
                )
            )
        }
    }

    /** 尺寸模板点击 */
    private fun routeToEditBySize(event: WidgetEntryEvent.CardClickBySizeEvent) {
        // Unlike routeToEdit, no template is fetched here, and the group id is sent as
        // referer_extra even when it is zero or negative.
        PageSceneTracker.setWidgetEditScene(WidgetEditScene.NWIDGET_LIST.sceneName)
        PageSceneTracker.setPrimarySource(PageScene.WIDGET_LIST.sceneName)
        val context = event.context
        val position = event.position
        val groupId = event.groupId
        val styleId = event.styleId
        DTracker.track(
            context, "WIDGET_CARD_CLICK", JSONObject().apply {
                put("style_id", styleId)
                put("card_position", position)
            }
        )
        viewModelScope.launch {
            PageSceneTracker.setWidgetEditScene(WidgetEditScene.NWIDGET_LIST.sceneName)
            PageSceneTracker.setPrimarySource(PageScene.WIDGET_LIST.sceneName)
            UrlRouter.route(
                context, "/widget_list_detail/", bundle = bundleOf(
                    "groupId" to groupId,
                    "id" to styleId,
                    "referer" to "WIDGET_HOME",
                    "referer_extra" to groupId.toString()
                )
            )
        }
    }

    /** 样式点击 */
    private fun onItemClick(event: WidgetEntryEvent.ItemClickEvent) {
        val sceneName = AppScene.WidgetChannel.name
        val style = event.clickedStyle
        logDebug(
            "sceneName: $sceneName, itemId: ${style.id}, pos: ${event.listNum}"
        )
        // This only logs and tracks the click; it opens no page.
        WidgetTracker.trackItemClick(sceneName, event.source, style, event.styleType, event.listNum)
    }

    /** 选中标题，联动类型为 Title */
    private fun selectTitleLinkage(listIndex: Int, titleIndex: Int) {
        // If no state has loaded yet, the safe call keeps the value null. listIndex becomes
        // preSelectedIndex and titleIndex becomes currentSelectedIndex, with linkage set to Title.
        mutableState.value = mutableState.value?.copy(
            preSelectedIndex = listIndex, currentSelectedIndex = titleIndex,
            linkage = Linkage.Title
        )
    }

    /** 选中 tab，联动类型为 Tab */
    private fun onTabSelected(index: Int) {
        // Scroll changes are ignored until the first state has loaded.
        val currentState = mutableState.value ?: return
        val curSelected = currentState.currentSelectedIndex
        // With current index 2, a scroll to 2 only switches linkage to Tab, while a scroll to 4
        // gives preSelectedIndex 2 and currentSelectedIndex 4.
        mutableState.value = if (curSelected == index) {
            currentState.copy(linkage = Linkage.Tab)
        } else {
            // The earlier index is kept, and the scrolled tab index becomes the current one.
            currentState.copy(
                linkage = Linkage.Tab,
                preSelectedIndex = curSelected,
                currentSelectedIndex = index
            )
        }
    }

    private suspend fun generateWidgetEntryUiState(): WidgetEntryUiState {
        // getTopEntries is called outside the try, so its failure goes to the launching coroutine
        // instead of being stored in the state.
        val topEntries = repo.getTopEntries()
        return try {
            // If scene data fails, the catch builds a state with null scene data and the caught
            // exception, so the screen keeps its top entries.
            WidgetEntryUiState(topEntries, repo.getWidgetSceneData(), -1L, false, null)
        } catch (e: Exception) {
            WidgetEntryUiState(topEntries, null, -1L, false, e)
        }
    }

    /** 路由到我的小组件页，未登录时先跳转登录页 */
    private fun routeToMyWidget(event: WidgetEntryEvent.MyWidgetClickEvent) =
        viewModelScope.launch {
            val context = event.context
            // Signed-out users are sent to sign-in with referrer extras, and My Widgets does not
            // open; the function returns the Job from launch.
            if (!UserRepository.isSignedIn()) {
                SignInActivity.start(
                    context,
                    bundle = bundleOf(
                        "entry_refer" to "MY_WIDGET_ENTRY",
                        "entry_refer_extra" to "MINE"
                    )
                )
                return@launch
            }
            MyWidgetsActivity.start(context)
        }
}
