/*
 * Gives empty default implementations of the recycler ad interaction and exposure callbacks, so a
 * subclass overrides only the events it needs.
 */
package com.belvotro.baggins.manager

import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener

open class MsAdInteractionListener : RecylcerAdInteractionListener, MsAdExposeListener {

    override fun onAdClicked() {
    }

    override fun onAdExposure() {

    }

    override fun onAdRenderFailed() {

    }

    override fun onAdClosed() {

    }
}
