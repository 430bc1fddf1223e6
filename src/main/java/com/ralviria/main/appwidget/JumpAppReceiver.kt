/*
 * Launches an external target chosen by the broadcast's app key. The Alipay key opens a view
 * intent built from a URI string. The WeChat key sends a WeChat mini-program launch request. Any
 * other key starts an Intent passed in the extras. If a required extra is missing, onReceive
 * returns without doing anything.
 */
package com.ralviria.main.appwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralviria.main.util.logDebug
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ralviria.main.util.toJson

internal class JumpAppReceiver : BroadcastReceiver() {
    companion object {
        internal const val EXTRA_APP_KEY = "jump_app_key"

        internal const val KEY_TARGET_INTENT = "key_target_intent"

        internal const val APP_ALIPAY = "ALIPAY"
        internal const val APP_WECHAT = "WECHAT"

        internal const val KEY_ALIPAY_TARGET = "key_alipay_target"
        internal const val KEY_WECHAT_USER_NAME = "key_wechat_user_name"

    }

    override fun onReceive(context: Context, intent: Intent) {

        // A broadcast without an app key is ignored, so senders must always set it.
        val appKey = intent.getStringExtra(EXTRA_APP_KEY) ?: return

        if (appKey == APP_ALIPAY) {
            // 支付宝
            val content = intent.getStringExtra(KEY_ALIPAY_TARGET) ?:return
            val alipayIntent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
            // Starting an activity from a receiver's context needs a new task, because there is no
            // calling activity stack to join.
            alipayIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(alipayIntent)

        } else if (appKey == APP_WECHAT) {
            // 微信
            val userName  = intent.getStringExtra(KEY_WECHAT_USER_NAME) ?: return
            val path = intent.getStringExtra(KEY_ALIPAY_TARGET) ?:return

            val wxAppId = "YOUR_WECHAT_APP_ID"
            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName
                this.path = path
                // Only the release build of the mini-program is requested. The user name and path
                // both come from the broadcast extras.
                this.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

            }
            WXAPIFactory.createWXAPI(context, wxAppId, true).sendReq(req)

        } else{
            val targetIntent = intent.getParcelableExtra<Intent>(KEY_TARGET_INTENT) ?: return

            logDebug(this, "robin receive: $appKey\n ${targetIntent.toJson()}")

            // If the stored intent cannot be started, the error is only logged, so the receiver
            // returns normally.
            try {
                context.startActivity(targetIntent)
            } catch (e: Throwable) {
                logDebug(this, "tryOrNull catching...$e")
            }
        }

    }

}
