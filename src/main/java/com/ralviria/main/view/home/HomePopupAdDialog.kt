/*
 * Home screen popup ad dialog that uses a frameless style. It shows the ad when it loads and
 * records that display with Daily.HomePopupAd. If loading fails, it closes itself.
 */
package com.ralviria.main.view.home

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ralviria.main.R
import com.ralviria.main.util.Daily
import com.ralviria.main.view.ad.BasePopupAdDialog

class HomePopupAdDialog : BasePopupAdDialog() {

    companion object {}

    override fun onAdLoadFailed() {
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded() {
        showAdView()
        // The record is made only after the ad is shown, so a failed load is not counted.
        Daily.HomePopupAd.record()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Animator_HomePopupAdDialog)
    }
}
