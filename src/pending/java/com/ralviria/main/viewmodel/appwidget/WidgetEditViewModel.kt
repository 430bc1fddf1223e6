/*
 * Backs the widget edit screen. It holds the current EditMode, reports usage and fetches template
 * data through WidgetFetcher, and saves or deletes widget styles through WidgetRepository. Saving
 * goes through insertOrUpdateWidgetStyleIntoDb, which picks a per-type helper by the style's
 * runtime type. Each helper queries by id on Dispatchers.Default, inserts when nothing is found
 * and updates otherwise, then reports Success with Insert or Update. Save failures become an Error
 * state, and deletion reports back through optional callbacks on the main thread.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.EditMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetEditViewModel(
        mode: EditMode
) : ViewModel() {

    /**
     * Mutable, and read at call time, so reassigning it redirects later calls. The fetch and
     * upload methods copy it into a local val so Kotlin can smart-cast it to WidgetMode or
     * TemplateMode.
     */
    var mode: EditMode = mode

    init {
        // Logs only. Template mode serializes the whole template to JSON, while widget mode logs
        // the id, type name and size name.
        when (mode) {
            is EditMode.TemplateMode -> logDebug("setting:${toJson(mode.template)}")
            is EditMode.WidgetMode -> {
                // trimMargin strips each line up to its leading pipe, leaving three
                // comma-separated lines.
                logDebug("""
                    |widgetId:${mode.widgetId},
                    |type:${mode.type.name},
                    |size:${mode.size.name}
                    |""".trimMargin())
            }
        }
    }

    suspend fun uploadWidgetFrequency() {
        when (val mode = mode) {
            is EditMode.WidgetMode -> {
                // A widget with no style or no styleId reports nothing, because the elvis return
                // leaves the function before any upload.
                val styleId = mode.style?.styleId?.toInt() ?: return
                WidgetFetcher.uploadWidgetFrequency(styleId)
            }
            is EditMode.TemplateMode -> WidgetFetcher.uploadWidgetFrequency(mode.template!!.id)
        }
    }

    suspend fun fetchTemplateWidgetById(
    ): TemplateWidgetStyleModel? = when (val mode = this.mode) {
        is EditMode.WidgetMode -> mode.style?.styleId?.toInt()?.let {
            WidgetFetcher.fetchTemplateWidgetById(it)
        }
        is EditMode.TemplateMode -> {
            WidgetFetcher.fetchTemplateWidgetById(mode.template.id)
        }
    }

    fun deleteAppWidget(
            style: AppWidgetStyle,
            successCallback: (() -> Unit)?,
            errorCallback: (() -> Unit)?
    ) {
            // Runs off the main thread inside viewModelScope, so clearing the ViewModel cancels a
            // pending delete, and then neither callback may run.
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    // Each subtype maps to its own repository delete; albums are wrapped in a
                    // one-element array.
                    when (style) {
                        is AppWidgetAlbum -> WidgetRepository.deleteAlbumAppWidget(arrayOf(style))
                        is AppWidgetChronometer -> WidgetRepository.deleteChronometers(style)
                        is AppWidgetNote -> WidgetRepository.deleteNotes(style)
                        is AppWidgetCalendar -> WidgetRepository.deleteCalendars(style)
                        is AppWidgetTodoList -> WidgetRepository.deleteTodoLists(style)
                        is AppWidgetPaster -> WidgetRepository.deletePasters(style)
                    }

                    // Callbacks are switched to Dispatchers.Main so callers can touch UI in them;
                    // a null callback is simply skipped.
                    withContext(Dispatchers.Main) {
                        successCallback?.invoke()
                    }

                } catch (e: Exception) {
                    // Any Exception from the repository calls lands here, is logged with its
                    // message, and is reported only through errorCallback.
                    logError("try delete widget error:${e.message}")
                    withContext(Dispatchers.Main) {
                        errorCallback?.invoke()
                    }
                }
            }
    }

    /**
     * Entry point for saving. An exception thrown by any helper, including from its database
     * calls, is caught and returned as WidgetStyleDbOptState.Error, so callers check the returned
     * state instead of catching.
     */
    @Synchronized
    suspend fun insertOrUpdateWidgetStyleIntoDb(
            style: AppWidgetStyle
    ): WidgetStyleDbOptState = try {
        // The when has no else branch, so a new AppWidgetStyle subtype needs its own branch and
        // helper here.
        when (style) {
            is AppWidgetAlbum -> insertOrUpdateAlbumWidgetStyleIntoDb(style)
            is AppWidgetChronometer -> {
                insertOrUpdateChronometerWidgetStyleIntoDb(style)
            }
            is AppWidgetNote -> insertOrUpdateNoteWidgetStyleIntoDb(style)
            is AppWidgetCalendar -> {
                insertOrUpdateCalendarWidgetStyleIntoDb(style)
            }
            is AppWidgetTodoList -> {
                insertOrUpdateTodoListWidgetStyleIntoDb(style)
            }
            is AppWidgetPaster -> {
                insertOrUpdatePasterWidgetStyleIntoDb(style)
            }
        }
    } catch (e: Exception) {
        WidgetStyleDbOptState.Error(e)
    }

    suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(
            album: AppWidgetAlbum
    ) = withContext(Dispatchers.Default) {
        // Existence is decided by querying by id: null means insert, anything else means update.
        // For example, saving the same album twice gives Insert, then Update.
        val opt = when (WidgetRepository.queryAlbum(album.id)) {
            null -> {
                WidgetRepository.insertAlbums(album)
                album.images?.toTypedArray()?.let { WidgetRepository.insertAlbumImages(*it) }
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updateAlbums(album)
                // Images are replaced, not merged. Rows for this album id are deleted before the
                // current list is inserted, so the stored images follow the list rather than
                // accumulating; a null list inserts none.
                WidgetRepository.deleteAlbumImageById(album.id)
                album.images?.toTypedArray()?.let { WidgetRepository.insertAlbumImages(*it) }
                WidgetStyleDbOptState.Opt.Update
            }
        }
        // Returns the same album instance together with the chosen operation.
        WidgetStyleDbOptState.Success(album, opt)
    }

    suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(
            chronometer: AppWidgetChronometer
    ) = withContext(Dispatchers.Default) {
        // Same query-then-insert-or-update pattern as albums, but with no child rows to maintain.
        val opt = when (WidgetRepository.queryChronometer(chronometer.id)) {
            null -> {
                WidgetRepository.insertChronometers(chronometer)
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updateChronometers(chronometer)
                WidgetStyleDbOptState.Opt.Update
            }
        }
        WidgetStyleDbOptState.Success(chronometer, opt)
    }

    suspend fun insertOrUpdateNoteWidgetStyleIntoDb(
            note: AppWidgetNote
    ) = withContext(Dispatchers.Default) {
        val opt = when (WidgetRepository.queryNote(note.id)) {
            null -> {
                WidgetRepository.insertNotes(note)
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updateNotes(note)
                WidgetStyleDbOptState.Opt.Update
            }
        }
        WidgetStyleDbOptState.Success(note, opt)
    }

    suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(
            calendar: AppWidgetCalendar
    ) = withContext(Dispatchers.Default) {
        val opt = when (WidgetRepository.queryCalendar(calendar.id)) {
            null -> {
                WidgetRepository.insertCalendars(calendar)
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updateCalendars(calendar)
                WidgetStyleDbOptState.Opt.Update
            }
        }
        WidgetStyleDbOptState.Success(calendar, opt)
    }

    suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(
            todoList: AppWidgetTodoList
    ) = withContext(Dispatchers.Default) {
        val opt = when (WidgetRepository.queryTodoList(todoList.id)) {
            null -> {
                WidgetRepository.insertTodoLists(todoList)
                // Items are inserted after their parent list row; a null items list inserts
                // nothing.
                todoList.items?.toTypedArray()?.let { WidgetRepository.insertTodoListItems(*it) }
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updateTodoLists(todoList)
                // On update, existing items are cleared with deleteAllTodoListItems before the
                // current items are reinserted.
                WidgetRepository.deleteAllTodoListItems()
                todoList.items?.toTypedArray()?.let { WidgetRepository.insertTodoListItems(*it) }
                WidgetStyleDbOptState.Opt.Update
            }
        }
        WidgetStyleDbOptState.Success(todoList, opt)
    }

    suspend fun insertOrUpdatePasterWidgetStyleIntoDb(
            paster: AppWidgetPaster
    ) = withContext(Dispatchers.Default) {
        val opt = when (WidgetRepository.queryPaster(paster.id)) {
            null -> {
                WidgetRepository.insertPasters(paster)
                WidgetStyleDbOptState.Opt.Insert
            }
            else -> {
                WidgetRepository.updatePasters(paster)
                WidgetStyleDbOptState.Opt.Update
            }
        }
        // As with every helper, the caller gets back the passed object and whether it was inserted
        // or updated.
        WidgetStyleDbOptState.Success(paster, opt)
    }
}
