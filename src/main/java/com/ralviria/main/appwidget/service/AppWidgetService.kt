/*
 * Hosts a bound service that accepts widget updates over a binder and draws animated content into
 * app widgets. Binder calls decode the style bytes and post a message to a handler on the main
 * looper, so the shared per-widget task map is only changed on that thread. Each widget id gets a
 * task that keeps its base RemoteViews and renderable elements. The task redraws the elements into
 * bitmaps on a fresh copy of the views, pushes the copy to the widget manager and reschedules
 * itself. Separately, from onBind until onDestroy, night mode is polled every 2 seconds and a
 * broadcast is sent when it changes.
 */
package com.ralviria.main.appwidget.service

import android.app.Service
import android.app.UiModeManager
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.widget.IAppWidgetService
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.model.card.DataBinder
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.remoteViews
import com.ralviria.main.model.entity.ext.uiData
import com.ralviria.main.receiver.MacOsWidgetReceiver2
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.toJson
import drawing.CanvasRenderable
import codec.StyleCodec
import com.ralviria.main.util.logD

/**
 * app widget presenter
 */
class AppWidgetService : Service() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of the service; 7 is only the
         * initial capacity.
         */
        private val taskMapLazy = lazyPublished { SparseArray<AppWidgetTask>(7) }
        val taskMap: SparseArray<AppWidgetTask> by taskMapLazy
    }

    private val binder = AppWidgetServiceBinder()
    private val serviceHandler = ServiceHandler()

    /**
     * The first run happens on the caller's thread (the main thread from onBind), and later runs
     * happen on its own HandlerThread every 2000 ms. Since uiModeChanged starts false, a first
     * poll that finds night mode on broadcasts at once, while light mode sends nothing until it
     * changes.
     */
    private val uiModeListener = object : Runnable {

        private var uiModeChanged = false
        private val uiModeManagerLazy = lazyPublished { ContextCompat.getSystemService(this@AppWidgetService, UiModeManager::class.java) }
        private val uiModeManager by uiModeManagerLazy

        private fun createHandler(): Handler {
            val handlerThread = HandlerThread("loop")
            handlerThread.start()
            return Handler(handlerThread.looper)
        }

        override fun run() {
            // Only MODE_NIGHT_YES counts as dark; other modes, or a null manager, compare as not
            // dark.
            val isDark = uiModeManager?.nightMode == UiModeManager.MODE_NIGHT_YES
            if (isDark != uiModeChanged) {
                val intent = Intent(MacOsWidgetReceiver2.defaultModeChangedAction)
                BroadcastHelper.sendBroadcast(intent)
                uiModeChanged = isDark
            }
            // The polling thread is created on the first run and reused afterwards; onDestroy
            // quits its looper.
            if (handler == null) {
                handler = createHandler()
            }
            handler?.postDelayed(this, 2000L)
        }
    }

    private var handler: Handler? = null

    /**
     * Every binder call goes through here, so all task state is touched only on the main looper;
     * unset args default to -1.
     */
    private fun postMessage(what: Int = 0, obj: Any?, arg1: Int = -1, arg2: Int = -1, async: Boolean = false) {
        serviceHandler.sendMessage(Message.obtain().also {
            it.what = what
            it.obj = obj
            it.arg1 = arg1
            it.arg2 = arg2
            it.isAsynchronous = async
        })
    }

    /**
     * handle message from bind
     */
    fun handleBindService(session: IBinder?) {
        logD("AppWidgetService") { "bind service..." }
        if (session == null) {
            logD("AppWidgetService") { "session is null" }
        }
    }

    /**
     * Stopping before removing drops the task's pending callbacks so it cannot redraw after
     * removal; an unknown id does nothing.
     */
    fun cancelTask(appWidgetId: Int) {
        taskMap.get(appWidgetId)?.stop()
        taskMap.remove(appWidgetId)
    }

    /**
     * handle message from update widget
     */
    fun handleUpdateAppWidget(record: AppWidgetRecord?) {
        logD("AppWidgetService") { "parse... ${record?.style?.toJson()}" }
        if (record == null) {
            logD("AppWidgetService") { "appwidgetRecord is null" }
            return
        }
        val appWidgetId = record.appWidgetId
        val remoteViews = record.views
        val style = record.style
        val task = taskMap.get(appWidgetId)
        // With no style, an existing task pushes the plain views once, stops animating and is
        // dropped; if no task exists, nothing is sent.
        if (style == null) {
            task?.updateViews(remoteViews)
            if (task != null) {
                taskMap.remove(appWidgetId)
            }
            return
        }
        val realTask = if (task == null) {
            val newTask = AppWidgetTask(appWidgetId)
            taskMap.put(appWidgetId, newTask)
            newTask
        } else {
            task
        }
        // The order matters: updateViews stores the new base views that applyStyle derives
        // elements from, so reversing it would build elements from the previous views.
        realTask.updateViews(remoteViews)
        realTask.applyStyle(style)
    }

    inner class ServiceHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                100 -> handleBindService(msg.obj as? IBinder)
                101 -> handleUpdateAppWidget(msg.obj as? AppWidgetRecord)
                102 -> cancelTask(msg.arg1)
            }
        }
    }

    inner class AppWidgetTask(val appWidgetId: Int) : Runnable {
        var running = true
        val canvas = Canvas()
        var remoteViews: RemoteViews? = null
        var style: AppWidgetStyle? = null
        @JvmField
        var elements: List<CanvasRenderable>? = null

        @Suppress("DEPRECATION")
        private fun copyRemoteViews(remoteViews: RemoteViews?): RemoteViews? {
            if (remoteViews == null) return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                RemoteViews(remoteViews)
            } else {
                val parcel = android.os.Parcel.obtain()
                remoteViews.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                RemoteViews(parcel).apply {
                    parcel.recycle()
                }
            }
        }

        /**
         * Elements are derived only when both a style and base views exist; otherwise null clears
         * the elements and the loop is not restarted.
         */
        fun applyStyle(style: AppWidgetStyle?) {
            this.style = style
            val newElements = if (style != null && remoteViews != null) {
                remoteViews?.remoteViews(this@AppWidgetService)
            } else {
                null
            }
            setElements(newElements)
        }

        /**
         * The loop is stopped first, so the raw views shown here are not overwritten by a frame
         * already pending.
         */
        fun updateViews(remoteViews: RemoteViews?) {
            stop()
            AppWidgetUtils.getAppWidgetManager(this@AppWidgetService)?.updateAppWidget(appWidgetId, remoteViews)
            this.remoteViews = remoteViews
        }

        /**
         * Each element is drawn into its cache and given the current style's ui data before it is
         * stored; the loop starts only for a non-empty list.
         */
        fun setElements(q: List<CanvasRenderable>?) {
            q?.forEach { e ->
                e.drawToCache(canvas)
                e.apply(e.uiData(style))
            }
            elements = q
            if (q.isNullOrEmpty().not()) {
                start()
            }
        }

        /**
         * Draws one frame immediately rather than waiting for the first delay.
         */
        fun start() {
            running = true
            run() // to refresh once in render time
        }

        fun stop() {
            running = false
            serviceHandler.removeCallbacks(this)
        }

        /**
         * Pending copies are cleared first, then the task posts itself once per element. The next
         * run removes the rest, so the shortest delay wins: with delays 500 and 1000, it reruns at
         * 500 ms and the 1000 ms post is dropped.
         */
        override fun run() {
            serviceHandler.removeCallbacks(this)
            if (!running) {
                return
            }
            val newRemoteViews = copyRemoteViews(remoteViews)
            elements?.forEach { e ->
                serviceHandler.postDelayed(this, e.delayMillis)
                e.draw2(canvas)
                if (newRemoteViews != null) {
                    newRemoteViews.setImageViewBitmap(e.viewId, e.cacheBitmap)
                }
            }
            // With no base views the copy is null, and null is pushed as the views.
            AppWidgetUtils.getAppWidgetManager(this@AppWidgetService)?.updateAppWidget(appWidgetId, newRemoteViews)
        }
    }

    /**
     * The payload of message 101; a null style selects the clear path in handleUpdateAppWidget.
     */
    class AppWidgetRecord(val appWidgetId: Int, val views: RemoteViews?, val style: AppWidgetStyle?)

    inner class AppWidgetServiceBinder : IAppWidgetService.Stub() {

        override fun setWidgetData(id: Int, views: RemoteViews?, data: ByteArray?) {
            // Without data, the style is null and the record clears the widget's task instead of
            // animating.
            val decodedStyleObj = if (data != null) {
                StyleCodec.decode(data)
            } else {
                null
            }
            val style = decodedStyleObj as AppWidgetStyle?
            postMessage(101, AppWidgetRecord(id, views, style))
        }

        override fun bindService(app: IBinder?) {
            postMessage(100, app)
        }

        override fun removeWidget(i: Int) {
            // The id is sent as both obj and arg1; the handler reads arg1.
            postMessage(102, i, i)
        }

        override fun updateWidgetRemote(id: Int, views: RemoteViews?, dataBinder: IBinder?) {
            val refBind = dataBinder?.castOrNull<DataBinder<*>>()
            // The DataBinder's date value is read as the style bytes and handled like
            // setWidgetData.
            val data = refBind?.date as ByteArray?
            setWidgetData(id, views, data)
        }

        override fun updateWidgetOptions(i: Int, views: RemoteViews?, options: Bundle?) {
            // The data binder is taken from the options bundle under the key "binder".
            val b = options?.getBinder("binder")
            updateWidgetRemote(i, views, b)
        }
    }

    /**
     * Binding starts the night-mode polling before the binder is returned.
     */
    override fun onBind(intent: Intent?): IBinder {
        uiModeListener.run()
        return binder
    }

    /**
     * Drops the pending poll and quits the polling thread's looper.
     */
    override fun onDestroy() {
        handler?.removeCallbacks(uiModeListener)
        handler?.looper?.quit()
        super.onDestroy()
    }
}
