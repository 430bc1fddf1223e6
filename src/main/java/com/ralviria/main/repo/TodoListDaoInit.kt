/*
 * Serves as a () -> AppWidgetTodoListDao factory, reading appWidgetTodoListDao() from NaiyouDB
 * each call.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetTodoListDao
import com.ralviria.main.persistent.NaiyouDB

object TodoListDaoInit : () -> AppWidgetTodoListDao {
    override fun invoke(): AppWidgetTodoListDao {
        return NaiyouDB.instanceLazy.value.appWidgetTodoListDao()
    }
}
