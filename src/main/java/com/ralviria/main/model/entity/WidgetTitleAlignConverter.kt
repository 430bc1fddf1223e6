/*
 * Room converter that stores WidgetTitleAlign as a Long: Top is 0, Center 1 and Bottom 2.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetTitleAlign

class WidgetTitleAlignConverter {
    @TypeConverter
    fun long2titleAlign(value: Long): WidgetTitleAlign {
        // Unknown values fall back to Top, the same as 0, so a stored -1 is rewritten as 0 on the
        // next save.
        return when (value) {
            0L -> WidgetTitleAlign.Top
            1L -> WidgetTitleAlign.Center
            2L -> WidgetTitleAlign.Bottom
            else -> WidgetTitleAlign.Top
        }
    }

    @TypeConverter
    fun titleAlign2long(value: WidgetTitleAlign): Long {
        return when (value) {
            WidgetTitleAlign.Top -> 0
            WidgetTitleAlign.Center -> 1
            WidgetTitleAlign.Bottom -> 2
        }
    }
}
