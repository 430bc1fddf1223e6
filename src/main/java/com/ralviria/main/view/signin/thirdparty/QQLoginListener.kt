/*
 * Forwards QQ SDK login callbacks to the listener registered for the QQ platform, turning a
 * successful JSON response into a map holding only the access token.
 */
package com.ralviria.main.view.signin.thirdparty

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQLoginListener(private var activity: QQInteractionActivity) : IUiListener {

    override fun onCancel() {
        PlatformManager.getPlatform(PlatformType.QQ).listener?.onCancel()
    }

    /**
     * A null response reaches no listener at all.
     */
    override fun onComplete(response: Any?) {
        (response as JSONObject?)?.let {
            // org.json throws here if any of these three keys is missing, so onSuccess is never
            // called.
            val token: String = it.getString("access_token")
            it.getLong("expires_in")
            it.getString("openid")
            PlatformManager.getPlatform(PlatformType.QQ).listener?.onSuccess(
                mapOf(
                    Pair(
                        "QQ_ACCESS_TOKEN_KEY",
                        token
                    )
                )
            )
        }
    }

    override fun onError(error: UiError?) {
        // A null error gives a Throwable with a null message.
        PlatformManager.getPlatform(PlatformType.QQ).listener
            ?.onFailure(Throwable(error?.errorMessage))
    }

    override fun onWarning(code: Int) {
        // intentionally left blank
    }
}
