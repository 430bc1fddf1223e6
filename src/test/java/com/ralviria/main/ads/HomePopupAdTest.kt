/*
 * Robolectric tests for two ad paths. The first is a home popup slot that gets no fill. The second
 * is a reward-ad helper whose reset must not let the old request's late answer end the new one.
 * The first test points the app at the test server and waits for its API settings. It then caches
 * an ad model for slot ap_008, starts the home screen, and checks three things: the DTrace NO_AD
 * event, that no InterstitialAdDialog is shown, and that the daily count stays at zero. The second
 * test drives the main looper by hand so the two requests' answers arrive at separate, known
 * moments.
 */
package com.ralviria.main.ads

import android.app.Activity
import android.os.Looper
import com.belvotro.baggins.IGroMoreRewardAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.helper.RewardAdEntityHelper
import com.belvotro.tyrande.DTrace
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.tabs.startHome
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.util.Daily
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomePopupAdTest {

    @After
    fun clear() {
        // adInfoMap is reached statically and so outlives this test; dropping ap_008 here keeps
        // the slot from being configured for whatever test runs next.
        AdRepository.adInfoMap.remove("ap_008")
    }

    @Test
    fun homePopupSlotWithNoFillShowsNoDialogAndCountsNothing() {
        TestServer.pointAppAtServer()
        InfoUtils.updateApiSettings()
        // the server's count limit lets the slot run once a day
        assertTrue(idleUntil { AppConfigRepo.apiSettingsModel.adHomeEnterPopCount > 0 })
        AdRepository.cacheAdModels(listOf(AdInfoModel().apply {
            adPlace = "ap_008"; adId = "popup-1"; source = 5; abSource = 5
        }))

        val home = startHome()
        // Waiting for the NO_AD event for ap_008 first makes the dialog and count checks run after
        // the slot's request has been answered, not before it was sent.
        assertTrue(idleUntil { DTrace.events.any { it.topkey == "ADS" && it.subkey == "NO_AD" && it.value == "ap_008" } })
        assertTrue(home.supportFragmentManager.fragments.none { it is InterstitialAdDialog })
        // A zero count shows that a popup with no fill is not charged against the once-a-day limit
        // the settings set.
        assertEquals(0, Daily.HomePopupAd.todayCount)
    }

    @Test
    fun rewardAnswerFromBeforeResetLeavesTheNewRequestInFlight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val helper = RewardAdEntityHelper<RewardHolder>().apply { initAdHolder(RewardHolder()) }
        // True here means a request was started; after reset() a second call starts another one
        // while the first is still unanswered.
        assertTrue(helper.loadRewardAds(activity))
        helper.reset()
        assertTrue(helper.loadRewardAds(activity))
        // the first request's "no ad" comes back while the second one is still out
        repeat(100) { if (DTrace.events.none { it.subkey == "NO_AD" && it.value == "ap_reward" }) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(1, DTrace.events.count { it.subkey == "NO_AD" && it.value == "ap_reward" })
        // False shows the helper still treats a request as in flight: the first request's answer
        // did not clear the state set by the second.
        assertFalse(helper.loadRewardAds(activity))
        // the second request's answer ends it
        shadowOf(Looper.getMainLooper()).idle()
        // Draining the queue delivers the second answer, after which a new load is accepted again.
        assertTrue(helper.loadRewardAds(activity))
    }

    /** A GroMore reward slot (source 11, pattern 9). */
    private class RewardHolder : IRewardAdHolder, IGroMoreRewardAdHolder {
        override var adId = "reward-1"
        override var adPattern = 9
        override var adSource = 11
        override var dealId = "deal-reward"
        override var title = ""
        override var adPlace = "ap_reward"
        override var userId = ""
        override var isVideoMute = true
        /**
         * The get and set overrides only read and write this private field, which starts null
         * until an ad is stored.
         */
        private var ad: TTRewardVideoAd? = null
        override fun getRewardAdDataGroMore() = ad
        override fun setRewardAdDataGroMore(rewardAdDataGroMore: TTRewardVideoAd?) {
            ad = rewardAdDataGroMore
        }
    }
}
