package com.ralviria.main.model.net.widget

/**
 * Passes null as the single SuperWidgetStyleModel constructor argument and adds no members.
 */
class SummerPenguin: SuperWidgetStyleModel(null)
