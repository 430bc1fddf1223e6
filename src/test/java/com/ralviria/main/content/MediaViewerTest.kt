/*
 * Robolectric tests of EnlargeMediaActivity, the viewer a post's picture opens. They cover saving
 * the picture into a media store, a page with no picture address, observer counts across resumes,
 * the saving dialog across recreation, the HD gate for signed-out and non-member users, and the
 * loading animation closing itself. A content provider under MediaStore.AUTHORITY records inserted
 * rows in a companion list and backs each row with a cache file, so a save can be checked by its
 * bytes. openViewer routes to post 1012 and taps the first clickable picture in its header.
 * Because rows is static, setUp clears it before every test.
 */
package com.ralviria.main.content

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.internal.SafeIterableMap
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.R
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.startedNext
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.vip.PurchaseMembershipActivity
import com.ralviria.main.viewmodel.EnlargeViewModel
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.main.view.blogdetail.BlogHeader
import com.ralviria.main.view.enlarge.EnlargeImageFragment
import com.ralviria.main.view.enlarge.EnlargeMediaActivity
import com.ralviria.main.view.enlarge.LoadingAnimDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The media viewer, opened from a post's picture: saving it to the device's gallery; HD only for members. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {

    /** The device's media store: rows inserted, each with the file its bytes were written to. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Each insert appends its values and returns the base URI with the new row count as
            // id, so the first row gets id 1.
            rows.add(values ?: ContentValues())
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // The id parsed from the URI names the file, so row 1's bytes go to media-1 under the
            // cache directory, where the test reads them.
            val file = File(context!!.cacheDir, "media-${ContentUris.parseId(uri)}")
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * Kept in the companion so tests can read it without the provider instance; it lasts
             * across tests, hence the clear in setUp.
             */
            val rows = ArrayList<ContentValues>()
        }
    }

    private lateinit var store: MediaStoreProvider

    @Before
    fun setUp() {
        ContentTests.setUp()
        MediaStoreProvider.rows.clear()
        store = Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY).get()
        org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    private fun openViewer(): EnlargeMediaActivity {
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/detail/?id=1012")
        val detail = startedNext(origin) as BlogDetailActivity
        var picture: ImageView? = null
        idleUntil {
            // Polling until a BlogHeader holds an ImageView with a click listener waits for the
            // post to load and bind its pictures.
            picture = detail.findAll<BlogHeader>().firstOrNull()?.findAll<ImageView>()?.firstOrNull { it.hasOnClickListeners() }
            picture != null
        }
        picture!!.performClick()
        return startedNext(detail) as EnlargeMediaActivity
    }

    @Test
    fun theViewerSavesThePictureToTheGallery() {
        val viewer = openViewer()
        viewer.findViewById<View>(R.id.sizeText_ba4).performClick()
        // The wait, up to 15 s, needs both a row and a non-empty media-1, since an inserted row
        // alone does not show that any bytes were written.
        idleUntil(15_000) { MediaStoreProvider.rows.isNotEmpty() && File(store.context!!.cacheDir, "media-1").length() > 0 }

        // Exactly one row shows the tap made a single save.
        assertEquals(1, MediaStoreProvider.rows.size)
        val saved = File(store.context!!.cacheDir, "media-1").readBytes()
        // The post's picture as the server serves it: a PNG.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), saved.copyOf(4))
    }

    @Test
    fun aPageWithoutItsPictureAddressDoesNotCrashTheViewerWhenShown() {
        val viewer = openViewer()
        // no blog_media_index, so the page has no picture address and makes no view
        val page = EnlargeImageFragment()
        // Added without arguments, the page has no media index; commitNow brings it up at once, so
        // isResumed and the null view can be checked right away.
        viewer.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        assertTrue(page.isResumed)
        assertNull(page.view)
    }

    @Test
    fun aPicturePageWatchesThePreviewStateOnceHoweverOftenTheViewerResumes() {
        // The viewer is rebuilt from openViewer's intent as a controller, so its lifecycle can be
        // paused and resumed by hand.
        val viewer = Robolectric.buildActivity(EnlargeMediaActivity::class.java, openViewer().intent).setup()
        val preview = ViewModelProvider(viewer.get())[EnlargeViewModel::class.java].uiVisibleLiveData
        idleUntil { viewer.get().supportFragmentManager.fragments.any { it is EnlargeImageFragment && it.isResumed } }
        // LiveData keeps its observers in the private mObservers map, read by reflection; an
        // unchanged size after the resumes shows none was added per resume.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        val before = (observers.get(preview) as SafeIterableMap<*, *>).size()
        // e.g. the user looks at another app and comes back, three times
        repeat(3) { viewer.pause().resume() }
        assertEquals(before, (observers.get(preview) as SafeIterableMap<*, *>).size())
    }

    @Test
    fun theSavingDialogDoesNotStayOpenEmptyWhenTheViewerIsRecreated() {
        val intent = openViewer().intent
        val viewer = Robolectric.buildActivity(EnlargeMediaActivity::class.java, intent).setup()
        viewer.get().findViewById<View>(R.id.sizeText_ba4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The DownloadViewModel tag shows the saving dialog is up once the tap's work has run.
        assertTrue(viewer.get().supportFragmentManager.findFragmentByTag("DownloadViewModel") != null)
        // e.g. the screen is turned while the picture is being saved
        viewer.recreate()
        // A never-true predicate runs the looper for 3 s, giving the recreated viewer time to drop
        // a restored dialog that has no save behind it.
        idleUntil(3_000) { false }
        assertNull(viewer.get().supportFragmentManager.findFragmentByTag("DownloadViewModel"))
    }

    @Test
    fun hdDownloadAsksASignedOutUserToSignInAndANonMemberToBuyMembership() {
        // Fetching the API settings and waiting for hdDownloadRequireVip makes the member-only
        // rule active before either tap.
        InfoUtils.updateApiSettings()
        idleUntil { AppConfigRepo.apiSettingsModel.hdDownloadRequireVip }

        val signedOut = openViewer()
        signedOut.findViewById<View>(R.id.downloadImage).performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(signedOut).nextStartedActivity?.component?.className)

        signInAtStandIn("13800000002")
        val nonMember = openViewer()
        nonMember.findViewById<View>(R.id.downloadImage).performClick()
        assertEquals(PurchaseMembershipActivity::class.java.name, shadowOf(nonMember).nextStartedActivity?.component?.className)
        idleUntil(1_000) { false }
        // After a further second of looper time no row exists, so neither the signed-out nor the
        // non-member tap started a save.
        assertTrue(MediaStoreProvider.rows.isEmpty())
    }

    @Test
    fun theDownloadAnimationPlaysItsResultAndCloses() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loading = LoadingAnimDialog()
        loading.show(screen.supportFragmentManager, "LoadingAnimDialog")
        // 300 ms of looper time lets the dialog create its view before requireView() is called.
        idleUntil(300) { false }
        // an animation with the three segments the dialog names
        val json = """{"v":"5.7.4","fr":30,"ip":0,"op":100,"w":10,"h":10,"layers":[],"markers":[""" +
            """{"tm":0,"cm":"loop","dr":30},{"tm":30,"cm":"success","dr":30},{"tm":60,"cm":"failed","dr":40}]}"""
        // The composition is parsed synchronously from the JSON with its loop, success and failed
        // markers, so no animation file has to load.
        loading.requireView().findViewById<LottieAnimationView>(R.id.download_animation)
            .setComposition(LottieCompositionFactory.fromJsonStringSync(json, null).value!!)
        // the download finishes
        loading.applyState(LoadingAnimDialog.STATE_ANIM_DOWNLOAD_SUCCESS)
        // The dialog's removal from the fragment manager shows it played its success segment and
        // then dismissed itself.
        assertTrue(idleUntil { screen.supportFragmentManager.findFragmentByTag("LoadingAnimDialog") == null })
    }
}
