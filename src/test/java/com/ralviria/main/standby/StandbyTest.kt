/*
 * Robolectric tests of the StandBy flow, with the app pointed at the test server, a signed-in
 * account and StandBy disabled before each test, and a sign-out after. Helpers open
 * StandbyActivity through its route or through the discovery tab's card; confirmFirstStyle then
 * picks a style, opens the editor from the preview and confirms. The tests check that the chosen
 * style is stored and StandbyingActivity shows it, that the service starts StandbyingActivity on
 * rotation, that refusing permissions saves nothing and starts nothing, and that the digital clock
 * lays out four digit images.
 */
package com.ralviria.main.standby

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.Surface
import com.ralviria.main.standby.StandbyService
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.util.BroadcastHelper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.business.standby.StandbyActivity
import com.ralviria.main.business.standby.StandbyingActivity
import com.ralviria.main.databinding.ActivityStandbyBinding
import com.ralviria.main.databinding.DialogStandbyEditorBinding
import com.ralviria.main.databinding.DialogStandbyPermissionBinding
import com.ralviria.main.databinding.ViewIslandClockGammaBinding
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.tabs.showTab
import com.ralviria.main.tabs.startHome
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.find
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.standby.AbstractStandbyLayout
import com.ralviria.main.view.standby.ClockGamma
import com.ralviria.main.view.standby.StandbyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StandbyTest {
    /**
     * A getter, so each use fetches the application context anew.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun leaveSignedOut() = signOut()

    @Before
    fun setUp() {
        TestServer.pointAppAtServer()
        signInAtStandIn("86_13800000007")
        // Tests wait for enable to become true, so it must start false in every test.
        StandbySettings.enable = false // the settings store outlives a test
    }

    /** StandBy opened through its route. */
    private fun routed(): Intent {
        // routeUrl needs an activity to start from; the intent it starts is taken from that host's
        // shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.routeUrl(host, "/standby/")
        return shadowOf(host).nextStartedActivity
    }

    /** StandBy opened as a person does from the start: the discovery tab (the second) and its StandBy card. */
    private fun fromDiscoveryTab(): Intent {
        val home = startHome()
        home.showTab(1)
        var card: View? = null
        assertTrue("StandBy card shown", idleUntil {
            // Polled until the card's title text is shown, since the tab fills its list after
            // loading.
            card = views(home.window.decorView).firstOrNull { it is TextView && it.text == "待机时钟" && it.isShown }
            card != null
        })
        var item = card!!
        // Climbs from the text to the view that is a direct child of the RecyclerView, and clicks
        // that list item.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        return shadowOf(home).nextStartedActivity
    }

    /**
     * Depth-first list of the view and all of its descendants, root first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Opens StandBy, waits for the styles, taps the tile of the first style of [subType] (by default
     * the first style stays chosen), taps the preview and confirms in the editor.
     */
    private fun confirmFirstStyle(start: Intent = routed(), subType: Int? = null): StandbyActivity {
        val screen = Robolectric.buildActivity(StandbyActivity::class.java, start).setup().get()
        // The binding is bound to the first child of the content frame, the activity's inflated
        // root.
        val b = ActivityStandbyBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        if (subType != null) {
            var tile: View? = null
            var style: Any? = null
            assertTrue("style of sub type $subType listed", idleUntil {
                // The adapter is null or empty until styles load, so the condition stays false
                // until then.
                val data = (b.recyclerView.adapter as? StandbyActivity.StandbyAdapter)?.data
                val at = data?.indexOfFirst { it is ClockStyle && it.subType == subType }?.takeIf { it >= 0 }
                // Scrolling first lets the holder be created; findViewHolderForAdapterPosition
                // returns null until layout, so idleUntil keeps retrying.
                at?.let { b.recyclerView.scrollToPosition(it); style = data[it]; tile = b.recyclerView.findViewHolderForAdapterPosition(it)?.itemView }
                tile != null
            })
            tile!!.performClick()
            assertTrue("chosen style previewed", idleUntil {
                // Identity (===) shows the preview is built from the very style object that was
                // tapped.
                views(b.cardView).any { (it as? AbstractStandbyLayout<*>)?.s === style }
            })
        }
        // The preview opens the editor once a style has loaded.
        assertTrue("editor opened", idleUntil {
            // Clicked on every poll, since taps before a style has loaded do not open the editor.
            b.thumbnailView.performClick()
            (screen.supportFragmentManager.findFragmentByTag("StandbyEditorDialog") as DialogFragment?)?.view != null
        })
        val editor = screen.supportFragmentManager.findFragmentByTag("StandbyEditorDialog") as DialogFragment
        // Clicking the flow view confirms the choice.
        DialogStandbyEditorBinding.bind(editor.requireView()).flow.performClick()
        return screen
    }

    @Test
    fun savedStyleIsKeptAndStandbyingShowsIt() {
        // The tests that expect a save grant both location permissions;
        // refusedPermissionsSaveNothing grants neither.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val screen = confirmFirstStyle(fromDiscoveryTab())
        assertTrue("saved", idleUntil { StandbySettings.enable })
        val chosen = StandbySettings.getStyle()!!.id
        // Clearing the cached style makes the next getStyle read the stored one.
        StandbySettings.setStyle(null) // read back what was stored, not the cache
        assertEquals(chosen, StandbySettings.getStyle()?.id)

        // peek leaves the intent in place, so the next line can take it.
        assertTrue("standbying started", idleUntil { shadowOf(screen).peekNextStartedActivity() != null })
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StandbyingActivity::class.java.name, next.component?.className)
        val standbying = Robolectric.buildActivity(StandbyingActivity::class.java, next).setup().get()
        // Not finishing means StandbyingActivity accepted the intent and stayed open.
        assertFalse(standbying.isFinishing)
        assertNotNull(findStandbyView(standbying.window.decorView))
    }

    @Test
    fun serviceOpensStandbyingWhenChargingInLandscapeOnLockScreen() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        confirmFirstStyle()
        assertTrue("saved", idleUntil { StandbySettings.enable })
        val service = Robolectric.setupService(StandbyService::class.java)
        StandbySettings.isLockScreen = true
        // Lock screen is set before the power broadcast, and the main looper is idled so the
        // broadcast is delivered.
        BroadcastHelper.sendLocalBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Clears earlier starts, so the assertion sees only what the rotation starts.
        shadowOf(app).clearNextStartedActivities()
        // ROTATION_90 is landscape, the last condition given to the service.
        service.onRotationChanged(Surface.ROTATION_90)
        assertEquals(StandbyingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun refusedPermissionsSaveNothing() {
        val screen = confirmFirstStyle()
        assertTrue("permissions asked", idleUntil {
            (screen.supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogFragment?)?.view != null
        })
        val dialog = screen.supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogFragment
        val b = DialogStandbyPermissionBinding.bind(dialog.requireView())
        // Overlay and usage access are refused, so going on is not offered; closing saves nothing.
        assertFalse(b.descriptionText.isEnabled)
        b.titleText.performClick()
        // A condition that is never true makes idleUntil run the looper for the full second.
        idleUntil(1_000) { false }
        assertNull(screen.supportFragmentManager.findFragmentByTag("PermissionDialog"))
        assertFalse(StandbySettings.enable)
        // generateSequence stops at the first null, so this drains every activity the screen
        // started.
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(StandbyingActivity::class.java.name in started)
    }

    @Test
    fun digitalClockShowsItsFourDigits() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val screen = confirmFirstStyle(subType = ClockStyle.GAMMA)
        assertTrue("saved", idleUntil { StandbySettings.enable })
        assertTrue("standbying started", idleUntil { shadowOf(screen).peekNextStartedActivity() != null })
        val standbying = Robolectric.buildActivity(StandbyingActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Two seconds of idling let the clock draw its digits before they are measured.
        idleUntil(2_000) { false }
        val clock = standbying.window.decorView.find(ClockGamma::class.java)
        assertNotNull("the digital clock is shown", clock)
        // The clock paints each digit's image where its view stands: all four hold a digit, side by side.
        val digits = ViewIslandClockGammaBinding.bind(clock!!)
            .run { listOf(imgHour0, imgHour1, imgMinute0, imgMinute1) }
        digits.forEach { assertNotNull("a digit image", it.drawable); assertTrue(it.width > 0 && it.height > 0) }
        // zipWithNext checks hour0, hour1, minute0, minute1 from left to right without overlap.
        digits.zipWithNext { a, b -> assertTrue("digits side by side", a.right <= b.left) }
    }

    /**
     * Depth-first search that returns the first StandbyView found, or null.
     */
    private fun findStandbyView(v: View): StandbyView? {
        if (v is StandbyView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findStandbyView(v.getChildAt(i))?.let { return it }
        return null
    }
}
