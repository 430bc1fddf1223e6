/*
 * Backs a full-size widget editor that is opened either from a template or for an existing widget
 * id, held in the mutable `mode`. `mode` yields the style id, and that id keys template fetches,
 * VIP status and text-library loads and saves. `getTempModel` fetches the template lazily and
 * caches it, and for an existing widget it also writes the VIP flag back onto the style. Saves go
 * through `insertOrUpdateWidgetStyleIntoDb`, which holds a mutex, picks a per-type helper by the
 * concrete style class and runs it in the context from `w0_2.b()`.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.ViewModel
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetDevicePanel
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.database.AppWidgetWordsLib
import com.ralviria.main.model.database.SuperWidgetGirl
import com.ralviria.main.model.database.SuperWidgetPenguin
import com.ralviria.main.model.database.SuperWidgetRabbit
import com.ralviria.main.model.database.SuperWidgetStyleV2
import com.ralviria.main.model.database.SuperWidgetUniverse
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.repo.TextLibRepo
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.util.log
import com.ralviria.main.util.toLogString
import h6.WidgetEditArgs
import h7.Flow2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import l8.w0_2

class WidgetEditFullSizeViewModel(
    var mode: WidgetEditArgs
) : ViewModel() {

    /**
     * Computed again on every read, so reassigning `mode` changes the id used by all later fetches
     * and saves. For example, ByWidgetId with a null style gives 0.
     */
    val widgetStyleId: Int
        get() {
            return when (mode) {
                is WidgetEditArgs.ByTemplate -> (mode as WidgetEditArgs.ByTemplate).template.id
                is WidgetEditArgs.ByWidgetId -> {
                    (mode as WidgetEditArgs.ByWidgetId).style?.styleId ?: 0
                }
            }
        }

    /**
     * Filled only by `getTempModel`. It is never cleared when `mode` changes, so a cached template
     * outlives a switch of mode.
     */
    private var tempModel: TemplateWidgetStyleModel? = null

    /**
     * Runs once at construction, so a later reassignment of `mode` is not logged.
     */
    init {
        when (mode) {
            is WidgetEditArgs.ByTemplate -> {
                log("setting:${(mode as WidgetEditArgs.ByTemplate).template.toLogString()}")
            }
            is WidgetEditArgs.ByWidgetId -> {
                log(
                    """
                    |widgetId:${(mode as WidgetEditArgs.ByWidgetId).widgetId},
                    |type:${mode.type.name},
                    |size:${mode.size.name}
                    |""".trimMargin()
                )
            }
        }
    }

    /**
     * Always uses the current `widgetStyleId`, which is 0 for a widget whose style is null.
     */
    suspend fun fetchTemplate(): TemplateWidgetStyleModel? {
        return WidgetFetcher.fetchTemplate(widgetStyleId)
    }

    // Cached; for an existing widget the template is fetched and its VIP flag copied onto the style
    suspend fun getTempModel(): TemplateWidgetStyleModel? {
        // A null result is not cached, so each later call tries the fetch again until a template
        // is returned.
        if (tempModel == null) {
            tempModel = when (val mode = mode) {
                is WidgetEditArgs.ByTemplate -> {
                    (mode as WidgetEditArgs.ByTemplate).template
                }
                is WidgetEditArgs.ByWidgetId -> {
                    // The fetch runs in the context from `w0_2.a()`. Within it, a null template
                    // also sets vip to 0, because `null == true` is false.
                    withContext(w0_2.a()) {
                        fetchTemplate().also {
                            (mode as WidgetEditArgs.ByWidgetId).style?.vip = if (it?.vipAvailable == true) 1 else 0
                        }
                    }
                }
            }
        }
        return tempModel
    }

    /**
     * Keyed by the same `widgetStyleId`, so it reflects whatever `mode` is set at the time of the
     * call.
     */
    suspend fun fetchVipStatus(): Flow2<Int> {
        return WidgetFetcher.fetchVipStatus(widgetStyleId)
    }

    suspend fun saveTextLibs(textLibs: List<TextLibModel>) {
        // Libraries are stored under the style id as a string; style 42, for example, saves under
        // "42".
        return TextLibRepo.saveTextLibs(widgetStyleId.toString(), textLibs)
    }

    // Local text libs first, remote ones for this style as fallback
    suspend fun getTextLib(id: String): List<TextLibModel>? {
        // The local lookup uses the caller's `id`, but the remote fallback uses this style's id.
        // The fallback runs only when the local result is null: an empty local collection becomes
        // an empty list and is returned as it is.
        return TextLibRepo
            .getLocalTextLibs(id)?.toList()
            ?: TextLibRepo.fetchTextLibs(widgetStyleId.toString())
    }

    /**
     * Each per-type helper here and below moves its matching `...Block` call into the context from
     * `w0_2.b()`. It returns only Success; any failure surfaces as an exception, and the public
     * dispatcher catches it.
     */
    private suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(chronometer: AppWidgetChronometer): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateChronometerWidgetStyleIntoDbBlock(
                chronometer
            )
        }
    }

    private suspend fun insertOrUpdateSuperWidgetV2IntoDb(superWidgetV2: SuperWidgetStyleV2): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) { insertOrUpdateSuperWidgetV2IntoDbBlock(superWidgetV2) }
    }

    private suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(calendar: AppWidgetCalendar): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateCalendarWidgetStyleIntoDbBlock(calendar)
        }
    }

    private suspend fun insertOrUpdateNoteWidgetStyleIntoDb(note: AppWidgetNote): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateNoteWidgetStyleIntoDbBlock(note)
        }
    }

    private suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(album: AppWidgetAlbum): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateAlbumWidgetStyleIntoDbBlock(album)
        }
    }

    private suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(todoList: AppWidgetTodoList): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateTodoListWidgetStyleIntoDbBlock(todoList)
        }
    }

    private suspend fun insertOrUpdatePasterWidgetStyleIntoDb(paster: AppWidgetPaster): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdatePasterWidgetStyleIntoDbBlock(paster)
        }
    }

    private suspend fun insertOrUpdateSuperRabbitWidgetStyleIntoDb(rabbit: SuperWidgetRabbit): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateSuperRabbitWidgetStyleIntoDbBlock(rabbit)
        }
    }

    private suspend fun insertOrUpdateSuperGirlWidgetStyleIntoDb(girl: SuperWidgetGirl): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateSuperGirlWidgetStyleIntoDbBlock(girl)
        }
    }

    private suspend fun insertOrUpdateSuperPenguinWidgetStyleIntoDb(penguin: SuperWidgetPenguin): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateSuperPenguinWidgetStyleIntoDbBlock(penguin)
        }
    }

    private suspend fun insertOrUpdateSuperUniverseWidgetStyleIntoDb(universe: SuperWidgetUniverse): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateSuperUniverseWidgetStyleIntoDbBlock(universe)
        }
    }

    private suspend fun insertOrUpdateSpiritIslandStyleIntoDb(island: AppWidgetSpiritIsland): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateSpiritIslandStyleIntoDbBlock(island)
        }
    }

    private suspend fun insertOrUpdateWordsLibStyleIntoDb(island: AppWidgetWordsLib): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateWordsLibStyleIntoDbBlock(island)
        }
    }

    private suspend fun insertOrUpdateDevicePanelStyleIntoDb(island: AppWidgetDevicePanel): WidgetStyleDbOptState.Success {
        return withContext(w0_2.b()) {
            insertOrUpdateDevicePanelStyleIntoDbBlock(island)
        }
    }

    /**
     * Serializes style writes made through this ViewModel instance, so two saves started close
     * together run one after the other instead of overlapping. Writes made from other instances
     * are not covered.
     */
    private val styleDbMutex = Mutex()

    suspend fun insertOrUpdateWidgetStyleIntoDb(style: AppWidgetStyle): WidgetStyleDbOptState {
        // Any exception thrown by a write, other than cancellation, is returned as Failure with its
        // cause instead of being rethrown, so callers must check the returned state.
        return styleDbMutex.withLock { try {
            // This `when` is an expression with no `else`, so it must cover every subtype of
            // `AppWidgetStyle`. A new style type needs its own branch and helper here.
            when (style) {
                is AppWidgetAlbum -> insertOrUpdateAlbumWidgetStyleIntoDb(style)
                is AppWidgetChronometer -> insertOrUpdateChronometerWidgetStyleIntoDb(style)
                is AppWidgetNote -> insertOrUpdateNoteWidgetStyleIntoDb(style)
                is AppWidgetCalendar -> insertOrUpdateCalendarWidgetStyleIntoDb(style)
                is AppWidgetTodoList -> insertOrUpdateTodoListWidgetStyleIntoDb(style)

                is AppWidgetPaster -> insertOrUpdatePasterWidgetStyleIntoDb(style)

                is SuperWidgetRabbit -> insertOrUpdateSuperRabbitWidgetStyleIntoDb(style)
                is SuperWidgetGirl -> insertOrUpdateSuperGirlWidgetStyleIntoDb(style)
                is SuperWidgetPenguin -> insertOrUpdateSuperPenguinWidgetStyleIntoDb(style)
                is SuperWidgetUniverse -> insertOrUpdateSuperUniverseWidgetStyleIntoDb(style)

                is AppWidgetSpiritIsland -> insertOrUpdateSpiritIslandStyleIntoDb(style)
                is AppWidgetDevicePanel -> insertOrUpdateDevicePanelStyleIntoDb(style)
                is SuperWidgetStyleV2 -> insertOrUpdateSuperWidgetV2IntoDb(style)

                is AppWidgetWordsLib -> insertOrUpdateWordsLibStyleIntoDb(style)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into Failure, so a cancelled caller
            // stops as expected; `withLock` still releases the mutex on the way out.
            throw e
        } catch (e: Exception) {
            // Only `Exception` subclasses are caught. A `Throwable` that is not an `Exception`,
            // such as an `Error`, passes through uncaught, though the mutex is still released.
            WidgetStyleDbOptState.Failure(e)
        } }
    }
}
