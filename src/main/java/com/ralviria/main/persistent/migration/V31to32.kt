/*
 * Upgrades the database from version 31 to 32 by adding nullable INTEGER text-color columns to the
 * four super widget tables, so existing rows read NULL in each.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V31to32 : Migration(31, 32) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.run {
            // Girl, penguin and rabbit gain only clock_text_color; universe alone also gains the
            // week and chronometer colors below.
            execSQL("ALTER TABLE `super_widget_girl` ADD COLUMN `clock_text_color` INTEGER")
            execSQL("ALTER TABLE `super_widget_penguin` ADD COLUMN `clock_text_color` INTEGER")
            execSQL("ALTER TABLE `super_widget_rabbit` ADD COLUMN `clock_text_color` INTEGER")

            // 时钟文字颜色
            execSQL("ALTER TABLE `super_widget_universe` ADD COLUMN `clock_text_color` INTEGER")
            // 星期文字颜色
            execSQL("ALTER TABLE `super_widget_universe` ADD COLUMN `week_text_color` INTEGER")
            // 倒计时文字颜色
            execSQL("ALTER TABLE `super_widget_universe` ADD COLUMN `chronometer_text_color` INTEGER")

        }
    }
}
