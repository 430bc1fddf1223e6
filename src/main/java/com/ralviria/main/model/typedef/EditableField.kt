/*
 * Runtime-retained annotation that can mark fields, properties, parameters and locals holding the
 * name of an editable widget setting; its companion lists those names as string keys.
 */
package com.ralviria.main.model.typedef

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY
)
annotation class EditableField {
    /**
     * Each constant's value is a snake_case string that differs from the constant's own name, so
     * any stored or compared key must use the exact string value.
     */
    companion object {
        const val photoDuration = "photo_duration"
        const val photoImages = "photo_images"
        const val fireDate = "fire_date"
        const val dateDuration = "date_duration"
        const val todolist = "todo_list"
        const val tipsInfoDuration = "tips_info_duration"
        const val tipsInfoFixedTime = "tips_info_fixed_time"
        const val color = "color"
        const val font = "font"
        const val title = "title"
        const val backImage = "back_image"
        const val healthCode = "health_code"
        const val layout = "layout"
    }
}
