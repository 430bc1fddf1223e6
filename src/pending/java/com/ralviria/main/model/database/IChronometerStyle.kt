/*
 * Contract exposing a nullable trigger time together with nullable cycle unit and cycle count
 * values.
 */
package com.ralviria.main.model.database

interface IChronometerStyle {
    val triggerTime: Long?

    val cycleUnit: Int?
    val cycleCount: Int?
}
