/*
 * Holds app-wide LiveData action streams for the widget screens to observe.
 */
package com.ralviria.main.superwidget

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class GlobalViewModel(application: Application) : AndroidViewModel(application) {
    val smartAlbumV1Action = MutableLiveData<SmartAlbumV1Action?>()
    val superWidgetV2Action = MutableLiveData<SuperWidgetV2Action?>()
    /**
     * Typed as read-only LiveData, so callers cannot post through this property.
     */
    val onAppWidgetAction: LiveData<OnAppWidgetActionEvent?> = MutableLiveData()
}
