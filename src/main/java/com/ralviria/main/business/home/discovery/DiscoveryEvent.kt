/*
 * Defines the events the discovery screen sends to DiscoveryViewModel.onUiEvent, which handles
 * each subtype as its own branch.
 */
package com.ralviria.main.business.home.discovery

import android.content.Context
import android.view.View
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.net.discovery.DiscoveryContentItem

sealed interface DiscoveryEvent {
    class TabSelected(
        val index: Int
    ) : DiscoveryEvent

    class ItemClick(
        val item: DiscoveryContent,
        val view: View,
        val position: Int
    ) : DiscoveryEvent

    class CardClick(
        val discoveryContentItem: DiscoveryContentItem,
        val context: Context,
        val groupName: String?,
        val cardPosition: Int
    ) : DiscoveryEvent

    object Reset : DiscoveryEvent

    /**
     * DiscoveryViewModel stores first as the current selected index and second as the last
     * selected index, with ToChange.ContentList.
     */
    class ContentPosition(
        val first: Int,
        val second: Int
    ) : DiscoveryEvent
}
