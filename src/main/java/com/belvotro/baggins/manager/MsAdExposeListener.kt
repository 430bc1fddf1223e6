/*
 * Declares a single callback for when an ad has been exposed.
 */
package com.belvotro.baggins.manager

interface MsAdExposeListener {
    fun onAdExposure()
}
