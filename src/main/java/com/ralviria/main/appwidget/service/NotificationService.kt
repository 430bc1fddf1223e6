/*
 * Keeps widget and standby state in step with the system while running as a notification listener.
 * onCreate registers the receivers and then sends the service three start intents; onStartCommand
 * dispatches on their action. Those actions bind AppWidgetService, start StandbyService when
 * standby is enabled, or hook media sessions and a RemoteController. The media callbacks turn
 * track metadata and playback state into Parcelable MusicInfo or Playback objects and send them as
 * local broadcasts. AppWidgetReceiver refreshes the widget when the remote service connects and
 * re-binds it when it disconnects, while StandbyReceiver tracks whether the screen is locked.
 */
package com.ralviria.main.appwidget.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.MediaMetadataRetriever
import android.media.RemoteController
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.os.Parcelable
import android.service.notification.NotificationListenerService
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper.modifyWidget2
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.business.standby.StandbyingActivity
import com.ralviria.main.model.card.MusicInfo
import com.ralviria.main.model.card.Playback
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.model.card.StaticSystemInfo
import com.ralviria.main.receiver.MacOsWidgetReceiver
import com.ralviria.main.receiver.MacOsWidgetReceiver2
import com.ralviria.main.standby.StandbyService
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.permission.isNotificationListenerEnabled
import com.ralviria.main.view.home.HomeActivity
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.thread
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo

class NotificationService : NotificationListenerService() {
    /**
     * Flags that the whole process can read but only this service can write: serviceRunning turns
     * true on every onStartCommand and false in onDestroy, and startForegroundNotification sets
     * foregroundStarted.
     */
    companion object ServiceCompanion {
        var serviceRunning : Boolean = false
            private set
        var foregroundStarted = false
            private set

        /**
         * These four actions are addressed to this service itself and dispatched in
         * onStartCommand; startActionServices sends the last three, and AppWidgetReceiver sends
         * the bind action again.
         */
        private const val ACTION_START_NOTIFICATION = "com.ralviria.main.appwidget.service.ACTION_START_NOTIFICATION"
        private const val ACTION_BIND_REMOTE_SERVICE = "com.ralviria.main.appwidget.service.ACTION_BIND_REMOTE_SERVICE"
        private const val ACTION_TRY_LENTEN_MEDIA = "com.ralviria.main.appwidget.service.ACTION_TRY_LENTEN_MEDIA"
        private const val ACTION_STANDBY = "com.ralviria.main.appwidget.service.ACTION_STANDBY"
        /**
         * These name local broadcasts: AppWidgetReceiver handles the two connection actions, and
         * the media callbacks below send the music and media-state actions with a Parcelable extra
         * under the matching EXTRA key.
         */
        private const val ACTION_REMOTE_SERVICE_CONNECTED = "com.ralviria.main.receiver.ACTION_REMOTE_SERVICE_CONNECTED"
        private const val ACTION_REMOTE_SERVICE_DISCONNECTED = "com.ralviria.main.receiver.ACTION_REMOTE_SERVICE_DISCONNECTED"
        private const val ACTION_MUSIC_CHANGED = "com.ralviria.main.receiver.ACTION_MUSIC_CHANGED"
        private const val EXTRA_MUSIC_INFO = "com.ralviria.main.receiver.extra.music.info"
        private const val ACTION_MEDIA_STATE_CHANGE = "com.ralviria.main.receiver.ACTION_MEDIA_STATE_CHANGE"
        private const val EXTRA_MEDIA_STATE = "com.ralviria.main.receiver.extra.media.state"
    }

    /**
     * Gives nested code and onStartCommand a context that is simply this service.
     */
    private val context : Context
        @JvmName("serviceContext") get() = this

    /**
     * Posts an ongoing notification and makes the service a foreground service. A tap opens
     * HomeActivity, and the full-screen intent targets StandbyingActivity. From O on, the channel
     * must exist before a Builder that names it; creating it again on later calls leaves the
     * existing channel's settings as they are.
     */
    fun startForegroundNotification() {
        val mainIntent = Intent(this, HomeActivity::class.java)
        val fullScreenIntent = PendingIntentFactory.getActivity(
            this, 0, Intent(this, StandbyingActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT
        )

        val mainPIntent = PendingIntentFactory.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = with(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the id given to the Builder below, or the notification
                // has no channel on O and later.
                val channel = NotificationChannel("com.ralviria.main", "桌面小组件更新服务", NotificationManager.IMPORTANCE_DEFAULT).apply {
                    enableLights(true)
                    setShowBadge(true)
                }
                val notificationManager = NotificationManagerCompat.from(this)
                notificationManager.createNotificationChannel(channel)
                Notification.Builder(this, "com.ralviria.main")
            } else Notification.Builder(this)
        ) {
            setContentText(getString(R.string.updating_hint_text))
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(false)
            setOngoing(true)
            setContentIntent(mainPIntent)
            // setPriority only takes effect below O; from O on, the channel importance set above
            // decides how the notification is shown.
            setPriority(Notification.PRIORITY_HIGH)
            setCategory(Notification.CATEGORY_CALL)
            setFullScreenIntent(fullScreenIntent, true)
            build()
        }

        // Id 1 identifies this notification for as long as the service stays in the foreground.
        startForeground(1, notification)

        foregroundStarted = true
    }

    // sends the start actions back to this service so they are handled in onStartCommand. They are
    // plain starts: their handlers never call startForeground, which a foreground start requires.
    fun startActionServices() {
        val reBindConnectionIntent = Intent(this, NotificationService::class.java).apply { action = ACTION_BIND_REMOTE_SERVICE }
        val tryListenMediaIntent = Intent(this, NotificationService::class.java).apply { action = ACTION_TRY_LENTEN_MEDIA }
        val standbyIntent = Intent(this, NotificationService::class.java).apply { action = ACTION_STANDBY }

        // All three starts share one runCatching, so if one startService throws, the starts after
        // it are skipped and only the failure is logged.
        runCatching {
            startService(reBindConnectionIntent)
            startService(tryListenMediaIntent)
            startService(standbyIntent)
        }.onFailure {
            logDebug("NotificationService", throwable = it) { "" }
        }
    }

    /**
     * Registers the shared SessionCallback singleton on every active media session, now and
     * whenever the active set changes. getActiveSessions only works for an enabled notification
     * listener component, which is why onStartCommand checks that first and wraps this call in
     * runCatching.
     */
    fun initMediaSessionManager() {
        val sessionManager = ContextCompat.getSystemService(this, MediaSessionManager::class.java)
        val packageManager = ContextCompat.getSystemService(this, PackageManager::class.java)
        val name = ComponentName(this, NotificationService::class.java)

        val callback = SessionCallback.instance

        sessionManager?.addOnActiveSessionsChangedListener(object : MediaSessionManager.OnActiveSessionsChangedListener {
            override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
                // A null list ends the callback without registering anything.
                controllers ?: return
                // This loop only logs each session app's label; the registration happens once
                // after it.
                controllers.forEach {
                    val packageName = it.packageName
                    val packageManager1 = packageManager
                    packageManager1?.let {
                        val feedbackApp = packageManager1.getApplicationInfo(packageName, 0)
                        feedbackApp?.let {
                            logDebug("NotificationService") { "musicApp... " + packageManager1.getApplicationLabel(feedbackApp) }
                        }
                    }
                }
                registerSessionCallbacks(controllers, callback)
            }
        }, name)
        // The listener covers only later changes, so the sessions already active get the callback
        // here.
        sessionManager?.getActiveSessions(name) ?.let { controllers ->
            registerSessionCallbacks(controllers, callback)
        }
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    /**
     * Called once from onCreate. Each receiver is kept in a field so onDestroy can unregister it.
     * AppWidgetReceiver listens only to local broadcasts, while StandbyReceiver listens to system
     * broadcasts.
     */
    fun initReceivers() {
        appWidgetReceiver = AppWidgetReceiver()
        standbyReceiver = StandbyReceiver()

        appWidgetReceiver?.registerReceiver()
        standbyReceiver?.registerReceiver()
        // System state (time tick, battery, Wi-Fi, Bluetooth...) and media changes redraw the
        // widgets while this service runs; time tick and battery reach runtime receivers only.
        widgetStateReceiver = MacOsWidgetReceiver2().also { it.registerSelf() }
        widgetMediaReceiver = MacOsWidgetReceiver().also { it.registerSelf() }
    }

    /**
     * These are null before initReceivers and after onDestroy, which the null-checked calls in
     * onDestroy rely on.
     */
    private var appWidgetReceiver : AppWidgetReceiver ? = null
    private var standbyReceiver : StandbyReceiver ? = null
    private var widgetStateReceiver : MacOsWidgetReceiver2? = null
    private var widgetMediaReceiver : MacOsWidgetReceiver? = null

    /**
     * Tries to register a legacy RemoteController and returns whether it worked. With the default
     * repeat of 3, the calls run with repeat 3, 2, 1 and 0, so there are at most four attempts.
     * Each attempt builds a new controller and listener, and a thrown exception counts as a failed
     * attempt.
     */
    fun registerRemoteController(repeat : Int = 3) : Boolean {
        var result = false
        val remoteController = RemoteController(this, ClientUpdateListener())
        try {
            val audioManager = ContextCompat.getSystemService(this, AudioManager::class.java)
            // A missing AudioManager and a refusal both leave registered false.
            val registered = audioManager?.registerRemoteController(remoteController) == true

            if (registered)
                with(remoteController) {
                    // The artwork size and sync mode are set only once the controller is
                    // registered.
                    setArtworkConfiguration(100, 100)
                    setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK)
                }
            result = registered

        } catch (throwable: Throwable) {
            logError("NotificationService", true, throwable) { "catch... \n" }
        }
        // retry until registered or the attempts run out
        return if (result || repeat <=0 ) result else registerRemoteController(repeat - 1)
    }

    private fun registerSessionCallbacks(controllers: List<MediaController>, callback: MediaController.Callback) {
        controllers.forEach { it.registerCallback(callback) }
    }

    /**
     * The receivers are registered before the start intents go out, so AppWidgetReceiver is
     * already listening when the bind action runs.
     */
    override fun onCreate() {
        super.onCreate()
        initReceivers()
        startActionServices()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The int overload takes flags, and 1 is STOP_FOREGROUND_REMOVE, so the foreground
        // notification is removed as well.
        stopForeground(1)
        serviceRunning = false
        // Each receiver is unregistered and its field cleared, which undoes initReceivers.
        appWidgetReceiver?.unregisterReceiver()
        standbyReceiver?.unregisterReceiver()
        appWidgetReceiver = null
        standbyReceiver = null
        widgetStateReceiver?.let { BroadcastHelper.unregister(it) }
        BroadcastHelper.unregisterLocal(widgetMediaReceiver)
        widgetStateReceiver = null
        widgetMediaReceiver = null
    }

    /**
     * START_STICKY makes the system restart the service with a null intent after it is killed.
     * Such an intent matches no specific action here; it only sets serviceRunning again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_NOTIFICATION -> startForegroundNotification()
            // AppWidgetServiceConn is passed as the connection, and BIND_AUTO_CREATE creates
            // AppWidgetService if it is not running.
            ACTION_BIND_REMOTE_SERVICE -> bindService(Intent(this, AppWidgetService::class.java), AppWidgetServiceConn, BIND_AUTO_CREATE)
            ACTION_STANDBY -> if (StandbySettings.enable) startService(Intent(context, StandbyService::class.java))
            // This branch catches any action not handled above, including null because null equals
            // null; only ACTION_TRY_LENTEN_MEDIA gets past the inner check.
            intent?.action -> if (intent?.action == ACTION_TRY_LENTEN_MEDIA) {
                // The result is stored back into canRegisterAudioCallback. If registration fails,
                // or initMediaSessionManager throws before it, re stays false and later tries are
                // skipped.
                if (StaticSystemInfo.canRegisterAudioCallback && isNotificationListenerEnabled()) {
                    var re = false
                    runCatching {
                        initMediaSessionManager()
                        re = registerRemoteController()
                    }.onFailure { logError("NotificationService", true, it) { "catch on action_try_lenten_media...." } }
                    logInfo("NotificationService") { "canRegisterAudioCallback: $re" }
                    StaticSystemInfo.canRegisterAudioCallback = re
                }
            }
        }
        serviceRunning = true
        return START_STICKY
    }

    /**
     * A single instance is shared by all media sessions, so every session feeds the same
     * ACTION_MUSIC_CHANGED stream.
     */
    class SessionCallback : MediaController.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadata?) {
            metadata ?: return
            super.onMetadataChanged(metadata)

            metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
            // This path fills only title, artist and album; the RemoteController path also
            // supplies duration and artwork.
            val musicInfo = MusicInfo(
                title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE),
                artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST),
                album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM)
            )
            val changeIntent = Intent(ACTION_MUSIC_CHANGED)
            // The cast selects the Parcelable overload of putExtra, so receivers read the value
            // back under EXTRA_MUSIC_INFO as a Parcelable.
            changeIntent.putExtra(EXTRA_MUSIC_INFO, musicInfo as Parcelable)
            BroadcastHelper.sendLocalBroadcast(changeIntent)
        }

        /**
         * Playback changes from media sessions are only logged; only the RemoteController path
         * broadcasts a Playback.
         */
        override fun onPlaybackStateChanged(state: PlaybackState?) {
            super.onPlaybackStateChanged(state)
            logInfo("NotificationService") { "onPlaybackStateChanged... isPlaying: ${ state?.state == PlaybackState.STATE_PLAYING }" }
        }

        companion object SessionCallbackCompanion {
            /**
             * The SYNCHRONIZED lazy creates exactly one SessionCallback even if several threads
             * ask for it first at the same time.
             */
            private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionCallback() }
            val instance : SessionCallback by instanceHolder
        }
    }

    /**
     * Keeps the widget tied to AppWidgetService. A connect redraws the widget via modifyWidget2 on
     * a new thread, off the main thread. A disconnect starts this service again with the bind
     * action, which binds again.
     */
    class AppWidgetReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // Falls back to the application context when the broadcast supplies no context.
            val context = ctx ?: BaseApplication.context

            when (intent?.action) {
                ACTION_REMOTE_SERVICE_CONNECTED -> thread { modifyWidget2(context) }

                ACTION_REMOTE_SERVICE_DISCONNECTED -> {
                    context.startService(
                        Intent(ctx, NotificationService::class.java).apply {
                            action = ACTION_BIND_REMOTE_SERVICE
                        }
                    )
                }
            }
        }
        /**
         * The receiver is registered through the local helper, so it only sees broadcasts sent
         * inside this app's process.
         */
        fun registerReceiver() {
            val filter = IntentFilter()

            filter.addAction(ACTION_REMOTE_SERVICE_CONNECTED)
            filter.addAction(ACTION_REMOTE_SERVICE_DISCONNECTED)

            BroadcastHelper.registerLocal(this, filter)
        }
        fun unregisterReceiver() { BroadcastHelper.unregisterLocal(this) }
    }

    class StandbyReceiver: BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {

            // every received system broadcast is passed on locally
            BroadcastHelper.sendLocalBroadcast(intent)

            // Without a context the broadcast is only forwarded, and the lock-screen state is left
            // unchanged.
            ctx ?: return

            val action = intent?.action

            logInfo("StandbyReceiver") { action.toString() }

            when (action) {
                // Screen off marks the screen as locked. User present clears that mark and, if
                // standby is enabled, sends StandbyingActivity a local dismiss broadcast.
                // Screen-on and power events are only forwarded.
                Intent.ACTION_SCREEN_OFF -> StandbySettings.isLockScreen = true
                Intent.ACTION_USER_PRESENT -> {
                    StandbySettings.isLockScreen = false

                    if (StandbySettings.enable) {
                        val dismissIntent = Intent("com.ralviria.main.business.standby.StandbyingActivity." + "ACTION_DISMISS")
                        BroadcastHelper.sendLocalBroadcast(dismissIntent)
                    }
                }
            }
        }
        /**
         * Screen on and off broadcasts can only be received by a receiver registered at runtime,
         * so this one is registered with the system rather than locally.
         */
        fun registerReceiver() {
            val filter = IntentFilter()

            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)

            BroadcastHelper.register(this, filter)
        }
        fun unregisterReceiver() { BroadcastHelper.unregister(this) }
    }

    /**
     * An inner class, so it can use the service's resources for the fallback artwork.
     */
    private inner class ClientUpdateListener : RemoteController.OnClientUpdateListener {
        override fun onClientChange(clearing: Boolean) {
            logInfo("NotificationService") { "onClientChange... $clearing" }
        }

        override fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
            metadataEditor ?: return

            // Missing fields become the string "null", and a missing duration becomes -1.
            val artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null")
            val album = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null")
            val name = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null")
            val duration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1L)
            // The launcher icon is decoded on each update and used when the client sends no
            // artwork.
            val artwork = metadataEditor.getBitmap(100, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))

            val musicInfo = MusicInfo(name, artist, album, duration, artwork)

            val changeIntent = Intent(ACTION_MUSIC_CHANGED)
            changeIntent.putExtra(EXTRA_MUSIC_INFO, musicInfo as Parcelable)

            BroadcastHelper.sendLocalBroadcast(changeIntent)
        }

        override fun onClientPlaybackStateUpdate(state: Int) {
            logInfo("NotificationService") { "onClientPlaybackStateUpdate... $state" }
        }

        override fun onClientTransportControlUpdate(transportControlFlags: Int) {
            logInfo("NotificationService") { "onClientTransportControlUpdate... $transportControlFlags" }
        }

        /**
         * Builds a Playback from the four values and sends it as a local broadcast under
         * EXTRA_MEDIA_STATE; the one-argument overload above only logs.
         */
        override fun onClientPlaybackStateUpdate(state: Int, position: Long, updateTime: Long, playbackSpeed: Float) {

            val playback = Playback(
                state,
                position,
                updateTime,
                playbackSpeed
            )

            val changeIntent = Intent(ACTION_MEDIA_STATE_CHANGE).apply {
                putExtra(EXTRA_MEDIA_STATE, playback as Parcelable)
            }

            BroadcastHelper.sendLocalBroadcast(changeIntent)
        }
    }

}
