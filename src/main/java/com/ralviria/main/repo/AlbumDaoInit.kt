/*
 * Function object that returns NaiyouDB.instanceLazy.value.appWidgetAlbumDao() on every invoke
 * call.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetAlbumDao
import com.ralviria.main.persistent.NaiyouDB

object AlbumDaoInit : () -> AppWidgetAlbumDao {
    override fun invoke(): AppWidgetAlbumDao {
        return NaiyouDB.instanceLazy.value.appWidgetAlbumDao()
    }
}
