/*
 * Holds one shared callback that runs when an ad is exposed. The callback first passes the nest
 * parent, the ad source and both NestExtraInfo values to AdHolderViewBroker.switchLogoOnExpose. It
 * then picks the wrapper container that matches the holder's adSource and passes it to
 * TencentCleanHelper.cleanTencentChild.
 */
package com.ralviria.main.view.ad

import android.view.View
import android.view.ViewGroup
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.helper.TencentCleanHelper

object AdExposeListenerObject {
    val exposeListener: (View, ViewGroup?, ViewGroup?, ViewGroup?, ViewGroup?, View?, IAdHolder, NestExtraInfo?, NestExtraInfo?) -> Unit =
        { root: View,
          tencentWrapper: ViewGroup?,
          groMoreWrapper: ViewGroup?,
          msWrapper: ViewGroup?,
          topOnWrapper: ViewGroup?,
          nestParent: View?,
          adHolder: IAdHolder,
          nE1: NestExtraInfo?,
          nE2: NestExtraInfo? ->

        adHolder.run {
            AdHolderViewBroker.switchLogoOnExpose(nestParent, adSource, nE1, nE2)
            // AdSourceSdk.GROMORE, MS and TOPON sources pick their own wrapper; any other source
            // value falls through to tencentWrapper.
            val wrapper = when (adSource) {
                AdSourceSdk.GROMORE.source -> {
                    groMoreWrapper
                }
                AdSourceSdk.MS.source -> {
                    msWrapper
                }
                AdSourceSdk.TOPON.source -> {
                    topOnWrapper
                }
                else -> {
                    tencentWrapper
                }
            }

            // If the chosen wrapper is null, the cleanup is skipped.
            wrapper?.apply {
                TencentCleanHelper.cleanTencentChild(wrapper)
            }
        }
    }
}
