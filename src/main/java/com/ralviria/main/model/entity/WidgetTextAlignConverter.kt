/*
 * Room converter that stores WidgetTextAlign as a Long: Left is 0, Center 1 and Right 2.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetTextAlign

open class WidgetTextAlignConverter {
    @TypeConverter
    fun long2textAlign(value: Long): WidgetTextAlign {
        // Values outside 0 to 2 read as Center, so a stored 5 comes back as 1 once the row is
        // saved again.
        return when (value) {
            0L -> WidgetTextAlign.Left
            1L -> WidgetTextAlign.Center
            2L -> WidgetTextAlign.Right
            else -> WidgetTextAlign.Center
        }
    }

    @TypeConverter
    fun textAlign2long(value: WidgetTextAlign): Long {
        return when (value) {
            WidgetTextAlign.Left -> 0
            WidgetTextAlign.Center -> 1
            WidgetTextAlign.Right -> 2
        }
    }
}
