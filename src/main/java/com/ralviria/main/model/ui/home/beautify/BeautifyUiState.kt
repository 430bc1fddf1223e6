/*
 * Immutable state for the beautify screen that combines header items, theme items and optional
 * widget scene data with the next, hasMore and error fields.
 */
package com.ralviria.main.model.ui.home.beautify

import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.net.discovery.DiscoveryContentItem
import com.ralviria.main.model.net.widget.WidgetSceneModel

/**
 * A state built from the three lists alone starts with next at 0 and hasMore true.
 */
data class BeautifyUiState(
    val headerItems: List<DiscoveryContentItem>,
    val themeItems: List<ThemeModel>,
    val widgetSceneData: WidgetSceneModel?,
    val next: Long = 0,
    val hasMore: Boolean = true,
    val e: Exception? = null
)
