/*
 * Turns device-orientation or accelerometer events into discrete rotations 0 to 3 and reports each
 * change to the subclass through onRotationChanged. The constructor picks a device-orientation
 * sensor, preferring a wake-up one, and pairs it with DelayedRotationFilter; without one it takes
 * the default accelerometer and FlipDetectionFilter, and with neither, sensor stays null and start
 * and stop do nothing. start or startListening registers the filter so its events arrive on the
 * given Handler, and stop unregisters it, both under lock, which the filters also hold while they
 * update their state. DelayedRotationFilter debounces reported values for 500 ms, while
 * FlipDetectionFilter smooths raw acceleration, derives pitch and direction, and commits a
 * rotation only once stability, spike and freeze checks pass.
 */
package com.ralviria.main.standby;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;

import java.lang.reflect.Field;

import util.ReflectUtils;

public abstract class OrientationSensorListener {
    public Sensor sensor;
    /**
     * Passed to registerListener as the sampling period, e.g. SensorManager.SENSOR_DELAY_UI from
     * the two-argument constructor.
     */
    public int sensorDelay;
    public SensorManager sensorManager;
    /**
     * Null exactly when sensor is null after construction, which is why start and stop test only
     * sensor.
     */
    public OrientationFilter filter;
    /**
     * Guards against registering twice or unregistering when not registered; read and written only
     * inside lock.
     */
    public boolean sensorRegistered;

    //For rotation/entrance check
    public final Object lock = new Object();
    /**
     * Read by FlipDetectionFilter.isRotationAllowed; while it is negative, no hysteresis zone
     * applies. Nothing shown here assigns it after initialization.
     */
    public int lastRotation = -1;
    /**
     * Sensor events and DelayedRotationFilter's delayed commits are both delivered on this
     * handler.
     */
    public Handler handler;

    public OrientationSensorListener(final Context context, final Handler handler) {
        this(context, handler, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Static accessors taking the outer instance; the inner filters call these instead of reading
     * the fields directly.
     */
    public static int getLastRotation(OrientationSensorListener listener) {
        return listener.lastRotation;
    }

    public static Handler getHandler(OrientationSensorListener listener) {
        return listener.handler;
    }

    public static Object getLock(OrientationSensorListener listener) {
        return listener.lock;
    }

    public OrientationSensorListener(final Context context, final Handler handler,
                                     final int rate) {
        this.handler = handler;
        // Assumes the context provides a SensorManager; the result is used without a null check.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        sensorDelay = rate;


        Sensor wakeUpDeviceOrientationSensor = null;
        Sensor deviceOrientationSensor = null;
        // The device-orientation sensor type is read reflectively from Sensor; when the field is
        // missing or unreadable, the literal below is kept.
        final Field field = ReflectUtils.getField(Sensor.class, "TYPE_DEVICE_ORIENTATION");
        // Fallback sensor type used whenever the reflective lookup returns null or getInt throws.
        int sensorType = 0x0000001b;
        if (field != null) {
            try {
                sensorType = field.getInt(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // If several sensors of this type exist, the last wake-up one and the last non-wake-up one
        // in the list are the ones kept.
        for (final Sensor s : sensorManager.getSensorList(sensorType)) {
            if (s.isWakeUpSensor()) {
                wakeUpDeviceOrientationSensor = s;
            } else {
                deviceOrientationSensor = s;
            }
        }
        if (wakeUpDeviceOrientationSensor != null) {
            //Prefer the wake-up device orientation sensor
            sensor = wakeUpDeviceOrientationSensor;
        } else {
            sensor = deviceOrientationSensor;
        }


        // A device-orientation sensor reports rotation directly in values[0], so it only needs the
        // debouncing filter.
        if (sensor != null) {
            filter = new DelayedRotationFilter();
        }

        if (filter == null) {
            //If we do not have a device orientation sensor, we will try to get
            //rotation data from the accelerometer
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // If no accelerometer exists either, sensor ends up null and the listener stays inert.
            if (sensor != null) {
                filter = new FlipDetectionFilter(context);
            }
        }
    }

    /**
     * Safe to call when never started: the sensorRegistered check makes a second stop a no-op.
     */
    public void stop() {
        synchronized (lock) {
            if (sensor == null) {
                return;
            }

            if (sensorRegistered) {
                sensorManager.unregisterListener(filter);
                sensorRegistered = false;
            }
        }
    }

    /**
     * Passes true, so the filter also forgets the last committed rotation and the first stable
     * rotation is reported again.
     */
    public void start() {
        startListening(true);
    }

    /**
     * With reset false the filter keeps its last committed rotation, so resuming in the same
     * orientation produces no callback. A call while already registered returns without resetting
     * the filter.
     */
    public void startListening(boolean reset) {
        synchronized (lock) {
            if (sensor == null) {
                return;
            }

            if (sensorRegistered) {
                return;
            }

            // Filter state is cleared before registering so stale timestamps or candidates do not
            // mix with the new event stream.
            filter.reset(reset);
            if (sensor.getType() ==
                    Sensor.TYPE_ACCELEROMETER) {
                //Report accelerometer values with up to 100ms batching latency
                sensorManager.registerListener(filter, sensor, sensorDelay,
                        100000, handler);
            } else {
                // Events for the orientation sensor are delivered on handler without a batching
                // latency.
                sensorManager.registerListener(filter, sensor, sensorDelay,
                        handler);
            }
            // Set only after registerListener has been called, whatever it returned.
            sensorRegistered = true;
        }
    }

    /**
     * Called from the handler's thread after the filter has released lock, with a rotation from 0
     * to 3.
     */
    public abstract void onRotationChanged(int rotation);

    /**
     * Base for the two filters, each of which is registered directly as the SensorEventListener
     * and owns its own state.
     */
    public abstract static class OrientationFilter
            implements SensorEventListener {
        /**
         * Resets the filter state.
         *
         * @param resetSubsequent Set to true to also forget the last known rotation
         */
        public abstract void reset(boolean resetSubsequent);
    }

    /**
     * Debounces rotations reported by the device-orientation sensor: a change is passed on at once
     * if at least 500 ms have passed since the last commit, otherwise a commit is posted to the
     * handler for the moment that gap ends.
     */
    public final class DelayedRotationFilter
            extends OrientationFilter {
        /**
         * 500 ms, the minimum gap between two committed rotations.
         */
        private static final long DEBOUNCE_DELAY_NANOS = 500000000L;
        /**
         * Long.MIN_VALUE makes the first change commit immediately: MIN_VALUE plus 500 ms is still
         * far below any real elapsedRealtimeNanos value.
         */
        public long lastEventTime = Long.MIN_VALUE;
        /**
         * Last committed rotation, or -1 when none has been committed since the last full reset.
         */
        public int currentRotation = -1;
        /**
         * Most recent in-range value from the sensor, which may differ from currentRotation while
         * a commit waits.
         */
        public int candidateRotation = -1;
        /**
         * True while commitRunnable is posted, so at most one delayed commit is pending.
         */
        public boolean callbackScheduled;
        /**
         * While true, isDebounceElapsed reports false and scheduleCommit does nothing.
         */
        public boolean pendingDelay;
        /**
         * Runs on the handler when the debounce gap ends and re-evaluates the candidate under
         * lock, so a candidate that reverted in the meantime produces no callback.
         */
        public Runnable commitRunnable = new Runnable() {
            @Override
            public void run() {
                int rotation = -1;
                synchronized (getLock(OrientationSensorListener.this)) {
                    callbackScheduled = false;
                    rotation = updateRotation();
                }

                // The callback is made outside the synchronized block, so the subclass does not
                // run while holding lock.
                if (rotation >= 0) {
                    onRotationChanged(rotation);
                }
            }
        };

        /**
         * Always cancels a pending commit; with resetSubsequent false, currentRotation is kept, so
         * the same rotation arriving later is not reported again.
         */
        @Override
        public void reset(boolean resetSubsequent) {
            if (resetSubsequent) {
                currentRotation = -1;
                candidateRotation = -1;
            }
            pendingDelay = false;
            lastEventTime = Long.MIN_VALUE;
            cancelCommit();
        }

        /**
         * Updates the current rotation if the changes are stable over the debounce delay
         *
         * @return -1 if the rotation was not changed, else the new rotation
         */
        public int updateRotation() {
            // Any pending commit is cancelled first; it is either replaced by an immediate commit,
            // rescheduled, or no longer needed.
            cancelCommit();
            // The candidate returned to the committed value, so nothing is reported and no commit
            // stays scheduled.
            if (candidateRotation == currentRotation) {
                return -1;
            }

            long time = SystemClock.elapsedRealtimeNanos();
            // Example: with the last commit at T, an event at T+600 ms commits now; an event at
            // T+200 ms falls through to scheduleCommit.
            if (isDebounceElapsed(time)) {
                currentRotation = candidateRotation;
                lastEventTime = time;
                return currentRotation;
            }

            // Reached only when the debounce gap has not yet passed or pendingDelay is set.
            scheduleCommit(time);

            return -1;
        }


        /**
         * @return Returns true if the debounce delay has elapsed since the last
         * rotation change.
         */
        public boolean isDebounceElapsed(long time) {
            if (pendingDelay) {
                return false;
            }

            // Compared in elapsed-realtime nanoseconds, the same clock updateRotation passes in.
            return (time >= lastEventTime + DEBOUNCE_DELAY_NANOS);
        }

        /**
         * Schedules a transition from the current rotation to the candidate rotation
         * if the change is stable over the debounce delay. If there is already
         * a transition scheduled, or the rotations are equal or the debounce
         * delay has elapsed, nothing is done.
         *
         * @param time Time of the current event
         */
        public void scheduleCommit(long time) {
            // Also returns when a commit is already posted, leaving its original time unchanged.
            if (callbackScheduled || (candidateRotation == currentRotation)
                    || pendingDelay) {
                return;
            }

            // Time at which the 500 ms gap after the last commit ends.
            long firstAccuracyEventTime = lastEventTime + DEBOUNCE_DELAY_NANOS;
            if (time >= firstAccuracyEventTime) {
                return; //The debounce delay has already elapsed
            }

            // Nanoseconds converted to milliseconds and rounded up so the runnable never fires
            // before the gap has ended; e.g. last commit at T and now T+200 ms gives 300 ms.
            long delayInMS = (long)Math.ceil((firstAccuracyEventTime - time) * 0.000001f);
            getHandler(OrientationSensorListener.this).postDelayed(commitRunnable, delayInMS);
            callbackScheduled = true;

        }


        /**
         * Tracked through callbackScheduled so removeCallbacks is only called when something was
         * posted.
         */
        public void cancelCommit() {
            if (!callbackScheduled) {
                return;
            }

            getHandler(OrientationSensorListener.this).removeCallbacks(commitRunnable);
            callbackScheduled = false;
        }


        //region sensor event listener

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            // no-op
        }

        @Override
        public void onSensorChanged(final SensorEvent event) {
            // The sensor reports the rotation in values[0]; anything outside 0 to 3 is dropped
            // without touching the filter state.
            int rotation = (int)event.values[0];
            if (rotation < 0 || rotation > 3) {
                return;
            }

            // The candidate update and the commit decision share lock with commitRunnable, start
            // and stop.
            synchronized (getLock(OrientationSensorListener.this)) {
                candidateRotation = rotation;
                rotation = updateRotation();
            }

            if (rotation >= 0) {
                onRotationChanged(rotation);
            }
        }

        //endregion
    }

    /**
     * Derives rotation from raw accelerometer data. Each event is low-pass filtered, its pitch
     * stored in a circular buffer, and movement, spikes, face-down and flat poses are checked
     * before the screen direction picks a candidate rotation. A candidate is committed only when
     * canCommit allows it, and a change of the committed rotation is reported to
     * onRotationChanged.
     */
    public final class FlipDetectionFilter
            extends OrientationFilter {
        /**
         * One slot after the write index always holds the invalid marker, so at most 199 samples
         * are reachable by previousIndex.
         */
        private final static int BUFFER_LENGTH = 200;
        /**
         * Time constant of the low-pass filter in milliseconds, used in the smoothing factor in
         * onSensorChanged.
         */
        private static final float WEIGHT = 200.0f;
        private static final double RADIANS_TO_DEGREES = 57.295780181884766;
        /**
         * A gap of more than 1 s between events, or an event older than the previous one, discards
         * all filter state.
         */
        private static final long MIN_EVENT_DELTA_NANO = 1000000000L;
        private static final long ACCELERATION_OFF_PERIOD = 500000000L;
        private static final long MOVING_OFF_PERIOD = 500000000L;
        /**
         * A candidate must stay unchanged for 40 ms before canCommit accepts it.
         */
        private static final long STABLE_PERIOD = 40000000L;
        private static final long FREEZE_PERIOD = 500000000L;
        /**
         * hasRecentPeak flags a low spike when pitch has stayed at 80 degrees or more for at least
         * this 1 s.
         */
        private static final long LOW_SPIKE_PERIOD = 1000000000L;
        private static final int LOW_SPIKE_THRESHOLD = 80;
        /**
         * hasRecentRise flags a high spike when pitch rose by at least 20 degrees within the last
         * 300 ms.
         */
        private static final float HIGH_SPIKE_THRESHOLD = 20.0f;
        private static final long HIGH_SPIKE_PERIOD = 300000000L;
        /**
         * Allowed pitch range in degrees for each rotation index 0 to 3; e.g. pitch 68 passes for
         * portrait (up to 70) but fails for portrait inverse (up to 60).
         */
        public final int[][] rotationRanges = {
                { -25, 70 }, //Portrait
                { -25, 65 }, //Landscape
                { -25, 60 }, //Portrait inverse
                { -25, 65 } //Landscape inverse
        };


        /**
         * Time of the last committed change, used for the 500 ms freeze; reset() leaves it
         * untouched.
         */
        public long lastRotationTime = Long.MIN_VALUE;
        public long lastAccelerationTime;
        public boolean accelerating;
        public long lastLowSpikeTime;
        public boolean moving;
        public long lastHighSpikeTime;
        public boolean hasHighSpike;
        /**
         * Pitch samples in degrees and their timestamps; a timestamp of Long.MIN_VALUE marks a
         * slot as invalid and stops backward walks.
         */
        public float[] valueBuffer;
        public long[] timeBuffer;
        /**
         * Next slot to write; the slot it points at is the invalid marker.
         */
        public int writeIndex;
        public long candidateTime;
        public int candidateRotation;
        /**
         * Last committed rotation, or -1 when none; set to -1 whenever an event leaves no
         * candidate.
         */
        public int committedRotation;
        /**
         * Kept between events, so the face-down state has hysteresis between the two pitch
         * thresholds.
         */
        public boolean faceDown;
        public long lastTimestamp;
        /**
         * Low-pass filtered acceleration, carried from one event to the next.
         */
        public float filteredX;
        public float filteredY;
        public float filteredZ;
        /**
         * canCommit refuses every commit while this is true.
         */
        public boolean locked;


        /**
         * The context argument is not used by this constructor.
         */
        public FlipDetectionFilter(Context context) {
            //Circular buffer of pitch samples and their timestamps
            valueBuffer = new float[BUFFER_LENGTH];
            timeBuffer = new long[BUFFER_LENGTH];
        }

        @Override
        public void reset(boolean resetSubsequent) {
            // Long.MIN_VALUE guarantees that the next event takes the reset branch in
            // onSensorChanged.
            lastTimestamp = Long.MIN_VALUE;
            if (resetSubsequent) {
                committedRotation = -1;
            }
            lastLowSpikeTime = Long.MIN_VALUE;
            moving = false;
            lastHighSpikeTime = Long.MIN_VALUE;
            hasHighSpike = false;
            lastAccelerationTime = Long.MIN_VALUE;
            accelerating = false;
            faceDown = false;
            clearCandidate();
            clearBuffer();
        }

        /**
         * Writes the sample at writeIndex, advances with wrap-around and invalidates the next
         * slot, so the oldest sample is overwritten and walks stop at the marker.
         */
        public void recordSample(long t, float value) {
            valueBuffer[writeIndex] = value;
            timeBuffer[writeIndex] = t;
            writeIndex = (writeIndex + 1) % BUFFER_LENGTH;
            // With this marker, a backward walk can never wrap around into samples that are about
            // to be overwritten.
            timeBuffer[writeIndex] = Long.MIN_VALUE;
        }

        /**
         * Long.MIN_VALUE keeps canCommit's stable-period check passable once a new candidate is
         * set.
         */
        public void clearCandidate() {
            candidateRotation = -1;
            candidateTime = Long.MIN_VALUE;
        }


        public void clearBuffer() {
            //Invalidate the sample before the write index
            timeBuffer[0] = Long.MIN_VALUE;
            // With writeIndex 1, previousIndex(1) reaches slot 0, finds the marker and returns -1,
            // so the buffer reads as empty.
            writeIndex = 1;
        }

        /**
         * True outside the closed band 5.80665 to 13.80665; e.g. 9.8 is inside, while 4.0 or 15.0
         * count as accelerating.
         */
        public boolean isOutsideGravity(float magnitude) {
            if (magnitude < 5.80665f || magnitude > 13.80665f) {
                return true;
            }

            return false;
        }

        /**
         * Walks back from the newest sample while pitch stays at 80 or more and returns true once
         * such a run reaches back at least 1 s; e.g. pitch 85 for the last 1.2 s gives true, 0.5 s
         * gives false.
         */
        public boolean hasRecentPeak(long time) {
            int index = previousIndex(writeIndex);
            while (index >= 0 && valueBuffer[index] >= LOW_SPIKE_THRESHOLD) {
                //The pitch stayed above the threshold for the whole period
                if (timeBuffer[index] + LOW_SPIKE_PERIOD <= time) {
                    return true;
                }
                index = previousIndex(index);
            }

            return false;
        }

        /**
         * Walks back over samples from the last 300 ms and returns true if any is at least 20
         * degrees below value; e.g. 10 degrees 200 ms ago and 35 now gives true.
         */
        public boolean hasRecentRise(long time, float value) {
            int index = previousIndex(writeIndex);
            while (index >= 0 && timeBuffer[index] + HIGH_SPIKE_PERIOD >= time) {
                if (valueBuffer[index] + HIGH_SPIKE_THRESHOLD <= value) {
                    return true;
                }
                index = previousIndex(index);
            }
            return false;
        }

        /**
         * Returns the previous sample index in our circular buffer, if  index  is 0
         * returns array length - 1, this function also handles invalid points
         *
         * @return Previous sample index, or -1 if there is no valid value
         */
        public int previousIndex(int index) {
            // Steps back with wrap-around: index 0 goes to 199.
            index = ((index == 0) ? BUFFER_LENGTH : index) - 1;
            return (timeBuffer[index] == Long.MIN_VALUE) ? -1 : index;
        }


        /**
         * rotation must be 0 to 3; pitch is compared inclusively against that rotation's bounds.
         */
        public boolean isInRange(int rotation, int pitch) {
            int[] range = rotationRanges[rotation];
            return pitch >= range[0] && pitch <= range[1];
        }

        /**
         * Checks whether the direction is outside the hysteresis zones next to the last rotation.
         *
         * @param rotation  Rotation that should be checked
         * @param direction Device direction in degrees
         * @return True if the rotation is ok
         */
        public boolean isRotationAllowed(int rotation, int direction) {
            // Only the rotation equal to, or next to, the outer listener's lastRotation is
            // restricted; with lastRotation negative every direction passes.
            int entry = OrientationSensorListener.getLastRotation(OrientationSensorListener.this);
            if (entry >= 0) {
                //Hysteresis zone on the lower border of the rotation
                if (rotation == entry || rotation == ((entry + 1) % 4)) {
                    int degreeEntryZone = 45;
                    // Lower border of the zone: rotation * 90 - 23; e.g. rotation 1 needs
                    // direction of at least 67, and rotation 0 rejects directions from 315 up to,
                    // but not including, 337.
                    int entryZoneBorder = ((rotation * 90) - degreeEntryZone) + 22;
                    if (rotation == 0) {
                        if (direction >= 360 - degreeEntryZone
                                && direction < entryZoneBorder + 360) {
                            return false;
                        }
                    } else {
                        if (direction < entryZoneBorder) {
                            return false;
                        }
                    }
                }

                if (rotation == entry || rotation == ((entry + 3) % 4)) {
                    int degreeExitZone = 45;
                    // Upper border: rotation * 90 + 23; e.g. rotation 1 rejects directions above
                    // 113, and rotation 0 rejects directions above 23 up to 45.
                    int exitZoneBorder = ((rotation * 90) + degreeExitZone) - 22;
                    if (rotation == 0) {
                        if (direction <= degreeExitZone) {
                            if (direction > exitZoneBorder) {
                                return false;
                            }
                        }
                    } else if (direction > exitZoneBorder) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * candidateTime moves only when the candidate value changes, so a repeated value keeps
         * counting toward STABLE_PERIOD.
         */
        public void updateCandidate(long time, int candidate) {
            if (candidateRotation != candidate) {
                candidateRotation = candidate;
                candidateTime = time;
            }
        }

        /**
         * Requires the candidate to be stable for 40 ms, no low spike within 500 ms, no high spike
         * within 300 ms, no out-of-gravity magnitude within 500 ms, locked false and 500 ms since
         * the last committed change.
         */
        public boolean canCommit(long time) {
            if (time < candidateTime + STABLE_PERIOD) {
                return false;
            }

            if (time < lastLowSpikeTime + ACCELERATION_OFF_PERIOD) {
                return false;
            }

            if (time < lastHighSpikeTime + HIGH_SPIKE_PERIOD) {
                return false;
            }

            if (time < lastAccelerationTime + MOVING_OFF_PERIOD) {
                return false;
            }

            if (locked) {
                return false;
            }

            if (time < lastRotationTime + FREEZE_PERIOD) { //Freeze
                return false;
            }

            return true;
        }


        //region sensor event listener

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            // no-op
        }

        @Override
        public void onSensorChanged(final SensorEvent event) {
            // Accelerometer values are x, y, z acceleration along the device axes.
            final float[] vs = event.values;

            // Face-down hysteresis in degrees: pitch at or below -40 enters face-down, pitch at or
            // above -15 leaves it.
            final int PITCH_DOWN_THRESHOLD = -40;
            final int PITCH_UP_THRESHOLD = -15;

            int previousRotation;
            int newRotation;
            // All filter state is read and written under lock; only the callback is made outside
            // it.
            synchronized (getLock(OrientationSensorListener.this)) {
                float x = vs[0];
                float y = vs[1];
                float z = vs[2];

                // Computed before the reset test; after a reset its value wraps and is not used.
                final float deltaTNano = event.timestamp - lastTimestamp;
                final int rotationDirection;

                //If the event is out of order, occurred too long after the last event for
                //low-pass smoothing or is empty, discard all previously accumulated sensor data
                final boolean reset = (event.timestamp < lastTimestamp || event.timestamp >
                        lastTimestamp + MIN_EVENT_DELTA_NANO || (x == 0 && y == 0 && z == 0));

                // Example: after reset() lastTimestamp is Long.MIN_VALUE, so any real timestamp
                // exceeds lastTimestamp + 1 s and the first event always takes the reset branch.
                if (!reset) {
                    // Smoothing factor dt / (200 + dt) with dt in ms; e.g. dt 20 ms gives k about
                    // 0.091, so each event moves the filtered values about 9 % toward the raw
                    // ones.
                    final float k = (deltaTNano * 0.000001f) / (WEIGHT + (deltaTNano * 0.000001f));

                    // Low-pass filter to smooth out spikes that may have been
                    // caused by brief movements of the device.
                    x = filteredX + (k * (x - filteredX));
                    y = filteredY + (k * (y - filteredY));
                    z = filteredZ + (k * (z - filteredZ));
                } else {
                    // On reset the raw values become the new filtered values below, so smoothing
                    // restarts from this sample.
                    reset(true);
                }

                // Stored whether or not the event was smoothed, so the next event is measured
                // against this one.
                lastTimestamp = event.timestamp;
                filteredX = x;
                filteredY = y;
                filteredZ = z;

                final boolean moving;
                final boolean hasHighSpike;
                final boolean accelerating;

                if (!reset) {
                    final float magnitude = (float)Math.sqrt(x * x + y * y + z * z);
                    // A near-zero magnitude also protects the asin below from dividing by a tiny
                    // value.
                    if (magnitude < 1.0f) {
                        //Spike down (very low acceleration) or no accelerometer
                        //Ignore event and clear candidate
                        clearCandidate();
                        moving = false;
                        hasHighSpike = false;
                        accelerating = false;
                    } else {

                        //Magnitudes far from gravity indicate that the device is being accelerated
                        if (isOutsideGravity(magnitude)) {
                            accelerating = true;
                            lastAccelerationTime = event.timestamp;
                        } else {
                            accelerating = false;
                        }

                        // Pitch is the angle between the device plane and gravity, rounded to
                        // whole degrees; e.g. z equal to magnitude gives 90, meaning the device
                        // lies flat.
                        double pitch = Math.asin(z / magnitude);
                        pitch = Math.round(pitch * RADIANS_TO_DEGREES);
                        float floatPitch = (float)pitch;

                        recordSample(event.timestamp, floatPitch);
                        // The sample is recorded first, so both spike checks include the current
                        // pitch.
                        if (hasRecentPeak(event.timestamp)) {
                            lastLowSpikeTime = event.timestamp;
                            moving = true;
                        } else {
                            moving = false;
                        }


                        if (hasRecentRise(event.timestamp, floatPitch)) {
                            lastHighSpikeTime = event.timestamp;
                            hasHighSpike = true;
                        } else {
                            hasHighSpike = false;
                        }


                        // Between -40 and -15 the previous faceDown value is kept.
                        if (pitch <= PITCH_DOWN_THRESHOLD) {
                            faceDown = true;
                        } else if (pitch >= PITCH_UP_THRESHOLD) {
                            faceDown = false;
                        }

                        if (faceDown) {
                            //The device is tilted face down, we ignore the rotation
                            clearCandidate();
                        } else if (Math.abs((float)pitch) > 80) {
                            //Device is very flat
                            clearCandidate();
                        } else {
                            // Screen direction in degrees, folded into 0 to 359; e.g. -30 becomes
                            // 330.
                            double angle = -Math.atan2(-x, y);
                            angle = Math.round(angle * RADIANS_TO_DEGREES);
                            angle = (angle >= 0) ? angle : 360 + angle;
                            int deviceDirection = (int)angle;

                            // Adding 45 before dividing by 90 centres each rotation on a multiple
                            // of 90; e.g. 30 gives 0, 100 gives 1, and 330 gives 4, which wraps to
                            // 0.
                            rotationDirection = (deviceDirection + 45) / 90;
                            int rotation = ((rotationDirection) == 4) ? 0 : (rotationDirection);
                            // The candidate must both fit that rotation's pitch range and lie
                            // outside the hysteresis zones around lastRotation.
                            if (isInRange(rotation, (int)pitch) && isRotationAllowed(rotation,
                                    deviceDirection)) {
                                updateCandidate(event.timestamp, rotation);
                            } else {
                                clearCandidate();
                            }
                        }
                    }
                } else {
                    moving = false;
                    hasHighSpike = false;
                    accelerating = false;
                }

                // The locals are written back so the fields always describe the latest event.
                this.moving = moving;
                this.hasHighSpike = hasHighSpike;
                this.accelerating = accelerating;

                //Commit the candidate rotation once it is stable, or when there is no candidate
                previousRotation = committedRotation;
                // With no candidate, committedRotation drops to -1 without a callback, so a later
                // commit of the same rotation is reported again.
                if (candidateRotation < 0 || canCommit(event.timestamp)) {
                    if (candidateRotation >= 0 && candidateRotation != committedRotation) {
                        lastRotationTime = event.timestamp;
                    }
                    committedRotation = candidateRotation;
                }
                newRotation = committedRotation;
            }

            // The callback fires only for a real change to a valid rotation, after lock is
            // released.
            if ((newRotation != previousRotation) && (newRotation >= 0)) {
                onRotationChanged(newRotation);
            }

            //endregion
        }
    }
}
