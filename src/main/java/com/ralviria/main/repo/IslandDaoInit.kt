/*
 * Each invoke call returns islandDao() from NaiyouDB.instanceLazy.value.
 */
package com.ralviria.main.repo

import app.widget.dao.IslandDao
import com.ralviria.main.persistent.NaiyouDB

object IslandDaoInit : () -> IslandDao {
    override fun invoke(): IslandDao {
        return NaiyouDB.instanceLazy.value.islandDao()
    }
}
