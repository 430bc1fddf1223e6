/*
 * Receives WeChat login callbacks. The SDK parses the incoming intent and calls onResp, which
 * turns the response into calls on the WeChat platform's login listener. Error codes become cancel
 * or failure calls. An auth response that carries a code passes that code on as a success map. The
 * activity finishes after each response it handles.
 */
package com.ralviria.main.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralviria.main.view.signin.thirdparty.LoginListener
import com.ralviria.main.view.signin.thirdparty.PlatformManager
import com.ralviria.main.view.signin.thirdparty.PlatformType
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录回调Activity
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Resolved once, on first use, and then cached for this activity; when it is null, every
     * result is dropped.
     */
    private val platformLoginListener: LoginListener? by lazy {
        val platform = PlatformManager.getPlatform(PlatformType.WECHAT)
        platform.listener
    }

    private fun sendAuthCode(code: String) {
        platformLoginListener?.onSuccess(mapOf("WECHAT_OAUTH_CODE" to code))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Failures while parsing the launch intent are only printed, so onResp never runs and
            // the activity stays open.
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused activity receives later callbacks here, and the new intent goes straight to the
        // SDK.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(baseResp: BaseResp?) {
        baseResp?.run {
            when (errCode) {
                // Success needs no call here, because the auth code is forwarded by the type check
                // below.
                BaseResp.ErrCode.ERR_OK -> {}
                // 因拒绝而取消
                BaseResp.ErrCode.ERR_AUTH_DENIED -> platformLoginListener?.onCancel()
                // 取消
                BaseResp.ErrCode.ERR_USER_CANCEL -> platformLoginListener?.onCancel()
                // 版本不支持
                BaseResp.ErrCode.ERR_UNSUPPORT -> platformLoginListener?.onFailure(
                    Throwable("err_unsupport")
                )
                // 未知错误
                else -> platformLoginListener?.onFailure(
                    Throwable("err_unknown")
                )
            }
            // Runs for every errCode: an auth response with a non-null code reports it as success,
            // and one with a null code takes the elvis branch and finishes.
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                (baseResp as SendAuth.Resp).run { code?.let { sendAuthCode(it) } }
                    ?: finish()
            }
        }
        // Reached whether or not finish already ran above, so each handled response closes the
        // activity.
        finish()
    }
}
