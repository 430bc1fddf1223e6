/*
 * Backs a home screen with three independent parts: a collection list, a list of treasure entries
 * built from resources, and widget-style cards. The collection and widget loads run in
 * viewModelScope and set their results on MutableLiveData, which callers observe through the
 * read-only getters. The treasure list is built synchronously on each call. resetCollectionState
 * and showLoading set states directly between loads.
 */
package com.ralviria.main.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.Treasure
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.logException
import kotlinx.coroutines.launch
import org.json.JSONObject
import resources.Links

class MineViewModel : ViewModel() {
    // COLLECTIONS
    private val collectionState: MutableLiveData<CollectionState> =
        MutableLiveData(CollectionState.LoadingState)

    /**
     * Passed as the query id on each fetch; resetCollectionState sets it back to 0.
     */
    private var collectionId = 0L

    fun fetchCollectionList() = viewModelScope.launch {
        collectionState.value = HomeRepository.fetchCollectionList(collectionId)
    }

    fun getCollectionState() = collectionState as LiveData<CollectionState>

    fun resetCollectionState() {
        collectionId = 0L
        collectionState.value = CollectionState.IdleState
    }

    // MY TREASURES
    fun getTreasureData(): List<Treasure> {
        val res = BaseApplication.instance.context.resources
        val titles = res.getStringArray(R.array.my_treasure_titles)

        val iconResults = res.obtainTypedArray(R.array.my_treasure_icons)
        val icons = mutableListOf<Int>()

        // Entries without a resource fall back to icon_scan_wx. icons[index] below throws if there
        // are more titles than icons.
        for (m in 0 until iconResults.length()) {
            icons.add(iconResults.getResourceId(m, R.drawable.icon_scan_wx))
        }
        // The TypedArray must be recycled after all reads; it cannot be used again afterwards.
        iconResults.recycle()

        return titles.mapIndexed { index, title ->
            // logic for publish guide template
            val isGuideToTemplate = index >= 10 && AppConfigRepo.apiSettingsModel.guideToTemplate
            // Entries 0–9 use their own index. Later entries skip two links unless guideToTemplate
            // is on. For example, index 11 uses links[11] when the flag is on and links[13] when
            // it is off.
            val link = when {
                index < 10 -> Links.links[index]
                AppConfigRepo.apiSettingsModel.guideToTemplate -> Links.links[index]
                else -> Links.links[index + 2]
            }

            Treasure(title, icons[index], link) { ctx ->
                UrlRouter.routeUrl(ctx, link)
                // Only entries at index 10 or higher, and only when the flag is on, log a tracking
                // event after routing.
                if (isGuideToTemplate)
                    DTracker.track(ctx, "PUBLISH_GUIDE_CLICK", JSONObject())
            }
        }
    }


    // WIDGET CARDS
    private val widgetsState = MutableLiveData<WidgetsState>(WidgetsState.IdleState)

    fun getWidgetsState(): LiveData<WidgetsState> = widgetsState

    fun loadWidgets() = viewModelScope.launch {
        val styles = queryWidgetStylesSorted().toMutableList()

        widgetsState.value = if (styles.isEmpty()) {
            WidgetsState.ErrorState(NullPointerException("AppWidgetStyle is null."))
        } else {
            // A lone style gets a placeholder album with styleId -1, so the card list always has
            // at least two items.
            if (styles.size == 1) {
                // Add a placeholder card next to the only style
                styles.add(AppWidgetAlbum().apply {
                    styleId = -1
                    styleName = ""
                    styleDesc = ""
                    createTime = System.currentTimeMillis()
                    size = 1
                    groupId = null
                    placeholder = R.drawable.bg_widget_placeholder
                })
            }
            WidgetsState.SuccessState(styles)
        }
    }

    fun showLoading() {
        widgetsState.value = WidgetsState.LoadingState
    }

    /**
     * Failures are logged and reported, then return an empty list, which loadWidgets turns into
     * ErrorState.
     */
    private suspend fun queryWidgetStylesSorted(): List<AppWidgetStyle> = try {
        WidgetRepository.queryAllAppWidgetStyle().sorted()
    } catch (ex: Exception) {
        logException(
            "Error occured when queryRawWidgets()",
            report = true, e = ex
        )
        emptyList()
    }
}
