/*
 * Each invoke call returns noteDao() from NaiyouDB.instanceLazy.value.
 */
package com.ralviria.main.repo

import app.widget.dao.NoteDao
import com.ralviria.main.persistent.NaiyouDB

object NoteDaoInit : () -> NoteDao {
    override fun invoke(): NoteDao {
        return NaiyouDB.instanceLazy.value.noteDao()
    }
}
