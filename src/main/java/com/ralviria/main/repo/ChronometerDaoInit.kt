/*
 * Passes NaiyouDB.instanceLazy.value.appWidgetChronometerDao() to any caller expecting a () ->
 * AppWidgetChronometerDao factory.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetChronometerDao
import com.ralviria.main.persistent.NaiyouDB

object ChronometerDaoInit : () -> AppWidgetChronometerDao {
    override fun invoke(): AppWidgetChronometerDao {
        return NaiyouDB.instanceLazy.value.appWidgetChronometerDao()
    }
}
