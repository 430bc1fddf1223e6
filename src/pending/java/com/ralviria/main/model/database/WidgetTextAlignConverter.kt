/*
 * Room type converter that stores WidgetTextAlign as a Long: Left is 0, Center is 1 and Right is
 * 2.
 */
package com.ralviria.main.model.database

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetTextAlign

class WidgetTextAlignConverter {
    @TypeConverter
    fun long2textAlign(value: Long): WidgetTextAlign = when (value) {
        0L -> WidgetTextAlign.Left
        1L -> WidgetTextAlign.Center
        2L -> WidgetTextAlign.Right
        else -> WidgetTextAlign.Center
    }

    @TypeConverter
    fun textAlign2long(value: WidgetTextAlign) = when (value) {
        WidgetTextAlign.Left -> 0L
        WidgetTextAlign.Center -> 1L
        WidgetTextAlign.Right -> 2L
    }
}
