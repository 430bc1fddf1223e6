/*
 * Zero-argument function object; every invocation returns superWidgetStyleV2Dao() from
 * NaiyouDB.instanceLazy.value.
 */
package com.ralviria.main.repo

import app.widget.dao.SuperWidgetStyleV2Dao
import com.ralviria.main.persistent.NaiyouDB

object SuperWidgetV2DaoInit : () -> SuperWidgetStyleV2Dao {
    override fun invoke(): SuperWidgetStyleV2Dao {
        return NaiyouDB.instanceLazy.value.superWidgetStyleV2Dao()
    }
}
