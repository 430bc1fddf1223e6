/*
 * Room type converter that stores WidgetFontSize as a Long: Small is 0, Medium is 1 and Large is
 * 2.
 */
package com.ralviria.main.model.database

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetFontSize

class WidgetFontSizeConverter {
    @TypeConverter
    fun fontSize2long(value: WidgetFontSize) = when(value) {
        WidgetFontSize.Small -> 0L
        WidgetFontSize.Medium -> 1L
        WidgetFontSize.Large -> 2L
    }

    @TypeConverter
    fun long2fontSize(value: Long): WidgetFontSize = when(value) {
        0L -> WidgetFontSize.Small
        1L -> WidgetFontSize.Medium
        2L -> WidgetFontSize.Large
        else -> WidgetFontSize.Medium
    }
}
