/*
 * Wraps the one-key login manager in a process-wide object that caches what its callbacks return.
 * init sets debug mode and registers the app id with a listener that only logs, then prefetches
 * phone info by default. prefetchPhoneInfo fills phone, telecom and the protocol fields, and
 * getLoginToken fills token. These fields can be read from outside but are written only inside
 * those callbacks, so each stays empty until its callback has run.
 */
package com.belvotro.apollo

import android.content.Context
import android.util.Log
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import org.json.JSONObject

object Apollo {

    const val UNKNOWN = ""

    const val TAG = "APOLLO"

    var token: String = UNKNOWN
        private set

    var phone: String = UNKNOWN
        private set

    var telecom: String = UNKNOWN
        private set

    var protocol: String = UNKNOWN
        private set

    var protocolUrl: String = UNKNOWN
        private set

    private fun getManager(): OneKeyLoginManager {

        return OneKeyLoginManager.getInstance()

    }

    private val initListener: InitListener by lazy {
        InitListener { code, result ->
            Log.d(TAG, "闪验初始化: code = $code, result = $result")
        }
    }

    fun init(context: Context, appId: String, prefetch: Boolean = true, debug: Boolean = false) {

        with(getManager()) {

            setDebug(debug)

            init(context, appId, initListener)

            if (prefetch) prefetchPhoneInfo()

        }

    }

    fun getLoginToken(listener: LoginTokenListener?) {

        getManager().loginAuth { code, result ->

            // 1000 signals a successful authorization
            if (code == 1000 && result != null) {

                // optString gives an empty string when the key is absent, while a result that is
                // not valid JSON makes the constructor throw inside the callback.
                token = JSONObject(result).optString("token")

                listener?.onSuccess(token)

            } else {

                listener?.onError(result ?: "unknown error")

            }

        }

    }

    fun prefetchPhoneInfo(listener: FetchInfoListener? = null) {

        getManager().getPhoneInfo { code: Int, result: String? ->

            Log.d(TAG, "闪验预取号: code = $code, result = $result")

            // The code is not checked here, so any non-blank result is parsed, and a null or blank
            // one leaves the cached fields as they were.
            if (result.isNullOrBlank()) {

                listener?.onError("APOLLO fetch phone error")

            } else {

                val json = JSONObject(result)

                phone = json.optString("number")

                telecom = json.optString("telecom")

                protocol = json.optString("protocolName")

                protocolUrl = json.optString("protocolUrl")

                listener?.onSuccess(this)

            }

        }

    }

    override fun toString(): String {

        return """
        ========== APOLLO ==========
        token = $token
        number = $phone
        telecom = $telecom
        protocolName = $protocol
        protocolUrl = $protocolUrl
        ========== APOLLO ==========
    """.trimIndent()

    }

}
