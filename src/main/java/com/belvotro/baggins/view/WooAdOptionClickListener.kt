/*
 * Option and close click callbacks for an ad holder, both defaulting to no-ops.
 */
package com.belvotro.baggins.view

import com.belvotro.baggins.IAdHolder

interface WooAdOptionClickListener {
    fun onOptionClicked(adHolder: IAdHolder, index: Int) {}
    fun onCloseClicked(adHolder: IAdHolder, index: Int) {}
}
