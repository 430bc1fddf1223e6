/*
 * Hands out the activity's default ViewModel factory through a no-argument function, so the
 * factory is read only when invoked.
 */
package com.ralviria.main.business.widget.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
