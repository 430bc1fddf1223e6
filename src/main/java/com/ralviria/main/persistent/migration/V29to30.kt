/*
 * Upgrades the database from version 29 to 30 in three steps. First, six widget tables each gain
 * the same four nullable columns for a default background and an effect. Next, six tables that
 * already hold edit_enable have it set to NULL in every row. Last, six tables that lack
 * edit_enable get it as a new TEXT column. SQLite has no ADD COLUMN IF NOT EXISTS, so each ALTER
 * throws if its column is already present, and the migration cannot be rerun on a half-migrated
 * schema. tab_device_panel_widget must already exist, which V28to29 provides.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V29to30 : Migration(29, 30) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // 以下编辑项新增【默认背景】，【效果】字段
        database.run {
            // 倒数日，编辑面板字段
            // 默认背景
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN default_background_img_path TEXT")
            // Existing rows get NULL in every column added here, as none declares a default; the
            // same holds for each table below.
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN effect_key TEXT")

            // 便签，编辑面板字段
            // 默认背景
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN default_background_img_path TEXT")
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN effect_key TEXT")

            // 日历，编辑面板字段
            // 默认背景
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN default_background_img_path TEXT")
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN effect_key TEXT")

            // 待办，编辑面板字段
            // 默认背景
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN default_background_img_path TEXT")
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN effect_key TEXT")

            // 小灵岛，编辑面板字段
            // 默认背景
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN default_background_img_path TEXT")
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN effect_key TEXT")

            // 设备面板
            // 默认背景
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN default_background_img_path TEXT")
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN default_background_color INTEGER")
            // 效果
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN effect_img_path TEXT")
            execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN effect_key TEXT")
            
            // 清空已有表的 edit_enable 字段，并为其余表新增该字段
            database.run { execSQL("UPDATE tab_album_app_widget set edit_enable = null") }
            // The UPDATE has no WHERE clause, so every stored row loses its edit_enable value.
            // tab_album_app_widget takes part only in this clearing, not in the column additions
            // above. After this step, existing rows in all twelve tables touched here read NULL
            // for edit_enable.
            database.run { execSQL("UPDATE tab_chronometer_app_widget set edit_enable = null") }
            database.run { execSQL("UPDATE tab_note_app_widget set edit_enable = null") }
            database.run { execSQL("UPDATE tab_calendar_app_widget set edit_enable = null") }
            database.run { execSQL("UPDATE tab_todolist_app_widget set edit_enable = null") }
            database.run { execSQL("UPDATE tab_spirit_island_widget set edit_enable = null") }
            // edit_enable is added as nullable TEXT, so rows already in these tables start with
            // NULL, matching the rows just cleared above.
            database.run { execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN edit_enable TEXT") }
            database.run { execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN edit_enable TEXT") }
            // 超级组件
            database.run { execSQL("ALTER TABLE super_widget_girl ADD COLUMN edit_enable TEXT") }
            // The four super widget tables receive only edit_enable in this migration, not the
            // default background or effect columns.
            database.run { execSQL("ALTER TABLE super_widget_penguin ADD COLUMN edit_enable TEXT") }
            database.run { execSQL("ALTER TABLE super_widget_rabbit ADD COLUMN edit_enable TEXT") }
            database.run { execSQL("ALTER TABLE super_widget_universe ADD COLUMN edit_enable TEXT") }
        }
    }
}
