/*
 * Starts QQ login by storing the listener and opening QQInteractionActivity, which reports to it.
 */
package com.ralviria.main.view.signin.thirdparty

import android.app.Activity
import android.content.Context

class QQPlatform(context: Context) : ThirdPartyPlatform() {
    override fun login(activity: Activity?, loginListener: LoginListener) {
        listener = loginListener
        // A null activity throws IllegalArgumentException after the listener was already stored.
        activity?.let {
            QQInteractionActivity.start(it)
        } ?: throw IllegalArgumentException(
            "please make sure your fragment retains an activity instance!"
        )
    }
}
