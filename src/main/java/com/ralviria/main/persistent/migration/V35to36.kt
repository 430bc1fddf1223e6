/*
 * Upgrades the database from version 35 to 36 by adding a nullable style column to
 * tab_super_widget_v2, which V30to31 creates.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V35to36 : Migration(35, 36) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            execSQL("ALTER TABLE `tab_super_widget_v2` ADD COLUMN `style` TEXT")
        }
    }
}
