/*
 * Exercises the home feed tab against a StubServer fed by dataWithBlogs, whose posts carry ids
 * from 50,000 upward, after DebugSettings routes the app's requests to it. The tests read the
 * WaterfallWithHeaderAdapter's data, skipping WooBlogItemAdHolder entries where only posts count.
 * They map data indices to adapter positions by adding headerLayoutCount. Other tests cover a
 * scroll that brings an ad row on screen, an image load cancelled by a null url, and a fetch
 * against a stopped server. Each server is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.ralviria.main.tabs

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.R
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.ad.WooBlogNativeAdViewHolder
import com.ralviria.main.view.binding.loadImage
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.main.view.home.HomeFragment
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeFeedTest {

    @Test
    fun feedShowsFirstPageLoadsNextWhenScrolledAndACardOpensThePost() {
        val server = StubServer.start(0, dataWithBlogs(30))
        try {
            DebugSettings.setLocalRemapUrl(server.baseUrl())
            val home = startHome()
            val feed = home.tabs<HomeFragment>().single()
            val list = feed.list(R.id.recyclerView)
            val adapter = list.adapter as WaterfallWithHeaderAdapter

            // the page also holds the feed's ad slots (the built-in ap_001 list); the posts are the rest
            val posts = { adapter.data.filter { it !is WooBlogItemAdHolder }.map { it.blogId } }
            assertTrue(idleUntil { posts().size >= 24 })
            // The first page is 24 posts: ids 50,000 to 50,023, in order and with no repeats.
            assertEquals((50_000 until 50_024).toList(), posts())
            // Reaching the last row makes the feed ask for the next page, which appends the
            // remaining 6 of the 30 posts after the first 24.
            list.scrollToPosition(adapter.itemCount - 1)
            assertTrue(idleUntil { posts().size >= 30 })
            assertEquals((50_000 until 50_030).toList(), posts())

            list.scrollToPosition(0)
            idleUntil(1_000) { false }
            // Data index 0 sits after the header rows; its card is the post with id 50,000, and
            // the opened intent must carry that value as its id extra.
            list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
            val opened = shadowOf(home).nextStartedActivity
            assertEquals(BlogDetailActivity::class.java.name, opened.component?.className)
            assertEquals(50_000, opened.extras?.getInt("id"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFingerScrollOverTheFeedsAdSlotBindsItsRow() {
        val server = StubServer.start(0, dataWithBlogs(30))
        try {
            DebugSettings.setLocalRemapUrl(server.baseUrl())
            val home = startHome()
            val list = home.tabs<HomeFragment>().single().list(R.id.recyclerView)
            val adapter = list.adapter as WaterfallWithHeaderAdapter
            assertTrue(idleUntil { adapter.data.size >= 24 })

            // the stand-in configures no ads, so the feed's slots are the built-in ap_001 list; the one
            // below the first screen has asked its SDK nothing yet when the finger brings it in
            val slot = adapter.headerLayoutCount + adapter.data.indexOfFirst { it is WooBlogItemAdHolder && it.adPositionYInList > 10 }
            var row: RecyclerView.ViewHolder? = null
            // findViewHolderForAdapterPosition gives null until the row is laid out, so the list
            // moves 400 px at a time, up to 40 times (16,000 px), and stops moving once the row is
            // found.
            repeat(40) { if (row == null) { list.scrollBy(0, 400); row = list.findViewHolderForAdapterPosition(slot) } }
            assertTrue(row is WooBlogNativeAdViewHolder)
            assertEquals(View.GONE, row!!.itemView.findViewById<View>(R.id.ad_necessary_values_view_container).visibility)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aPictureStillLoadingIsNotShownOnceItsViewIsCleared() {
        val server = StubServer.start(0)
        try {
            // Laying out gives the view a 100 by 100 px size before any load starts.
            val view = ImageView(ApplicationProvider.getApplicationContext()).apply { layout(0, 0, 100, 100) }
            view.loadImage(server.baseUrl() + "/img/100x100/cccccc.png")
            // The null call comes while the first load is still in flight; after 3 s the view must
            // still hold no picture.
            view.loadImage(null)
            idleUntil(3_000) { false }
            assertNull(view.drawable)
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedFetchShowsTheFailedView() {
        val gone = StubServer.start(0)
        // Stopping the server at once leaves a base url that nothing answers, so the feed's fetch
        // fails.
        gone.stop()
        DebugSettings.setLocalRemapUrl(gone.baseUrl())
        val home = startHome()
        val adapter = home.tabs<HomeFragment>().single().list(R.id.recyclerView).adapter as WaterfallWithHeaderAdapter

        assertTrue(idleUntil { adapter.hasEmptyView() })
        assertTrue(adapter.data.isEmpty())
        assertTrue(adapter.emptyLayout!!.findViewById<android.view.View>(R.id.messageText) != null)
    }
}
