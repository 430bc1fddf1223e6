/*
 * Holds the discovery screen state and turns UI events into new state. The init block loads the
 * first state from DiscoveryRepo. After that, onUiEvent dispatches each DiscoveryEvent: tab and
 * content-position events rewrite the selected indices with a ToChange marker, and a card click
 * routes its URL and tracks it. Reset clears the lists and reloads, and a list item click records
 * exposure. Every update copies the current mutableState value, so updates other than a load leave
 * the state null until the first load finishes.
 */
package com.ralviria.main.business.home.discovery

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.UiStateViewModel
import com.ralviria.main.model.ui.home.discovery.DiscoveryUiState
import com.ralviria.main.model.ui.home.discovery.DiscoveryUiState.ToChange
import com.ralviria.main.util.DeepLinkUtils
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.UrlRouter
import kotlinx.coroutines.launch
import org.json.JSONObject

class DiscoveryViewModel(application: Application) :
    UiStateViewModel<DiscoveryUiState, DiscoveryEvent>(application) {

    private val repo = DiscoveryRepo()

    init {
        viewModelScope.launch {
            // The repo catches exceptions itself, so this always stores either data or an error
            // state.
            mutableState.value = repo.generateDiscoveryUiState()
        }
    }

    fun trackListItem(event: DiscoveryEvent.ItemClick) {
        ExposeTracker.exposeDiscoveryContent(
            "DiscoveryList",
            event.item,
            event.view,
            event.position
        )
    }

    /**
     * The branches are separate ifs, but each event type matches only one of them. Reset is
     * matched by equality because it is an object.
     */
    override fun onUiEvent(event: DiscoveryEvent) {
        if (event is DiscoveryEvent.TabSelected) {
            selectTab(event.index)
        }
        if (event is DiscoveryEvent.ContentPosition) {
            updateContentList(event.first, event.second)
        }
        if (event is DiscoveryEvent.CardClick) {
            val item = event.discoveryContentItem
            val cardName = item.itemName
            val subLabelType = item.tag.name
            val pageType = DeepLinkUtils.getPageType(item.targetUrl)
            val detailId = DeepLinkUtils.getDetailId(item.targetUrl)

            // The URL is routed only when targetUrl is non-null. The tracking event below is sent
            // either way.
            item.targetUrl?.run { openUrl(event.context, this) }

            DTracker.track(
                BaseApplication.context,
                "CATEGORY_CARD_CLICK",
                JSONObject().apply {
                    put("card_name", cardName)
                    // org.json's put with a null value removes the key, so group_name is left out
                    // when groupName is null.
                    put("group_name", event.groupName)
                    put("card_position", event.cardPosition)
                    put("sub_label_type", subLabelType.lowercase())
                    put("target_type_name", pageType)
                    put("target_type_id", detailId)
                }
            )
        }
        if (event == DiscoveryEvent.Reset) {
            // Clear the current content, then load it again
            mutableState.value = mutableState.value?.copy(
                tabs = emptyList(),
                contents = ArrayList(),
                e = null
            )

            viewModelScope.launch {
                // The reloaded state replaces everything and resets both indices to 0.
                mutableState.value = repo.generateDiscoveryUiState()
            }
        }

        if (event is DiscoveryEvent.ItemClick) {
            trackListItem(event)
        }
    }

    fun openUrl(context: Context, url: String) {
        UrlRouter.routeUrl(context, url)
    }

    fun updateContentList(
        currentSelectedItemIndex: Int,
        previousSelectedItemIndex: Int,
    ) {
        // Both indices come from the caller as they are, with no range or equality check.
        mutableState.value = mutableState.value?.copy(
            toChange = ToChange.ContentList,
            currentSelectedItemIndex = currentSelectedItemIndex,
            lastSelectedItemIndex = previousSelectedItemIndex
        )
    }

    fun selectTab(currentSelectedItemIndex: Int) {
        val currentState = mutableState.value ?: return

        // Example: on index 2, selecting 4 gives current 4 and last 2. Selecting 2 while on 2
        // keeps both indices and only sets toChange to Tab.
        val lastSelectedItemIndex = currentState.currentSelectedItemIndex

        if (lastSelectedItemIndex == currentSelectedItemIndex) {
            // Same tab selected again: only mark the tab as changed
            mutableState.value = currentState.copy(
                toChange = ToChange.Tab
            )
        } else {
            mutableState.value = currentState.copy(
                toChange = ToChange.Tab,
                currentSelectedItemIndex = currentSelectedItemIndex,
                lastSelectedItemIndex = lastSelectedItemIndex
            )
        }
    }
}
