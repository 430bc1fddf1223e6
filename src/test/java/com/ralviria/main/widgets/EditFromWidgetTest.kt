/*
 * Follows a placed note widget from its first drawing, through a click on it, to the editor and
 * back, and checks that the editor's dialogs close when it is recreated. The first test gives
 * UserRepository a token and an account directly, binds a note row to a widget placed through
 * WidgetHost and renders it. Its click intent opens MyWidgetsActivity, which learns from
 * AppWidgetManager which provider placed the widget and opens WidgetEditActivity. Saving there
 * updates the note row and schedules one render job, which is run from the editor's context
 * because that is where it was scheduled. The second test opens two pickers in the editor and
 * recreates it after each one.
 */
package com.ralviria.main.widgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.SmallAppWidgetProvider
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A placed widget's click opens its style in the editor; saving there draws the widget again. */
@RunWith(RobolectricTestRunner::class)
class EditFromWidgetTest {

    /**
     * JUnit makes a new instance for each test, so WidgetHost's constructor empties the database
     * before every test.
     */
    private val host = WidgetHost()

    @After
    fun leaveSignedOut() = signOut()

    /**
     * The cast fails the test if the widget image is not a bitmap.
     */
    private fun bitmapOf(id: Int) = (host.viewOf(id).findViewById<ImageView>(R.id.ivImage).drawable as BitmapDrawable).bitmap

    @Test
    fun clickOnPlacedWidgetEditsItsStyleAndSavingRerendersIt() {
        TestServer.pointAppAtServer()
        // The repository gets a token and an account directly, without a sign-in request.
        UserRepository.authorization = "widget-test-token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7; nickName = "widgets" })
        // place() returns the id Robolectric gave the new widget.
        val id = host.place(SmallAppWidgetProvider::class.java, R.layout.app_widget_template_4x2)
        // Runs the jobs queued when the widget was placed, before any row is bound to it.
        host.runJobs()
        val note = AppWidgetNote(note = "old note").apply { styleId = 3001; size = 0; appWidgetId = id.toLong() }
        runBlocking(Dispatchers.IO) {
            // The in-use row ties the widget id to its kind and size; the note row below carries
            // the content.
            WidgetRepository.insertInUses(AppWidgetInUse(id.toLong(), 3, 0, System.currentTimeMillis()))
            WidgetRepository.insertNotes(note)
        }
        // modifyWidget2 schedules render jobs for the given ids, which runJobs then executes.
        AppWidgetHelper.modifyWidget2(host.context, intArrayOf(id))
        host.runJobs()
        // Kept so the bitmap after saving can be compared by identity.
        val before = bitmapOf(id)

        // The launcher sends the widget's click intent; the screen it opens finds the bound style and opens the editor.
        host.viewOf(id).findViewById<View>(R.id.root).performClick()
        // A click on a launcher-hosted view starts its intent from the application, so the start
        // is recorded on the application's shadow.
        val click = checkNotNull(shadowOf(host.context as Application).nextStartedActivity) { "the click opened nothing" }
        // Only create() is run here, so the widget binding can be added before start and resume
        // make the screen look up the widget.
        val screen = Robolectric.buildActivity(MyWidgetsActivity::class.java, click).create()
        // Robolectric keeps one AppWidgetManager a context: the screen's learns which provider placed the widget.
        val provider = AppWidgetProviderInfo().apply { provider = ComponentName(host.context, SmallAppWidgetProvider::class.java) }
        // Without this binding the screen's AppWidgetManager would not know which provider placed
        // the widget.
        shadowOf(AppWidgetManager.getInstance(screen.get())).addBoundWidget(id, provider)
        // Resuming makes the screen find the bound style and start the editor.
        val mine = screen.start().resume().visible().get()
        var edit: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so it is captured inside the
        // condition rather than read again afterwards.
        assertTrue("the editor is opened", idleUntil { shadowOf(mine).nextStartedActivity?.also { edit = it } != null })

        val editor = Robolectric.buildActivity(WidgetEditActivity::class.java, edit).setup().get()
        // Runs the looper for 3 seconds so the editor can load the note.
        idleUntil(3_000) { false }
        val content = editor.findViewById<EditText>(R.id.et_content)
        assertEquals("old note", content.text.toString())
        content.setText("buy milk")
        editor.findViewById<View>(R.id.btn_save).performClick()
        // A finishing editor shows that the save went through.
        assertTrue("saved screen closes", idleUntil { editor.isFinishing })

        assertEquals("buy milk", runBlocking(Dispatchers.IO) { WidgetRepository.queryNote(note.id) }?.note)
        // Robolectric keeps one JobScheduler per context, and the save scheduled its job through
        // the editor; exactly one job must run.
        assertEquals(1, host.runJobs(from = editor))
        // A new bitmap object shows that the widget was drawn again.
        assertNotSame(before, bitmapOf(id))
    }

    @Test
    fun healthCodeListOpenWhenTheEditorIsRecreatedClosesWithoutACrash() {
        TestServer.pointAppAtServer()
        // A device panel row made in memory only; createEditorIntent opens the editor on it
        // without placing a widget.
        val panel = AppWidgetDevicePanel().apply { size = 1; devicePanelType = 8; jumpAppKey = "ALIPAY" }
        val editor = Robolectric.buildActivity(WidgetEditActivity::class.java, AppWidgetUtils.createEditorIntent(host.context, panel)).setup()
        idleUntil(3_000) { false }
        // This layer opens the HealthCodePickerDialog.
        editor.get().findViewById<View>(R.id.layer_qrcode_select).performClick()
        assertTrue(idleUntil { editor.get().supportFragmentManager.findFragmentByTag("HealthCodePickerDialog") != null })

        // e.g. the phone turns while the list is shown
        editor.recreate()
        // After recreation the restored picker must close instead of staying open.
        assertTrue(idleUntil { editor.get().supportFragmentManager.findFragmentByTag("HealthCodePickerDialog") == null })

        // and the same for the jump app sheet
        editor.get().findViewById<View>(R.id.layer_jump_app_select).performClick()
        // The second picker is opened on the recreated editor and checked the same way.
        assertTrue(idleUntil { editor.get().supportFragmentManager.findFragmentByTag("SheetJumpAppDialog") != null })
        editor.recreate()
        assertTrue(idleUntil { editor.get().supportFragmentManager.findFragmentByTag("SheetJumpAppDialog") == null })
    }
}
