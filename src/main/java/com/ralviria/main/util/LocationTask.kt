/*
 * Fetches one location fix through LocationManager and, when scheduled on its own Timer, retries
 * until a fetch succeeds. scheduleRepeating starts the task. Each run launches a MainScope
 * coroutine, and that coroutine suspends in requestLocation until a network or GPS listener
 * delivers a fix on a background looper. A successful fetch cancels the task, so the timer stops
 * running it. getLocation does the same fetch directly and is the only place that caches the fix
 * in location, which run checks before starting another request.
 */
package com.ralviria.main.util

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.HandlerThread
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.Volatile

class LocationTask(ctx: Context) : TimerTask() {
    private val context: Context

    /**
     * Volatile because getLocation writes it from the caller's coroutine while run reads it on the
     * Timer thread.
     */
    @Volatile
    private var location: Location? = null
    private var job: Job? = null
    private val timer: Timer

    /**
     * Listener callbacks come on this thread, so a caller blocking the main thread still gets them.
     */
    private val looper by lazy { HandlerThread(TAG).apply { start() }.looper }

    init {
        context = ctx
        timer = Timer()
    }

    /**
     * Runs on the Timer thread, once at the start and then every period. cancel() here only stops
     * later runs, so this run still reaches the job check below.
     */
    override fun run() {
        if (location != null) {
            cancel()
        }
        // MainScope runs the request on the main thread; the listener callbacks come on [looper].
        // A request that is still waiting is not started again.
        if (job?.isActive == true) return
        job = MainScope().launch {
            tryFetchLocation(context)
        }
    }

    /**
     * Every throwable from requestLocation becomes a failure Result that is logged, so callers
     * never see a throw. run ignores the returned value, and only getLocation keeps it.
     */
    private suspend fun tryFetchLocation(context: Context): Result<Location> {
        val result =
            try {
                Result.success(requestLocation(context))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        result.onFailure { e: Throwable? -> logMessage("Fail to fetch the location: " + e!!.message, TAG) }
        if (result.isSuccess) {
            // TimerTask.cancel stops the timer from running this task again. The second call has
            // no further effect.
            cancel()
            cancel()
        }
        return result
    }

    /**
     * Suspends until the first fix from one enabled provider. Network is chosen over GPS when both
     * are enabled. If neither is enabled, for example when only the passive provider is on, the
     * coroutine fails at once instead of waiting.
     */
    private suspend fun requestLocation(context: Context): Location {
        return suspendCancellableCoroutine { continuation ->
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)
            if (providers.isEmpty()) {
                continuation.resumeWithException(IllegalStateException("all providers of location are disabled"))
                return@suspendCancellableCoroutine
            }
            logInfo("#providers: <$providers> #location: <$location>", TAG)
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) { //network
                // Updates are requested at least 1000 ms apart with no minimum distance. If the
                // coroutine is cancelled before a fix arrives, the registered listener is removed
                // again.
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1000,
                    0f,
                    NetworkLocationListener(locationManager, continuation)
                        .also { continuation.invokeOnCancellation { _ -> locationManager.removeUpdates(it) } },
                    looper
                )
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) { // gps
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000,
                    0f,
                    GpsLocationListener(locationManager, continuation)
                        .also { continuation.invokeOnCancellation { _ -> locationManager.removeUpdates(it) } },
                    looper
                )
            } else {
                continuation.resumeWithException(IllegalStateException("unknown providers, #$providers"))
            }
        }
    }

    /**
     * Returns the cached fix without asking again. On failure, location stays null, so the next
     * call starts a new fetch.
     */
    suspend fun getLocation(context: Context): Location? {
        if (location == null) {
            location = tryFetchLocation(context).getOrNull()
        }
        return location
    }

    fun scheduleRepeating(periodMillis: Long = 3000) {
        // A delay of 0 makes the first run immediate, and later runs follow every periodMillis
        // (3000 by default). Timer.schedule throws IllegalStateException for a task that was
        // already scheduled or cancelled, so this works once per instance.
        timer.schedule(this, 0, periodMillis)
    }

    private class NetworkLocationListener(
        private val manager: LocationManager,
        private val continuation: Continuation<Location>,
    ) : LocationListener {
        override fun onLocationChanged(location: Location) {
            logInfo("#network_provider_location: $location", TAG)
            // Removing the listener before resuming keeps later fixes from reaching the
            // continuation, which can be resumed only once.
            manager.removeUpdates(this)
            continuation.resumeWith(Result.success(location))
        }
    }

    private class GpsLocationListener(
        private val manager: LocationManager,
        private val continuation: Continuation<Location>,
    ) : LocationListener {
        override fun onLocationChanged(location: Location) {
            logInfo("#gps_provider_location: $location", TAG)
            // Same one-shot pattern as the network listener, only logged as a GPS fix.
            manager.removeUpdates(this)
            continuation.resumeWith(Result.success(location))
        }
    }

    companion object {
        private const val TAG = "LocationTask"
    }
}
