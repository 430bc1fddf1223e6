/*
 * Receives callbacks from the Xiaomi push SDK and keeps the latest values they report in private
 * mutable fields of this receiver instance. The three message callbacks share one rule: copy the
 * content, then store only the first non-empty of topic, alias and user account. Command results
 * update the registration id, alias, topic or accept-time window only when the result code is 0.
 * The registration id is set by both onCommandResult and onReceiveRegisterResult, so it is
 * recorded whichever of the two callbacks delivers it.
 */
package com.ralviria.main.push

import android.content.Context
import android.text.TextUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * 小米推送服务
 */
class NaiyouMessageReceiver : PushMessageReceiver() {

    private val defaultId = -1L

    private var regId: String? = null
    private var content: String? = null
    private var topic: String? = null
    private var alias: String? = null
    private var userAccount: String? = null
    private var acceptTimeStart: String? = null
    private var acceptTimeEnd: String? = null


    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        // Content is overwritten on every message, even when the message carries a null content.
        content = message.content
        // Only the first non-empty of topic, alias and user account is stored: for a message with
        // topic "news" and alias "a", topic becomes "news" and alias keeps its earlier value.
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            userAccount = message.userAccount
        }

    }

    /**
     * 点击时的回调
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        content = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            userAccount = message.userAccount
        }
    }

    /**
     * 通知到达手机时的回调
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        content = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            userAccount = message.userAccount
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // A null or short argument list gives null arguments instead of an index error: with
        // arguments ["x"], cmdArg1 is "x" and cmdArg2 is null.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null

        when (command) {
            "register" -> {
                // A result code other than 0 leaves every field unchanged, and commands not listed
                // fall through to the empty else branch.
                if (message.resultCode == 0L) {
                    regId = cmdArg1
                }
            }
            "set-alias" -> {
                if (message.resultCode == 0L) {
                    alias = cmdArg1
                }
            }
            "unset-alias" -> {
                if (message.resultCode == 0L) {
                    alias = cmdArg1
                }
            }
            "subscribe-topic" -> {
                if (message.resultCode == 0L) {
                    topic = cmdArg1
                }
            }
            "unsubscibe-topic" -> {
                if (message.resultCode == 0L) {
                    topic = cmdArg1
                }
            }
            "accept-time" -> {
                // Accept-time is the only command here that uses both arguments, taking them as
                // the start and end of the window.
                if (message.resultCode == 0L) {
                    acceptTimeStart = cmdArg1
                    acceptTimeEnd = cmdArg2
                }
            }
            else -> {

            }
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        @Suppress("UNUSED_VARIABLE") val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null

        // Only the register command is handled in this callback, and any other command delivered
        // here is ignored.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                regId = cmdArg1
            }
        }
    }
}
