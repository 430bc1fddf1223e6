/*
 * Upgrades the database from version 30 to 31 by creating tab_super_widget_v2 and a unique index
 * on its app widget id, leaving existing tables and rows untouched.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dbschema.ColumnDefs

object V30to31 : Migration(30, 31) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.run {


            // layout_type, content_images, sub_widgets and jump_apps are NOT NULL without
            // defaults, so every insert must supply them; the indexed app_widget_id comes from
            // baseColumns().
            execSQL(
                "CREATE TABLE IF NOT EXISTS `tab_super_widget_v2` " +
                        "( `layout_type` INTEGER NOT NULL," +
                        " `wallpaper` TEXT," +
                        " `background` TEXT," +
                        " `font_name` TEXT," +
                        " `text_color` INTEGER," +
                        " `temp_color` INTEGER ," +
                        "`content_images` TEXT NOT NULL," +
                        " `sub_widgets` TEXT NOT NULL," +
                        " `jump_apps` TEXT NOT NULL," +
                        " `edit_enable` TEXT," +
                        " ${ColumnDefs.baseColumns()})"
            )

            // app_widget_id 唯一索引
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_v2_app_widget_id` ON `tab_super_widget_v2` (`app_widget_id`)")
        }
    }

}
