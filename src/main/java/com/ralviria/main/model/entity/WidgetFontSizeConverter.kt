/*
 * Room converter that stores WidgetFontSize as a Long: Small is 0, Medium 1 and Large 2.
 */
package com.ralviria.main.model.entity

import androidx.room.TypeConverter
import com.ralviria.main.model.net.widget.WidgetFontSize

open class WidgetFontSizeConverter {
    @TypeConverter
    fun long2fontSize(value: Long): WidgetFontSize {
        // Any other stored value reads as Medium. For example, a stored 7 becomes Medium and is
        // written back as 1.
        return when (value) {
            0L -> WidgetFontSize.Small
            1L -> WidgetFontSize.Medium
            2L -> WidgetFontSize.Large
            else -> WidgetFontSize.Medium
        }
    }

    @TypeConverter
    fun fontSize2long(value: WidgetFontSize): Long {
        return when (value) {
            WidgetFontSize.Small -> 0
            WidgetFontSize.Medium -> 1
            WidgetFontSize.Large -> 2
        }
    }
}
