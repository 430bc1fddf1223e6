/*
 * Upgrades from version 25 to 26 by creating two super widget tables with identical columns,
 * rabbit and girl, each with a unique app_widget_id index, plus super_widget_image for their
 * images.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V25to26 : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // new_style is NOT NULL without a default, which is allowed here because the table starts
        // empty; inserts must supply it. The foreign key cascades deletes from
        // tab_app_widget_in_use.
        database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_rabbit` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_rabbit_app_widget_id` ON `super_widget_rabbit` (`app_widget_id`)")

        database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_girl` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Same rule as rabbit: each in-use widget id appears at most once in this table.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_girl_app_widget_id` ON `super_widget_girl` (`app_widget_id`)")

        // The primary key is super_widget_id, not id, so each super widget id holds at most one
        // image row; id is required but not unique. No foreign key ties this table to the rabbit
        // or girl tables, so their deletes do not cascade here.
        database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_image` (`id` TEXT NOT NULL, `super_widget_id` TEXT NOT NULL, `create_time` INTEGER, `wallpaper_img` TEXT, `background_img` TEXT, `ap_open_img` TEXT, `ap_close_img` TEXT, `signal_open_img` TEXT, `signal_close_img` TEXT, `bluetooth_open_img` TEXT, `bluetooth_close_img` TEXT, `wifi_open_img` TEXT, `wifi_close_img` TEXT, `battery_level_zero` TEXT, `battery_level_one` TEXT, `battery_level_two` TEXT, `battery_level_three` TEXT, `battery_level_four` TEXT, `battery_level_five` TEXT, `storage_level_zero` TEXT, `storage_level_one` TEXT, `storage_level_two` TEXT, `storage_level_three` TEXT, `storage_level_four` TEXT, `storage_level_five` TEXT, PRIMARY KEY(`super_widget_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_super_widget_image_super_widget_id` ON `super_widget_image` (`super_widget_id`)")
    }
}
