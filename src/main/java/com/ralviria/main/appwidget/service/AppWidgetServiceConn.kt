/*
 * Acts as a client-side singleton that is both the connection to the widget service and a proxy
 * for its interface. onServiceConnected wraps the received binder and announces the connection by
 * local broadcast, and disconnection clears it and announces that. Every interface call forwards
 * to the wrapped service, and while no service is connected, calls are silently dropped.
 */
package com.ralviria.main.appwidget.service

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import app.widget.IAppWidgetService
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logD

/**
 * proxy of remote service provider
 */
object AppWidgetServiceConn : ServiceConnection, IAppWidgetService {

    /**
     * Null before the first connection and after a disconnect; every forwarding call checks it.
     */
    private var remoteService: IAppWidgetService? = null

    override fun setWidgetData(id: Int, views: RemoteViews?, bs: ByteArray?) {
        remoteService?.setWidgetData(id, views, bs)
    }

    /**
     * Returns null while disconnected.
     */
    override fun asBinder(): IBinder? {
        return remoteService?.asBinder()
    }

    override fun bindService(app: IBinder?) {
        // Forwards the given binder.
        remoteService?.bindService(app)
    }

    override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
        logD("AppWidgetServiceConnection") { "service connected $binder" }
        // Wraps the raw binder as the service interface, local or proxied.
        remoteService = IAppWidgetService.Stub.asInterface(binder)
        BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.receiver.ACTION_REMOTE_SERVICE_CONNECTED"))
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        logD("AppWidgetServiceConnection") { "service disconnected" }
        remoteService = null
        BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.receiver.ACTION_REMOTE_SERVICE_DISCONNECTED"))
    }

    override fun removeWidget(i: Int) {
        remoteService?.removeWidget(i)
    }

    override fun updateWidgetOptions(i: Int, views: RemoteViews?, bundle: Bundle?) {
        remoteService?.updateWidgetOptions(i, views, bundle)
    }

    override fun updateWidgetRemote(i: Int, views: RemoteViews?, iBinder: IBinder?) {
        remoteService?.updateWidgetRemote(i, views, iBinder)
    }
}
