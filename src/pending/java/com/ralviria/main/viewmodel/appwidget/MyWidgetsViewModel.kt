/*
 * Lets a screen bind a widget style to one home-screen widget id, and lists the available styles
 * grouped by size. On creation and on every widgetId assignment, fetch asks WidgetRepository
 * whether that widget already has a style and publishes a State through state.
 * updateAppWidgetInUseWithStyle later branches on that published state to create or replace the
 * in-use record. queryWidgetStyles and queryWidgetStylesWithSpecificSize load every style, filter
 * it by size on a background dispatcher and push the result through diffSizeState. Binding either
 * stamps the widget id onto an unbound style row or clones a bound one with its child rows, and
 * the returned type code is stored on the in-use record.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widgetstate.DiffSizeWidgetsState
import widgetstate.QueryResult
import widgetstate.StyleInfoResult
import widgetstate.UpdateWidgetResult

/**
 * widgetId may be null; the view model then reports NoWidgetId and binding a style writes nothing.
 */
class MyWidgetsViewModel(widgetId: Int?) : ViewModel() {
    /**
     * Loading lasts until the first fetch coroutine finishes, and updateAppWidgetInUseWithStyle
     * treats it as an error.
     */
    enum class State {
        Loading,
        NotBindStyle,
        AlreadyBindStyle,
        NoWidgetId
    }

    /**
     * Every assignment, even of the same value, launches another fetch, so state goes through a
     * fresh lookup again.
     */
    var widgetId: Int? = widgetId
        set(value) {
            field = value
            fetch()
        }
    /**
     * Written only by fetch, and read back by updateAppWidgetInUseWithStyle to choose between
     * inserting a new binding and replacing an existing one.
     */
    private val mutableState = MutableLiveData(State.Loading)
    val state: LiveData<State> = mutableState
    /**
     * Starts at Initial and afterwards holds the most recent per-size result built by
     * getDiffSizeWidgetsState.
     */
    private val mutableDiffSizeState =
        MutableLiveData<DiffSizeWidgetsState>(DiffSizeWidgetsState.Initial)
    val diffSizeState: LiveData<DiffSizeWidgetsState> = mutableDiffSizeState

    init {
        fetch()
    }

    /**
     * Runs on viewModelScope, so the state writes happen on the main thread. A widget counts as
     * AlreadyBindStyle only when it is in use and a style row is also found. For example, widget
     * 42 that is in use but whose style query returns null ends as NotBindStyle. The queried style
     * itself is only tested for null.
     */
    private fun fetch() = viewModelScope.launch {
        if (widgetId == null) {
            mutableState.value = State.NoWidgetId
            return@launch
        }
        val isAlreadyBindStyle = WidgetRepository.isSpecificWidgetInUse(widgetId!!.toLong())
        mutableState.value = when (
            val style = if (isAlreadyBindStyle) {
                WidgetRepository.querySpecificWidgetStyle(widgetId!!.toLong())
            } else {
                null
            }
        ) {
            null -> {
                State.NotBindStyle
            }
            else -> {
                State.AlreadyBindStyle
            }
        }
    }

    /**
     * @return the type code of the style.
     */
    private suspend fun AppWidgetStyle.cloneAndInsertStyle(
        widgetId: Long
    ): Int {
        // Each branch inserts a fresh copy of the receiver bound to widgetId, and returns a
        // per-type code that updateWidgetStyle stores on AppWidgetInUse.style. The receiver itself
        // is left unchanged. The when has no else branch, so a new AppWidgetStyle subtype needs a
        // branch here and in updateWidgetIdInStyle before this compiles.
        return when (this) {
            is AppWidgetAlbum -> {
                // The album row is inserted before its images so that each image copy can point at
                // the new album's id through albumWidgetId. A null images list inserts no images,
                // and null entries are skipped.
                deepCopyWithNewIdAndCreateTime().apply album@{
                    appWidgetId = widgetId
                    WidgetRepository.insertAlbums(this)
                    val itemStyles = images ?: emptyList()
                    for (itemStyle in itemStyles) {
                        itemStyle ?: continue
                        WidgetRepository.insertAlbumImages(
                            itemStyle.deepCopyWithNewIdAndCreateTime().apply {
                                albumWidgetId = this@album.id
                            })
                    }
                }
                1
            }
            is AppWidgetChronometer -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertChronometers(this)
                }
                2
            }
            is AppWidgetNote -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertNotes(this)
                }
                3
            }
            is AppWidgetCalendar -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertCalendars(this)
                }
                4
            }
            is AppWidgetTodoList -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertTodoLists(this)
                }
                5
            }
            is AppWidgetPaster -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertPasters(this)
                }
                7
            }
            is AppWidgetSpiritIsland -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertIslands(this)
                }
                12
            }
            is AppWidgetDevicePanel -> {
                // The panel image is inserted before the panel and linked through devicePanelId to
                // the copy's id. If the original has no image, only the panel row is inserted.
                deepCopyWithNewIdAndCreateTime().apply panel@{
                    appWidgetId = widgetId
                    // the image is copied from the original panel
                    this@cloneAndInsertStyle.devicePanelImage?.deepCopyWithNewIdAndCreateTime()?.apply {
                        devicePanelId = this@panel.id
                        WidgetRepository.insertDevicePanelImages(this)
                    }
                    WidgetRepository.insertDevicePanels(this)
                }
                13
            }
            is SuperWidgetRabbit -> {
                // All four super widget branches share this shape. The optional image copy is
                // linked to the new widget's id via superWidgetId and inserted through
                // SuperWidgetRepository before the widget row itself.
                deepCopyWithNewIdAndCreateTime().apply rabbit@{
                    appWidgetId = widgetId
                    this@cloneAndInsertStyle.superWidgetImage?.deepCopyWithNewIdAndCreateTime()?.apply {
                        superWidgetId = this@rabbit.id
                        SuperWidgetRepository.insertSuperWidgetImages(this)
                    }
                    SuperWidgetRepository.insertSuperWidgetRabbits(this)
                }
                8
            }
            is SuperWidgetGirl -> {
                deepCopyWithNewIdAndCreateTime().apply girl@{
                    appWidgetId = widgetId
                    this@cloneAndInsertStyle.superWidgetImage?.deepCopyWithNewIdAndCreateTime()?.apply {
                        superWidgetId = this@girl.id
                        SuperWidgetRepository.insertSuperWidgetImages(this)
                    }
                    SuperWidgetRepository.insertSuperWidgetGirls(this)
                }
                9
            }
            is SuperWidgetPenguin -> {
                deepCopyWithNewIdAndCreateTime().apply penguin@{
                    appWidgetId = widgetId
                    this@cloneAndInsertStyle.superWidgetImage?.deepCopyWithNewIdAndCreateTime()?.apply {
                        superWidgetId = this@penguin.id
                        SuperWidgetRepository.insertSuperWidgetImages(this)
                    }
                    SuperWidgetRepository.insertSuperWidgetPenguins(this)
                }
                11
            }
            is SuperWidgetUniverse -> {
                deepCopyWithNewIdAndCreateTime().apply universe@{
                    appWidgetId = widgetId
                    this@cloneAndInsertStyle.superWidgetImage?.deepCopyWithNewIdAndCreateTime()?.apply {
                        superWidgetId = this@universe.id
                        SuperWidgetRepository.insertSuperWidgetImages(this)
                    }
                    SuperWidgetRepository.insertSuperWidgetUniverses(this)
                }
                10
            }
            is SuperWidgetStyleV2 -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertSuperWidgetStyleV2s(this)
                }
                14
            }
            is AppWidgetWordsLib -> {
                deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                    WidgetRepository.insertWordsLibs(this)
                }
                15
            }
        }
    }

    /**
     * Filtering runs on Dispatchers.Default, and the result comes back on the caller's dispatcher.
     * Only styles whose size equals the requested Size's index are kept; for Large, a style with
     * any other size index is left out. An exception while filtering is reported and yields an
     * empty list, which is still wrapped in the subclass for the requested size.
     */
    private suspend fun getDiffSizeWidgetsState(
        size: AppWidget.Size,
        rawWidgetStyles: List<AppWidgetStyle>
    ): DiffSizeWidgetsState {
        return withContext(Dispatchers.Default) {
            val filterWidgets = try {
                rawWidgetStyles.filter {
                    it.size == size.getSizeIndex()
                }.toList()
            } catch (e: Exception) {
                logError(
                    msg = "Error when getDiffSizeWidgetsState(size:$size)", report = true, exception = e
                )
                emptyList()
            }.also {
                logInfo(msg = "getDiffSizeWidgetsState success")
            }
            // Each Size maps to its own DiffSizeWidgetsState subclass, so observers can tell which
            // size a list belongs to.
            when (size) {
                AppWidget.Size.Small -> DiffSizeWidgetsState.Small(filterWidgets)
                AppWidget.Size.Middle -> DiffSizeWidgetsState.Middle(filterWidgets)
                AppWidget.Size.Large -> DiffSizeWidgetsState.Large(filterWidgets)
                AppWidget.Size.SuperLarge -> DiffSizeWidgetsState.SuperLarge(filterWidgets)
            }
        }
    }

    /**
     * Requires a non-null widgetId; otherwise the !! throws out of this call instead of returning
     * Failure. A widget with no style row yields Failure carrying a NullPointerException.
     */
    suspend fun queryAppWidgetInUseStyleInfo(): StyleInfoResult {
        return WidgetRepository.querySpecificWidgetStyle(widgetId!!.toLong())?.let {
            StyleInfoResult.Success(it)
        } ?: StyleInfoResult.Failure(NullPointerException("Style not found"))
    }

    /**
     * Loads all styles once and emits four states in turn: Small, Middle, Large and SuperLarge. An
     * observer that stays active receives each size, while the stored value ends on SuperLarge.
     * Setting LiveData.value has to happen on the main thread, so callers run this there. A failed
     * load is reported, and the four states are built from an empty list.
     */
    suspend fun queryWidgetStyles() {
        val rawWidgetStyles = try {
            WidgetRepository.queryAllAppWidgetStyle()
        } catch (e: Exception) {
            logError(msg = "Error occured when queryRawWidgets()", report = true, exception = e)
            emptyList<AppWidgetStyle>()
        }.also {
            logInfo(msg = "queryWidgetStyles successfully.")
        }
        mutableDiffSizeState.value =
            getDiffSizeWidgetsState(AppWidget.Size.Small, rawWidgetStyles)
        mutableDiffSizeState.value =
            getDiffSizeWidgetsState(AppWidget.Size.Middle, rawWidgetStyles)
        mutableDiffSizeState.value =
            getDiffSizeWidgetsState(AppWidget.Size.Large, rawWidgetStyles)
        mutableDiffSizeState.value =
            getDiffSizeWidgetsState(AppWidget.Size.SuperLarge, rawWidgetStyles)
    }

    /**
     * Emits a single state for the requested size. A failed repository call is absorbed by the
     * inner catch and yields an empty list. Failure therefore only comes from errors after
     * loading, such as setting the value off the main thread.
     */
    suspend fun queryWidgetStylesWithSpecificSize(size: AppWidget.Size): QueryResult {
        return try {
            val rawWidgetStyles = try {
                WidgetRepository.queryAllAppWidgetStyle()
            } catch (e: Exception) {
                logError("Error when get rawWidgetStyles", report = true, exception = e)
                emptyList()
            }
            mutableDiffSizeState.value = getDiffSizeWidgetsState(size, rawWidgetStyles)
            QueryResult.Success
        } catch (e: Exception) {
            logError("Error...", report = true, exception = e)
            QueryResult.Failure(e)
        }
    }

    /**
     * Checks VIP access, then prepares an AppWidgetInUse for the widget according to the current
     * state and inserts it. It then binds the clicked style and stores that style's type code on
     * the record. Every exception inside the try becomes Failure instead of propagating.
     */
    suspend fun updateAppWidgetInUseWithStyle(
        clickedStyle: AppWidgetStyle
    ): UpdateWidgetResult {
        return try {
            // A null vip flag counts as non-VIP, so only styles whose vip equals 1 go through the
            // account checks below.
            val isClickedStyleVIP =
                (clickedStyle.vip ?: 0) == 1
            val isVipEnvReady =
                UserRepository.isVipEnvReady()
            val isLoggedIn = UserRepository.isLoggedIn()
            val isVipRecordsReady = UserRepository.isVipRecordsReady()
            // These early returns leave the function directly. They happen before any database
            // write, and the setState call applied to the try result below is skipped for them.
            if (isClickedStyleVIP) {
                if (!isVipEnvReady) {
                    return UpdateWidgetResult.VipEnvNotReady
                }
                if (!isLoggedIn || isVipRecordsReady) {
                    return UpdateWidgetResult.LoginRequired
                }
            }
            // Read once so that whichever branch builds the record uses the same creation time.
            val currentSystemTimeMillis = System.currentTimeMillis()
            // Both null and Loading mean fetch has not finished yet, so the update is refused with
            // an exception that ends as Failure.
            val appWidgetInUse = when (state.value) {
                null, State.Loading -> {
                    throw IllegalArgumentException("Invalid state")
                }
                State.NotBindStyle -> {
                    val widgetId = this@MyWidgetsViewModel.widgetId?.toLong()
                        ?: throw IllegalArgumentException("WidgetId shouldn't be null.")
                    // A style with no size is recorded with size 0.
                    val size = clickedStyle.size ?: 0
                    AppWidgetInUse(
                        appWidgetId = widgetId,
                        size = size,
                        createTime = currentSystemTimeMillis
                    )
                }
                // The previous style is reloaded, its appWidgetId is cleared and it is written
                // back, which unbinds it from this widget before the new record is inserted.
                // Clicking the style already in use throws inside apply, before
                // updateSpecificWidgetStyle runs, so that case leaves the database unchanged.
                State.AlreadyBindStyle -> {
                    val appWidgetId = widgetId?.toLong()
                        ?: throw IllegalArgumentException("WidgetId shouldn't be null.")
                    val currentBindStyle = WidgetRepository.querySpecificWidgetStyle(appWidgetId)
                        ?: throw IllegalStateException("Style is null when AlreadyBindStyle")
                    currentBindStyle.apply {
                        this.appWidgetId = null
                        if (this.id == clickedStyle.id) {
                            throw IllegalStateException("Current using item is clicked")
                        }
                    }.let {
                        WidgetRepository.updateSpecificWidgetStyle(it)
                    }
                    val size = clickedStyle.size ?: 0
                    AppWidgetInUse(
                        appWidgetId = appWidgetId,
                        size = size,
                        createTime = currentSystemTimeMillis
                    )
                }
                // Without a widget id nothing is inserted or bound, and the result is Success with
                // a null record.
                State.NoWidgetId -> {
                    null
                }
            }.also {
                // The record is inserted here without a style code. updateWidgetStyle fills it in
                // and writes the record again.
                if (it != null) {
                    WidgetRepository.insertInUses(it)
                }
            }
            val newAppWidgetInUse = if (appWidgetInUse == null) {
                null
            } else {
                updateWidgetStyle(
                    widgetId = appWidgetInUse.appWidgetId,
                    clickedStyle = clickedStyle,
                    appWidgetInUse = appWidgetInUse
                )
            }
            // If the clicked style was unbound, updateWidgetIdInStyle has already set its
            // appWidgetId, so the returned object reflects the new binding. A cloned style is
            // returned as it was passed in.
            UpdateWidgetResult.Success(newAppWidgetInUse, clickedStyle)
        } catch (e: Exception) {
            UpdateWidgetResult.Failure(e)
        }.apply {
            // attach the state the view model was in when the update finished
            setState(this@MyWidgetsViewModel.state.value)
        }
    }

    /**
     * @return the type code of the style.
     */
    private suspend fun AppWidgetStyle.updateWidgetIdInStyle(
        widgetId: Long
    ): Int {
        // Unlike cloneAndInsertStyle, this mutates and updates the receiver in place. It returns
        // the same type codes, so both functions map each subtype to the same number stored on
        // AppWidgetInUse.style.
        return when (this) {
            is AppWidgetAlbum -> {
                appWidgetId = widgetId
                WidgetRepository.updateAlbums(this)
                1
            }
            is AppWidgetChronometer -> {
                appWidgetId = widgetId
                WidgetRepository.updateChronometers(this)
                2
            }
            is AppWidgetNote -> {
                appWidgetId = widgetId
                WidgetRepository.updateNotes(this)
                3
            }
            is AppWidgetCalendar -> {
                appWidgetId = widgetId
                WidgetRepository.updateCalendars(this)
                4
            }
            is AppWidgetTodoList -> {
                appWidgetId = widgetId
                WidgetRepository.updateTodoLists(this)
                5
            }
            is AppWidgetPaster -> {
                appWidgetId = widgetId
                WidgetRepository.updatePasters(this)
                7
            }
            is AppWidgetSpiritIsland -> {
                appWidgetId = widgetId
                WidgetRepository.updateIslands(this)
                12
            }
            is AppWidgetDevicePanel -> {
                appWidgetId = widgetId
                WidgetRepository.updateDevicePanels(this)
                13
            }
            is SuperWidgetRabbit -> {
                appWidgetId = widgetId
                SuperWidgetRepository.updateSuperWidgetRabbits(this)
                8
            }
            is SuperWidgetGirl -> {
                appWidgetId = widgetId
                SuperWidgetRepository.updateSuperWidgetGirls(this)
                9
            }
            is SuperWidgetPenguin -> {
                appWidgetId = widgetId
                SuperWidgetRepository.updateSuperWidgetPenguins(this)
                11
            }
            is SuperWidgetUniverse -> {
                appWidgetId = widgetId
                SuperWidgetRepository.updateSuperWidgetUniverses(this)
                10
            }
            is SuperWidgetStyleV2 -> {
                appWidgetId = widgetId
                WidgetRepository.updateSuperWidgetStyleV2s(this)
                14
            }
            is AppWidgetWordsLib -> {
                appWidgetId = widgetId
                WidgetRepository.updateWordsLibs(this)
                15
            }
        }
    }

    /**
     * Example: an unbound calendar style clicked for widget 42 gets appWidgetId 42 through
     * updateCalendars and returns 4, and the in-use record is then saved with style 4. The method
     * returns the same AppWidgetInUse instance it was given, now carrying the code.
     */
    private suspend fun updateWidgetStyle(
        widgetId: Long,
        clickedStyle: AppWidgetStyle,
        appWidgetInUse: AppWidgetInUse
    ): AppWidgetInUse {
        // a style not yet bound to a widget is reused, a bound one is cloned
        val res = if (clickedStyle.appWidgetId == null) {
            clickedStyle.updateWidgetIdInStyle(widgetId)
        } else {
            clickedStyle.cloneAndInsertStyle(widgetId)
        }

        appWidgetInUse.style = res
        // update again
        WidgetRepository.updateInUses(appWidgetInUse)
        return appWidgetInUse
    }
}
