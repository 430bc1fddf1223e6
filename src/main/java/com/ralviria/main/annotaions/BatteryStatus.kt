package com.ralviria.main.annotaions

import android.os.BatteryManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention means this annotation is discarded at compile time and only marks Int values in
 * source. The constants equal the BatteryManager status codes, so a value read from EXTRA_STATUS
 * compares directly against them.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryStatus{
    companion object {
        /**
         * Battery status that indicates that the battery is not charging.
         * @see BatteryManager.EXTRA_STATUS
         */
        const val NOT_CHARGING = BatteryManager.BATTERY_STATUS_NOT_CHARGING
        /**
         * Battery status that indicates that the battery is charging.
         * @see BatteryManager.EXTRA_STATUS
         */
        const val CHARGING = BatteryManager.BATTERY_STATUS_CHARGING

        /**
         * Battery status that indicates that the battery is full and not charging.
         * @see BatteryManager.EXTRA_STATUS
         */
        const val FULL = BatteryManager.BATTERY_STATUS_FULL

        /**
         * Battery status that indicates that the battery is discharging.
         * @see BatteryManager.EXTRA_STATUS
         */
        const val DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING

        /**
         * Battery status that is unknown.
         * @see BatteryManager.EXTRA_STATUS
         */
        const val UNKNOWN = BatteryManager.BATTERY_STATUS_UNKNOWN
    }
}
