/*
 * Read-only view of a chronometer's trigger time and repeat cycle.
 */
package com.ralviria.main.model.entity

interface IChronometerStyle {
    val triggerTime: Long?
    val cycleCount: Int?
    val cycleUnit: Int?
}

private const val TAG = "AppWidgetStyleInterface"
