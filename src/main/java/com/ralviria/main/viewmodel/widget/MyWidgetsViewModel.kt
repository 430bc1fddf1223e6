/*
 * Tracks whether one widget id already has a style bound to it, publishes the stored styles
 * filtered by size, and applies a chosen style to that widget. fetch reads the repository and sets
 * State. updateAppWidgetInUseWithStyle reads that State to pick a first-time bind or a rebind,
 * after checking the style's vip flag against the user's status. updateWidgetStyle then either
 * binds the style row itself or stores a copy, and records the returned type id in an
 * AppWidgetInUse row. Callers should apply a style only after state has left Loading, because
 * Loading falls into the invalid-state branch and yields Failure.
 */
package com.ralviria.main.viewmodel.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWidgetsViewModel(widgetId: Int?) : ViewModel() {
    /**
     * Loading lasts until a fetch coroutine finishes. NoWidgetId means widgetId is null.
     * AlreadyBindStyle means the repository reports the widget in use and returns a style for it.
     * Every other outcome is NotBindStyle.
     */
    enum class State {
        Loading, NotBindStyle, AlreadyBindStyle, NoWidgetId
    }

    /**
     * Because fetch only launches a coroutine, a read made right after construction or after
     * changing widgetId can still see the previous value.
     */
    private val state = MutableLiveData(State.Loading)

    /**
     * queryWidgetStyles sets this four times in a row. Observers that are active at that moment
     * receive each value, while inactive ones get only the last (SuperLarge) list.
     */
    private val widgetsState = MutableLiveData<WidgetListState>(WidgetListState.Empty)

    private val effectWidgetRepo = EffectWidgetRepo.instance

    fun getState(): LiveData<State> = state

    fun getWidgetsState(): LiveData<WidgetListState> = widgetsState

    /**
     * Every assignment runs fetch, even when the value does not change. The initial value from the
     * constructor bypasses this setter, so init has to call fetch itself.
     */
    var widgetId = widgetId
        set(value) {
            field = value
            fetch()
        }


    init {
        fetch()
    }

    /**
     * Runs in viewModelScope, which uses the main dispatcher, so setting state.value directly is
     * allowed here. The style query runs only when the in-use check is true. Example: a widget
     * that is in use but has no stored style still ends as NotBindStyle. Each call launches its
     * own coroutine.
     */
    fun fetch() = viewModelScope.launch {
        if (widgetId == null) state.value = State.NoWidgetId
        else {
            val appWidgetInUse =
                WidgetRepository.isSpecificWidgetInUse(widgetId!!.toLong())
            val appWidgetStyle =
                if (appWidgetInUse) WidgetRepository.querySpecificWidgetStyle(widgetId!!.toLong())
                else null
            state.value = when (appWidgetStyle) {
                null -> State.NotBindStyle
                else -> State.AlreadyBindStyle
            }
        }
    }


    /**
     * Filtering runs on Dispatchers.Default. The result resumes on the caller's dispatcher, so the
     * caller can store it in LiveData. The size decides the wrapper type: Small gives Filtered,
     * Middle Refreshed, Large Loaded and SuperLarge Sorted, so observers tell the sizes apart by
     * subtype. Example: three styles where one matches Small give Filtered of that one style. An
     * empty input gives an empty list in the same wrapper.
     */
    suspend fun getDiffSizeWidgetsState(
        sizeEnum: AppWidget.Size,
        styles: List<AppWidgetStyle>
    ) = withContext(Dispatchers.Default) {
        val res = try {
            val wds = mutableListOf<AppWidgetStyle>()
            styles.forEach {
                // A style is kept only when its size equals the enum's widgetSize value. Styles
                // whose size is null never match.
                if (it.size == sizeEnum.widgetSize) wds.add(it)
            }
            wds.toList()
        } catch (e: Exception) {
            logError(
                "Error when getDiffSizeWidgetsState(size:$sizeEnum)",
                defaultFileWriteNode = true,
                throwable = e
            )
            listOf()
        }
        // Logged on both paths, including after the catch has substituted an empty list.
        logInfo("getDiffSizeWidgetsState success")
        when (sizeEnum) {
            AppWidget.Size.Small -> WidgetListState.Filtered(res)
            AppWidget.Size.Middle -> WidgetListState.Refreshed(res)
            AppWidget.Size.Large -> WidgetListState.Loaded(res)
            AppWidget.Size.SuperLarge -> WidgetListState.Sorted(res)
        }
    }

    /** Stores a copy of the style bound to the widget and returns the style's type id. */
    suspend fun cloneAndInsertStyle(appWidgetStyle: AppWidgetStyle, widgetId: Long): Int {
        // The returned number is what updateWidgetStyle writes into AppWidgetInUse.style. Each
        // type's number here equals that type's number in updateWidgetIdInStyle, and both must
        // change together.
        when (appWidgetStyle) {
            is AppWidgetAlbum -> {
                // Only the copy is given this widget's id. The passed-in style keeps its current
                // binding to another widget.
                val newWidgetStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                // The album copy is inserted first. Each image copy is then pointed at
                // newWidgetStyle.id through albumWidgetId. A null image list or a null entry is
                // skipped.
                WidgetRepository.insertAlbums(newWidgetStyle)
                newWidgetStyle.images?.forEach { old ->
                    old?.deepCopyWithNewIdAndCreateTime()?.apply {
                        albumWidgetId = newWidgetStyle.id
                    }?.let { new -> WidgetRepository.insertAlbumImages(new) }
                }
                return 1
            }
            is AppWidgetAlbumV2 -> {
                // Unlike the other branches, this one copies nothing. The passed object itself
                // gets a fresh createTime and this widget's id, and is then inserted through
                // effectWidgetRepo.
                appWidgetStyle.apply {
                    createTime = System.currentTimeMillis()
                }.also {
                    it.appWidgetId = widgetId
                    effectWidgetRepo.insert(it)
                }
                return 16
            }
            is AppWidgetChronometer -> {
                val newWidgetStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertChronometers(newWidgetStyle)
                return 2
            }
            is AppWidgetNote -> {
                val newWidgetStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertNotes(newWidgetStyle)
                return 3
            }
            is AppWidgetCalendar -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertCalendars(newStyle)
                return 4
            }
            is AppWidgetTodoList -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertTodoLists(newStyle)
                return 5
            }
            is AppWidgetPaster -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertPasters(newStyle)
                return 7
            }
            is AppWidgetIsland -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertIslands(newStyle)
                return 12
            }
            is AppWidgetDevicePanel -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                // This reads the image from the original style, copies it, and links the copy to
                // newStyle.id before inserting it. The panel itself is inserted afterwards. With
                // no image, only the panel is stored.
                appWidgetStyle.devicePanelImage.let {
                    it?.deepCopyWithNewIdAndCreateTime()?.apply {
                        newStyle.id.also { newStyleId ->
                            devicePanelId = newStyleId
                        }
                        WidgetRepository.insertDevicePanelImages(this)
                    }
                }
                WidgetRepository.insertDevicePanels(newStyle)
                return 13
            }
            is SuperWidgetRabbit -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                // This is the same image pattern used by the other super widget branches: the
                // image copy is tied to newStyle.id through superWidgetId, and a null image is
                // skipped.
                appWidgetStyle.superWidgetImage.let {
                    it?.deepCopyWithNewIdAndCreateTime()?.apply {
                        newStyle.id.also { newStyleId ->
                            superWidgetId = newStyleId
                        }
                        SuperWidgetRepository.instance.insertSuperWidgetImages(this)
                    }
                }
                SuperWidgetRepository.instance.insertSuperWidgetRabbits(newStyle)
                return 8
            }
            is SuperWidgetGirl -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                appWidgetStyle.superWidgetImage.let {
                    it?.deepCopyWithNewIdAndCreateTime()?.apply {
                        newStyle.id.also { newStyleId ->
                            superWidgetId = newStyleId
                        }
                        SuperWidgetRepository.instance.insertSuperWidgetImages(this)
                    }
                }
                SuperWidgetRepository.instance.insertSuperWidgetGirls(newStyle)
                return 9
            }

            is SuperWidgetPenguin -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                appWidgetStyle.superWidgetImage.let {
                    it?.deepCopyWithNewIdAndCreateTime()?.apply {
                        newStyle.id.also { newStyleId ->
                            superWidgetId = newStyleId
                        }
                        SuperWidgetRepository.instance.insertSuperWidgetImages(this)
                    }
                }
                SuperWidgetRepository.instance.insertSuperWidgetPenguins(newStyle)
                return 11
            }
            is SuperWidgetUniverse -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                appWidgetStyle.superWidgetImage.let {
                    it?.deepCopyWithNewIdAndCreateTime()?.apply {
                        newStyle.id.also { newStyleId ->
                            superWidgetId = newStyleId
                        }
                        SuperWidgetRepository.instance.insertSuperWidgetImages(this)
                    }
                }
                SuperWidgetRepository.instance.insertSuperWidgetUniverses(newStyle)
                return 10
            }
            is SuperWidgetStyleV2 -> {
                // The copy is made through deepCopyWithResources with the application context. If
                // it returns null, the !! on the insert throws a NullPointerException. That
                // exception leaves this method, and updateAppWidgetInUseWithStyle turns it into
                // Failure.
                val res = (appWidgetStyle.deepCopyWithResources(
                    BaseApplication.context
                ) as SuperWidgetStyleV2?)?.apply {
                    this.appWidgetId = widgetId
                }
                WidgetRepository.insertSuperWidgetStyleV2s(res!!)
                return 14
            }
            is AppWidgetWordsLib -> {
                val newStyle = appWidgetStyle.deepCopyWithNewIdAndCreateTime().apply {
                    appWidgetId = widgetId
                }
                WidgetRepository.insertWordsLibs(newStyle)
                return 15
            }
            is AppWidgetMultiChronometer -> {
                // This follows the same nullable copy and !! path as the SuperWidgetStyleV2
                // branch.
                val newStyle = (appWidgetStyle.deepCopyWithResources(BaseApplication.context) as AppWidgetMultiChronometer?)?.apply {
                    this.appWidgetId = widgetId
                }
                WidgetRepository.insertMultiChronometers(newStyle!!)
                return 17
            }
            else -> {
                // A style that is none of the listed types must be an AppWidgetEntity, or check
                // throws IllegalStateException. In this case the original object, not a copy, gets
                // the widget id and is inserted.
                check(appWidgetStyle is AppWidgetEntity)
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.insert(it) }
                return 18
            }
        }
    }

    /** Binds the style itself to the widget and returns the style's type id. */
    suspend fun updateWidgetIdInStyle(appWidgetStyle: AppWidgetStyle, widgetId: Long): Int {
        // Every branch sets appWidgetId on the passed object and saves it through that type's
        // update call. Nothing is copied, so the caller's object now belongs to this widget. An
        // unlisted type must be an AppWidgetEntity, or check throws IllegalStateException.
        when (appWidgetStyle) {
            is AppWidgetAlbum -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateAlbums(it) }
                return 1
            }
            is AppWidgetAlbumV2 -> {
                appWidgetStyle.apply {
                    appWidgetId = widgetId
                }.also {
                    effectWidgetRepo.update(it)
                }
                return 16
            }
            is AppWidgetChronometer -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateChronometers(it) }
                return 2
            }
            is AppWidgetNote -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateNotes(it) }
                return 3
            }
            is AppWidgetCalendar -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateCalendars(it) }
                return 4
            }
            is AppWidgetTodoList -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateTodoLists(it) }
                return 5
            }
            is AppWidgetPaster -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updatePasters(it) }
                return 7
            }
            is AppWidgetIsland -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also { WidgetRepository.updateIslands(it) }
                return 12
            }
            is AppWidgetDevicePanel -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    WidgetRepository.updateDevicePanels(it)
                }
                return 13
            }
            is SuperWidgetRabbit -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    SuperWidgetRepository.instance.updateSuperWidgetRabbits(it)
                }
                return 8
            }
            is SuperWidgetGirl -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    SuperWidgetRepository.instance.updateSuperWidgetGirls(it)
                }
                return 9
            }
            is SuperWidgetUniverse -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    SuperWidgetRepository.instance.updateSuperWidgetUniverses(it)
                }
                return 10
            }
            is SuperWidgetPenguin -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    SuperWidgetRepository.instance.updateSuperWidgetPenguins(it)
                }
                return 11
            }
            is SuperWidgetStyleV2 -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    WidgetRepository.updateSuperWidgetStyleV2s(it)
                }
                return 14
            }
            is AppWidgetWordsLib -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    WidgetRepository.updateWordsLibs(it)
                }
                return 15
            }
            is AppWidgetMultiChronometer -> {
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    WidgetRepository.updateMultiChronometers(it)
                }
                return 17
            }
            else -> {
                check(appWidgetStyle is AppWidgetEntity)
                appWidgetStyle.apply {
                    this.appWidgetId = widgetId
                }.also {
                    WidgetRepository.update(it)
                }
                return 18
            }
        }
    }

    /**
     * 更新 widgetInUse(更改 style id) 、 updateInUses ，updateStyle
     * */
    suspend fun updateWidgetStyle(
        widgetId: Long,
        style: AppWidgetStyle,
        widgetInUse: AppWidgetInUse
    ): AppWidgetInUse = withContext(Dispatchers.IO) {
        // 为 null
        val typeId = when (style.appWidgetId) {
            // A style with a null appWidgetId is free, so it is bound directly. A style already
            // bound elsewhere is copied. Example: a style bound to widget 5, applied to widget 7,
            // produces a new row for 7 and leaves widget 5 unchanged. The work runs on
            // Dispatchers.IO.
            null -> updateWidgetIdInStyle(style, widgetId)
            else -> cloneAndInsertStyle(style, widgetId)
        }
        // The type id chosen above is saved into the in-use row passed in, and that same mutated
        // object is returned.
        widgetInUse.style = typeId
        WidgetRepository.updateInUses(widgetInUse)
        widgetInUse
    }

    /**
     * The four values are set in order from Small to SuperLarge, and this must run on the main
     * thread. If the query fails, each size is still posted, each with an empty list.
     */
    suspend fun queryWidgetStyles() {
        val allWidgetStyles = try {
            WidgetRepository.queryAllAppWidgetStyle()
        } catch (e: Exception) {
            logError(
                "Error occured when queryRawWidgets()",
                defaultFileWriteNode = true,
                throwable = e
            )
            emptyList()
        }
        logInfo("queryWidgetStyles successfully.")
        widgetsState.value = getDiffSizeWidgetsState(AppWidget.Size.Small, allWidgetStyles)
        widgetsState.value = getDiffSizeWidgetsState(AppWidget.Size.Middle, allWidgetStyles)
        widgetsState.value = getDiffSizeWidgetsState(AppWidget.Size.Large, allWidgetStyles)
        widgetsState.value = getDiffSizeWidgetsState(AppWidget.Size.SuperLarge, allWidgetStyles)
    }

    /**
     * The inner catch turns a query failure into an empty list. The outer catch therefore sees
     * only failures from filtering or from setting widgetsState, for example an
     * IllegalStateException when this is called off the main thread.
     */
    suspend fun queryWidgetStylesWithSpecificSize(size: AppWidget.Size): WidgetLoadState {
        return try {
            val allWidgetStyles = try {
                WidgetRepository.queryAllAppWidgetStyle()
            } catch (e: Exception) {
                logError(
                    "Error when get rawWidgetStyles", defaultFileWriteNode = true, throwable = e
                )
                emptyList()
            }
            widgetsState.value = getDiffSizeWidgetsState(size, allWidgetStyles)
            WidgetLoadState.Idle
        } catch (e: Exception) {
            logError("Error...", defaultFileWriteNode = true, throwable = e)
            WidgetLoadState.Failure(e)
        }
    }

    /**
     * A null widgetId throws a NullPointerException here, which is not caught. A missing style is
     * reported as an Error result, not as an exception.
     */
    suspend fun queryAppWidgetInUseStyleInfo(): WidgetResult {
        val res = WidgetRepository.querySpecificWidgetStyle(widgetId!!.toLong())
        return if (res != null) WidgetResult.Success(res)
        else WidgetResult.Error(NullPointerException("Style not found"))
    }

    /**
     * Example: a style with vip 1 and a user who is not a tourist returns Dismissed before
     * anything is written. For a tourist, Cleared is returned when the basic vip check is false or
     * the ex-vip check is true. A vip value other than 1, or a null one, skips both checks. These
     * early returns leave the function directly, so the state tag near the end is not set on them.
     */
    suspend fun updateAppWidgetInUseWithStyle(appWidgetStyle: AppWidgetStyle): WidgetOperationState {
        val res = try {
            val vip = appWidgetStyle.vip
            val isVip = vip != null && vip == 1
            val tourist = UserRepository.isTourist()
            val basicVip = UserRepository.isVip2()
            val exVip = UserRepository.isExVip()
            if (isVip && !tourist) return WidgetOperationState.Dismissed
            else if (isVip && (!basicVip || exVip)) return WidgetOperationState.Cleared
            // The branch follows the latest fetch result, so a stale state after a widgetId change
            // can choose the wrong path.
            when (state.value) {
                State.NotBindStyle -> {
                    val _widgetId = (widgetId
                        ?: throw IllegalArgumentException("WidgetId shouldn't be null.")).toLong()
                    // The new in-use row takes the style's size, or 0 when the size is null, plus
                    // the current time. updateWidgetStyle later fills in the type id through
                    // updateInUses.
                    val inUse = AppWidgetInUse(_widgetId, appWidgetStyle.size ?: 0, System.currentTimeMillis())
                    // don't forget bind relationship
                    WidgetRepository.insertInUses(inUse)
                    val updated = updateWidgetStyle(_widgetId, appWidgetStyle, inUse)
                    WidgetOperationState.Applied(updated, appWidgetStyle)
                }
                State.AlreadyBindStyle -> {
                    val widgetId = (widgetId
                        ?: throw IllegalArgumentException("WidgetId shouldn't be null.")).toLong()
                    // The style currently bound to this widget is unbound (appWidgetId set to
                    // null) and saved before the new one is applied. It is then free, so a later
                    // apply binds it directly without copying.
                    val inUseStyle = WidgetRepository.querySpecificWidgetStyle(widgetId)?.apply {
                        this.appWidgetId = null
                    }
                    checkNotNull(inUseStyle) {
                        "style is null when AlreadyBindStyle"
                    }
                    // Clicking the style that is already in use throws IllegalStateException,
                    // which the outer catch turns into Failure. No row has been changed at that
                    // point.
                    check(inUseStyle.id != appWidgetStyle.id) {
                        "current using item is clicked"
                    }
                    WidgetRepository.updateSpecificWidgetStyle(inUseStyle)
                    val inUse = AppWidgetInUse(
                        widgetId,
                        appWidgetStyle.size ?: 0,
                        System.currentTimeMillis()
                    )
                    WidgetRepository.insertInUses(inUse)
                    val updated = updateWidgetStyle(widgetId, appWidgetStyle, inUse)
                    WidgetOperationState.Applied(updated, appWidgetStyle)
                }
                // With no widget id, nothing is written. The result carries a null in-use row
                // together with the chosen style.
                State.NoWidgetId -> {
                    WidgetOperationState.Applied(null, appWidgetStyle)
                }
                else -> {
                    // This branch is reached while state is still Loading, or when it is null.
                    throw IllegalArgumentException("invalid state")
                }
            }
        } catch (e: Exception) {
            WidgetOperationState.Failure(e)
        }
        // The result is tagged with the state that was current when the operation finished.
        res.state = state.value
        return res
    }
}
