package com.ralviria.main.content

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.adapter.click.ItemClickCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.startedNext
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.main.view.dialog.AddAlbumDialog
import com.ralviria.main.view.dialog.CreateAlbumDialog
import com.ralviria.main.view.dialog.HintAddAlbumDialog
import com.ralviria.main.view.home.collector.AlbumActivity
import com.ralviria.main.view.home.collector.CollectorAlbumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A post opened by its route, collected, added to a new album, and found in that album by a tap on its card. */
@RunWith(RobolectricTestRunner::class)
class CollectAlbumTest {

    @Before
    fun setUp() {
        ContentTests.setUp()
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    /** A finger tap (down, then up) at the middle of the item's card, sent through the activity's window, until it opens a page. */
    private fun tapItem(activity: Activity, adapter: BaseQuickAdapter<*, *>, index: Int) {
        val list = activity.findAll<RecyclerView>().first { it.adapter === adapter }
        val position = adapter.headerLayoutCount + index
        list.scrollToPosition(position)
        // The albums page loads again for the collect (its collection_list_change), and a tap that
        // lands while that second page rebinds the list is dropped, so it is made again until it opens.
        idleUntil {
            list.findViewHolderForAdapterPosition(position)?.let { tapCentre(activity, it.itemView) }
            shadowOf(activity).peekNextStartedActivity() != null
        }
    }

    /** A finger tap (down, then up) at the middle of [view], sent through the activity's window. */
    private fun tapCentre(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.dispatchTouchEvent(
            MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        ShadowLooper.idleMainLooper()
    }

    /** My collections, opened by its route from [from], turned to its albums page. */
    private fun openAlbumsPage(from: Activity): CollectorAlbumActivity {
        UrlRouter.routeUrl(from, "/collector/")
        val collector = startedNext(from) as CollectorAlbumActivity
        collector.findAll<ViewPager2>().first().setCurrentItem(1, false)
        return collector
    }

    @Test
    fun aPostCollectedFromTheFeedAndAddedToANewAlbumShowsInThatAlbum() {
        signInAtStandIn("13800000001")
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/detail/?id=1005")
        val detail = startedNext(origin) as BlogDetailActivity

        // The collect button appears with the post.
        var collect: View? = null
        idleUntil { detail.findViewById<View>(R.id.id_7e2).also { collect = it } != null }
        collect!!.performClick()
        idleUntil { collect!!.isSelected && detail.dialogTagged("HintAddAlbumDialog") != null }
        assertTrue("the post is collected", collect!!.isSelected)

        // The hint offers an album; there is none yet, so a new one is made and the post joins it.
        val hint = detail.dialogTagged("HintAddAlbumDialog") as HintAddAlbumDialog
        hint.requireView().findViewById<View>(R.id.addAlbumText)!!.performClick()
        idleUntil { detail.dialogTagged("AddAlbumDialog")?.view != null }
        val add = detail.dialogTagged("AddAlbumDialog") as AddAlbumDialog
        add.requireView().findViewById<View>(R.id.confirm_text)!!.performClick()
        idleUntil { detail.dialogTagged("CreateAlbumDialog")?.view != null }
        val create = detail.dialogTagged("CreateAlbumDialog") as CreateAlbumDialog
        create.requireView().findAll<EditText>().first().setText("我的专辑")
        create.requireView().findViewById<View>(R.id.title_text)!!.performClick()
        idleUntil { detail.dialogTagged("AddAlbumOkayToast") != null }

        // My collections → albums → the new album shows the post.
        val collector = openAlbumsPage(detail)
        var albums: BaseQuickAdapter<*, *>? = null
        idleUntil { collector.window.decorView.quickAdapterOf<AlbumModel>().also { albums = it } != null }
        assertEquals(listOf("我的专辑"), albums!!.data.map { (it as AlbumModel).name })
        tapItem(collector, albums!!, 0)
        val album = startedNext(collector) as AlbumActivity

        var shown: List<Int> = emptyList()
        idleUntil {
            shown = album.window.decorView.quickAdapterOf<CollectionModel>()?.data
                ?.map { it as CollectionModel }?.filter { !it.isHeader }?.map { it.blogId } ?: emptyList()
            shown.isNotEmpty()
        }
        assertEquals(listOf(1005), shown)
    }

    @Test
    fun anAlbumsCardsAreEachReportedAsShownWithTheirOwnPost() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = AlbumActivity.CollectionListAdapter(0, 0)
        val shown = HashMap<View, Int>()
        adapter.itemClickListener = ItemClickCallback { item, view, _ -> shown[view] = item.blogId }
        val list = RecyclerView(host).apply {
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            this.adapter = adapter
        }
        host.setContentView(list)
        // as the album screen fills it: its title header, then the collected posts
        adapter.addHeaderView(TextView(host))
        adapter.setList(listOf(1005, 1006).map { id -> CollectionModel().apply { blogId = id } })
        ShadowLooper.idleMainLooper()
        val cards = (0..1).map { list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + it)!!.itemView }
        assertEquals(listOf(1005, 1006), cards.map { shown[it] })
    }

    @Test
    fun theAddToAlbumHintStaysItsFullTimeAfterTheUserComesBack() {
        signInAtStandIn("13800000004")
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/detail/?id=1004")
        val screen = Robolectric.buildActivity(BlogDetailActivity::class.java, shadowOf(origin).nextStartedActivity).setup()
        val detail = screen.get()
        var collect: View? = null
        idleUntil { detail.findViewById<View>(R.id.id_7e2).also { collect = it } != null }
        collect!!.performClick()
        idleUntil { detail.dialogTagged("HintAddAlbumDialog") != null }

        // 3 s into the hint's 5 s the user leaves the app, and comes back; the hint runs its 5 s again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        screen.pause().stop().start().resume()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNotNull(detail.dialogTagged("HintAddAlbumDialog"))
    }

    @Test
    fun theAlbumsPageCreateButtonMakesAnAlbumThatThePageLists() {
        signInAtStandIn("13800000003")
        val origin = ContentTests.origin()
        val collector = openAlbumsPage(origin)
        var button: View? = null
        idleUntil { collector.findViewById<View>(R.id.coverImage_65).also { button = it }?.isLaidOut == true }

        // A finger on the create button over the list opens the dialog; a name and confirm make the album.
        tapCentre(collector, button!!)
        assertTrue("the create dialog opens",
            idleUntil(3_000) { collector.dialogTagged("CreateAlbumDialog")?.view != null })
        val create = collector.dialogTagged("CreateAlbumDialog") as CreateAlbumDialog
        create.requireView().findAll<EditText>().first().setText("旅行")
        create.requireView().findViewById<View>(R.id.title_text)!!.performClick()

        var names: List<String?> = emptyList()
        idleUntil {
            names = collector.window.decorView.quickAdapterOf<AlbumModel>()?.data?.map { (it as AlbumModel).name }
                ?: emptyList()
            "旅行" in names
        }
        assertTrue("the albums page lists the new album: $names", "旅行" in names)
    }

    @Test
    fun allCollectionsShowsACollectedPostsCard() {
        signInAtStandIn("13800000002")
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/detail/?id=1005")
        val detail = startedNext(origin) as BlogDetailActivity
        var collect: View? = null
        idleUntil { detail.findViewById<View>(R.id.id_7e2).also { collect = it } != null }
        collect!!.performClick()
        idleUntil { collect!!.isSelected }

        // My collections opens on "all collections"; its card for the post binds the cover and the words.
        UrlRouter.routeUrl(detail, "/collector/")
        val collector = startedNext(detail) as CollectorAlbumActivity
        var all: BaseQuickAdapter<*, *>? = null
        idleUntil { collector.window.decorView.quickAdapterOf<CollectionModel>().also { all = it } != null }
        val list = collector.findAll<RecyclerView>().first { it.adapter === all }
        val position = all!!.headerLayoutCount + all!!.data.indexOfFirst { !(it as CollectionModel).isHeader }
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        val card = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(card.findViewById<ImageView>(R.id.imgPhoto).drawable != null)
        assertEquals("戴帽子的小猫", card.findViewById<TextView>(R.id.contentText).text.toString())
    }
}
