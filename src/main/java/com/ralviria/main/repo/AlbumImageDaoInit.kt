/*
 * Zero-argument function object returning the AlbumAppWidgetImageDao from
 * NaiyouDB.instanceLazy.value each time it runs.
 */
package com.ralviria.main.repo

import app.widget.dao.AlbumAppWidgetImageDao
import com.ralviria.main.persistent.NaiyouDB

object AlbumImageDaoInit : () -> AlbumAppWidgetImageDao {
    override fun invoke(): AlbumAppWidgetImageDao {
        return NaiyouDB.instanceLazy.value.albumAppWidgetImageDao()
    }
}
