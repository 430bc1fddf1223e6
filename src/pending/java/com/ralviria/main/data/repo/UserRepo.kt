/*
 * Keeps the signed-in account and auth token in the private "user" SharedPreferences with
 * in-memory caches, publishes account changes through LiveData, and refreshes the account from the
 * User API when a token exists. Being logged in requires both a non-blank token and a parseable
 * stored account.
 */
package com.ralviria.main.data.repo

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.util.GsonHolder
import app.common.base.util.toJson
import app.track.event.UserTracker
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.AccountModel
import com.ralviria.main.data.api.User
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net

object UserRepo {
    const val AUTH = "Authorization"
    private const val ACCOUNT = "Account"

    /**
     * Read when the object first initializes, so BaseApplication's instance must exist by then.
     */
    private val configSharedPref =
        BaseApplication
            .getInstance()
            .getSharedPreferences(
                "user",
                Context.MODE_PRIVATE
            )

    private val mAccountLiveData = MutableLiveData<AccountModel?>()
    val accountLiveData: LiveData<AccountModel?> = mAccountLiveData

    private var cachedAccount: AccountModel? = null

    /**
     * A missing or unparseable stored value leaves the cache null, so every access while it is
     * null reads and parses preferences again.
     */
    val account: AccountModel?
        get() {
            if (cachedAccount == null) {
                val accountString = configSharedPref.getString(ACCOUNT, null)
                cachedAccount =
                    try {
                        GsonHolder.gson.fromJson(accountString, AccountModel::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
            }
            return cachedAccount
        }

    /**
     * Updates cache, LiveData and storage together. Setting the LiveData value requires the main
     * thread, putting null removes the stored key, and tracking identity is sent only for a
     * non-null account.
     */
    private fun setAccount(account: AccountModel?) {
        cachedAccount = account
        mAccountLiveData.value = cachedAccount

        configSharedPref.edit {
            putString(ACCOUNT, account?.toJson())
        }

        // 登陆后埋点需要获取 userid, usertel
        account?.let {
            UserTracker.identify(it.userId.toString(), it.tel, 2)
        }
    }

    private var cachedUserAuth: String? = null

    /**
     * A blank cached token triggers a reread; the setter writes through, and null removes the key.
     */
    var userAuth: String?
        get() {
            if (cachedUserAuth.isNullOrBlank()) {
                cachedUserAuth = configSharedPref.getString(AUTH, null)
            }
            return cachedUserAuth
        }
        set(value) {
            cachedUserAuth = value
            configSharedPref.edit { putString(AUTH, value) }
        }

    /**
     * Without a token it returns at once and calls neither callback. A response with no data
     * throws EmptyResultException inside the success handler.
     */
    fun fetchUserAccountInfo(onSuccess: (() -> Unit)? = null, onFailure: ((Throwable) -> Unit)? = null) {
        if (userAuth.isNullOrBlank()) return
        Net
            .request(
                call = {
                    return@request Net.create(User::class.java).getAccountInfo()
                },
                onSuccess = {
                    val data = it.data ?: throw EmptyResultException()
                    setAccount(data)
                    onSuccess?.invoke()
                }
            ) {
                onFailure?.invoke(it)
            }
    }

    fun logOut() {
        userAuth = null
        setAccount(null)
    }

    fun isUserLogin(): Boolean = !userAuth.isNullOrBlank() && (account != null)
}
