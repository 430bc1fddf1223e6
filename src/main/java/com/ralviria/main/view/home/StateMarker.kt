package com.ralviria.main.view.home

/**
 * State Marker for [WidgetState]
 */
interface StateMarker
