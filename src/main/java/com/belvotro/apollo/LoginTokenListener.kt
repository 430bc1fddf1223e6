/*
 * Receives the outcome of getLoginToken: the parsed token, or the raw result as a message.
 */
package com.belvotro.apollo

interface LoginTokenListener {

    fun onSuccess(token: String)

    fun onError(message: String)

}
