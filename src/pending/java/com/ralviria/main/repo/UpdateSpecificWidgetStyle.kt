/*
 * Routes a batch of AppWidgetStyle values to per-type update calls on WidgetRepository and
 * SuperWidgetRepository, choosing the call by each element's runtime type. Rabbit, girl, penguin
 * and universe styles go to SuperWidgetRepository, AppWidgetTemplate goes to
 * WidgetRepository.effectWidgetRepo.update, and the remaining listed types to their own
 * WidgetRepository methods. The extension is suspend, so callers must invoke it from a coroutine
 * or another suspend function.
 */
package com.ralviria.main.repo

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

/**
 * Saves each style through the repository that handles its concrete type;
 * the first matching type wins, plain entities are updated last.
 */
internal suspend fun Array<AppWidgetStyle>.updateSpecificWidgetStyle() {
    // Elements are handled strictly in array order, and each update call returns before the next
    // element is looked at; an empty array makes no calls at all. If one update throws, the
    // exception leaves the loop and later elements are not saved.
    for (appWidgetStyle in this) {
        // Each branch wraps the single style in a one-element array, so three albums mean three
        // separate updateAlbums calls rather than one batch. The when is a statement, so a style
        // whose runtime type matches no branch is skipped without error. An object that is both,
        // say, AppWidgetAlbum and AppWidgetEntity reaches only updateAlbums.
        when (appWidgetStyle) {
            is AppWidgetAlbum -> WidgetRepository.updateAlbums(arrayOf(appWidgetStyle))
            is AppWidgetChronometer -> WidgetRepository.updateChronometers(arrayOf(appWidgetStyle))
            is AppWidgetNote -> WidgetRepository.updateNotes(arrayOf(appWidgetStyle))
            is AppWidgetCalendar -> WidgetRepository.updateCalendars(arrayOf(appWidgetStyle))
            is AppWidgetTodoList -> WidgetRepository.updateTodoLists(arrayOf(appWidgetStyle))
            is AppWidgetPaster -> WidgetRepository.updatePasters(arrayOf(appWidgetStyle))
            is SuperWidgetRabbit -> SuperWidgetRepository.updateSuperWidgetRabbits(
                arrayOf(
                    appWidgetStyle
                )
            )
            is SuperWidgetGirl -> SuperWidgetRepository.updateSuperWidgetGirls(arrayOf(appWidgetStyle))
            is SuperWidgetPenguin -> SuperWidgetRepository.updateSuperWidgetPenguins(
                arrayOf(
                    appWidgetStyle
                )
            )
            is SuperWidgetUniverse -> SuperWidgetRepository.updateSuperWidgetUniverses(
                arrayOf(
                    appWidgetStyle
                )
            )
            is SuperWidgetStyleV2 -> WidgetRepository.updateSuperWidgetStyleV2s(arrayOf(appWidgetStyle))
            is AppWidgetIsland -> WidgetRepository.updateIslands(arrayOf(appWidgetStyle))
            is AppWidgetDevicePanel -> WidgetRepository.updateDevicePanels(arrayOf(appWidgetStyle))
            is AppWidgetWordsLib -> WidgetRepository.updateWordsLibs(arrayOf(appWidgetStyle))
            is AppWidgetTemplate -> WidgetRepository.effectWidgetRepo.update(arrayOf(appWidgetStyle))
            is AppWidgetMultiChronometer -> WidgetRepository.updateMultiChronometers(arrayOf(appWidgetStyle))
            is AppWidgetEntity -> WidgetRepository.update(appWidgetStyle)
        }
    }
}
