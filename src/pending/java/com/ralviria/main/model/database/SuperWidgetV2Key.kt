/*
 * String keys that name the image slots of a V2 super widget: the main image and the group,
 * battery, word and week images.
 */
package com.ralviria.main.model.database

object SuperWidgetV2Key {
    const val key_main_image = "main_image"
    const val key_group_images = "group_images"
    const val key_battery_images = "battery_images"
    const val key_word_images = "word_images"
    const val key_week_images = "week_images"
}
