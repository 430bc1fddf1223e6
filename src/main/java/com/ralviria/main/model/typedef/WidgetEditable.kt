/*
 * String keys that name which parts of a widget can be edited, from title and font to photos,
 * dates and weather icon; each value is a snake_case key.
 */
package com.ralviria.main.model.typedef

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class WidgetEditable {
    companion object {
        const val title = "title"
        const val font = "font"
        const val layout = "layout"
        const val backImage = "back_image"
        const val color = "color"
        const val singleImage = "single_image"
        const val todolist = "todo_list"
        const val todoList = todolist
        const val colorScheme = "color_scheme"
        const val tipsInfoFixedTime = "tips_info_fixed_time"
        const val tipsInfoDuration = "tips_info_duration"
        const val photoDuration = "photo_duration"
        const val photoImages = "photo_images"
        const val quickApps = "quick_apps"
        const val dateDuration = "date_duration"
        const val healthCode = "health_code"
        const val fireDate = "fire_date"
        const val mainPic = "main_pic"
        const val weatherIcon = "weather_icon"
    }
}
