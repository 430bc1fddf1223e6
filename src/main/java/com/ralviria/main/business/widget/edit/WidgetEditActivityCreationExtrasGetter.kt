/*
 * Supplies CreationExtras on demand, using the caller's producer when one was given and otherwise
 * the activity's default extras.
 */
package com.ralviria.main.business.widget.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Refactored from [androidx.activity.viewModels] */
class WidgetEditActivityCreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // The extras are null only when no producer was passed, so the activity default is used
        // then.
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
