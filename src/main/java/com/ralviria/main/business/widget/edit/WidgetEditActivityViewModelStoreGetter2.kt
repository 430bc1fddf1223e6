package com.ralviria.main.business.widget.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class WidgetEditActivityViewModelStoreGetter2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Reads the activity's store on every call; this class keeps no copy of it.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
