/*
 * Function object handing out pasterDao() from NaiyouDB.instanceLazy.value.
 */
package com.ralviria.main.repo

import app.widget.dao.PasterDao
import com.ralviria.main.persistent.NaiyouDB

object PasterDaoInit : () -> PasterDao {
    override fun invoke(): PasterDao {
        return NaiyouDB.instanceLazy.value.pasterDao()
    }
}
