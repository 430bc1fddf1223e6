/*
 * Zero-argument function object; each invocation asks NaiyouDB.instanceLazy.value for its
 * appWidgetDevicePanelDao().
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetDevicePanelDao
import com.ralviria.main.persistent.NaiyouDB

object DevicePanelDaoInit : () -> AppWidgetDevicePanelDao {
    override fun invoke(): AppWidgetDevicePanelDao {
        return NaiyouDB.instanceLazy.value.appWidgetDevicePanelDao()
    }
}
