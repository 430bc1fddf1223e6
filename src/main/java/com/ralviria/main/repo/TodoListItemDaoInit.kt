package com.ralviria.main.repo

import app.widget.dao.TodoListWidgetItemDao
import com.ralviria.main.persistent.NaiyouDB

object TodoListItemDaoInit : () -> TodoListWidgetItemDao {
    override fun invoke(): TodoListWidgetItemDao {
        return NaiyouDB.instanceLazy.value.todoListWidgetItemDao()
    }
}
