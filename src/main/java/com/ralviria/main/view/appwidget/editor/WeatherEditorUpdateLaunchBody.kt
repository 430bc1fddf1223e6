/*
 * Suspending wrapper that runs the editor's performUpdate, passing the given scope.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

internal suspend fun WeatherEditor.updateLaunchBody(scope: CoroutineScope) {
    performUpdate(scope)
}
