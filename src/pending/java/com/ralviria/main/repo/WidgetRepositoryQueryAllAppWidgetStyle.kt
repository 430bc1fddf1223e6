package com.ralviria.main.repo

import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.TodoListWidgetItem

/**
 * Builds one flat list in a fixed order by source type. A null source list counts as empty and
 * null entries are skipped, so the result can be empty but never holds null.
 */
suspend fun WidgetRepository.queryAllAppWidgetStyle(): List<AppWidgetStyle> {
    val list = mutableListOf<AppWidgetStyle>()

    WidgetRepository.queryAllAlbums().orEmpty().forEach { it?.let {
        // Each album gets its images loaded by id before it is added.
        list.add(it.apply { it.images = queryAlbumImages(it.id) })
    }}

    WidgetRepository.queryAllChronometers().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.queryAllNotes().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.queryAllCalendars().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.queryAllTodoLists().orEmpty().forEach { it?.let {
        val items = mutableListOf<TodoListWidgetItem>()
        queryAllTodoListItems().orEmpty().forEach { items.add(it) }
        list.add(it.apply { it.items = items })
    }}
    WidgetRepository.queryAllPasters().orEmpty().forEach { it?.let { list.add(it) } }
    // Super widgets are added first, then their image is loaded
    SuperWidgetRepository.getAllSuperWidgetRabbits().orEmpty().forEach {
        it?.let {
            list.add(it)
            // Setting the image after add still reaches the list entry, because the list holds
            // this same object.
            it.superWidgetImage = SuperWidgetRepository.getSuperWidgetImage2(it.id)
        }
    }
    SuperWidgetRepository.getAllSuperWidgetGirls().orEmpty().forEach {
        it?.let {
            list.add(it)
            it.superWidgetImage = SuperWidgetRepository.getSuperWidgetImage2(it.id)
        }
    }
    SuperWidgetRepository.getAllSuperWidgetPenguins().orEmpty().forEach {
        it?.let {
            list.add(it)
            it.superWidgetImage = SuperWidgetRepository.getSuperWidgetImage2(it.id)
        }
    }
    SuperWidgetRepository.getAllSuperWidgetUniverses().orEmpty().forEach {
        it?.let {
            list.add(it)
            it.superWidgetImage = SuperWidgetRepository.getSuperWidgetImage2(it.id)
        }
    }
    WidgetRepository.queryAllIslands().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.queryAllDevicePanels().orEmpty().forEach { it?.let {
            // Each device panel gets its image loaded by id before it is added.
            list.add(it.apply { it.devicePanelImage = queryDevicePanelImage(it.id) })
        }
    }
    WidgetRepository.queryAllSuperWidgetStyleV2s().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.queryAllWordsLibStatic().orEmpty().forEach { it?.let { list.add(it) } }
    WidgetRepository.getEffectWidgetRepo().queryAll().orEmpty().forEach { list.add(it) }
    WidgetRepository.queryAllMultiChronometers().orEmpty().forEach { it?.let { list.add(it) } }

    WidgetRepository.queryAll().orEmpty().forEach { list.add(it) }
    return list
}
