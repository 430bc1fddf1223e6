/*
 * Loads the installed-app list on the IO dispatcher and publishes it through two LiveData values.
 * installedApps gets the full list, and displayApps gets the result of
 * NaiyouShortcutManager.filterInstalledApp applied to that list with the pkgAndUris given at
 * construction. A non-empty list from ResourceCache is reused; otherwise the list is queried and
 * cached before posting.
 */
package com.ralviria.main.view.theme

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeIconViewModel(
    val pkgAndUris: List<PkgAndUri>?
) : ViewModel() {
    val installedApps = MutableLiveData<List<AppItem>>()
    val displayApps = MutableLiveData<List<AppItem>>()
    fun getInstalledApp(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // reuse the cached app list when it is available
            val cachedList = ResourceCache.cachedList
            // Null and empty cached lists both fall through to a fresh query; postValue is needed
            // because this block runs off the main thread.
            if (!cachedList.isNullOrEmpty()) {
                displayApps.postValue(
                    NaiyouShortcutManager.filterInstalledApp(
                        cachedList,
                        pkgAndUris
                    )
                )
                installedApps.postValue(cachedList)
                return@launch
            }
            val queried = NaiyouShortcutManager.getInstalledApp(context)
            ResourceCache.cacheList(queried)
            displayApps.postValue(
                NaiyouShortcutManager.filterInstalledApp(
                    queried,
                    pkgAndUris
                )
            )
            installedApps.postValue(queried)
        }
    }
}
