/*
 * Keeps the signed-in user's session: an auth token and an account model, each cached in memory
 * and persisted in the private "user" preferences, plus flags for widget install and last login
 * channel. login posts credentials, then hands off to fetchUserAccountModel, which stores the
 * account and publishes it to loginStateLiveData, a local broadcast and the tracker.
 * setAccountModel writes the cache and then calls updateAccount, which persists the model, pushes
 * accountLiveData and refreshes the widget. logout clears the token and account through the same
 * path, and the login checks all read those two values.
 */
package com.ralviria.main.repo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.gson.reflect.TypeToken
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.business.collect.InfoCollectHelper
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.model.net.PhoneNumberRuleModel
import com.ralviria.main.model.net.VipCodeModel
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logFailure
import com.ralviria.main.util.logException
import com.ralviria.main.util.toJson
import com.ralviria.winston.ApiException
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.NeedLoginException
import com.ralviria.winston.Outcome
import com.ralviria.winston.ServerException
import com.ralviria.winston.model.ResponseModel
import app.api.PromotionApi
import com.ralviria.main.util.logError
import user.AccountApi
import user.UserApi
import org.json.JSONObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CancellationException
import java.io.IOException

object UserRepository {
    /**
     * Returns the object itself, so callers can use an instance-style accessor.
     */
    val instance: UserRepository get() = this

    /**
     * Must stay declared above _accountLiveData, whose initializer reads preferences through
     * getAccountModel while the object is being built.
     */
    private val mSP =
        BaseApplication.context.getSharedPreferences("user", Context.MODE_PRIVATE)

    private var _accountModel: AccountModel? = null

    fun checkVipCode(
        code: String,
        onSuccess: (VipCodeModel) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.request(
            fetch = { Net.create(PromotionApi::class.java).redeemVipCode(code) },
            onSuccess = { onSuccess.invoke(it.data ?: throw EmptyResultException()) },
            onFailure = onFailure
        )
    }

    fun fetchPhoneNumberRuleList(
        onSuccess: (List<PhoneNumberRuleModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.request(
            fetch = { Net.create(UserApi::class.java).fetchPhoneNumberRules() },
            onSuccess = { onSuccess.invoke(it.data?.list ?: throw EmptyResultException()) },
            onFailure = onFailure
        )
    }

    suspend fun fetchUserAccountModel(
        loginType: LoginType?,
        isNewUser: Boolean = false,
        primary: Boolean = false
    ): LoginState {
        return try {
            // A blank token fails here as IllegalArgumentException, which the catch below treats
            // as non-network and so logs out.
            require(authorization.isNullOrBlank().not()) {
                "User auth is empty."
            }

            val response = Net.fetch {
                Net.create(AccountApi::class.java).fetchAccount(true, primary)
            }
            val request = when (response) {
                is Outcome.Failure -> throw response.error
                is Outcome.Success -> response.model
            }

            // 记录更新前的VIP状态
            val lastVipState = isVip()

            // Read before setAccountModel replaces the cached model, so the broadcast can compare
            // old and new VIP state.
            val data = request.data ?: throw EmptyResultException()
            // 保存当前账户信息
            setAccountModel(data)
            // Each call creates a new MainScope for the collector.
            InfoCollectHelper.collectInfo(BaseApplication.context, MainScope())
            // Not null here, because setAccountModel just stored non-null data in the cache.
            val account = getAccountModel()!!
            val loginState = LoginState.SuccessState(loginType, isNewUser, account)
            // LiveData value assignment must run on the main thread, so this suspend function
            // needs a main-thread caller.
            loginStateLiveData.value = loginState

            // 用户信息获取成功后，发送该广播
            val intent = Intent()
            intent.action = "com.ralviria.lucio.login.get.profile.finish"
            // Example: a non-VIP account that comes back with isVip true adds vip_status_changed
            // to the broadcast.
            if (lastVipState != account.isVip) {
                intent.putExtra("vip_status_changed", true)
            }

            reportUserProperties()
            BroadcastHelper.sendLocalBroadcast(intent)

            loginState
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled coroutine neither logs out nor returns an
            // ErrorState.
            if (e is CancellationException) throw e
            // A ServerException or another network failure keeps the stored session. A server
            // answer (not signed in, an error status) and any other failure log out, including
            // the blank-authorization check above and a missing data field.
            val networkFailure = e is IOException && e !is NeedLoginException &&
                e !is ApiException && e !is EmptyResultException
            // Only an IOException that is none of NeedLoginException, ApiException or
            // EmptyResultException skips logout.
            if (!networkFailure) {
                logout()
            }
            LoginState.ErrorState(e, loginType)
        }
    }

    /**
     * The JvmName lets Java call accountModel(), because a default getter would clash with the
     * getAccountModel() function on the JVM.
     */
    val accountModel: AccountModel?
        @JvmName("accountModel") get() = getAccountModel()

    fun getAccountModel(): AccountModel? {
        // Fills the cache from preferences on first use; while nothing parses, it stays null and
        // each call reads preferences again.
        if (_accountModel == null) {
            val type = object : TypeToken<AccountModel>() {}.type
            _accountModel = JsonUtils.fromJsonTypeSafe(
                mSP.getString("Account", null), type
            )
        }
        return _accountModel
    }

    val loginStateLiveData = MutableLiveData<LoginState>(LoginState.LoadingState)

    /**
     * Starts as LoggedIn or LoggedOut from whatever account is persisted when the object
     * initializes.
     */
    private val _accountLiveData = MutableLiveData<AccountState>(
        getAccountModel()
            ?.let(AccountState::LoggedIn)
            ?: AccountState.LoggedOut
    )
    val accountLiveData: LiveData<AccountState>
        get() = _accountLiveData

    /**
     * VIP结束日期
     */
    val vipEndMillis: Long get() =
        getAccountModel()
            ?.let { if (it.vipEndAtMills > 0) it.vipEndAtMills else null }
            ?: 0L

    private var _hasInstalledWidget: Boolean? = null
    var hasInstalledWidget: Boolean?
        get() {
            // Reads the preference once, then serves the cached value.
            if (_hasInstalledWidget == null) {
                _hasInstalledWidget = mSP.getBoolean("has_installed_widget", false)
            }
            return _hasInstalledWidget
        }
        set(state) {
            _hasInstalledWidget = state
            // Setting null clears only the cache and writes nothing, so the next read returns the
            // stored preference again.
            state?.let {
                mSP.edit {
                    putBoolean("has_installed_widget", it)
                }
            }
        }

    private var _lastLoginChannel: LoginChannel? = null
    var lastLoginChannel: LoginChannel?
        get() {
            if (_lastLoginChannel == null) {
                // valueOf throws if the stored name matches no LoginChannel constant.
                _lastLoginChannel =
                    mSP.getString("last_login_channel", null)?.let { LoginChannel.valueOf(it) }
            }
            return _lastLoginChannel
        }
        set(channel) {
            _lastLoginChannel = channel
            channel?.let {
                mSP.edit {
                    putString("last_login_channel", it.name)
                }
            }
        }

    private var authToken: String? = null
    var authorization: String?
        get() {
            // A null or blank cached token is re-read from preferences on every access.
            if (authToken.isNullOrBlank()) {
                authToken = mSP.getString("Authorization", null)
            }
            return authToken
        }
        set(value) {
            authToken = value
            // Blank values are logged with the current account's JSON; logout reaches this path
            // whenever it sets null.
            if (value.isNullOrBlank()) {
                val model = getAccountModel()
                logException("auth is null...userModel:${model?.toJson()}", tr = IllegalArgumentException())
            }
            // Writing null through putString removes the key in SharedPreferences.
            mSP.edit { putString("Authorization", value) }
        }

    /**
     * 获取用户Id
     */
    val userId: Int get() {
        // With no account, or an account whose userId is null, the fixed fallback 1314520 is
        // returned.
        return getAccountModel()
            ?.userId
            .let {
                if (it == null) {
                    1314520
                } else {
                    it
                }
            }
    }

    /**
     * 用户身份
     */
    enum class UserIdentity(private val value: String) {
        Tourist("tourist"),
        Vip("vip"),
        ExVip("ex_vip"),  // 曾经是vip
        NoVip("no_vip");  // 从来不是vip

        fun getValue(): String {
            return value
        }
    }

    /**
     * 获取用户身份
     */
    fun getUserIdentity(): UserIdentity {
        return when {
            // isTourist is true for a signed-in user, so Tourist is returned only when no session
            // exists; Vip is checked before ExVip.
            isTourist().not() -> UserIdentity.Tourist
            isVip() -> UserIdentity.Vip
            isExVip() -> UserIdentity.ExVip
            else -> UserIdentity.NoVip
        }
    }

    /**
     * 判断用户是否是VIP
     */
    fun isVip(): Boolean {
        return getAccountModel()?.isVip ?: false
    }

    fun isVip2(): Boolean = isVip()

    /**
     * VIP是否已过期
     */
    fun isExVip(): Boolean {
        // True only for a positive end time already in the past; an end time of 0 means never a
        // VIP.
        return getAccountModel()
            ?.let { it.vipEndAtMills > 0 && it.vipEndAtMills < System.currentTimeMillis() }
            ?: false
    }

    /**
     * 已登录：授权不为空且存在账户信息
     */
    fun isTourist(): Boolean {
        return authorization.isNullOrBlank().not() && getAccountModel() != null
    }

    fun isLogin(): Boolean = isTourist()

    fun isLoggedIn(): Boolean = isTourist()

    fun isSignedIn(): Boolean = isTourist()

    suspend fun login(type: LoginType): LoginState {
        val response = Net.fetch {
            val api = Net.create(UserApi::class.java)
            // The else branch throws inside the fetch lambda, before any request is made.
            when (type) {
                is LoginType.FastLogin -> {
                    api.fastLogin(type.model)
                }
                is LoginType.OAuthLogin -> {
                    api.oauthLogin(type.model)
                }
                is LoginType.PhoneLogin -> {
                    api.phoneLogin(type.model)
                }
                is LoginType.PlatformLogin -> {
                    api.platformLogin(type.model)
                }
                else -> throw IllegalArgumentException("LoginType incorrect.")
            }
        }

        return when (response) {
            is Outcome.Success -> {
                // A success with no data returns an error state without logging out.
                val data = response.model.data
                    ?: return LoginState.ErrorState(EmptyResultException(), type)
                // 拉取个人信息
                fetchUserAccountModel(type, data.newUser)
            }
            is Outcome.Failure -> {
                response.logFailure("Error occurred when login.", report = true, tr = response.error)

                // Any failed login request also clears the stored session.
                logout()

                LoginState.ErrorState(response.error, type)
            }
        }
    }

    suspend fun logout() {
        val api = Net.create(UserApi::class.java)
        // Errors from the server logout are logged and swallowed, so local state is always cleared
        // after this call.
        try {
            api.logout()
        } catch (e: Throwable) {
            logError(throwable = e) { "on logout" }
        }
        authorization = null
        setAccountModel(null)
        // 清除埋点的用户信息
        DTracker.getInstance()?.clearSuperProperties()
        DTracker.logout()
    }

    /**
     * This persists the model and pushes LiveData but leaves the _accountModel cache as it was, so
     * callers who change the account use setAccountModel.
     */
    fun updateAccount(accountModel: AccountModel?) {
        mSP.edit {
            putString("Account", accountModel?.toJson())
        }

        _accountLiveData.value = if (accountModel == null) {
            AccountState.LoggedOut
        } else {
            AccountState.LoggedIn(accountModel)
        }

        if (accountModel != null) {
            DTrace.onUserChanged(
                accountModel.userId.toString(), accountModel.tel, 2
            )
        }

        // Runs on every account change, including a logout.
        AppWidgetHelper.modifyWidget2(BaseApplication.context)
    }

    // 申请注销账号
    suspend fun sendDestroyingAccountRequest(): Outcome<ResponseModel<Boolean>> {
        val result = Net.fetch {
            Net.create(AccountApi::class.java).destroyAccount()
        }
        // Failures from the request are returned unchanged.
        if (result !is Outcome.Success) {
            return result
        }
        return try {
            val canDestroy = result.model.data ?: throw EmptyResultException()
            // Null data becomes EmptyResultException and false becomes IllegalArgumentException;
            // both return as Outcome.Failure, and only true logs out.
            if (canDestroy != true) {
                throw IllegalArgumentException("暂时无法注销")
            }

            logout()
            result
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    fun setAccountModel(value: AccountModel?) {
        // The cache is set before updateAccount, so readers triggered by its LiveData update see
        // the new model.
        _accountModel = value
        updateAccount(value)
    }


    fun reportUserProperties() {
        // Without an account nothing is reported; without statics only the tracker user ID is
        // bound.
        getAccountModel()?.apply {
            // 绑定事件的用户 ID
            DTracker.login(userId.toString())

            // 设置用户信息
            statics?.run {
                val userInfo = JSONObject()
                userInfo.put("acc_blog", blogCollectTotal)
                userInfo.put("acc_download", blogDownloadTotal)
                userInfo.put("acc_pay", payTotal)

                if (!TextUtils.isEmpty(vipExpireAt)) {
                    userInfo.put("vip_expire_day", vipExpireAt)
                }
                if (!TextUtils.isEmpty(vipBuyAt)) {
                    userInfo.put("vip_buy_day", vipBuyAt)
                }

                if (vipRemainsMs > 0L) {
                    // Integer division into whole days: 90,000,000 ms gives 1.
                    userInfo.put("vip_duration_day", vipRemainsMs / 1000 / 60 / 60 / 24)
                }

                // The phone number is read from the account through getAccountModel, because
                // inside run the receiver is statics.
                if (!TextUtils.isEmpty(getAccountModel()?.tel)) {
                    userInfo.put("phone", getAccountModel()?.tel)
                }

                DTracker.getInstance()?.setSuperProperties(userInfo)
            }
        }
    }

}
