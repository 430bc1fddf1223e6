/*
 * Keeps the app's configuration in one place: API settings sent by the server, VIP text and
 * inventory data, and many flags, counters and timestamps stored in the private "app_config"
 * SharedPreferences plus three MMKV-backed properties. Settings JSON flows from fetchSettingsInfo
 * into updateApiSettings, which caches the string, broadcasts a change and stores a merged copy.
 * Readers go through apiSettings and then apiSettingsModel, which parse the string and memoize the
 * result. Many getters keep an in-memory field whose sentinel value (-1, 0 or blank) triggers a
 * read from preferences. apiSettings only consults stored settings once a launch timestamp has
 * been saved.
 */
package com.ralviria.main.repo

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import api.ApiService
import com.google.gson.reflect.TypeToken
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.ApiSettingsModel
import com.ralviria.main.model.net.HealthCodeModel
import com.ralviria.main.model.net.SpecializationTotalModel
import com.ralviria.main.model.net.VipTextModel
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logMessage
import com.ralviria.main.util.toJson
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import com.tencent.mmkv.MMKV
import app.storage.MmkvProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppConfigRepo {
    /**
     * Also serves as the lock object for every read and write of the "api_settings" key, so
     * merging and persisting cannot interleave with a lazy load.
     */
    private val configSharedPref =
        BaseApplication.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * Written only by the apiSettingsModel getter, and only with a successfully parsed model; a
     * failed parse leaves it null.
     */
    private var apiSettingsModelCache: ApiSettingsModel? = null

    /// ------------------------- update START -------------------------
    private var apiSettingsCache: String? = null

    /**
     * 如果拉取到了更新的接口设置，则更新本地数据、刷新缓存并发送广播。
     *
     * @param newApiSettingsStr 新接口设置
     */
    private fun updateApiSettings(newApiSettingsStr: String) {
        // Plain string equality, so an identical payload causes no broadcast and no write; any
        // textual difference, even key order, counts as an update.
        if (apiSettingsCache == newApiSettingsStr) return // 没有更新
        apiSettingsCache = newApiSettingsStr
        // The cache is already updated, so receivers that read apiSettings right away get the new
        // string even before persistence below finishes.
        sendAppConfigChangedBroadcast() // 发送广播
        synchronized(configSharedPref) { // 持久化
            val type = object : TypeToken<ApiSettingsModel>() {}.type
            val model = JsonUtils.fromJsonTypeSafe<ApiSettingsModel>(newApiSettingsStr, type)
            if (model != null) {
                // A payload without header categories borrows them from the last stored settings.
                // For example, a new payload with an empty list plus a stored list of three keeps
                // those three.
                if (model.homeHeaderCategory == null || model.homeHeaderCategory!!.isEmpty()) {
                    val lastApiSettingsStr = configSharedPref.getString("api_settings", null)
                    val lastType = object : TypeToken<ApiSettingsModel>() {}.type
                    val lastModel = JsonUtils.fromJsonTypeSafe<ApiSettingsModel>(
                        lastApiSettingsStr,
                        lastType
                    )
                    if (lastModel?.homeHeaderCategory != null && lastModel.homeHeaderCategory!!.isNotEmpty()) {
                        // 如果本次更新homeHeaderCategory为空的情况则用上次保存的补足
                        model.homeHeaderCategory = lastModel.homeHeaderCategory
                    }
                }
                // Persists only when categories exist after the merge; otherwise nothing is
                // written, yet apiSettingsCache still holds the new raw string for this process.
                // The stored value is re-serialized from the model, so it can differ textually
                // from the cached string.
                if (model.homeHeaderCategory != null && !model.homeHeaderCategory!!.isEmpty()) {
                    configSharedPref.edit {
                        putString("api_settings", model.toJson())
                    }
                }
            }
        }
    }

    /**
     * 发送配置变更广播
     */
    fun sendAppConfigChangedBroadcast() {
        // Sent as a local broadcast, so only receivers registered in this app for this action see
        // it.
        val intent = Intent("com.ralviria.main.receiver.ACTION")
        BroadcastHelper.sendLocalBroadcast(intent)
    }
    /// ------------------------- update END -------------------------

    /// ------------------------- fetchSettingsInfo START -------------------------
    /**
     * 请求接口并解析为ApiSettingsModel，更新本地接口设置
     */
    suspend fun fetchSettingsInfo(appCode: String?) {
        // 在主线程发起请求，网络调用切到IO线程，异常包装为Failure
        var outcome: Outcome<ResponseModel<ApiSettingsModel>> = withContext(Dispatchers.Main) {
            // Any exception from creating the service or from the IO call is turned into a Failure
            // instead of leaving this function.
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(ApiService::class.java).getSettingsInfo(appCode)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        if (outcome is Outcome.Success) {
            try {
                val response = outcome.value
                // A response with null data counts as a failure through EmptyResultException;
                // exceptions thrown while merging or persisting also fall into the failure branch
                // below.
                val json = response.data?.toJson() ?: throw EmptyResultException()
                updateApiSettings(json)
            } catch (e: Exception) {
                outcome = Outcome.Failure(e)
            }
        }
        if (outcome is Outcome.Failure) {
            val error = outcome.error
            // Errors are only logged, remotely as well, and never rethrown, so callers cannot tell
            // whether the settings were refreshed.
            error.logMessage("Error occured.", isRemoteLog = true, throwable = error)
        }
    }
    /// ------------------------- fetchSettingsInfo END -------------------------

    /// ------------------------- fetchVipTextList START -------------------------

    var vipTextList: List<VipTextModel>? = null
    /**
     * Only fetchVipTextList assigns this, whereas vipTextList can also be set from outside.
     */
    var inventoryId: String? = null
        private set

    /**
     * 拉取库存信息，更新vip文本列表和库存id
     */
    suspend fun fetchVipTextList() {
        // A null inventory result resets both vipTextList and inventoryId to null, rather than
        // keeping the earlier values.
        val inventoryModel = PurchaseRepository.fetchInventoryList()
        vipTextList = inventoryModel?.vipTextList
        inventoryId = inventoryModel?.id
    }
    /// ------------------------- fetchVipTextList END -------------------------

    /// ------------------------- pendingValue START -------------------------
    private var pendingValue = ""
    /// ------------------------- pendingValue END ------------------------

    /// ------------------------- apiSettings READ START -------------------------

    val apiSettings: String?
        get() {
            // -1 means no launch timestamp has been stored yet, so only what this process fetched
            // is returned and stored settings are ignored.
            if (latestStartAppTimeStamp == -1L) {
                logMessage(
                    "First time start app...No api settings cache from persistent storage."
                )
                return apiSettingsCache
            }
            var apiSettingsStr = apiSettingsCache
            // Loaded lazily under the preferences lock; once non-null, the in-memory string is
            // returned without touching storage.
            if (apiSettingsStr == null) {
                synchronized(configSharedPref) {
                    apiSettingsStr = configSharedPref.getString("api_settings", null)
                }
            }
            apiSettingsCache = apiSettingsStr
            return apiSettingsCache
        }


    /// ------------------------- apiSettings READ END -------------------------

    val apiSettingsModel: ApiSettingsModel
        get() {
            // When parsing fails, the cache stays null, so every later call parses again and
            // returns a new empty ApiSettingsModel.
            var model = apiSettingsModelCache
            if (model == null) {
                val settingsJson = AppConfigRepo.apiSettings
                val type = object : TypeToken<ApiSettingsModel>() {}.type
                model = JsonUtils.fromJsonTypeSafe<ApiSettingsModel>(settingsJson, type)
                apiSettingsModelCache = model
                if (model == null) {
                    model = ApiSettingsModel()
                }
            }
            return model
        }

    /**
     * Same object as apiSettingsModel; it exists only as a second name for it.
     */
    val apiSettingsInfo: ApiSettingsModel get() = apiSettingsModel

    fun setWidgetListVisitTime(timeMillis: Long) {
        configSharedPref.edit { putLong("widget_list_visit_time", timeMillis) }
    }

    fun getLastCommentDialogClickType(): Int {
        // -1 is both the sentinel and the stored default, so until a value is saved, each call
        // reads preferences again.
        if (sLastCommentDialogClickType == -1) {
            sLastCommentDialogClickType =
                configSharedPref.getInt("last_comment_dialog_click_type", -1)
        }
        return sLastCommentDialogClickType
    }

    private var sLastCommentDialogClickType = -1
    fun setLastCommentDialogClickType(value: Int) {
        sLastCommentDialogClickType = value
        configSharedPref.edit {
            putInt("last_comment_dialog_click_type", value)
        }
    }


    fun getLastAppVersionCode(): String {
        // A blank value counts as not loaded; after storing a blank string, each call rereads
        // preferences.
        if (sLastAppVersionCode.isBlank()) {
            sLastAppVersionCode = configSharedPref.getString("last_app_version_code", "") ?: ""
        }
        return sLastAppVersionCode
    }

    private var sLastAppVersionCode = ""
    fun setLastAppVersionCode(value: String) {
        sLastAppVersionCode = value
        configSharedPref.edit {
            putString("last_app_version_code", value)
        }
    }


    fun getLastStartTime(): Long {
        // 0 counts as not loaded, so an explicitly stored 0 is reread from preferences on each
        // call.
        if (sLastStartTime == 0L) {
            sLastStartTime = configSharedPref.getLong("last_start_time", 0)
        }
        return sLastStartTime
    }

    private var sLastStartTime: Long = 0
    fun setLastStartTime(lastStartTime: Long) {
        sLastStartTime = lastStartTime
        configSharedPref.edit {
            putLong("last_start_time", sLastStartTime)
        }
    }


    fun getThemeRedDotLastStartTime(): Long {
        if (sThemeRedDotLastStartTime == 0L) {
            sThemeRedDotLastStartTime =
                configSharedPref.getLong("theme_red_dot_last_start_time", 0)
        }
        return sThemeRedDotLastStartTime
    }

    private var sThemeRedDotLastStartTime: Long = 0
    fun setThemeRedDotLastStartTime(lastThemeRedDotStartTime: Long) {
        sThemeRedDotLastStartTime = lastThemeRedDotStartTime
        configSharedPref.edit {
            putLong("theme_red_dot_last_start_time", sThemeRedDotLastStartTime)
        }
    }


    /**
     * Read-only here: this object only reads the stored key and keeps it in memory once it is
     * non-zero.
     */
    val themeRedDotShownTimestamp: Long
        get() {
            if (sThemeRedDotShownTimestamp == 0L) {
                val timestamp = configSharedPref.getLong(
                    "theme_red_dot_shown_timestamp", 0
                )
                sThemeRedDotShownTimestamp = timestamp
            }
            return sThemeRedDotShownTimestamp
        }

    private var sThemeRedDotShownTimestamp: Long = 0

    fun getThemeRedDotDayCount(): Int {
        // Same 0 sentinel: a stored count of 0 means every call reads preferences.
        if (sThemeRedDotShownCount == 0) {
            sThemeRedDotShownCount =
                configSharedPref.getInt("theme_red_dot_day_count", 0)
        }
        return sThemeRedDotShownCount
    }

    private var sThemeRedDotShownCount = 0

    fun setThemeRedDotDayCount(level: Int) {
        sThemeRedDotShownCount = level + 0
        configSharedPref.edit {
            putInt("theme_red_dot_day_count", level)
        }
    }


    val latestStartAppTimeStamp: Long
        get() {
            // Once a non-(-1) value is loaded or set, the field serves all later reads, including
            // the apiSettings check above.
            if (sLatestStartAppTimeStamp == -1L) {
                sLatestStartAppTimeStamp = configSharedPref.getLong("latest_start_app_time_stamp", -1L)
            }
            return sLatestStartAppTimeStamp
        }

    private var sLatestStartAppTimeStamp: Long = -1L
    fun setLatestStartAppTimeStamp(timeStamp: Long) {
        sLatestStartAppTimeStamp = timeStamp
        configSharedPref.edit {
            putLong("latest_start_app_time_stamp", timeStamp)
        }
    }

    /**
     * MMKV.defaultMMKV() is evaluated when this object is initialized, so a null handle makes
     * initializing AppConfigRepo fail with IllegalStateException.
     */
    var recommendSpecialization: SpecializationTotalModel? by MmkvProperty(
        null,
        SpecializationTotalModel::class.java,
        null,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )
    /**
     * Defaults to 3 when nothing is stored.
     */
    var recommendSpecializationShowDays: Int by MmkvProperty(
        3,
        Int::class.javaObjectType,
        null,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )
    /**
     * The default is the time at which this object was initialized, evaluated once, not the time
     * of each read.
     */
    var latestRecommendSpecialTimestamp: Long by MmkvProperty(
        System.currentTimeMillis(),
        Long::class.javaObjectType,
        null,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    /**
     * This property and the ones below have no in-memory copy: each get reads preferences and each
     * set calls edit, which applies the change.
     */
    var isUserFirstDownload: Boolean
        get() = configSharedPref.getBoolean("is_user_first_download", true)
        set(value) = configSharedPref.edit { putBoolean("is_user_first_download", value) }

    var isUserAgreed: Boolean
        get() = configSharedPref.getBoolean("is_user_agreed", false)
        set(value) = configSharedPref.edit { putBoolean("is_user_agreed", value) }

    var isFirstTimeRequestRecommendation: Boolean
        get() = configSharedPref.getBoolean("is_first_time_request_recommendation", true)
        set(value) = configSharedPref.edit { putBoolean("is_first_time_request_recommendation", value) }

    var isFirstTimeClickRecommendation: Boolean
        get() = configSharedPref.getBoolean("is_first_time_click_recommendation", true)
        set(value) = configSharedPref.edit { putBoolean("is_first_time_click_recommendation", value) }

    var isFirstTimeExposeRecommendation: Boolean
        get() = configSharedPref.getBoolean("is_first_time_expose_recommendation", true)
        set(value) = configSharedPref.edit {
            putBoolean(
                "is_first_time_expose_recommendation",
                value
            )
        }

    var isUserContentRecommendChecked: Boolean
        get() = configSharedPref.getBoolean("is_user_content_recommend_checked", true)
        set(value) = configSharedPref.edit {
            putBoolean(
                "is_user_content_recommend_checked",
                value
            )
        }

    var isUserAdRecommendChecked: Boolean
        get() = configSharedPref.getBoolean("is_user_ad_recommend_checked", true)
        set(value) = configSharedPref.edit { putBoolean("is_user_ad_recommend_checked", value) }

    var latestLaunchTimestamp: Long
        get() = configSharedPref.getLong("latest_launch_timestamp", 0L)
        set(value) = configSharedPref.edit { putLong("latest_launch_timestamp", value) }

    var appLaunchCount: Long
        get() = configSharedPref.getLong("app_launch_count", 0L)
        set(value) = configSharedPref.edit { putLong("app_launch_count", value) }

    var distinctLaunchDayCount: Long
        get() = configSharedPref.getLong("distinct_launch_day_count", 0L)
        set(value) = configSharedPref.edit { putLong("distinct_launch_day_count", value) }

    var userDownloadCount: Long
        get() = configSharedPref.getLong("user_download_count", 0L)
        set(value) = configSharedPref.edit { putLong("user_download_count", value) }

    /**
     * -1 is the default when no login time has been stored.
     */
    var userLoginTime: Long
        get() = configSharedPref.getLong("user_login_time", -1L)
        set(value) = configSharedPref.edit { putLong("user_login_time", value) }

    /**
     * Only a setter exists here; this object never reads the "is_first_time_start_app" key.
     */
    fun setFirstTimeStartApp(value: Boolean) {
        configSharedPref.edit { putBoolean("is_first_time_start_app", value) }
    }

    var isHasShownEnlargeGuideDialog: Boolean
        get() = configSharedPref.getBoolean("has_shown_enlarge_guide_dialog", false)
        set(value) = configSharedPref.edit { putBoolean("has_shown_enlarge_guide_dialog", value) }

    var latestShowUserGuideTimestamps: Long
        get() = configSharedPref.getLong("latest_show_user_guide_timestamps", 0L)
        set(value) = configSharedPref.edit { putLong("latest_show_user_guide_timestamps", value) }

    var showUserGuideCount: Long
        get() = configSharedPref.getLong("show_user_guide_count", 0L)
        set(value) = configSharedPref.edit { putLong("show_user_guide_count", value) }

    /**
     * Uses the same Main-then-IO request pattern as fetchSettingsInfo but returns a value: the
     * response data, or an empty HealthCodeModel on null data or on any error.
     */
    suspend fun fetchHealthCodes(jumpAppKey: String?, appCode: String?): HealthCodeModel {
        // 在主线程发起请求，网络调用切到IO线程，异常包装为Failure
        var outcome: Outcome<ResponseModel<HealthCodeModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(ApiService::class.java).getHealthCodes(jumpAppKey, appCode)
                })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
        if (outcome is Outcome.Success) {
            try {
                val model = outcome.value.data
                // An empty model is returned for both null data and failures, so callers cannot
                // tell an empty result from a failed request.
                return model ?: HealthCodeModel()
            } catch (e: Exception) {
                outcome = Outcome.Failure(e)
            }
        }
        if (outcome is Outcome.Failure) {
            val error = outcome.error
            error.logMessage("Error occured.", isRemoteLog = true, throwable = error)
        }
        // Reached only after a failure has been logged.
        return HealthCodeModel()
    }
}
