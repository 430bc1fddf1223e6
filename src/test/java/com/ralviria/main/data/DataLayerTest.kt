/*
 * Checks the data layer from the repositories up: widget styles are written to the widget database
 * and read back, HomeViewModel pages the home feed from the test server, and errors are checked as
 * they reach the caller. Repository calls suspend, so onWorker starts them on Dispatchers.IO and
 * polls with idleUntil until they finish before taking the result. The remaining tests are small
 * checks of Gson adapters, deep copies, set equality and screen-size helpers. pointAtServer runs
 * before each test, and the dropped-connection test calls it again at its end to undo its URL
 * remap.
 */
package com.ralviria.main.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.JsonAdapter
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.view.widget.chronometer.ImageStyleEntity
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.model.settings.BaseSettings
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.WeatherSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.persistent.parser.PrimitiveFieldParser
import com.ralviria.main.repo.BlogRepository
import com.ralviria.main.repo.BlogState
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.util.getRealWidth
import com.ralviria.main.util.getScreenHeight
import com.ralviria.main.viewmodel.home.HomeViewModel
import com.ralviria.winston.ApiException
import com.ralviria.winston.ServerException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The widget database, the home feed from the server stand-in, and how failures reach the caller. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun pointAtServer() {
        TestServer.pointAppAtServer()
    }

    @Test
    fun widgetStyleSavedAndReadBack() {
        val widgetId = 880_001L
        val note = AppWidgetNote(
            note = "买牛奶", fontName = "serif", fontSize = WidgetFontSize.Large,
            textAlign = WidgetTextAlign.Left, textColor = 0xff5d4037.toInt(),
        ).apply { styleId = 3001; appWidgetId = widgetId }
        // The in-use row is written before the note, since the note's app_widget_id column refers
        // to the in-use table's id.
        val (stored, inUse) = onWorker {
            WidgetRepository.insertInUses(AppWidgetInUse(widgetId, 2, System.currentTimeMillis()))
            WidgetRepository.insertNotes(note)
            WidgetRepository.queryNote(note.id) to WidgetRepository.queryNoteInUse(widgetId)
        }
        assertEquals(note, stored)
        assertEquals(3001, stored?.styleId)
        // queryNoteInUse looks the row up by the widget id, not the note id, and must come back
        // with the same note attached.
        assertEquals(note, inUse?.noteAppWidget)
    }

    @Test
    fun homeFeedPageAndNextPage() {
        val viewModel = HomeViewModel()
        // false asks for the first page and true for the next one; each result arrives as a new
        // uiState value.
        viewModel.fetchHomeBlogList(AppScene.HomeWaterfall, false)
        assertTrue(idleUntil { viewModel.uiState.value is PageState.SuccessState })
        val first = viewModel.uiState.value as PageState.SuccessState
        // Worked from the test server's data: the first page starts with blog 1012 and holds 12
        // posts, and lastUpdated comes back as 12.
        assertEquals(1012, (first.blogPage.list!!.first() as FeedModel).blogId)
        assertEquals(12, first.blogPage.list!!.size)
        assertEquals(12L, first.lastUpdated)

        viewModel.fetchHomeBlogList(AppScene.HomeWaterfall, true)
        // uiState is already a SuccessState from the first fetch, so a type check would pass at
        // once. Waiting for start == 12, the offset after 12 posts, waits for the second page
        // instead.
        assertTrue(idleUntil { (viewModel.uiState.value as? PageState.SuccessState)?.blogPage?.start == 12L })
        val next = (viewModel.uiState.value as PageState.SuccessState).blogPage
        assertTrue(next.list.isNullOrEmpty())
        // An empty second page with hasMore false is how the end of the feed is reported.
        assertFalse(next.hasMore)
    }

    @Test
    fun errorEnvelopeAndDroppedConnection() {
        // status 0 with a message: the repository hands the server's message on in its error state
        val blog = onWorker { BlogRepository.fetchBlog(999) }
        // The cast fails the test if fetchBlog(999) reports anything but BlogState.ErrorState.
        val error = (blog as BlogState.ErrorState).e
        assertTrue(error is ApiException)
        assertEquals("内容不存在", error.message)

        // a server that closes every connection: the feed shows the network error and keeps its place
        val dropping = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Every connection is accepted and closed at once, so each request fails mid-exchange.
        // When the socket is closed, accept throws and runCatching ends the thread quietly.
        thread(isDaemon = true) { runCatching { while (true) dropping.accept().close() } }
        try {
            DebugSettings.setLocalRemapUrl("http://127.0.0.1:${dropping.localPort}")
            val viewModel = HomeViewModel()
            viewModel.fetchHomeBlogList(AppScene.HomeWaterfall, false)
            // The 30-second limit leaves the HTTP client time to give up on the dead server before
            // the error state appears.
            assertTrue(idleUntil(30_000) { viewModel.uiState.value is PageState.ErrorState })
            val state = viewModel.uiState.value as PageState.ErrorState
            assertTrue(state.e is ServerException)
            // lastUpdated 0 shows that the feed's position is untouched by the failed load.
            assertEquals(0L, state.lastUpdated)
        } finally {
            // Both cleanup steps run even when an assertion fails, so later tests are not sent to
            // the closed port.
            dropping.close()
            TestServer.pointAppAtServer()
        }
    }

    @Test
    fun widgetSettingsThroughARegisteredAdapterFactory() {
        val gson = GsonBuilder().registerTypeAdapterFactory(BaseSettings.TypeAdaptFactory()).create()
        // The type field 94 makes the registered factory build a ClockSettings for the declared
        // BaseSettings, and the snake_case key dot_image fills dotImage.
        val clock = gson.fromJson("""{"type":94,"dot_image":"dot.png"}""", BaseSettings::class.java) as ClockSettings
        assertEquals("dot.png", clock.dotImage)
        // Writing the object back through the same Gson must keep the snake_case key and value.
        assertTrue(gson.toJson(clock).contains(""""dot_image":"dot.png""""))
    }

    private fun <T> onWorker(block: suspend CoroutineScope.() -> T): T {
        // The block runs on a fresh IO scope while idleUntil keeps the main looper turning, so any
        // work the block posts to the main thread can still finish.
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        check(idleUntil(30_000) { job.isCompleted }) { "timed out" }
        // The job has already completed here, so runBlocking only collects the result or rethrows
        // the block's exception.
        return runBlocking { job.await() }
    }

    @Test
    fun copyWithFilesKeepsAWebImage() {
        // The test expects the https address to survive deepCopyWithFiles in three places: the
        // chronometer background, each entity's border list and the super widget's wallpaper.
        val dir = kotlin.io.path.createTempDirectory().toFile()
        val url = "https://example.com/bg.png"
        val chronometer = AppWidgetMultiChronometer().apply {
            backgroundImage = url
            entities = listOf(ImageStyleEntity(1, "event", 0L, 0, borderUrls = listOf(url)))
        }.deepCopyWithFiles(dir)
        assertEquals(url, chronometer.backgroundImage)
        assertEquals(listOf(url), (chronometer.entities?.single() as ImageStyleEntity).borderUrls)
        assertEquals(url, SuperWidgetStyleV2(wallpaper = url).deepCopyWithFiles(dir).wallpaper)
    }

    @Test
    fun twoPastersWithoutAnImageStayTwo() {
        // Two default pasters must not be equal, or the set would hold one.
        assertEquals(2, setOf(AppWidgetPaster(), AppWidgetPaster()).size)
    }

    @Test
    fun widgetsWithClockAndWeatherSettingsWrittenInOneList() {
        // Both settings subclasses must have their own snake_case fields written although the list
        // holds them as AppWidgetEntity settings.
        val json = Gson().toJson(listOf(
            AppWidgetEntity(AppWidget.Type.Clock, settings = ClockSettings(dotImage = "dot.png")),
            AppWidgetEntity(AppWidget.Type.Weather, settings = WeatherSettings().apply { fontName = "serif" })
        ))
        assertTrue(json.contains(""""dot_image":"dot.png"""") && json.contains(""""font_name":"serif""""))
    }

    /**
     * The field adapter lets ids arrive either as a JSON array or as a single bare number.
     */
    private class LongIds(@JsonAdapter(PrimitiveFieldParser::class) val ids: List<Long>?)

    @Test
    fun primitiveFieldParserReadsAListOrASingleValue() {
        assertEquals(listOf(7L, 8L), Gson().fromJson("""{"ids":[7,8]}""", LongIds::class.java).ids)
        /**
         * A bare number is read as a one-element list.
         */
        assertEquals(listOf(9L), Gson().fromJson("""{"ids":9}""", LongIds::class.java).ids)
    }

    @Test
    fun screenSizeFromTheApplicationContext() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Both sizes are asked of the application context, which has no window of its own, and
        // must still be positive.
        assertTrue(app.getScreenHeight() > 0 && app.getRealWidth() > 0)
    }
}
