/*
 * Upgrades the Room database from version 28 to 29 by creating two tables and their indexes, with
 * no data copied or changed. The first statement builds tab_device_panel_widget from its own
 * styling and link columns plus the shared set from ColumnDefs.baseColumns(). The second builds an
 * image table keyed by device_panel_id, so each panel has at most one image row. Later migrations
 * such as V29to30 alter tab_device_panel_widget, so they depend on this one having run first.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dbschema.ColumnDefs

object V28to29 : Migration(28, 29) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.run {

            // 新增设备面板表
            execSQL(
                "CREATE TABLE IF NOT EXISTS `tab_device_panel_widget` " +
                    "(" +
                    "`background_color` INTEGER, " +
                    "`background_img_path` TEXT, " +
                    "`font_name` TEXT, " +
                    "`text_color` INTEGER, " +
                    "`device_info_item_type` INTEGER, " +
                    "`device_info_item_color` INTEGER, " +

                    "`jump_app_key` TEXT, " +
                    "`health_code_target` TEXT, " +
                    "`wechat_qrcode_username` TEXT, " +
                    "`qrcode_name` TEXT, " +

                    "${ColumnDefs.baseColumns()}" +
                    " )"
            )

            // The indexed app_widget_id column is not in the list above, so it must come from
            // baseColumns(); UNIQUE allows at most one panel row per app widget id.
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_device_panel_widget_app_widget_id` ON `tab_device_panel_widget` (`app_widget_id`)")

            execSQL(
                "CREATE TABLE IF NOT EXISTS `device_panel_image` " +
                    "(" +
                    "`id` TEXT NOT NULL, " +
                    "`device_panel_id` TEXT NOT NULL, " +
                    "`create_time` INTEGER, " +
                    "`date_back_img_path` TEXT, " +
                    "`weather_back_img_path` TEXT, " +
                    "`battery_back_img_path` TEXT, " +
                    "`wifi_back_img_path` TEXT, " +
                    "`bluetooth_back_img_path` TEXT, " +
                    "`wifi_ap_back_img_path` TEXT, " +
                    "`flower_back_img_path` TEXT, " +
                    "`qrcode_back_img_path` TEXT, " +
                    "`device_info_back_img_path` TEXT, " +
                    "PRIMARY KEY(`device_panel_id`)" +
                    ")"
            )

            execSQL(
                "CREATE INDEX IF NOT EXISTS `index_device_panel_image_widget_id` ON `device_panel_image` (`device_panel_id`)"
            )
        }
    }
}
