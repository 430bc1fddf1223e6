/*
 * Loads the user's collection list page by page, inserts month section headers between items, and
 * publishes each result through a LiveData state. fetchCollectionList asks HomeRepository for the
 * page at the current cursor, passes its items through insertSectionHeaders, moves the cursor to
 * the page's next value and stores the outcome in _state. The header logic reads the page already
 * held in _state to decide whether the first new item starts a new month, so _state also serves as
 * shared input between loads. reset or resetIfLoggedIn must run before a load that should start
 * again from the first page.
 */
package com.ralviria.main.viewmodel.home

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import category.CategoryType
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.DateHelper
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.winston.EmptyResultException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

class CollectorViewModel : ViewModel() {

    /**
     * Zero requests the first page; after each successful load it holds the page's next value, and
     * only reset and resetIfLoggedIn put it back to zero.
     */
    private var cursor: Long = 0L

    /**
     * Besides feeding the UI, a SuccessState held here supplies the previous page's last item to
     * addHeaderIfNeeded.
     */
    private val _state = MutableLiveData<CollectionState>(CollectionState.LoadingState)
    val state: LiveData<CollectionState>
        get() = _state

    fun reset() {
        ExposeTracker.resetListView("Collection")
        cursor = 0L
        // With no SuccessState left, the first item of the next load always gets a header.
        _state.value = CollectionState.LoadingState
    }

    /**
     * Loading, idle and error results from the repository are published unchanged; only a
     * SuccessState is post-processed.
     */
    fun fetchCollectionList(): Job = viewModelScope.launch {
        var result = HomeRepository.fetchCollectionList(cursor)
        if (result is CollectionState.SuccessState) {
            try {
                val page = result.page
                page.list = insertSectionHeaders(page.list)
                // an empty follow-up page means there is nothing more to load
                if (cursor != 0L && page.list.isNullOrEmpty()) {
                    // The cursor then keeps its old value and the ErrorState replaces the page in
                    // _state, so the following load repeats the same request.
                    throw EmptyResultException()
                }
                cursor = page.next
            } catch (e: Exception) {
                result = CollectionState.ErrorState(e)
            }
        }
        // The state holds just the newly loaded page, not the whole list loaded so far.
        _state.value = result
    }

    /**
     * Only content types 3 and 1 open the detail route, with the list position passed as "index";
     * any other type is ignored.
     */
    fun openDetail(context: Context, item: CollectionModel, scrollTo: Int) {
        when (item.contentType) {
            3, 1 -> {
                val queryParams = bundleOf(
                    "id" to item.blogId,
                    "index" to scrollTo
                )
                UrlRouter.routeUrl(context, "/detail/", queryParams = queryParams)
            }
        }
    }

    fun trackItemClick(context: Context, item: CollectionModel, position: Int) {
        val category = CategoryType.nameOf(item.contentType)
        val id = item.blogId
        val assoc = hashMapOf("id" to id.toString())
        if (category != null) assoc["type"] = category
        // A failure in DTrace.event is swallowed so that the DTracker report below is still sent.
        runCatching {
            DTrace.event(
                context,
                "MY",
                "LIST_ITEM_CLICK",
                JSONObject(assoc as Map<*, *>?).toString()
            )
        }

        val messages = JSONObject()
        messages.put("card_position", position)

        val cardListArray = JSONArray()
        val element = JSONObject()
        element.put("blog_id", item.blogId.toString())
        // Media type 2 is reported as "video" and every other value as "blog".
        val type = if (item.mediaType == 2) "video" else "blog"
        element.put("type", type)
        // With no cover both values are null, and org.json's put drops the size keys instead of
        // writing nulls.
        element.put("size_w", item.cover?.width)
        element.put("size_h", item.cover?.height)

        cardListArray.put(element)
        messages.put("card_list", cardListArray)
        DTracker.track(context, "COLLECT_LIST_CLICK", messages)

    }

    /**
     * A null or empty input gives an empty list; otherwise each item may be preceded by one header
     * model built from its collect time.
     */
    private fun insertSectionHeaders(contents: List<CollectionModel>?): List<CollectionModel> {
        if (contents.isNullOrEmpty()) {
            return arrayListOf()
        }

        val newContents = arrayListOf<CollectionModel>()
        contents.forEachIndexed { index, model ->
            addHeaderIfNeeded(index, model, newContents)
            newContents.add(model)
        }

        return newContents
    }

    private fun addHeaderIfNeeded(
        index: Int,
        model: CollectionModel,
        newContents: ArrayList<CollectionModel>
    ) {
        // The first item is compared with the last item of the page already shown: if that item is
        // in March and this one in April, a "4月" header is added; if both are in March, none is
        // added.
        if (index == 0) {
            val uiState = _state.value
            if (uiState is CollectionState.SuccessState) {
                val preContents = uiState.page.list
                if (!preContents.isNullOrEmpty()) {
                    val last = preContents.last().collectAtTimeStamp
                    val current = model.collectAtTimeStamp

                    //如果前一页recycler里的最后一个和接着的第一个不在同一个月，就添加头
                    if (!DateHelper.isSameMonth(last, current)) {
                        addSectionHeader(DateHelper.getCalendar(current), newContents)
                    }
                    return
                }
            }

            //除前一页recycler里头部没头的其它情况，都添加头
            addSectionHeader(DateHelper.getCalendar(model.collectAtTimeStamp), newContents)
            return
        }

        // For later items, newContents ends with the preceding item, because each loop pass adds
        // its model after any header.
        val lastItem = newContents.last()
        if (!lastItem.isHeader) {
            val last = lastItem.collectAtTimeStamp
            val current = model.collectAtTimeStamp

            //如果当前recycler里的最后一个和接着的第一个不在同一个月，就添加头
            if (!DateHelper.isSameMonth(last, current)) {
                addSectionHeader(DateHelper.getCalendar(current), newContents)
            }
        }
    }

    private fun addSectionHeader(calendar: Calendar, newContents: ArrayList<CollectionModel>) {
        //添加头
        val header = CollectionModel()
        header.sectionHeader = formatSectionTitle(calendar)
        newContents.add(header)
    }

    private fun formatSectionTitle(calendar: Calendar): String {
        // Calendar.MONTH counts from 0, hence the +1: April gives "4月" in the current year, and "Y
        // 4月" for any other year Y.
        return if (DateHelper.isCurrentYear(calendar)) {
            "${calendar.get(Calendar.MONTH) + 1}月"
        } else {
            "${calendar.get(Calendar.YEAR)} ${calendar.get(Calendar.MONTH) + 1}月"
        }
    }

    //兼容未登录
    fun resetIfLoggedIn() {
        // The reset only happens when UserRepository.isTourist() is true; it sets IdleState rather
        // than LoadingState.
        if (!UserRepository.isTourist()) {
            return
        }
        cursor = 0L
        _state.value = CollectionState.IdleState
    }
}
