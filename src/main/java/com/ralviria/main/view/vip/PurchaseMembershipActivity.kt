/*
 * Hosts the web-based VIP purchase page and reports each stage of a payment. prepareFragmentArgs
 * builds the page URL from the current VIP place in PageSceneTracker and an activity id, and
 * stores it under "url" in the fragment bundle. onCreate goes edge-to-edge, sends users who are
 * not logged in to sign-in, and logs an exposure event. As a PayCallback, the activity forwards
 * order creation, paying, success and failure to MembershipTracker, along with the entry_refer
 * values read lazily from the launch intent. Success also refreshes the account and shows a toast.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.model.net.MarketType
import com.ralviria.main.model.net.NewUsersGiftModel
import com.ralviria.main.pay.MembershipTracker
import com.ralviria.main.pay.PayCallback
import com.ralviria.main.pay.PayCallbackFailStatus
import com.ralviria.main.pay.PayChannelType
import com.ralviria.main.pay.WechatPayHelper
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.OceanEngineHelper
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.logDebug
import com.ralviria.main.view.signin.SignInActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.storage.decodeTypedOrDefault

class PurchaseMembershipActivity : BaseWebViewActivity(), PayCallback {

    /**
     * Returned by getActivityType; starts at 2 and changes only through setActivityType.
     */
    private var pageType: Int = 2

    /**
     * Read once on first use. It is null when the intent has no extras or no entry_refer key, and
     * it is sent with every MembershipTracker event.
     */
    private val referLazy = lazy {
        intent.extras?.getString("entry_refer")
    }

    /**
     * Same lazy read as referLazy, for the entry_refer_extra key.
     */
    private val referExtraLazy = lazy {
        intent.extras?.getString("entry_refer_extra")
    }

    /**
     * Lets content draw under the display cutout on API 28+ and behind the system bars. API 30+
     * uses setDecorFitsSystemWindows and older versions use the deprecated layout flag. onCreate
     * calls this before super.onCreate.
     */
    fun setupDisplayFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun getActivityType(): Int = pageType

    override fun setActivityType(activityType: Int) {
        pageType = activityType
    }

    override fun prepareFragmentArgs(bundle: Bundle) {
        super.prepareFragmentArgs(bundle)

        val pair = PageSceneTracker.getVipPlace()
        // A non-blank activityId in the bundle wins. Otherwise the id of a NewUsersGiftModel
        // stored in MMKV is used, and traceId stays null when no model is stored or it has no id.
        val traceId = bundle.getString("activityId").let {
            if (!it.isNullOrBlank()) {
                it
            } else {
                // Fall back to the id of the stored new-user gift activity
                val mmkv = MMKV.defaultMMKV()
                    ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
                mmkv.decodeTypedOrDefault("ralviria_key_new_user_active_model", NewUsersGiftModel::class.java, null)
                    ?.id?.toString()
            }
        }

        // Example: place pair ("mine", "") with traceId "7" gives the query versionVal=<version
        // code>&place=mine&activityId=7. A blank placeId or a blank traceId is simply left out.
        val url = Uri.Builder()
            .scheme("https")
            .authority("www.belvotro.com")
            .path("/static/lemon/vip/buy/")
            .appendQueryParameter("versionVal", InfoUtils.instance.appVersionCode.toString())
            .appendQueryParameter("place", pair.first)
            .apply {
                if (pair.second.isNotBlank()) {
                    appendQueryParameter("placeId", pair.second)
                }
            }
            .apply {
                if (!traceId.isNullOrBlank()) {
                    appendQueryParameter("activityId", traceId)
                }
            }
            .build()

        // Replaces any url already in the bundle.
        bundle.putString("url", url.toString())

        this.logDebug("PurchaseMembershipActivity") { "vip active url: $url" }
    }

    override fun getPageName(): String = PageNeedTrack.VIP.trackName

    /**
     * Window setup runs before super.onCreate, while the login check runs after it. A logged-out
     * user therefore still goes through base creation before the activity finishes and sign-in
     * opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window?.statusBarColor = Color.TRANSPARENT
        setupDisplayFlags()
        super.onCreate(savedInstanceState)
        if (!UserRepository.isLogin()) {
            SignInActivity.start(this)
            finish()
            return
        }
        DTrace.event(this, "VIP", "VIP_DETAIL", "EXPOSE")
        // vip_place_id is added only when the place id is non-empty, matching the optional placeId
        // query parameter.
        DTracker.track(this, "VIP_EXPOSE", JSONObject().apply {
            put("if_vip", UserRepository.isVip2())
            val pair = PageSceneTracker.getVipPlace()
            put("vip_place", pair.first)
            if (!TextUtils.isEmpty(pair.second)) {
                put("vip_place_id", pair.second)
            }
        })
    }

    /**
     * Unregisters this activity as the pay callback on WechatPayHelper once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        WechatPayHelper.setPayCallback(null)
    }

    fun getRefer(): String? = referLazy.value

    fun getReferExtra(): String? = referExtraLazy.value

    override fun onFail(
        payChannelType: PayChannelType?,
        status: PayCallbackFailStatus,
        orderID: String?,
        message: String?
    ) {
        // A third-party cancel is tracked as pay_cancel; every other failure status is tracked as
        // pay_error.
        when (status) {
            PayCallbackFailStatus.ThirdPayCanceled -> MembershipTracker.trackEvent(
                this,
                payChannelType,
                "pay_cancel",
                orderID,
                getRefer(),
                getReferExtra()
            )

            else -> MembershipTracker.trackEvent(
                this,
                payChannelType,
                "pay_error",
                orderID,
                getRefer(),
                getReferExtra()
            )
        }

        // Posted to the UI thread so the toast can be shown whichever thread reports the failure.
        // A null message shows an empty toast.
        runOnUiThread {
            ToastUtil.toast(this, message ?: "")
        }
    }

    override fun onSuccess(payChannelType: PayChannelType, isVip: Boolean, orderID: String?) {
        MembershipTracker.trackEvent(
            this,
            payChannelType,
            "pay_success",
            orderID,
            getRefer(),
            getReferExtra()
        )

        // The account refresh, the Membership market event and the toast run in order inside
        // lifecycleScope, so they are cancelled if the activity is destroyed first. The coroutine
        // scope itself is passed to OceanEngineHelper.
        lifecycleScope.launch {
            UserRepository.fetchUserAccountModel(loginType = LoginType.GuestLogin)
            OceanEngineHelper.activeThenStartEvent(this@PurchaseMembershipActivity, MarketType.Membership, this)

            ToastUtil.toast(this@PurchaseMembershipActivity, "支付成功")
        }
    }

    /**
     * Tracked as sdk_success, alongside pay_create from onOrderCreated and the outcome events from
     * onSuccess and onFail.
     */
    override fun onPaying(payChannelType: PayChannelType, isVip: Boolean, orderID: String?) {
        MembershipTracker.trackEvent(
            this,
            payChannelType,
            "sdk_success",
            orderID,
            getRefer(),
            getReferExtra()
        )
    }

    override fun onOrderCreated(payChannelType: PayChannelType, isVip: Boolean, orderID: String?) {
        MembershipTracker.trackEvent(
            this,
            payChannelType,
            "pay_create",
            orderID,
            getRefer(),
            getReferExtra()
        )
    }

    companion object {
        /**
         * Extras from bundle are copied onto the intent, which is where getRefer and getReferExtra
         * read entry_refer and entry_refer_extra. A null bundle starts the page with no refer
         * values.
         */
        fun navToPurchaseMembership(context: Context, bundle: Bundle?) {
            val intent = Intent(context, PurchaseMembershipActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            context.startActivity(intent)
        }
    }

}
