package com.belvotro.baggins.helper

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/**
 * Turns a swing of the phone into a click on the in-site splash ad: when the accelerometer reads
 * more than [SWING_THRESHOLD] m/s² on any axis, clickListener gets one click. Swings within
 * [SWING_INTERVAL] ms of the last one are ignored.
 */
class SplashSensorEventListener(
    private val clickListener: View.OnClickListener?
) : SensorEventListener {

    companion object {
        private const val SWING_THRESHOLD = 15f
        private const val SWING_INTERVAL = 1000L
    }

    private var lastSwingTime = 0L

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
        val values = event.values
        if (values.size < 3) return
        if (abs(values[0]) > SWING_THRESHOLD || abs(values[1]) > SWING_THRESHOLD || abs(values[2]) > SWING_THRESHOLD) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastSwingTime < SWING_INTERVAL) return
            lastSwingTime = now
            clickListener?.onClick(null)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
