/*
 * Fetches discovery groups from the network and builds the DiscoveryUiState that
 * DiscoveryViewModel publishes. generateDiscoveryUiState calls DiscoveryApi, keeps only complete
 * groups and starts with index 0 selected. Any exception, including a null response body, is
 * logged and returned inside an empty state instead of being thrown.
 */
package com.ralviria.main.business.home.discovery

import com.ralviria.main.business.home.DiscoveryScene
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.ui.home.discovery.DiscoveryUiState
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.logError
import com.ralviria.winston.Net
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

internal class DiscoveryRepo {
    private val api: DiscoveryApi = Net.create(DiscoveryApi::class.java)

    internal suspend fun generateDiscoveryUiState(): DiscoveryUiState {
        try {
            val appVersionName = InfoUtils.instance.appVersionName

            val models = api.fetchDiscoveryModel(appVersionName ?: "").data

            // Keep only groups that have a title, a title icon and at least one item
            val data = models?.filter {
                !it.title.isNullOrBlank() &&
                        !it.titleIcon.isNullOrBlank() &&
                        !it.items.isNullOrEmpty()
            }

            // If the response data is null, the !! throws here, and the catch below turns that
            // into an error state.
            val item = data!!.toList()

            // Tabs and contents stay aligned one-to-one, because the filter already dropped every
            // group with a blank or null title.
            return DiscoveryUiState(
                item.mapNotNull { it.title },
                item,
                currentSelectedItemIndex = 0,
                lastSelectedItemIndex = 0
            )
        } catch (e: Exception) {
            logError("Error occured in generateDiscoveryUiState()", throwable = e)

            // The third argument stores the caught exception in the state, next to empty tabs and
            // contents.
            return DiscoveryUiState(
                emptyList(),
                ArrayList(),
                e
            )
        }
    }

    internal interface DiscoveryApi {
        @GET("/discover/")
        suspend fun fetchDiscoveryModel(
            @Query("app_version") appVersion: String,
            @Query("scene") scene: Int = DiscoveryScene.Discovery.ordinal + 1,
            @Query("app_code") appCode: String = InfoUtils.instance.appCode
        ): ResponseModel<List<DiscoveryContent>>
    }
}
