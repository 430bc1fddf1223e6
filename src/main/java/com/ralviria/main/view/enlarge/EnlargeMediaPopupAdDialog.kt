/*
 * Shows the popup ad as soon as it loads, and closes the dialog, even after state has been saved,
 * when the ad fails to load.
 */
package com.ralviria.main.view.enlarge

import com.ralviria.main.view.ad.BasePopupAdDialog

class EnlargeMediaPopupAdDialog: BasePopupAdDialog() {

    companion object {}

    override fun onAdLoadFailed() {
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded() {
        showAdView()
    }
}
