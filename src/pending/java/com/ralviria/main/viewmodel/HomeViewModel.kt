/*
 * Runs the home screen's data: it pages a blog feed through the base class's page state, pages a
 * collection list by a timestamp cursor and splits it into month sections, cycles search hint
 * keywords, loads widget styles and opens blog detail screens. Collection pages go from
 * fetchCollectionList through insertSectionHeaders. That step reads the previous collectionState
 * value to decide whether a new page starts a new month, so resetCollections must run before
 * reloading from the top. Color choice, tab index and tip state are simple values that the UI
 * writes and observes.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.main.shared.result.PageResult
import app.main.shared.result.ResultState
import app.main.shared.state.WidgetsState
import app.main.shared.util.DateUtils
import app.main.shared.util.Logger
import app.platform.tools.AppUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.database.AlbumAppWidget
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.database.BaseTypedAppWidget
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.winston.EmptyResultException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseFeedListViewModel() {

    /**
     * Initial means no color has been picked yet; Selected carries a packed color int.
     */
    sealed class ColorResult {
        object Initial : ColorResult()
        class Selected(@ColorInt val color: Int) : ColorResult()
    }

    private val mutableColorResult = MutableStateFlow(ColorResult.Initial as ColorResult)
    val colorResult: StateFlow<ColorResult> = mutableColorResult

    private val mutableTabIndex = MutableLiveData<Int>()
    val tabIndex: LiveData<Int> = mutableTabIndex

    /**
     * Zero marks the first collection page. After each successful page it takes the returned
     * cursor, and it stays put when a page fails.
     */
    private var cursorTimestamp = 0L

    /**
     * The cursor is read before the request, so a failure is reported with the cursor that was
     * actually used. A Success page is handed to applyBlogPage, and if that throws, the result
     * becomes an Error and is reported the same way.
     */
    fun fetchHomeBlogList(scene: AppScene, isLoadMore: Boolean) = viewModelScope.launch {
        //上次游标点
        val lastCursorPoint = pageResult.value.cursor
        HomeRepository.fetchBlogs(lastCursorPoint).let {
            if (it is PageResult.Success) {
                try {
                    applyBlogPage(scene, isLoadMore, it.data)
                    it
                } catch (e: Exception) {
                    PageResult.Error(e)
                }
            } else it
        }.also {
            //出现异常 上报日志
            if (it is PageResult.Error) {
                reportError(it.exception, lastCursorPoint)
            }
        }
    }

    /**
     * Only content types 3 and 1 open blog detail; any other type does nothing.
     */
    fun openCollectionDetail(context: Context, item: CollectionModel) {
        if (3 == item.contentType ||
            1 == item.contentType
        ) {
            Bundle().also {
                it.putInt("blog_id", item.blogId)
                it.putInt("blog_media_type", item.mediaType)
            }.let { blogArgs ->
                BlogDetailActivity.start(context, blogArgs)
            }
        }
    }

    /**
     * Only content type 1 opens detail, and unlike collections it also passes the trace string.
     */
    fun openFeedDetail(context: Context, item: FeedModel) {
        if (1 == item.contentType) {
            Bundle().also {
                it.putInt("blog_id", item.blogId)
                it.putString("blog_trace", item.trace)
                it.putInt("blog_media_type", item.mediaType)
            }.let { blogArgs ->
                BlogDetailActivity.start(context, blogArgs)
            }
        }
    }

    /**
     * A single hint is emitted once and the flow ends. With several hints it never completes: it
     * emits one every 5 seconds and wraps with modulo, so three hints cycle 0, 1, 2, 0 and so on.
     * An empty list skips the loop and emits nothing.
     */
    val searchHintKeywords: Flow<String> = flow {
        val config = AppConfigRepo.config
        val hints: List<String> = config.socialSearchHint
        if (hints.size == 1) {
            emit(hints.first())
            return@flow
        }
        var index = 0
        while (index < hints.size) {
            emit(hints[index])
            delay(5000L)
            index = (index + 1) % hints.size
        }
    }.flowOn(Dispatchers.IO)

    fun fetchCollectionList() = viewModelScope.launch {
        // insertSectionHeaders runs before the new state is assigned, so it still sees the
        // previous page in mutableCollectionState.
        mutableCollectionState.value = HomeRepository.fetchCollections(cursorTimestamp).let {
            if (it is ResultState.Success) {
                try {
                    val result = it.data
                    result.items = insertSectionHeaders(result.items)
                    // An empty first page is kept as a Success. An empty later page, for example a
                    // second call where items come back null and become an empty list, turns into
                    // an Error and the cursor does not advance.
                    if (cursorTimestamp != 0L && result.items.isNullOrEmpty()) {
                        throw EmptyResultException()
                    }
                    cursorTimestamp = result.cursor
                    it
                } catch (e: Exception) {
                    ResultState.Error(e)
                }
            } else it
        }
    }

    private val mutableWidgetsState = MutableStateFlow(WidgetsState.Idle as WidgetsState)
    val widgetsState: StateFlow<WidgetsState> = mutableWidgetsState

    /**
     * Starts as Loading, which is not Success, so the first page always opens with a month header.
     */
    private val mutableCollectionState = MutableStateFlow(ResultState.Loading as ResultState)
    val collectionState: StateFlow<ResultState> = mutableCollectionState


    /**
     * Clearing the cursor and moving the state to Idle makes the next fetch a first page with no
     * earlier items to compare months against.
     */
    fun resetCollections() {
        cursorTimestamp = 0
        mutableCollectionState.value = ResultState.Idle
    }

    fun recordTipShown(context: Context) {
        updateTipState(true)
    }

    fun dismissTip(context: Context) {
        updateTipState(false)
        AppUtils.hideTip(context)
    }

    fun setTabIndex(index: Int) {
        mutableTabIndex.value = index
    }

    fun setColorResult(colorResult: ColorResult) {
        mutableColorResult.value = colorResult
    }

    /**
     * An empty result, including a failed query, gives Error. Exactly one widget gets a
     * placeholder album appended, so the UI has at least two items. Two or more are passed through
     * unchanged.
     */
    fun loadWidgets() = viewModelScope.launch(Dispatchers.Default) {
        val queriedWidgets = queryWidgetStylesSorted()
        val targetWidgets = queriedWidgets.toMutableList()
        mutableWidgetsState.value = if (targetWidgets.isEmpty()) {
            WidgetsState.Error(NullPointerException("AppWidgetStyle is null."))
        } else {
            if (targetWidgets.size == 1) {
                targetWidgets.add(AlbumAppWidget().also {
                    it.base = BaseTypedAppWidget(-1, "", "", System.currentTimeMillis(), 1)
                    it.placeholder = R.drawable.ic_placeholder_widget_album
                })
            }
            WidgetsState.Success(targetWidgets)
        }
    }

    /**
     * Sorting uses AppWidgetStyle's own ordering. Any failure is logged with reporting on and
     * becomes an empty list, which loadWidgets then shows as Error.
     */
    private suspend fun queryWidgetStylesSorted(): List<AppWidgetStyle> = try {
        queryRawWidgets().sorted()
    } catch (e: Exception) {
        Logger.logError(this, "Error occured when queryRawWidgets()", report = true, e = e)
        emptyList()
    }

    /**
     * Albums come first, and each one is filled by a separate image query. Chronometers and notes
     * follow. A null list or a null entry is skipped, because run on a non-null entry always
     * returns a value.
     */
    private suspend fun queryRawWidgets(): List<AppWidgetStyle> = withContext(Dispatchers.Default) {
        val result = ArrayList<AppWidgetStyle>()
        WidgetRepository.queryAllAlbums()?.forEach { widget ->
            widget?.run {
                val images = WidgetRepository.queryAlbumImages(id)
                this.images = images
                result.add(this)
            } ?: return@forEach
        }

        WidgetRepository.queryAllChronometers()?.forEach { timer ->
            timer?.run {
                result.add(this)
            } ?: return@forEach
        }

        WidgetRepository.queryAllNotes()?.forEach { note ->
            note?.run {
                result.add(this)
            } ?: return@forEach
        }
        result
    }

    /**
     * Builds a new list and never changes the input, so a null or empty page becomes an empty
     * list.
     */
    private fun insertSectionHeaders(current: List<CollectionModel>?): MutableList<CollectionModel> {
        val res = mutableListOf<CollectionModel>()
        if (current.isNullOrEmpty()) {
            return res
        }
        val collections = current
        collections.forEachIndexed { i, item ->
            insertHeaderIfNeeded(i, item, res)
            res.add(item)
        }
        return res
    }

    /**
     * For the first item of a page, a prior Success with items decides the case. A header is added
     * only if the month differs, for example when the last page ended in March and this item is
     * from April. Without a prior page the header is always added.
     */
    private fun insertHeaderIfNeeded(index: Int, model: CollectionModel, current: MutableList<CollectionModel>) {
        // first time we need to consider the last page
        if (index == 0) {
            val value = mutableCollectionState.value
            if (value is ResultState.Success) {
                val data = value.data.items
                if (!data.isNullOrEmpty()) {
                    val lastTime = data.last().collectAtTimeStamp
                    val currTime = model.collectAtTimeStamp
                    if (!DateUtils.isSameMonth(lastTime, currTime)) {
                        val month = DateUtils.toCalendar(currTime)
                        addMonthHeader(month, current)
                    }
                    return
                }
            }
            val month = DateUtils.toCalendar(model.collectAtTimeStamp)
            addMonthHeader(month, current)
        } else {
            // Later items are compared with the list's last entry, and a header is added whenever
            // the month changes between neighbours.
            val lastModel = current.last()
            if (lastModel.isHeader) return
            val lastTime = lastModel.collectAtTimeStamp
            val currTime = model.collectAtTimeStamp
            if (!DateUtils.isSameMonth(lastTime, currTime)) {
                val month = DateUtils.toCalendar(currTime)
                addMonthHeader(month, current)
            }
        }
    }

    private fun addMonthHeader(calendar: Calendar, current: MutableList<CollectionModel>) {
        CollectionModel().also {
            it.sectionHeader = formatMonthLabel(calendar)
            current.add(it)
        }
    }

    /**
     * Calendar months count from zero, hence the plus one: MONTH 4 gives "5月". Labels for other
     * years put the year and a space first.
     */
    private fun formatMonthLabel(calendar: Calendar): String = if (DateUtils.isCurrentYear(calendar)) {
        "${calendar.get(Calendar.MONTH) + 1}月"
    } else {
        buildString {
            append(calendar.get(Calendar.YEAR))
            append(" ")
            append(calendar.get(Calendar.MONTH) + 1)
            append("月")
        }
    }

    /**
     * True records the current time as the shown moment; false only clears the shown flag.
     */
    private fun updateTipState(shown: Boolean) {
        if (shown) {
            AppConfigRepo.setTipShownAt(System.currentTimeMillis())
        } else {
            AppConfigRepo.setTipShown(false)
        }
    }
}
