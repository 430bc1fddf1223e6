/*
 * A pop-up ad view that registers itself as its own area click listener. As a result, functions,
 * permission and privacy clicks all open through UrlRouter with __urlopentype=outweb appended to
 * the query.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.view.CommonPopUpAdView
import com.ralviria.main.util.UrlRouter

class PopUpAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonPopUpAdView(context, attrs, defStyleAttr), AdNecessaryValueViewsOperator.AreaClickListener {
    init {
        adNecessaryValueClickListener = this
    }

    /**
     * appendQueryParameter adds to the existing query, so a query a=1 becomes
     * a=1&__urlopentype=outweb.
     */
    private fun buildOutWebUrl(url: String): String {
        val parsedUri = Uri.parse(url)

        return parsedUri.buildUpon().apply {
            appendQueryParameter("__urlopentype", "outweb")
        }.build().toString()
    }

    override fun onFunctionsClick(url: String) {
        UrlRouter.routeUrl(context, buildOutWebUrl(url))
    }

    override fun onPermissionClick(url: String) {
        UrlRouter.routeUrl(context, buildOutWebUrl(url))
    }

    override fun onPrivacyClick(url: String) {
        UrlRouter.routeUrl(context, buildOutWebUrl(url))
    }

    companion object
}
