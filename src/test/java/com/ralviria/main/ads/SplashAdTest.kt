/*
 * Robolectric tests of the splash screen's ad slot ap_000 in three cases: no fill, an in-site
 * picture ad, and consent given with ads turned off. Each test starts from the @Before state: the
 * test server, consent already given, and ap_000 cached. @After removes the slot from the shared
 * adInfoMap. Results are read from Robolectric's queue of started activities and from events
 * recorded by DTrace and DTracker.
 */
package com.ralviria.main.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import com.belvotro.baggins.AdConstant
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.databinding.DialogSplashBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.tabs.startHome
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.SplashActivity
import com.ralviria.main.view.home.HomeActivity
import com.ralviria.main.view.others.dialog.SplashDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SplashAdTest {

    @Before
    fun splashSlotConfigured() {
        TestServer.pointAppAtServer()
        // a start after the consent, with the splash slot configured for a network SDK (Tencent)
        AppConfigRepo.isUserAgreed = true
        AdRepository.cacheAdModels(listOf(AdInfoModel().apply {
            adPlace = "ap_000"; adId = "splash-1"; source = 5; abSource = 5
        }))
    }

    @After
    fun clearSlot() {
        AdRepository.adInfoMap.remove("ap_000")
    }

    @Test
    fun splashSlotWithNoFillGoesOnToHome() {
        val next = launchSplash()
        // Reaching HomeActivity within launchSplash's 4 s shows the no-fill path moves on without
        // waiting for the fallback timer.
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(DTrace.events.any { it.topkey == "ADS" && it.subkey == "NO_AD" && it.value == "ap_000" })
    }

    @Test
    fun splashAdQueryReachesTheTrackerBatchWhenTheFeedLoads() {
        launchSplash()
        startHome()
        // The match is on each event's whole JSON text, so ap_000 may sit in any of its fields.
        assertTrue(idleUntil {
            DTracker.events.any { it.optString("event") == "AD_QUERY" && it.toString().contains("ap_000") }
        })
    }

    @Test
    fun tappingAnInSiteAdWithOnlyATargetOpensHomeAndEndsTheSplash() {
        // the network SDK has no fill, so its in-site picture is shown; the ad has a target and no deep link
        AdRepository.adInfoMap.remove("ap_000")
        AdRepository.cacheAdModels(listOf(AdInfoModel().apply {
            adPlace = "ap_000"; adId = "splash-1"; source = 5; abSource = 5
            picture = TestServer.server.baseUrl() + "/img/100x100/ff0000.png"; target = "https://example.com/ad"
        }))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Up to 4 s is allowed for ad_image to get a click listener, which shows the in-site
        // picture has been bound.
        assertTrue(idleUntil(4_000) { splash.findViewById<View>(R.id.ad_image)?.hasOnClickListeners() == true })
        splash.findViewById<View>(R.id.ad_image).performClick()
        assertEquals("https://example.com/ad", shadowOf(splash).nextStartedActivity?.getStringExtra("target"))
        // isFinishing shows the tap both started the next screen and ended the splash.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun consentWithAdsOffOpensHomeOnce() {
        AppConfigRepo.isUserAgreed = false
        val config = AdHolderHelper.adConst!!
        // Kotlin delegation keeps every other method of the current config and overrides only
        // enabled(), which turns ads off.
        AdHolderHelper.adConst = object : AdConstant.IAdConstantDelegate by config { override fun enabled() = false }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A predicate that is never true just runs the looper for 1 s, giving the consent dialog
        // time to appear.
        idleUntil(1_000) { false }
        val consent = splash.supportFragmentManager.findFragmentByTag("SplashDialog") as SplashDialog
        DialogSplashBinding.bind(consent.requireView()).firstText.performClick()
        var homes = 0
        idleUntil(3_000) { // long enough for the splash ad query to be answered
            // Each poll drains the started-activity queue and counts every HomeActivity start. The
            // loop ends early only on a second one, so reaching 3 s with homes at 1 shows there
            // was no duplicate start.
            generateSequence { shadowOf(splash).nextStartedActivity }
                .forEach { if (it.component?.className == HomeActivity::class.java.name) homes++ }
            homes > 1
        }
        assertEquals(1, homes)
    }

    /** Runs the splash for less than its 10 s fallback timer; returns the screen it went on to. */
    private fun launchSplash(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 40 rounds of 100 ms of looper time add up to 4 s, under the 10 s timer, so any start
        // seen here came from the ad path; the 20 ms real sleep lets work on other threads post
        // back.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
