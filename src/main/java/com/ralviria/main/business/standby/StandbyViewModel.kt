/*
 * Drives a standby screen: it loads style groups from StandbyRepo into a StateFlow of
 * StandbyUiState, loads resources for a style and saves a chosen style through the same repo,
 * fetches current weather for the resolved locality, and reports user actions to DTracker.
 * loadStandby runs on the GetStyles intent and on the Show and Dismiss events. Resource loading
 * and weather fetching report back through callbacks rather than through the state flow. Every
 * coroutine runs in viewModelScope, so work stops when the view model is cleared.
 */
package com.ralviria.main.business.standby

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.belvotro.tyrande.DTracker
import com.ralviria.main.appwidget.service.LocationCompat
import com.ralviria.main.base.UiStateViewModel
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.model.net.standby.SceneGroup
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.repo.StandbyRepo
import com.ralviria.main.repo.WeatherRepo
import com.ralviria.main.util.toast
import com.ralviria.main.util.track
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class StandbyViewModel(app: Application) :
    UiStateViewModel<Any, StandbyEvent>(app) {
    private val standbyRepo = StandbyRepo()

    private val weatherRepo = WeatherRepo.instance

    /**
     * Starts as Loading. Each loadStandby run writes Empty at start, then Success per emitted
     * value or Failure on error, then Loading when the flow ends.
     */
    private val standbyUiState = MutableStateFlow<StandbyUiState>(StandbyUiState.Loading)
    fun observeState(): StateFlow<StandbyUiState> = standbyUiState

    fun loadStandbyResources(
        style: StandbyStyle?,
        onStart: () -> Unit,
        onCatch: (Throwable) -> Unit,
        onSuccess: () -> Unit,
        onCompletion: () -> Unit
    ) {
        // A null style returns before the repo is called, so none of the callbacks run.
        style ?: return
        // catch sits upstream of onStart and onCompletion, so only repo errors reach onCatch.
        // onCompletion still fires after an error because catch has already handled it. onSuccess
        // runs once per emitted value.
        standbyRepo.loadStandbyResources(viewModelScope, getApplication(), style)
            .catch { onCatch(it) }
            .onStart { onStart() }
            .onCompletion { onCompletion() }
            .onEach { onSuccess() }
            .launchIn(viewModelScope)
    }

    fun getWeatherNow(context: Context, onSuccess: (WeatherNowModel.Now) -> Unit) =
        viewModelScope.launch {
            val waitingReposeLocation = LocationCompat.resolveLocality(context)
            // On error the message is toasted only when it is non-null, and onSuccess is not
            // called.
            weatherRepo.fetchNow(waitingReposeLocation)
                .catch { e -> e.message?.let { context.toast(it) } }
                .collect {
                    // The shared StaticWeatherInfo.now is updated before the callback, so code
                    // reading it from inside onSuccess sees the new value.
                    StaticWeatherInfo.now = it
                    onSuccess(it)
                }
        }

    fun loadStandby() = viewModelScope.launch {
        // onCompletion is downstream of catch, so after either Success or Failure the state ends
        // as Loading when the flow finishes.
        standbyRepo.fetchStandby()
            .catch { standbyUiState.value = StandbyUiState.Failure(it) }
            .onStart { standbyUiState.value = StandbyUiState.Empty }
            .onCompletion { standbyUiState.value = StandbyUiState.Loading }
            .collect {
                // The pair's first value is always true; the second is null when the emitted value
                // itself is null.
                standbyUiState.value = StandbyUiState.Success(true to it?.sceneGroups)
            }
    }

    suspend fun saveStandby(style: StandbyStyle?): StandbyStyle {
        // Unlike the tracking and loading methods, which silently return on null, this throws, so
        // callers must handle the exception.
        if (style == null) throw NullPointerException("saved standby is null")
        return standbyRepo.saveStandby(viewModelScope, getApplication(), style)
    }

    /**
     * GetStyles fetches the style groups; Init only marks the screen's creation, whose first
     * refresh asks for them.
     */
    fun dispatch(intent: StandbyIntent) {
        if (intent == StandbyIntent.GetStyles) loadStandby()
    }

    override fun onEvent(event: StandbyEvent) {
        when (event) {
            // Both Show and Dismiss reload the style groups; every other event is ignored.
            StandbyEvent.Dismiss -> loadStandby()
            StandbyEvent.Show -> {
                loadStandby()
            }
            else -> {
            }
        }
    }

    fun trackClickCard(
        context: Context,
        group: SceneGroup?,
        standby: StandbyStyle?,
        groupType: String = "standby_activity"
    ) {
        // The click is not reported unless both the style and its group are present.
        standby ?: return
        group ?: return
        DTracker.track(context, "SIMULATOR_CLICK_CARD") {
            // The group id is converted only when non-null; otherwise null is handed to put.
            put("scenario_group_id", group.id?.toString())
            put("scenario_group_type", groupType)
            put("id", standby.id.toString())
            put("card_name", standby.name)
        }
    }

    fun trackClickPreview(context: Context, standby: StandbyStyle?) {
        standby ?: return
        // Preview, save and tutorial clicks share one payload shape: a card_list holding a single
        // id-and-name object, with card_num fixed at 1.
        DTracker.track(context, "SIMULATOR_CLICK_PREVIEW") {
            val item = JSONObject().apply {
                put("id", standby.id.toString())
                put("name", standby.name)
            }
            put("card_list", JSONArray().apply { put(item) })
            put("card_num", 1)
        }
    }

    fun trackClickSave(context: Context, standby: StandbyStyle?) {
        standby ?: return
        DTracker.track(context, "SIMULATOR_CLICK_SAVE") {
            val item = JSONObject().apply {
                put("id", standby.id.toString())
                put("name", standby.name)
            }
            put("card_list", JSONArray().apply { put(item) })
            put("card_num", 1)
        }
    }

    fun trackClickTutorial(context: Context, standby: StandbyStyle?) {
        standby ?: return
        DTracker.track(context, "SIMULATOR_CLICK_TUTORIAL") {
            val item = JSONObject().apply {
                put("id", standby.id.toString())
                put("name", standby.name)
            }
            put("card_list", JSONArray().apply { put(item) })
            put("card_num", 1)
        }
    }

    fun trackExitPreview(context: Context, num: Int) {
        DTracker.track(context, "EXIT_PREVIEW") {
            put("num", num)
        }
    }

    // Reports the standby styles found between the two list positions, both included.
    fun trackListExpose(context: Context, list: List<*>, firstPosition: Int, lastPosition: Int) {
        val jsonArr = JSONArray()
        // getOrNull skips positions past the list end, and if firstPosition exceeds lastPosition
        // the range is empty. For example, positions 2..4 on a three-item list read only index 2,
        // giving card_num 1 if that item is a StandbyStyle.
        for (position in firstPosition..lastPosition) {
            val item = list.getOrNull(position)
            if (item is StandbyStyle) {
                val itemJson = JSONObject()
                itemJson.put("id", item.id.toString())
                itemJson.put("name", item.name)
                jsonArr.put(itemJson)
            }
        }
        // When no position held a StandbyStyle, no event is sent.
        if (jsonArr.length() > 0) {
            DTracker.track(context, "SIMULATOR_LIST_EXPOSE") {
                put("card_list", jsonArr)
                put("card_num", jsonArr.length())
            }
        }
    }

    fun trackPageExpose(context: Context, pageType: String = "standby_activity") {
        DTracker.track(context, "SIMULATOR_PAGE_EXPOSE") {
            put("standby_page_type", pageType)
        }
    }

    fun trackPreviewClickStandby(context: Context, standby: StandbyStyle?) {
        standby ?: return
        DTracker.track(context, "PREVIEW_CLICK_STANDBY") {
            put("id", standby.id.toString())
            put("name", standby.name)
        }
    }

    fun trackSaveStandby(context: Context, standby: StandbyStyle?, saved: Boolean) {
        standby ?: return
        DTracker.track(context, "SAVE_STANDBY") {
            val item = JSONObject().apply {
                put("id", standby.id.toString())
                put("name", standby.name)
                // The saved flag travels inside the card item, not at the top level of the event.
                put("if_save", saved)
            }
            put("card_list", JSONArray().apply { put(item) })
            put("card_num", 1)
        }
    }

    private val holderState = MutableStateFlow<Any>(StandbyHolder)

    companion object
}
