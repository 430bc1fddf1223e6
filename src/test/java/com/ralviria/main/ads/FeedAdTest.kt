/*
 * Tests how feed ads behave in the home feed and in the ad helpers. Before each test an ad slot
 * for ap_001, placed at X 0 and Y 2, is cached in AdRepository. After each test the slot is
 * removed and the user signed out, since the repository and the sign-in are shared by all tests.
 * The cases are a slot that gets no ad, a VIP account turning ads off, a late answer arriving
 * after a reset, and how expose events are split.
 */
package com.ralviria.main.ads

import android.app.Activity
import android.os.Looper
import app.event.AdPlaceEventParser
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.tabs.list
import com.ralviria.main.tabs.startHome
import com.ralviria.main.tabs.tabs
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.home.HomeFragment
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FeedAdTest {

    @Before
    fun feedSlotConfigured() {
        TestServer.pointAppAtServer()
        AdRepository.cacheAdModels(listOf(AdInfoModel().apply {
            adPlace = "ap_001"; adId = "feed-1"; source = 5; abSource = 5
            position = AdInfoModel.Position().apply { X = 0; Y = 2 }
        }))
    }

    @After
    fun clear() {
        AdRepository.adInfoMap.remove("ap_001")
        signOut()
    }

    @Test
    fun feedPageWithAnAdSlotShowsItsPostsAndNoAd() {
        val home = startHome()
        val adapter = home.tabs<HomeFragment>().single().list(R.id.recyclerView).adapter as WaterfallWithHeaderAdapter
        // The NO_AD trace for ap_001 marks that the slot's request was answered.
        assertTrue(idleUntil { DTrace.events.any { it.topkey == "ADS" && it.subkey == "NO_AD" && it.value == "ap_001" } })
        idleUntil(500) { false }
        // Twelve posts must show, whatever became of the ad slot.
        assertEquals(12, adapter.data.count { it !is WooBlogItemAdHolder })
        // the slot answered "no ad": its row, if the page kept one, is the adapter's empty view type
        adapter.data.forEachIndexed { i, item ->
            if (item is WooBlogItemAdHolder) assertEquals(-1, adapter.getItemViewType(i + adapter.headerLayoutCount))
        }
    }

    @Test
    fun vipUsersConfigTurnsAdsOff() {
        assertNotNull(AdRepository.getAdInfoById("feed-1"))
        UserRepository.setAccountModel(AccountModel().apply { userId = 7; isVip = true })
        // A VIP account must switch the ad config off and drop the cached ad entry.
        assertFalse(AdHolderHelper.adConst!!.enabled())
        assertNull(AdRepository.getAdInfoById("feed-1"))
    }

    @Test
    fun feedAnswerFromBeforeResetLeavesTheNewRequestInFlight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Drains the main loop first, so the step-by-step loop below starts from an empty queue.
        shadowOf(Looper.getMainLooper()).idle()
        val helper = AdEntityHelper<WooBlogItemAdHolder>().apply {
            initAdHolder(WooBlogItemAdHolder().apply {
                adId = "feed-2"; adPlace = "ap_feed2"; adSource = 5; adPattern = 0; dealId = "deal-feed"; adPositionYInList = 2
            })
        }
        assertTrue(helper.loadAds(activity, "ap_feed2"))
        helper.reset()
        // After reset, a second request for the same place is accepted.
        assertTrue(helper.loadAds(activity, "ap_feed2"))
        // the first request's "no ad" comes back while the second one is still out
        repeat(100) { if (DTrace.events.none { it.subkey == "NO_AD" && it.value == "ap_feed2" }) shadowOf(Looper.getMainLooper()).runOneTask() }
        // The tasks run one by one and stop as soon as the first NO_AD is seen; exactly one must
        // be recorded.
        assertEquals(1, DTrace.events.count { it.subkey == "NO_AD" && it.value == "ap_feed2" })
        // The second request still counts as pending, so a third is refused: the old answer must
        // not have cleared it.
        assertFalse(helper.loadAds(activity, "ap_feed2"))
    }

    @Test
    fun splitExposeEventsCarryTheirOwnGroupsMaxLevel() {
        // 301 items in one group plus one item in another group with a higher level; the first
        // group alone must yield two events.
        val items = (1..301).map { JSONObject().put("ad_place", "ap_a").put("level", 1).put("card_list", JSONObject().put("i", it)) } +
            JSONObject().put("ad_place", "ap_b").put("level", 9).put("card_list", JSONObject().put("i", 0))
        val events = AdPlaceEventParser.parseProperties(items).filter { it.getString("ad_place") == "ap_a" }
        assertEquals(2, events.size)
        // Each split event keeps ap_a's own level 1, not the 9 of ap_b.
        events.forEach { assertEquals(1, it.getInt("level")) }
    }
}
