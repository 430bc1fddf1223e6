/*
 * Checks that a note given a picture in the editor shows that picture on its placed widget. The
 * test places a widget, binds a note row and renders it, then hands the editor a green 300 x 300
 * picture through a faked gallery result. After the save, the stored background must be a file URI
 * rather than the content URI handed in. The widget is rendered by the one job the save scheduled
 * from the editor's context, and must be mostly green. Native graphics mode makes real pixels
 * available to read back.
 */
package com.ralviria.main.widgets

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.SmallAppWidgetProvider
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.galleryPicture
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A note given the user's own picture in the editor shows that picture on the placed widget. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotePictureTest {

    /**
     * A new WidgetHost per test, so the database is emptied before this test runs.
     */
    private val host = WidgetHost()

    @After
    fun leaveSignedOut() = signOut()

    @Test
    fun noteWithOwnPictureRendersItOnThePlacedWidget() {
        TestServer.pointAppAtServer()
        UserRepository.authorization = "widget-test-token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7; nickName = "widgets" })
        val app = host.context as Application
        // The editor reads the picked picture from the media store, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val id = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        // Runs the first render queued at placement, before the note exists.
        host.runJobs()
        val note = AppWidgetNote(note = "hi").apply { styleId = 3001; size = 0; appWidgetId = id.toLong() }
        runBlocking(Dispatchers.IO) {
            WidgetRepository.insertInUses(AppWidgetInUse(id.toLong(), 3, 0, System.currentTimeMillis()))
            WidgetRepository.insertNotes(note)
        }
        AppWidgetHelper.modifyWidget2(host.context, intArrayOf(id))
        // Renders the widget with the plain note before a picture is added.
        host.runJobs()

        // Registers a green PNG under a content URI with id 77, as the gallery would hand it back.
        val picture = galleryPicture(77)

        val editor = Robolectric.buildActivity(WidgetEditActivity::class.java, AppWidgetUtils.createEditorIntent(app, note)).setup().get()
        idleUntil(3_000) { false }
        editor.findViewById<View>(R.id.btn_image_bg).performClick()
        // peek leaves the request in place for the next line, which takes it.
        assertTrue("the gallery is opened", idleUntil { shadowOf(editor).peekNextStartedActivityForResult() != null })
        val request = shadowOf(editor).nextStartedActivityForResult
        // Delivers the gallery's answer to the editor's request, carrying the picture's URI as its
        // data.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))
        // Gives the editor a second to load and apply the picture.
        idleUntil(1_000) { false }
        editor.findViewById<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil { editor.isFinishing })

        val saved = runBlocking(Dispatchers.IO) { WidgetRepository.queryNote(note.id) }!!
        // The editor keeps a file URI, not the content URI it was given, so the widget can draw
        // without the media store.
        assertEquals("file", Uri.parse(saved.backgroundImg).scheme)
        // Exactly one render job, scheduled through the editor's context.
        assertEquals(1, host.runJobs(from = editor))
        val widget = (host.viewOf(id).findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with width as the stride, one int per pixel.
        val pixels = IntArray(widget.width * widget.height).also { widget.getPixels(it, 0, widget.width, 0, 0, widget.width, widget.height) }
        // A pixel counts as green when its green channel is high and red and blue are low, which
        // leaves room for scaling and blending at the edges.
        val green = pixels.count { Color.green(it) > 200 && Color.red(it) < 60 && Color.blue(it) < 60 }
        // More than half of the widget image must be green for the picture to count as filling it.
        assertTrue("the picture fills the widget: $green of ${pixels.size}", green > pixels.size / 2)
    }
}
