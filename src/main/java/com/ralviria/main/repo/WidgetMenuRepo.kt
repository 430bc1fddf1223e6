/*
 * Fetches widget menus through an API client that is created on the first call and reused by that
 * instance, returning the response as is.
 */
package com.ralviria.main.repo

import androidx.annotation.WorkerThread
import app.api.WidgetMenuApi
import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.winston.Net
import com.ralviria.winston.model.ResponseModel

class WidgetMenuRepo {

  companion object;

  private val api by lazy {
    Net.create(WidgetMenuApi::class.java)
  }

  @WorkerThread
  suspend fun fetchWidgetMenus(): ResponseModel<List<WidgetMenuModel>> = api.fetchWidgetMenu()
}
