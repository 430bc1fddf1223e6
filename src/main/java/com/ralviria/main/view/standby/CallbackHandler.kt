/*
 * Wraps Handler so messages on the given Looper go first to the supplied MessageCallback;
 * handleMessage adds nothing to the base behaviour.
 */
package com.ralviria.main.view.standby

import android.os.Handler
import android.os.Looper
import android.os.Message

class CallbackHandler(looper: Looper, callback: MessageCallback) : Handler(looper, callback) {

    companion object {

    }

    interface MessageCallback : Handler.Callback

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
