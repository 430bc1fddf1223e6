/*
 * Holds a widget's style settings as Gson reads them from JSON: text sizes, text colors, default
 * texts and several lists of image URLs. Gson fills each image list into a private raw field. The
 * matching public property has no backing field of its own, so Gson neither reads nor writes it.
 * On every read, that property maps each raw entry through ImageUtils.getDuitangOriginImgUrl.
 * Because the class is sealed, instances come only from its subclasses, such as SwingGirl.
 */
package com.ralviria.main.model.net.widget

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class SuperWidgetStyleModel : Serializable {
    @SerializedName("clock_text_size")
    var clockTextSize: Int? = null

    @SerializedName("calendar_text_size")
    var calendarTextSize: Int? = null

    @SerializedName("chronometer_trigger_time_inc")
    var chronometerTriggerTimeInc: Int? = null

    @SerializedName("clock_text_color")
    var clockTextColor: String? = null

    @SerializedName("week_text_color")
    var weekTextColor: String? = null

    @SerializedName("chronometer_text_color")
    var chronometerTextColor: String? = null

    @SerializedName("chronometer_default_title")
    var chronometerDefaultTitle: String? = null

    @SerializedName("note_default_text")
    var noteDefaultText: String? = null

    /**
     * Only this raw field is stored and serialized; the public property below just wraps it, so
     * JSON written back out keeps the unmapped URLs.
     */
    @SerializedName("bluetooth_icon_image")
    private var bluetoothIconImageRaw: List<String>? = null

    var bluetoothIconImage: List<String>?
        get() = bluetoothIconImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            // The setter stores the value unmapped, so reading the property back returns the
            // mapped form, which may differ from what was set.
            bluetoothIconImageRaw = value
        }

    @SerializedName("battery_background_image")
    private var batteryBackgroundImageRaw: List<String>? = null

    /**
     * This property and the four after it repeat the same raw-plus-mapped pattern; a new image
     * field needs both parts to be read from JSON and mapped.
     */
    var batteryBackgroundImage: List<String>?
        get() = batteryBackgroundImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            batteryBackgroundImageRaw = value
        }

    @SerializedName("cell_icon_image")
    private var cellIconImageRaw: List<String>? = null

    var cellIconImage: List<String>?
        get() = cellIconImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            cellIconImageRaw = value
        }

    @SerializedName("wifi_icon_image")
    private var wifiIconImageRaw: List<String>? = null

    var wifiIconImage: List<String>?
        get() = wifiIconImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            wifiIconImageRaw = value
        }

    @SerializedName("storage_background_image")
    private var storageBackgroundImageRaw: List<String>? = null

    var storageBackgroundImage: List<String>?
        get() = storageBackgroundImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            storageBackgroundImageRaw = value
        }

    @SerializedName("brightness_background_image")
    private var brightnessBackgroundImageRaw: List<String>? = null

    var brightnessBackgroundImage: List<String>?
        get() = brightnessBackgroundImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            brightnessBackgroundImageRaw = value
        }

    @SerializedName("ap_icon_image")
    private var apIconImageRaw: List<String>? = null

    var apIconImage: List<String>?
        get() = apIconImageRaw?.map {
            ImageUtils.getDuitangOriginImgUrl(it) ?: it
        }
        set(value) {
            apIconImageRaw = value
        }
}
