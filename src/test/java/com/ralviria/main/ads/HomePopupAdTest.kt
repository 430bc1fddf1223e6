package com.ralviria.main.ads

import com.belvotro.tyrande.DTrace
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomePopupAdTest {

    @After
    fun clear() {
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
        assertTrue(idleUntil { DTrace.events.any { it.topkey == "ADS" && it.subkey == "NO_AD" && it.value == "ap_008" } })
        assertTrue(home.supportFragmentManager.fragments.none { it is InterstitialAdDialog })
        assertEquals(0, Daily.HomePopupAd.todayCount)
    }
}
