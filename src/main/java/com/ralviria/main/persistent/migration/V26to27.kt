/*
 * Upgrades from version 26 to 27 by adding two more super widget tables, penguin and universe,
 * with the same columns as rabbit and girl from V25to26.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V26to27 : Migration(26, 27){
    override fun migrate(database: SupportSQLiteDatabase) {
        // new_style is NOT NULL with no default, so every insert must set it; deleting the
        // tab_app_widget_in_use row cascades to the matching row here.
        database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_penguin` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_penguin_app_widget_id` ON `super_widget_penguin` (`app_widget_id`)")

        database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_universe` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The unique index allows at most one universe row per in-use widget id, while rows with a
        // NULL app_widget_id are not limited.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_universe_app_widget_id` ON `super_widget_universe` (`app_widget_id`)")
    }
}
