package com.ralviria.main.view

import android.net.Uri
import android.os.Bundle
import com.ralviria.main.base.BaseWebViewFragment
import com.ralviria.main.util.UrlRouter

/**
 * The web page of BaseWebViewActivity: http(s) links load in place; app links and links that name
 * an __urlopentype go to UrlRouter, with this page's address as referer.
 */
class CommonWebViewFragment : BaseWebViewFragment() {

    companion object {
        fun newInstance(args: Bundle): CommonWebViewFragment =
            CommonWebViewFragment().apply { arguments = args }
    }

    override fun shouldRouteUrl(rawUrl: String?): Boolean {
        if (activity == null || rawUrl.isNullOrBlank()) {
            return false
        }
        try {
            val uri = Uri.parse(rawUrl)
            if ((uri.scheme == "http" || uri.scheme == "https") &&
                uri.getQueryParameter("__urlopentype").isNullOrBlank()
            ) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UrlRouter.routeUrl(activity, rawUrl, url)
        return false
    }
}
