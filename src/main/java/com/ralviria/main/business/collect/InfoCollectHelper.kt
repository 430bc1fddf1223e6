/*
 * Handles device and marketing tracking and the user-identifier request. collectInfo requests an
 * oaid when the device info has none, then decides on an optional market event.
 * getUserIdentifierAndSaveTracker fetches an identifier on IO and stores its distinct id. It then
 * pushes the tracker user and super properties, and logs any failure from either the request or
 * the processing.
 */
package com.ralviria.main.business.collect

import android.content.Context
import app.api.PeopleIdentifierApi
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.belvotro.voljin.DConfig
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.model.net.MarketType
import com.ralviria.main.model.net.collect.PeopleIdentifier
import com.ralviria.main.repo.OceanEngineHelper
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject
import com.ralviria.main.util.logError
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InfoCollectHelper {
    /**
     * The API client is created on first use through ServiceInitializer.
     */
    private val service: PeopleIdentifierApi by lazy(ServiceInitializer)

    fun collectInfo(context: Context, lifecycleScope: CoroutineScope) {
        val deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)
        // Asks for the oaid only when it is missing; the value is stored later by the callback.
        if (deviceInfo.oaid == null) {
            UMConfigure.getOaid(context) {
                deviceInfo.setOaid(it)
            }
        }
        var marketType: MarketType? = null
        // Both checks can pass in one call, and the later Remain assignment then replaces Active.
        if (DConfig.isFirstTimeTrigger(context, "MAINENTRY", "MARKET")) {
            DTrace.event(context, "MAINENTRY", "MARKET", "ACTIVE", true)
            marketType = MarketType.Active
        }
        // The timestamp passed is exactly one day earlier: 24 * 3600 * 1000 = 86,400,000 ms, which
        // fits in an Int.
        if (DConfig.isFirstDayTrigger(context, Date(System.currentTimeMillis() - 24 * 3600 * 1000).time , "MAINENTRY", "MARKET")) {
            marketType = MarketType.Remain
        }
        // If neither check passed, no market event is started.
        marketType?.let {
            OceanEngineHelper.activeThenStartEvent(context, it, lifecycleScope)
        }
    }

    /**
     * Exceptions do not escape this method. Both request and processing errors end as
     * Outcome.Failure and are logged.
     */
    suspend fun getUserIdentifierAndSaveTracker(context: Context) {
        // The request runs on IO; its outcome is delivered on the main dispatcher
        var outcome: Outcome<ResponseModel<PeopleIdentifier>> = withContext(Dispatchers.Main) {
            try {
                val ret = withContext(Dispatchers.IO) {
                    val device = DUniqueDeviceManager.getDeviceInfo(context)
                    val userDeviceToken = device.uniqueId
                    // The userId is null when there is no account model. It is sent as null in
                    // that case.
                    val userId: Int? = UserRepository.instance.getAccountModel()?.userId
                    service.fetchPeopleIdentifier(userDeviceToken, userId)
                }
                Outcome.Success(ret)
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }

        if (outcome is Outcome.Success) {
           try {
               val result = outcome.model
               // The server's dtDistinctId overrides the local id only when it is non-null. Either
               // way the chosen id is saved, whatever the status.
               var distinctId = InfoUtils.instance.getDistinctId2()
               result.data?.dtDistinctId?.let {
                   distinctId = it
               }
               InfoUtils.instance.setDistinctId(distinctId)
               // Tracker properties are set only when status is 1. Other statuses still save the
               // distinct id above.
               if (result.status == 1) {
                   DTracker.INSTANCE.run {
                       val userProperties = JSONObject()
                       userProperties.put("DT_DISTINCT_ID", distinctId)
                       userProperties.put(
                           "DT_UNIQUE_ID",
                           DUniqueDeviceManager.getDeviceInfo(context).uniqueId
                       )
                       userSet(userProperties)
                       val superProperties = JSONObject()
                       val userId: Int? = UserRepository.instance.getAccountModel()?.userId
                       superProperties.put("ACCOUNT_ID", userId)
                       superProperties.put("DT_DISTINCT_ID", distinctId)
                       superProperties.put(
                           "DT_UNIQUE_ID",
                           DUniqueDeviceManager.getDeviceInfo(context).uniqueId
                       )
                       setSuperProperties(superProperties)
                   }
               }
           } catch (e: Exception) {
               outcome = Outcome.Failure(e)
           }
        }

        if (outcome is Outcome.Failure) {
            val error = outcome.error
            error.logError("InfoCollectHelper", throwable = error)
        }
    }
}
