/*
 * Function object yielding multiChronometerDao() from NaiyouDB.instanceLazy.value, fetched anew on
 * every invoke call.
 */
package com.ralviria.main.repo

import app.widget.dao.MultiChronometerDao
import com.ralviria.main.persistent.NaiyouDB

object MultiChronometerDaoInit : () -> MultiChronometerDao {
    override fun invoke(): MultiChronometerDao {
        return NaiyouDB.instanceLazy.value.multiChronometerDao()
    }
}
