/*
 * Declares the four stages a payment reports to its caller. Only onFail allows a null channel, and
 * it adds a status and a message.
 */
package com.ralviria.main.pay

interface PayCallback {
    fun onSuccess(type: PayChannelType, isSubscribe: Boolean, id: String?)
    fun onFail(type: PayChannelType?, status: PayCallbackFailStatus, id: String?, errMsg: String?)
    fun onPaying(type: PayChannelType, isSubscribe: Boolean, id: String?)
    fun onOrderCreated(type: PayChannelType, isSubscribe: Boolean, id: String?)
}
