/*
 * Base for login providers; login stores the listener that result handlers later read.
 */
package com.ralviria.main.view.signin.thirdparty

import android.app.Activity

abstract class ThirdPartyPlatform {
    abstract fun login(activity: Activity?, loginListener: LoginListener)

    var listener: LoginListener? = null

    fun clearListener() {
        listener = null
    }
}
