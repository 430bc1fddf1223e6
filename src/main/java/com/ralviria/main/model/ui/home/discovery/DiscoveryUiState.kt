/*
 * Immutable state for the discovery screen that holds tab titles, content lists, an optional error
 * and two selection indices.
 */
package com.ralviria.main.model.ui.home.discovery

import com.ralviria.main.model.net.discovery.DiscoveryContent

data class DiscoveryUiState(
    val tabs: List<String>,
    val contents: List<DiscoveryContent>,
    val e: Exception? = null,

    val toChange: ToChange? = null,
    val lastSelectedItemIndex: Int = -1,
    val currentSelectedItemIndex: Int = -1
) {
    /**
     * Names the part of the state, either the content list or the tabs, that a ToChange value
     * marks.
     */
    enum class ToChange {
        ContentList,
        Tab
    }
}
