/*
 * Function object supplying appWidgetCalendarDao() from NaiyouDB.instanceLazy.value, looked up
 * again on each invoke call.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetCalendarDao
import com.ralviria.main.persistent.NaiyouDB

object CalendarDaoInit : () -> AppWidgetCalendarDao {
    override fun invoke(): AppWidgetCalendarDao {
        return NaiyouDB.instanceLazy.value.appWidgetCalendarDao()
    }
}
