package com.ralviria.main.editor

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.appwidget.ui.ManageWidgetEntity
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A photo frame saved with the user's own pictures shows them on its card in my widgets. */
@RunWith(RobolectricTestRunner::class)
class PhotoFrameInMyWidgetsTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = signOut()

    private fun route(path: String): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.route(host, path)
        var next: Intent? = null
        idleUntil { shadowOf(host).nextStartedActivity?.also { next = it } != null }
        return checkNotNull(next) { "$path started no screen" }
    }

    @Test
    fun savedPhotoFrameCardShowsItsPictures() {
        TestServer.pointAppAtServer()
        UserRepository.authorization = "editor-test-token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7; nickName = "editor" })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The picture the gallery hands back: a green square the media store serves.
        val picture = Uri.parse("content://media/external/images/media/81")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { png.inputStream() }
        val before = runBlocking { WidgetRepository.queryAllAlbums() }.map { it.id }

        // The photo frame editor: its pictures row opens the picker, whose "+" opens the gallery.
        val editor = Robolectric.buildActivity(WidgetEditActivity::class.java, route("/widget_detail/?id=3008")).setup().get()
        idleUntil(3_000) { false }
        editor.findViewById<View>(R.id.layer_album).performClick()
        var picker: DialogFragment? = null
        assertTrue(idleUntil { picker = editor.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull(); picker?.view != null })
        picker!!.requireView().findViewById<View>(R.id.first_frame).performClick()
        assertTrue("the gallery is opened", idleUntil { shadowOf(editor).peekNextStartedActivityForResult() != null })
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        idleUntil(1_000) { false }
        picker!!.requireView().findViewById<View>(R.id.text_two).performClick()
        idleUntil(1_000) { false }
        editor.findViewById<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil(20_000) { editor.isFinishing })
        val album = runBlocking { WidgetRepository.queryAllAlbums() }.single { it.id !in before }

        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, route("/widget_my/")).setup().get()
        val small = mine.findViewById<ViewGroup>(R.id.my_widgets_small)
        val list = small.findViewById<RecyclerView>(R.id.widget_list)
        @Suppress("UNCHECKED_CAST")
        fun rows() = (list.adapter as BaseQuickAdapter<ManageWidgetEntity, *>).data
        assertTrue("small styles are listed", idleUntil { rows().isNotEmpty() })
        if (rows().none { it.style.id == album.id }) small.findViewById<View>(R.id.empty_view).performClick()
        assertTrue("the photo frame is listed", idleUntil { rows().any { it.style.id == album.id } })
        // The card is drawn from the style the list holds: it carries the picture the editor saved.
        val card = rows().single { it.style.id == album.id }.style as AppWidgetAlbum
        assertTrue("the card carries the picked picture: ${card.images?.map { it?.imagePath }}", card.images.orEmpty().any { it?.imagePath?.endsWith("/81.jpg") == true })
    }
}
