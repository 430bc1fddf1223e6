/*
 * Room type converter that stores WidgetTitleAlign as a Long: Top is 0, Center is 1 and Bottom is
 * 2.
 */
package com.ralviria.main.model.database

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetTitleAlign

class WidgetTitleAlignConverter {
    @TypeConverter
    fun long2titleAlign(value: Long): WidgetTitleAlign = when (value) {
        0L -> WidgetTitleAlign.Top
        1L -> WidgetTitleAlign.Center
        2L -> WidgetTitleAlign.Bottom
        else -> WidgetTitleAlign.Top
    }

    @TypeConverter
    fun titleAlign2long(value: WidgetTitleAlign) = when (value) {
        WidgetTitleAlign.Top -> 0L
        WidgetTitleAlign.Center -> 1L
        WidgetTitleAlign.Bottom -> 2L
    }
}
