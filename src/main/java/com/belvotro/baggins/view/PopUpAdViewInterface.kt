/*
 * Host callbacks for a pop-up ad: the request outcome hooks default to no-ops, while the two
 * sizing methods must be implemented.
 */
package com.belvotro.baggins.view

import com.belvotro.baggins.IAdHolder

interface PopUpAdViewInterface {
    fun onAdRequestFail(adHolder: IAdHolder, errorMsg: String?) {}
    fun onAdRequestTimeout() {}
    fun onAdRequestSuccess(adHolder: IAdHolder) {}
    fun measureWidthBeforeLayout(holder: IAdHolder, finalRatio: Float): Int
    fun onMeasureSuccess(holder: IAdHolder, adWidth: Int, finalRatio: Float)
}
