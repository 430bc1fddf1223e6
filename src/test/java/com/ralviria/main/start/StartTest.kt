/*
 * Drives the app's start screens under Robolectric. Each test sets the shared AppConfigRepo
 * consent flag, builds SplashActivity, and follows the intent it starts into a real HomeActivity.
 * nextScreen waits for the intent the launcher started, and assertHomeWithTabs builds HomeActivity
 * from that intent and counts its bottom-navigation entries. Two tests accept consent by clicking
 * the dialog's firstText view, one of them after the activity is recreated. The last test checks
 * that DTCookieJar.init drops a stored cookie entry whose serialized object is not a cookie.
 */
package com.ralviria.main.start

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.ralviria.main.databinding.ActivityHomeBinding
import com.ralviria.main.databinding.DialogSplashBinding
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.SplashActivity
import com.ralviria.main.view.home.HomeActivity
import com.ralviria.main.view.others.dialog.SplashDialog
import com.ralviria.winston.cookie.DTCookieJar
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The program's start: the launcher, the consent on a first run, and HomeActivity with its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        TestServer.pointAppAtServer()
    }

    private fun nextScreen(splash: SplashActivity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so the intent is kept on
        // the first non-null read; a second call would return the next intent or null.
        idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return checkNotNull(next) { "the launcher started no screen" }
    }

    private fun assertHomeWithTabs(intent: Intent) {
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // The condition never holds, so HomeActivity gets the full 2 s to run its pending start
        // work before its views are read.
        idleUntil(2_000) { false }
        // The first child of the content frame is the root of the activity's own layout, which is
        // the view ActivityHomeBinding.bind expects.
        val root = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(5, ActivityHomeBinding.bind(root).bottomNavView.menu.size())
    }

    @Test
    fun newUserAgreesToConsentAndReachesHome() {
        AppConfigRepo.isUserAgreed = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil(1_000) { false }
        val consent = splash.supportFragmentManager.findFragmentByTag("SplashDialog") as SplashDialog?
        assertNotNull("a first run shows the consent dialog", consent)
        assertNull("nothing starts before consent", shadowOf(splash).peekNextStartedActivity())

        DialogSplashBinding.bind(consent!!.requireView()).firstText.performClick()

        assertTrue(AppConfigRepo.isUserAgreed)
        assertHomeWithTabs(nextScreen(splash))
    }

    @Test
    fun consentAgreedAfterTheScreenTurnsReachesHome() {
        AppConfigRepo.isUserAgreed = false
        // The controller is kept rather than its activity because recreate runs on the controller,
        // and get afterwards returns the new instance.
        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil(1_000) { false }
        // e.g. the phone turns while the consent is shown; the user agrees in the dialog in front
        screen.recreate()
        val splash = screen.get()
        fun consents() = splash.supportFragmentManager.fragments.filterIsInstance<SplashDialog>()
        assertTrue(idleUntil { consents().lastOrNull()?.view != null })
        // The fragment list may hold more than one SplashDialog here; the one whose dialog was
        // shown last is the one in front, and that is the one tapped.
        val front = consents().first { it.dialog === org.robolectric.shadows.ShadowDialog.getLatestDialog() }
        DialogSplashBinding.bind(front.requireView()).firstText.performClick()
        idleUntil(300) { false }

        assertTrue(AppConfigRepo.isUserAgreed)
        // No consent dialog, old or restored, may remain once consent is given.
        assertEquals(emptyList<Any>(), consents())
        assertHomeWithTabs(nextScreen(splash))
    }

    @Test
    fun laterStartGoesStraightToHome() {
        AppConfigRepo.isUserAgreed = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil(1_000) { false }
        assertNull(splash.supportFragmentManager.findFragmentByTag("SplashDialog"))
        assertHomeWithTabs(nextScreen(splash))
    }

    @Test
    fun storedCookieOfAnotherClassDoesNotStopStart() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject("not a cookie") } }
        val prefs = app.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE)
        // Each byte becomes two lowercase hex digits, negative bytes included (for example, -1
        // gives ff); commit writes synchronously, so init reads the entry.
        prefs.edit().putString("names", "sidhost").putString("cookie_sidhost",
            bytes.toByteArray().joinToString("") { "%02x".format(it) }).commit()
        DTCookieJar.init(app) // the Application's start step
        // A null read means init removed the unreadable entry instead of failing the start.
        assertNull(prefs.getString("cookie_sidhost", null))
    }
}
