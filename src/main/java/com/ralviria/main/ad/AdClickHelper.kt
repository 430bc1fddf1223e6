/*
 * Turns a click on an ad holder into navigation. handleAdClick drops holders that have neither a
 * deep link nor a target, reports the click, then passes both links to openAdLink. openAdLink
 * routes app-scheme deep links through UrlRouter; otherwise it starts an intent built from the
 * deep link, and routes the target only when no intent is built.
 */
package com.ralviria.main.ad

import android.content.Context
import android.text.TextUtils
import com.belvotro.baggins.IAdHolder
import com.belvotro.tyrande.DTrace
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.UrlRouter

@Suppress("SpellCheckingInspection", "unused", "MemberVisibilityCanBePrivate")
object AdClickHelper {

    fun handleAdClick(context: Context, holder: IAdHolder?) {
        holder ?: return

        val deepLink = holder.deepLink
        val url: String? = holder.target

        // The check here is isNullOrEmpty and the one in openAdLink is isNullOrBlank, so a deep
        // link of " " with a null target passes here and is reported, then opens nothing.
        if (deepLink.isNullOrEmpty() && url.isNullOrEmpty()) {
            return
        }

        reportInSiteClick(holder.adId)
        // result is not used
        TextUtils.isEmpty(holder.dealId)
        openAdLink(context, deepLink, url)
    }

    fun openAdLink(context: Context, deeplink: String?, url: String?) {
        if (deeplink.isNullOrBlank() && url.isNullOrBlank()) return

        // try deeplink first
        if (UrlRouter.isAppScheme(deeplink)) {
            UrlRouter.routeUrl(context, deeplink, null)
        } else {
            UrlRouter.toIntent(context, deeplink)?.let {
                context.startActivity(it)
            } ?: kotlin.run {
                UrlRouter.routeUrl(context, url, null)
            }
        }
    }

    fun reportInSiteClick(adId: String?) {
        val ad = adId?.let { AdRepository.getAdInfoById(it) }
        // Only ads found in AdRepository with source 0 are reported; a null id skips the lookup.
        if (ad == null || ad.source != 0) return
        DTrace.event(
            BaseApplication.context,
            "ADS",
            "IN_SITE_CLICK",
            ad.adPlace,
            ad.target
        )
    }
}
