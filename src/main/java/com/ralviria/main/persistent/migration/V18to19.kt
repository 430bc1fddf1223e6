package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V18to19 : Migration(18, 19){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_todolist_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `background_color` INTEGER, `font_name` TEXT, `text_color` INTEGER, `content_img_path` TEXT, `todo_item_type` INTEGER NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_todolist_app_widget_app_widget_id` ON `tab_todolist_app_widget` (`app_widget_id`)")

        // This item table has no column or foreign key linking it to tab_todolist_app_widget, so
        // deleting a widget does not cascade to its items.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab__todolist_widget_item` (`id` TEXT NOT NULL, `item_text` TEXT, `is_checked` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab__todolist_widget_item_id` ON `tab__todolist_widget_item` (`id`)")

    }
}
