/*
 * Fetches the style-group list from WidgetGroupService on the IO dispatcher and wraps the result
 * in a ViewState. Any exception, including an empty result, becomes a Failure rather than being
 * thrown.
 */
package com.ralviria.main.repo

import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shared.kit.app.data.ViewState
import shared.kit.app.data.api.WidgetGroupService

/**
 * 加载样式分组列表
 */
object WidgetGroupRepository {

    suspend fun fetchWidgetGroupList(): ViewState {
        return try {
            val response = withContext(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    Net.create(WidgetGroupService::class.java)
                        .fetchStyleGroups()
                }
            }
            // A null data field or a null list throws EmptyResultException, which the catch below
            // turns into Failure.
            ViewState.Success(response.data?.widgetGroups ?: throw EmptyResultException())
        } catch (e: Exception) {
            ViewState.Failure(e)
        }
    }

}
