package com.belvotro.tyrande

import android.content.Context
import com.belvotro.voljin.DUniqueDeviceManager
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's analytics events (name + JSON properties) and user properties. Each record is a
 * JSONObject `{type, event, time, distinct_id, properties}` kept in an in-memory batch
 * ([events]); nothing is sent anywhere.
 */
object DTracker {

    /**
     * Callers also reach the tracker in the Java forms `DTracker.INSTANCE`, `DTracker.instance`
     * and `DTracker.getInstance()`.
     */
    val INSTANCE: DTracker
        get() = this

    @get:JvmName("instanceOrNull")
    val instance: DTracker?
        get() = this

    fun getInstance(): DTracker? = this

    private const val TYPE_TRACK = "track"
    private const val TYPE_PROFILE_SET = "profile_set"
    private const val TYPE_PROFILE_SET_ONCE = "profile_set_once"

    private val batch = ArrayList<JSONObject>()
    private val superProperties = JSONObject()
    private var loginId: String? = null
    private var autoTrack = false

    /**
     * The device's unique id; null until [init] runs.
     */
    @get:JvmName("deviceId")
    var deviceId: String? = null
        private set

    /**
     * The signed-in user's id, else the device id.
     */
    @get:JvmName("distinctId")
    val distinctId: String?
        get() = loginId ?: deviceId

    fun getDeviceId(): String? = deviceId

    fun getDistinctId(): String? = distinctId

    /**
     * The records made so far, oldest first.
     */
    @JvmStatic
    val events: List<JSONObject>
        get() = synchronized(batch) { ArrayList(batch) }

    /**
     * Reads the device id; runs once the user has agreed to the privacy terms.
     */
    @JvmStatic
    fun init(context: Context) {
        deviceId = DUniqueDeviceManager.getDeviceInfo(context.applicationContext).uniqueId
    }

    /**
     * From now on every page shown is tracked as a page view.
     */
    @JvmStatic
    fun enableAutoTrack() {
        autoTrack = true
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun track(context: Context?, eventName: String, properties: JSONObject?) {
        val merged = JSONObject()
        synchronized(batch) {
            superProperties.keys().forEach { merged.put(it, superProperties.opt(it)) }
        }
        properties?.keys()?.forEach { merged.put(it, properties.opt(it)) }
        record(TYPE_TRACK, eventName, merged)
    }

    @JvmStatic
    fun track(context: Context?, eventName: String, block: JSONObject.() -> Unit) {
        track(context, eventName, JSONObject().apply(block))
    }

    @JvmStatic
    fun trackWith(context: Context?, eventName: String, block: JSONObject.() -> Unit) = track(context, eventName, block)

    internal fun trackPageView(context: Context?, screenName: String?, title: String?) {
        if (!autoTrack) return
        track(context, "\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", screenName)
            put("\$title", title)
        })
    }

    @JvmStatic
    fun login(loginId: String) {
        this.loginId = loginId
    }

    @JvmStatic
    fun logout() {
        loginId = null
    }

    @JvmStatic
    fun userSet(properties: JSONObject) {
        record(TYPE_PROFILE_SET, null, properties)
    }

    /**
     * Like [userSet], for properties that keep their first value.
     */
    @JvmStatic
    fun userSetOnce(properties: JSONObject) {
        record(TYPE_PROFILE_SET_ONCE, null, properties)
    }

    /**
     * Properties added to every later event.
     */
    @JvmStatic
    fun setSuperProperties(properties: JSONObject) {
        synchronized(batch) {
            properties.keys().forEach { superProperties.put(it, properties.opt(it)) }
        }
    }

    @JvmStatic
    fun clearSuperProperties() {
        synchronized(batch) {
            superProperties.keys().asSequence().toList().forEach { superProperties.remove(it) }
        }
    }

    /**
     * The time format of event properties, e.g. "2024-05-01 08:30:00.000".
     */
    @JvmStatic
    fun getTimeString(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date)

    private fun record(type: String, eventName: String?, properties: JSONObject) {
        val item = JSONObject().apply {
            put("type", type)
            put("event", eventName)
            put("time", System.currentTimeMillis())
            put("distinct_id", distinctId)
            put("properties", properties)
        }
        synchronized(batch) { batch.add(item) }
    }
}
