/*
 * Checks the gallery picker opened through LaunchGallery. A dialog fragment added to a host starts
 * GalleryActivity for a result, and the test taps grid items. The activity's result is then fed
 * back to the host, which hands the picked URIs to the builder's callback. A content provider
 * registered under MediaStore.AUTHORITY supplies three rows, and the read permission is granted so
 * the gallery may query it. The returned list follows pick order, not row order, and a pick past
 * the maximum is refused.
 */
package com.ralviria.main.content

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.launch
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.view.gallery.GalleryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The local gallery picker, opened as the editors open it (LaunchGallery), returning the picked images. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    /** The device's media store: three images in two folders, newest first. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its URI, selection or sort, gets the same three rows of id and
         * folder name; the ids are what the result appends to EXTERNAL_CONTENT_URI.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)).apply {
                addRow(arrayOf<Any>("31", "Camera"))
                addRow(arrayOf<Any>("32", "Camera"))
                addRow(arrayOf<Any>("33", "Screenshots"))
            }
        /**
         * The write operations return null or 0; the test needs only queries.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        ContentTests.setUp()
        // Registering under MediaStore's authority routes the gallery's content-resolver queries
        // to this provider.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun theGalleryReturnsThePickedImagesInPickOrderUpToTheMaximum() {
        val host = ContentTests.origin()
        var picked: List<Uri>? = null
        val dialog = LaunchGallery.Builder().withMinCount(1).withMaxCount(2).withResult { picked = it }.build()
        host.supportFragmentManager.beginTransaction().add(dialog, "LaunchGalleryDialog").commitNow()
        // Peeking leaves the for-result request in the queue so the next line can take it.
        idleUntil(2_000) { shadowOf(host).peekNextStartedActivityForResult() != null }
        val request = shadowOf(host).nextStartedActivityForResult
        val gallery = launch(request.intent) as GalleryActivity

        // The grid is the quick-adapter list that holds all three rows.
        val list = gallery.findAll<RecyclerView>().first { it.adapter is BaseQuickAdapter<*, *> && it.adapter!!.itemCount == 3 }
        fun tap(position: Int) {
            idleUntil {
                // Lays the grid out again after the last pick's rebinds, as the next frame would.
                list.measure(exactly(list.width), exactly(list.height))
                list.layout(list.left, list.top, list.right, list.bottom)
                list.layoutManager!!.findViewByPosition(position) != null
            }
            list.layoutManager!!.findViewByPosition(position)!!.performClick()
            // Running the looper for 200 ms lets each pick settle before the next tap.
            idleUntil(200) { false }
        }
        tap(2)
        tap(0)
        tap(1) // over the maximum of 2: refused
        gallery.findViewById<View>(R.id.actionText).performClick()
        // Tapping actionText sets the gallery's result, but the callback has not run yet because
        // the host has not received that result.
        assertFalse(picked != null)

        val result = shadowOf(gallery)
        // receiveResult hands the gallery's result code and intent to the host; this is the step
        // that calls the withResult lambda.
        shadowOf(host).receiveResult(request.intent, result.resultCode, result.resultIntent)
        idleUntil { picked != null }
        val media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Picks were position 2, then 0, which are ids 33 and 31 in that order; the refused third
        // pick, id 32, is absent.
        assertEquals(listOf(Uri.withAppendedPath(media, "33"), Uri.withAppendedPath(media, "31")), picked)
    }
}
