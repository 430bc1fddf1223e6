package dbschema

/**
 * Column definitions shared by the widget tables that the migrations create. The text matches the
 * columns Room expects for the fields every widget style entity inherits.
 */
object ColumnDefs {

    /**
     * The style columns of every widget table (AppWidgetStyle), its primary key and the cascade
     * from tab_app_widget_in_use.
     */
    fun baseColumns(): String =
        "`id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, " +
            "`size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) " +
            "ON UPDATE NO ACTION ON DELETE CASCADE"

    /**
     * The background and effect columns of the multi chronometer table.
     */
    fun extraColumns(): String =
        "`background_color` INTEGER, `background_image` TEXT, `background_image_default` TEXT, " +
            "`background_color_default` INTEGER, `effect_key` TEXT, `effect_image` TEXT"
}
