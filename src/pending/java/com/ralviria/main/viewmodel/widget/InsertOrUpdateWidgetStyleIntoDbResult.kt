/*
 * Adds an extension on the full-size widget edit view model that sends each widget style to the
 * save call for its concrete type. It keeps only two outcomes apart from the save result itself:
 * cancellation is rethrown, and every other Exception becomes a Failure state.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Saves the style through the save call matching its concrete type, and reports the outcome as a
 * WidgetStyleDbOptState rather than throwing; coroutine cancellation still propagates.
 */
suspend fun WidgetEditFullSizeViewModel.insertOrUpdateWidgetStyleIntoDbResult(
    style: AppWidgetStyle
): WidgetStyleDbOptState = try {
    // Kotlin accepts this when without an else only because its branches cover every
    // AppWidgetStyle subtype, so a new subtype needs a branch here. Branches are checked top to
    // bottom and the first match wins. Each save call's result is returned as the function's
    // WidgetStyleDbOptState.
    when (style) {
        is AppWidgetAlbum -> saveAlbum(style)
        is AppWidgetChronometer -> saveChronometer(style)
        is AppWidgetNote -> saveNote(style)
        is AppWidgetCalendar -> saveCalendar(style)
        is AppWidgetTodoList -> saveTodoList(style)
        is AppWidgetPaster -> savePaster(style)
        is SuperWidgetRabbit -> saveRabbit(style)
        is SuperWidgetGirl -> saveGirl(style)
        is SuperWidgetPenguin -> savePenguin(style)
        is SuperWidgetUniverse -> saveUniverse(style)
        is AppWidgetIsland -> saveIsland(style)
        is AppWidgetDevicePanel -> saveDevicePanel(style)
        is SuperWidgetStyleV2 -> saveStyleV2(style)
        is AppWidgetWordsLib -> saveWordsLib(style)
        is AppWidgetTemplate -> saveTemplate(style)
        is AppWidgetMultiChronometer -> saveMultiChronometer(style)
        is AppWidgetEntity -> saveEntity(style)
    }
} catch (e: CancellationException) {
    // CancellationException is itself an Exception, so it must be caught first and rethrown.
    // Otherwise the catch below would turn a cancelled coroutine into a Failure result, and
    // cancellation would stop there.
    throw e
} catch (e: Exception) {
    // Any other Exception from a save call comes back as Failure instead of propagating.
    WidgetStyleDbOptState.Failure(e)
}
