/*
 * Reports marketing events to a remote endpoint and logs the result. activeThenStartEvent launches
 * a coroutine in the caller's scope. It gathers device identifiers, waits for the OAID from the
 * SDK callback, picks the event type and hands a model to sendDataToOceanEngine. Download events
 * read and change a counter and a flag kept in AppConfigRepo, so their outcome depends on earlier
 * calls. The send step returns success or failure as an Outcome and logs it instead of throwing.
 */
package com.ralviria.main.repo

import android.content.Context
import android.os.Build
import api.ApiService
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.model.net.MarketType
import com.ralviria.main.model.net.OceanEngineModel
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo

object OceanEngineHelper {

  @JvmStatic
  fun activeThenStartEvent(
    context: Context,
    marketType: MarketType,
    scope: CoroutineScope
  ): Job {
    // The returned Job lets the caller cancel the whole report, including the wait for the OAID.
    return scope.launch {
      val udid = DUniqueDeviceManager.getDeviceInfo(context)
      val oaid = getOaid(context)
      val type = when (marketType) {
        MarketType.Download -> {
          // The counter is raised before the check, so a stored 4 becomes 5 and yields
          // DownloadFive, while 6 and later stay Download.
          ++AppConfigRepo.userDownloadCount
          if (AppConfigRepo.userDownloadCount == 5L) {
            MarketType.DownloadFive
          } else {
            marketType
          }
        }
        else -> marketType
      }
      // A download is only reported once, even when it is the fifth one
      when (marketType) {
        MarketType.Download -> {
          // The flag is cleared before the send, so a failed send is not repeated on a later
          // download.
          if (AppConfigRepo.isUserFirstDownload) {
            AppConfigRepo.isUserFirstDownload = false
            val oceanEngineModel = OceanEngineModel(
              type = type,
              oaid = oaid,
              androidId = udid.androidId,
              imei = udid.uniqueId,
              os = udid.platformName,
              osVersion = Build.VERSION.RELEASE
            )
            sendDataToOceanEngine(oceanEngineModel)
          }
        }
        else -> {
          val oceanEngineModel = OceanEngineModel(
            type = type,
            oaid = oaid,
            androidId = udid.androidId,
            imei = udid.uniqueId,
            os = udid.platformName,
            osVersion = Build.VERSION.RELEASE
          )
          sendDataToOceanEngine(oceanEngineModel)
        }
      }
    }
  }

  private suspend fun getOaid(appContext: Context): String {
    // Suspends until OaidListener resumes it, and waits until cancelled if the SDK never calls
    // back.
    return suspendCancellableCoroutine { continuation ->
      UMConfigure.getOaid(appContext, OaidListener(continuation))
    }
  }

  private suspend fun sendDataToOceanEngine(oceanEngineModel: OceanEngineModel): Outcome<ResponseModel<String>> {
    // Any exception from the IO call is caught here and becomes a Failure instead of ending the
    // coroutine.
    var outcome: Outcome<ResponseModel<String>> = withContext(Dispatchers.Main) {
      try {
        Outcome.Success(withContext(Dispatchers.IO) {
          this@OceanEngineHelper.logDebug("OceanEngineHelper") { "send start: $oceanEngineModel" }
          val apiService = Net.create(ApiService::class.java)
          apiService.sendData(oceanEngineModel)
        })
      } catch (e: Exception) {
        Outcome.Failure(e)
      }
    }
    if (outcome is Outcome.Success) {
      // An exception thrown while logging the response also turns the outcome into a Failure.
      try {
        val response = outcome.value
        response.logInfo("OceanEngineHelper") { "send okay: ${response.data}" }
      } catch (e: Exception) {
        outcome = Outcome.Failure(e)
      }
    }
    if (outcome is Outcome.Failure) {
      val e = outcome.error
      e.logError("OceanEngineHelper", throwable = e) { "send fail: ${e.message}" }
    }
    return outcome
  }
}
