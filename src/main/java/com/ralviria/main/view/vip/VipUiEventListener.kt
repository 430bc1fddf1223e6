/*
 * Callbacks for VipStateView taps; onLoginClick defaults to doing nothing.
 */
package com.ralviria.main.view.vip

import android.view.View

interface VipUiEventListener {
    fun onVipClick(view: View)
    fun onLoginClick(v: View) {}
}
