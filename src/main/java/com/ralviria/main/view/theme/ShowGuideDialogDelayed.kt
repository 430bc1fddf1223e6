/*
 * After a one-second delay, posts ErrorState to the model's uiState.
 */
package com.ralviria.main.view.theme

import kotlinx.coroutines.delay

suspend fun showGuideDialogDelayed(model: InstallThemeViewModel) {
    delay(1000L)
    model.uiState.postValue(ThemeState.ErrorState)
}
