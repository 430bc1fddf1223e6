package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.model.card.TodoItem

/**
 * The style of a version-3 super widget, kept as JSON in the "style" column of tab_super_widget_v2:
 * per block its background image, text colors and font, the state images of the device icons, and
 * the album the widget cycles through. Colors are lists because a block colors several texts, in
 * the order the layouts read them.
 */
class SuperWidgetStyle : Copyable<SuperWidgetStyle> {

    // 背景图
    @SerializedName("weather_background")
    var weatherBackground: String? = null

    @SerializedName("calendar_background")
    var calendarBackground: String? = null

    @SerializedName("time_background")
    var timeBackground: String? = null

    @SerializedName("words_background")
    var wordsBackground: String? = null

    @SerializedName("todolist_background")
    var todolistBackground: String? = null

    @SerializedName("todolist_text_background")
    var todolistTextBackground: String? = null

    @SerializedName("chronometer_background")
    var chronometerBackground: String? = null

    @SerializedName("character_background")
    var characterBackground: String? = null

    @SerializedName("note_background")
    var noteBackground: String? = null

    @SerializedName("time_process_bar_background")
    var timeProcessBarBackground: String? = null

    @SerializedName("time_process_bar_foreground")
    var timeProcessBarForeground: String? = null

    /** Hours of today, days of the month, days of the year. */
    @SerializedName("time_process_num_background")
    var timeProcessNumBackground: List<String>? = null

    @SerializedName("calendar_today_indicator_image")
    var calendarTodayIndicatorImage: String? = null

    @SerializedName("decoration_images")
    var decorationImages: List<String>? = null

    // 文字颜色
    @SerializedName("weather_text_color")
    var weatherTextColor: List<Int>? = null

    @SerializedName("calendar_text_color")
    var calendarTextColor: List<Int>? = null

    @SerializedName("time_text_color")
    var timeTextColor: List<Int>? = null

    @SerializedName("time_process_text_color")
    var timeProcessTextColor: List<Int>? = null

    @SerializedName("words_text_color")
    var wordsTextColor: List<Int>? = null

    @SerializedName("todolist_text_color")
    var todolistTextColor: List<Int>? = null

    @SerializedName("chronometer_text_color")
    var chronometerTextColor: List<Int>? = null

    @SerializedName("character_text_color")
    var characterTextColor: List<Int>? = null

    @SerializedName("note_text_color")
    var noteTextColor: List<Int>? = null

    @SerializedName("battery_text_color")
    var batteryTextColor: List<Int>? = null

    @SerializedName("storage_text_color")
    var storageTextColor: List<Int>? = null

    // 字体
    @SerializedName("weather_font_name")
    var weatherFontName: String? = null

    @SerializedName("calendar_font_name")
    var calendarFontName: String? = null

    @SerializedName("time_font_name")
    var timeFontName: String? = null

    @SerializedName("words_font_name")
    var wordsFontName: String? = null

    @SerializedName("todolist_font_name")
    var todolistFontName: String? = null

    @SerializedName("chronometer_font_name")
    var chronometerFontName: String? = null

    @SerializedName("character_font_name")
    var characterFontName: String? = null

    @SerializedName("note_font_name")
    var noteFontName: String? = null

    // 文案
    @SerializedName("words_text")
    var wordsText: String? = null

    @SerializedName("words_text_en")
    var wordsTextEn: String? = null

    @SerializedName("todolist_title")
    var todolistTitle: String? = null

    @SerializedName("todolist_items")
    var todolistItems: List<TodoItem>? = null

    @SerializedName("chronometer_title")
    var chronometerTitle: String? = null

    @SerializedName("chronometer_trigger_millis")
    var chronometerTriggerMillis: Long? = null

    /** Days from today to the chronometer's day, as the API sends it; parsing turns it into chronometerTriggerMillis. */
    @SerializedName("chronometer_day_num")
    var chronometerDayNum: Int? = null

    @SerializedName("note_text")
    var noteText: String? = null

    @SerializedName("character_title")
    var characterTitle: String? = null

    @SerializedName("character_text")
    var characterText: String? = null

    // 状态图标: the first image is the off state, the second the on state
    @SerializedName("wifi_images")
    var wifiImages: List<String>? = null

    @SerializedName("bluetooth_images")
    var bluetoothImages: List<String>? = null

    /** Unchecked, then checked. */
    @SerializedName("todolist_indicator_icons")
    var todolistIndicatorIcons: List<String>? = null

    /** Levels from empty to full. */
    @SerializedName("battery_images")
    var batteryImages: List<String>? = null

    /** Levels from empty to full. */
    @SerializedName("storage_images")
    var storageImages: List<String>? = null

    /** Weather icon code to image. */
    @SerializedName("weather_icons")
    var weatherIcons: Map<String, String>? = null

    /** The weather icon set the icons are taken from. */
    @SerializedName("weather_ids")
    var weatherIds: List<Int>? = null

    // 相册
    @SerializedName("album_images")
    var albumImages: MutableList<String>? = null

    @SerializedName("album_duration")
    var albumDuration: Long? = null

    @SerializedName("album_image_index")
    var albumImageIndex: Int = 0

    fun curWifiImage(enabled: Boolean): String? = stateImage(wifiImages, enabled)

    fun curBluetoothImage(enabled: Boolean): String? = stateImage(bluetoothImages, enabled)

    fun curTodoIndicatorIcon(checked: Boolean): String? = stateImage(todolistIndicatorIcons, checked)

    fun curBatteryImage(percent: Int): String? = levelImage(batteryImages, percent)

    fun curStorageImage(percent: Int): String? = levelImage(storageImages, percent)

    fun curWeatherIcon(icon: Int): String? = weatherIcons?.get(icon.toString())

    fun curAlbumImage(index: Int = albumImageIndex): String? = albumImages?.getOrNull(index)

    /**
     * Moves to the next album image, back to the first after the last.
     */
    fun updateAlbumImageIndex() {
        val size = albumImages?.size ?: 0
        albumImageIndex = if (size > 0) (albumImageIndex + 1) % size else 0
    }

    private fun stateImage(images: List<String>?, on: Boolean): String? =
        images?.getOrNull(if (on) 1 else 0) ?: images?.firstOrNull()

    /**
     * The image for a percent in 0..100, the list split evenly from the first (empty) to the last
     * (full).
     */
    private fun levelImage(images: List<String>?, percent: Int): String? {
        if (images.isNullOrEmpty()) return null
        val index = percent.coerceIn(0, 100) * images.size / 101
        return images[index]
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
