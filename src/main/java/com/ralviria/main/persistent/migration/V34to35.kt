/*
 * Upgrades the database from version 34 to 35 by creating tab_multi_chronometer_widget and a
 * unique index on its app widget id.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import dbschema.ColumnDefs

object V34to35 : Migration(34, 35) {

    override fun migrate(db: SupportSQLiteDatabase) {
        with(AppWidgetMultiChronometer.Companion) {

            // have_border and have_main_event default to 0 when an insert omits them.
            // extraColumns() sits between two commas, so it must yield at least one column
            // definition.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tab_multi_chronometer_widget` ( `sub_type` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `have_border` INTEGER NOT NULL DEFAULT 0, `border_color` INTEGER NOT NULL, `have_main_event` INTEGER NOT NULL DEFAULT 0, `date_format` TEXT NOT NULL, `event_list` TEXT, `fore_frame` TEXT, `back_frame` TEXT, `edit_enable` TEXT, ${ColumnDefs.extraColumns()}, ${ColumnDefs.baseColumns()} )")

            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_multi_chronometer_app_widget_id` on `tab_multi_chronometer_widget` (`app_widget_id`)")
        }
    }
}
