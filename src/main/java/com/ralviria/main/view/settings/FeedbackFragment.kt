/*
 * Decides how the feedback web view treats each link: http or https links without an __urlopentype
 * query value make shouldRouteUrl return true, while every other non-blank URL, when an activity
 * is attached, goes to UrlRouter with the page's current url and returns false.
 */
package com.ralviria.main.view.settings

import android.net.Uri

import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.util.UrlRouter

class FeedbackFragment : BaseWebViewFragment() {
    override fun shouldRouteUrl(url: String?): Boolean {
        if (activity == null || url.isNullOrBlank()) {
            return false
        }

        try {
            val uri = Uri.parse(url)
            // Only http(s) links without __urlopentype return early
            if (uri.scheme == "http" || uri.scheme == "https") {
                var missingOpenType = false

                val stringUrlOpenType = uri.getQueryParameter("__urlopentype")
                if (stringUrlOpenType.isNullOrBlank())
                    missingOpenType = true

                if (missingOpenType) return true;
            }

        } catch (e: Exception) {
            // A parse error still falls through to routing below.
            e.printStackTrace()
        }

        UrlRouter.routeUrl(
            activity,
            url,
            this.url
        )
        return false
    }
}
