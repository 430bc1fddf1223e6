/*
 * Drives the home-screen widget providers and the views behind them under Robolectric. Most tests
 * follow one path through WidgetHost: place widgets, run the jobs placement queues, write each
 * widget's in-use row and style row with bind, then call modify, which has AppWidgetHelper
 * schedule render jobs and runs them. Results are read back from the views Robolectric keeps for
 * each widget, mostly as the drawn bitmaps. Other tests build a single view (words layout, card
 * indicator, avatar, clock, split image, weather layer) and check measuring, drawing or state
 * directly. A few drive services, alarms and broadcasts the way the system would.
 */
package com.ralviria.main.widgets

import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.LargeAppWidgetProvider
import com.ralviria.main.appwidget.MiddleAppWidgetProvider
import com.ralviria.main.appwidget.SmallAppWidgetProvider
import com.ralviria.main.appwidget.service.AlbumLoopService
import com.ralviria.main.appwidget.service.NotificationService
import com.ralviria.main.appwidget.superwidget.SuperAppWidgetProvider
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.appwidget.tools.calcRemainingTime
import com.ralviria.main.model.card.StaticSystemInfo
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.view.widget.wordsLib.ZeroLayout
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.model.entity.ext.getBrightnessIconRes
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.settings.WeatherSettings
import com.ralviria.main.model.typedef.Alignment
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.appwidget.customviews.CardIndicator
import com.ralviria.main.view.widget.chronometer.TextStyleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Home-screen widgets as the system drives them: placed through AppWidgetManager, their jobs run as JobScheduler
 * would, their rows written as the editor writes them, then modified through the helper the editor calls.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * WidgetHost's constructor empties the database, and JUnit makes a new instance for each test.
     */
    private val host = WidgetHost()

    /** Writes the widget's in-use row and its style row, the way the editor binds a style to a placed widget. */
    private fun bind(id: Int, code: Int, size: Int, insert: suspend () -> Unit) = runBlocking(Dispatchers.IO) {
        // Database calls run on Dispatchers.IO inside runBlocking, so the test thread waits for
        // both rows to be written.
        WidgetRepository.insertInUses(AppWidgetInUse(id.toLong(), code, size, System.currentTimeMillis()))
        insert()
    }

    /**
     * Sets the widget id and size on any style row and returns the same row, so it can be written
     * inline.
     */
    private fun <T : AppWidgetStyle> T.at(id: Int, size: Int) = apply { appWidgetId = id.toLong(); this.size = size }

    /**
     * Scheduling and running the render jobs are done together, so the views are up to date as
     * soon as this returns.
     */
    private fun modify(vararg ids: Int) {
        AppWidgetHelper.modifyWidget2(host.context, ids)
        host.runJobs()
    }

    /**
     * Returns null when the view is missing or shows something other than a bitmap, so tests can
     * assert either case.
     */
    private fun bitmapOf(id: Int, viewId: Int): BitmapDrawable? =
        host.viewOf(id).findViewById<ImageView>(viewId)?.drawable as? BitmapDrawable

    /** A words widget shown in an activity, one word and the given cycle images, as the editor preview holds it. */
    private fun wordsOnScreen(images: List<String>? = null): Pair<android.app.Activity, ZeroLayout> {
        // A bare activity hosts the layout, so it is attached to a window and gets laid out.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A single word is enough for the layout to draw; images is null by default.
        val words = ZeroLayout(activity, AppWidgetWordsLib(exposeLimit = 5).apply { textLib = listOf(TextLibModel(1, "hello")); severalImages = images })
        activity.setContentView(words)
        // Runs the layout pass and any work posted while the content view was set.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to words
    }

    @Test
    fun tappingTheWordsCoverKeepsOtherViewsPendingWork() {
        // No cycle images, so the tap has nothing of its own to show.
        val (activity, words) = wordsOnScreen()
        var ran = false
        // Posted on the decor view, not on the words layout, so it runs only if the tap's handling
        // leaves work posted by other views in place.
        activity.window.decorView.postDelayed({ ran = true }, 200)
        words.findViewById<View>(R.id.imageView_second).performClick()
        // One second of looper time is well past the 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue("a tap on the cover dropped another view's posted work", ran)
    }

    @Test
    fun tappingTheWordsCoverShowsEachImageInTurn() {
        // Writes two blank PNGs with sides 3 and 5 pixels using the JVM's ImageIO, so the image
        // shown can be told apart by its width.
        val images = listOf(3, 5).map { side ->
            val file = java.io.File(host.context.cacheDir, "several$side.png")
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", file)
            "file://${file.path}"
        }
        val (_, words) = wordsOnScreen(images)
        val shownWidth = { (words.findViewById<ImageView>(R.id.imageView_fourth).drawable as? BitmapDrawable)?.bitmap?.width }
        words.findViewById<View>(R.id.imageView_second).performClick()
        // The first image appears after the looper runs once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, shownWidth())
        // After another second of looper time the second image replaces the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(5, shownWidth())
    }

    @Test
    fun newWidgetShowsPlaceholderThenItsBoundStyle() {
        // A placed widget with no bound row is drawn by the queued job.
        val id = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        // Before binding, the widget shows its placeholder text and no image.
        assertNotNull(host.viewOf(id).findViewById<View>(R.id.tv_widget_place_holder))
        assertNull(bitmapOf(id, R.id.ivImage))

        // The note is the style bound to the widget; modify then redraws it.
        bind(id, 3, 0) { WidgetRepository.insertNotes(AppWidgetNote(note = "buy milk").at(id, 0)) }
        modify(id)
        // The width check shows a real bitmap was drawn, not just an empty drawable.
        assertTrue(bitmapOf(id, R.id.ivImage)!!.bitmap.width > 0)
    }

    @Test
    fun eachBitmapRendererDrawsItsRow() {
        val small = { host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2) }
        val middle = { host.place(MiddleAppWidgetProvider::class.java, R.layout.app_widget_template_4x2) }
        // Eight widgets are placed first, so a single runJobs handles all their placement jobs.
        val countdown = small()
        val calendar = middle()
        val todo = small()
        val paster = small()
        val island = middle()
        val panel = middle()
        val words = small()
        val multi = middle()
        host.runJobs()
        bind(countdown, 2, 0) {
            // The countdown target is three days ahead: 3 × 86,400,000 ms.
            WidgetRepository.insertChronometers(AppWidgetChronometer(title = "exam", triggerTime = System.currentTimeMillis() + 3 * 86_400_000L).at(countdown, 0))
        }
        bind(calendar, 4, 1) { WidgetRepository.insertCalendars(AppWidgetCalendar().at(calendar, 1)) }
        bind(todo, 5, 0) {
            WidgetRepository.insertTodoLists(AppWidgetTodoList(title = "today").at(todo, 0))
            WidgetRepository.insertTodoListItems(TodoListWidgetItem("t1", "milk", 0, 0, 1L))
        }
        bind(paster, 7, 0) { WidgetRepository.insertPasters(AppWidgetPaster().at(paster, 0)) }
        bind(island, 12, 1) { WidgetRepository.insertIslands(AppWidgetIsland(text = "hi").at(island, 1)) }
        bind(panel, 13, 1) { WidgetRepository.insertDevicePanels(AppWidgetDevicePanel().at(panel, 1)) }
        bind(words, 15, 0) { WidgetRepository.insertWordsLibs(AppWidgetWordsLib().at(words, 0)) }
        bind(multi, 17, 1) {
            // The entity's target is one day ahead of now.
            val trip = TextStyleEntity(0, "trip", System.currentTimeMillis() + 86_400_000L, viewType = 1911)
            WidgetRepository.insertMultiChronometers(AppWidgetMultiChronometer(entities = listOf(trip)).at(multi, 1))
        }
        // One modify call schedules renders for all eight widgets.
        modify(countdown, calendar, todo, paster, island, panel, words, multi)

        // These five renderers all draw into ivImage; the other three use their own views, checked
        // below.
        for ((id, kind) in listOf(countdown to "countdown", calendar to "calendar", todo to "to-do", paster to "sticker", island to "island")) {
            assertNotNull("$kind widget drew no bitmap", bitmapOf(id, R.id.ivImage))
        }
        assertNotNull("device panel drew no preview", bitmapOf(panel, R.id.appwidget_iv_preview))
        assertNotNull("words widget drew no image", bitmapOf(words, R.id.iv_widgetImage))
        assertNotNull("multi-countdown widget drew no image", bitmapOf(multi, R.id.ivMultiChroBg))
    }

    @Test
    fun clockAndWeatherWidgetsRenderTheirLayouts() {
        // Clock and weather share one in-use kind below; the AppWidgetEntity type and settings
        // tell them apart.
        val clock = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        val weather = host.place(MiddleAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        bind(clock, 18, 0) {
            WidgetRepository.insert(AppWidgetEntity(AppWidget.Type.Clock, settings = ClockSettings(clockType = ClockSettings.ClockType.Digital, dateType = ClockSettings.DateType.Date)).at(clock, 0))
        }
        bind(weather, 18, 1) {
            val settings = WeatherSettings().apply { weatherType = WeatherSettings.WeatherType.Now; iconAlignment = Alignment.Center }
            WidgetRepository.insert(AppWidgetEntity(AppWidget.Type.Weather, settings = settings).at(weather, 1))
        }
        modify(clock, weather)
        assertNotNull("clock widget drew no image", bitmapOf(clock, R.id.image_container))
        assertNotNull("weather widget drew no image", bitmapOf(weather, R.id.id_98c))
    }

    @Test
    fun superWidgetShowsPlaceholderThenItsStyle() {
        // This provider draws its placeholder layout when placed, without a job run by the test,
        // so the test waits for the title view to appear.
        val id = host.place(SuperAppWidgetProvider::class.java, R.layout.small_widget_init_super_widget)
        idleUntil { host.viewOf(id).findViewById<View>(R.id.small_widget_title) != null }
        assertNotNull(host.viewOf(id).findViewById<View>(R.id.small_widget_title))

        val v2 = host.place(LargeAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        // Runs the placement job of the second widget.
        host.runJobs()
        // The penguin row gets a global text colour of white.
        bind(id, 11, 3) { SuperWidgetRepository.insertSuperWidgetPenguins(SuperWidgetPenguin().at(id, 3).apply { globalTextColor = "#FFFFFF" }) }
        bind(v2, 14, 2) { WidgetRepository.insertSuperWidgetStyleV2s(SuperWidgetStyleV2().at(v2, 2)) }
        modify(id, v2)
        assertNotNull("penguin widget drew no image", bitmapOf(id, R.id.small_widget_background))
        assertNotNull("super widget v2 drew no image", bitmapOf(v2, R.id.image))
    }

    @Test
    fun steamSuperWidgetWithoutWordImagesStillDraws() {
        val id = host.place(LargeAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        bind(id, 14, 2) {
            // An empty word_images list is the case being tested; the widget must still draw.
            WidgetRepository.insertSuperWidgetStyleV2s(SuperWidgetStyleV2(layoutType = SuperWidgetEnum.Steam).at(id, 2).apply {
                contentImages = mutableMapOf("word_images" to emptyList())
            })
        }
        modify(id)
        assertNotNull("steam widget drew no image", bitmapOf(id, R.id.image))
    }

    @Test
    fun albumLoopJobFinishesAfterTheSystemStoppedAnEarlierOne() {
        val (first, second) = List(2) { host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2) }
        // One service instance serves both jobs, as when the system reuses a running JobService.
        val service = Robolectric.buildService(AlbumLoopService::class.java).create().get()
        // The system stops the job for the first widget before the job for the second starts.
        service.onStopJob(host.paramsOf(AlbumLoopService.createJobInfo(host.context, first)))
        // true means the work continues after onStartJob returns, so the test then waits for
        // jobFinished.
        assertTrue(service.onStartJob(host.paramsOf(AlbumLoopService.createJobInfo(host.context, second))))
        assertTrue("the later job never called jobFinished", idleUntil { shadowOf(service).isJobFinished })
    }

    @Test
    fun countdownAlarmRendersTheWidgetAgain() {
        val countdown = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        val island = host.place(MiddleAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        // Both widgets count down to the same moment, a day from now.
        val tomorrow = System.currentTimeMillis() + 86_400_000L
        bind(countdown, 2, 0) { WidgetRepository.insertChronometers(AppWidgetChronometer(title = "exam", triggerTime = tomorrow).at(countdown, 0)) }
        bind(island, 12, 1) { WidgetRepository.insertIslands(AppWidgetIsland(text = "trip", triggerTime = tomorrow).at(island, 1)) }
        modify(countdown, island)
        val before = listOf(countdown, island).map { bitmapOf(it, R.id.ivImage)!!.bitmap }

        val alarms = shadowOf(host.context.getSystemService(AlarmManager::class.java))
        // Each widget schedules one alarm, so two alarms are expected.
        assertEquals("one countdown alarm a widget", 2, alarms.scheduledAlarms.size)
        // Firing goes over a copy of the scheduled list.
        alarms.scheduledAlarms.toList().forEach { alarms.fireAlarm(it) }
        idleUntil(500) { false }
        // Each fired alarm leads to one render job, so two jobs run.
        assertEquals(2, host.runJobs())
        // Each widget must hold a new bitmap object, compared by identity with the one drawn
        // earlier.
        listOf(countdown, island).forEachIndexed { i, id -> assertNotSame(before[i], bitmapOf(id, R.id.ivImage)!!.bitmap) }
    }

    @Test
    fun todoItemTogglesWhenClickedOnTheWidget() {
        // The panel reads the screen brightness setting, which Robolectric leaves unset.
        Settings.System.putInt(host.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val id = host.place(MiddleAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        bind(id, 18, 1) {
            // A single to-do item, unchecked, which the panel shows.
            WidgetRepository.insertTodoListItems(TodoListWidgetItem("t1", "milk", 0, 0, 1L))
            WidgetRepository.insert(AppWidgetEntity(AppWidget.Type.MacOs, settings = MacOsSettings(subType = MacOsSettings.TYPE_CONTROL, block = 2, quickApps = null)).at(id, 1))
        }
        modify(id)

        // A click on the first to-do row of the widget's view.
        host.viewOf(id).findViewById<View>(R.id.todo1Group).performClick()
        // Reads the items off the main thread each time it is polled; singleOrNull gives null
        // unless there is exactly one item.
        val checked = { runBlocking(Dispatchers.IO) { WidgetRepository.queryAllTodoListItems() }?.singleOrNull()?.checked }
        // The click is handled asynchronously, so the test waits until the item is stored as
        // checked.
        assertTrue(idleUntil { checked() == 1 })
    }

    @Test
    fun macOsNextButtonSendsTheNextKey() {
        // Media control needs notification access, as on a device once the user grants it.
        StaticSystemInfo.canRegisterAudioCallback = true
        // The secure setting lists the package's listener component, which is how notification
        // access is recorded once granted.
        Settings.Secure.putString(host.context.contentResolver, "enabled_notification_listeners", "${host.context.packageName}/.Listener")
        Settings.System.putInt(host.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val id = host.place(MiddleAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        bind(id, 18, 1) {
            WidgetRepository.insert(AppWidgetEntity(AppWidget.Type.MacOs, settings = MacOsSettings(subType = MacOsSettings.TYPE_CONTROL, block = 0, quickApps = null)).at(id, 1))
        }
        modify(id)

        // The click on the panel's next button.
        host.viewOf(id).findViewById<View>(R.id.next).performClick()
        val audio = shadowOf(host.context.getSystemService(AudioManager::class.java))
        assertTrue(idleUntil { audio.dispatchedMediaKeyEvents.isNotEmpty() })
        // One press dispatches two events with the same key code, matching a key down and a key
        // up.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT), audio.dispatchedMediaKeyEvents.map { it.keyCode })
    }

    @Test
    fun deletingTheWidgetRemovesItsRow() {
        val id = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        host.runJobs()
        bind(id, 3, 0) { WidgetRepository.insertNotes(AppWidgetNote(note = "buy milk").at(id, 0)) }
        modify(id)

        // The broadcast names the provider and the widget id, as the system sends it when a widget
        // is removed.
        host.context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(ComponentName(host.context, SmallAppWidgetProvider::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        )
        // The provider handles the deletion through a job, so the test keeps running pending jobs
        // until at least one has run.
        idleUntil { host.runJobs() > 0 }
        // The widget's in-use row must be gone after that job.
        assertNull(runBlocking(Dispatchers.IO) { WidgetRepository.getAppWidgetInUse(id.toLong()) })
    }

    @Test
    fun connectingAHeadsetKeepsBluetoothOn() {
        // The widgets' state receiver runs while NotificationService does.
        val service = Robolectric.buildService(NotificationService::class.java).create()
        // The adapter is first reported as on.
        host.context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        // A device connecting carries no adapter state extra.
        host.context.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        // The flag must still be true after both broadcasts have been handled on the main looper.
        assertEquals(true, WidgetEventData.bluetoothEnabled)
        // Destroying the service stops its receiver before later tests run.
        service.destroy()
    }

    @Test
    fun notificationServiceBoundByTheSystemMakesNoForegroundStartItLeavesUnkept() {
        // The system creates the listener service by binding it, with no start command of its own.
        val foregroundStarts = mutableListOf<Intent>()
        // Records each foreground start instead of passing it on, so the test can replay the
        // starts as start commands itself.
        val base = object : ContextWrapper(host.context) {
            override fun startForegroundService(service: Intent): ComponentName? = null.also { foregroundStarts += service }
        }
        // Built directly rather than through Robolectric's service controller, so the wrapped
        // context can be attached before onCreate.
        val service = NotificationService()
        // attachBaseContext is protected, so it is called by reflection to give the service the
        // recording context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(service, base)
        service.onCreate()
        // Each recorded start is delivered as the system would deliver it after
        // startForegroundService.
        foregroundStarts.forEach { service.onStartCommand(it, 0, 1) }
        // The check passes when onCreate requested no foreground start, or when the replayed
        // command went into the foreground.
        assertTrue("a foreground start was never followed by startForeground",
            foregroundStarts.isEmpty() || shadowOf(service).lastForegroundNotification != null)
        service.onDestroy()
    }

    @Test
    fun yearlyCountdownFallsDueOnThisYearsDateWhileItIsAhead() {
        // A date that falls tomorrow, moved one year back.
        val tomorrowLastYear = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); add(Calendar.YEAR, -1) }.timeInMillis
        val next = calcRemainingTime(tomorrowLastYear, cycleUnit = 4, cycleCount = 1).nextTriggerTime
        // The next due time must fall within two days from now, i.e. on this year's date rather
        // than next year's.
        assertTrue(next - System.currentTimeMillis() <= 2 * 86_400_000L)
    }

    @Test
    fun devicePanelBrightnessIconFollowsTheBrightnessMode() {
        val resolver = host.context.contentResolver
        // The icon code reads screen brightness, which Robolectric leaves unset.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val panel = AppWidgetDevicePanel().apply { size = 0 }
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        // In manual mode the icon must be something other than the auto icon.
        assertNotEquals(R.drawable.brightness_auto_small, panel.getBrightnessIconRes())
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        assertEquals(R.drawable.brightness_auto_small, panel.getBrightnessIconRes())
    }

    @Test
    fun cardIndicatorPutsItsLastItemOnTheLastDot() {
        // Three items in a 300 by 40 layout, so drawing needs no activity.
        val indicator = CardIndicator(host.context).apply { setItemCount(3); layout(0, 0, 300, 40) }
        // Draws into a canvas that records the left edge of the last round rect drawn, taken as
        // the current mark.
        fun markLeft(): Float {
            var left = Float.NaN
            indicator.draw(object : Canvas() {
                override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { left = rect.left }
            })
            return left
        }
        // Full progress puts the mark on the last dot.
        indicator.setCurrentProgress(100f)
        val lastDot = markLeft()
        // Index 2 is the last of three items, so the mark must land where full progress put it.
        indicator.setCurrentItem(2)
        // 0.5 px of slack allows for float rounding.
        assertEquals(lastDot, markLeft(), 0.5f)
    }

    @Test
    fun cardIndicatorGivenItsCountAfterLayoutWidensForItsDots() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val indicator = CardIndicator(activity)
        // Wrapped with wrap-content sizes, so the indicator's width comes from its own measuring.
        activity.setContentView(android.widget.FrameLayout(activity).apply { addView(indicator, android.widget.FrameLayout.LayoutParams(-2, -2)) })
        shadowOf(Looper.getMainLooper()).idle()
        // The count drops to zero and then rises to three after the view has been laid out.
        indicator.setItemCount(0)
        indicator.setItemCount(3)
        shadowOf(Looper.getMainLooper()).idle()
        // shown again, 3 dots of 8dp and 2 gaps of 12dp
        assertTrue(indicator.width >= 48 * activity.resources.displayMetrics.density)
    }

    @Test
    fun avatarSwappedOffTheUiThreadMidDrawKeepsTheBitmapBeingDrawn() {
        val avatar = com.ralviria.main.view.widget.chronometer.ShapeAvatarView(host.context)
        fun bitmap() = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
        // Three separate 10 by 10 bitmaps form the entity.
        avatar.avatarEntity = com.ralviria.main.view.widget.chronometer.AvatarEntity(bitmap(), bitmap(), bitmap())
        avatar.layout(0, 0, 100, 100)
        val recycledWhenDrawn = mutableListOf<Boolean>()
        avatar.draw(object : Canvas() {
            // The swap runs on another thread at saveLayer, i.e. during the draw; join makes it
            // complete before the draw goes on.
            override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?): Int {
                Thread { avatar.setMainBitmap(bitmap()) }.apply { start(); join() }
                // Returns 1 as the save count the draw expects back from saveLayer.
                return 1
            }
            override fun drawBitmap(bitmap: android.graphics.Bitmap, src: android.graphics.Rect?, dst: RectF, paint: Paint?) {
                // Records, for each bitmap drawn, whether it was already recycled.
                recycledWhenDrawn += bitmap.isRecycled
            }
        })
        // The first bitmap drawn after the swap must not be recycled.
        assertEquals(false, recycledWhenDrawn.first())
    }

    @Test
    fun avatarWithoutEntityFallsBackToDefaultHeight() {
        val avatar = com.ralviria.main.view.widget.chronometer.ShapeAvatarView(host.context)
        // No entity is set; width is exactly 200 and height at most 300.
        avatar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST))
        // The measured height is the whole AT_MOST limit of 300.
        assertEquals(300, avatar.measuredHeight)
    }

    @Test
    fun largePointerClockTintsItsHands() {
        // A pointer clock with rendering enabled and red as its first foreground colour.
        val settings = ClockSettings(clockType = ClockSettings.ClockType.Pointer, renderEnable = true).apply { foregroundColorHex = listOf(android.graphics.Color.RED) }
        // Size 2 is set on the entity before the layout is built.
        val clock = com.ralviria.main.view.widget.clock.ClockLayout(host.context, AppWidgetEntity(AppWidget.Type.Clock, settings = settings).at(1, 2))
        // The clock view's text colour must follow the foreground colour.
        assertEquals(android.graphics.Color.RED, clock.findViewById<com.ralviria.main.view.widget.clock.ClockView>(R.id.clock_view).textColor)
    }

    @Test
    fun splitImageCropsAWideImageToItsCentre() {
        val view = com.ralviria.main.view.widget.mac.SplitImageView(host.context)
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888))
        view.layout(0, 0, 100, 100)
        // The matrix values give the scale and translation the view applied to the image.
        val values = FloatArray(9).also { view.getImageMatrix().getValues(it) }
        // Centre crop scales by max(100/200, 100/100) = 1, so the image keeps its size.
        assertEquals(1f, values[android.graphics.Matrix.MSCALE_X], 0.01f)
        // It is then shifted by (100 − 200) / 2 = −50 on x, so its middle 100 pixels show.
        assertEquals(-50f, values[android.graphics.Matrix.MTRANS_X], 0.01f)
    }

    @Test
    fun wordsWidgetOfTertiaryTypeOneShowsItsDate() {
        // getLayout builds the layout used for tertiary type 1.
        val layout = AppWidgetWordsLib(tertiaryType = 1).getLayout(host.context) as View
        // The expected day comes from the same formatter, so the check does not depend on today's
        // date.
        assertEquals(com.ralviria.main.util.CalendarUtils.formatDate("dd"), layout.findViewById<android.widget.TextView>(R.id.dateDayView).text.toString())
    }

    @Test
    fun multiCountdownRowReboundFromAHighlightedRowDropsItsEmphasis() {
        // The adapter is built directly from a row of size 1, without a widget.
        val adapter = com.ralviria.main.view.widget.chronometer.MultiChronometerLayout.ChronometerAdapter(AppWidgetMultiChronometer().apply { size = 1 })
        val now = System.currentTimeMillis()
        // Two rows with the same view type; only the first is highlighted.
        adapter.setList(listOf(TextStyleEntity(0, "trip", now, 1638, highlight = true), TextStyleEntity(0, "exam", now, 1638)))
        // One holder is reused for both binds, as RecyclerView reuses holders when scrolling.
        val holder = adapter.onCreateViewHolder(androidx.recyclerview.widget.RecyclerView(host.context).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host.context) }, 1638)
        adapter.onBindViewHolder(holder, 0)
        // Binding the plain row after the highlighted one must undo the highlight.
        adapter.onBindViewHolder(holder, 1)
        val day = holder.getView<android.widget.TextView>(R.id.remaining_time_day)
        // 22sp is converted to pixels with the view's display metrics, with 0.5 px of slack for
        // rounding.
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 22f, day.resources.displayMetrics), day.textSize, 0.5f)
    }

    @Test
    fun avatarGivenAnotherEntityOfTheSameSizeRedraws() {
        val avatar = com.ralviria.main.view.widget.chronometer.ShapeAvatarView(host.context)
        // Each call makes a new 10 by 10 entity, so the two entities differ only in their bitmaps.
        fun entity() = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
            .let { com.ralviria.main.view.widget.chronometer.AvatarEntity(it, it, it.copy(it.config, true)) }
        avatar.avatarEntity = entity()
        avatar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST))
        // Measured and laid out first, so a later invalidate comes from the entity change alone.
        avatar.layout(0, 0, 100, 100)
        // Clears the flag left by layout, so the check below sees only what setting the new entity
        // does.
        shadowOf(avatar).clearWasInvalidated()
        avatar.avatarEntity = entity()
        assertTrue("the new avatar was never drawn", shadowOf(avatar).wasInvalidated())
    }

    @Test
    fun themedWeatherWithoutAFontColorKeepsItsTextColor() {
        val settings = WeatherSettings().apply {
            weatherType = WeatherSettings.WeatherType.Now; iconAlignment = Alignment.Center
            // A theme id together with a red foreground colour.
            themeIds = listOf(1); foregroundColorHex = listOf(android.graphics.Color.RED)
        }
        // Only building the layer is tested; its view is not used.
        com.ralviria.main.view.widget.weather.WeatherLayer(host.context, AppWidgetEntity(AppWidget.Type.Weather, settings = settings), 1)
        // Building the layer must leave the settings' foreground colours as they were given.
        assertEquals(listOf(android.graphics.Color.RED), settings.foregroundColorHex)
    }
}
