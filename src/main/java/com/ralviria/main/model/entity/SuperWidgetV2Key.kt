/*
 * String keys for the V2 super widget's image sets: memory, group, week, word and battery images,
 * plus the main image.
 */
package com.ralviria.main.model.entity

object SuperWidgetV2Key {
    const val key_memory_images = "memory_images"
    const val key_group_images = "group_images"
    const val key_week_images = "week_images"
    const val key_word_images = "word_images"
    const val key_battery_images = "battery_images"
    const val key_main_image = "main_image"
}
