/*
 * Function object returning devicePanelImageDao() from NaiyouDB.instanceLazy.value whenever it is
 * invoked.
 */
package com.ralviria.main.repo

import app.widget.dao.DevicePanelImageDao
import com.ralviria.main.persistent.NaiyouDB

object DevicePanelImageDaoInit : () -> DevicePanelImageDao {
    override fun invoke(): DevicePanelImageDao {
        return NaiyouDB.instanceLazy.value.devicePanelImageDao()
    }
}
