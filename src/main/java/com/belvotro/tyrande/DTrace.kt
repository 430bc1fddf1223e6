package com.belvotro.tyrande

import android.app.Activity
import android.app.Application
import android.content.Context
import com.belvotro.tyrande.model.ADWebTrace
import com.belvotro.tyrande.model.DMEvent
import com.belvotro.voljin.DCommonSetting
import com.belvotro.voljin.DUniqueDeviceManager
import com.belvotro.voljin.helper.AdHelper
import com.belvotro.voljin.model.DMTime
import org.json.JSONObject

/**
 * The app's page and event trace. Every call becomes a [DMEvent] in an in-memory batch
 * ([events]); nothing is written to disk or sent anywhere.
 */
object DTrace {

    private val batch = ArrayList<DMEvent>()

    /**
     * The events traced so far, oldest first.
     */
    @JvmStatic
    val events: List<DMEvent>
        get() = synchronized(batch) { ArrayList(batch) }

    /**
     * Event sent by a web page: the name and its attributes as JSON.
     */
    @JvmStatic
    fun event(context: Context?, name: String, attributes: Map<String, String>) {
        record(context, DMEvent.MOTION_CUSTOM, null, name, null, JSONObject(attributes).toString())
    }

    @JvmStatic
    @JvmOverloads
    fun event(context: Context?, topKey: String?, subKey: String?, value: String?, extra: String? = null) {
        record(context, DMEvent.MOTION_CUSTOM, null, topKey, subKey, value, extra)
    }

    /**
     * @param sendNow the caller wants the event sent at once; events are only kept in memory
     * here, so it changes nothing
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("UNUSED_PARAMETER")
    fun event(context: Context?, topKey: String?, subKey: String?, value: String?, extra: Int, sendNow: Boolean = false) {
        record(context, DMEvent.MOTION_CUSTOM, null, topKey, subKey, value, extra.toString())
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun event(context: Context?, topKey: String?, subKey: String?, value: String?, sendNow: Boolean) {
        record(context, DMEvent.MOTION_CUSTOM, null, topKey, subKey, value)
    }

    /**
     * A page (activity or fragment) becomes visible.
     */
    @JvmStatic
    fun onFrameStart(activity: Activity?, frame: Any?, tag: String?) {
        record(activity, DMEvent.MOTION_START, frameName(frame), null, null, tag)
    }

    /**
     * A page comes to the front; with auto tracking on, this is also a page view for [DTracker].
     */
    @JvmStatic
    fun onFrameResume(activity: Activity?, frame: Any?, tag: String?) {
        record(activity, DMEvent.MOTION_ENTER, frameName(frame), null, null, tag)
        DTracker.trackPageView(activity, frameName(frame), tag)
    }

    @JvmStatic
    fun onFramePause(activity: Activity?, frame: Any?, tag: String?) {
        record(activity, DMEvent.MOTION_END, frameName(frame), null, null, tag)
    }

    @JvmStatic
    fun onDialogFrameStart(activity: Activity?, dialog: Any?, tag: String?) {
        record(activity, DMEvent.MOTION_START, frameName(dialog), null, null, tag)
    }

    @JvmStatic
    fun onDialogFrameDismiss(activity: Activity?, dialog: Any?, tag: String?) {
        record(activity, DMEvent.MOTION_END, frameName(dialog), null, null, tag)
    }

    @JvmStatic
    fun onWebViewLoadUrl(activity: Activity?, url: String?, referer: String?) {
        record(activity, DMEvent.MOTION_WEBVIEW, null, null, null, referer) { it.url = url }
    }

    /**
     * The app is about to end its process.
     */
    @JvmStatic
    fun onKillProcess(context: Context?) {
        record(context, DMEvent.MOTION_QUIT, null, null, null, null)
    }

    /**
     * The user agreed to the privacy terms: device ids may be read from now on.
     */
    @JvmStatic
    fun onPermissionChecked(application: Application) {
        DCommonSetting.setContext(application)
        DUniqueDeviceManager.initOnPermissionChecked(application)
    }

    /**
     * The signed-in user changed; later events belong to this user.
     */
    @JvmStatic
    fun onUserChanged(userId: String?, userName: String?, gender: Int) {
        DCommonSetting.getHeader().apply {
            this.userId = userId
            this.userName = userName
            this.gender = gender
        }
    }

    /**
     * The page the trace settings ask to load ahead in the ad web view, or null when they ask for
     * none (the default).
     */
    @JvmStatic
    fun goAdWebLoadUrl(activity: Activity): ADWebTrace? {
        val setting = DCommonSetting.getSetting()
        if (!setting.shouldUseAdWebview()) return null
        val url = setting.getAD_LINKS()?.firstOrNull { !it.url.isNullOrEmpty() }?.url ?: return null
        return ADWebTrace().apply {
            loadUrl = AdHelper.replaceAdTraceUrl(activity, url)
            injectJs = setting.getINJECT()
        }
    }

    private fun frameName(frame: Any?): String? = frame?.javaClass?.simpleName

    private fun record(
        context: Context?,
        motion: Int,
        where: String?,
        topKey: String?,
        subKey: String?,
        value: String?,
        extra: String? = null,
        fill: (DMEvent) -> Unit = {}
    ) {
        val event = DMEvent().apply {
            this.motion = motion
            this.where = where ?: when (context) {
                null -> DMEvent.WHERE_CONTEXT_NULL
                is Application -> DMEvent.WHERE_APPLICATION
                else -> context.javaClass.simpleName
            }
            topkey = topKey
            subkey = subKey
            this.value = value
            this.extra = extra
            time = DMTime.getTime()
        }
        fill(event)
        synchronized(batch) { batch.add(event) }
    }
}
