/*
 * Turns device motion into one of the four Surface rotation constants and passes it to an optional
 * OrientationListener. Rotation reaches the listener by two routes. The nested
 * OrientationForwarder, started and stopped through start() and stop(), relays
 * OrientationSensorListener callbacks unchanged. onSensorChanged maps gyroscope rates directly, or
 * combines the latest accelerometer and magnetometer readings into an azimuth. Those two readings
 * are kept between events, so each new reading of one sensor is paired with the last reading of
 * the other.
 */
package com.ralviria.main.standby

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.core.content.ContextCompat
import com.ralviria.main.util.logDebug
import kotlin.math.abs

class RotationSensor(context: Context, private val listener: OrientationListener?) :
    SensorEventListener {
    private var gyroscope: Sensor? = null

    private var accelerometer: Sensor? = null

    private var magnetometer: Sensor? = null

    /**
     * These start as zero vectors, so getRotationMatrix returns false and nothing is reported
     * until both sensors have delivered a reading.
     */
    private var accelerometerValues = FloatArray(3)

    private var magnetometerValues = FloatArray(3)

    private var orientationDetector: OrientationSensorListener? = null

    private val handler = Handler(Looper.getMainLooper())

    private var sensorManager = ContextCompat.getSystemService(context, SensorManager::class.java)

    init {
        gyroscope = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // The forwarder gets this instance so it can reach the listener, and the main-looper
        // handler created above.
        orientationDetector = OrientationForwarder(context, this, handler)
    }

    fun start() {
        orientationDetector?.start()
    }

    fun stop() {
        orientationDetector?.stop()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        val type = event.sensor?.type
        // Gyroscope events return early, so they never overwrite the accelerometer or magnetometer
        // readings used below.
        if (type == Sensor.TYPE_GYROSCOPE) {
            onGyroscopeSensorChanged(event)
            return
        }
        when (type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // A null values array keeps the previous reading.
                accelerometerValues = event.values ?: accelerometerValues
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues = event.values ?: magnetometerValues
            }

            else -> return
        }
        val r = FloatArray(9)
        // getRotationMatrix fails when the readings are unusable, for example in free fall; the
        // event is then dropped.
        if (!SensorManager.getRotationMatrix(r, null, accelerometerValues, magnetometerValues)) return
        val values = FloatArray(3)
        SensorManager.getOrientation(r, values)

        // getOrientation puts azimuth in radians at index 0, in -π..π, so degrees fall in
        // -180..180.
        val degrees = Math.toDegrees(values[0].toDouble()).toFloat()

        // Azimuth quadrants map to rotations; the remaining quadrant counts as upside down
        val result = when {
            // Examples: 100° gives ROTATION_90, -90° gives ROTATION_270, and both 170° and -170°
            // fall to ROTATION_180.
            degrees >= -45.0f && degrees < 45.0f -> Surface.ROTATION_0
            degrees >= 45.0f && degrees < 135.0f -> Surface.ROTATION_90
            degrees >= -135.0f && degrees < -45.0f -> Surface.ROTATION_270
            else -> Surface.ROTATION_180
        }

        // Reported on every accelerometer or magnetometer event, even when the result is
        // unchanged.
        listener?.onRotationChanged(result)
    }

    /**
     * Reads angular rates about X then Y against a 0.5 threshold, so X wins when both exceed it.
     * For example, x=0.8, y=-1.0 reports ROTATION_90. When both are within ±0.5, nothing is
     * reported. A single spike is enough to report.
     */
    fun onGyroscopeSensorChanged(event: SensorEvent) {
        val values = event.values
        // Arrays shorter than two values are only logged.
        if (values != null && values.size >= 2) {
            val axisX = values[0]
            val axisY = values[1]

            when {
                abs(axisX) > 0.5f -> {
                    when {
                        axisX > 0 -> {
                            listener?.onRotationChanged(Surface.ROTATION_90)
                        }

                        else -> {
                            listener?.onRotationChanged(Surface.ROTATION_270)
                        }
                    }
                }

                abs(axisY) > 0.5f -> {
                    when {
                        axisY > 0 -> {
                            listener?.onRotationChanged(Surface.ROTATION_0)
                        }

                        else -> {
                            listener?.onRotationChanged(Surface.ROTATION_180)
                        }
                    }
                }
            }
        } else logDebug(
            "SensorEvent"
        ) { "error value:${event.values}" }
    }

    /**
     * Passes rotation from OrientationSensorListener straight to the outer listener, bypassing the
     * mapping in onSensorChanged.
     */
    private class OrientationForwarder(
        context: Context,
        private val sensor: RotationSensor,
        handler: Handler
    ) : OrientationSensorListener(context, handler) {
        override fun onRotationChanged(rotation: Int) {
            sensor.listener?.onRotationChanged(rotation)
        }
    }

    /**
     * A fun interface, so callers may pass a lambda.
     */
    fun interface OrientationListener {
        fun onRotationChanged(rotation: Int)
    }

}
