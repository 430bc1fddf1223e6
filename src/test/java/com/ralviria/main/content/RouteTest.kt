/*
 * Drives UrlRouter.routeUrl from a host activity that ContentTests supplies, then reads the screen
 * intent it started, if any, through Robolectric's shadow of that host. Each test takes the host's
 * next started intent right after routing, so an intent left unread would turn up in a later
 * check. The table-driven test also launches each intent and checks that the screen stays open.
 * The category-list test reads a lazy delegate field and LocalBroadcastManager's receiver map by
 * reflection, so it depends on those private field names. ContentTests.setUp and tearDown wrap
 * every test.
 */
package com.ralviria.main.content

import android.content.BroadcastReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.testing.launch
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import com.ralviria.main.view.home.collector.CollectorAlbumActivity
import com.ralviria.main.view.search.SearchActivity
import com.ralviria.main.view.secondary.SecondaryListActivity
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.test.TestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The content routes of util/UrlRouter, as the feed's cards, banners and pushes use them. */
@RunWith(RobolectricTestRunner::class)
class RouteTest {

    @Before
    fun setUp() {
        ContentTests.setUp()
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    @Test
    fun eachContentRouteOpensTheScreenItNames() {
        val origin = ContentTests.origin()
        // linkedMapOf keeps insertion order, so routes are checked in the order listed. Each route
        // string is also the assertion message, which names the route that failed.
        val routes = linkedMapOf(
            "/detail/?id=1001" to BlogDetailActivity::class.java,
            "/search/?kw=风景" to SearchActivity::class.java,
            "/category/?name=wallpaper&title=壁纸" to SecondaryListActivity::class.java,
            "ralviria://app/test/" to TestActivity::class.java,
        )
        for ((route, screen) in routes) {
            UrlRouter.routeUrl(origin, route)
            // nextStartedActivity removes the intent from the shadow's queue, so each pass of the
            // loop sees only the intent its own route started.
            val intent = shadowOf(origin).nextStartedActivity
            assertEquals(route, screen.name, intent?.component?.className)
            val opened = launch(intent)
            // The condition is never true, so the call only lets the opened screen's queued work
            // run for the whole second. Only then is the screen checked for having finished
            // itself.
            idleUntil(1_000) { false }
            assertFalse(route, opened.isFinishing)
        }
    }

    @Test
    fun closingOneOfTwoCategoryListsUnregistersItsLoginReceiver() {
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/category/?name=wallpaper&title=壁纸")
        val intent = shadowOf(origin).nextStartedActivity
        val first = Robolectric.buildActivity(SecondaryListActivity::class.java, intent).setup()
        val second = Robolectric.buildActivity(SecondaryListActivity::class.java, intent).setup()
        // Kotlin keeps a `by lazy` property in a field named with the `$delegate` suffix. Reading
        // .value yields the receiver, creating it if needed.
        val receiver = ReflectionHelpers.getField<Lazy<BroadcastReceiver>>(first.get(), "receiver\$delegate").value
        // getField returns LocalBroadcastManager's own receiver map, not a snapshot, so the check
        // after destroy sees the registrations as they stand at that point.
        val registered = ReflectionHelpers.getField<Map<BroadcastReceiver, *>>(LocalBroadcastManager.getInstance(origin), "mReceivers")
        first.pause().stop().destroy()
        // The second list built from the same intent is still alive here, so this shows that the
        // first list's receiver is removed when that list closes, not when the last list does.
        assertFalse("the closed list's receiver is gone", receiver in registered)
        second.pause().stop().destroy()
    }

    @Test
    fun anUnknownPathOrAForeignSchemeOpensNothing() {
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/no_such_page/?id=1")
        UrlRouter.routeUrl(origin, "ftp://example.org/detail/?id=1")
        UrlRouter.routeUrl(origin, "   ")
        // A single null check covers all three calls. One stray intent from any of them would be
        // returned here and fail the test.
        assertNull(shadowOf(origin).nextStartedActivity)
    }

    @Test
    fun aWebLinkWithAnEmptyWebViewTypeOpensTheWebPage() {
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "https://example.org/page?webViewType=")
        // An empty webViewType value still routes as a web link to BaseWebViewActivity. It is not
        // dropped like an unknown route.
        assertEquals(BaseWebViewActivity::class.java.name, shadowOf(origin).nextStartedActivity?.component?.className)
    }

    @Test
    fun collectionsSendASignedOutUserToSignIn() {
        val origin = ContentTests.origin()
        UrlRouter.routeUrl(origin, "/collector/")
        val collector = launch(shadowOf(origin).nextStartedActivity)
        // The collection screen finishes itself, and the sign-in intent is read from its own
        // shadow, because that screen, not the origin, starts it.
        assertTrue(collector is CollectorAlbumActivity && collector.isFinishing)
        assertEquals(SignInActivity::class.java.name, shadowOf(collector).nextStartedActivity?.component?.className)
    }
}
