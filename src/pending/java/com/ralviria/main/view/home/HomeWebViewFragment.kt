package com.ralviria.main.view.home

import android.net.Uri
import app.shared.core.util.UrlOpener
import com.ralviria.main.base.BaseWebViewFragment

class HomeWebViewFragment : BaseWebViewFragment() {

    companion object

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        activity ?: return false
        if (!url.isNullOrBlank()) {
            try {
                val uri = Uri.parse(url)
                // Http(s) links without a non-blank __urlopentype return true and are not passed
                // to UrlOpener.
                if (uri.scheme == "http" || uri.scheme == "https") {
                    if (uri.getQueryParameter("__urlopentype").isNullOrBlank()) {
                        return true
                    }
                }
            } catch (exception: Exception) {
                // A parse failure still falls through to UrlOpener.
                exception.printStackTrace()
            }
            // The current page URL goes along with the target.
            UrlOpener.instance.openUrl(activity, url, binding.webView.url)
        }
        return false
    }
}
