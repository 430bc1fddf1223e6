/*
 * Usable as a () -> AppWidgetDao factory that reads NaiyouDB on each call.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetDao
import com.ralviria.main.persistent.NaiyouDB

object AppWidgetDaoInit : () -> AppWidgetDao {
    override fun invoke(): AppWidgetDao {
        return NaiyouDB.instanceLazy.value.appWidgetDao()
    }
}
