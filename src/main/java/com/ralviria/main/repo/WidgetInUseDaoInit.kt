/*
 * Zero-argument function object yielding appWidgetInUseDao() from NaiyouDB.instanceLazy.value per
 * call.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetInUseDao
import com.ralviria.main.persistent.NaiyouDB

object WidgetInUseDaoInit : () -> AppWidgetInUseDao {
    override fun invoke(): AppWidgetInUseDao {
        return NaiyouDB.instanceLazy.value.appWidgetInUseDao()
    }
}
