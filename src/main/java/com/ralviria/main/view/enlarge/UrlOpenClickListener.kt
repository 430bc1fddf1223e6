/*
 * Treats the functions, permission and privacy area clicks the same way: the owning
 * EnlargeMediaAdView appends the open-type parameter to each URL, which is then routed through
 * UrlRouter with the stored context.
 */
package com.ralviria.main.view.enlarge

import android.content.Context
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.ralviria.main.util.UrlRouter

class UrlOpenClickListener(
    private val context: Context,
    private val view: EnlargeMediaAdView
) : AdNecessaryValueViewsOperator.AreaClickListener {
    override fun onFunctionsClick(url: String) {
        UrlRouter.routeUrl(context, view.appendOpenTypeParam(url))
    }

    override fun onPermissionClick(url: String) {
        UrlRouter.routeUrl(context, view.appendOpenTypeParam(url))
    }

    override fun onPrivacyClick(url: String) {
        UrlRouter.routeUrl(context, view.appendOpenTypeParam(url))
    }
}
