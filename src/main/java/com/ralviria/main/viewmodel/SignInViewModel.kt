/*
 * Drives the sign-in screens: it holds the phone, captcha and validate-code input, runs the SMS
 * code countdown, and starts the phone, QQ, WeChat and one-tap logins. Each login path hands a
 * form to UserRepository.login inside viewModelScope and publishes the returned LoginState through
 * loginState, or posts an ErrorState directly when input or the token step fails. The countdown
 * timer and the last phone number live in the companion object, so a recreated ViewModel finds a
 * running countdown and can reattach its listener. Login clicks, cancels and errors are reported
 * through trackLogin.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import android.os.CountDownTimer
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.SignInApi
import com.belvotro.apollo.Apollo
import com.belvotro.apollo.LoginTokenListener
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.FastLoginFormModel
import com.ralviria.main.model.net.LoginPhoneFormModel
import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.main.model.net.PlatformLoginFormModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginState.ErrorState
import com.ralviria.main.repo.LoginState.LoadingState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.RsaEncryptor
import com.ralviria.main.util.toJson
import com.ralviria.main.view.signin.PhoneEntryFragment
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.signin.SignInEntryFragment
import com.ralviria.main.view.signin.thirdparty.LoginListener
import com.ralviria.main.view.signin.thirdparty.PlatformManager
import com.ralviria.main.view.signin.thirdparty.PlatformType
import com.ralviria.winston.ApiException
import com.ralviria.winston.Net
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

/**
 * referer and refererExt are used only as values in the tracking payloads built by trackLogin.
 */
class SignInViewModel(
    private val referer: String?,
    private val refererExt: String?,
    val context: Context
) : ViewModel() {
    /**
     * Shared by every instance and by the timer callbacks; cancelCountdown,
     * ValidateCodeTimer.onFinish and updatePhoneNumber are the places that reset or change it.
     */
    companion object {
        // 保存全局的当前倒计时状态，使得 viewModel 即使重建之后仍然可以保存倒计时状态
        private var lastPhoneNumber: String? = null

        // 是否还在倒数验证码
        private var isCountingDown = false

        // 保存全局的当前计时器，使得 viewModel 即使重建之后仍然可以保存计时器
        private var countdownTimer: ValidateCodeTimer? = null
    }

    /**
     * Receives the events forwarded by ValidateCodeTimer; the view supplies one through
     * onRequiringValidateCode and can drop it with detachListener.
     */
    interface CountdownListener {
        fun onFinish()

        fun onTick(millisUntilFinished: Long)
    }

    /**
     * Counts down 59999 ms in 1000 ms steps, about a minute of ticks, and mirrors its progress in
     * the companion state. Finishing clears the flag and the remembered number, notifies the
     * listener and then drops the shared timer reference.
     */
    class ValidateCodeTimer : CountDownTimer(59999, 1000) {
        private var listener: CountdownListener? = null
        fun setListener(listener: CountdownListener?) {
            this.listener = listener
        }

        fun clearListener() {
            listener = null
        }

        override fun onFinish() {
            isCountingDown = false
            lastPhoneNumber = null
            listener?.onFinish()
            countdownTimer = null
        }

        /**
         * isCountingDown is only set here, so between start() and the first tick it is still
         * false.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (!isCountingDown) {
                isCountingDown = true
            }
            listener?.onTick(millisUntilFinished)
        }
    }

    var callback: SignInActivity.LoginCallback? = null

    // 保存手机验证码状态的标记
    var phoneNumber: String? = null
        private set
    /**
     * Set by updatePhoneNumber; true only when the new number equals a non-blank number remembered
     * from the previous call, which may come from an earlier instance.
     */
    var isPhoneUnchanged: Boolean = false
    var isLoginRequested = false
    var captchaCode: String? = null
    var validateCode: String? = null
    var isAgreementChecked = false
    /**
     * Numbers this instance has requested a code for; an entry is added before the request and
     * removed only on failure, so repeat requests for the same number do not reach the network.
     */
    val phoneNumbersRequested = mutableSetOf<String>()
    /**
     * Used until loadPhoneRules replaces it with the first fetched rule; the pattern accepts 11
     * digits starting with 1, e.g. 13800000000 matches while a 12-digit number does not.
     */
    var phoneRule = PhoneNumberRuleModel().apply {
        rule = "^1[0-9]{10}$"
        countryOrRegionCode = "86"
        countryOrRegionName = "中国"
        simpleName = "CN"
        errorMessage = "手机号不符合规范, 请校对后重新输入"
    }

    private val _phoneRules = MutableLiveData<List<PhoneNumberRuleModel>>()
    val phoneRules: LiveData<List<PhoneNumberRuleModel>>
        get() = _phoneRules
    /**
     * Starts as LoadingState and afterwards holds the outcome of the latest login attempt.
     */
    private val _loginState = MutableLiveData<LoginState>(LoadingState)
    val loginState: LiveData<LoginState>
        get() = _loginState
    /**
     * Starts from isAgreementChecked, which is false, and toggleAgreement keeps the two equal.
     */
    private val _agreementState = MutableLiveData(isAgreementChecked)
    val agreementState: LiveData<Boolean>
        get() = _agreementState

    fun toggleAgreement() {
        isAgreementChecked = !isAgreementChecked
        _agreementState.value = isAgreementChecked
    }

    /**
     * Stops the shared timer without calling onFinish, so isCountingDown and lastPhoneNumber keep
     * their values; the listener is cleared so the old view gets no further events.
     */
    fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer?.clearListener()
        countdownTimer = null
    }

    /**
     * Keeps the countdown running but stops it calling into the current view;
     * onRequiringValidateCode can attach a new listener later.
     */
    fun detachListener() {
        countdownTimer?.setListener(null)
    }

    /**
     * Turns the referer into a place label for tracking, e.g. "VIP_ENTRY" gives "vip"; null or any
     * unlisted value gives "other".
     */
    private fun mapEntryToPlace(entry: String?): String {
        return when (entry) {
            "SET_ICON_ENTRY" -> "set_icon"
            "VIP_ENTRY" -> "vip"
            "BATCHDOWNLOAD_ENTRY" -> "batch_download"
            "THEME_ENTRY" -> "theme"
            "BLOG_COLLECTION" -> "blog_collection"
            "MY_COLLECTION_ENTRY" -> "my_collection"
            "AD_ENTRY" -> "ad"
            "WIDGET_ENTRY" -> "widget"
            "MY_WIDGET_ENTRY" -> "my_widget"
            "HDDOWNLOAD_ENTRY" -> "hd_download"
            else -> "other"
        }
    }

    /**
     * Each known event code sends a DTrace event; success, error and cancel also send a DTracker
     * event, REGISTER when isRegister is set and LOGIN otherwise with login_result success,
     * failure or cancel. The channel is lowercased with Locale.ROOT, e.g. "WEIXIN" becomes
     * "weixin". An unknown code sends nothing, and calls in this class leave isRegister false.
     */
    fun trackLogin(eventCode: String?, loginType: String?, isRegister: Boolean = false) {
        val extra = ArrayMap<String, String?>().apply {
            this["referer"] = referer
            this["referer_ext"] = refererExt
            this["login_channel"] = loginType
        }
        when (eventCode) {
            "LOGIN_SUCCESS" -> {
                DTrace.event(context, "LOGIN", "LOGIN_SUCCESS", extra.toJson() ?: "")
                // Only a success records the login time in AppConfigRepo.
                AppConfigRepo.userLoginTime = System.currentTimeMillis()
                if (isRegister) {
                    val extraRegister = JSONObject()
                    extraRegister.put("register_place", mapEntryToPlace(referer))
                    extraRegister.put("register_type", loginType?.lowercase(Locale.ROOT))
                    DTracker.track(context, "REGISTER", extraRegister)
                } else {
                    val extraLogin = JSONObject()
                    extraLogin.put("login_place", mapEntryToPlace(referer))
                    extraLogin.put("login_type", loginType?.lowercase(Locale.ROOT))
                    extraLogin.put("login_result", "success")
                    DTracker.track(context, "LOGIN", extraLogin)
                }
            }
            "LOGIN_CLICK" -> {
                DTrace.event(context, "LOGIN", "LOGIN_CLICK", extra.toJson() ?: "")
            }
            "LOGIN_ERROR" -> {
                DTrace.event(context, "LOGIN", "LOGIN_ERROR", extra.toJson() ?: "")
                if (isRegister) {
                    val extraRegister = JSONObject()
                    extraRegister.put("register_place", mapEntryToPlace(referer))
                    extraRegister.put("register_type", loginType?.lowercase(Locale.ROOT))
                    DTracker.track(context, "REGISTER", extraRegister)
                } else {
                    val extraLogin = JSONObject()
                    extraLogin.put("login_place", mapEntryToPlace(referer))
                    extraLogin.put("login_type", loginType?.lowercase(Locale.ROOT))
                    extraLogin.put("login_result", "failure")
                    DTracker.track(context, "LOGIN", extraLogin)
                }
            }
            "LOGIN_CANCEL" -> {
                DTrace.event(context, "LOGIN", "LOGIN_CANCEL", extra.toJson() ?: "")
                if (isRegister) {
                    val extraRegister = JSONObject()
                    extraRegister.put("register_place", mapEntryToPlace(referer))
                    extraRegister.put("register_type", loginType?.lowercase(Locale.ROOT))
                    DTracker.track(context, "REGISTER", extraRegister)
                } else {
                    val extraLogin = JSONObject()
                    extraLogin.put("login_place", mapEntryToPlace(referer))
                    extraLogin.put("login_type", loginType?.lowercase(Locale.ROOT))
                    extraLogin.put("login_result", "cancel")
                    DTracker.track(context, "LOGIN", extraLogin)
                }
            }
        }
    }

    /**
     * The overlay stays up while the WeChat SDK runs; on success the returned OAuth code goes to
     * wechatLoginInner, while cancel or failure only hide the overlay and record the event.
     */
    fun onWechatLoginClick(fragment: SignInEntryFragment) {
        fragment.showOverlay()
        trackLogin("LOGIN_CLICK", "WEIXIN")
        val platform = PlatformManager.getPlatform(PlatformType.WECHAT)
        platform.login(fragment.activity, object : LoginListener() {
            override fun onSuccess(payload: Map<String, String?>) {
                val code = payload["WECHAT_OAUTH_CODE"] as String
                wechatLoginInner(code)
                // Hidden as soon as the login coroutine is launched; the result arrives later
                // through loginState.
                fragment.hideOverlay()
            }

            override fun onCancel() {
                fragment.hideOverlay()
                trackLogin("LOGIN_CANCEL", "WEIXIN")
            }

            override fun onFailure(t: Throwable) {
                fragment.hideOverlay()
                trackLogin("LOGIN_ERROR", "WEIXIN")
            }
        })
    }

    /**
     * Same flow as WeChat, but the QQ access token is sent as a PlatformLogin rather than an
     * OAuthLogin.
     */
    fun onQqLoginClick(fragment: SignInEntryFragment) {
        fragment.showOverlay()
        trackLogin("LOGIN_CLICK", "QQ")
        val platform = PlatformManager.getPlatform(PlatformType.QQ)
        platform.login(fragment.activity, object : LoginListener() {
            override fun onSuccess(payload: Map<String, String?>) {
                val token = payload["QQ_ACCESS_TOKEN_KEY"] as String
                qqLoginInner(token)
                fragment.hideOverlay()
            }

            override fun onCancel() {
                fragment.hideOverlay()
                trackLogin("LOGIN_CANCEL", "QQ")
            }

            override fun onFailure(t: Throwable) {
                fragment.hideOverlay()
                trackLogin("LOGIN_ERROR", "QQ")
            }
        })
    }

    /**
     * Example: after "13800000000" was stored, passing it again sets isPhoneUnchanged to true;
     * another number, or any number when nothing was stored, sets it false. The companion copy
     * survives recreation until the countdown finishes.
     */
    fun updatePhoneNumber(phoneNumber: String?) {
        isPhoneUnchanged = !lastPhoneNumber.isNullOrBlank() && lastPhoneNumber == phoneNumber
        lastPhoneNumber = phoneNumber
        this.phoneNumber = phoneNumber
    }

    /**
     * A blank code or number fails at once with an ErrorState carrying an empty form and no
     * repository call; otherwise the form is built inside the coroutine and the repository result
     * replaces loginState.
     */
    fun loginWithValidateCode() {
        trackLogin("LOGIN_CLICK", "CODE")
        if (validateCode.isNullOrBlank() || phoneNumber.isNullOrBlank()) {
            val exception = IllegalArgumentException("验证码与手机号不能为空")
            val form = LoginPhoneFormModel()
            _loginState.value = ErrorState(exception, LoginType.PhoneLogin(form))
            return
        }
        viewModelScope.launch {
            val form = LoginPhoneFormModel().apply {
                code = validateCode!!
                phone = phoneNumber!!
            }
            _loginState.value = UserRepository.login(LoginType.PhoneLogin(form))
        }
    }

    /**
     * Without force, cached rules are posted again so observers are notified once more, and the
     * first rule becomes current; with force or an empty cache the list is fetched and its first
     * element becomes current. Failures are printed and handed to onFailure as the throwable's
     * string.
     */
    fun loadPhoneRules(force: Boolean = false, onFailure: ((String) -> Unit)? = null) {
        if (!force && !_phoneRules.value.isNullOrEmpty()) {
            // 这里把之前的请求结果拿来设置
            _phoneRules.value = _phoneRules.value
            phoneRule = _phoneRules.value!![0]
            return
        }
        UserRepository.fetchPhoneNumberRuleList({
            _phoneRules.value = it
            phoneRule = it[0]
        }, {
            it.printStackTrace()
            onFailure?.invoke("$it")
        })
    }

    /**
     * For a number already requested by this instance nothing is sent: a running countdown gets
     * the new listener, otherwise the listener is told at once that the countdown is over. A new
     * request needs a non-blank number and captcha; the number is encrypted to Base64, falling
     * back to the plain number when encryption returns null.
     */
    fun onRequiringValidateCode(listener: CountdownListener, onFailure: (Throwable) -> Unit) {
        if (phoneNumbersRequested.contains(phoneNumber)) {
            if (isCountingDown) {
                countdownTimer?.setListener(listener)
            } else {
                listener.onFinish()
            }
            return
        }
        if (phoneNumber.isNullOrBlank() || captchaCode.isNullOrBlank()) return
        // Added before the call so a second tap while the request is in flight takes the early
        // return above.
        phoneNumber?.let { phoneNumbersRequested.add(it) }
        Net.request(
            fetch = {
                val api = Net.create(SignInApi::class.java)
                val encryptedPhone = RsaEncryptor.encryptToBase64(phoneNumber!!)
                return@request api.sendValidateCode(encryptedPhone ?: phoneNumber!!, captchaCode!!)
            },
            onSuccess = {
                if (it.data == true) {
                    // Only data equal to true starts the countdown; any other value is turned into
                    // an ApiException instead.
                    DTrace.event(BaseApplication.context, "LOGIN", "VERIFY_CODE_REQUEST", "LOGIN")
                    // Any running timer is cancelled first so only one timer drives the shared
                    // state.
                    cancelCountdown()
                    countdownTimer = ValidateCodeTimer()
                    countdownTimer?.setListener(listener)
                    countdownTimer?.start()
                } else {
                    throw ApiException("验证码发送失败")
                }
            },
            onFailure = {
                onFailure(it)
                phoneNumber?.let { number -> phoneNumbersRequested.remove(number) }
            }
        )
    }

    fun qqLoginInner(accessToken: String) {
        viewModelScope.launch {
            _loginState.value = UserRepository.login(LoginType.PlatformLogin(
                PlatformLoginFormModel(accessToken)
            ))
        }
    }

    /**
     * WeChat returns an OAuth code rather than a token, hence the OAuthLogin type here.
     */
    fun wechatLoginInner(code: String) {
        viewModelScope.launch {
            _loginState.value = UserRepository.login(LoginType.OAuthLogin(
                PlatformLoginFormModel(code)
            ))
        }
    }

    /**
     * Gets a token from Apollo and logs in with it as a FastLogin; progress is hidden once the
     * login coroutine is launched, and an Apollo error becomes an ErrorState whose message ends
     * with Apollo's text.
     */
    fun oneKeyLogin(fragment: PhoneEntryFragment) {
        trackLogin("LOGIN_CLICK", "FAST")
        fragment.showProgress()
        Apollo.getLoginToken(object : LoginTokenListener {
            override fun onSuccess(token: String) {
                viewModelScope.launch {
                    _loginState.value = UserRepository.login(LoginType.FastLogin(
                        FastLoginFormModel("YOUR_APOLLO_APP_ID", token)
                    ))
                }
                fragment.hideProgress()
            }

            override fun onError(msg: String) {
                _loginState.value = ErrorState(ApiException("一键登录失败！$msg"), LoginType.FastLogin(FastLoginFormModel()))
                fragment.hideProgress()
            }
        })
    }

    /**
     * Clears the listeners held by the QQ and WeChat platform objects so a result arriving after
     * clearing does not reach this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        PlatformManager.getPlatform(PlatformType.QQ).clearListener()
        PlatformManager.getPlatform(PlatformType.WECHAT).clearListener()
    }
}
