/*
 * Wraps the WeChat SDK API for login. The constructor creates the API, registers the app id at
 * once and again on every WeChat refresh broadcast, and keeps the API in wxApi. login checks that
 * WeChat is installed, stores the listener and sends a SendAuth request through api. The receiver
 * is registered on the context passed in, which PlatformManager supplies as the application
 * context.
 */
package com.ralviria.main.view.signin.thirdparty

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WetchatPlatform(context: Context) : ThirdPartyPlatform() {
    /**
     * Read once at construction and reused in every auth state string.
     */
    private val appCode = InfoUtils.instance.getAppCode()
    private var wxApi: IWXAPI? = null

    init {
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).apply {
            val ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"
            // Registers the app id again whenever WeChat broadcasts a refresh. The broadcast comes
            // from the WeChat app, so the receiver is exported (required from API 34 on).
            ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    registerApp("YOUR_WECHAT_APP_ID")
                }
            }, IntentFilter(ACTION_REFRESH_WXAPP), ContextCompat.RECEIVER_EXPORTED)
            registerApp("YOUR_WECHAT_APP_ID")
        }.let { it -> wxApi = it }
    }

    override fun login(activity: Activity?, loginListener: LoginListener) {
        // A null wxApi makes this comparison false, so login continues.
        if (wxApi?.isWXAppInstalled == false) {
            activity?.toast("请安装微信")
            // When WeChat is missing, the listener is not stored and failure is reported directly.
            loginListener.onFailure(Throwable("未安装微信"))
            return
        }
        listener = loginListener
        sendAuthRequest()
    }

    /**
     * Throws on first access when wxApi is null; otherwise returns the instance built in init.
     */
    val api: IWXAPI by lazy {
        wxApi ?: throw IllegalArgumentException(
            "you can not get this field before init was called"
        )
    }

    fun sendAuthRequest() {
        SendAuth.Req().apply {
            // snsapi_userinfo asks WeChat for authorization to read the user's profile.
            scope = "snsapi_userinfo"
            // 当前时间戳 + _ + appCode + _ + AUTH
            state = "${System.currentTimeMillis()}_${appCode}_AUTH"
            api.sendReq(this)
        }
    }
}
