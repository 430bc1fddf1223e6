/*
 * Expose callback for CommonPopUpAdView. When invoked, it finds the owner's source-logo TextView
 * and passes it, with both extra-info values, to AdHolderViewBroker.switchLogoOnExpose; the holder
 * argument is ignored.
 */
package com.belvotro.baggins.view.template

import android.widget.TextView
import com.belvotro.baggins.R
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.helper.NestExtraInfo

internal class CommonPopUpAdViewExposeListener(private val owner: CommonPopUpAdView) :
    ((Any, NestExtraInfo?, NestExtraInfo?) -> Unit) {
    override fun invoke(h: Any, oppositeExtraInfo: NestExtraInfo?, selfExtraInfo: NestExtraInfo?) {
        AdHolderViewBroker.switchLogoOnExpose(
            owner.findViewById<TextView>(R.id.adSourceLogo),
            oppositeExtraInfo,
            selfExtraInfo
        )
    }
}
