/*
 * Provides a broker listener whose native-ad-data callback does nothing, for callers needing no
 * reaction.
 */
package com.ralviria.main.view.enlarge

import android.widget.FrameLayout
import com.belvotro.baggins.helper.AdHolderViewBroker

class EmptyBrokerListener : AdHolderViewBroker.AdHolderViewBrokerListener {
    override fun onNativeAdDataSet(contentContainer: FrameLayout?, aspectRatio: Float) {
    }
}
