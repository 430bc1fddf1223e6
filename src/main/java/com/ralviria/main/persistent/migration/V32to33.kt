/*
 * Upgrades the database from version 32 to 33 by creating tab_words_lib_widget and a unique index
 * on its app widget id. The table carries edit_enable plus the background, default background and
 * effect columns that earlier migrations added to other widget tables.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralviria.main.model.entity.AppWidgetWordsLib
import dbschema.ColumnDefs

object V32to33 : Migration(32, 33) {
    
    override fun migrate(db: SupportSQLiteDatabase) {
        with(AppWidgetWordsLib.Companion) {
            
            // Among the columns listed here, eleven are NOT NULL with no default, so inserts must
            // give each one a value; app_widget_id comes from baseColumns().
            db.execSQL("CREATE TABLE IF NOT EXISTS `tab_words_lib_widget` ( `tips_info_sub_type` INTEGER NOT NULL, `tips_info_tertiary_type` INTEGER NOT NULL, `tips_info_initial_image` TEXT, `foreground_image` TEXT, `tips_info_several_image` TEXT, `text_color` INTEGER NOT NULL, `time_text_color` INTEGER NOT NULL, `font_name` TEXT, `text_alignment` INTEGER NOT NULL, `tips_info_tag_ids` TEXT, `expose_limit` INTEGER NOT NULL, `expose_limit_text` TEXT, `update_cycle` INTEGER NOT NULL, `font_size` INTEGER NOT NULL, `current_words_index` INTEGER NOT NULL, `current_state` INTEGER NOT NULL, `current_several_index` INTEGER NOT NULL, `edit_enable` TEXT, `background_color` INTEGER, `background_img_path` TEXT, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_img_path` TEXT, `effect_key` TEXT, ${ColumnDefs.baseColumns()})")
            
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_words_lib_app_widget_id` on `tab_words_lib_widget` (`app_widget_id`)")
        }
    }
}
