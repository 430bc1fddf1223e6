/*
 * Loads one theme's details for display and fills the shared ResourceCache with installed apps.
 * Both jobs start in init as separate coroutines in viewModelScope. Observers see IdleState until
 * the repository result replaces it.
 */
package com.ralviria.main.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralviria.main.repo.ThemeRepository
import com.ralviria.main.repo.ThemeState
import com.ralviria.main.view.theme.NaiyouShortcutManager
import com.ralviria.main.view.theme.ResourceCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeDetailViewModel(application: Application, val themeId: Int) : AndroidViewModel(application) {

    private val themeData = MutableLiveData<ThemeState>(ThemeState.IdleState)

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            themeData.value = ThemeRepository.fetchThemeDetail(themeId)
        }
        // Runs on the IO dispatcher so the installed-app lookup stays off the main thread, and it
        // is skipped once ResourceCache reports loaded.
        viewModelScope.launch(Dispatchers.IO) {
            if (!ResourceCache.loaded) {
                val list = NaiyouShortcutManager.getInstalledApp(application)
                ResourceCache.cacheList(list)
            }
        }
    }

    fun getThemeData(): LiveData<ThemeState> = themeData

}
