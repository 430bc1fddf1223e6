/*
 * Receives QQ login results, which the SDK delivers through onActivityResult, and forwards them to
 * the listener stored on the QQ platform. onCreate creates the Tencent instance and starts login
 * when the session is not valid. onActivityResult passes the result to
 * Tencent.onActivityResultData with loginListener, then finishes with no transition animation.
 * loginListener turns SDK callbacks into LoginListener calls: a JSON response gives a map with the
 * access token under QQ_ACCESS_TOKEN_KEY, while cancel and error become onCancel and onFailure.
 */
package com.ralviria.main.view.signin.thirdparty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * 时刻谨记 qq登录的回调结果一定会携带在onActivityResult中
 * 这里创建一个空的Activity来作为QQ登录的接收对象
 */
class QQInteractionActivity : Activity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QQInteractionActivity::class.java))
        }
    }

    private var tencent: Tencent? = null

    /**
     * Read lazily, so it captures the listener QQPlatform.login stored at first use; a later
     * replacement is not seen by this activity.
     */
    private val platformListener by lazy {
        PlatformManager.getPlatform(PlatformType.QQ).listener
    }

    private val loginListener by lazy {
        object : IUiListener {
            override fun onWarning(code: Int) {}

            override fun onComplete(response: Any?) {
                // A null response triggers no listener callback.
                val json = response as JSONObject?
                if (json != null) {
                    // The org.json getters throw JSONException when a key is absent, so a missing
                    // token, expiry or openid stops before onSuccess.
                    json.getString("access_token")
                        .also {
                            json.getLong("expires_in")
                            json.getString("openid")
                        }
                        .also {
                            // it is the access token produced by the first getString.
                            platformListener?.onSuccess(
                                mapOf("QQ_ACCESS_TOKEN_KEY" to it)
                            )
                        }
                }
            }

            override fun onCancel() {
                platformListener?.onCancel()
            }

            override fun onError(error: UiError?) {
                // When error is null, the Throwable's message is null.
                platformListener?.onFailure(Throwable(error?.errorMessage))
            }
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(
            requestCode,
            resultCode,
            data,
            loginListener
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        if (tencent == null) {
            // tencent stays null here, so the session check below is false and login is skipped.
            platformListener?.onFailure(Throwable("initialize Tencent sdk error!"))
        }
        // When the session is already valid, no login request is made.
        if ((tencent?.isSessionValid == false)) {
            tencent?.login(this, "all", loginListener)
        }
    }
}
