/*
 * Decides whether a URL loaded in the home web view is handed off elsewhere. Plain http or https
 * links without the __urlopentype query parameter return true. Every other non-blank URL is passed
 * to UrlRouter together with the page's current URL, and false is returned.
 */
package com.ralviria.main.view.home

import android.net.Uri
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.util.UrlRouter

class HomeWebViewFragment : BaseWebViewFragment() {

    companion object {}

    override fun shouldRouteUrl(url: String?): Boolean {
        // Without an activity, routing is impossible, so false is returned.
        activity ?: return false
        if (!url.isNullOrBlank()) {
            try {
                val uri = Uri.parse(url)
                if (uri.scheme == "http" || uri.scheme == "https") {
                    if (uri.getQueryParameter("__urlopentype").isNullOrBlank()) {
                        return true
                    }
                }
            } catch (exception: Exception) {
                // If parsing throws, the exception is printed and the URL still falls through to
                // UrlRouter.
                exception.printStackTrace()
            }
            // This line is reached for other schemes, for http(s) links that carry __urlopentype,
            // and after a parse failure.
            UrlRouter.routeUrl(activity, url, this.url)
        }
        return false
    }
}
