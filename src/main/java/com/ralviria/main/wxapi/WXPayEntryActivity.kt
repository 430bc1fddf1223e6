/*
 * Receives WeChat Pay callbacks. The shared WechatPayHelper supplies the API that parses each
 * intent and calls onResp, which closes the activity and hands pay responses back to the helper.
 */
package com.ralviria.main.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralviria.main.pay.WechatPayHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val iwxapi = WechatPayHelper.getInstance().obtainApi(this)
        // A null API leaves the intent unhandled, so onResp never runs and the activity is not
        // finished.
        iwxapi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest callback intent.
        setIntent(intent)
        val iwxapi = WechatPayHelper.getInstance().obtainApi(this)
        iwxapi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(baseResp: BaseResp) {
        // finish only schedules closing, so handleResponse below still runs with this activity as
        // its context; responses that are not payments just close it.
        finish()
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayHelper.getInstance().handleResponse(this, baseResp)
        }
    }
}
