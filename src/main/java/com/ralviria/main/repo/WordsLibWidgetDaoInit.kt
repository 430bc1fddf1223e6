/*
 * Function object that returns wordsLibWidgetDao() from NaiyouDB.instanceLazy.value on each
 * invoke.
 */
package com.ralviria.main.repo

import app.widget.dao.WordsLibWidgetDao
import com.ralviria.main.persistent.NaiyouDB

object WordsLibWidgetDaoInit : () -> WordsLibWidgetDao {
    override fun invoke(): WordsLibWidgetDao {
        return NaiyouDB.instanceLazy.value.wordsLibWidgetDao()
    }
}
