/*
 * Receives the outcome of prefetchPhoneInfo: Apollo with refreshed fields, or an error message.
 */
package com.belvotro.apollo

interface FetchInfoListener {

    fun onSuccess(apollo: Apollo)

    fun onError(message: String)

}
