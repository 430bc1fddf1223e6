/*
 * Upgrades the database from version 36 to 37 by adding two nullable TEXT columns to eight widget
 * tables: a current and a default set of background colors. It assumes the tables created in
 * V28to29, V32to33 and V34to35 exist. Any missing table, or any column already present, makes its
 * ALTER throw and stops the migration. Existing rows read NULL in both new columns.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V36to37 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.run {
            // 倒数日，编辑面板字段 背景色，默认背景色
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN default_background_colors TEXT")

            // 便签，编辑面板字段
            // 背景色，默认背景色
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN default_background_colors TEXT")

            // 日历，编辑面板字段
            // 背景色，默认背景色
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN default_background_colors TEXT")

            // 待办，编辑面板字段
            // 背景色，默认背景色
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN default_background_colors TEXT")

            // 小灵岛，编辑面板字段
            // 背景色，默认背景色
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN default_background_colors TEXT")

            // 设备面板 背景色，默认背景色
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN default_background_colors TEXT")

            // 文案库 背景色，默认背景色
            execSQL("ALTER TABLE tab_words_lib_widget ADD COLUMN background_colors TEXT")
            execSQL("ALTER TABLE tab_words_lib_widget ADD COLUMN default_background_colors TEXT")

            // 多倒计时 背景色，默认背景色
            execSQL("ALTER TABLE tab_multi_chronometer_widget ADD COLUMN background_colors TEXT")
            // Here the default column is named background_colors_default, not
            // default_background_colors as in the other seven tables, so mappings for this table
            // must use that name.
            execSQL("ALTER TABLE tab_multi_chronometer_widget ADD COLUMN background_colors_default TEXT")

        }
    }
}
